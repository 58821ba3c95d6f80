/*
 * Binds the SMS sending screen's select-all check box and its student list onto the activity, and
 * clears both on unbind before the base clears the frame views. The list's id is
 * choose_student_list and its field is sendSMSList.
 */
package com.alvivel.axt.activity.clazzs.works;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class SendClazzWorkBySMSActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SendClazzWorkBySMSActivity target;

  @UiThread
  public SendClazzWorkBySMSActivity_ViewBinding(SendClazzWorkBySMSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendClazzWorkBySMSActivity_ViewBinding(final SendClazzWorkBySMSActivity target, View source) {
    super(target, source);

    this.target = target;

    // Field names differ from the ids, and the quoted field name is what an error for a missing or
    // mistyped view reports.
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", CheckBox.class);
    target.sendSMSList = Utils.findRequiredViewAsType(source, R.id.choose_student_list, "field 'sendSMSList'", ListView.class);
  }

  @Override
  public void unbind() {
    SendClazzWorkBySMSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeated call hits the check above.
    this.target = null;

    target.selectAll = null;
    target.sendSMSList = null;

    super.unbind();
  }
}
