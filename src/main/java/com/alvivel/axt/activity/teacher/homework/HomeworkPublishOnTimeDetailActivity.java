/*
 * Shows a teacher the details of a homework scheduled for timed publishing, reusing the assignment
 * confirmation screen of the parent class. onCreate hides the controls for choosing a time and
 * confirming, shows the scheduled-time row, and puts a "more" icon in the title bar. Tapping that
 * icon asks for confirmation and then requests deletion of the unpublished homework. On success
 * the teacher is sent to the class detail screen. getData fetches the homework with related data,
 * and its success event fills the course list, the scheduled time and the pay bar, then sends an
 * access log.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.content.DialogInterface;
import android.os.Bundle;

import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.HomeWorkManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.dto.DataToAssignHomework;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;

public class HomeworkPublishOnTimeDetailActivity extends ConfirmClazzHomeworkAssignActivity {
    public static final String GET_HOMEWORK_SUCC = "GET_HOMEWORK_SUCC";
    /**
     * The value ends with a space. The annotation below uses this same constant, so dispatch still
     * matches.
     */
    public static final String DELETE_HOMEWORK_SUCC = "DELETE_HOMEWORK_SUCC ";
    public static final String DELETE_HOMEWORK_SUCC_ERR = "DELETE_HOMEWORK_SUCC_ERR";

    /**
     * Both ids are set in handleBundleData from the intent extras.
     */
    private String clazzId;
    private String homeworkId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The homework is already scheduled, so the switch, time picker, confirm button and right
        // title text are hidden.
        ViewUtil.setGone(switchLayout);
        ViewUtil.setGone(publishTime);
        ViewUtil.setGone(publishTime);
        ViewUtil.setGone(confirmPublishBtn);
        ViewUtil.setGone(lib_title_right_text);

        ViewUtil.setVisible(displayOnTimePublish);

        ViewUtil.setVisible(lib_title_right_layout);
        ViewUtil.setVisible(lib_title_right_icon);
        lib_title_right_icon.setImageResource(R.drawable.icon_more);

        // Needs clazzId to be set before this point. Its only assignment in this class is in
        // handleBundleData.
        Clazz clazz = ClazzManager.getInstance().getClazzById(clazzId);
        setDoubleLineMiddleTitle(getString(R.string.on_time_homework_detail), clazz.getDisplayName());
    }

    @OnClick(R.id.lib_title_right_layout)
    public void deleteHomework() {
        // The cancel button only closes the dialog. The confirm button sends the delete request,
        // and nothing local changes until the success event arrives.
        DialogUtil.showAlert("",
                getString(R.string.confirm_to_delete_homework),
                getString(R.string.cancel),
                getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getHelper(DELETE_HOMEWORK_SUCC, HomeworkHelper.class).deleteUnPublishedHomework(clazzId, homeworkId);
                    }
                });
    }

    @OnEvent(DELETE_HOMEWORK_SUCC)
    public void setDeleteHomeworkSucc(DataMap dataMap) {
        // Looks up the class again by id, so the class detail screen receives the Clazz object
        // under KEY_CLAZZ.
        Clazz clazz = ClazzManager.getInstance().getClazzById(clazzId);
        getActivityJumper().to(TeacherClazzDetailActivity.class)
                .add("KEY_CLAZZ", clazz).jump(true);
    }

    @OnEvent(DELETE_HOMEWORK_SUCC_ERR)
    public void setDeleteHomeworkSuccErr(HelperError error) {
        // Only a 404 produces a message, saying the scheduled homework was already deleted. Other
        // error codes are ignored here.
        if (error.getHTTPCode() == 404) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.on_time_homework_deleted));
        }
    }

    @Override
    protected void handleBundleData() {
        Bundle extras = this.getIntent().getExtras();
        clazzId = extras.getString("KEY_CLAZZ_ID");
        homeworkId = extras.getString("KEY_HOMEWORK_ID");
    }

    @Override
    protected void getData() {
        // The comma-separated include list names the related records to fetch along with the
        // homework. The progress dialog cannot be cancelled and is closed by the success handler.
        getHelper(GET_HOMEWORK_SUCC, HomeworkHelper.class).getClazzHomeworkById(clazzId, homeworkId,
                null,
                "students,courses,homework_units,homework_package_groups,homework_packages,homework_results,homework_package_group_results,homework_package_results,fav_resources");
        showProgressDialogNotCancelable();
    }

    @OnEvent(GET_HOMEWORK_SUCC)
    public void setGetHomeworkSucc(HomeWork homework) {
        hideProgressDialog();
        // For a null homework, only the progress dialog is closed: nothing is displayed and no
        // access log is sent.
        if (homework == null) {
            return;
        }
        // The course list is built from the homework itself, with the current time string passed
        // alongside.
        homeworkAssignList.loadCourseList(AxtDateTimeUtils.getNowWithTimeStr(), DataToAssignHomework.changeDataToListByHomework(homework), false);
        displayOnTimePublish.setValueText(AxtDateTimeUtils.changeDateTimeNoSecondStrFormatter(homework.getPublishedAt()));

        // The pay title bar is shown only when the homework's package groups include one of the
        // specified pay groups.
        if (HomeworkPackageGroup.containsSpecifiedPayPackageGroup(homework.getHomeworkPackageGroups())) {
            payTitleBar.showPayTitleBar();
        }
        KibanaUtils.sendActivityAccessLog(stopWatch, this, pageKibanaLogEvent);
    }

    @Override
    protected void customHandleHomeworkDeleteError() {
        // Removes this homework from the local HomeWorkManager by its id.
        HomeWorkManager.getInstance().deleteHomeworkWithClazzStatus(homeworkId);
    }
}
