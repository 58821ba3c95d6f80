/*
 * Drives a form for creating a class: the user picks public or private school from a popup under
 * the title bar, then a region, a school level (public only), a school and a class name. Each of
 * these is chosen in another activity started for a result. onActivityResult writes each result
 * into the CreatedClazzInfo model and calls onDataSetChanged. Choosing a higher field clears the
 * fields below it, so a school or name never outlives the region or level it was picked under. On
 * next step the model becomes a Clazz, and a public one is first checked against existing classes
 * by an asynchronous helper whose result picks the following page.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.TextViewUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.android.lib.view.PopupWindow;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.TextEditorWithoutCommitActivity;
import com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoEditForCreateActivity;
import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity;
import com.alvivel.axt.activity.teacher.clazz.create.SchoolAreaActivity;
import com.alvivel.axt.ext.app.data.local.AreaManager;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.School;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.view.text.TitleMiddleIndicatorView;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateClazzEntryActivity extends ViewModelActivity<CreateClazzEntryActivity.CreatedClazzInfo> {
  /**
   * Event key that links the getExistClazz request in jumpToNextPage to the UpdateUI handler
   * annotated with the same key.
   */
  private static final String EVENT_GET_CLAZZS = "EVENT_GET_CLAZZS";
  public static final int REQUEST_REGION = 1;
  public static final int REQUEST_SCHOOL_LEVEL = 2;
  public static final int REQUEST_SCHOOL = 3;
  public static final int REQUEST_CLAZZ_NAME = 4;
  /**
   * Request code for the private-school free-text class name. Its result arrives under KEY_CONTENT
   * with no grade, so it is handled apart from REQUEST_CLAZZ_NAME.
   */
  public static final int REQUEST_DETAIL_ADDRESS_CODE = 4369;
  /**
   * Cache key holding the id of the latest created class, which initViewModel uses to prefill the
   * form.
   */
  public static final String KEY_LATEST_CREATED_CLAZZ_ID = "LATEST_CREATED_CLAZZ";

  /**
   * Built by initPopWindowView from setTopTitleBar; the two check images below are views inside
   * this popup, not inside the activity layout.
   */
  private PopupWindow privatePublicSchoolPopWindow;
  private TitleMiddleIndicatorView middleIndicatorView;
  @BindView(R.id.region_layout)
  ViewDisplayInfoClickable region_layout;
  @BindView(R.id.school_level_layout)
  ViewDisplayInfoClickable school_level_layout;
  @BindView(R.id.school_layout)
  ViewDisplayInfoClickable school_layout;
  @BindView(R.id.clazz_name_layout)
  ViewDisplayInfoClickable clazz_name_layout;
  private ImageView publicSchoolWhiteCheck;
  private ImageView privateSchoolWhiteCheck;

  /**
   * Value text views of the four rows, set by initTextView. watchingState tests these displayed
   * texts rather than the model fields.
   */
  private TextView region,schoolLevel,school,clazzName;
  private CreatedClazzInfo createdClazzInfo = new CreatedClazzInfo();
  /**
   * One Bundle is reused for every jump and never cleared, so extras put for one page are also
   * passed to later pages.
   */
  private Bundle bundle = new Bundle();
  /**
   * Class built on the last next-step press, kept so UpdateUI can place it ahead of the existing
   * classes.
   */
  private Clazz clazz;

  /**
   * The title bar's right layout is the next-step button, so it shares this handler with the four
   * rows.
   */
  @OnClick({R.id.region_layout,R.id.school_level_layout,R.id.school_layout,R.id.clazz_name_layout,R.id.lib_title_right_layout})
  void clickItem(LinearLayout linearLayout) {
    switch (linearLayout.getId()) {
      case R.id.region_layout:
        clickRegion();
        break;

      case R.id.school_level_layout:
        clickSchoolLevel();
        break;

      case R.id.school_layout:
        clickSchool();
        break;

      case R.id.clazz_name_layout:
        clickClazzName();
        break;

      case R.id.lib_title_right_layout:
        jumpToNextPage();
        break;

      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_create_clazz_entry);
    // Binding must come before initTextView, which reads the bound rows.
    ButterKnife.bind(this);

    initTextView();
    initViewModel();
    // The next-step button starts disabled.
    setRightButtonEnabled(false);
  }

  private void initTextView() {
    region = region_layout.getValueTextView();
    schoolLevel = school_level_layout.getValueTextView();
    school = school_layout.getValueTextView();
    clazzName = clazz_name_layout.getValueTextView();
  }

  @Override
  public void initViewFromModel(CreatedClazzInfo createdClazzInfo) {
    // Public mode titles the region row for district depth and shows the level row. Private mode
    // hides the level row with GONE so it takes no space. The matching check image in the popup is
    // shown and the other is made invisible.
    if (createdClazzInfo.isPublicSchool()) {
      middleIndicatorView.setText(getString(R.string.public_school));
      region_layout.setTitle(getString(R.string.province_city_distinct));
      clazz_name_layout.setTitle(getString(R.string.grade_clazz));
      ViewUtil.setVisible(school_level_layout);
      ViewUtil.setVisible(publicSchoolWhiteCheck);
      ViewUtil.setInVisible(privateSchoolWhiteCheck);
    } else {
      middleIndicatorView.setText(getString(R.string.private_school));
      region_layout.setTitle(getString(R.string.province_city));
      clazz_name_layout.setTitle(getString(R.string.clazz));
      ViewUtil.setGone(school_level_layout);
      ViewUtil.setVisible(privateSchoolWhiteCheck);
      ViewUtil.setInVisible(publicSchoolWhiteCheck);
    }

    // The getters return "" for an unset region, level or name, so cleared fields blank their rows
    // instead of keeping old text.
    TextViewUtil.setTextIfNotNull(region, createdClazzInfo.getRegionName());
    TextViewUtil.setTextIfNotNull(schoolLevel, createdClazzInfo.getSchoolLevel());
    TextViewUtil.setTextIfNotNull(school, createdClazzInfo.getSchoolName());
    TextViewUtil.setTextIfNotNull(clazzName, createdClazzInfo.getDisplayName());
  }

  public void initViewModel() {
    String latestCreatedClazzId = KeyValueCacheManager.getInstance().getValueByKey(KEY_LATEST_CREATED_CLAZZ_ID);
    // When an id is cached but the class is not found, initFromClazzModel receives null and leaves
    // the model unchanged.
    if (latestCreatedClazzId != null) {
      Clazz latestCreatedClazz = ClazzManager.getInstance().getClazzById(latestCreatedClazzId);
      createdClazzInfo.initFromClazzModel(latestCreatedClazz);
    }
    // Runs even when nothing was restored, so a fresh form shows the private layout, since
    // isPublicSchool defaults to false.
    onDataSetChanged();
  }

  @Override
  public CreatedClazzInfo getViewModel() {
    return createdClazzInfo;
  }

  @Override
  protected void setTopTitleBar() {
    enableRightLayout();
    setTitleRightText(getString(R.string.next_step));
    middleIndicatorView = new TitleMiddleIndicatorView(this);
    replaceTitleMiddleView(middleIndicatorView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    // Tapping the middle title toggles the type popup open or closed.
    lib_title_middle_layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (privatePublicSchoolPopWindow.isShowing()) {
          privatePublicSchoolPopWindow.dismiss();
        } else {
          privatePublicSchoolPopWindow.showAsDropDown(lib_title_middle_layout);
        }
      }
    });
    initPopWindowView();
  }

  @SuppressLint("InflateParams")
  private void initPopWindowView() {
    View privatePublicSchoolPopWindowView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
      R.layout.public_or_private_school_popwindow, null);
    LinearLayout privateSchoolLayout = ButterKnife.findById(privatePublicSchoolPopWindowView, R.id.private_school_layout);
    LinearLayout publicSchoolLayout = ButterKnife.findById(privatePublicSchoolPopWindowView, R.id.public_school_layout);
    privateSchoolWhiteCheck = ButterKnife.findById(privatePublicSchoolPopWindowView, R.id.private_school_white_check);
    publicSchoolWhiteCheck = ButterKnife.findById(privatePublicSchoolPopWindowView, R.id.public_school_white_check);

    privatePublicSchoolPopWindow = new PopupWindow(
      privatePublicSchoolPopWindowView,
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT);

    privatePublicSchoolPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.semi_circle_rectangle_gray_22_alpha));
    privatePublicSchoolPopWindow.setOutsideTouchable(true);
    privatePublicSchoolPopWindow.setFocusable(true);

    View.OnClickListener privatePublicSchoolListener = new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        final int viewId = view.getId();
        // Switching type wipes every choice first, because region depth and school level mean
        // different things for the two types. This happens even when the same type is tapped
        // again.
        createdClazzInfo.clear();

        if (viewId == R.id.public_school_layout) {
          createdClazzInfo.setAsPublicSchool();
        }

        if (viewId == R.id.private_school_layout) {
          createdClazzInfo.setAsPrivateSchool();
        }

        privatePublicSchoolPopWindow.dismiss();
        onDataSetChanged();
      }
    };

    privateSchoolLayout.setOnClickListener(privatePublicSchoolListener);
    publicSchoolLayout.setOnClickListener(privatePublicSchoolListener);
  }

  /**
   * Public schools pick a grade and name from a list that depends on the school level. Private
   * schools type a free name of up to 30 characters, seeded with the current name.
   */
  private void clickClazzName() {
    if (createdClazzInfo.isPublicSchool()) {
      if (createdClazzInfo.schoolLevel == null) {
        DialogUtil.showToast(getString(R.string.please_choose_school_level_first));
      } else {
        bundle.putSerializable("KEY_SCHOOL_LEVEL", createdClazzInfo.schoolLevel);
        ActivityUtil.jump(this, ChooseClazzGradeNameActivity.class, REQUEST_CLAZZ_NAME, bundle);
      }
    } else {
      bundle.putString("KEY_EDITOR_PAGE_TITLE", getString(R.string.clazz_name));
      int maxlength = 30;
      bundle.putInt("KEY_EDITOR_MAXLENGTH",maxlength);
      bundle.putString("KEY_CONTENT", createdClazzInfo.clazzName);
      ActivityUtil.jump(this, TextEditorWithoutCommitActivity.class, REQUEST_DETAIL_ADDRESS_CODE, bundle);
    }
  }

  private void clickSchool() {
    if (isValidateForChooseSchool()) {
      // The area id is the district for public schools and the city for private ones, matching the
      // region depth chosen in clickRegion.
      bundle.putInt("KEY_AREA_ID", createdClazzInfo.getChooseRegionAreaId());
      bundle.putBoolean("KEY_IS_PUBLIC_SCHOOL", createdClazzInfo.isPublicSchool);
      bundle.putSerializable("KEY_SCHOOL_LEVEL", createdClazzInfo.schoolLevel);
      ActivityUtil.jump(this, ChooseSchoolActivity.class, CreateClazzEntryActivity.REQUEST_SCHOOL, bundle);
    }
  }

  private void jumpToNextPage() {
    // toClazzModel needs a region, because getChooseRegionAreaId checks it for null.
    clazz = createdClazzInfo.toClazzModel();
    bundle.putSerializable("KEY_CLAZZ_INFO", clazz);
    if (clazz.isPublicClazz()) {
      // A public class waits for the existing-class lookup, which continues in UpdateUI. A private
      // class goes straight to the edit page.
      showProgressDialog("");
      getHelper(EVENT_GET_CLAZZS, ClazzHelper.class).getExistClazz(clazz);
    } else {
      jump(ClazzInfoEditForCreateActivity.class);
    }
  }

  public void initData() {
  }

  @OnEvent(EVENT_GET_CLAZZS)
  public void UpdateUI(List<Clazz> result) {
    hideProgressDialog();
    List<Clazz> clazzs = new ArrayList<Clazz>();
    clazzs.add(clazz);
    clazzs.addAll(result);
    if (clazzs.size() > 1) {
      bundle.putSerializable("KEY_CLAZZ_LIST", (Serializable) clazzs);
      bundle.putSerializable("KEY_CLAZZ", clazz);
      jump(CreateClazzCardActivity.class);
    } else {
      bundle.putSerializable("KEY_CLAZZ_INFO", clazz);
      jump(ClazzInfoEditForCreateActivity.class);
    }
  }

  public void jump(Class<? extends Activity> targetActivity) {
    ActivityUtil.jump(this, targetActivity, bundle);
  }

  private boolean isValidateForChooseSchool() {
    // A region is always needed. Public schools also need a level, since both are passed to
    // ChooseSchoolActivity.
    if (createdClazzInfo.isPublicSchool()) {
      if (createdClazzInfo.region == null || createdClazzInfo.schoolLevel == null) {
        DialogUtil.showToast(getString(R.string.please_choose_region_and_school_level_first));
        return false;
      }
    } else {
      if (createdClazzInfo.region == null) {
        DialogUtil.showToast(getString(R.string.please_choose_region_first));
        return false;
      }
    }
    return true;
  }

  private void clickSchoolLevel() {
    ActivityUtil.jump(this, SchoolLevelActivity.class, REQUEST_SCHOOL_LEVEL);
  }

  private void clickRegion() {
    // Public regions go down to district and private ones stop at city. getRegionName and
    // getChooseRegionAreaId rely on this depth.
    SchoolAreaActivity.RegionLevel regionLevelEnd;
    if (createdClazzInfo.isPublicSchool()) {
      regionLevelEnd = SchoolAreaActivity.RegionLevel.DISTINCT;
    } else {
      regionLevelEnd = SchoolAreaActivity.RegionLevel.CITY;
    }
    bundle.putSerializable("KEY_REGION_LEVEL_END", regionLevelEnd);
    ActivityUtil.jump(this, ChooseRegionActivity.class, REQUEST_REGION, bundle);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled or failed pick leaves the model untouched.
    if (resultCode != RESULT_OK) return;
    SchoolAreaActivity.Region region;
    switch (requestCode) {
      case REQUEST_REGION:
        region = (SchoolAreaActivity.Region) data.getSerializableExtra("KEY_REGION");
        // A new region resets the level, school and name chosen under the old one.
        createdClazzInfo.clear();
        createdClazzInfo.setRegion(region);
        onDataSetChanged();
        break;

      case REQUEST_SCHOOL_LEVEL:
        CreateClazzActivity.SchoolLevel schoolLevel = (CreateClazzActivity.SchoolLevel) data.getSerializableExtra("KEY_SCHOOL_LEVEL");
        // Keeps the region but drops the school and name, which belonged to the old level.
        region = createdClazzInfo.region;
        createdClazzInfo.clear();
        createdClazzInfo.setRegion(region);
        createdClazzInfo.setSchoolLevel(schoolLevel);
        onDataSetChanged();
        break;

      case REQUEST_SCHOOL:
        // A new school empties the class name; the grade is left as it was.
        createdClazzInfo.clazzName = "";
        createdClazzInfo.schoolName = data.getStringExtra("KEY_SCHOOL_NAME");
        createdClazzInfo.schoolId = data.getStringExtra("KEY_SCHOOL_ID");
        onDataSetChanged();
        break;

      case REQUEST_CLAZZ_NAME:
        createdClazzInfo.clazzName = data.getStringExtra("KEY_CLAZZ_NAME");
        // The grade falls back to 0 when the extra is missing.
        createdClazzInfo.grade = data.getIntExtra("KEY_CLAZZ_GRADE", 0);
        onDataSetChanged();
        break;
      case REQUEST_DETAIL_ADDRESS_CODE:
        createdClazzInfo.clazzName = data.getStringExtra("KEY_CONTENT");
        onDataSetChanged();
        break;
      default:
        break;
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public void watchingState() {
    // Region, school and name must all show text. Public schools also need the level, so a public
    // form with those three filled but no level keeps the button off.
    boolean canEnableNextStep = Validator.isAllNotEmpty(region,school,clazzName);
    if (createdClazzInfo.isPublicSchool()) {
      if (canEnableNextStep && Validator.isNotEmpty(schoolLevel)) {
        canEnableNextStep = true;
      }else {
        canEnableNextStep = false;
      }
    }
    setRightButtonEnabled(canEnableNextStep);
  }

  /**
   * Holds the choices of the form. It is an inner class of the activity and is handed to
   * initViewFromModel through getViewModel.
   */
  class CreatedClazzInfo extends ViewModel implements Serializable {
    private boolean isPublicSchool;
    private SchoolAreaActivity.Region region;
    private CreateClazzActivity.SchoolLevel schoolLevel;
    private String clazzName;
    private String schoolId;
    private String schoolName;
    private int grade;

    public boolean isPublicSchool() {
      return isPublicSchool;
    }

    public SchoolAreaActivity.Region getRegion() {
      return region;
    }

    public void setRegion(SchoolAreaActivity.Region region) {
      this.region = region;
    }

    public String getSchoolLevel() {
      return schoolLevel == null ? "" : schoolLevel.toString();
    }

    public void setSchoolLevel(CreateClazzActivity.SchoolLevel schoolLevel) {
      this.schoolLevel = schoolLevel;
    }

    /**
     * Combines the public flag and the level into one school type code through School.getTypeCode.
     */
    public int getType() {
      return School.getTypeCode(isPublicSchool, this.schoolLevel);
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
     * Joins names with single spaces, giving province, city and district for public schools or
     * province and city for private ones. An unset region gives "".
     */
    public String getRegionName() {
      return region == null ? "" : isPublicSchool ? region.getProvince().getName() + " " +
        region.getCity().getName() + " " + region.getDistinct().getName() : region.getProvince().getName() + " " + region.getCity().getName();
    }

    public int getChooseRegionAreaId() {
      // Throws NullPointerException when no region is set; callers must ensure a region was
      // chosen.
      Preconditions.checkNotNull(region);
      return isPublicSchool() ? region.getDistinct().getId() : region.getCity().getId();
    }

    /**
     * Leaves isPublicSchool and grade as they were, so a later pick keeps the school type.
     */
    public void clear() {
      region = null;
      schoolLevel = null;
      schoolName = "";
      clazzName = "";
      schoolId = "";
    }

    public int getGrade() {
      return grade;
    }

    /**
     * The school's area id follows getChooseRegionAreaId, so it is the district id for a public
     * class and the city id for a private one.
     */
    public Clazz toClazzModel() {
      Clazz clazz = new Clazz();
      clazz.setType(getType());
      clazz.setGrade(this.grade);
      clazz.setName(clazzName);
      School school = new School();
      school.setId(this.schoolId);
      school.setName(this.schoolName);
      school.setAreaId(getChooseRegionAreaId());
      clazz.setSchool(school);
      clazz.setDefaultIconId();
      return clazz;
    }

    public String getDisplayName() {
      // An empty name gives "". Public schools prefix the grade name derived from the type code
      // and grade, separated by a space; private schools show the name alone.
      return Strings.isNullOrEmpty(clazzName) ? "" : isPublicSchool ? Clazz.getGradeName(School.SchoolType.typeCodeToEnum(School.getTypeCode(isPublicSchool, schoolLevel)), this.grade) + " " + clazzName : clazzName;
    }

    /**
     * Null is ignored. The class name and grade are not copied, so a restored form still needs a
     * class name. The area id is parsed as an int, so a non-numeric id throws
     * NumberFormatException.
     */
    public void initFromClazzModel(Clazz clazz) {
      if (clazz != null) {
        this.isPublicSchool = clazz.isPublicClazz();
        this.schoolLevel = clazz.getSchoolLevel();
        this.schoolId = clazz.getSchoolId();
        this.schoolName = clazz.getSchoolName();
        this.region = AreaManager.getInstance().getRegionByAreaId(Integer.parseInt(clazz.getAreaId()));
      }
    }
  }
}
