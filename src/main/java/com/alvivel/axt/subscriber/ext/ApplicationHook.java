/*
 * Does nothing: the constructor and onEvent, which takes another ApplicationHook, are both empty.
 */
package com.alvivel.axt.subscriber.ext;

public class ApplicationHook {
    public ApplicationHook() {
    }
    public void onEvent(ApplicationHook event) {
    }
}
