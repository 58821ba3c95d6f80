/*
 * Fans one red dot request out to a fixed set of views, showing or hiding the dot on each.
 */
package com.alvivel.axt.subscriber;

import com.alvivel.axt.event.pmessages.RedDotShowRequest;
import com.alvivel.axt.view.custom.IViewWithRedDot;

public class RedDotSubscriber<T extends IViewWithRedDot> {

    private T[] views;

    public RedDotSubscriber(T... views) {
        this.views = views;
    }

    public void onEvent(RedDotShowRequest redDotShowRequest) {
        // With no views passed, a request changes nothing.
        for (T t : views) {
            if (redDotShowRequest.isShow()) {
                t.showRedDot();
            } else {
                t.hideRedDot();
            }
        }
    }
}
