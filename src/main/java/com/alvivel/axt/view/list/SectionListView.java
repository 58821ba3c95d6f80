package com.alvivel.axt.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of schools grouped under letter headers by a SectionListAdapter.
 */
public class SectionListView extends ListView {

    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
