/*
 * Extends the base setting view with a child-management row: after inflation it attaches an extra
 * layout, sets the label, and lazily hands out that row's view.
 */
package com.alvivel.axt.view.custom.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alvivel.axt.R;

public class ParentMainSetting extends BaseMainSetting {

    View childrenManager;

    public ParentMainSetting(Context context) {
        this(context, null);
    }

    public ParentMainSetting(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentMainSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attached as children of this view, after the base class has finished its own inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_setting_mainsetting_parent_logout, this);
        setText.setText(R.string.child_management);
    }

    public View getChildrenManagerView() {
        // Looked up once and cached; a null result is retried on the next call.
        if (childrenManager == null) {
            childrenManager = $(R.id.parent_teacher);
        }
        return childrenManager;
    }
}
