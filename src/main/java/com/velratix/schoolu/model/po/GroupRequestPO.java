/*
 * Declares an empty class with no fields, methods or table annotations.
 */
package com.velratix.schoolu.model.po;

public class GroupRequestPO {
}
