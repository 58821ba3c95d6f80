/*
 * Binds nineteen views of the class info screen into the activity's fields: four row layouts, an
 * icon, eight text views, a join button, four arrow images and a ClazzDetailView. Each is found by
 * id in the root view and cast to its declared type. The base binding runs before these lookups.
 * Unbind clears the activity reference, nulls every one of the nineteen fields, and only then runs
 * the base unbind. When a view is added to or removed from the layout, both the constructor and
 * unbind must change together, or a field is left bound or a lookup throws.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.custom.clazz.ClazzDetailView;

public class ClazzInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzInfoActivity target;

  @UiThread
  public ClazzInfoActivity_ViewBinding(ClazzInfoActivity target) {
    // Binds against the decor view, so the activity must have set its content before constructing
    // this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzInfoActivity_ViewBinding(final ClazzInfoActivity target, View source) {
    // The base class binds its views before any lookup below.
    super(target, source);

    this.target = target;

    // The four row layouts must be LinearLayouts in the layout file, or their lookup throws.
    target.clazz_info_name_and_id = Utils.findRequiredViewAsType(source, R.id.clazz_info_name_and_id, "field 'clazz_info_name_and_id'", LinearLayout.class);
    target.clazz_info_time_layout = Utils.findRequiredViewAsType(source, R.id.clazz_info_time_layout, "field 'clazz_info_time_layout'", LinearLayout.class);
    target.clazz_info_course_category_layout = Utils.findRequiredViewAsType(source, R.id.clazz_info_course_category_layout, "field 'clazz_info_course_category_layout'", LinearLayout.class);
    target.clazz_info_clazz_desc_layout = Utils.findRequiredViewAsType(source, R.id.clazz_info_clazz_desc_layout, "field 'clazz_info_clazz_desc_layout'", LinearLayout.class);
    // If the types in the layout and here disagree, binding fails at once with the quoted field
    // name.
    target.clazz_icon = Utils.findRequiredViewAsType(source, R.id.clazz_icon, "field 'clazz_icon'", ImageView.class);
    target.clazz_name = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazz_name'", TextView.class);
    target.clazz_code = Utils.findRequiredViewAsType(source, R.id.clazz_code, "field 'clazz_code'", TextView.class);
    target.clazz_area = Utils.findRequiredViewAsType(source, R.id.clazz_area, "field 'clazz_area'", TextView.class);
    target.clazz_school = Utils.findRequiredViewAsType(source, R.id.clazz_school, "field 'clazz_school'", TextView.class);
    target.clazz_date = Utils.findRequiredViewAsType(source, R.id.clazz_date, "field 'clazz_date'", TextView.class);
    target.clazz_course_category = Utils.findRequiredViewAsType(source, R.id.clazz_course_category, "field 'clazz_course_category'", TextView.class);
    target.clazz_course = Utils.findRequiredViewAsType(source, R.id.clazz_course, "field 'clazz_course'", TextView.class);
    target.clazz_descrep = Utils.findRequiredViewAsType(source, R.id.clazz_descrep, "field 'clazz_descrep'", TextView.class);
    // The join button is bound as a Button, so a layout that swaps it for another widget type
    // breaks binding.
    target.join_clazz_btn = Utils.findRequiredViewAsType(source, R.id.join_clazz_btn, "field 'join_clazz_btn'", Button.class);
    // The first arrow's id is right_arrow, without a number, while the other three use
    // right_arrow2 to right_arrow4.
    target.right_arrow1 = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'right_arrow1'", ImageView.class);
    target.right_arrow2 = Utils.findRequiredViewAsType(source, R.id.right_arrow2, "field 'right_arrow2'", ImageView.class);
    target.right_arrow3 = Utils.findRequiredViewAsType(source, R.id.right_arrow3, "field 'right_arrow3'", ImageView.class);
    target.right_arrow4 = Utils.findRequiredViewAsType(source, R.id.right_arrow4, "field 'right_arrow4'", ImageView.class);
    // All nineteen lookups are required, so the screen's layout must contain each id.
    target.clazz_detail_view = Utils.findRequiredViewAsType(source, R.id.clazz_detail_view, "field 'clazz_detail_view'", ClazzDetailView.class);
  }

  @Override
  public void unbind() {
    ClazzInfoActivity target = this.target;
    // Unbind throws if run twice, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazz_info_name_and_id = null;
    target.clazz_info_time_layout = null;
    target.clazz_info_course_category_layout = null;
    target.clazz_info_clazz_desc_layout = null;
    target.clazz_icon = null;
    target.clazz_name = null;
    target.clazz_code = null;
    target.clazz_area = null;
    target.clazz_school = null;
    target.clazz_date = null;
    target.clazz_course_category = null;
    target.clazz_course = null;
    target.clazz_descrep = null;
    target.join_clazz_btn = null;
    target.right_arrow1 = null;
    target.right_arrow2 = null;
    target.right_arrow3 = null;
    target.right_arrow4 = null;
    target.clazz_detail_view = null;

    // The base binding is cleared after all nineteen local fields.
    super.unbind();
  }
}
