package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class ClazzTwoDemensionCodeActivity$$ViewInjector {
  /**
   * Binds the superclass views first, then each required view in turn. Any id missing from the
   * layout throws IllegalStateException naming the field, so a layout change fails on launch and
   * not on first use.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.clazz.create.ClazzTwoDemensionCodeActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.content_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.content_layout + "' for field 'contentLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.contentLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.round_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.round_avatar + "' for field 'clazzIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzIcon = (CircleImageView) view;
    view = finder.findById(source, R.id.tv_school_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_school_name + "' for field 'tvSchoolName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvSchoolName = (TextView) view;
    view = finder.findById(source, R.id.tv_clazz_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_clazz_name + "' for field 'tvClazzName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvClazzName = (TextView) view;
    view = finder.findById(source, R.id.tv_clazz_id);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_clazz_id + "' for field 'tvClazzId' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvClazzId = (TextView) view;
    view = finder.findById(source, R.id.iv_two_dimension_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.iv_two_dimension_code + "' for field 'ivTwoDimennsionCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivTwoDimennsionCode = (ImageView) view;
    view = finder.findById(source, R.id.clazz_avatar_in_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.clazz_avatar_in_code + "' for field 'clazzAvatarInCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzAvatarInCode = (ImageView) view;
    // lib_title_right_layout is looked up only to attach the share click. It is not stored in a
    // field, so reset has nothing to clear for it.
    view = finder.findById(source, R.id.lib_title_right_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lib_title_right_layout + "' for method 'share' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.share(p0);
        }
      });
  }

  /**
   * Nulls the bound fields so the views can be released. Click listeners set in inject are left on
   * the views.
   */
  public static void reset(com.alvivel.axt.activity.teacher.clazz.create.ClazzTwoDemensionCodeActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);

    target.contentLayout = null;
    target.clazzIcon = null;
    target.tvSchoolName = null;
    target.tvClazzName = null;
    target.tvClazzId = null;
    target.ivTwoDimennsionCode = null;
    target.clazzAvatarInCode = null;
  }
}
