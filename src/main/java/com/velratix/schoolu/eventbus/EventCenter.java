/*
 * Carries an integer event code, fixed when the object is built.
 */
package com.velratix.schoolu.eventbus;

public class EventCenter<T> {

    private int code = -1;

    public EventCenter(int type) {
        this.code = type;
    }

    public int getCode() {
        return code;
    }
    
}
