package com.alvivel.android.lib.app.activity;

import android.app.Activity;

/**
 * A screen with left, center and right panes; its menus toggle on Event posted to the EventBus.
 */
public interface ILCRActivity {

    enum Event {
        TOGGLE_LEFT, TOGGLE_RIGHT, MENU_WILL_BE_OPENED, MENU_WILL_BE_CLOSED, MENU_WILL_CLOSE_TO_OPEN;

        /**
         * The activity class the event is meant for; null reaches every instance.
         */
        public Class<? extends Activity> targetActivity;
    }

    enum EventFrom {
        USER_CLICK, EVENT_TRIGGER
    }

    void toggleLeftMenu(EventFrom eventFrom);

    void toggleRightMenu(EventFrom eventFrom);

    void onLCRToggle(Event event, EventFrom eventFrom);
}
