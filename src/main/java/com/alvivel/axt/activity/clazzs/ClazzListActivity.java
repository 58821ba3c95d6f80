/*
 * Reads the classes sorted by the teacher's join time from ClazzManager and shows them in a list.
 * Tapping a class opens TeacherClazzDetailActivity with that class as the extra. When there are no
 * classes, the list is hidden and the empty-state layout shows instead.
 */
package com.alvivel.axt.activity.clazzs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.im.view.SearchDataModel;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.view.SearchClazzAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Center screen of HomeActivity: the teacher's stored classes; a class opens its detail screen.
 */
public class ClazzListActivity extends MainFrameActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.fragment_teacher_clazz_list);
        lib_title_middle_text.setText(R.string.clazz);
        final SearchClazzAdapter adapter = new SearchClazzAdapter(this);
        // The list is read once in onCreate and is not refreshed while the screen is open.
        List<Clazz> clazzs = ClazzManager.getInstance().getClazzSortedByTeacherJoinTime();
        // The adapter takes SearchDataModel items, so the classes are copied into a new list of
        // that type.
        adapter.setGroupList(new ArrayList<SearchDataModel>(clazzs));
        ListView clazzListView = (ListView) findViewById(R.id.clazz_list);
        clazzListView.setAdapter(adapter);
        clazzListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tapped item is checked with instanceof Clazz, and only a Clazz starts the
                // detail screen.
                Object item = adapter.getItem(position);
                if (item instanceof Clazz) {
                    getActivityJumper().to(TeacherClazzDetailActivity.class).add("KEY_CLAZZ", (Clazz) item).jump();
                }
            }
        });
        // Exactly one of the two views is hidden. With zero classes the list is gone and
        // no_clazz_layout stays, and with three classes no_clazz_layout is gone.
        ViewUtil.setGone(CollectionUtils.isEmpty(clazzs) ? clazzListView : findViewById(R.id.no_clazz_layout));
    }
}
