package com.alvivel.axt.event;

/**
 * Posted on logout: every open screen closes. alertMessage is the text shown to the user, if any.
 */
public class ForceLogoutEvent {
    public String alertMessage;
}
