/*
 * Shows one student's result for a homework package group as a LinearLayout: an overview header, a
 * completion progress bar with end caps, and a collapsible list with one row per package. After
 * construction, init must be called with the result list and this view's index into it; it builds
 * the header and rows, collapses the list and sets the progress. Tapping the header toggles the
 * list, shows a one-time mask and may scroll the host activity's ScrollView. While attached, a
 * receiver applies marking results from a broadcast to the list and redraws the matching row. Rows
 * for finished packages open a comment activity whose extras carry the positions the receiver
 * later reads back.
 */
package com.alvivel.axt.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.homeworks.HomeworkFTPackageResultCommentActivity;
import com.alvivel.axt.activity.clazzs.homeworks.HomeworkPackageGroupDetailActivity;
import com.alvivel.axt.activity.clazzs.homeworks.HomeworkRAPackageResultCommentActivity;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.dto.StudentHomeworkPackageGroupResultVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudentHomeworkPackageDetailView extends LinearLayout {

    @BindView(R.id.finishrate)
    ProgressBar finishRate;
    @BindView(R.id.icon_left)
    ImageView left;
    @BindView(R.id.icon_right)
    ImageView right;
    @BindView(R.id.arrow_image)
    ImageView arrowImage;
    @BindView(R.id.homework_packagegroup_guiedview_layout)
    LinearLayout contentGuideView;
    @BindView(R.id.homework_packagegroup_overview_layout)
    LinearLayout overviewLayout;
    @BindView(R.id.homework_packagegroup_layout)
    LinearLayout expendLayout;

    /**
     * Collapsed header height in dip, subtracted when scrolling so the header stays on screen
     * after expanding.
     */
    private static final int OVERVIEW_HEIGHT = 40;
    private List<StudentHomeworkPackageGroupResultVO> studentHomeworkPackageGroupResultVOs = new ArrayList<>();
    /**
     * Static, so every instance shares it: the last height this kind of view grew to, used by
     * scrollView to judge how far to scroll.
     */
    public static int viewHeight = 0;
    private Activity context;
    private int position;
    /**
     * Overwritten with each loop index in setExpendView and read only inside that loop.
     */
    private int packageResult_position = 0;

    private MyReceiver myReceiver = new MyReceiver();

    public StudentHomeworkPackageDetailView(Context context) {
        this(context, null);
    }

    public StudentHomeworkPackageDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentHomeworkPackageDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast requires an Activity context; it is later used to register the receiver, start
        // activities and reach the host's ScrollView.
        this.context = (Activity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.student_homework_detail_view, this, true);
        ButterKnife.bind(view);
    }

    /**
     * Precondition: position must be a valid index into the list, and the list must not be
     * replaced while the receiver is registered.
     */
    public void init(final List<StudentHomeworkPackageGroupResultVO> packageGroupResultResults, int position) {
        this.studentHomeworkPackageGroupResultVOs = packageGroupResultResults;
        this.position = position;
        setOverview();
        setExpendView();
        // The list starts collapsed; the header click listener expands it.
        this.expendLayout.setVisibility(GONE);
        this.setProgress(packageGroupResultResults.get(position).getFnishedRate());

        if (packageGroupResultResults.get(position).getHomeworkPackageGroup().needShowExpendview()) {
            ViewUtil.setVisible(arrowImage);

            // The header becomes clickable only when the group wants an expandable view and has at
            // least one package; otherwise tapping does nothing.
            if(CollectionUtils.isNotEmpty(studentHomeworkPackageGroupResultVOs.get(position).getHomeworkPackageGroup().getHomeworkPackages())) {
                setItemClicker();
            }


        } else {
            ViewUtil.setInVisible(arrowImage);
        }

    }

    private void setItemClicker() {
        this.contentGuideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding first shows the mask, then makes the list visible, then scrolls, so
                // the scroll uses the expanded layout.
                if (expendLayout.getVisibility() == GONE) {
                    showMask();
                    expendLayout.setVisibility(VISIBLE);
                    scrollView();
                    arrowImage.setBackgroundResource(R.drawable.icon_up_arrow);
                } else {
                    expendLayout.setVisibility(GONE);
                    arrowImage.setBackgroundResource(R.drawable.icon_down_arrow);
                }
            }

        });
    }

    /**
     * Scrolls the host's ScrollView when the header sits too close to the bottom of the screen to
     * show the expanded list. Example: screen height 1920, header top at Y 1500, viewHeight 900:
     * 1920 - 1500 = 420 is below 900 * 2 / 3 = 600, so it scrolls down by 900 minus 40dp in
     * pixels.
     */
    private void scrollView() {

        // Requires the host activity to be a HomeworkPackageGroupDetailActivity; any other
        // Activity throws ClassCastException here.
        final ScrollView scrollView = ((HomeworkPackageGroupDetailActivity) context).getScoreView();
        int[] viewLocation = new int[2];
        contentGuideView.getLocationOnScreen(viewLocation);
        Log.i("getLocationOnScreen->Y:", "" + viewLocation[1]);
        //设备可用屏幕的高度
        if (scrollView != null && Device.getDisplayMetrics().heightPixels - viewLocation[1] < viewHeight * 2 / 3) {
            Log.i("滑动前的位置", "" + scrollView.getScrollY());
            // Posted so the scroll runs after the list that has just become visible is laid out.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.scrollTo(0, scrollView.getScrollY() + viewHeight - UnitUtil.dip2px(OVERVIEW_HEIGHT));
                    Log.i("滑动的后的位置", "" + scrollView.getScrollY());
                }
            });

        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only growth is recorded, for example when the list expands, so collapsing does not
        // shrink viewHeight.
        if (h > oldh) {
            viewHeight = h;
            Log.i("获取的高度->:", "" + viewHeight);
        }

    }

    /**
     * A nonzero value turns the left cap blue and exactly 100 turns the right cap blue; neither
     * cap is reset for lower values.
     */
    private void setProgress(int value) {
        if (value != 0) {
            setLeft();
        }
        if (value == 100) {
            setRight();
        }
        finishRate.setProgress(value);
    }

    private void setOverview() {
        HomeworkPackagegroupBaseOverview content = new TeacherHomeworkPackagegroupOverview(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        content.setLayoutParams(lp);
        // Shows the header for the entry at this view's position.
        content.init(studentHomeworkPackageGroupResultVOs.get(position));
        overviewLayout.addView(content);
    }

    /**
     * Rebuilds the rows so that child index i matches package index i. The receiver relies on this
     * when it calls getChildAt(packagePosition).
     */
    private void setExpendView() {
        expendLayout.removeAllViews();
        for (int i = 0; i < studentHomeworkPackageGroupResultVOs.get(position).getHomeworkPackageGroup().getHomeworkPackages().size(); i++) {
            packageResult_position = i;
            StudentHomeworkPackageGroupExpendViewBaseItem item = new TeacherStudentHomeworkPackageGroupExpendViewItem(context);
            HomeworkPackage homeworkPackage = studentHomeworkPackageGroupResultVOs.get(position).getHomeworkPackageGroup().getHomeworkPackages().get(packageResult_position);
            // A row is clickable only when its package allows more operations and its result is
            // finished; other rows hide their arrow.
            if (homeworkPackage.canMoreOperation() && homeworkPackage.getHomeworkPackageResult().isPackageFinished()) {
                item.setmClicker(new ItemCliker(i));
                item.clickEnable(true);
            } else {
                item.goneArrow();
                item.clickEnable(false);
            }
            item.init(homeworkPackage);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The top margin is 10 raw pixels, not dip.
            lp.setMargins(0, 10, 0, 0);
            item.setLayoutParams(lp);
            expendLayout.addView(item);
        }
    }

    public void setLeft() {
        left.setBackgroundResource(R.drawable.icon_finish_left_blue);
    }

    public void setRight() {
        right.setBackgroundResource(R.drawable.icon_finish_right_blue);
    }

    /**
     * A persisted flag makes the mask appear once in total, not once per view, because every
     * instance uses the same key.
     */
    private void showMask() {
        boolean hasShowedMask = AxtConfiguration.get(getShowMaskKey(), false);
        if (!hasShowedMask) {
            AxtUtil.showMask(context, R.layout.homework_detail_mask);
            AxtConfiguration.put(getShowMaskKey(), true);
        }

    }

    private String getShowMaskKey() {
        return "KEY_HOMEWORK_DETAIL_OPEN_HAS_SHOW_MAKS";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alvivel.axt.teacher.package_result_change");
        // Each attached instance registers its own receiver on the activity, so every instance on
        // screen receives each broadcast; onDetachedFromWindow unregisters it.
        context.registerReceiver(myReceiver, intentFilter);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(myReceiver);
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Positions missing from the intent default to 0 and are checked before any list
            // access, so a malformed broadcast is ignored.
            if ("com.alvivel.axt.teacher.package_result_change".equals(intent.getAction())) {
                //通过intent中携带的数据更新 studentHomeworkPackageGroupResultVOs 里面原来的数据
                int student_position = intent.getIntExtra("KEY_HOMEWORK_PACKAGERESULT_POSITION", 0);
                int packagePosition = intent.getIntExtra("KEY_HOMEWORK_PACKAGEGROUP_RESULT_POSITION", 0);
                if (!isValidPosition(student_position, packagePosition)) {
                    return;
                }

                Integer score = intent.getIntExtra("score", 0);
                String studentId = intent.getStringExtra("KEY_PASSPORT_ID");
                // The score and marked status are written into the list passed to init, whichever
                // instance handles the broadcast.
                studentHomeworkPackageGroupResultVOs.get(student_position).getHomeworkPackageGroup().getHomeworkPackages().get(packagePosition).getHomeworkPackageResult().setScore(score);
                studentHomeworkPackageGroupResultVOs.get(student_position).getHomeworkPackageGroup().getHomeworkPackages().get(packagePosition).getHomeworkPackageResult().setMarkStatus(HomeworkPackageResult.MARKED_STATUS);
                // The row is redrawn only in the instance whose own student matches the
                // broadcast's student id, and only if the child at that index is a package row.
                if (studentHomeworkPackageGroupResultVOs.get(position).getStudent().getId().equals(studentId)
                        && expendLayout.getChildAt(packagePosition) instanceof TeacherStudentHomeworkPackageGroupExpendViewItem) {
                    ((TeacherStudentHomeworkPackageGroupExpendViewItem) expendLayout.getChildAt(packagePosition)).init(studentHomeworkPackageGroupResultVOs.get(student_position).getHomeworkPackageGroup().getHomeworkPackages().get(packagePosition));
                }


            }
        }
    }

    /**
     * Returns false when the list is null, when either student index is out of range, when the
     * entry or its packages are null, or when the package index is out of range.
     */
    private boolean isValidPosition(int studentPosition, int packagePosition) {
        if (studentHomeworkPackageGroupResultVOs == null || studentPosition < 0
                || studentPosition >= studentHomeworkPackageGroupResultVOs.size()
                || position < 0 || position >= studentHomeworkPackageGroupResultVOs.size()) {
            return false;
        }
        StudentHomeworkPackageGroupResultVO vo = studentHomeworkPackageGroupResultVOs.get(studentPosition);
        if (vo == null || vo.getHomeworkPackageGroup() == null
                || vo.getHomeworkPackageGroup().getHomeworkPackages() == null) {
            return false;
        }
        return packagePosition >= 0 && packagePosition < vo.getHomeworkPackageGroup().getHomeworkPackages().size();
    }

    /**
     * Holds the row's package index so the click opens the comment screen for that package.
     */
    class ItemCliker implements OnClickListener {
        int packagePosition;

        ItemCliker(int packagePosition) {
            this.packagePosition = packagePosition;
        }

        @Override
        public void onClick(View v) {
            // Defaults to the read-aloud comment screen; only free-talk packages switch to the
            // free-talk one.
            Intent intent = new Intent(context, HomeworkRAPackageResultCommentActivity.class);
            if (studentHomeworkPackageGroupResultVOs.get(position).getHomeworkPackageGroup().getHomeworkPackages().get(packagePosition).getType() == HomeworkPackage.TYPE_RA) {
                intent = new Intent(context, HomeworkRAPackageResultCommentActivity.class);
            } else if (studentHomeworkPackageGroupResultVOs.get(position).getHomeworkPackageGroup().getHomeworkPackages().get(packagePosition).getType() == HomeworkPackage.TYPE_FREE_TALK) {
                intent = new Intent(context, HomeworkFTPackageResultCommentActivity.class);
            }

            String packageId = studentHomeworkPackageGroupResultVOs.get(position).getHomeworkPackageGroup().getHomeworkPackages().get(packagePosition).getId();
            // Passes the list built by getAllVOsWithPackageResultFinishedByPackageId for this
            // package id.
            intent.putExtra("KEY_HOMEWORK_PACKAGE_GROUP_RESULTS", (Serializable) StudentHomeworkPackageGroupResultVO.getAllVOsWithPackageResultFinishedByPackageId(studentHomeworkPackageGroupResultVOs, packageId));
            intent.putExtra("KEY_PASSPORT_ID", studentHomeworkPackageGroupResultVOs.get(position).getStudent().getId());
            // These two positions use the same keys MyReceiver reads, so a marking broadcast can
            // point back to this student and package.
            intent.putExtra("KEY_HOMEWORK_PACKAGERESULT_POSITION", position);
            intent.putExtra("KEY_HOMEWORK_PACKAGEGROUP_RESULT_POSITION", packagePosition);
            context.startActivity(intent);
        }
    }
}
