/*
 * A LinearLayout row showing one student's homework result: avatar, VIP badge, name, finish and
 * correct rates, and a collapsible list of package groups with their unit names. The constructor
 * inflates the layout and, when asked, wires a tap that toggles the group list and flips the arrow
 * icon; init then fills both parts from a HomeworkResultDetailVo. The popup and its anchor and
 * offsets sit in static fields shared by every instance, so a touch, detach or window hide on any
 * row dismisses it. Avatar refreshes go through UploadHelper, whose reply arrives in loadIconSucc
 * via the LOAD_ICON_SUCC event.
 */
package com.alvivel.axt.view.custom.clazz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.StudentResourceManager;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.HomeworkResultDetailVo;
import com.alvivel.axt.service.retrofitservice.helper.UploadHelper;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.AxtLinearLayout;
import com.alvivel.axt.view.VisaIconView;
import com.alvivel.axt.view.custom.HomeworkDetailPopUp;

import java.sql.SQLException;
import java.util.List;

public class ClazzHomeworkDetailView extends AxtLinearLayout {
    public final static String DEFUALT = "";
    public final static String TYPE_STUDENT = "TYPE_STUDENT";
    public final static String TYPE_UNIT = "TYPE_UNIT";
    public final static String LIKE_SUCC = "LIKE_SUCC";

    /**
     * Static, so shared across all rows; showPopupWindow writes anchor and both offsets each time
     * it shows a popup.
     */
    public static View anchor;
    public static int offsetX;
    public static int offsetY;
    /**
     * At most one popup is referenced at a time across all instances; dismissPopUP and cleanPopup
     * reset it to null.
     */
    public static HomeworkDetailPopUp popupWindow;
    public static final String LOAD_ICON_SUCC = "LOAD_ICON_SUCC";


    private ImageView avater;
    private ImageView vipLevel;
    private TextView name;
    private TextView finishRateText;
    private TextView correctRateText;
    private LinearLayout taskUnitResultLayout;
    private LinearLayout finishLayout;
    private ImageView left;
    private ImageView right;
    private LinearLayout operationLayout;
    private Activity context;
    private HomeworkResultDetailVo homeworkResultDetailVo;

    public ClazzHomeworkDetailView(Activity context) {
        this(context, false);
    }

    /**
     * needClick decides whether tapping the summary row toggles the group list; the list always
     * starts GONE with the down arrow, so the arrow and visibility begin in step.
     */
    public ClazzHomeworkDetailView(Activity context, boolean needClick) {
        super(context);
        this.context = context;
        ViewGroup linearLayout = (ViewGroup) LinearLayout.inflate(context, R.layout.activity_clazz_task_student_result, this);
        finishLayout = (LinearLayout) linearLayout.findViewById(R.id.homework_finish_rate_layout);
        left = (ImageView) linearLayout.findViewById(R.id.icon_left);
        right = (ImageView) linearLayout.findViewById(R.id.icon_right);

        LinearLayout student_task_result_layout = (LinearLayout) linearLayout.findViewById(R.id.student_task_result_layout);
        avater = (ImageView) linearLayout.findViewById(R.id.student_avater);
        vipLevel = (ImageView) linearLayout.findViewById(R.id.vip_level);
        name = (TextView) linearLayout.findViewById(R.id.students_name);
        operationLayout = (LinearLayout) linearLayout.findViewById(R.id.operation_or_taskstatus_layout);
        finishRateText = (TextView) linearLayout.findViewById(R.id.finish_rate);
        correctRateText = (TextView) linearLayout.findViewById(R.id.correct_rate);
        final ImageView arrowImage = (ImageView) linearLayout.findViewById(R.id.arrow_image);
        taskUnitResultLayout = (LinearLayout) linearLayout.findViewById(R.id.task_unit_result_layout);

        arrowImage.setBackgroundResource(R.drawable.icon_down_arrow);
        taskUnitResultLayout.setVisibility(GONE);

        if (needClick) {
            student_task_result_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskUnitResultLayout.getVisibility() == View.GONE) {
                        // Expanding shows a guide mask, which showMask limits to the first time by
                        // a stored flag.
                        ClazzHomeworkDetailView.this.showMask();
                        taskUnitResultLayout.setVisibility(View.VISIBLE);
                        arrowImage.setBackgroundResource(R.drawable.icon_up_arrow);
                    } else {
                        arrowImage.setBackgroundResource(R.drawable.icon_down_arrow);
                        taskUnitResultLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Dismissing and then nulling the field makes later updatePopUp and dismiss calls no-ops until
     * a new popup is shown.
     */
    public static void dismissPopUP() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            cleanPopup();
        }
    }

    public static HomeworkDetailPopUp getPopup() {
        return popupWindow;
    }

    public static void cleanPopup() {
        popupWindow = null;
    }

    /**
     * Only a popup that is currently showing is updated, and 0 is always passed as its first
     * argument.
     */
    public static void updatePopUp(int student_rate) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.updatePopUp(0, student_rate);
        }
    }

    public HomeworkResultDetailVo getHomeworkResultDetailVo() {
        return homeworkResultDetailVo;
    }

    /**
     * Neither attribute constructor inflates the layout or looks up child views; this one keeps
     * the activity, the next passes everything straight to the superclass.
     */
    public ClazzHomeworkDetailView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ClazzHomeworkDetailView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A VO without homework is ignored and the row keeps whatever it showed before; getStudent()
     * must be non-null for the summary step.
     */
    public void init(HomeworkResultDetailVo homeworkResultDetailVo) {
        if (homeworkResultDetailVo.getHomeWork() != null) {
            this.homeworkResultDetailVo = homeworkResultDetailVo;
            setStudentTaskResultLayoutData();
            setHomeworkPackagegroupResultLayout();
        }
    }

    private void setStudentTaskResultLayoutData() {
        if (homeworkResultDetailVo != null) {
            name.setText(homeworkResultDetailVo.getStudent().getDisplayName());
            Student.setVipLevel(vipLevel, homeworkResultDetailVo.getStudent().getStudentVisaType());
            ImageUtil.loadToImageViewAndFit(homeworkResultDetailVo.getStudent().getMinPhoto(), avater);
            // Only the first HomeworkResult is used: a finish rate of 80 fills the format string
            // with "80" and "%" is appended after it; a null or empty list shows "0" for both
            // rates.
            if (CollectionUtils.isNotEmpty(homeworkResultDetailVo.getHomeWork().getHomeworkResults())) {
                finishRateText.setText(String.format(context.getString(R.string.homework_finish_rate), String.valueOf(homeworkResultDetailVo.getHomeWork().getHomeworkResults().get(0).getFinishRate())) + "%");
                correctRateText.setText(String.format(context.getString(R.string.homework_correct_rate), String.valueOf(homeworkResultDetailVo.getHomeWork().getHomeworkResults().get(0).getAvgScore())) + "%");
            } else {
                finishRateText.setText(String.format(context.getString(R.string.homework_finish_rate), "0") + "%");
                correctRateText.setText(String.format(context.getString(R.string.homework_correct_rate), "0") + "%");
            }
        }
    }

    private void setHomeworkPackagegroupResultLayout() {
        // Clearing first lets init run again without duplicating rows; the group list and each
        // group's course unit must be non-null.
        taskUnitResultLayout.removeAllViews();
        List<HomeworkPackageGroup> result = homeworkResultDetailVo.getHomeWork().getHomeworkPackageGroups();
        for (HomeworkPackageGroup aResult : result) {
            View unitLayout = LinearLayout.inflate(context, R.layout.activity_clazz_task_detail_students_unit_result, null);
            VisaIconView icon = (VisaIconView) unitLayout.findViewById(R.id.type_icon);
            TextView typeName = (TextView) unitLayout.findViewById(R.id.package_group_name);
            TextView unitName = (TextView) unitLayout.findViewById(R.id.unit_name);
            aResult.setTaskTypeIcon(icon);

            // A group with an empty name hides its label instead of showing blank text.
            if (Validator.isEmpty(aResult.getPackageGroupName())) {
                ViewUtil.setGone(typeName);
            } else {
                typeName.setText(aResult.getPackageGroupName());
            }

            unitName.setText(aResult.getCourseUnit().getDisplayName());
            taskUnitResultLayout.addView(unitLayout);
        }
    }

    /**
     * Posted to the anchor's queue, so sizing runs later on the UI thread. Width is screen width
     * minus 44dp; only weigth[0] is read, and when it truncates below 1 the image gets that
     * fraction of the width, otherwise full width. Example: 1080px screen at density 3 gives 1080
     * − 132 = 948, and 0.5 gives 474px. The resource is decoded again on every call.
     */
    private void setImageView(final float[] weigth, final int red, final ImageView image, View anchorView) {
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                int imageWidth = Device.getScreenWidthPx() - UnitUtil.dip2px(44);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), red);
                FrameLayout.LayoutParams layoutParams = null;

                if ((int) weigth[0] < 1) {
                    layoutParams = new FrameLayout.LayoutParams((int) (imageWidth * weigth[0]),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                image.setLayoutParams(layoutParams);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageBitmap(bitmap);
            }
        });
    }

    private ScaleAnimation createAnimation() {
        // Scales X from 0 to 1 with Y fixed at 1 and the pivot on the left edge, so the view grows
        // left to right over 1.5s and keeps its final size.
        ScaleAnimation s = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        s.setDuration(1500);
        s.setRepeatCount(0);
        s.setFillAfter(true);
        return s;
    }

    private void showPopupWindow(View anchor, HomeworkPackageGroupResult r) {
        ClazzHomeworkDetailView.anchor = anchor;
        View v = LayoutInflater.from(context).inflate(
                R.layout.clazz_task_unit_pop_layout, null);
        TextView finishRateText = (TextView) v.findViewById(R.id.finish_rate);
        TextView correctRateText = (TextView) v.findViewById(R.id.correct_rate);
        // Results that are not remote show 0% for both rates instead of their stored values.
        finishRateText.setText((r.isRemote() ? r.getFinishRate() : "0") + "%");
        correctRateText.setText((r.isRemote() ? r.getScore() : "0") + "%");
        popupWindow = new HomeworkDetailPopUp(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.homework_detaile_pop_bkg));

        // The content view has not been laid out yet, so v.getHeight() adds 0. Example: an anchor
        // 100px tall at density 2 gives offsetY = −(50 + 0 + 120) = −170, lifting the popup above
        // the anchor's bottom edge.
        offsetX = (anchor.getWidth() - popupWindow.getWidth()) - UnitUtil.dip2px(69);
        offsetY = -((anchor.getHeight() / 2) + v.getHeight() + UnitUtil.dip2px(60));
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
    }

    public void showFinishLayout() {
        finishLayout.setVisibility(View.VISIBLE);
    }

    public void goneFinishLayout() {
        // INVISIBLE keeps the layout space, so rows stay aligned whether or not the finish rate is
        // shown.
        finishLayout.setVisibility(View.INVISIBLE);
    }

    public void setLeft() {
        left.setBackgroundResource(R.drawable.icon_finish_left_blue);
    }

    public void setRight() {
        right.setBackgroundResource(R.drawable.icon_finish_right_blue);
    }

    public void goneTaskUnitResultLayout() {
        taskUnitResultLayout.setVisibility(View.GONE);
    }

    public void showTaskUnitResultLayout() {
        taskUnitResultLayout.setVisibility(View.VISIBLE);
    }

    public void goneRightArrow() {
        // Looked up by id on each call because the arrow view is only held locally in the
        // constructor.
        findViewById(R.id.arrow_image).setVisibility(View.INVISIBLE);
    }

    public void showRightArrow() {
        findViewById(R.id.arrow_image).setVisibility(View.VISIBLE);
    }

    private void showMask() {
        // The flag in AxtConfiguration is set right after the first show, so the mask appears only
        // once for this key.
        if (!AxtConfiguration.get(getShowMaskKey(), false)) {
            AxtUtil.showMask(context, R.layout.homework_detail_open_mask);
            AxtConfiguration.put(getShowMaskKey(), true);
        }
    }

    private String getShowMaskKey() {
        return "KEY_HOMEWORK_DETAIL_OPEN_HAS_SHOW_MAKS";
    }

    /**
     * A cached resource is used only when its id matches the student's icon id; a null or
     * mismatched resource triggers a fetch through syncChildIcon. resource.getId() must be
     * non-null.
     */
    public void loadChildIcon(Resource resource, final Student student, ImageView avater) {
        if (resource == null) {
            syncChildIcon(student, avater);
        } else {
            if (resource.getId().equals(student.getIconId())) {
                ImageUtil.loadToImageView(resource.getMinPhoto(), avater);
            } else {
                syncChildIcon(student, avater);
            }
        }
    }

    public void syncChildIcon(Student student, ImageView avater) {
        // The result comes back through loadIconSucc, matched by the LOAD_ICON_SUCC tag given
        // here.
        HelperCenter.get(UploadHelper.class, this, LOAD_ICON_SUCC).getUploadByStudent(student, avater);
    }

    @OnEvent(LOAD_ICON_SUCC)
    public void loadIconSucc(final Resource resource, ImageView imageView, final Student student) throws SQLException {
        StudentResourceManager.getInstance().insertIntoStudentResource(resource.getId(), student.getPassportId());
        ImageUtil.loadToImageView(resource.getPhoto120x120(), imageView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch on this row dismisses the shared popup but keeps the reference, then
        // dispatches normally.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        dismissPopUP();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Hiding or removing the window also dismisses and clears the shared popup.
        if (visibility != View.VISIBLE) {
            dismissPopUP();
        }
        super.onWindowVisibilityChanged(visibility);
    }

    public LinearLayout getOperationLayout() {
        return operationLayout;
    }

    public void setOperationLayout(LinearLayout operationLayout) {
        this.operationLayout = operationLayout;
    }
}
