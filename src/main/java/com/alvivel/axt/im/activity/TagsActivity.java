/*
 * Lists the fixed TagsUtil.TAGS entries in a vertical RecyclerView, with the select-tags string as
 * the title. The adapter and layout manager are set only after super.onCreate has set the layout,
 * since tagRecyclerView is used right after that call.
 */
package com.alvivel.axt.im.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.im.util.TagsUtil;
import com.alvivel.axt.im.view.TagsAdapter;

public class TagsActivity extends MainFrameActivity {
    public static final String TAG = "TAG";
    @BindView(R.id.tag_recyclerView)
    RecyclerView tagRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.tags_layout);
        // Each onCreate builds a new adapter filled with the same TagsUtil.TAGS data.
        TagsAdapter tagsAdapter = new TagsAdapter();
        tagsAdapter.setTagsData(TagsUtil.TAGS);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tagRecyclerView.setLayoutManager(layoutManager);
        tagRecyclerView.setAdapter(tagsAdapter);
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(getString(R.string.select_tags));
    }

}
