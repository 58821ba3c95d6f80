/*
 * A ScrollView whose scrolling can be switched off at runtime through a flag. When the flag is
 * false, it refuses to intercept child touches and does not consume the initial down event. When
 * it is true, every event goes to the normal ScrollView handling.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AXTScrollView extends ScrollView{

    private boolean enableScrolling = true;

    public AXTScrollView(Context context) {
        super(context);
    }

    public AXTScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AXTScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean snap) {
        this.enableScrolling = snap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {


            case MotionEvent.ACTION_DOWN:


                // Returning false for ACTION_DOWN leaves the gesture unconsumed, so the framework
                // delivers none of its later events to this view.
                return enableScrolling ? super.onTouchEvent(ev) : enableScrolling;


            default:


                return super.onTouchEvent(ev);


        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Refusing interception leaves touches with the child views, so the scroll view cannot
        // take over a drag that starts on a child.
        return isEnableScrolling() ? super.onInterceptTouchEvent(ev) : false;
    }
}
