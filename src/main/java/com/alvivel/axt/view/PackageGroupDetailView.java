/*
 * Builds the homework detail list shown inside a scroll view. loadPackageGroupList clears the
 * bound main_list and adds one inflated row per package group, whose packages loadPackageList
 * fills in, then one ExtendUnitView per extend unit. Packages appear either as class-summary rows
 * with finish count and average (isEssayData true) or as one PackageItemView each for a single
 * student. Taps open MarkingStudentHomeworkActivity or ExtendUnitDetailWithMovieActivity through
 * ActivityUtil.jump with the caller's activity and requestCode. loadPackageGroupList stores
 * student, homeworkResultId and scrollView, and loadPackageList reads them, so the former must run
 * first.
 */
package com.alvivel.axt.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.homework.ExtendUnitDetailWithMovieActivity;
import com.alvivel.axt.activity.teacher.homework.MarkingStudentHomeworkActivity;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkPackageInfo;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.AxtUtil;

import java.util.List;

public class PackageGroupDetailView extends AxtLinearLayout {

    public static final String BASE_PACKAGE_GROUP_MASK = "BASE_PACKAGE_GROUP_MASK";
    public static final String MORE_PACKAGE_GROUP_MASK = "MORE_PACKAGE_GROUP_MASK";
    /**
     * Mutable static passed to setViewToBottum for every group; it is 0 unless assigned from
     * outside this view.
     */
    public static int MORE_HEIGHT;
    public static final String SEND_FAN_FAILED = "SEND_FAN_FAILED";
    public static final String SEND_FAN = "SEND_FAN";
    private Context context;
    @BindView(R.id.main_list) LinearLayout packageGroupList;
    private String homeworkResultId;
    private Student student;
    private int screenHeight;
    private ScrollView scrollView;

    public PackageGroupDetailView(Context context) {
        this(context, null);
    }

    public PackageGroupDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageGroupDetailView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View homeworkPackageLayout = layoutInflater.inflate(R.layout.package_group_layout, this, true);
        // inflate with attachToRoot true returns this view itself, so binding it fills
        // packageGroupList from main_list inside this view.
        ButterKnife.bind(homeworkPackageLayout);
        screenHeight = AxtUtil.getScreenHeight(context);
    }

    public void loadPackageGroupList(
        final Student student, final HomeWork homeWork, String homeworkResultId, ScrollView scrollView, final boolean isEssayData, final Activity activity, final int requestCode) {
        this.scrollView = scrollView;
        this.student = student;
        this.homeworkResultId = homeworkResultId;
        // Clearing first makes a repeated call replace the previous rows instead of appending to
        // them.
        packageGroupList.removeAllViews();
        if (CollectionUtils.isNotEmpty(homeWork.getHomeworkPackageGroups())) {
            for (int i = 0; i < homeWork.getHomeworkPackageGroups().size(); i++) {
                View packageGroupListItemView = View.inflate(context, R.layout.list_item_package_group_for_parent, null);
                HomeworkPackageGroup homeworkPackageGroup = homeWork.getHomeworkPackageGroups().get(i);
                // The row is added before its children are looked up. In class-summary mode, the
                // package rows added later land in this same main list after the group row,
                // leaving sub_list empty.
                packageGroupList.addView(packageGroupListItemView);
                VisaIconView typeIcon = (VisaIconView)packageGroupListItemView.findViewById(R.id.type_icon);
                TextView packageGroupName = (TextView)packageGroupListItemView.findViewById(R.id.package_group_name);
                TextView unitName = (TextView)packageGroupListItemView.findViewById(R.id.unit_name);
                LinearLayout subList = (LinearLayout)packageGroupListItemView.findViewById(R.id.sub_list);
                homeworkPackageGroup.setTypeIconAndDisplayName(typeIcon, packageGroupName);
                // isEssayData is passed as resultForClazzHomework and chooses summary rows over
                // per-student rows.
                loadPackageList(homeWork.getClazzId(), subList, homeworkPackageGroup.getHomeworkPackages(), isEssayData, activity, requestCode);
            }
        }
        if (CollectionUtils.isNotEmpty(homeWork.getHomeworkExtendUnits())) {
            for (final ExtendUnit extendUnit : homeWork.getHomeworkExtendUnits()) {
                System.out.println(extendUnit);
                ExtendUnitView extendUnitView = new ExtendUnitView(context);
                packageGroupList.addView(extendUnitView);
                // Each iteration's listener captures its own final extendUnit, so every unit opens
                // with its own data.
                extendUnitView.loadExtendUnitItem(homeWork.getCourseId(), extendUnit, new ExtendUnitView.Jump() {
                    @Override
                    public void jumpToSubExtendUnit() {
                        // The keys are plain strings, so a rename here must be matched wherever
                        // the opened activity reads them.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("KEY_EXTEND_UNIT", extendUnit);
                        bundle.putSerializable("KEY_STUDENT", student);
                        bundle.putSerializable("KEY_COURSE_ID", homeWork.getCourseId());
                        bundle.putSerializable("KEY_CLAZZ_ID", homeWork.getClazzId());
                        ActivityUtil.jump(activity, ExtendUnitDetailWithMovieActivity.class, requestCode, bundle);
                    }
                });
            }
        }
    }


    /**
     * Runs once per package group. A missing package info gives doneCount 0 and a null average; a
     * present info keeps a null average as null, so null means no score yet rather than zero.
     */
    private void loadPackageList(String clazzId, LinearLayout packageList, List<HomeworkPackage> homeworkPackages, boolean resultForClazzHomework, final Activity activity, final int requestCode) {
        packageList.removeAllViews();
        for (int i = 0; i < homeworkPackages.size(); i++) {
            final HomeworkPackage hp = homeworkPackages.get(i);
            HomeworkPackageInfo homeworkPackageInfo = hp.getHomeworkPackageInfo();
            Float averageScore = null;
            int doneCount = 0;
            if (homeworkPackageInfo == null) {
                doneCount = 0;
                averageScore = null;
            } else {
                if (homeworkPackageInfo.getAverageScore() != null) {
                    averageScore = homeworkPackageInfo.getAverageScore();
                }
                doneCount = homeworkPackageInfo.getFinishCount();
            }
            if (resultForClazzHomework) {
                loadClazzHomeworkDetailList(hp, averageScore, doneCount);
            } else {
                PackageItemView packageItemView = new PackageItemView(context);
                // Each row gets its own HandleJump, which opens the marking screen with the bundle
                // that row built.
                packageItemView.loadPackageItemView(student, clazzId, homeworkResultId, hp, new PackageItemView.HandleJump() {
                    @Override
                    public void jumpToMarkActivity(Bundle bundle) {
                        ActivityUtil.jump(activity, MarkingStudentHomeworkActivity.class, requestCode, bundle);
                    }
                });
                packageList.addView(packageItemView);
            }
        }


        // Called after each group's rows are added, with the screen height read at construction,
        // the stored scrollView, MORE_HEIGHT and 50.
        AxtUtil.setViewToBottum(packageList, this, screenHeight, scrollView, MORE_HEIGHT, 50);
    }

    /**
     * Summary row for one package, added to the main list. Subjective packages show a text average
     * and no rating bar. Objective ones hide the text and show stars, except story-time and
     * flash-card packages, where the bar is made invisible.
     */
    private void loadClazzHomeworkDetailList(HomeworkPackage hp, Float averageScore, int doneCount) {
        View packageListItemView = View.inflate(context, R.layout.package_list_item_view_for_clazz_homework, null);
        TextView packageName;
        TextView packageScore;
        TextView doneCountInClazz;
        CustomRatingBar customRatingBar;
        packageGroupList.addView(packageListItemView);
        packageName = (TextView)packageListItemView.findViewById(R.id.package_name);
        packageScore = (TextView)packageListItemView.findViewById(R.id.package_score);
        doneCountInClazz = (TextView)packageListItemView.findViewById(R.id.done_count_in_clazz_content);
        customRatingBar = (CustomRatingBar)packageListItemView.findViewById(R.id.package_rating_score);
        packageName.setText(hp.getName());
        // For example, a doneCount of 12 fills the finish_member_count format with 12; a package
        // without info shows 0.
        doneCountInClazz.setText(String.format(context.getString(R.string.finish_member_count), doneCount));
        if (hp.isSubjective()) {//主观题显示阅读得分
            ViewUtil.setGone(customRatingBar);
            ViewUtil.setVisible(packageScore);
            //没有提交或者结果出来之前都应该不显示这个平均分；
            if (averageScore == null) {
                // Invisible rather than gone, so the row keeps the score's space.
                ViewUtil.setInVisible(packageScore);
            } else {
                packageScore.setText(String.format(context.getString(R.string.score_is_x), averageScore));
            }
        } else {//客观题显示 星级评分
            ViewUtil.setGone(packageScore);
            if (hp.isStoryTime() || hp.isFlashCard()) {
                ViewUtil.setInVisible(customRatingBar);
            } else {
                ViewUtil.setVisible(customRatingBar);
                // With nobody finished or no average, the bar is set to 0 through the two-argument
                // overload; otherwise the average becomes the rating.
                if (doneCount == 0 || averageScore == null) {
                    customRatingBar.setRating(0, false);
                } else {
                    customRatingBar.setRating(averageScore);
                }
            }
        }

    }
}
