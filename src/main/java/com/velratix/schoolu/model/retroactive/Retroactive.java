/*
 * Pairs a RetroactiveCourse and a RetroactiveDormitory, each null until set. Both types implement
 * Serializable, so the whole object can be serialized.
 */
package com.velratix.schoolu.model.retroactive;

import java.io.Serializable;

public class Retroactive implements Serializable {
    /**
     * Public and held per instance, written directly without a setter; it reads 0 until assigned.
     */
    public int RETROACTIVE_TYPE;

    private RetroactiveCourse course;
    private RetroactiveDormitory dormitory;

    public RetroactiveCourse getCourse() {
        return course;
    }

    public RetroactiveDormitory getDormitory() {
        return dormitory;
    }

    public void setCourse(RetroactiveCourse course) {
        this.course = course;
    }

    public void setDormitory(RetroactiveDormitory dormitory) {
        this.dormitory = dormitory;
    }
}
