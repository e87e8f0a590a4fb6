package com.velratix.schoolu.model.bo;

/**
 * A role of the logged-in user. The app only stores and reloads the list, reading no field.
 */
public class SysRole {
}
