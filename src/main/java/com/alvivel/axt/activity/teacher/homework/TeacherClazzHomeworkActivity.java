/*
 * Shows one homework assigned to a class for the teacher: a summary header, the marking status, a
 * remind-all button, a share action, and pages of students grouped by completion status. onCreate
 * reads the class id and either a HomeWork object or a homework id from the intent extras. It
 * draws whatever it can from a passed object, then asks the server for the full homework. The
 * reply arrives at setGetHomeworkSucc through the GET_HOMEWORK_SUCC event; that method replaces
 * the homework, refreshes the header and builds the tab pages. The homework, the class id and the
 * unmarked passport ids are shared state, which the click handlers forward to the detail and
 * batch-marking screens.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.HomeWorkManager;
import com.alvivel.axt.im.view.HomeworkStatusFragmentAdapter;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.AxtViewUtil;
import com.alvivel.axt.view.CustomViewPager;
import com.alvivel.axt.view.custom.DoubleImageTextButton;
import com.alvivel.axt.view.slidingtab.SlidingTabLayout;
import com.google.common.collect.Lists;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class TeacherClazzHomeworkActivity extends MainFrameActivity {

    public static final String GET_HOMEWORK_SUCC = "GET_HOMEWORK_SUCC";
    public static final String HOMEWORK_DETAIL_HAS_SHOWED_MASK = "HOMEWORK_DETAIL_HAS_SHOWED_MASK";
    public static final String REMIND_SUCC = "REMIND_SUCC";
    public static final String REMIND_FAILED = "REMIND_FAILED";
    /**
     * Request code used when the batch-marking screen is started; 1 << 7 is 128.
     */
    private static int MARK_HOMEWORK = 1 << 7;
    @BindView(R.id.homework_count_and_time)
    TextView homeworkCountAndTime;

    @BindView(R.id.course_name)
    TextView courseName;

    @BindView(R.id.check_detail)
    TextView checkDetail;

    @BindView(R.id.text_time)
    TextView textTime;

    @BindView(R.id.x_need_to_mark)
    TextView xNeedToMark;

    @BindView(R.id.mark_homework)
    Button markHomework;

    @BindView(R.id.batch_mark_layout)
    LinearLayout batchMarkLayout;

    @BindView(R.id.urge)
    DoubleImageTextButton urgeHomework;

    @BindView(R.id.custom_view_pager)
    CustomViewPager vpPager;

    @BindView(R.id.tab_layout)
    SlidingTabLayout pagerTab;

    @BindView(R.id.share_view)
    View shareView;

    FragmentPagerAdapter adapter;
    String clazzId;
    String homeworkId;
    /**
     * Starts as an empty ArrayList so the detail button can pass a list before the server reply
     * arrives. setGetHomeworkSucc replaces it with the homework's unmarked passport ids.
     */
    List<String> markablePassportIds = Lists.newArrayList();
    /**
     * Holds the intent's extras. setMarkHomework later writes into this same bundle, so the
     * marking screen also receives the original keys.
     */
    Bundle bundle;
    /**
     * The initial instance is overwritten in onCreate and becomes null when the caller passed no
     * KEY_HOMEWORK.
     */
    HomeWork homework = new HomeWork();
    Clazz clazz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_homework);
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        clazzId = bundle.getString("KEY_CLAZZ_ID");
        // Null when the caller sent only KEY_HOMEWORK_ID. syncHomework and getHomeworkId fall back
        // to that id in this case.
        homework = (HomeWork) bundle.get("KEY_HOMEWORK");
        homeworkId = bundle.getString("KEY_HOMEWORK_ID");
        clazz = ClazzManager.getInstance().getClazzById(clazzId);
        setDoubleLineMiddleTitle(getString(R.string.homework), clazz.getDisplayName());
        urgeHomework.setFirstBtnVisible(View.GONE);

        // With a passed homework the header is drawn at once; otherwise it waits for the reply.
        // markablePassportIds is still empty at this point, so the mark button starts disabled.
        if (homework != null) {
            updateClazzDetailUI();
        }
        AxtViewUtil.setViewDisplayByEndClazz(urgeHomework, batchMarkLayout);
        pagerTab.setCustomTabView(R.layout.tab_top_layout, 0);
        pagerTab.setSelectedIndicatorColors(getResources().getColor(R.color.blue_text));
        pagerTab.setDividerColors(getResources().getColor(R.color.transparence));
        // Always runs, even when a homework object was passed, so the screen is redrawn with the
        // related collections listed in the request.
        syncHomework();
    }

    private void syncHomework() {
        // Prefers the passed object's id over the raw extra. The result goes to
        // setGetHomeworkSucc, which also closes the progress dialog opened below.
        getHelper(GET_HOMEWORK_SUCC, HomeworkHelper.class)
                .getClazzHomeworkById(clazzId,
                        homework == null ? homeworkId : homework.getId(),
                        null,
                        "students,courses,homework_units,homework_package_groups,homework_packages,homework_results,homework_package_group_results,homework_package_results,fav_resources");
        showProgressDialogCancelByTimeout("");
    }

    /**
     * Uses the same fallback as syncHomework; the share path and the delete-error path need it.
     */
    private String getHomeworkId() {
        return homework == null ? homeworkId : homework.getId();
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.homework);
    }

    @OnEvent(REMIND_SUCC)
    public void UrgeHomeworkSucc(DataMap dataMap) {
        hideProgressDialog();
        AxtUtil.showSuccToastInCenter(TeacherClazzHomeworkActivity.this, getString(R.string.remind_succ));
        setUrged();
    }

    /**
     * 设置布置作业中未催促的按钮
     */
    private void setNeedUrge() {
        urgeHomework.setSecondIcon(R.drawable.icon_bell_gray);
        urgeHomework.setClickable(true);
        urgeHomework.setSecondTextColor(getColorByResId(R.color.gray_text));
        urgeHomework.setSecondButtonClickable(true);
        // The listener reads homework when clicked, so it targets whichever homework the latest
        // server reply installed. Failures are reported under REMIND_FAILED, not the success
        // event.
        urgeHomework.setSecondOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkHelper helper = getHelper(REMIND_SUCC, HomeworkHelper.class);
                helper.setErrorCallbackEvent(REMIND_FAILED);
                helper.remindAllStudents(clazzId, homework.getId());
                showProgressDialogCancelByTimeout("");
            }
        });
        urgeHomework.setSecondText(homework.getIsNeedRemindStr());
    }

    /**
     * Greyed state shown after a reminder or when no reminder is needed. Only the second button's
     * clickability is turned off; the view-level clickable flag set in setNeedUrge is left as it
     * was.
     */
    private void setUrged() {
        urgeHomework.setSecondIcon(R.drawable.icon_bell_gray_disable);
        urgeHomework.setSecondButtonClickable(false);
        urgeHomework.setSecondTextColor(getColorByResId(R.color.gray_text_cd));
        urgeHomework.setSecondText(getString(R.string.urged));
    }

    @OnEvent(GET_HOMEWORK_SUCC)
    public void setGetHomeworkSucc(HomeWork homework) {
        hideProgressDialog();
        if (homework == null) {
            return;
        }
        this.homework = homework;
        markablePassportIds = homework.getUnmarkedPassportIds();
        updateClazzDetailUI();
        // The student list comes from the local class cache by class id, not from this reply.
        List<Student> studentList = ClazzStudentManager.getInstance().getStudentsByClazzId(clazzId);
        setFragment(this.homework, studentList, this.homework.getHomeworkResults());

        // The access log is sent once the homework has loaded, timed by the inherited stopwatch.
        KibanaUtils.sendActivityAccessLog(stopWatch, this, pageKibanaLogEvent);
    }

    /**
     * Redraws the header from the current homework. It is called from onCreate with the passed
     * object and again after every server reply.
     */
    private void updateClazzDetailUI() {
        int unmarkedCount = homework.getUnmarkedCount();
        // A zero or negative count disables marking and shows 0 in the text.
        if (unmarkedCount > 0) {
            markHomework.setEnabled(true);
            xNeedToMark.setText(String.format(this.getString(R.string.x_student_unmark), unmarkedCount));
        } else {
            markHomework.setEnabled(false);
            xNeedToMark.setText(String.format(this.getString(R.string.x_student_unmark), 0));
        }
        // The button also needs at least one markable id. For example, unmarkedCount 3 with an
        // empty list leaves it disabled while the text still reports 3.
        if (CollectionUtils.isEmpty(markablePassportIds)) {
            markHomework.setEnabled(false);
        }

        if (homework.isNeedRemind()) {
            setNeedUrge();
        } else {
            setUrged();
        }

        shareView.setVisibility(homework.isOralHomework() ? View.VISIBLE : View.GONE);
        // The listener reads homework when clicked, so a later reply changes the shared name.
        shareView.setOnClickListener(view -> share(homework.getName()));

        if (!homework.isNeedRemind()) {
            setUrged();
        }

        // The total time is stored in seconds and converted to minutes for display.
        homeworkCountAndTime.setText(String.format(this.getString(R.string.package_num_total_cost_time),
                homework.getPackageGroupsNum(),
                AxtUtil.convertSecondsToMinutes(homework.getTotleTime())));
        courseName.setText(this.homework.getName());

        textTime.setText(
                AxtDateTimeUtils.getAxtDisplayDateTime(this, this.homework.getPublishedAt()));
    }

    @OnClick(R.id.check_detail)
    public void setCheckDetail() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("KEY_PASSPORT_IDS", (ArrayList<String>) markablePassportIds);
        bundle.putString("KEY_CLAZZ_ID", clazzId);
        bundle.putSerializable("KEY_HOMEWORK", homework);
        ActivityUtil.jump(this, ClazzHomeworkContentDetailActivity.class, bundle);
    }

    @OnClick(R.id.mark_homework)
    public void setMarkHomework() {
        // Writes into the extras bundle kept from onCreate, so KEY_CLAZZ_ID and the other original
        // extras go along too. MARK_HOMEWORK identifies the result of this launch.
        bundle.putStringArrayList("KEY_PASSPORT_IDS", (ArrayList<String>) markablePassportIds);
        bundle.putSerializable("KEY_HOMEWORK", homework);
        bundle.putInt("FROM_WHERE", 2);
        ActivityUtil.jump(this, BatchMarkingHomeworkActivity.class, MARK_HOMEWORK, bundle);
    }

    /**
     * Picks the first tab whose count is positive, in the order finished, started, not started; if
     * all three are zero it stays on tab 0. For example, counts 0, 2, 5 select index 1. A new
     * adapter is built on every call.
     */
    public void setFragment(HomeWork homeWork, List<Student> students, List<HomeWorkResult> homeWorkResultList) {
        int finishedCount = homeWork.getFinishedStudentsCount();
        int unfinishedCount = homeWork.getStartedStudentsCount();
        int noStartCount = homeWork.getNoStartCount();

        int selectData = 0;
        List<Integer> statusList = new ArrayList<>(3);
        statusList.add(finishedCount);
        statusList.add(unfinishedCount);
        statusList.add(noStartCount);
        for (int index = 0; index < statusList.size(); index++) {
            if (statusList.get(index) > 0) {
                selectData = index;
                break;
            }
        }
        adapter = new HomeworkStatusFragmentAdapter(getFragmentManager(), homeWork, students, homeWorkResultList);
        vpPager.setAdapter(adapter);
        pagerTab.setViewPager(vpPager);
        // The tab strip is attached to the pager before the page is selected, so the indicator
        // follows the selection.
        vpPager.setCurrentItem(selectData);
    }

    @Override
    protected void customHandleHomeworkDeleteError() {
        HomeWorkManager.getInstance().deleteHomeworkWithClazzStatus(getHomeworkId());
    }

    /**
     * Shows the mask layout only while the stored flag is false, and sets the flag right after
     * showing it, so later calls skip the mask.
     */
    private void showMask() {
        boolean isShowedMask = AxtConfiguration.get(getShowMaskKey(), false);
        if (!isShowedMask) {
            AxtUtil.showMask(this, R.layout.homework_detail_mask);
            AxtConfiguration.put(getShowMaskKey(), true);
        }
    }

    private void share(String homeworkName) {
        // Shows a toast and stops when the WeChat app is not installed. Otherwise it builds a
        // mini-program message whose path is formatted with the homework id and whose title holds
        // the class name and the homework name, then sends it to a chat session.
        IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_appid));
        if (!api.isWXAppInstalled()) {
            DialogUtil.showToast(getString(R.string.no_wechat));
            return;
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.userName = getString(R.string.mini_program_id);
        miniProgramObj.path = getString(R.string.mini_program_path, getHomeworkId());

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = getString(R.string.wechat_share_title, clazz.getDisplayName(), homeworkName);
        msg.description = "this is miniProgram's description";

        // The bitmap is recycled only after it has been converted to bytes for thumbData.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_wechat_share);
        byte[] bytes = AxtUtil.bmpToBytes(bmp);
        msg.thumbData = bytes;
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * Returns one fixed key, so the mask flag is shared by every homework and class.
     */
    private String getShowMaskKey() {
        return HOMEWORK_DETAIL_HAS_SHOWED_MASK;
    }
}
