/*
 * Shows a notice row: inflates a fixed layout into this LinearLayout, binds its two text views,
 * fills the hint from a string resource and exposes a hook for clicks on the add control.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewForCustomEditNotice extends LinearLayout {

    @BindView(R.id.hint_text)
    TextView hintText;
    @BindView(R.id.click_to_add)
    TextView clickToAdd;

    public ViewForCustomEditNotice(Context context) {
        this(context, null);
    }

    public ViewForCustomEditNotice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewForCustomEditNotice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true for attachToRoot makes the inflated views children of this layout, so
        // ButterKnife.bind(this) below can find hint_text and click_to_add; binding before
        // inflating would fail.
        layoutInflater.inflate(R.layout.create_school_hint_view, this, true);
        ButterKnife.bind(this);
        hintText.setText(context.getString(R.string.choose_record_title_notice));
    }

    public void setAddListener(OnClickListener listener) {
        clickToAdd.setOnClickListener(listener);
    }
}
