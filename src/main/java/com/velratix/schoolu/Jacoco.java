/*
 * Static start and stop hooks with empty bodies; the private constructor prevents instances.
 */
package com.velratix.schoolu;

public class Jacoco {
    private Jacoco() {
    }

    public static void start() {
    }

    public static void stop() {
    }
}
