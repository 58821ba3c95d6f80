/*
 * Binds ClazzTwoDemensionCodeActivity's content layout, a CircleImageView for the class icon, the
 * school name, class name and class id texts, the two-dimension code image and a second image
 * inside the code. The title bar's right layout is bound only as a click target that calls share.
 * unbind nulls the seven fields, detaches that listener and then releases the base bindings, and
 * it throws if called twice.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClazzTwoDemensionCodeActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzTwoDemensionCodeActivity target;

  /**
   * Held only so unbind can remove the share listener.
   */
  private View libTitleRightLayoutView;

  @UiThread
  public ClazzTwoDemensionCodeActivity_ViewBinding(ClazzTwoDemensionCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzTwoDemensionCodeActivity_ViewBinding(final ClazzTwoDemensionCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    // round_avatar must be a CircleImageView from the de.hdodenhof library, or the cast throws
    // IllegalStateException.
    target.clazzIcon = Utils.findRequiredViewAsType(source, R.id.round_avatar, "field 'clazzIcon'", CircleImageView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvClazzName = Utils.findRequiredViewAsType(source, R.id.tv_clazz_name, "field 'tvClazzName'", TextView.class);
    target.tvClazzId = Utils.findRequiredViewAsType(source, R.id.tv_clazz_id, "field 'tvClazzId'", TextView.class);
    target.ivTwoDimennsionCode = Utils.findRequiredViewAsType(source, R.id.iv_two_dimension_code, "field 'ivTwoDimennsionCode'", ImageView.class);
    target.clazzAvatarInCode = Utils.findRequiredViewAsType(source, R.id.clazz_avatar_in_code, "field 'clazzAvatarInCode'", ImageView.class);
    // Searched from the given root, so the right title layout must be inside it; with the
    // one-argument constructor that root is the whole window.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'share'");
    libTitleRightLayoutView = view;
    // Debouncing keeps a quick double tap from calling share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClazzTwoDemensionCodeActivity target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.clazzIcon = null;
    target.tvSchoolName = null;
    target.tvClazzName = null;
    target.tvClazzId = null;
    target.ivTwoDimennsionCode = null;
    target.clazzAvatarInCode = null;

    libTitleRightLayoutView.setOnClickListener(null);
    libTitleRightLayoutView = null;

    super.unbind();
  }
}
