package com.alvivel.android.lib.app.event;

/**
 * Posted by the debug console's buttons: type is the button (1 to 4), msg the console log text.
 */
public class ConsoleEvent {
    public int type;
    public String msg;

    public ConsoleEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
