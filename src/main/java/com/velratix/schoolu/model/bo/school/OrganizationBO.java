package com.velratix.schoolu.model.bo.school;

/**
 * An academy as an organisation unit. No field of it is read by the app.
 */
public class OrganizationBO {
}
