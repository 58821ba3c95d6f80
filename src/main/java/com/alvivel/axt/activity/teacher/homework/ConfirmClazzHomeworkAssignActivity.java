/*
 * Shows the homework picked on the previous screen for one class and submits it, either at once or
 * at a chosen date and time. Intent extras fill the list and flags in getData. The switch shows or
 * hides the date and time pickers and seeds them from a per-class cache. Each time the schedule
 * changes, the course list is reloaded with the new publish string. assignHomework sends one
 * create request through HomeworkHelper. doOnSucc then updates the per-class cache, shows a toast
 * and may post an event with the first created homework.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.lib.util.UmengUtil;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.dto.DataToAssignHomework;
import com.alvivel.axt.model.dto.HomeworksWithMeta;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.HomeworkNeedToPayTitleBar;
import com.alvivel.axt.view.list.ConfirmHomeworkCourseList;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.jsoup.helper.StringUtil;

// 确认并发布班级作业，可选择定时发布
public class ConfirmClazzHomeworkAssignActivity extends MainFrameActivity {
  
  @BindView(R.id.switch_layout) protected LinearLayout switchLayout;
  @BindView(R.id.switch1) protected Switch timeSwitch;
  @BindView(R.id.publish_date) protected ViewDisplayInfoClickable publishDateLayout;
  @BindView(R.id.publish_time) protected ViewDisplayInfoClickable publishTime;
  @BindView(R.id.confirm_publish_btn) protected Button confirmPublishBtn;
  @BindView(R.id.display_on_time_publish) protected ViewDisplayInfoClickableNoArrow displayOnTimePublish;
  @BindView(R.id.homework_list) ConfirmHomeworkCourseList homeworkAssignList;
  @BindView(R.id.scroll_layout) ScrollView scrollView;
  @BindView(R.id.pay_title_bar) HomeworkNeedToPayTitleBar payTitleBar;
  /**
   * Intent extra key for the serialized list of homework items to assign.
   */
  public static final String KEY_DATA_TO_ASSIGN = "KEY_DATA_TO_ASSIGN";
  protected Clazz clazz;
  protected List<DataToAssignHomework> dataToAssignHomeworks = new ArrayList<>();
  /**
   * Appended to a "yyyy-MM-dd HH:mm" string so the server receives whole seconds.
   */
  private static final String SECOND = ":00";
  /**
   * Follows the switch state and decides whether assignHomework sends a publish time or null.
   */
  private boolean isPublishOnTime;
  /**
   * Time-of-day text, five characters such as "08:30", joined to date to build the publish string.
   */
  private String timeStr;
  private DateTime date;
  private String clazzId;
  private KeyValueCacheManager keyValueCaches = KeyValueCacheManager.getInstance();
  
  /**
   * Prefix joined with clazzId, so each class keeps its own flag. The flag stays null until the
   * first scheduled publish succeeds.
   */
  private static final String IS_ON_TIME_FIRST = "IS_ON_TIME_FIRST";
  /**
   * Event keys given to the helper so the base activity can route the create result or error.
   */
  private static final String CREATE_HOMEWORK_SUCC = "CREATE_HOMEWORK_SUCC";
  private static final String CREATE_HOMEWORK_FAILED = "CREATE_HOMEWORK_FAILED";
  private boolean isNoHomeworkThisWeek;
  private String unitType;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_confirm_clazz_homework_assign);
    // Views must be bound before getData, because getData already loads homeworkAssignList.
    ButterKnife.bind(this);
    publishDateLayout.setTitleWrapContent();
    publishTime.setTitleWrapContent();
    getData();
    publishHomework();
    switchListener();
    // The title with the class name is set only when the intent carried a non-blank class id.
    if (!StringUtil.isBlank(clazzId)) {
      clazz = ClazzManager.getInstance().getClazzById(clazzId);
      setDoubleLineMiddleTitle(getString(R.string.publish_homework_preview), clazz.getDisplayName());
    }
  }

  protected void getData() {
    Bundle bundle = getIntent().getExtras();
    dataToAssignHomeworks =  (List<DataToAssignHomework>) bundle.getSerializable(KEY_DATA_TO_ASSIGN);
    clazzId = bundle.getString("KEY_CLAZZ_ID");
    isNoHomeworkThisWeek = bundle.getBoolean("KEY_IS_NO_HOMEWORK_THIS_WEEK");
    // The list is first shown as publishing now; the third argument is false whenever the schedule
    // switch is off.
    homeworkAssignList.loadCourseList(AxtDateTimeUtils.getNowWithTimeStr(), dataToAssignHomeworks, false);
    unitType = bundle.getString("KEY_UNIT_TYPE");
  }

  private void switchListener() {
    timeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          isPublishOnTime = true;
          setDateAndTimeVisible();
          setInitTime();
          // Reloads the list with the scheduled publish string, which needs date and timeStr set
          // by setInitTime just above.
          homeworkAssignList.loadCourseList(getPublishedAtStr(), dataToAssignHomeworks, true);
          // Scrolls so the newly shown time row is in view on screen.
          AxtUtil.setViewToBottum(publishTime, scrollView, AxtUtil.getScreenHeight(ConfirmClazzHomeworkAssignActivity.this), scrollView, 10);
        } else {
          isPublishOnTime = false;
          setDateAndTimeGone();
          homeworkAssignList.loadCourseList(AxtDateTimeUtils.getNowWithTimeStr(), dataToAssignHomeworks, false);
        }
      }
    });
  }
  
  // 从缓存中获得手动设置的出现时间,并转化为日期和时间
  private void setInitTime() {
    // A null flag means no scheduled publish has ever succeeded for this class, so the defaults
    // are tomorrow and the current system time.
    if (keyValueCaches.getBooleanByKey(IS_ON_TIME_FIRST+clazzId) == null) {
      date = AxtDateTimeUtils.getNow().plusDays(1);
      publishDateLayout.setTextNormal(changeDateToString());
      timeStr = AxtDateTimeUtils.getCurrentSystemTime();
    } else {
      // The cache entry under the bare class id is the last scheduled publish string, "yyyy-MM-dd
      // HH:mm:ss". Characters 11 to 15 are the time, so "… 08:30:00" yields "08:30". The date
      // comes from that string through an AxtDateTimeUtils helper.
      String dateAndTimeStr = keyValueCaches.getValueByKey(clazzId);
      timeStr = dateAndTimeStr.substring(11, 16);
      date = AxtDateTimeUtils.getDateAfterSeveralWeeksLatestAfterNow(dateAndTimeStr);
      publishDateLayout.setTextNormal(changeDateToString());
    }
    setTextWithWeekToPublishTime(timeStr);
  }

  private String changeDateToString() {
    return date.toString(getString(R.string.year_mon_day));
  }
  
  private void setTextWithWeekToPublishTime(String time) {
    // The label shows a weekday text built from the date, then the time.
    publishTime.setTextNormal(AxtDateTimeUtils.setWeek(date.toString("yyyy-MM-dd")) + " " + time);
  }
  
  public void publishHomework() {
    confirmPublishBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        UmengUtil.sendCustomEvent(ConfirmClazzHomeworkAssignActivity.this, "PublishHomework");
        assignHomework();
      }
    });
  }

  public void assignHomework() {
    // With no items and no "no homework this week" flag, the click does nothing and no request is
    // sent.
    if (dataToAssignHomeworks.size() > 0 || isNoHomeworkThisWeek) {
      showProgressDialog(getString(R.string.uploading_please_wait));
      HomeWork workData = new HomeWork();
      workData.setClazzId(clazzId);
      if (isPublishOnTime) {
        workData.setPublishedAt(getPublishedAtStr());
      } else {
        // A null publish time is sent for an immediate publish.
        workData.setPublishedAt(null);
      }
      HomeworkHelper helper = getHelper(CREATE_HOMEWORK_SUCC, HomeworkHelper.class);
      helper.setErrorCallbackEvent(CREATE_HOMEWORK_FAILED);
      // The items are converted with DataToAssignHomework.changeDataForRemote before the request
      // is sent.
      helper.createHomeworks(workData, DataToAssignHomework.changeDataForRemote(dataToAssignHomeworks), isNoHomeworkThisWeek);
    }
  }

  private String getPublishedAtStr() {
    return getDateAndTimeStr() + SECOND;
  }
  
  private void savePublishAtTimeStr() {
    // Flag progression: null becomes true on the first successful scheduled publish, true becomes
    // false on the second, and false then stays false. setInitTime checks only for null.
    if (keyValueCaches.getBooleanByKey(IS_ON_TIME_FIRST+clazzId) == null) {
      keyValueCaches.saveKeyAndValue(IS_ON_TIME_FIRST+clazzId, true);
    } else if (keyValueCaches.getBooleanByKey(IS_ON_TIME_FIRST+clazzId)) {
      keyValueCaches.saveKeyAndValue(IS_ON_TIME_FIRST+clazzId, false);
    }
  }

  private String getDateAndTimeStr() {
   return date.toString("yyyy-MM-dd") + " " + timeStr;
  }
  
  private void setDateAndTimeGone() {
    ViewUtil.setGone(publishDateLayout);
    ViewUtil.setGone(publishTime);
  }

  private void setDateAndTimeVisible() {
    ViewUtil.setVisible(publishDateLayout);
    ViewUtil.setVisible(publishTime);
  }
  
  @OnClick(R.id.publish_date) public void setPublishDateLayout(View v) {
    preventViewMultipleClick(v);
    // The chooser opens on the current date. The chosen day updates both labels and reloads the
    // list as scheduled.
    AxtDialogUtil.showDateChooserDialog(this, date, new AxtDialogUtil.DateProcessor() {
      @Override public void processDate(DateTime chosenDate) {
        date = chosenDate;
        publishDateLayout.setTextNormal(changeDateToString());
        setTextWithWeekToPublishTime(timeStr);
        homeworkAssignList.loadCourseList(getPublishedAtStr(), dataToAssignHomeworks, true);
      }
    });
  }
  
  @OnClick(R.id.publish_time) public void setPublishTime(View v) {
    // The picker starts from the current scheduled date and time. It writes into the time row's
    // value view and is passed AxtUtil's minusDataOfAssignHomework constant.
    AxtUtil.setTimeWithMinite(AxtDateTimeUtils.getDateWithTime(getPublishedAtStr()), publishTime.getValueTextView(), this, AxtUtil.Constants.minusDataOfAssignHomework, new Function<DateTime, Void>() {
      @Override public Void apply(DateTime time) {
        timeStr = AxtDateTimeUtils.getTimeStr(time);
        // This plain time text is overwritten on the next line by the label with the weekday
        // prefix.
        publishTime.setTextNormal(timeStr);
        setTextWithWeekToPublishTime(timeStr);
        return null;
      }
    });
  }

  @Override protected void doOnSucc(HomeworksWithMeta result) {
    super.doOnSucc(result);
    if (isPublishOnTime) {
      // Only a scheduled publish updates the flag and caches the publish string, and that string
      // seeds the next setInitTime for this class.
      savePublishAtTimeStr();
      keyValueCaches.saveKeyAndValue(clazzId, getPublishedAtStr());
    }
    
    // The message toast appears only for an immediate publish the server reports as messaged. A
    // scheduled publish always gets the plain success toast.
    if(result.hasSendMessage() && !isPublishOnTime) {
      showSendMessageToast();
    } else {
      AxtDialogUtil.showSuccToastWithImage(getString(R.string.publish_success));
    }
    
    HomeWork homeWork = result.getHomeworks().get(0);
    // Only the first returned homework is announced. No event is posted when the unit type is
    // "normal".
    if(homeWork != null && !("normal".equals(unitType))) {
      CommonApplication.getEventBus().post(new TeacherClazzDetailActivity.HomeworkPublishedEvent(homeWork.getId(), homeWork.getName()));
    }
  }
}
