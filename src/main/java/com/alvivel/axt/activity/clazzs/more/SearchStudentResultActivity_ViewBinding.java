/*
 * Binds six views of the student search result screen into SearchStudentResultActivity: two
 * ImageViews, three TextViews and one Button. No click handlers are attached here. Unbind nulls
 * all six fields, then delegates to the parent binding, which is constructed before these lookups
 * run.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class SearchStudentResultActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SearchStudentResultActivity target;

  @UiThread
  public SearchStudentResultActivity_ViewBinding(SearchStudentResultActivity target) {
    // The decor view root means this constructor only succeeds once the activity's layout has been
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStudentResultActivity_ViewBinding(final SearchStudentResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup checks both presence and type; for example, a student_gender that is not an
    // ImageView fails construction with the quoted field name.
    target.student_icon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'student_icon'", ImageView.class);
    target.student_gender = Utils.findRequiredViewAsType(source, R.id.student_gender, "field 'student_gender'", ImageView.class);
    target.student_name = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'student_name'", TextView.class);
    target.student_age = Utils.findRequiredViewAsType(source, R.id.student_age, "field 'student_age'", TextView.class);
    target.student_alo_num = Utils.findRequiredViewAsType(source, R.id.student_alo_num, "field 'student_alo_num'", TextView.class);
    target.send_invent_btn = Utils.findRequiredViewAsType(source, R.id.send_invent_btn, "field 'send_invent_btn'", Button.class);
  }

  @Override
  public void unbind() {
    SearchStudentResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail fast.
    this.target = null;

    target.student_icon = null;
    target.student_gender = null;
    target.student_name = null;
    target.student_age = null;
    target.student_alo_num = null;
    target.send_invent_btn = null;

    super.unbind();
  }
}
