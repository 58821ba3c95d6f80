/*
 * Shows a student's class activity feed as sections grouped under DateTime keys, with pull-down
 * refresh and pull-up paging. Loading is chained through tagged helper requests whose results come
 * back to the @OnEvent methods. A class list request, made both locally and remotely, leads to a
 * class status request, and remote statuses then trigger a request for listenable info that is
 * merged into them. The fields clazzStatuses, newestClazzStatus and oldestClazzStatus hold the
 * last result and its bounds, which later refreshes and paging pass back as cursors, while
 * isHeaderRefresh marks a refresh started by pulling down.
 */
package com.alvivel.axt.activity.parent.statuses;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.im.view.ClazzStatusAdapter;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.HomeworkListenableInfo;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.ClazzStatusHelper;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.utils.PositionHashMap;
import com.alvivel.axt.view.PullToRefreshView;
import com.alvivel.axt.view.custom.HeaderListView;

import java.util.List;

import org.joda.time.DateTime;

public class ParentClazzStatusActivity extends MainFrameActivity {
    public static final String GET_CLAZZ_STATUS = "GET_CLAZZ_STATUS";
    private static final String GET_LISTENABLE_INFOS = "GET_LISTENABLE_INFOS";
    public static final String GET_CLAZZ_STATUS_LOCAL = "GET_CLAZZ_STATUS_LOCAL";
    public static final String GET_CHILD_CLAZZ_LIST_LOCAL = "GET_CHILD_CLAZZ_LIST_LOCAL";
    public static final String GET_CHILD_CLAZZ_LIST = "GET_CHILD_CLAZZ_LIST";
    @BindView(R.id.parent_clazz_status_list)
    HeaderListView headerListView;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshView pullToRefreshView;
    @BindView(R.id.empty_bg_layout)
    LinearLayout emptyBgLayout;
    private ClazzStatusAdapter clazzStatusAdapter;
    private List<ClazzStatus> clazzStatuses;
    private ClazzStatus newestClazzStatus;
    private ClazzStatus oldestClazzStatus;
    /**
     * Statuses grouped the way the adapter displays them; updateUI replaces the whole map each
     * time.
     */
    private PositionHashMap<DateTime, List<ClazzStatus>> classifiedClazzStatuses = new PositionHashMap<>();
    private Student currentStudent;
    /**
     * Set by a pull-down refresh and cleared when the remote class list answers, so
     * setGetChildClazzList knows to reload within the current bounds instead of from scratch.
     */
    boolean isHeaderRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_parent_clazz_status);
        headerListView.getListView().setDivider(null);
        // Removes the dividers, and a cache color hint of 0 makes the list's scrolling cache
        // transparent.
        headerListView.getListView().setCacheColorHint(0);
        // The adapter must exist before the first request is sent, because the status handlers end
        // in updateUI, which uses clazzStatusAdapter.
        setHeaderListViewDis();
        getClazzsByStudent();
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        lib_title_middle_text.setText(getString(R.string.homework_clazzwork));
    }

    private void setHeaderListViewDis() {
        setHeaderAndFooterRefreshView();
        clazzStatusAdapter = new ClazzStatusAdapter(this, false);
        clazzStatusAdapter.setData(currentStudent, classifiedClazzStatuses);
        clazzStatusAdapter.notifyDataSetChanged();
        headerListView.setAdapter(clazzStatusAdapter);
    }

    private void getClazzsByStudent() {
        ParentHelper imHelper = getHelper(GET_CHILD_CLAZZ_LIST_LOCAL, ParentHelper.class);
        // Both the remote and the local class list are requested; the local answer leads to
        // getLocalClazzStatuses, and the remote answer leads to getClazzStatuses.
        loadClazzList();
        imHelper.getChildLocalClazzList(currentStudent.getPassportId());
    }

    private void loadClazzList() {
        getHelper(GET_CHILD_CLAZZ_LIST, ParentHelper.class).getChildClazzList(currentStudent.getPassportId());
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        this.currentStudent = getModelFromIntent(Student.class);
    }

    private void setHeaderAndFooterRefreshView() {
        ViewUtil.setVisible(pullToRefreshView);
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                isHeaderRefresh = true;
                getClazzsByStudent();
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Pages with only the oldest shown status as its bound, and isLoadMore set to
                // true.
                loadMore(null, oldestClazzStatus, true);
            }
        });
    }

    private void loadMore(ClazzStatus newest, ClazzStatus oldest, boolean isLoadMore) {
        HelperCenter.get(ClazzStatusHelper.class, this, GET_CLAZZ_STATUS)
                .getClazzStatuses(currentStudent, newest, oldest, isLoadMore);
    }

    @OnEvent(GET_CHILD_CLAZZ_LIST_LOCAL)
    public void setGetChildClazzListLocal(List<Clazz> clazzList) {
        // An empty local list loads nothing here; the remote list handler still decides which
        // statuses are loaded.
        if (!CollectionUtils.isEmpty(clazzList)) {
            loadLocalClazzStatus();
        }
    }

    private void displayNoClazzStatus() {
        ViewUtil.setGone(pullToRefreshView);
        ViewUtil.setVisible(emptyBgLayout);
    }

    private void loadLocalClazzStatus() {
        HelperCenter.get(ClazzStatusHelper.class, this, GET_CLAZZ_STATUS_LOCAL)
                .getLocalClazzStatuses(currentStudent);
    }

    @OnEvent(GET_CLAZZ_STATUS_LOCAL)
    public void getParentClazzStatusLocal(List<ClazzStatus> clazzStatuses, ClazzStatus newest, ClazzStatus oldest) {
        updateClazzStatusUi(clazzStatuses, newest, oldest);
    }

    @OnEvent(GET_CLAZZ_STATUS)
    public void getParentClazzStatus(List<ClazzStatus> clazzStatuses, ClazzStatus newest, ClazzStatus oldest) {
        // Both refresh indicators are stopped, since this result may answer either a pull-down or
        // a pull-up.
        pullToRefreshView.onHeaderRefreshComplete();
        pullToRefreshView.onFooterRefreshComplete();
        List<String> homeworkIds = ClazzStatus.getHomeworkIdsByClazzStatusList(clazzStatuses);
        // Listenable info is requested before the UI update; when that info arrives, it rewrites
        // clazzStatuses and redraws the list.
        syncListenableInfos(homeworkIds);
        updateClazzStatusUi(clazzStatuses, newest, oldest);
        hideProgressDialog();
    }

    private void syncListenableInfos(List<String> homeworkIds) {
        if (CollectionUtils.isNotEmpty(homeworkIds)) {
            HelperCenter.get(ParentHelper.class, this, GET_LISTENABLE_INFOS)
                    .getHomeworkListenableInfosList(currentStudent.getPassportId(), homeworkIds);
        }
    }

    @OnEvent(GET_LISTENABLE_INFOS)
    public void setGetListenableInfos(List<HomeworkListenableInfo> homeworkListenableInfoList) {
        if (CollectionUtils.isNotEmpty(homeworkListenableInfoList)) {
            // Merges the info into the statuses last stored by updateClazzStatusUi; an empty
            // answer leaves the list as it is.
            clazzStatuses = ClazzStatus.setListenableToClazzStatus(clazzStatuses, homeworkListenableInfoList);
            updateUI();
        }
    }

    private void updateClazzStatusUi(List<ClazzStatus> clazzStatuses, ClazzStatus newest, ClazzStatus oldest) {
        this.clazzStatuses = clazzStatuses;
        this.newestClazzStatus = newest;
        this.oldestClazzStatus = oldest;
        updateUI();
        // An empty result hides the pull-to-refresh container and shows the empty background in
        // its place; a later non-empty result swaps them back.
        if (CollectionUtils.isEmpty(clazzStatuses)) {
            displayNoClazzStatus();
        } else {
            ViewUtil.setGone(emptyBgLayout);
            ViewUtil.setVisible(pullToRefreshView);
        }
    }

    private void updateUI() {
        // With no statuses, a new empty map is used instead of grouping, so the adapter drops any
        // sections it showed before.
        if (CollectionUtils.isEmpty(clazzStatuses)) {
            classifiedClazzStatuses = new PositionHashMap<DateTime, List<ClazzStatus>>();
        } else {
            classifiedClazzStatuses = ClazzStatusManager.getInstance().getClassifiedClazzStatuses(clazzStatuses);
        }
        clazzStatusAdapter.setData(currentStudent, classifiedClazzStatuses);
        clazzStatusAdapter.notifyDataSetChanged();
    }

    @OnEvent(GET_CHILD_CLAZZ_LIST)
    public void setGetChildClazzList(List<Clazz> clazzList) {
        // There are three cases. If there are no classes, the refresh and the progress dialog end
        // without loading statuses. A pull-down reloads between the current newest and oldest
        // bounds and clears the flag. Otherwise, statuses load with no bounds, as on first open.
        if (CollectionUtils.isEmpty(clazzList)) {
            hideProgressDialog();
            pullToRefreshView.onHeaderRefreshComplete();
            isHeaderRefresh = false;
        } else if (isHeaderRefresh) {
            loadMore(newestClazzStatus, oldestClazzStatus, false);
            isHeaderRefresh = false;
        } else {
            loadMore(null, null, false);
        }
    }

}
