/*
 * Shows a child's recent homework as a chart, plus a detail card for one homework. onCreate reads
 * the class, passport and homework ids, requests the latest homeworks through HomeworkHelper,
 * shows a non-cancelable progress dialog and registers a receiver for the homeworkChange
 * broadcast. drawChart stores the returned list, draws the chart and shows the card for the
 * homework matching homeworkId. After that, each broadcast swaps the card for the homework at the
 * index it carries. The receiver is unregistered in onDestroy.
 */
package com.alvivel.axt.activity.parent.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.dto.HomeworkResultDetailVo;
import com.alvivel.axt.service.HomeworkHelper;
import com.alvivel.axt.view.custom.TaskChart;
import com.alvivel.axt.view.custom.clazz.ClazzHomeworkDetailView;

import java.util.ArrayList;
import java.util.List;

public class ParentHomeworkHistoryActivity extends MainFrameActivity {

    private String clazzId;
    private String passportId;
    private String homeworkId;
    public static final String GET_CHILD_HISTORY_HOMEWORK = "GET_CHILD_HISTORY_HOMEWORK";

    @BindView(R.id.task_chart)
    TaskChart taskChart;
    @BindView(R.id.task_resultLayout)
    LinearLayout taskResultLayout;

    /**
     * Shared by drawChart and the receiver. Broadcast indexes refer to positions in this list,
     * which keeps the order passed to taskChart.init.
     */
    List<HomeWork> homeWorks = new ArrayList<>();

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only lives for the activity's
     * lifetime.
     */
    HomeworkReceiver homeworkReceiver = new HomeworkReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_recent_task_chart);
        clazzId = getIntent().getStringExtra("KEY_CLAZZ_ID");
        passportId = getIntent().getStringExtra("KEY_PASSPORT_ID");
        homeworkId = getIntent().getStringExtra("KEY_HOME_WORK");
        HomeworkHelper homeworkHelper = getHelper(GET_CHILD_HISTORY_HOMEWORK, HomeworkHelper.class);
        homeworkHelper.getParentStudentLatestHomeworks(clazzId, passportId, homeworkId);
        // Shown after the request is issued.
        showProgressDialogNotCancelable("");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alvivel.parent.homeworkChange");
        registerReceiver(homeworkReceiver, intentFilter);
    }

    /**
     * An empty list only hides the chart and leaves the earlier homeWorks and detail card
     * untouched. A non-empty list replaces homeWorks entirely.
     */
    @OnEvent(GET_CHILD_HISTORY_HOMEWORK)
    private void drawChart(List<HomeWork> homeWorks) {
        if (homeWorks.size() > 0) {
            this.homeWorks.clear();
            // Runs before the copy, so both the chart and the detail card see the per-student
            // results.
            setMyHomeworkResultsToHomeworkResults(homeWorks);
            this.homeWorks.addAll(homeWorks);
            taskChart.init(this.homeWorks, homeworkId);
            taskChart.invalidate();
            taskChart.setVisibility(View.VISIBLE);

            // The card is shown only when homeworkId matches a homework in the list. Otherwise the
            // result layout keeps its earlier state.
            HomeWork defualtShowHomework = HomeWork.getHomeworkById(this.homeWorks, homeworkId);
            if (defualtShowHomework != null) {
                updateTaskResult(defualtShowHomework);
            }
        } else {
            taskChart.setVisibility(View.GONE);
        }
    }

    /**
     * Mutates the objects in place. A homework whose own result list is null or empty keeps its
     * existing homeworkResults.
     */
    private void setMyHomeworkResultsToHomeworkResults(List<HomeWork> homeWorks) {
        for (HomeWork homeWork : homeWorks) {
            if (homeWork.getMyHomeWorkResults() != null && homeWork.getMyHomeWorkResults().size() > 0) {
                homeWork.setHomeworkResults(homeWork.getMyHomeWorkResults());
            }
        }
    }


    /**
     * removeAllViews keeps at most one detail card on screen. The card is built from the homework
     * and the locally stored student for passportId.
     */
    private void updateTaskResult(HomeWork homeWork) {
        taskResultLayout.setVisibility(View.VISIBLE);
        taskResultLayout.removeAllViews();

        HomeworkResultDetailVo homeworkResultVo = HomeWork.generateHomeworkResultDetailVos(homeWork, StudentManager.getInstance().queryForId(passportId));
        ClazzHomeworkDetailView clazzTaskDetaileView = new ClazzHomeworkDetailView(this);
        clazzTaskDetaileView.goneFinishLayout();
        clazzTaskDetaileView.goneRightArrow();
        clazzTaskDetaileView.showTaskUnitResultLayout();
        clazzTaskDetaileView.init(homeworkResultVo);
        taskResultLayout.addView(clazzTaskDetaileView);
    }


    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(R.string.recent_task);
    }

    public class HomeworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.alvivel.parent.homeworkChange")) {
                // Falls back to index 0 when the extra is missing. Indexes at or beyond the list
                // size are ignored, which also covers broadcasts that arrive before drawChart has
                // filled the list.
                int index = intent.getIntExtra("HOMWORK_INDEX", 0);
                if (index < homeWorks.size()) {
                    updateTaskResult(homeWorks.get(index));
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homeworkReceiver);
    }
}
