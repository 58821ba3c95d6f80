/*
 * Shows a class's details and lets the current passport holder join it. After the parent activity
 * sets up, the locally cached class is drawn at once, and a helper request tagged GET_REMOTE_CLAZZ
 * later delivers a fresh copy to updateUI through the matching @OnEvent tag. updateUI decides
 * whether the join button is shown disabled, hidden, or wired to operation, which posts a join
 * request on the application event bus. The reply reaches ChildJoinClazzResponseSubscriber, which
 * reports the outcome, may jump to another screen, and finishes this activity with RESULT_OK.
 */
package com.alvivel.axt.activity.clazzs.clazzinfo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.AnimationStartActivity;
import com.alvivel.axt.activity.parent.ParentHomeActivity;
import com.alvivel.axt.event.clazzs.Clazzs_get_clazz_by_id_response;
import com.alvivel.axt.event.pchildren.Child_join_clazz_request;
import com.alvivel.axt.event.pchildren.Child_join_clazz_response;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.event.common.EventStatus;

public class ClazzInfoViewAndJoinActivity extends ClazzInfoViewActivity implements IClazzJoin {
    public static final String GET_REMOTE_CLAZZ = "GET_REMOTE_CLAZZ";
    private Student student;
    private boolean isFromRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false, so a successful join with jump code 1 goes to the parent
        // home screen rather than the start screen.
        isFromRegister = getIntent().getExtras().getBoolean("KEY_IS_FROM_REGISTER");
        // Draws whatever copy is cached locally right away; updateUI ignores a null result, so an
        // uncached class leaves the screen unchanged.
        updateUI(ClazzManager.getInstance().queryForId(clazzId)); // 刷新
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        student = (Student) getIntent().getExtras().getSerializable("KEY_STUDENT");
        // A missing FROM_ACTIVITY_CODE reads as 0; only the value 1 triggers a screen jump after a
        // successful join.
        jumpTargetCode = getIntent().getExtras().getInt("FROM_ACTIVITY_CODE");
    }

    @Override
    public void init(String clazzId) { // 获取远程班级详情
        getHelper(GET_REMOTE_CLAZZ, ClazzHelper.class).getLocalOrRemoteWithCourse(clazzId);
    }

    @Override
    public void registerCommonSubscriber() {
        super.registerCommonSubscriber();
        CommonApplication.getEventBus().register(new ChildJoinClazzResponseSubscriber(this));
    }

    @Override
    @OnEvent(GET_REMOTE_CLAZZ)
    public void updateUI(Clazz clazz) {
        if (clazz != null) {
            super.updateUI(clazz);
            // Both conditions must hold to treat the student as already joined; an empty
            // passportId skips the membership lookup and falls through to the join path.
            if (Validator.isAllNotEmpty(passportId) && ClazzManager.getInstance().isStudentInClazz(passportId, clazzId)) {
                // In the joined case canJoin only decides visibility; the button is disabled with
                // the joined label either way.
                if (canJoin) {
                    ViewUtil.setVisible(JoinBtn);  // 显示并且禁用已加入按钮
                } else {
                    ViewUtil.setGone(JoinBtn);
                }
                JoinBtn.setEnabled(false);
                JoinBtn.setText(getString(R.string.join_clazz_joined));
            } else if (canJoin) {
                operation();
            }
        }
    }

    @Override
    public void operation() {
        JoinBtn.setVisibility(View.VISIBLE);
        JoinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time against the clazz field, so a closed class is refused
                // before any progress dialog or request appears.
                if (clazz.isClosed()) {
                    DialogUtil.showToast("班级已过期，请添加其他班级");
                    return;
                }
                // The dialog cannot be dismissed by the user; it stays until the response
                // subscriber hides it.
                showProgressDialogNotCancelable(getString(R.string.processing_please_wait));
                Child_join_clazz_request request = new Child_join_clazz_request();
                request.clazz_id = clazzId;
                request.passport_id = passportId;
                CommonApplication.getEventBus().post(request);
            }
        });
    }

    /**
     * Handles the join reply: success shows a toast and, only when jumpTargetCode is 1, jumps to
     * the start screen after registration or to the parent home screen otherwise.
     */
    class ChildJoinClazzResponseSubscriber extends SelfUnregisterSubscriber {

        protected ChildJoinClazzResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Child_join_clazz_response event) {
            Log.e("加入班级返回结果", "" + event.statusCodeSub);
            hideProgressDialog();
            if (event.statusCode == EventStatus.success) {
                DialogUtil.showToast(getString(R.string.join_clazz_joined_success));
                if (jumpTargetCode == 1) {
                    if (isFromRegister) {//从注册界面（小孩）跳转过来
                        ActivityUtil.jump(ClazzInfoViewAndJoinActivity.this, AnimationStartActivity.class, 0, null, true);
                    } else {
                        ActivityUtil.jump(ClazzInfoViewAndJoinActivity.this, ParentHomeActivity.class, 48, null, true);
                    }
                }
            } else {
                Log.e("加入班级返回结果", "错误的case");
                // A sub-status of 403 gets the member-full message; any other failure shows the
                // server's description as sent.
                if (event.statusCodeSub == 403) {
                    DialogUtil.showToast(getString(R.string.join_clazz_member_full));
                } else {
                    DialogUtil.showToast(event.description);
                }
            }
            // Runs after both success and failure, so the caller sees RESULT_OK whatever the join
            // outcome was.
            setResult(RESULT_OK);
            finish();
        }
    }

    class GetClazzsByIdResponseSubscriber extends SelfUnregisterSubscriber {

        protected GetClazzsByIdResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * Only replies whose versionStamp equals this activity's hashCode are handled; success
         * redraws on the UI thread, and failure shows the description only when it is non-empty.
         */
        public void onEvent(final Clazzs_get_clazz_by_id_response event) {
            if (event.versionStamp == ClazzInfoViewAndJoinActivity.this.hashCode()) {
                if (event.statusCode == EventStatus.success) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(event.data);
                        }
                    });
                } else {
                    if (Validator.isAllNotEmpty(event.description)) {
                        DialogUtil.showToast(event.description);
                    }
                }
            }
        }
    }
}
