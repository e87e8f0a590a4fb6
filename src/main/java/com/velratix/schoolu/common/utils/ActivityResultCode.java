package com.velratix.schoolu.common.utils;

/**
 * Empty interface that declares no constants or methods.
 */
public interface ActivityResultCode {
}
