/*
 * Shows a teacher's view of one class work and its student scores, with a title menu to edit or
 * delete it. It supplies the local and remote loads to the base detail activity. The local copy
 * comes from ClazzWorkManager. The remote request answers with the GET_STUDENT_WORK_SCORES_SUCC
 * event, which replaces currentClazzWork, refreshes the score rows and sends an access log. A
 * confirmed delete sends a request whose DELETE_CLAZZ_WORK_SUCC event hides the progress dialog,
 * shows a toast, returns RESPONSE_CODE_DATA_CHANGED and finishes.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.ClazzWorkManager;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.retrofitservice.helper.ClazzWorkHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtViewUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 老师看到的作业详情页面.
 */
public class TeacherClazzWorkDetailActivity extends BaseTeacherClazzWorkDetailActivity {

    public static final String DELETE_CLAZZ_WORK_SUCC = "DELETE_CLAZZ_WORK_SUCC";
    public static final String GET_STUDENT_WORK_SCORES_SUCC = "GET_STUDENT_WORK_SCORES_SUCC";
    public static final String GET_STUDENT_WORK_SCORES_FAILED = "GET_STUDENT_WORK_SCORES_FAILED";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTopTitleBar() {
        setDoubleLineMiddleTitle(getString(R.string.clazz_work_detail), currentClazz.getName());
        makeRightButtonToIconButton(R.drawable.icon_more);
        // AxtViewUtil decides whether the more button is shown, based on whether the class has
        // ended.
        AxtViewUtil.setViewDisplayByEndClazz(lib_title_right_layout);
    }

    @Override
    protected ClazzWork getClazzWorkLocal() {
        // Looks up the cached work by class id and work id.
        return ClazzWorkManager.getInstance().getClazzWorkById(currentClazz.getId(), currentClazzWork
                                                                       .getId(), null);
    }

    /**
     * The helper's result arrives as the GET_STUDENT_WORK_SCORES_SUCC event, which
     * getWorkScoresSucc handles.
     */
    @Override
    protected void getClazzWorkRemote() {
        //远程根据id获取作业，包含详细的成绩列表
        getHelper(GET_STUDENT_WORK_SCORES_SUCC, ClazzWorkHelper.class).getClazzWorkById(currentClazzWork, currentClazz);
    }

    /**
     * Assigns the fetched work before setStudentWorkScores and the adapter refresh run. The access
     * log is sent only here, after the remote scores arrive, using stopWatch and
     * pageKibanaLogEvent from the base activity.
     */
    @OnEvent(GET_STUDENT_WORK_SCORES_SUCC)
    void getWorkScoresSucc(ClazzWork newClazzWork) {
        currentClazzWork = newClazzWork;
        setStudentWorkScores();
        adapter.notifyDataSetChanged();
        KibanaUtils.sendActivityAccessLog(stopWatch, this, pageKibanaLogEvent);
    }

    /**
     * Hook for a deleted-work error: drops the local work, with its scores and comments, by id.
     */
    @Override
    protected void customHandleClazzWorkDeletedError() {
        ClazzWorkManager.getInstance().deleteWithWorkScoreAndComment(currentClazzWork.getId());
    }

    /**
     * Only the teacher who owns the work, meaning the current role id equals its teacher id, gets
     * Delete; others get Edit alone. Index 0 is Edit in both menus and 1 is Delete. Delete asks
     * for confirmation, then sends the request and shows a progress dialog that
     * deleteClazzWorkSucc hides.
     */
    @OnClick(R.id.lib_title_right_layout)
    void onRightTitleClick(final View view) {
        if (StringUtils.equals(AxtApplication.getCurrentUserRoleId(), currentClazzWork.getTeacherId())) {
            DialogUtil.showListDialog(this, "", new String[]{getString(R.string.edit), getString(R.string.delete)}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        editClazzWork();
                    } else if (which == 1) {
                        DialogUtil.showAlertWithCancelAndConfirm(getString(R.string.confirm_to_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteClazzWork();
                                showProgressDialogCancelByTimeout("");
                            }
                        });
                    }
                }
            });
        } else {
            DialogUtil.showListDialog(this, "", new String[]{getString(R.string.edit)}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        editClazzWork();
                    }
                }
            });
        }
    }

    /**
     * Passes the class and work under the keys that TeacherEditClazzWorkActivity reads; it casts
     * KEY_CLAZZ_WORK to ClazzWork.
     */
    private void editClazzWork() {
        getActivityJumper().to(TeacherEditClazzWorkActivity.class)
                .add("KEY_CLAZZ", currentClazz)
                .add("KEY_CLAZZ_WORK", currentClazzWork)
                .jump();
    }

    public void deleteClazzWork() {
        getHelper(DELETE_CLAZZ_WORK_SUCC, ClazzWorkHelper.class).deleteClazzWorkById(currentClazzWork, currentClazz);
    }

    /**
     * Reports RESPONSE_CODE_DATA_CHANGED with an empty intent to the caller before closing.
     */
    @OnEvent(DELETE_CLAZZ_WORK_SUCC)
    void deleteClazzWorkSucc(DataMap dataMap) {
        hideProgressDialog();
        AxtDialogUtil.showSuccToastWithImage(getString(R.string.delete_successful));
        setResult(RESPONSE_CODE_DATA_CHANGED, new Intent());
        finish();
    }
}
