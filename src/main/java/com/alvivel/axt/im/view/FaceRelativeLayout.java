/*
 * Toggles the chat menu from the more button. The listener is wired once the layout's children are
 * inflated, and hideChatMenu lets the owner close the menu from outside.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alvivel.axt.R;
import com.alvivel.axt.im.util.InputMethodUtil;

/**
 * The chat's input bar: the "more" button opens and closes the chat menu below it, hiding the
 * keyboard while the menu shows.
 */
public class FaceRelativeLayout extends RelativeLayout {

    private View chatMenu;

    public FaceRelativeLayout(Context context) {
        super(context);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so the lookups happen here rather than in
        // the constructors.
        chatMenu = findViewById(R.id.chat_menu);
        findViewById(R.id.btn_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatMenu.getVisibility() == View.VISIBLE) {
                    hideChatMenu();
                } else {
                    // Opening the menu hides the keyboard of et_sendmessage first; closing the
                    // menu leaves the keyboard as it is.
                    InputMethodUtil.hideInput(getContext(), (EditText) findViewById(R.id.et_sendmessage));
                    chatMenu.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void hideChatMenu() {
        chatMenu.setVisibility(View.GONE);
    }
}
