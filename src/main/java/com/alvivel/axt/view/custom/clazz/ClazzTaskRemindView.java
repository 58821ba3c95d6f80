/*
 * A remind button built on the shared task-operation view. Only the one-argument constructor sets
 * the remind icon and enables the view; the other two constructors keep whatever the base class
 * sets up.
 */
package com.alvivel.axt.view.custom.clazz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alvivel.axt.R;
import com.alvivel.axt.model.dto.HomeworkResultDetailVo;
import com.alvivel.axt.view.ClazzTaskOperationBaseView;

public class ClazzTaskRemindView extends ClazzTaskOperationBaseView {


    public ClazzTaskRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    public void setRemindIcon(HomeworkResultDetailVo homeworkResultDetailVo) {
    }

    public ClazzTaskRemindView(Context context) {
        super(context);
        operationIcon.setBackgroundResource(R.drawable.button_notify_remind_selector);
        enable();
    }


    public ClazzTaskRemindView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setClick(OnClickListener click) {
        mClick = click;
        // The listener goes on this whole view, and mClick is read at click time. A null listener
        // is accepted, and clicks then do nothing.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.onClick(v);
                }
            }
        });

    }
}
