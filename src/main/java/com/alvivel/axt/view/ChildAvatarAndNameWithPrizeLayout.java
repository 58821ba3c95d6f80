/*
 * Shows a student's avatar with a prize rank and, on tap, pops up the student's name above the
 * avatar for three seconds. init from the parent fills the avatar, then either turns clicks off
 * for an empty slot or builds the popup once and puts the name in it. The click listener centres
 * the popup over the view and posts a delayed dismiss on the shared handler. The popup's dismiss
 * listener empties that handler, so a popup closed early by an outside tap leaves no pending
 * dismiss.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Student;

public class ChildAvatarAndNameWithPrizeLayout extends ChildAvatarWithPrizeLayout{
    private View popupLayout; 
    private TextView childNameTextview;
    private PopupWindow popupWindow;
    /**
     * Holds only the delayed dismiss posted on click; the dismiss listener empties it.
     */
    private Handler handler = new Handler();
    /**
     * Used as the popup's size when onClick computes offsets; the popup itself is created with
     * WRAP_CONTENT.
     */
    private int popWidth = UnitUtil.dip2px(73);
    private int popHeight = UnitUtil.dip2px(40);
    public ChildAvatarAndNameWithPrizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        popupLayout = View.inflate(context, R.layout.child_name_popup_layout, null);
        childNameTextview = (TextView) popupLayout.findViewById(R.id.prized_child_name);
        setOnClickListener(new ChildAvatarClickListener());
    }

    /**
     * Unlike the other constructor, this one sets no click listener, so taps only react once init
     * gets a non-null student.
     */
    public ChildAvatarAndNameWithPrizeLayout(Context context) {
        super(context);
        popupLayout = View.inflate(context, R.layout.child_name_popup_layout, null);
        childNameTextview = (TextView) popupLayout.findViewById(R.id.prized_child_name);
    }
    
    @Override
    public void init(Student student,int position) {
        super.init(student,position);
        if(student==null){
            this.setClickable(false);
        }else{
            // Creates the popup only on the first non-null student; later calls reuse it and only
            // replace the text.
            popupWindow = initPopupWindow();
            childNameTextview.setText(student.getDisplayName());
            setOnClickListener(new ChildAvatarClickListener());
            this.setClickable(true);
        }
        
    }

    class ChildAvatarClickListener implements OnClickListener{
        @Override
        public void onClick(View v) {
            if (popupWindow == null) {
                return;
            }
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // showAsDropDown anchors at the view's bottom-left, so x shifts left by half the width
            // difference to centre the popup, and y lifts it by the view height plus popup height
            // to sit above. With popWidth 146, popHeight 80 and a 100 by 100 view: x = -(73-50) =
            // -23, y = -100-80 = -180.
            popupWindow.showAsDropDown(v, (0-(popWidth/2-v.getWidth()/2)) ,  0-v.getHeight()-popHeight);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 3000);
        }
        
    }
    
    private PopupWindow initPopupWindow() {
        if (popupWindow == null) {
        	popupWindow = new PopupWindow(popupLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_child_name_bg));
            popupWindow.setContentView(popupLayout);
            popupWindow.setTouchable(true);
            // Returning false leaves every touch to the popup's normal handling.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

                @Override
                public void onDismiss() {
                    // Passing null removes every callback on this handler, so the 3-second dismiss
                    // posted in onClick is dropped when the popup closes earlier.
                    handler.removeCallbacksAndMessages(null);
                }
            });
        }
        return popupWindow;
    }
}
