/*
 * Shows a parent the detail of one class homework for the child identified by the passport id.
 * onCreate takes the HomeWork and passport id from the intent extras and first draws a locally
 * stored copy. It then shows the teacher reminder banner and requests a fresh copy through
 * HomeworkHelper. The reply arrives as the GET_HOMEWORK_DTO event, replaces the shared homeWork
 * field and redraws through updateUI. That same field feeds the history button and the result
 * handed back when the screen finishes.
 */
package com.alvivel.axt.activity.parent.status;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.task.ParentHomeworkHistoryActivity;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.HomeWorkManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.HomeworkHelper;
import com.alvivel.axt.view.ChildAvatarWithPrizeLayout;
import com.alvivel.axt.view.ParentHomeworkHeader;
import com.alvivel.axt.view.ParentPackageGroupDetailView;
import com.alvivel.axt.view.custom.TaskProgressView;
import com.google.common.base.Stopwatch;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ParentClazzHomeworkDetail extends BaseStatusItemActivity {
    public static final String GET_HOMEWORK_DTO = "GET_HOMEWORK_DTO";
    public static final String FAN_HOMEWORK_RESULT = "FAN_HOMEWORK_RESULT";

    /**
     * Rank values passed to the avatar views; they match the map keys 1 to 3 read in
     * setHeaderAvatar.
     */
    public final int TOP_1 = 1;
    public final int TOP_2 = 2;
    public final int TOP_3 = 3;

    /**
     * Static, so it is shared by every instance; it is read only when the EVENT_GET_URL reply
     * opens the web view.
     */
    public static HomeworkPackage homeworkPackage;
    /**
     * Holds the intent copy first, then the local database copy if one exists, then the server
     * copy after sync.
     */
    private HomeWork homeWork;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.top_children)
    LinearLayout topChildrenLayout;

    @BindView(R.id.homework_charts_and_progress)
    LinearLayout homeworkChartsAndProgress;

    @BindView(R.id.task_progress)
    TaskProgressView taskProgressView;

    @BindView(R.id.prize_first)
    ChildAvatarWithPrizeLayout prizeFirstAvatar;

    @BindView(R.id.prize_second)
    ChildAvatarWithPrizeLayout prizeSecondAvatar;

    @BindView(R.id.prize_third)
    ChildAvatarWithPrizeLayout prizeThirdAvatar;

    @BindView(R.id.parent_home_header)
    ParentHomeworkHeader parentHomeworkHeader;

    @BindView(R.id.parent_package_group_detail_view)
    ParentPackageGroupDetailView parentPackageGroupDetailView;

    /**
     * Identifies the child for the local query, the server request and the history screen.
     */
    private String passportId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.activity_parent_clazz_task_detail);
        Bundle extras = getIntent().getExtras();
        // Both extras are required, because homeWork is dereferenced on the next line without a
        // null check.
        homeWork = (HomeWork) extras.getSerializable("KEY_HOME_WORK");
        passportId = extras.getString("KEY_PASSPORT_ID");
        setCurrentClazz(homeWork.getClazzId());

        // Recommended homework gets its title later in updateUI instead.
        if (!homeWork.isRecommended()) {
            setMiddleTitleForHeaderBar(R.string.homework_detail);
        }
        libTitleRightLayutListener();
        // Order matters: the local copy is drawn before the network call so the screen has content
        // while it waits. The banner check then reads that local copy.
        loadUnSyncHomework();
        displayNotifyScrollBar();
        syncHomeWork();
    }

    private void syncHomeWork() {
        HomeworkHelper homeworkHelper = getHelper(GET_HOMEWORK_DTO, HomeworkHelper.class);
        homeworkHelper.getParentHomeworkAllRelated(homeWork.getId(), homeWork.getClazzId(), passportId);
        // The dialog cannot be dismissed by the user; only getHomeWorkDTO hides it.
        showProgressDialogNotCancelable();
    }

    @OnEvent(GET_HOMEWORK_DTO)
    public void getHomeWorkDTO(HomeWork homeWork) {
        hideProgressDialog();
        this.homeWork = homeWork;
        updateUI(homeWork);
        // Logs page access timing using the inherited stopWatch once real data is on screen.
        KibanaUtils.sendActivityAccessLog(this.stopWatch, this, pageKibanaLogEvent);
    }

    private void libTitleRightLayutListener() {
        // 查看作业记录
        makeRightButtonToIconButton(R.drawable.graph_icon);
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the homework id under KEY_HOME_WORK, whereas this activity receives
                // the whole serialized HomeWork under that same key.
                getActivityJumper().to(ParentHomeworkHistoryActivity.class)
                        .add("KEY_CLAZZ_ID", homeWork.getClazzId())
                        .add("KEY_PASSPORT_ID", passportId)
                        .add("KEY_HOME_WORK", homeWork.getId())
                        .jump();
            }
        });
    }

    /**
     * Picks the child's result, then fills either the recommended layout or the ranked layout. If
     * no result can be found, it returns without touching any view.
     */
    private void updateUI(HomeWork homeWork) {
        if (homeWork != null) {
            homeWork.sortHomeworkPackageGroupsByPosition();

            HomeWorkResult myHomeWorkResult;
            // A null or empty own-results list falls back to getFirstHomeWorkResult; otherwise
            // element 0 is used.
            if (homeWork.getMyHomeWorkResults() == null || homeWork.getMyHomeWorkResults().size() <= 0) {
                myHomeWorkResult = homeWork.getFirstHomeWorkResult();
            } else {
                myHomeWorkResult = homeWork.getMyHomeWorkResults().get(0);
            }
            if (myHomeWorkResult == null) {
                // This is the last fallback; if it also yields null, nothing is drawn.
                myHomeWorkResult = homeWork.setHomeWorkPackageGroupResultsToMyHomeworkResult();
                if (myHomeWorkResult == null)
                    return;
            }
            if (homeWork.isRecommended()) {
                lib_title_middle_text.setText(getString(R.string.recommeded_work));
                //无图表 & 百分比数据
                homeworkChartsAndProgress.setVisibility(View.GONE);
                // The false flag marks the group list as having no charts or percentages, unlike
                // the true passed in the ranked branch.
                parentPackageGroupDetailView.loadPackageGroupList(myHomeWorkResult.getHomeworkPackageGroupResults(), homeWork, false, passportId, this, scrollView);
            } else {
                //有图表或者百分比数据
                if (myHomeWorkResult.isFinished()) {
                    //任务已完成
                    parentHomeworkHeader.setVisibility(View.VISIBLE);
                    taskProgressView.setVisibility(View.GONE);
                    ParentHomeworkHeader.ParentHomeworkHeaderType type = parentHomeworkHeader.setData(homeWork, passportId, myHomeWorkResult);
                    // When the header reports the child is in the top three, the separate
                    // top-three row is hidden.
                    if (ParentHomeworkHeader.ParentHomeworkHeaderType.IN_TOP_3.equals(type)) {
                        ViewUtil.setGone(topChildrenLayout);
                    } else {
                        setHeaderAvatar(homeWork.getTop3Students());
                    }
                } else {
                    // 任务未完成，并且有排名的情况
                    setHeaderAvatar(homeWork.getTop3Students());
                    taskProgressView.setVisibility(View.VISIBLE);
                    parentHomeworkHeader.setVisibility(View.GONE);
                    taskProgressView.init(homeWork, myHomeWorkResult);
                    taskProgressView.invalidate();
                }
                parentPackageGroupDetailView.loadPackageGroupList(myHomeWorkResult.getHomeworkPackageGroupResults(), homeWork, true, passportId, this, scrollView);
            }
        }
    }

    /**
     * The map is keyed by rank 1, 2 and 3. A missing rank makes get return null, and that null is
     * passed to the avatar's init.
     */
    private void setHeaderAvatar(Map<Integer, Student> studentMap) {
        prizeFirstAvatar.init(studentMap.get(1), TOP_1);
        prizeSecondAvatar.init(studentMap.get(2), TOP_2);
        prizeThirdAvatar.init(studentMap.get(3), TOP_3);
        // Visibility is restored explicitly, because an earlier render may have hidden this row
        // with setGone.
        ViewUtil.setVisible(topChildrenLayout);
    }

    private void loadUnSyncHomework() {
        // Times the local lookup and logs its cost in milliseconds under the manager and method
        // names.
        Stopwatch stopwatch = Stopwatch.createStarted();
        HomeWork homeWorkFromDb = HomeWorkManager.getInstance().querySampleForId(passportId, homeWork.getId());
        // If no stored copy exists, the copy from the intent is kept and drawn.
        if (homeWorkFromDb != null) {
            homeWork = homeWorkFromDb;
        }

        stopwatch.stop();
        long timeSpan = stopwatch.elapsed(TimeUnit.MILLISECONDS);
        KibanaUtils.sendMethodCostTimeLog(timeSpan, "HomeWorkManager", "querySampleForId");
        updateUI(homeWork);
    }

    private void displayNotifyScrollBar() {
        // 催一催
        if (homeWork.getHomeworkResults() != null && CollectionUtils.isNotEmpty(homeWork.getMyHomeWorkResults())) {
            final HomeWorkResult homeWorkResult = homeWork.getMyHomeWorkResults().get(0);
            // It appears only if a reminder was sent and the work is unfinished. Urged takes
            // precedence over notified; if neither flag is set, the banner shows with its existing
            // text and background.
            if (homeWorkResult.isRemind() && !homeWorkResult.isFinished()) {
                if (homeWorkResult.isUrged()) {
                    hintLinearLayout.setBackgroundResource(R.color.urge_orange);
                    hintTextView.setText(String.format(getString(R.string.teacher_has_urged), homeWorkResult.getRemindTeacherName()));
                } else if (homeWorkResult.isNotified()) {
                    hintLinearLayout.setBackgroundResource(R.color.notify_yellow);
                    hintTextView.setText(String.format(getString(R.string.teacher_has_notified), homeWorkResult.getRemindTeacherName()));
                }
                hintImage.setImageResource(R.drawable.icon_notify_clock);
                ViewUtil.setVisible(hintLinearLayout);
                showLoadingHint(hintLinearLayout);
                // The banner stays for 4000 ms, then hideLoadingHint is called with 3000.
                hintLinearLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingHint(hintLinearLayout, 3000);
                    }
                }, 4000);

            }
        }
    }

    @Override
    protected void processBeforeFinish() {
        Intent intent = new Intent();
        // Returns the latest homework so the caller can refresh its status row; the result code is
        // 11.
        intent.putExtra("KEY_HOME_WORK_FOR_CLAZZ_STATUS", homeWork);
        setResult(11, intent);
    }

    @OnEvent("EVENT_GET_URL")
    public void go_to_web(DataMap dataMap) {
        hideProgressDialog();
        jumpToWebViewActivity(dataMap, homeworkPackage);
    }

    @OnEvent("EVENT_GET_URL_ERROR")
    public void go_to_web(HelperError error) {
        hideProgressDialog();
        // A 404 means the requested id was not found and gets a specific toast; every other error
        // gets the generic network-error toast.
        if (error.isHTTPNotFound()) {
            DialogUtil.showToast("id 无效");
        } else {
            toastNetworkError(error);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with RESULT_OK triggers a resync; the non-cancelable dialog
        // reappears until the reply arrives.
        if(requestCode== 11&& resultCode==RESULT_OK){
            syncHomeWork();
        }
    }

}
