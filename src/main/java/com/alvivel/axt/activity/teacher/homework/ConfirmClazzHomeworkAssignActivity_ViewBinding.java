/*
 * Binds the views of ConfirmClazzHomeworkAssignActivity by resource id and connects the date and
 * time rows to the activity's setPublishDateLayout and setPublishTime handlers. The parent binding
 * runs first, then this one fills the activity's fields in place. It keeps the two clickable views
 * so unbind can detach their listeners even after the activity fields are nulled. unbind may run
 * only once per binding.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.HomeworkNeedToPayTitleBar;
import com.alvivel.axt.view.list.ConfirmHomeworkCourseList;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ConfirmClazzHomeworkAssignActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ConfirmClazzHomeworkAssignActivity target;

  private View publishDateView;
  private View publishTimeView;

  @UiThread
  public ConfirmClazzHomeworkAssignActivity_ViewBinding(ConfirmClazzHomeworkAssignActivity target) {
    // Without an explicit root, the window's decor view is searched, so every bound id must be in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmClazzHomeworkAssignActivity_ViewBinding(final ConfirmClazzHomeworkAssignActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", LinearLayout.class);
    target.timeSwitch = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'timeSwitch'", Switch.class);
    View view;
    // A missing id throws, and the message names both the field and the click method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.publish_date, "field 'publishDateLayout' and method 'setPublishDateLayout'");
    target.publishDateLayout = Utils.castView(view, R.id.publish_date, "field 'publishDateLayout'", ViewDisplayInfoClickable.class);
    publishDateView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks. It passes the clicked view on,
    // which setPublishDateLayout hands to preventViewMultipleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPublishDateLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_time, "field 'publishTime' and method 'setPublishTime'");
    target.publishTime = Utils.castView(view, R.id.publish_time, "field 'publishTime'", ViewDisplayInfoClickable.class);
    publishTimeView = view;
    // setPublishTime receives the view but reads the current date and time from the activity's own
    // fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPublishTime(p0);
      }
    });
    // The publish button gets no listener here; the activity sets it itself in publishHomework.
    target.confirmPublishBtn = Utils.findRequiredViewAsType(source, R.id.confirm_publish_btn, "field 'confirmPublishBtn'", Button.class);
    target.displayOnTimePublish = Utils.findRequiredViewAsType(source, R.id.display_on_time_publish, "field 'displayOnTimePublish'", ViewDisplayInfoClickableNoArrow.class);
    target.homeworkAssignList = Utils.findRequiredViewAsType(source, R.id.homework_list, "field 'homeworkAssignList'", ConfirmHomeworkCourseList.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollView'", ScrollView.class);
    target.payTitleBar = Utils.findRequiredViewAsType(source, R.id.pay_title_bar, "field 'payTitleBar'", HomeworkNeedToPayTitleBar.class);
  }

  @Override
  public void unbind() {
    ConfirmClazzHomeworkAssignActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchLayout = null;
    target.timeSwitch = null;
    target.publishDateLayout = null;
    target.publishTime = null;
    target.confirmPublishBtn = null;
    target.displayOnTimePublish = null;
    target.homeworkAssignList = null;
    target.scrollView = null;
    target.payTitleBar = null;

    // Listeners are cleared through the kept views, since the matching activity fields are already
    // null.
    publishDateView.setOnClickListener(null);
    publishDateView = null;
    publishTimeView.setOnClickListener(null);
    publishTimeView = null;

    // The parent unbinds its own views last, after this class has released everything it bound.
    super.unbind();
  }
}
