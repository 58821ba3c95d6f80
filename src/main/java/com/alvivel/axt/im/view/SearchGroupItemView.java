/*
 * A header row for search and contact lists: it inflates search_group_item into itself, binds the
 * name label and the bottom divider, and exposes the name text and the divider's visibility. Every
 * constructor chains to the three-argument one, so inflation and binding happen once whichever
 * constructor is used. Bind has to follow inflation, since the fields are found among the inflated
 * children.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;

public class SearchGroupItemView extends LinearLayout {
    /**
     * Both fields stay null until ButterKnife.bind runs in the constructor.
     */
    @BindView(R.id.search_group_name) TextView searchGroupName;
    @BindView(R.id.search_group_bottom_line) View bottomLine;

    public SearchGroupItemView(Context context) {
        this(context, null);
    }

    public SearchGroupItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchGroupItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_group_item, this, true);
        ButterKnife.bind(this);
    }

    public void setSearchGroupName(String name) {
        searchGroupName.setText(name);
    }

    /**
     * Returns the text currently shown, as a String copy of the label's content.
     */
    public String getSearchGroupName() {
        return searchGroupName.getText().toString();
    }

    /**
     * Recycled rows should call one of these two methods on each bind so that the divider state
     * from an earlier use does not remain.
     */
    public void hideBottomLine() {
        ViewUtil.setGone(bottomLine);
    }

    public void showBottomLine() {
        ViewUtil.setVisible(bottomLine);
    }

    /**
     * Gives callers direct access to the label, for styling beyond setting the text.
     */
    public TextView getSearchGroupNameView() {
        return searchGroupName;
    }
}
