package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * Search bar shown above the contact and conversation lists: a hint text and a gray line, inflated
 * from search_box_view. Its owner opens the search screen when it is clicked.
 */
public class SearchBoxView extends LinearLayout {
    @BindView(R.id.search) TextView searchView;
    @BindView(R.id.search_gray_line) View searchGrayLine;

    public SearchBoxView(Context context) {
        this(context, null);
    }

    public SearchBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_box_view, this, true);
        ButterKnife.bind(this);
    }

    public void setSearchText(String text) {
        searchView.setText(text);
    }
}
