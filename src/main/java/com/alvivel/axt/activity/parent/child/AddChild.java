package com.alvivel.axt.activity.parent.child;

/**
 * Sends the request that adds a child once AddChildBaseActivty's local checks have passed.
 */
public interface AddChild {
    void addChild(String account, String pwd);
}
