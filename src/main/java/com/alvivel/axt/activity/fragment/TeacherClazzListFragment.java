/*
 * Shows the classes in two or three passes per show. First come the stored classes sorted by
 * teacher join time, then the server list, then, only if that list is non-empty, the same classes
 * with their activities. Each pass goes through showClazzs, which refills the adapter and switches
 * between the list and the no-class layout. The clazzs field holds the list that the search screen
 * receives, and only the first two passes set it.
 */
package com.alvivel.axt.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.activity.teacher.clazz.SearchClazzActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.im.view.SearchDataModel;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.view.SearchClazzAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Home tab of the teacher client: the teacher's classes, open ones first, each with its latest
 * activity. A class opens its detail screen, whose data-changed result makes the tab home reload
 * this list.
 */
public class TeacherClazzListFragment extends AXTBaseFragment<TeacherTabHomeActivity> {
    private static final String GET_CLAZZ_ACTIVITIES = "GET_CLAZZ_ACTIVITIES";
    private static final String GET_CLAZZS = "GET_CLAZZS";

    private ListView clazzListView;
    private View noClazzLayout;
    private SearchClazzAdapter adapter;
    /**
     * Starts as an empty ArrayList, so a search tap before any load passes an empty list.
     */
    private List<Clazz> clazzs = new ArrayList<>();

    public TeacherClazzListFragment() {
    }

    public TeacherClazzListFragment(TeacherTabHomeActivity anActivity) {
        activity = anActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_teacher_clazz_list, container, false);
        clazzListView = (ListView) layout.findViewById(R.id.clazz_list);
        noClazzLayout = layout.findViewById(R.id.no_clazz_layout);
        adapter = new SearchClazzAdapter(getActivity());
        clazzListView.setAdapter(adapter);
        clazzListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = adapter.getItem(position);
                // The adapter holds SearchDataModel items, so only entries that are Clazz
                // instances open the detail screen.
                if (item instanceof Clazz) {
                    // The tab home's result handling matches this request code.
                    getActivityJumper().to(TeacherClazzDetailActivity.class).add("KEY_CLAZZ", (Clazz) item)
                            .requestCode(TeacherTabHomeActivity.REQUEST_CODE_TO_STATUS).jump();
                }
            }
        });
        layout.findViewById(R.id.search_clazz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preventMultipleClick(v);
                // The cast to Serializable succeeds only when the current list's implementation is
                // Serializable, as ArrayList is.
                getActivityJumper().to(SearchClazzActivity.class).add("KEY_CLAZZ_LIST", (Serializable) clazzs).jump();
            }
        });
        return layout;
    }

    /**
     * Shows the stored classes at once, then the teacher's classes from the server, then asks for
     * their latest activities.
     */
    @Override
    public void onShow() {
        clazzs = ClazzManager.getInstance().getClazzSortedByTeacherJoinTime();
        showClazzs(clazzs);
        getHelper(GET_CLAZZS, ClazzHelper.class).getTeacherClazzs();
    }

    @OnEvent(GET_CLAZZS)
    public void getClazzsSucc(List<Clazz> clazzList) {
        // The server list replaces the stored one, so search then works on it.
        clazzs = clazzList;
        showClazzs(clazzs);
        if (CollectionUtils.isNotEmpty(clazzs)) {
            getHelper(GET_CLAZZ_ACTIVITIES, ClazzHelper.class).getClazzActivities(clazzs);
        }
    }

    @OnEvent(GET_CLAZZ_ACTIVITIES)
    public void getClazzActivitiesSucc(List<Clazz> clazzList) {
        // Redraws with the returned list but leaves clazzs as it was, so search keeps the list
        // from GET_CLAZZS.
        showClazzs(clazzList);
    }

    private void showClazzs(List<Clazz> clazzList) {
        // Copied into a new list typed as SearchDataModel, the adapter's element type, so the
        // adapter gets a copy rather than the field itself.
        adapter.setGroupList(new ArrayList<SearchDataModel>(clazzList));
        adapter.notifyDataSetChanged();
        if (CollectionUtils.isEmpty(clazzList)) {
            ViewUtil.setVisible(noClazzLayout);
            ViewUtil.setGone(clazzListView);
        } else {
            ViewUtil.setGone(noClazzLayout);
            ViewUtil.setVisible(clazzListView);
        }
    }
}
