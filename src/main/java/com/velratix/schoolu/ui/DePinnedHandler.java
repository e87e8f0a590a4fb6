package com.velratix.schoolu.ui;

/**
 * Marker interface; declares no members.
 */

public interface DePinnedHandler
{
}
