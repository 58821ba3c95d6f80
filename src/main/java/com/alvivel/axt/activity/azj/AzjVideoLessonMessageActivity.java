/*
 * Shows a lesson message list in a vertical RecyclerView; the adapter is given an empty list, so
 * the screen starts with no rows.
 */
package com.alvivel.axt.activity.azj;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.view.AzjVideoLessonMessageAdapter;
import com.google.common.collect.Lists;

public class AzjVideoLessonMessageActivity extends MainFrameActivity {

    @BindView(R.id.lesson_inform_recyclerview)
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_video_lesson_message);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        AzjVideoLessonMessageAdapter azjVideoLessonMessageAdapter = new AzjVideoLessonMessageAdapter();
        // An empty list gives the adapter something non-null to count, so the list draws with no
        // items.
        azjVideoLessonMessageAdapter.setDataList(Lists.newArrayList());
        mRecyclerView.setAdapter(azjVideoLessonMessageAdapter);
    }
}
