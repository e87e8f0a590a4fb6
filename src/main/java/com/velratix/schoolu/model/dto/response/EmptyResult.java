/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.velratix.schoolu.model.dto.response;

public class EmptyResult {
}
