/*
 * Binds TeacherInfoActivity's avatar layout, avatar image, address row and area text, and wires
 * two clicks: the address row calls setAddress and the region view calls setArea. The region view
 * is only a click target with no field on the activity, while the address row is both a field and
 * a target. The two clickable views are kept privately so unbind can detach them, null the
 * activity's fields and then call the base unbind.
 */
package com.alvivel.axt.activity.settings.teacherinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.TextPreferenceView;

public class TeacherInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TeacherInfoActivity target;

  private View viewAddress;

  private View viewRegion;

  @UiThread
  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherInfoActivity_ViewBinding(final TeacherInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException during construction.
    target.teacher_avator = Utils.findRequiredViewAsType(source, R.id.teacher_avator, "field 'teacher_avator'", LinearLayout.class);
    target.teacher_avator_image = Utils.findRequiredViewAsType(source, R.id.teacher_avator_image, "field 'teacher_avator_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'setAddress'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextPreferenceView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddress(p0);
      }
    });
    // teacher_area is bound as a plain field; taps for setArea come from the separate region view.
    target.teacher_area = Utils.findRequiredViewAsType(source, R.id.teacher_area, "field 'teacher_area'", TextView.class);
    view = Utils.findRequiredView(source, R.id.region, "method 'setArea'");
    viewRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setArea(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherInfoActivity target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacher_avator = null;
    target.teacher_avator_image = null;
    target.address = null;
    target.teacher_area = null;

    // Both listeners capture the activity, so they are detached before the references are dropped.
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewRegion.setOnClickListener(null);
    viewRegion = null;

    super.unbind();
  }
}
