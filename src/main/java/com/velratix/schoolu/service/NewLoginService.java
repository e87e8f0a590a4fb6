/*
 * Holds no state or behavior, and its private constructor prevents creating instances.
 */
package com.velratix.schoolu.service;

public class NewLoginService {
    private NewLoginService() {
    }
}
