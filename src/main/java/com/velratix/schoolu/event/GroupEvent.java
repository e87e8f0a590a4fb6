/*
 * Names the kinds of change to a group that other code can signal.
 */
package com.velratix.schoolu.event;

public enum GroupEvent {
    DELETE_GROUP, CREAT_GROUP, QUIT_GROUP, ADD_GROUP, KICK_SELF
}
