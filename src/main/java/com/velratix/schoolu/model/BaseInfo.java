package com.velratix.schoolu.model;

/**
 * Common view of a searchable user or group.
 */
public abstract class BaseInfo {

    public abstract String getContent();

    public abstract long getId();

    public abstract int getInfoType();

    public abstract String getName();

    public abstract String getPortraitUrl();

    public abstract int getType();
}
