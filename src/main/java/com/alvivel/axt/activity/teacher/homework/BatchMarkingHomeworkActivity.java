/*
 * Lets a teacher score the homework of several students in turn. The students come from the
 * passport ids passed in the intent; each gets an avatar page in a ViewPager, and selecting a
 * student fetches that student's homework packages through HomeworkHelper, whose reply arrives at
 * setGetHomeworkTobeMarked. Saving sends the collected package results for the current student's
 * homework result, and a successful save reloads that student. Once anything has been saved,
 * finish returns to the screen named by FROM_WHERE instead of simply closing.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.custom.ChildIconHorizonContainer;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;
import com.alvivel.axt.view.packagelistandexerciselist.ViewForPackageListInHomework;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BatchMarkingHomeworkActivity extends MainFrameActivity {
    /**
     * Intent extra telling finish which screen to return to after a save; the two constants below
     * are its known values.
     */
    public static final String FROM_WHERE = "FROM_WHERE";
    public static final int FROM_CLAZZ_HOMEWORK_CONTENT_DETAIL = 1;
    public static final int FROM_TEACHER_CLAZZ_HOMEWORK_ACTIVITY = 2;
    public static final String KEY_IS_MAKED = "KEY_IS_MARKED";

    public static final String BATCH_MARK_SCORE = "BATCH_MARK_SCORE";
    public static final String GET_HOMEWORK_TOBE_MARKED = "GET_HOMEWORK_TOBE_MARKED";
    /**
     * Configuration key recording that the batch-marking mask has been shown.
     */
    public static final String BATCH_MARK_SCORE_HAS_MASKED = "BATCH_MARK_SCORE_HAS_MASKED";

    /**
     * Gap in pixels between avatar pages in the pager.
     */
    private static final int PAGE_MARGIN = 45;

    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.pager_container)
    ChildIconHorizonContainer pagerContainer;
    @BindView(R.id.view_for_package_list_in_homework)
    ViewForPackageListInHomework viewForPackageListInHomework;
    @BindView(R.id.title)
    TextView title;
    private List<RoundAvatarWithCornerIcon> iconViews = Lists.newArrayList();
    private List<Student> students;
    private String clazzId;
    private String homeworkId;
    private int fromWhere;
    /**
     * Set by setMarkedAllExercises each time the user saves, and read after a successful save to
     * decide whether to show the corner icon.
     */
    private boolean markedAllExercises = false;
    private HomeWork homeWork;
    private List<HomeworkPackageResult> homeworkPackageResultList = new ArrayList<>();
    private List<HomeWorkResult> homeWorkResults = new ArrayList<>();
    /**
     * Result of the student currently shown; its id is what the mark requests send.
     */
    private HomeWorkResult homeWorkResult;
    /**
     * Becomes true after the first successful save and makes finish redirect instead of only
     * closing.
     */
    private boolean hasMarked = false;
    private List<String> passportIds = Lists.newArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marking_homework_batch);
        title = (TextView) findViewById(R.id.title);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Without extras, passportIds stays an empty list and the ids and homework stay unset.
            passportIds = bundle.getStringArrayList("KEY_PASSPORT_IDS");
            clazzId = bundle.getString("KEY_CLAZZ_ID");
            homeworkId = bundle.getString("KEY_HOMEWORK_ID");
            homeWork = (HomeWork) bundle.getSerializable("KEY_HOMEWORK");
            homeWorkResults = homeWork.getHomeworkResults();
            // When no homework id was passed, the id of the passed homework is used.
            if (StringUtils.isBlank(homeworkId)) {
                homeworkId = homeWork.getId();
            }
        }

        // Student order here sets both the avatar order and the index used by syncHomework; the
        // first student is loaded at once, with a progress dialog, and the counter starts at 1.
        students = StudentManager.getInstance().queryForIds(passportIds);
        initViews();
        initViewPager();
        syncHomework(0, true);
        setTitle(1);
        setOnTouchListener(layout);
        setOnTouchListener(pagerContainer);
        setOnTouchListener(lib_title_right_layout);

    }

    private void initViews() {
        for (int i = 0; i < students.size(); i++) {
            RoundAvatarWithCornerIcon iconView = new RoundAvatarWithCornerIcon(this);
            iconView.setDisplayModel(students.get(i));
            // The tag holds the student's index, matching its page position in the pager.
            iconView.setTag(i);
            iconViews.add(iconView);
        }

    }

    public void setSaveDisable() {
        lib_title_right_layout.setEnabled(false);
        lib_title_right_text.setTextColor(getResources().getColor(R.color.text_gray_8e));
    }

    public void setSaveEnable() {
        lib_title_right_layout.setEnabled(true);
        lib_title_right_text.setTextColor(getResources().getColor(R.color.theme_color_teacher));
    }

    @Override
    protected void handleBundleData() {
        fromWhere = getIntent().getExtras().getInt(FROM_WHERE);
    }

    @Override
    protected void setTopTitleBar() {
        ViewUtil.setVisible(lib_title_right_layout);
        lib_title_right_text.setText(R.string.save);
        lib_title_middle_text.setText(R.string.mark_homework);
    }

    /**
     * viewIndex is a position in students; the matching HomeWorkResult is found by passport id and
     * kept so later saves target it, while the package list arrives asynchronously at
     * setGetHomeworkTobeMarked.
     */
    public void syncHomework(int viewIndex, boolean hasDialog) {
        Student student = students.get(viewIndex);
        homeWorkResult = HomeWorkResult.getHomeworkResultByPid(homeWorkResults, student.getPassportId());
        HelperCenter.get(HomeworkHelper.class, this, GET_HOMEWORK_TOBE_MARKED).getSpecifiedChildHomeworkDetail(clazzId, homeworkId, student.getPassportId(), true);
        if (hasDialog) {
            showProgressDialogCancelByTimeout("");
        }
    }

    @OnEvent(GET_HOMEWORK_TOBE_MARKED)
    public void setGetHomeworkTobeMarked(List<HomeworkPackage> homeworkPackages) {
        hideProgressDialog();
        viewForPackageListInHomework.loadPackageListInBatchMark(clazzId, this, homeworkPackages);
        // The save button is shown only if at least one package has a non-empty commit that is not
        // yet marked; otherwise it is hidden, for example when every submitted package is already
        // scored.
        boolean isClassCommitHomework = false;
        for (HomeworkPackage homeworkPackage : homeworkPackages) {
            HomeworkPackageResult homeworkPackageResult = homeworkPackage.getHomeworkPackageResult();
            if (homeworkPackageResult != null && !homeworkPackageResult.isEmptyCommit() && !homeworkPackageResult.isPackageMarked()) {
                isClassCommitHomework = true;
            }
        }
        if (!isClassCommitHomework) {
            ViewUtil.setInVisible(lib_title_right_layout);
        } else {
            ViewUtil.setVisible(lib_title_right_layout);
        }
    }

    @OnClick(R.id.lib_title_right_layout)
    public void giveScore() {
        // The check runs before the request so markedAllExercises reflects this save; when all
        // exercises are scored the button is disabled before the request is sent.
        setMarkedAllExercises();
        if (markedAllExercises) {
            setSaveDisable();
        }
        // With nothing to send, the user is prompted and no request is made.
        if (CollectionUtils.isEmpty(homeworkPackageResultList)) {
            DialogUtil.showToast(getString(R.string.give_score));
        } else {
            HelperCenter.get(HomeworkHelper.class, this, BATCH_MARK_SCORE).markHomeworkPackage(clazzId, homeWorkResult.getId(), homeworkPackageResultList);
            showProgressDialogCancelByTimeout("");
        }
    }

    /**
     * Hands homeworkPackageResultList to the package view and returns its boolean answer as the
     * all-marked flag.
     */
    public boolean checkAllExercisesBeenMarked() {
        return viewForPackageListInHomework.setScoredHomeworkPackageList(homeworkPackageResultList);
    }

    /**
     * Same save as giveScore, but the reply goes to caller under callback, and errors under
     * errorCallback when one is given.
     */
    public void giveMark(Object caller, String callback, String errorCallback) {
        HomeworkHelper homeworkHelper = HelperCenter.get(HomeworkHelper.class, caller, callback);
        if (StringUtils.isNotBlank(errorCallback)) {
            homeworkHelper.setErrorCallbackEvent(errorCallback);
        }
        homeworkHelper.markHomeworkPackage(clazzId, homeWorkResult.getId(), homeworkPackageResultList);
        showProgressDialogCancelByTimeout("");
    }

    @OnEvent(BATCH_MARK_SCORE)
    public void setBatchMarkScore(HomeworkPackageResult result) {
        hasMarked = true;
        DialogUtil.showToast(getString(R.string.saved_succ));
        // After a save the current avatar is refocused, gets its corner icon if every exercise was
        // scored, and its homework is reloaded without a dialog so the shown state matches the
        // server.
        pagerContainer.getCurrentItemView().onFocus();
        if (markedAllExercises) {
            pagerContainer.getCurrentItemView().showCornerIcon();
        }
        syncHomework(pagerContainer.getViewPager().getCurrentItem(), false);
    }

    private void initViewPager() {
        ViewPager pager = pagerContainer.getViewPager();
        pager.setAdapter(new StudentIconViewAdapter());
        // Keeping as many offscreen pages as there are students means every avatar page stays
        // attached once created.
        pager.setOffscreenPageLimit(students.size());
        pager.setPageMargin(PAGE_MARGIN);
        // Turning off clipping lets neighbouring avatars show beside the current one, spaced by
        // PAGE_MARGIN.
        pager.setClipChildren(false);
    }

    @Override
    public void setTitle(int position) {
        // position is 1-based here; with five students the first page reads "1/5".
        String pageInfo = StringUtils.join((position), "/", students.size());
        title.setText(Html.fromHtml(pageInfo));
    }

    public boolean isMarkedAllExercises() {
        return markedAllExercises;
    }

    public void setMarkedAllExercises() {
        this.markedAllExercises = checkAllExercisesBeenMarked();
    }

    public List<HomeworkPackageResult> getHomeworkPackageResultList() {
        return homeworkPackageResultList;
    }

    public void setHomeworkPackageResultList(List<HomeworkPackageResult> homeworkPackages) {
        this.homeworkPackageResultList = homeworkPackages;
    }

    private void showMask() {
        // Shown once: the flag is stored in AxtConfiguration after the first display.
        if (!AxtConfiguration.get(getShowMaskKey(), false)) {
            AxtUtil.showMask(this, R.layout.batch_mark_homework_mask);
            AxtConfiguration.put(getShowMaskKey(), true);
        }
    }

    @Override
    public void finish() {
        // Without a save, or with an unknown FROM_WHERE value, the screen just closes; otherwise
        // it jumps to the originating screen, passing the homework and, for the content detail
        // screen, the marked flag.
        if (hasMarked) {
            if (fromWhere == FROM_CLAZZ_HOMEWORK_CONTENT_DETAIL) {
                getActivityJumper().to(ClazzHomeworkContentDetailActivity.class).add("KEY_PASSPORT_IDS", (Serializable) passportIds)
                        .add("KEY_CLAZZ_ID", clazzId).add("KEY_HOMEWORK", homeWork)
                        .add(KEY_IS_MAKED, true).add("KEY_HOMEWORK_ID", homeworkId).jump(true);
            } else if (fromWhere == FROM_TEACHER_CLAZZ_HOMEWORK_ACTIVITY) {
                getActivityJumper().to(TeacherClazzHomeworkActivity.class).add("KEY_CLAZZ_ID", clazzId).add("KEY_HOMEWORK", homeWork).jump(true);
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    private String getShowMaskKey() {
        return BATCH_MARK_SCORE_HAS_MASKED;
    }

    /**
     * Pages are the prebuilt avatar views, so each view object is its own page key in
     * isViewFromObject.
     */
    class StudentIconViewAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return iconViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RoundAvatarWithCornerIcon currentView = iconViews.get(position);
            currentView.setBackgroundColor(getColorByResId(R.color.transparent));
            container.addView(currentView);
            // The first page is focused when created, matching the student loaded in onCreate.
            if (position == 0) {
                currentView.onFocus();
            }
            return currentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
