package com.velratix.schoolu.common.constants;

/**
 * Declares no members: the classes that implement it read none.
 */
public interface ActivityResultCode {
}
