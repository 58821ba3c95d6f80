/*
 * Binds eleven display views and a join button of a ClazzInfoViewActivity after the parent binding
 * has run. unbind nulls all twelve fields and then lets the parent clean up; there are no
 * listeners to remove.
 */
package com.alvivel.axt.activity.clazzs.clazzinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ClazzInfoViewActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzInfoViewActivity target;

  @UiThread
  public ClazzInfoViewActivity_ViewBinding(ClazzInfoViewActivity target) {
    // Looks up views under the window's decor view, which holds the content only after the layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzInfoViewActivity_ViewBinding(final ClazzInfoViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.clazzIcon = Utils.findRequiredViewAsType(source, R.id.clazz_icon, "field 'clazzIcon'", ImageView.class);
    // clazzType is requested as an ImageView here, so the view at R.id.clazz_type in this layout
    // must be an image, otherwise the lookup throws.
    target.clazzType = Utils.findRequiredViewAsType(source, R.id.clazz_type, "field 'clazzType'", ImageView.class);
    target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
    target.clazzCode = Utils.findRequiredViewAsType(source, R.id.clazz_code, "field 'clazzCode'", TextView.class);
    target.clazzArea = Utils.findRequiredViewAsType(source, R.id.clazz_area, "field 'clazzArea'", TextView.class);
    target.clazzSchool = Utils.findRequiredViewAsType(source, R.id.clazz_school, "field 'clazzSchool'", TextView.class);
    // clazzTime comes from R.id.clazz_date and clazzdesc from R.id.clazz_descrep; the field and id
    // names differ.
    target.clazzTime = Utils.findRequiredViewAsType(source, R.id.clazz_date, "field 'clazzTime'", TextView.class);
    target.clazzfirstCourse = Utils.findRequiredViewAsType(source, R.id.clazz_course_category, "field 'clazzfirstCourse'", TextView.class);
    target.clazzsecondCourse = Utils.findRequiredViewAsType(source, R.id.clazz_course, "field 'clazzsecondCourse'", TextView.class);
    target.clazzdesc = Utils.findRequiredViewAsType(source, R.id.clazz_descrep, "field 'clazzdesc'", TextView.class);
    target.clazzTimeLayout = Utils.findRequiredViewAsType(source, R.id.clazz_info_time_layout, "field 'clazzTimeLayout'", LinearLayout.class);
    // The join button is bound only as a field; this binding sets no click listener on it.
    target.JoinBtn = Utils.findRequiredViewAsType(source, R.id.join_clazz_btn, "field 'JoinBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ClazzInfoViewActivity target = this.target;
    // Throws on a repeated unbind because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzIcon = null;
    target.clazzType = null;
    target.clazzName = null;
    target.clazzCode = null;
    target.clazzArea = null;
    target.clazzSchool = null;
    target.clazzTime = null;
    target.clazzfirstCourse = null;
    target.clazzsecondCourse = null;
    target.clazzdesc = null;
    target.clazzTimeLayout = null;
    target.JoinBtn = null;

    super.unbind();
  }
}
