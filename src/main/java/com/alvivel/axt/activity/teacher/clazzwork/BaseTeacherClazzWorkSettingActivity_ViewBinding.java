/*
 * Attaches the setting screen's views to the activity's fields and routes four clicks to its
 * handler methods: the name, date and type rows and the right title area. The parent binding runs
 * first, so the inherited title views exist before these are looked up. Each view that gets a
 * listener is also kept here, so unbind can detach it. unbind nulls the activity's fields, removes
 * the listeners, and only then lets the parent clean up. Calling unbind a second time throws.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class BaseTeacherClazzWorkSettingActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * Cleared by unbind and also used as the marker that bindings are still live.
   */
  private BaseTeacherClazzWorkSettingActivity target;

  /**
   * These four references exist only to remove the click listeners in unbind; the activity fields
   * alone would not cover the title area, which has no field.
   */
  private View examNameEditView;

  private View examDateEditView;

  private View examTypeEditView;

  private View libTitleRightLayoutView;

  @UiThread
  public BaseTeacherClazzWorkSettingActivity_ViewBinding(BaseTeacherClazzWorkSettingActivity target) {
    // With no explicit root, views are looked up from the window's decor view, which covers the
    // whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTeacherClazzWorkSettingActivity_ViewBinding(final BaseTeacherClazzWorkSettingActivity target,
      View source) {
    // The parent must bind first so that inherited views and handlers are ready before this class
    // adds its own.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws an error naming the field if the id is missing from the layout, or
    // if the view has the wrong type.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ScrollView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.exam_name_edit, "field 'examNameEdit' and method 'setExamName'");
    target.examNameEdit = Utils.castView(view, R.id.exam_name_edit, "field 'examNameEdit'", ViewDisplayInfoClickable.class);
    examNameEditView = view;
    // The debouncing listener drops a click that comes before the previous click's re-enable has
    // run; the activity adds its own multi-click guard on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExamName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_date_edit, "field 'examDateEdit' and method 'setExamDate'");
    target.examDateEdit = Utils.castView(view, R.id.exam_date_edit, "field 'examDateEdit'", ViewDisplayInfoClickable.class);
    examDateEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExamDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_type_edit, "field 'examTypeEdit' and method 'setExamType'");
    target.examTypeEdit = Utils.castView(view, R.id.exam_type_edit, "field 'examTypeEdit'", ViewDisplayInfoClickable.class);
    examTypeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExamType(p0);
      }
    });
    // These views only receive fields; their behaviour comes from listeners the activity sets
    // itself in onCreate.
    target.scoreListTitle = Utils.findRequiredViewAsType(source, R.id.score_list_title, "field 'scoreListTitle'", TextView.class);
    target.notifyBySmsTextView = Utils.findRequiredViewAsType(source, R.id.notify_by_sms_text, "field 'notifyBySmsTextView'", TextView.class);
    target.notifyParentsSwitch = Utils.findRequiredViewAsType(source, R.id.notify_parents_switch, "field 'notifyParentsSwitch'", Switch.class);
    target.studentScoreLayout = Utils.findRequiredViewAsType(source, R.id.student_score_layout, "field 'studentScoreLayout'", LinearLayout.class);
    // The right title area gets only a click handler, and the view is kept just so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'clickRightTitle'");
    libTitleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightTitle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is nulled before the activity's fields are
    // cleared.
    BaseTeacherClazzWorkSettingActivity target = this.target;
    // A second unbind fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity, so any later use of them fails at
    // once.
    target.mainLayout = null;
    target.scrollContainer = null;
    target.examNameEdit = null;
    target.examDateEdit = null;
    target.examTypeEdit = null;
    target.scoreListTitle = null;
    target.notifyBySmsTextView = null;
    target.notifyParentsSwitch = null;
    target.studentScoreLayout = null;

    // Removing each listener stops clicks on a view that outlives the binding from reaching the
    // activity.
    examNameEditView.setOnClickListener(null);
    examNameEditView = null;
    examDateEditView.setOnClickListener(null);
    examDateEditView = null;
    examTypeEditView.setOnClickListener(null);
    examTypeEditView = null;
    libTitleRightLayoutView.setOnClickListener(null);
    libTitleRightLayoutView = null;

    // The parent unbinds last, after this class has released everything it set up.
    super.unbind();
  }
}
