/*
 * Shows a parent the detail of one homework for one child. handleBundleData reads the homework,
 * student and class status from the intent. onCreate then either finishes, when no student
 * arrived, or starts initData. initData refreshes the child; its success event requests the full
 * homework, and that result rebuilds the rating bar, tips, package group views and extend unit
 * views. A child-query failure either finishes the screen after a toast, when the child is
 * unbound, or goes to the global error handler. While started, a broadcast receiver marks the
 * class status as voice-listened. Returning RESULT_OK for REQUEST_DO_HOMEWORK reloads everything.
 */
package com.alvivel.axt.activity.parent.homework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.app.data.local.ExtendUnitManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.CustomeShareBoardView;
import com.alvivel.axt.view.parent.homework.ExtendUnitWithResultItemView;
import com.alvivel.axt.view.parent.homework.FinishRatingCorrectRatingBar;
import com.alvivel.axt.view.parent.homework.PackageGroupItemView;
import com.google.common.base.Stopwatch;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ParentHomeworkDetailActivity extends MainFrameActivity implements IShareActivity{

    private static final String GET_STUDENT_FAILED = "GET_STUDENT_FAILED";
    private static final String GET_STUDENT_SUCC = "GET_STUDENT_SUCC";
    private static final String GET_HOMEWORK = "GET_HOMEWORK";
    /**
     * onActivityResult reloads the data only when a result comes back with this request code and
     * RESULT_OK.
     */
    public static final int REQUEST_DO_HOMEWORK = 51;

    @BindView(R.id.extend_unit_results_layout)
    LinearLayout extendUnitResultsLayout;

    @BindView(R.id.pg_results_layout)
    LinearLayout pgResultsLayout;

    @BindView(R.id.finish_and_correct_rating_bar)
    FinishRatingCorrectRatingBar finishRatingCorrectRatingBar;

    @BindView(R.id.fav_tips)
    LinearLayout favTips;

    @BindView(R.id.fav_text)
    TextView favText;

    @BindView(R.id.urge_tip)
    LinearLayout urgeTip;

    @BindView(R.id.do_homework_in_pc_tip)
    LinearLayout doHomeworkInPcTip;

    @BindView(R.id.main_scroll_view)
    ScrollView mainScrollView;

    /**
     * Created in onCreate and handed out through the two IShareActivity methods below.
     */
    protected CustomeShareBoardView shareView;
    private HomeWork currentHomework;
    private HomeWorkResult currentHomeworkResult;
    private Student currentStudent;
    
    /**
     * Read from the KEY_CLAZZ_STATUS extra and may be null. The receiver checks for that before
     * using it.
     */
    private ClazzStatus currentClazzStatus;

    /**
     * On ACTION_LISTENED_VOICE, the flag is set and the status saved only if the status exists and
     * was not yet marked. Repeated broadcasts therefore write nothing more.
     */
    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_LISTENED_VOICE")) {
                if (null != currentClazzStatus && !currentClazzStatus.isListenedVoice()) {
                    currentClazzStatus.setListenedVoice(true);
                    ClazzStatusManager.getInstance().createOrUpdate(currentClazzStatus);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_parent_homework_detail);
        shareView = new CustomeShareBoardView(this);
        // A null student means the intent carried none. Returning right after finish keeps
        // initData, which reads the passport id, from running.
        if (currentStudent == null) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.data_error));
            finish();
            return;
        }
        initData();
    }

    @Override
    protected void onStart() {
        // Registered here and unregistered in onStop, so broadcasts are handled only while the
        // activity is started.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_LISTENED_VOICE");
        registerReceiver(dynamicReceiver, intentFilter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiverQuietly(dynamicReceiver);
        super.onStop();
    }

    private void initData() {
        // The error event is set before the query is sent, so a failure reaches getStudentFailed
        // and a success reaches getStudentSucc. Of the methods here, only getHomeworkSucc hides
        // the progress dialog shown below.
        ParentHelper parentHelper = HelperCenter.get(ParentHelper.class, this, GET_STUDENT_SUCC);
        parentHelper.setErrorCallbackEvent(GET_STUDENT_FAILED);
        parentHelper.queryChildInfos(currentStudent.getPassportId());
        showProgressDialogCancelByTimeout("");
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        currentHomework = getModelFromIntent(HomeWork.class);
        currentStudent = getModelFromIntent(Student.class);
        // getExtras() is dereferenced directly, and the extra is cast to ClazzStatus; a missing
        // key gives null.
        currentClazzStatus = (ClazzStatus) getIntent().getExtras().get("KEY_CLAZZ_STATUS");
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(getString(R.string.homework_detail));
        // Only the text is set here. Whether the right layout is shown is decided later by
        // setRightLayout.
        setTitleRightText(getString(R.string.rank_list_activity_name));
    }

    @OnClick(R.id.lib_title_right_layout)
    void jumpToRankingActivity(View view){
        preventViewMultipleClick(view);
        getActivityJumper()
                .add("KEY_HOMEWORK", currentHomework)
                .add("KEY_STUDENT", currentStudent)
                .to(RankListActivity.class).jump();
    }

    @OnEvent(GET_STUDENT_SUCC)
    void getStudentSucc(Student baseAccount){
        // The refreshed student replaces the one from the intent, and its passport id is used for
        // the homework query. Without a homework, no query is sent, but the access log is still
        // sent.
        currentStudent = baseAccount;
        if(null != currentHomework){
            getHelper(GET_HOMEWORK, HomeworkHelper.class).getParentHomeworkAllRelated(currentHomework.getId(), currentHomework.getClazzId(), currentStudent.getPassportId());
        }
        KibanaUtils.sendActivityAccessLog(stopWatch, this, pageKibanaLogEvent);
    }

    @OnEvent(GET_HOMEWORK)
    void getHomeworkSucc(HomeWork homework){
        hideProgressDialog();
        // Times only the view rebuild after the dialog is hidden. The elapsed milliseconds are
        // logged at the end of this method.
        Stopwatch stopwatch = Stopwatch.createStarted();
        currentHomework = homework;
        currentHomeworkResult = homework.getMyHomeworkResultByHomework();

        // With no result yet, both rates show 0 and the correct rate is not marked as not-started.
        if (null == currentHomeworkResult) {
            finishRatingCorrectRatingBar.setFinishRate(0);
            finishRatingCorrectRatingBar.setCorrectRate(0,false);
        } else {
            finishRatingCorrectRatingBar.setFinishRate(currentHomeworkResult.getFinishRate());
            finishRatingCorrectRatingBar.setCorrectRate(currentHomeworkResult.getAvgScore(), currentHomeworkResult.isNotStart());
        }

        setUrgeTip();
        setFavTips();
        setRightLayout();
        // Clearing both containers first keeps a reload, for example after onActivityResult, from
        // adding duplicate rows.
        pgResultsLayout.removeAllViews();
        extendUnitResultsLayout.removeAllViews();
        if(CollectionUtils.isNotEmpty(currentHomework.getHomeworkPackageGroups())){
            for (HomeworkPackageGroup homeworkPackageGroup : currentHomework.getHomeworkPackageGroups()) {
                PackageGroupItemView packageGroupItemView = initPackageGroupItemView(homeworkPackageGroup);
                // without a homework result every package counts as not finished
                HomeworkPackageGroupResult homeworkPackageGroupResult = null == currentHomeworkResult ? null
                        : homeworkPackageGroup.getRelatedPGResult(currentHomeworkResult.getHomeworkPackageGroupResults());
                // A group with no matching result lists every one of its packages as not finished.
                if(null == homeworkPackageGroupResult){
                    addNotFinishedPackageItemViews(homeworkPackageGroup, packageGroupItemView);
                }else{
                    // Each package is paired with its own result. The result is copied into the
                    // package before the view type is chosen, because setDataForPGHasResults reads
                    // the package.
                    Map<HomeworkPackage, HomeworkPackageResult> pgResultMaps = homeworkPackageGroupResult.getPackageResultMap(homeworkPackageGroup);
                    for (Map.Entry<HomeworkPackage,HomeworkPackageResult> pgResultEntry : pgResultMaps.entrySet()){
                        HomeworkPackage currentPackage = pgResultEntry.getKey();
                        HomeworkPackageResult currentPackageResult = pgResultEntry.getValue();
                        currentPackage.setPackageResultAndExerciseListToPackage(currentPackageResult);
                        setDataForPGHasResults(currentPackage,currentPackageResult,packageGroupItemView);
                    }
                }
                pgResultsLayout.addView(packageGroupItemView);
            }
        }
        // Extend units are shown in sorted order, and results are attached only when a homework
        // result exists. With three units, only the view at index 2 hides its bottom line.
        if(CollectionUtils.isNotEmpty(currentHomework.getHomeworkExtendUnits())){
            ExtendUnitManager extendUnitManager =  ExtendUnitManager.getInstance();
            List<ExtendUnit> extendUnits = currentHomework.getSortedExtendUnits();
            if (null != currentHomeworkResult) {
                extendUnitManager.setResultForExtendUnits(extendUnits, currentHomeworkResult.getHomeworkExtendUnitResults());
            }
            for (int i = 0; i < extendUnits.size(); i++) {
                final ExtendUnit extendUnit = extendUnits.get(i);
                final ExtendUnitWithResultItemView extendUnitWithResultItemView = new ExtendUnitWithResultItemView(this);
                // The setter captures this unit's own view, so comments load into that unit's
                // comment layout in display-only form.
                extendUnitWithResultItemView.displayModel(currentHomework.getCourseId(), extendUnit, currentStudent, new ExtendUnitWithResultItemView.CommentLayoutSetter() {
                    @Override
                    public void setCommentLayout(List<Comment> comments) {
                        extendUnitWithResultItemView.getCommentLayoutView().loadCommentsJustDisplay(comments);
                    }
                });
                if(i == extendUnits.size() -1){
                    extendUnitWithResultItemView.hideBottomLine();
                }
                extendUnitResultsLayout.addView(extendUnitWithResultItemView);
            }
        }

        stopwatch.stop();
        KibanaUtils.sendMethodCostTimeLog(stopwatch.elapsed(TimeUnit.MILLISECONDS), ParentHomeworkDetailActivity.class.getSimpleName(), "getHomeworkSucc");
    }

    @OnEvent(GET_STUDENT_FAILED)
    public void getStudentFailed(HelperError error){
        // An unbound child ends the screen after the toast. Any other error goes to the shared
        // handler.
        if (isNotParentOfChild(error)) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.child_is_unbound));
            //延时1.5s 等dialog展示后finish
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        } else {
            globalErrorHandler(error);
        }
    }

    @Override
    public void showShareView() {
        shareView.show();
    }

    @Override
    public CustomeShareBoardView getShareView() {
        return shareView;
    }

    private void setUrgeTip() {
        // The tip is shown only for urged homework that is not finished; otherwise it is hidden.
        if (currentHomeworkResult != null && currentHomeworkResult.isUrged() && !currentHomeworkResult.isFinished()) {
            ViewUtil.setVisible(urgeTip);
        } else {
            ViewUtil.setGone(urgeTip);
        }
    }

    private void setFavTips() {
        // The fav tip is shown only when a result exists and lists at least one favourited
        // resource. A null display name is formatted as empty text.
        if (currentHomeworkResult != null) {
            if (CollectionUtils.isNotEmpty(currentHomeworkResult.getFavResourceIds())) {
                ViewUtil.setVisible(favTips);
                String favTipText = String.format(getString(R.string.teacher_already_faved_homework),
                        currentStudent.getDisplayName() == null ? "" : currentStudent.getDisplayName());
                favText.setText(favTipText);
            } else {
                ViewUtil.setGone(favTips);
            }
        } else {
            ViewUtil.setGone(favTips);
        }
    }

    /**
     * This only ever makes the layout visible. It never hides it, so once shown it stays shown
     * across reloads.
     */
    private void setRightLayout() {
        if (currentHomework.needShowRightLayout()) {
            ViewUtil.setVisible(lib_title_right_layout);
        }
    }

    private PackageGroupItemView initPackageGroupItemView(HomeworkPackageGroup homeworkPackageGroup){
        return new PackageGroupItemView(this).setData(homeworkPackageGroup);
    }

    private PackageGroupItemView addNotFinishedPackageItemViews(HomeworkPackageGroup homeworkPackageGroup,PackageGroupItemView packageGroupItemView){
        for (HomeworkPackage homeworkPackage : homeworkPackageGroup.getHomeworkPackages()) {
            packageGroupItemView.addNotFinishedPackageView(homeworkPackage);
        }
        return packageGroupItemView;
    }

    /**
     * Chooses one of four row types from two flags, for example subjective with voice gives a
     * voice subjective row. The subjective text row is the only one built without the package
     * result.
     */
    private PackageGroupItemView setDataForPGHasResults(HomeworkPackage hp,HomeworkPackageResult hpr, PackageGroupItemView packageGroupItemView){
        if(hp.isSubjective()){
            if(hp.isVoicePackage()){
                packageGroupItemView.addVoiceSubjectiveView(hp,hpr);
            }else{
                packageGroupItemView.addTextSubjectiveView(hp);
            }
        }else{
            if(hp.isVoicePackage()){
                packageGroupItemView.addVoiceObjectiveView(hp,hpr);
            }else{
                packageGroupItemView.addNoVoiceObjectiveView(hp,hpr);
            }
        }
        return packageGroupItemView;
    }

    @OnClick(R.id.how_to_study_online_tip)
    void onHowToStudyOnlineTipClick(View view){
        preventViewMultipleClick(view);
        // Opens the online-study help screen with the current student under KEY_STUDENT.
        getActivityJumper().to(HowToStudyOnlineActivity.class).add("KEY_STUDENT", currentStudent).jump();
    }

    @Override
    protected void customHandleQuitClazzError(String errorMessage) {
        // A quit-class error is handed to StudentManager together with the student shown here.
        StudentManager.getInstance().handleStudentQuitClazz(currentStudent, errorMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads by repeating the whole child query and homework query chain.
        if (resultCode == RESULT_OK && requestCode == REQUEST_DO_HOMEWORK) {
            initData();
        }
    }
}
