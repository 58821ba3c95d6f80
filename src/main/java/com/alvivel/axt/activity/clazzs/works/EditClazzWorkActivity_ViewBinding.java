/*
 * Binds the class work editing screen: four editable rows, two row titles, the score row, the
 * attend and noAttend texts and the SMS check box. It also wires clicks on the four rows and the
 * score row to the activity's onClick_ handlers. Each clicked view is kept in a field of its own,
 * because unbind must detach those listeners and not only null the activity's fields. The base
 * binding runs before this class's own work when binding and after it when unbinding.
 */
package com.alvivel.axt.activity.clazzs.works;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.EditextWithBoundAndArrow;
import com.alvivel.axt.view.text.TextWithGreenDotAndRight;

public class EditClazzWorkActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private EditClazzWorkActivity target;

  /**
   * Held only so unbind can remove the listener. The same view is also the activity's
   * clazz_work_name field, which unbind nulls separately.
   */
  private View viewClazzWorkName;

  private View viewClazzWorkDate;

  private View viewClazzWorkType;

  private View viewClazzWorkContent;

  /**
   * The clazz_work_result view, which is also bound as the LinearLayout studentWorkScore.
   */
  private View viewClazzWorkResult;

  @UiThread
  public EditClazzWorkActivity_ViewBinding(EditClazzWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditClazzWorkActivity_ViewBinding(final EditClazzWorkActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each click target in turn. Every assignment is copied to its own field before the
    // next lookup overwrites it.
    View view;
    target.clazz_work_name = Utils.findRequiredViewAsType(source, R.id.clazz_work_name, "field 'clazz_work_name'", EditextWithBoundAndArrow.class);
    target.clazz_work_date = Utils.findRequiredViewAsType(source, R.id.clazz_work_date, "field 'clazz_work_date'", EditextWithBoundAndArrow.class);
    target.clazz_work_type = Utils.findRequiredViewAsType(source, R.id.clazz_work_type, "field 'clazz_work_type'", EditextWithBoundAndArrow.class);
    target.clazz_work_content = Utils.findRequiredViewAsType(source, R.id.clazz_work_content, "field 'clazz_work_content'", EditextWithBoundAndArrow.class);
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.clazz_work_name_title, "field 'nameTitle'", TextWithGreenDotAndRight.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.clazz_work_content_title, "field 'contentTitle'", TextWithGreenDotAndRight.class);
    // The score row is bound here as a layout, and below it is clicked through its plain View
    // reference.
    target.studentWorkScore = Utils.findRequiredViewAsType(source, R.id.clazz_work_result, "field 'studentWorkScore'", LinearLayout.class);
    target.attend = Utils.findRequiredViewAsType(source, R.id.clazz_sign_in, "field 'attend'", TextView.class);
    target.noAttend = Utils.findRequiredViewAsType(source, R.id.clazz_sign_out, "field 'noAttend'", TextView.class);
    target.sendSMS = Utils.findRequiredViewAsType(source, R.id.send_sms, "field 'sendSMS'", CheckBox.class);
    // findRequiredView checks only that the id exists, not its class, since a click listener fits
    // any View. The quoted method name appears in the error when the id is absent.
    view = Utils.findRequiredView(source, R.id.clazz_work_name, "method 'onClick_clazz_work_name'");
    viewClazzWorkName = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // handled a previous one, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_clazz_work_name(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_work_date, "method 'onClick_clazz_work_date'");
    viewClazzWorkDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_clazz_work_date(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_work_type, "method 'onClick_clazz_work_type'");
    viewClazzWorkType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_clazz_work_type(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_work_content, "method 'onClick_clazz_work_content'");
    viewClazzWorkContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_clazz_work_content(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_work_result, "method 'onClick_clazz_work_result'");
    viewClazzWorkResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_clazz_work_result(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditClazzWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazz_work_name = null;
    target.clazz_work_date = null;
    target.clazz_work_type = null;
    target.clazz_work_content = null;
    target.nameTitle = null;
    target.contentTitle = null;
    target.studentWorkScore = null;
    target.attend = null;
    target.noAttend = null;
    target.sendSMS = null;

    // Listeners are cleared before the references are dropped, so later clicks on these views no
    // longer reach the unbound activity.
    viewClazzWorkName.setOnClickListener(null);
    viewClazzWorkName = null;
    viewClazzWorkDate.setOnClickListener(null);
    viewClazzWorkDate = null;
    viewClazzWorkType.setOnClickListener(null);
    viewClazzWorkType = null;
    viewClazzWorkContent.setOnClickListener(null);
    viewClazzWorkContent = null;
    viewClazzWorkResult.setOnClickListener(null);
    viewClazzWorkResult = null;

    super.unbind();
  }
}
