/*
 * Shows the package contents of one homework for a class. For recommended homework it also offers
 * batch marking of the students listed as not yet marked. onCreate reads the class id, the
 * homework, a marked flag and the markable passport ids from the extras, requests the class's
 * package status through HomeworkHelper and shows a dialog that can time out. The reply under
 * GET_CLAZZ_HOMEWORK_PACKAGE_STATUS fills the package and extend views. finish is overridden so
 * that, when the marked flag is set, leaving this screen opens TeacherClazzHomeworkActivity.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.view.ExtendUnitDetailView;
import com.alvivel.axt.view.PackageGroupDetailView;

import java.util.List;

public class ClazzHomeworkContentDetailActivity extends MainFrameActivity {
    public static final String GET_CLAZZ_HOMEWORK_PACKAGE_STATUS = "GET_CLAZZ_HOMEWORK_PACKAGE_STATUS";
    /**
     * Request code used when opening the batch-marking screen.
     */
    private static int MARK_HOMEWORK = 128;

    @BindView(R.id.mark_homework)
    Button markHomework;
    @BindView(R.id.package_group_detail_view)
    PackageGroupDetailView packageGroupDetailView;
    @BindView(R.id.extend_unit_detail_view)
    ExtendUnitDetailView extendUnitDetailView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.x_need_to_mark)
    TextView xNeedToMark;
    @BindView(R.id.batch_mark_layout)
    LinearLayout batchMarkLayout;

    private HomeWork homework;
    private boolean isMarked = false;
    List<String> markablePassportIds;
    /**
     * Replaced by the intent's extras in onCreate. The values added in setMarkHomework therefore
     * go into the same bundle that carried the class id and passport ids.
     */
    private Bundle bundle = new Bundle();
    String clazzId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_content_detail);
        ButterKnife.bind(this);
        // The class id, marked flag and passport ids are read from the extras by literal keys.
        bundle = getIntent().getExtras();
        clazzId = bundle.getString("KEY_CLAZZ_ID");
        homework = getModelFromIntent(HomeWork.class);
        isMarked = bundle.getBoolean("KEY_IS_MARKED");
        markablePassportIds = getIntent().getExtras().getStringArrayList("KEY_PASSPORT_IDS");
        syncHomework();
        // Only recommended homework shows the batch-mark row. For example, with 3 markable ids the
        // button is enabled and the text is formatted with 3; with an empty list the button is
        // disabled and the text shows 0.
        if(homework.isRecommended()){
            if (markablePassportIds.size() > 0) {
                markHomework.setEnabled(true);
                xNeedToMark.setText(String.format(getString(R.string.x_student_unmark), markablePassportIds.size()));
            } else {
                markHomework.setEnabled(false);
                xNeedToMark.setText(String.format(getString(R.string.x_student_unmark), 0));
            }
        }else{
            batchMarkLayout.setVisibility(View.GONE);
        }
        // The dialog opens after syncHomework has sent the request, and the event handler closes
        // it.
        showProgressDialogCancelByTimeout("");
    }

    private void syncHomework() {
        // The helper is registered under GET_CLAZZ_HOMEWORK_PACKAGE_STATUS, so its reply arrives
        // at setGetClazzHomeworkPackageStatus.
        HelperCenter.get(HomeworkHelper.class, this, GET_CLAZZ_HOMEWORK_PACKAGE_STATUS).getClazzHomeworkPackagesStatus(clazzId, homework.getId());
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.homework_content_detail);
    }

    @OnEvent(GET_CLAZZ_HOMEWORK_PACKAGE_STATUS)
    public void setGetClazzHomeworkPackageStatus(HomeWork data) {
        hideProgressDialog();
        // The package view is built from the fetched status object. The extend view on the next
        // line is configured from the homework that came in the intent.
        packageGroupDetailView.loadPackageGroupList(null, data, null, scrollView, true, this, -1);
        extendUnitDetailView.configureWithData(homework);
    }

    @OnClick(R.id.mark_homework)
    public void setMarkHomework() {
        // The homework and FROM_WHERE 1 are added to the incoming extras, so the batch-marking
        // screen also receives the class id and passport ids.
        bundle.putSerializable("KEY_HOMEWORK", homework);
        bundle.putInt("FROM_WHERE", 1);
        ActivityUtil.jump(this, BatchMarkingHomeworkActivity.class, MARK_HOMEWORK, bundle);
    }

    @Override
    public void finish() {
        // When KEY_IS_MARKED was true, finishing jumps to TeacherClazzHomeworkActivity with the
        // class id and the homework, and super.finish is not called in that branch.
        if (isMarked) {
            getActivityJumper().to(TeacherClazzHomeworkActivity.class)
                    .add("KEY_CLAZZ_ID", clazzId)
                    .add("KEY_HOMEWORK", homework)
                    .jump(true);
        } else {
            super.finish();
        }
    }
}
