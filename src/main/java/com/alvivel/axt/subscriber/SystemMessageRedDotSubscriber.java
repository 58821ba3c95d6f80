/*
 * Sets each given view's selected state to the show flag of each SystemRedDotShowRequest.
 */
package com.alvivel.axt.subscriber;

import android.view.View;

import com.alvivel.axt.event.pmessages.SystemRedDotShowRequest;

public class SystemMessageRedDotSubscriber {
    private View[] views;

    /**
     * The array is kept as passed; an empty array makes onEvent do nothing.
     */
    public SystemMessageRedDotSubscriber(View... views) {
        this.views = views;
    }

    public void onEvent(SystemRedDotShowRequest request) {

        for(View view: views) {
            view.setSelected(request.isShow());
        }
    }
}
