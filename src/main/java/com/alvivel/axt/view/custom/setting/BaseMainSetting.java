package com.alvivel.axt.view.custom.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.view.BaseLinearLayoutView;

/**
 * Main settings panel: the base info, shared entry (setText is its label) and about rows; a
 * client's subclass adds its own rows after them.
 */
public class BaseMainSetting extends BaseLinearLayoutView {
    protected TextView setText;

    public BaseMainSetting(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMainSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.widget_setting_mainsetting, this);
        setText = $(R.id.set_text);
    }
}
