/*
 * A group header row for the contact list that shows a class name, an arrow, an outdated marker
 * and top and bottom divider lines. The constructor inflates the layout into this view and binds
 * the fields. Each other method sets one child's text or visibility. The arrow can only be shown
 * here, so it keeps the visibility the layout gives it until showArrow is called.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ContactGroupItemView extends LinearLayout {
    @BindView(R.id.contact_group_clazz_name) TextView clazzName;
    @BindView(R.id.contact_group_arrow) ImageView arrow;
    @BindView(R.id.contact_group_item_top_line) View topLine;
    @BindView(R.id.contact_group_item_bottom_line) View bottomLine;
    @BindView(R.id.contact_group_clazz_outdated) TextView clazzOutdated;

    public ContactGroupItemView(Context context) {
        this(context, null);
    }

    public ContactGroupItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Binding must follow inflation, because the bound ids are searched for under this view.
     */
    public ContactGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.contact_group_item, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Sets only the class name text; the outdated marker is switched separately with
     * showClazzOutdated and hideClazzOutdated.
     */
    public void setValueToView(String valueText) {
        clazzName.setText(valueText);
    }

    public void showArrow() {
        arrow.setVisibility(VISIBLE);
    }

    public void showTopLine() {
        topLine.setVisibility(VISIBLE);
    }

    public void hideTopLine() {
        topLine.setVisibility(GONE);
    }

    public void showBottomLine() {
        bottomLine.setVisibility(VISIBLE);
    }

    public void hideBottomLine() {
        bottomLine.setVisibility(GONE);
    }

    public void showClazzOutdated() {
        clazzOutdated.setVisibility(VISIBLE);
    }

    public void hideClazzOutdated() {
        clazzOutdated.setVisibility(GONE);
    }
}
