/*
 * Each show sends three requests: cached statuses, the child's class list and the video lessons.
 * Each answer comes back through the @OnEvent method that carries the same key. Server statuses
 * are fetched only after a non-empty class list arrives, and pulls on the header or footer use the
 * newest or oldest item last stored. Every answer ends in updateClazzStatusUi, which keeps the
 * status list and its bounds as shared state, merges in the lesson items and redraws the list by
 * day or shows the empty layout.
 */
package com.alvivel.axt.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.im.view.ClazzStatusAdapter;
import com.alvivel.axt.model.AzjVideoLesson;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.ClazzStatusHelper;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.service.retrofitservice.helper.azj.AzjHelper;
import com.alvivel.axt.utils.PositionHashMap;
import com.alvivel.axt.view.PullToRefreshView;
import com.alvivel.axt.view.custom.HeaderListView;
import com.google.common.collect.Lists;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Home tab of the parent client: the class statuses of the first child, grouped by day, the
 * cached ones first and then the ones from the server, with the child's video lessons of the last
 * two weeks and the next one. ParentClazzStatusActivity shows the same statuses as a screen of its
 * own.
 */
public class ParentHomeFragment extends AXTBaseFragment<ParentTabHomeActivity> {
    private static final String GET_CLAZZ_STATUS = "GET_CLAZZ_STATUS";
    private static final String GET_CLAZZ_STATUS_LOCAL = "GET_CLAZZ_STATUS_LOCAL";
    private static final String GET_CHILD_CLAZZ_LIST = "GET_CHILD_CLAZZ_LIST";
    private static final String GET_VIDEO_LESSONS = "GET_VIDEO_LESSONS";
    /**
     * Request code of the lesson evaluation started from the list; its result reloads the list.
     */
    private static final int REQUEST_EVALUATE = 146;

    private TextView leftTitle;
    private HeaderListView headerListView;
    private PullToRefreshView pullToRefreshView;
    private LinearLayout emptyBgLayout;
    private ClazzStatusAdapter clazzStatusAdapter;
    /**
     * The child whose statuses are shown. It is null until onShow finds a child and is reset to
     * null when the parent has none.
     */
    private Student currentStudent;
    /**
     * Bounds of the statuses last shown, kept for the next pull: a header pull passes
     * newestClazzStatus and a footer pull passes oldestClazzStatus.
     */
    private ClazzStatus newestClazzStatus;
    private ClazzStatus oldestClazzStatus;
    private List<ClazzStatus> clazzStatuses;
    /**
     * Starts empty so the first redraw can copy it before any lesson answer arrives.
     */
    private List<ClazzStatus> videoLessonStatuses = Lists.newArrayList();

    public ParentHomeFragment() {
    }

    public ParentHomeFragment(ParentTabHomeActivity anActivity) {
        activity = anActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_parent_home, container, false);
        leftTitle = (TextView) layout.findViewById(R.id.left_title);
        headerListView = (HeaderListView) layout.findViewById(R.id.parent_clazz_status_list);
        pullToRefreshView = (PullToRefreshView) layout.findViewById(R.id.pull_to_refresh);
        emptyBgLayout = (LinearLayout) layout.findViewById(R.id.empty_bg_layout);
        headerListView.getListView().setDivider(null);
        clazzStatusAdapter = new ClazzStatusAdapter(getActivity(), true);
        // An empty day map keeps the adapter's data non-null until the first load, even though
        // currentStudent may still be null here.
        clazzStatusAdapter.setData(currentStudent, new PositionHashMap<DateTime, List<ClazzStatus>>());
        headerListView.setAdapter(clazzStatusAdapter);
        // A header pull passes only the newest stored item with isLoadMore false, and a footer
        // pull passes only the oldest item with true. Both bounds are null before the first
        // answer.
        pullToRefreshView.setOnHeaderRefreshListener(view -> loadMore(newestClazzStatus, null, false));
        pullToRefreshView.setOnFooterRefreshListener(view -> loadMore(null, oldestClazzStatus, true));
        return layout;
    }

    /**
     * Each show takes the first child of the current parent again, so a child added meanwhile is
     * picked up.
     */
    @Override
    protected void onShow() {
        List<Student> children = ParentManager.getInstance().getChildren(AxtApplication.getCurrentUserRoleId());
        if (CollectionUtils.isEmpty(children)) {
            currentStudent = null;
            videoLessonStatuses = Lists.newArrayList();
            // With no children the list is redrawn empty, which shows the empty background.
            updateClazzStatusUi(null, null, null);
            return;
        }
        currentStudent = children.get(0);
        setLeftTitle();
        // Cached statuses are requested first so they can be drawn before the server answers.
        HelperCenter.get(ClazzStatusHelper.class, this, GET_CLAZZ_STATUS_LOCAL).getLocalClazzStatuses(currentStudent);
        getHelper(GET_CHILD_CLAZZ_LIST, ParentHelper.class).getChildClazzList(currentStudent.getPassportId());
        HelperCenter.get(AzjHelper.class, this, GET_VIDEO_LESSONS).getVideoLessons(currentStudent.getPassportId());
    }

    /**
     * Puts the current child's name on the left of this tab's own title, the tab home hiding its
     * title bar on this tab.
     */
    public void setLeftTitle() {
        if (currentStudent != null && leftTitle != null) {
            leftTitle.setText(currentStudent.getDisplayName());
        }
    }

    private void loadMore(ClazzStatus newest, ClazzStatus oldest, boolean isLoadMore) {
        // Without a child there is nothing to load, but both pull indicators are still completed
        // so a pull does not leave a spinner running.
        if (currentStudent == null) {
            pullToRefreshView.onHeaderRefreshComplete();
            pullToRefreshView.onFooterRefreshComplete();
            return;
        }
        HelperCenter.get(ClazzStatusHelper.class, this, GET_CLAZZ_STATUS)
                .getClazzStatuses(currentStudent, newest, oldest, isLoadMore);
    }

    @OnEvent(GET_CHILD_CLAZZ_LIST)
    public void setGetChildClazzList(List<Clazz> clazzList) {
        // Only a child in at least one class triggers the first server load, with both bounds
        // null. An empty or null list leaves the cached statuses on screen.
        if (CollectionUtils.isNotEmpty(clazzList)) {
            loadMore(null, null, false);
        }
    }

    @OnEvent(GET_CLAZZ_STATUS_LOCAL)
    public void getClazzStatusLocal(List<ClazzStatus> clazzStatuses, ClazzStatus newest, ClazzStatus oldest) {
        updateClazzStatusUi(clazzStatuses, newest, oldest);
    }

    @OnEvent(GET_CLAZZ_STATUS)
    public void getClazzStatus(List<ClazzStatus> clazzStatuses, ClazzStatus newest, ClazzStatus oldest) {
        // One event serves both header and footer pulls, so both indicators are completed
        // whichever one started the request.
        pullToRefreshView.onHeaderRefreshComplete();
        pullToRefreshView.onFooterRefreshComplete();
        updateClazzStatusUi(clazzStatuses, newest, oldest);
    }

    @OnEvent(GET_VIDEO_LESSONS)
    public void setGetVideoLessons(List<AzjVideoLesson> videoLessons) {
        // Re-renders with the stored statuses and bounds, so a lesson answer changes only the
        // lesson items and the next pull still uses the same bounds.
        videoLessonStatuses = ClazzStatus.changeTwoWeeksAzjToClazzStatus(videoLessons);
        updateClazzStatusUi(clazzStatuses, newestClazzStatus, oldestClazzStatus);
    }

    private void updateClazzStatusUi(List<ClazzStatus> clazzStatuses, ClazzStatus newest, ClazzStatus oldest) {
        // Stored first, so later lesson answers and pulls reuse exactly what was last shown. Each
        // call replaces the list rather than appending to it.
        this.clazzStatuses = clazzStatuses;
        newestClazzStatus = newest;
        oldestClazzStatus = oldest;
        // Lesson items come first and the statuses after them. For example, two lessons and a null
        // status list give two items, which is enough to show the list instead of the empty
        // background.
        List<ClazzStatus> shown = Lists.newArrayList(videoLessonStatuses);
        if (clazzStatuses != null) {
            shown.addAll(clazzStatuses);
        }
        clazzStatusAdapter.setData(currentStudent, ClazzStatusManager.getInstance().getClassifiedClazzStatusesOfDay(shown));
        clazzStatusAdapter.notifyDataSetChanged();
        if (CollectionUtils.isEmpty(shown)) {
            ViewUtil.setGone(pullToRefreshView);
            ViewUtil.setVisible(emptyBgLayout);
        } else {
            ViewUtil.setGone(emptyBgLayout);
            ViewUtil.setVisible(pullToRefreshView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful evaluation reloads, and it does so by running the whole onShow
        // sequence again.
        if (requestCode == REQUEST_EVALUATE && resultCode == Activity.RESULT_OK) {
            onShow();
        }
    }
}
