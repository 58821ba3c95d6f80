/*
 * Shows a student's homework package result screen and, when needed, offers three visa options
 * paid through Alipay. onCreate reads ids from the intent extras, loads the homework, package
 * group and package records through the local managers, asks helpers for price info and a fresh
 * student, then sets which layouts are visible. Helper replies come back to the @OnEvent methods
 * by the string tag given to getHelper. The GET_STUDENT reply re-runs the visa display decision
 * with the new student. Tapping a visa option builds an order, gets it signed, hands it to Alipay,
 * and PAY_SUCCESS_EVENT finishes the screen with RESULT_OK.
 */
package com.alvivel.axt.activity.parent.task;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.BaseParentActivity;
import com.alvivel.axt.ext.app.data.local.HomeWorkManager;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageGroupManager;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageGroupResultManager;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageManager;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageResultManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.Order;
import com.alvivel.axt.model.PriceInfo;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.payment.alipay.AlipayPayment;
import com.alvivel.axt.service.AlipayOrderHelper;
import com.alvivel.axt.service.ChargeHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.view.CommentLayoutView;
import com.alvivel.axt.view.ViewForOpenVisa;
import com.alvivel.axt.view.ViewForResultWithStarAndText;
import com.alvivel.axt.view.VoicePlayerWithProgressbar;

import java.util.List;

public class BaseOpenVisaActivity extends BaseParentActivity {

    public final static int RA_AND_DIALOGUE = 5;
    /**
     * Tag that sends the ParentHelper student reply to getStudent.
     */
    public final static String GET_STUDENT = "GET_STUDENT";
    /**
     * Tag that sends the ChargeHelper price list to setChargePrize.
     */
    public final static String GET_CHARGE_PRIZE = "GET_CHARGE_PRIZE";


    public final static int FC = 1;
    /**
     * Passed to AlipayOrderHelper with GET_SIGNED_ORDER_FAILED so that the signing result reaches
     * getSignedOrderSucc or getSignedOrderFailed.
     */
    public static final String GET_SIGNED_ORDER_SUCC = "GET_SIGNED_ORDER_SUCC";
    public static final String GET_SIGNED_ORDER_FAILED = "GET_SIGNED_ORDER_FAILED";

    public static final int FT = 10;
    /**
     * First set from the local cache in refreshStudent, then replaced by getStudent.
     * setIsDiaplayOpenVisa calls getVisaType on it whenever a package group is loaded, so it must
     * be set by then.
     */
    protected Student student;

    protected HomeworkPackage homeworkPackage;
    protected HomeworkPackageResult homeworkPackageResult;

    protected HomeWork homeWork;

    protected HomeworkPackageGroup homeworkPackageGroup;
    protected HomeworkPackageGroupResult homeworkPackageGroupResult;

    /**
     * These ids come from the intent extras. getAllDbData may overwrite homeworkPackageGroupId and
     * homeworkPackageId with the ids stored on the loaded result records.
     */
    protected String clazzId;
    protected String homeworkId;
    protected String homeworkResultId;
    protected String homeworkPackageId;
    protected String homeworkPackageResultId;
    protected String homeworkPackageGroupId;
    protected String homeworkPackageGroupResultId;
    protected String passportId;

    @BindView(R.id.header_with_star_and_text)
    protected ViewForResultWithStarAndText headerWithStarAndText;

    @BindView(R.id.voice_player)
    protected VoicePlayerWithProgressbar voicePlayer;

    @BindView(R.id.charts_layout)
    protected LinearLayout chartsLayout;

    @BindView(R.id.chart_text)
    protected TextView chartText;

    @BindView(R.id.comment_layout)
    protected LinearLayout commentLayout;

    @BindView(R.id.comment_view)
    protected CommentLayoutView commentView;

    @BindView(R.id.null_expression)
    protected ImageView nullExpression;

    /**
     * The three purchasable visa options. setChargePrize fills them from price list indexes 0, 1
     * and 2, in that order.
     */
    @BindView(R.id.visa_half_year)
    ViewForOpenVisa visaHalfYear;
    @BindView(R.id.visa_one_year)
    ViewForOpenVisa visaOneYear;
    @BindView(R.id.visa_two_year)
    ViewForOpenVisa visaTwoYear;

    @BindView(R.id.open_visa_layout)
    protected LinearLayout openVisaLayout;

    @BindView(R.id.package_layout)
    protected LinearLayout packageLayout;

    @BindView(R.id.work_need_in_pad)
    protected TextView workNeedInPad;

    @BindView(R.id.parent_layout_for_package)
    protected LinearLayout parentLayoutForPackage;

    /**
     * Read from KEY_IS_OPEN_VISA. When true, the package layout is hidden, the visa layout is
     * always shown, and setDisplayOpenVisa skips the per-group decision.
     */
    protected boolean isOnlyOpenVisa;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_package);
        ButterKnife.bind(this);
        // Must come before getAllDbData, which only reads ids that were filled from the extras.
        handleBundleData();
        getAllDbData();
        syncChargePrize();
        // Runs after ButterKnife.bind because the display decision touches the bound views.
        refreshStudent();
        // Applied last. Because setDisplayOpenVisa does nothing in this mode, no later reply
        // overrides these visibilities.
        if (isOnlyOpenVisa) {
            packageLayout.setVisibility(View.GONE);
            openVisaLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws from the cached student at once, then asks for a fresh one. The reply arrives in
     * getStudent and triggers the same display update again.
     */
    protected void refreshStudent() {
        student = StudentManager.getInstance().getByPid(passportId);
        setDisplayOpenVisa();
        getHelper(GET_STUDENT, ParentHelper.class).queryChildByPassportId(passportId);

    }

    /**
     * With no extras, every id stays null and isOnlyOpenVisa stays false. Bundle.getBoolean also
     * gives false when its key is missing.
     */
    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        Bundle params = getIntent().getExtras();
        if (params != null) {
            isOnlyOpenVisa = params.getBoolean("KEY_IS_OPEN_VISA");
            passportId = params.getString("KEY_PASSPORT_ID");
            clazzId = params.getString("KEY_CLAZZ_ID");
            homeworkId = params.getString("KEY_HOMEWORK_ID");
            this.homeworkResultId = params.getString("KEY_HOMEWORK_RESULT_ID");
            this.homeworkPackageGroupResultId = params.getString("KEY_HOMEWORK_PACKAGE_GROUP_RESULT_ID");
            this.homeworkPackageGroupId = params.getString("KEY_HOME_WORK_PACKAGE_GROUP_ID");
            this.homeworkPackageResultId = params.getString("KEY_HOMEWORK_PACKAGE_RESULT_ID");
            this.homeworkPackageId = params.getString("KEY_HOME_WORK_PACKAGE_ID");
        }
    }

    /**
     * Each lookup runs only when its id is non-null. A loaded result record takes precedence over
     * the extras: with extras giving group result r1 and group g2, if r1 stores package group g1,
     * then g1 is the group that gets loaded. The package id is resolved the same way.
     */
    protected void getAllDbData() {
        if (clazzId != null && homeworkId != null) {
            this.homeWork = HomeWorkManager.getInstance().getClazzHomeWorkByClazzIdAndHomeworkId(clazzId, homeworkId);
        }
        if (homeworkPackageGroupResultId != null) {
            homeworkPackageGroupResult = HomeworkPackageGroupResultManager.getInstance().queryForId(homeworkPackageGroupResultId);
            if (homeworkPackageGroupResult != null) {
                homeworkPackageGroupId = homeworkPackageGroupResult.getPackageGroupId();
            }
        }

        if (homeworkPackageGroupId != null) {
            this.homeworkPackageGroup = HomeworkPackageGroupManager.getInstance().queryForId(homeworkPackageGroupId);
        }
        if (homeworkPackageResultId != null) {
            homeworkPackageResult = HomeworkPackageResultManager.getInstance().getHomeworkPackageResultWithComments(homeworkPackageResultId, false);
            if (homeworkPackageResult != null) {
                homeworkPackageId = homeworkPackageResult.getHomeworkPackageId();
            }
        }
        if (homeworkPackageId != null) {
            this.homeworkPackage = HomeworkPackageManager.getInstance().queryForId(homeworkPackageId);
        }
    }

    /**
     * Does nothing when no package group is loaded. The visa layout is shown only when the student
     * has no visa type and the group requires visa type "C". The header style then depends on
     * whether the group is a more-exercise or empty one.
     */
    protected void setIsDiaplayOpenVisa() {
        if (homeworkPackageGroup != null) {
            if (student.getVisaType() == null && homeworkPackageGroup.getRequireVisaType() != null && homeworkPackageGroup.getRequireVisaType().equals("C")) {
                openVisaLayout.setVisibility(View.VISIBLE);
            } else {
                openVisaLayout.setVisibility(View.GONE);
            }
            if (homeworkPackageGroup.isMoreExerciseOrEmptyPackageGroup()) {
                headerWithStarAndText.setMoreOrOtherExerciseDis(student, homeworkPackageGroup);
            } else {
                headerWithStarAndText.setBaseAndMoreListenDis(student, this, homeWork, homeworkPackage, homeworkPackageGroup);
            }
        }
    }

    /**
     * The price list arrives asynchronously in setChargePrize.
     */
    protected void syncChargePrize() {
        ChargeHelper chargeHelper = getHelper(GET_CHARGE_PRIZE, ChargeHelper.class);
        chargeHelper.getChargePriceInfo();
    }

    /**
     * Expects at least three entries, ordered half-year, one-year, two-year. Fewer entries would
     * throw IndexOutOfBoundsException from get.
     */
    @OnEvent(GET_CHARGE_PRIZE)
    public void setChargePrize(List<PriceInfo> priceInfos) {
        setPrizeAndDuration(visaHalfYear, priceInfos.get(0).getPrice(), priceInfos.get(0).getDuration());
        setPrizeAndDuration(visaOneYear, priceInfos.get(1).getPrice(), priceInfos.get(1).getDuration());
        setPrizeAndDuration(visaTwoYear, priceInfos.get(2).getPrice(), priceInfos.get(2).getDuration());
    }

    /**
     * Replaces the cached student and re-evaluates the visa layout and header with the fresh data.
     */
    @OnEvent(GET_STUDENT)
    public void getStudent(Student student) {
        this.student = student;
        setDisplayOpenVisa();
    }

    /**
     * Skipped in only-open-visa mode so the visibility forced in onCreate stays in place.
     */
    private void setDisplayOpenVisa() {
        if (!isOnlyOpenVisa) {
            setIsDiaplayOpenVisa();
        }
    }

    private void setPrizeAndDuration(ViewForOpenVisa viewForOpenVisa, int prize, int duration) {
        viewForOpenVisa.setDurationTime(duration);
        viewForOpenVisa.setPrize(prize);
    }

    /**
     * Builds a half-year order for passportId and has AlipayOrderHelper sign it. The result
     * returns through GET_SIGNED_ORDER_SUCC or GET_SIGNED_ORDER_FAILED.
     */
    @OnClick(R.id.visa_half_year)
    public void openHalfYearVisa() {
        ViewUtil.preventViewMultipleClick(visaHalfYear, 3000);

        Order order = Order.getHalfYearLevelCOrder(passportId);
        AlipayOrderHelper alipayOrderHelper = new AlipayOrderHelper(this, GET_SIGNED_ORDER_SUCC, GET_SIGNED_ORDER_FAILED);
        alipayOrderHelper.send(order);
    }


    /**
     * Same flow as openHalfYearVisa, using the one-year order.
     */
    @OnClick(R.id.visa_one_year)
    public void openOneYearVisa() {
        ViewUtil.preventViewMultipleClick(visaOneYear, 3000);

        Order order = Order.getOneYearLevelCOrder(passportId);
        AlipayOrderHelper alipayOrderHelper = new AlipayOrderHelper(this, GET_SIGNED_ORDER_SUCC, GET_SIGNED_ORDER_FAILED);
        alipayOrderHelper.send(order);

    }


    /**
     * Same flow as openHalfYearVisa, using the two-year order.
     */
    @OnClick(R.id.visa_two_year)
    public void openTwoYearVisa() {
        ViewUtil.preventViewMultipleClick(visaTwoYear, 3000);

        Order order = Order.getTwoYearLevelCOrder(passportId);
        AlipayOrderHelper alipayOrderHelper = new AlipayOrderHelper(this, GET_SIGNED_ORDER_SUCC, GET_SIGNED_ORDER_FAILED);
        alipayOrderHelper.send(order);
    }

    /**
     * The signed order string goes straight to the Alipay payment call. Success comes back as
     * PAY_SUCCESS_EVENT.
     */
    @OnEvent(GET_SIGNED_ORDER_SUCC)
    public void getSignedOrderSucc(String orderInfo) {
        AlipayPayment.getAlipayment(this).pay(orderInfo);
    }

    @OnEvent(GET_SIGNED_ORDER_FAILED)
    public void getSignedOrderFailed(HelperError error) {
        toastNetworkError(error);
    }

    /**
     * The Boolean is not read. Any delivery of this event returns RESULT_OK to the caller and
     * closes the screen.
     */
    @OnEvent("PAY_SUCCESS_EVENT")
    public void alipaySuccess(Boolean result) {
        setResult(RESULT_OK);
        finish();
    }
}
