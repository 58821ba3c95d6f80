package com.alvivel.axt.activity.clazzs.more;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * > Generated class from Butter Knife. Do not modify!
 */
public class ClazzInfoActivity$$ViewInjector {
  /**
   * Injects the base class views through the MainFrameActivity injector first, then binds each
   * field of this activity. Every view here is required: a missing id throws IllegalStateException
   * naming the field. Nothing is checked before the casts, so a view of another type in the layout
   * fails with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.more.ClazzInfoActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    // One local is reused for every lookup. It is reassigned before each null check, so each check
    // refers only to the id just searched.
    View view;
    view = finder.findById(source, R.id.clazz_info_name_and_id);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361956" + "' for field 'clazz_info_name_and_id' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_info_name_and_id = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.clazz_info_time_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362420" + "' for field 'clazz_info_time_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_info_time_layout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.clazz_info_course_category_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362421" + "' for field 'clazz_info_course_category_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_info_course_category_layout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.clazz_info_clazz_desc_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362424" + "' for field 'clazz_info_clazz_desc_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_info_clazz_desc_layout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.clazz_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361905" + "' for field 'clazz_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_icon = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.clazz_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361957" + "' for field 'clazz_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_name = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361958" + "' for field 'clazz_code' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_code = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_area);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362415" + "' for field 'clazz_area' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_area = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_school);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362428" + "' for field 'clazz_school' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_school = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362429" + "' for field 'clazz_date' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_date = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_course_category);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362422" + "' for field 'clazz_course_category' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_course_category = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_course);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361908" + "' for field 'clazz_course' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_course = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_descrep);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361909" + "' for field 'clazz_descrep' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_descrep = (android.widget.TextView) view;
    view = finder.findById(source, R.id.join_clazz_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362425" + "' for field 'join_clazz_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.join_clazz_btn = (android.widget.Button) view;
    // Field right_arrow1 is bound to R.id.right_arrow, which has no numeric suffix, unlike arrows
    // 2 to 4.
    view = finder.findById(source, R.id.right_arrow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362727" + "' for field 'right_arrow1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.right_arrow1 = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.right_arrow2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362249" + "' for field 'right_arrow2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.right_arrow2 = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.right_arrow3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362423" + "' for field 'right_arrow3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.right_arrow3 = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.right_arrow4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362418" + "' for field 'right_arrow4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.right_arrow4 = (android.widget.ImageView) view;
    // ClazzDetailView is a custom view, so the layout must declare that exact class or a subclass
    // for this cast to succeed.
    view = finder.findById(source, R.id.clazz_detail_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131361916" + "' for field 'clazz_detail_view' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_detail_view = (com.alvivel.axt.view.custom.clazz.ClazzDetailView) view;
  }

  /**
   * Clears the base class bindings first, then nulls every field bound in inject. This keeps the
   * target from holding view references after reset. Any field added to inject must also be
   * cleared here.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.more.ClazzInfoActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);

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
  }
}
