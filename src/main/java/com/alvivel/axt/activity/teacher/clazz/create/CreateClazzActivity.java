/*
 * Runs a step-by-step form in which a teacher picks a school type, region, school, level, grade
 * and class name, then passes the resulting class to the next screen. Every choice is stored in
 * the inner CreatedClazzInfo holder. Each dialog callback or returned activity result updates that
 * holder and then calls onDataSetChanged, which redraws every selector from it and shows the rows
 * for a public or a private school. Region, school and class name come from child screens started
 * with REQUEST_REGION, REQUEST_SCHOOL and REQUEST_CLAZZ and are read back in onActivityResult. The
 * next button validates the holder and builds a Clazz. For public schools it first asks
 * ClazzHelper for matching classes, whose reply reaches UpdateUI and decides between the "exists"
 * screen and the settings screen.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.clazzs.create.ViewModel;
import com.alvivel.axt.ext.app.data.local.AreaManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.School;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.view.EditTextWithCountInput;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CreateClazzActivity extends MainFrameActivity {
    private static final String EVENT_GET_CLAZZS = "EVENT_GET_CLAZZS";
    @BindView(R.id.button_clazz_type)
    ViewDisplayInfoClickableNoArrow buttonClazzType;
    @BindView(R.id.button_clazz_area)
    ViewDisplayInfoClickableNoArrow buttonClazzArea;
    @BindView(R.id.button_clazz_school)
    ViewDisplayInfoClickableNoArrow buttonClazzSchool;
    @BindView(R.id.button_clazz_grade)
    ViewDisplayInfoClickableNoArrow buttonClazzGrade;
    @BindView(R.id.button_clazz_level)
    ViewDisplayInfoClickableNoArrow buttonClazzLevel;
    @BindView(R.id.button_clazz_choose_clazz)
    ViewDisplayInfoClickableNoArrow buttonClazzChooseClazz;
    @BindView(R.id.button_clazz_name_input)
    LinearLayout buttonClazzNameInput;
    @BindView(R.id.et_for_edit)
    EditTextWithCountInput etForEdit;
    /**
     * These arrays are filled by intData during onCreate. Their order matters: schoolTypeItems is
     * private at 0 and public at 1, which matches isPublicSchool = i > 0 and the indexes used in
     * onDataSetChanged.
     */
    private String[] schoolTypeItems;
    private String[] levelItems;
    private String[] primarySchoolGradeItems;
    private String[] middleSchoolGradeItems;
    private String[] highSchoolGradeItems;
    /**
     * Index of the picked entry in the grade list of the current level, or -1 when none is picked.
     * CreatedClazzInfo.clear() also resets it, so a stale index can't outlive a level or region
     * change.
     */
    int currentGrade = -1;
    private CreatedClazzInfo createdClazzInfo = new CreatedClazzInfo();
    /**
     * A single Bundle is reused for every area jump, and KEY_REGION_LEVEL_END is overwritten on
     * each click.
     */
    private Bundle bundle = new Bundle();
    private Clazz currentClazz = new Clazz();
    /**
     * intData links this object into currentClazz. Its id is updated on each school result and
     * passed back to TeacherChooseSchoolActivity on the next launch.
     */
    private School currentSchool = new School();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_create_clazz);
        lib_title_left_text.setTextColor(getResources().getColor(R.color.text_gray_8e));
        // etForEdit is used here right after the layout call, so the two-argument super.onCreate
        // must have inflated the layout and bound the @BindView fields by this point. The class
        // name typed for private schools is capped at 30 characters.
        etForEdit.setMaxLength(30, null, true);
        intData();
    }

    @OnClick(R.id.button_clazz_name_input)
    protected void inputClazzNameClick(View v) {
        if (!isValidateForChooseSchool()) {
            return;
        }
    }

    @OnClick(R.id.button_clazz_type)
    protected void clazzTypeClick(View v) {
        // Picking a type wipes every earlier choice, because the two types need different fields
        // and different region depth. Item 0 is private and item 1 is public, so i > 0 means
        // public.
        DialogUtil.showListDialog(this, null, schoolTypeItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                createdClazzInfo.clear();
                createdClazzInfo.isPublicSchool = i > 0;
                onDataSetChanged();
                initViewByType(i);
            }
        });
    }

    @OnClick(R.id.button_clazz_area)
    protected void clazzAreaClick(View v) {
        // Public schools need a region down to district level, while private schools stop at city.
        // The picked region comes back under REQUEST_REGION.
        SchoolAreaActivity.RegionLevel level = createdClazzInfo.isPublicSchool() ? SchoolAreaActivity.RegionLevel.DISTINCT : SchoolAreaActivity.RegionLevel.CITY;
        bundle.putSerializable("KEY_REGION_LEVEL_END", level);
        ActivityUtil.jump(this, SchoolAreaActivity.class, REQUEST_REGION, bundle);
    }

    @OnClick(R.id.button_clazz_level)
    protected void clazzLevelClick(View v) {
        DialogUtil.showListDialog(this, null, levelItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int whichItem) {
                // The region is saved before clear() and put back afterwards, so a level change
                // keeps the region but drops the school, class name and grade, which depend on the
                // level. whichItem 0, 1 and 2 follow the order of levelItems built in intData.
                SchoolAreaActivity.Region region = createdClazzInfo.getRegion();
                createdClazzInfo.clear();
                createdClazzInfo.setRegion(region);
                if (whichItem == 0) {
                    createdClazzInfo.setSchoolLevel(SchoolLevel.PRIMARY_SCHOOL);
                } else if (1 == whichItem) {
                    createdClazzInfo.setSchoolLevel(SchoolLevel.MIDDLE_SCHOOL);
                } else if (2 == whichItem) {
                    createdClazzInfo.setSchoolLevel(SchoolLevel.HIGH_SCHOOL);
                }
                onDataSetChanged();
            }
        });
    }

    @OnClick(R.id.button_clazz_school)
    protected void clazzSchoolClick(View v) {
        if (!isValidateForChooseSchool()) {
            return;
        }

        // isValidateForChooseSchool has already made sure a region exists, so
        // getChooseRegionAreaId won't fail its null check. It sends the district id for public
        // schools and the city id for private ones. For a private school the level may still be
        // null.
        getActivityJumper().to(TeacherChooseSchoolActivity.class).add("KEY_SCHOOL", currentSchool).add("KEY_AREA_ID", createdClazzInfo.getChooseRegionAreaId()).add("KEY_IS_PUBLIC_SCHOOL", createdClazzInfo.isPublicSchool).add("KEY_SCHOOL_LEVEL", createdClazzInfo.schoolLevel).requestCode(REQUEST_SCHOOL).jump();
    }


    @OnClick(R.id.button_clazz_grade)
    protected void clazzGradeClick(View v) {
        String[] gradeItems;
        if (!isValidateForChooseSchool()) {
            return;
        }
        // getSchoolLevel returns the localized name, or "" when no level is set. The comparison is
        // therefore by display string, and an unset level falls to the final else and returns
        // without a dialog.
        String schoolLevel = createdClazzInfo.getSchoolLevel();
        if (SchoolLevel.PRIMARY_SCHOOL.toString().equals(schoolLevel)) {
            gradeItems = primarySchoolGradeItems;
        } else if (SchoolLevel.MIDDLE_SCHOOL.toString().equals(schoolLevel)) {
            gradeItems = middleSchoolGradeItems;
        } else if (SchoolLevel.HIGH_SCHOOL.toString().equals(schoolLevel)) {
            gradeItems = highSchoolGradeItems;
        } else {
            return;
        }

        DialogUtil.showListDialog(this, null, gradeItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int whichItem) {
                // Only the list index is stored here; onDataSetChanged turns it into the numeric
                // grade.
                currentGrade = whichItem;
                onDataSetChanged();
            }
        });
    }

    /**
     * A public school needs both a region and a level, and gets one combined toast when both are
     * missing. A private school needs only a region. The method returns true when the next step
     * may proceed.
     */
    private boolean isValidateForChooseSchool() {
        if (createdClazzInfo.isPublicSchool()) {
            if (createdClazzInfo.getRegion() == null && createdClazzInfo.schoolLevel == null) {
                DialogUtil.showToast(getString(R.string.please_choose_region_and_school_level_first));
                return false;
            } else {
                if (createdClazzInfo.getRegion() == null) {
                    DialogUtil.showToast(getString(R.string.please_choose_region_first));
                    return false;
                }
                if (createdClazzInfo.schoolLevel == null) {
                    DialogUtil.showToast(getString(R.string.please_choose_school_level_first));
                    return false;
                }
            }
        } else {
            if (createdClazzInfo.getRegion() == null) {
                DialogUtil.showToast(getString(R.string.please_choose_region_first));
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.button_clazz_choose_clazz)
    protected void clazzChooseClazzClick(View v) {
        if (!isValidateForChooseSchool()) {
            return;
        }
        getActivityJumper().to(ChooseClazzNameActivity.class).requestCode(REQUEST_CLAZZ).jump();
    }

    @OnClick(R.id.btn_with_ripple)
    protected void jumpToNextStep(View v) {
        preventViewMultipleClick(v, 2000);
        // For a private school the name comes from the free-text field. For a public school
        // clazzName was already set from ChooseClazzNameActivity.
        if (!createdClazzInfo.isPublicSchool) {
            createdClazzInfo.clazzName = etForEdit.getText().toString();
        }
        if (!isValidateClazzInfo()) {
            return;
        }
        // Validation requires a non-blank school name. A school can only be chosen while a region
        // is set, and every region reset also clears the school name, so toClazzModel's region
        // lookup has a region here.
        currentClazz = createdClazzInfo.toClazzModel();
        currentClazz.replaceLineFeedToSpace();
        if(currentClazz.isPrivateClazz()) { //私立班不查询班级是否存在，直接跳转
            getActivityJumper().to(CreateClazzSettingClazzInfoActivity.class).add("KEY_CLAZZ", currentClazz).jump();
        }else{
            // The reply comes back later in UpdateUI, which then reads currentClazz.
            getHelper(EVENT_GET_CLAZZS, ClazzHelper.class).getExistClazz(currentClazz); //公立班需要判断班级是否存在
        }
    }

    @OnEvent(value = EVENT_GET_CLAZZS)
    public void UpdateUI(List<Clazz> classes) {
        hideProgressDialog();
        // A non-empty list sends the teacher to the "exists" screen with both the matches and the
        // candidate class. An empty list goes straight to the settings screen, the same as for
        // private classes. The cast requires the list implementation to be Serializable.
        if (classes.size() > 0) {
            getActivityJumper().to(CreateClazzClazzExistsActivity.class).add("KEY_CLAZZ_LIST", (Serializable) classes).add("KEY_CLAZZ", currentClazz).jump();
        } else {
            getActivityJumper().to(CreateClazzSettingClazzInfoActivity.class).add("KEY_CLAZZ", currentClazz).jump();
        }

    }

    protected void intData() {
        schoolTypeItems = new String[]{getString(R.string.private_school), getString(R.string.public_school)};
        // This order must match the whichItem mapping in clazzLevelClick and the declaration order
        // of SchoolLevel.
        levelItems = new String[]{getString(R.string.primary_school), getString(R.string.middle_school), getString(R.string.high_school)};
        primarySchoolGradeItems = getResources().getStringArray(R.array.primary_school_grades);
        middleSchoolGradeItems = getResources().getStringArray(R.array.middle_school_grades);
        highSchoolGradeItems = getResources().getStringArray(R.array.high_school_grades);
        currentClazz.setSchool(currentSchool);
    }

    @Override
    protected void setTopTitleBar() {
        ViewUtil.setVisible(lib_title_right_layout);
        ViewUtil.setGone(lib_title_right_icon);
        setTitleMiddleText(getString(R.string.create_clazz));
        setLeftTitleToCancel();
    }

    /**
     * 0 selects the private layout and 1 the public one; any other value leaves visibility
     * unchanged.
     */
    private void initViewByType(int type) {
        switch (type) {
            case 0:
                initPrivateClazzView();
                break;
            case 1:
                initPublicClazzView();
                break;
        }
    }

    private void initPrivateClazzView() {
        ViewUtil.setVisible(buttonClazzArea);
        ViewUtil.setVisible(buttonClazzSchool);
        ViewUtil.setVisible(buttonClazzNameInput);
        ViewUtil.setGone(buttonClazzLevel);
        ViewUtil.setGone(buttonClazzGrade);
        ViewUtil.setGone(buttonClazzChooseClazz);
    }

    private void initPublicClazzView() {
        ViewUtil.setVisible(buttonClazzArea);
        ViewUtil.setVisible(buttonClazzSchool);
        ViewUtil.setVisible(buttonClazzLevel);
        ViewUtil.setVisible(buttonClazzGrade);
        ViewUtil.setVisible(buttonClazzChooseClazz);
        ViewUtil.setGone(buttonClazzNameInput);
    }

    /**
     * Rebuilds every visible selector from the current state and also derives
     * createdClazzInfo.grade, which is set only here. Each row shows its hint when the value is
     * empty and the value otherwise.
     */
    protected void onDataSetChanged() {
        String gradeValue = null;
        if (createdClazzInfo.isPublicSchool()) {
            buttonClazzType.setValueText(schoolTypeItems[1]);
            initPublicClazzView();
            SchoolLevel level = createdClazzInfo.schoolLevel;
            // Example: a primary school with currentGrade 2 shows primarySchoolGradeItems[2] and
            // sets grade to 3; high school also adds 1; middle school stores the index unchanged.
            // Because clear() resets currentGrade on every level change, the index always belongs
            // to the array of the current level.
            if (level != null && currentGrade != -1) {
                switch (level) {
                    case PRIMARY_SCHOOL:
                        gradeValue = primarySchoolGradeItems[currentGrade];
                        createdClazzInfo.grade = (currentGrade + 1);
                        break;
                    case MIDDLE_SCHOOL:
                        gradeValue = middleSchoolGradeItems[currentGrade];
                        createdClazzInfo.grade = currentGrade;
                        break;
                    case HIGH_SCHOOL:
                        gradeValue = highSchoolGradeItems[currentGrade];
                        createdClazzInfo.grade = (currentGrade + 1);
                        break;
                }
            }


            buttonClazzArea.showHintOrText(createdClazzInfo.getRegion() == null, getString(R.string.clazz_area_label), createdClazzInfo.getRegionName());
            buttonClazzSchool.showHintOrText(StringUtils.isBlank(createdClazzInfo.getSchoolName()), getString(R.string.clazz_school_label), createdClazzInfo.getSchoolName());
            buttonClazzGrade.showHintOrText(StringUtils.isBlank(gradeValue), getString(R.string.clazz_grade_label), gradeValue);
            buttonClazzLevel.showHintOrText(createdClazzInfo.schoolLevel == null, getString(R.string.clazz_level_label), createdClazzInfo.getSchoolLevel());
            buttonClazzChooseClazz.showHintOrText(StringUtils.isBlank(createdClazzInfo.getClazzName()), getString(R.string.clazz_name_label_choice), createdClazzInfo.getClazzName());

        } else {
            // A private school shows only the area, school and name-input rows, and its grade
            // stays -1.
            buttonClazzType.setValueText(schoolTypeItems[0]);
            initPrivateClazzView();
            buttonClazzArea.showHintOrText(createdClazzInfo.getRegion() == null, getString(R.string.clazz_area_label), createdClazzInfo.getRegionName());
            buttonClazzSchool.showHintOrText(StringUtils.isBlank(createdClazzInfo.getSchoolName()), getString(R.string.clazz_school_label), createdClazzInfo.getSchoolName());

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or failed child screen leaves the form untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_REGION:
                SchoolAreaActivity.Region region = (SchoolAreaActivity.Region) intent.getSerializableExtra("KEY_REGION");
                // A new region invalidates the school, level, class and grade. clear() doesn't
                // reset isPublicSchool, so the type survives.
                createdClazzInfo.clear();
                createdClazzInfo.setRegion(region);
                onDataSetChanged();
                break;
            case REQUEST_CLAZZ:
                String clazzName = intent.getStringExtra("KEY_CLAZZ_NAME");
                createdClazzInfo.clazzName = clazzName;
                onDataSetChanged();
                break;
            case REQUEST_SCHOOL:
                String schoolId = intent.getStringExtra("KEY_SCHOOL_ID");
                String schoolName = intent.getStringExtra("KEY_SCHOOL_NAME");
                createdClazzInfo.schoolId = schoolId;
                createdClazzInfo.schoolName = schoolName;
                // The old class name belonged to the previous school, so it is reset to force a
                // new pick.
                createdClazzInfo.clazzName = "";
                currentSchool.setId(schoolId);
                onDataSetChanged();
                break;
            default:
                break;
        }
    }

    public boolean isValidateClazzInfo() {
        // A public class needs a name, a school and a grade of at least 0; -1 means no grade. A
        // private class needs only a name and a school.
        if (createdClazzInfo.isPublicSchool) {
            if (StringUtils.isBlank(createdClazzInfo.getClazzName()) || StringUtils.isBlank(createdClazzInfo.getSchoolName()) || createdClazzInfo.getGrade() < 0) {
                DialogUtil.showToast(getString(R.string.school_grade_name_must_not_be_empty));
                return false;
            }
        } else {
            if (StringUtils.isBlank(createdClazzInfo.getClazzName()) || StringUtils.isBlank(createdClazzInfo.getSchoolName())) {
                DialogUtil.showToast(getString(R.string.school_clazz_name_must_not_be_empty));
                return false;
            }
        }
        return true;
    }

    /**
     * 创建班级Model，用来传递信息
     */
    class CreatedClazzInfo extends ViewModel implements Serializable {
        /**
         * Changed directly by clazzTypeClick and by initFromClazzModel. clear() leaves it as it
         * is.
         */
        private boolean isPublicSchool;
        private SchoolAreaActivity.Region region;
        private String clazzName;
        private String schoolId;
        private String schoolName;
        private SchoolLevel schoolLevel;
        /**
         * -1 means unset. onDataSetChanged fills it from the outer currentGrade.
         */
        private int grade = -1;

        public boolean isPublicSchool() {
            return isPublicSchool;
        }

        public SchoolAreaActivity.Region getRegion() {
            return region;
        }

        public void setRegion(SchoolAreaActivity.Region region) {
            this.region = region;
        }

        /**
         * Returns "" instead of null so callers can compare with equals and test emptiness without
         * null checks.
         */
        public String getSchoolLevel() {
            if (null == schoolLevel) {
                return "";
            }
            return schoolLevel.toString();
        }

        public void setSchoolLevel(SchoolLevel schoolLevel) {
            this.schoolLevel = schoolLevel;
        }

        public int getType() {
            return School.getTypeCode(isPublicSchool, schoolLevel);
        }

        public String getClazzName() {
            return clazzName;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setAsPublicSchool() {
            this.isPublicSchool = true;
        }

        public void setAsPrivateSchool() {
            this.isPublicSchool = false;
        }

        /**
         * Gives "province city district" for public schools and "province city" for private ones.
         * This relies on SchoolAreaActivity having returned a region at the depth requested in
         * clazzAreaClick.
         */
        public String getRegionName() {
            if (region == null) {
                return "";
            }
            if (isPublicSchool) {
                return region.getProvince().getName() + " " + region.getCity().getName() + " " + region.getDistinct().getName();
            }

            return region.getProvince().getName() + " " + region.getCity().getName();
        }

        public int getChooseRegionAreaId() {
            // Throws NullPointerException when no region has been chosen, so callers must validate
            // first.
            Preconditions.checkNotNull(region);
            if (isPublicSchool()) {
                return region.getDistinct().getId();
            } else {
                return region.getCity().getId();
            }
        }

        public void clear() {
            region = null;
            schoolLevel = null;
            schoolName = "";
            clazzName = "";
            schoolId = "";
            grade = -1;
            // Because this is an inner class, it also resets the activity's currentGrade, which
            // keeps the index and the derived grade in step.
            currentGrade = -1;
        }

        public int getGrade() {
            return grade;
        }

        /**
         * Builds a new Clazz and a new School from the holder each time. The area id comes from
         * getChooseRegionAreaId, so a region must be set.
         */
        public Clazz toClazzModel() {
            Clazz clazz = new Clazz();
            clazz.setType(getType());
            clazz.setGrade(grade);
            clazz.setName(clazzName);

            School school = new School();
            school.setId(schoolId);
            school.setName(schoolName);
            school.setAreaId(getChooseRegionAreaId());

            clazz.setSchool(school);
            clazz.setDefaultIconId();
            return clazz;
        }

        public String getDisplayName() {
            // With no class name the result is empty. Otherwise public classes are prefixed with
            // the grade name from Clazz.getGradeName and a space, and private classes return only
            // the name.
            if (Strings.isNullOrEmpty(clazzName)) {
                return "";
            }

            if (isPublicSchool) {
                return Clazz.getGradeName(null, grade) + " " + clazzName;
            }

            return clazzName;

        }

        public void initFromClazzModel(Clazz clazz) {
            // Returns without changes when there is no clazz or area id. Integer.parseInt throws
            // NumberFormatException for a non-numeric area id. The class name and grade are not
            // restored here.
            if (clazz == null || clazz.getAreaId() == null) {
                return;
            }

            this.isPublicSchool = clazz.isPublicClazz();
            this.schoolLevel = clazz.getSchoolLevel();
            this.schoolId = clazz.getSchoolId();
            this.schoolName = clazz.getSchoolName();
            this.region = AreaManager.getInstance().getRegionByAreaId(Integer.parseInt(clazz.getAreaId()));
        }

    }

    public enum SchoolLevel {
        PRIMARY_SCHOOL, MIDDLE_SCHOOL, HIGH_SCHOOL;
        /**
         * The display names are read from the application context once, when the enum class is
         * first loaded, and toString then returns the cached name for each constant.
         */
        private static Context context = AxtApplication.getContext();
        private static Map<SchoolLevel, String> schoolLevelToName = Maps.newHashMap();
        static {
            schoolLevelToName.put(PRIMARY_SCHOOL, context.getString(R.string.primary_school));
            schoolLevelToName.put(MIDDLE_SCHOOL, context.getString(R.string.middle_school));
            schoolLevelToName.put(HIGH_SCHOOL, context.getString(R.string.high_school));
        }
        @Override
        public String toString() {
            return schoolLevelToName.get(this);
        }
    }

    /**
     * These codes must stay distinct, because onActivityResult uses them to tell the three child
     * screens apart.
     */
    public static final int REQUEST_REGION = 1;
    public static final int REQUEST_CLAZZ = 2;
    public static final int REQUEST_SCHOOL = 3;
    public static final String KEY_LATEST_CREATED_CLAZZ_ID = "LATEST_CREATED_CLAZZ";
}
