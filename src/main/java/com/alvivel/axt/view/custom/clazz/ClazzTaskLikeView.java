/*
 * A like button built on the shared task-operation view. It swaps in the like icon and shows a
 * formatted count label beside it. The label is visible only while the count is positive. Its
 * colour follows the enabled state: green when enabled and gray when disabled.
 */
package com.alvivel.axt.view.custom.clazz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alvivel.axt.R;
import com.alvivel.axt.view.ClazzTaskOperationBaseView;

public class ClazzTaskLikeView extends ClazzTaskOperationBaseView {



    public ClazzTaskLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClazzTaskLikeView(Context context) {
        this(context, null);
    }

    public ClazzTaskLikeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        operationIcon.setBackgroundResource(R.drawable.button_like_seletor);
        // This runs after the base constructor, so operationCount already exists, and the view
        // starts in the enabled green colour.
        enable();
    }



    @Override
    public void setClick(View.OnClickListener mClick) {
        super.setClick(mClick);
    }



    public void setOperationCount(int count) {
        String countText = context.getResources().getString(R.string.operation_count);
        countText = String.format(countText, count);
        operationCount.setText(countText);
        // The text is set before the visibility check. For example, 3 shows the formatted text,
        // while 0 or a negative value sets the text but hides it.
        if (count > 0) {
            showOperationCount();
        } else {
            goneOperationCount();

        }
    }

    public void showOperationCount() {
        operationCount.setVisibility(VISIBLE);
    }

    public void goneOperationCount() {
        // INVISIBLE, not GONE, so the hidden count still keeps its space in the layout.
        operationCount.setVisibility(INVISIBLE);
    }


    @Override
    public void enable() {
        super.enable();
        operationCount.setTextColor(getResources().getColor(R.color.green_99));
    }

    @Override
    public void disable() {
        super.disable();
        operationCount.setTextColor(getResources().getColor(R.color.gray_99));
    }
}
