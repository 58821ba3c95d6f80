/*
 * Binds the class-info screen's views and click targets when constructed and releases them in
 * unbind, on top of the base frame activity binding. Display views are looked up, type-checked and
 * stored in the activity. The members row, the QR row and the drop button each get a debouncing
 * listener, and all three forward to the activity's single clickEntry dispatcher, which picks the
 * action from the view id. Construct it once on the UI thread; unbind may run only once.
 */
package com.alvivel.axt.activity.parent.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClazzInfoInMyWithQuit_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ClazzInfoInMyWithQuit target;

  /**
   * These View fields keep the three click targets so unbind can detach their listeners.
   */
  private View clazzMembersLayoutView;

  private View clazzQrCodeLayoutView;

  private View dropClazzView;

  @UiThread
  public ClazzInfoInMyWithQuit_ViewBinding(ClazzInfoInMyWithQuit target) {
    // Using the decor view as the root lets an id anywhere in the window be found; the layout must
    // be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzInfoInMyWithQuit_ViewBinding(final ClazzInfoInMyWithQuit target, View source) {
    // Missing ids or wrong types throw IllegalStateException during construction, naming the field
    // or method, rather than at first use.
    super(target, source);

    this.target = target;

    View view;
    target.clazzIcon = Utils.findRequiredViewAsType(source, R.id.clazz_icon, "field 'clazzIcon'", CircleImageView.class);
    target.clazzName = Utils.findRequiredViewAsType(source, R.id.clazz_name, "field 'clazzName'", TextView.class);
    target.clazzCode = Utils.findRequiredViewAsType(source, R.id.clazz_code, "field 'clazzCode'", TextView.class);
    target.schoolNameAndLocation = Utils.findRequiredViewAsType(source, R.id.school_name_and_locatioin, "field 'schoolNameAndLocation'", TextView.class);
    target.clazzTime = Utils.findRequiredViewAsType(source, R.id.clazz_time, "field 'clazzTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clazz_members_layout, "field 'clazzMembersLayout' and method 'clickEntry'");
    target.clazzMembersLayout = Utils.castView(view, R.id.clazz_members_layout, "field 'clazzMembersLayout'", ViewDisplayInfoClickable.class);
    clazzMembersLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEntry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_qr_code_layout, "field 'clazzQrCodeLayout' and method 'clickEntry'");
    target.clazzQrCodeLayout = Utils.castView(view, R.id.clazz_qr_code_layout, "field 'clazzQrCodeLayout'", RightGrayArrowLinearLayout.class);
    clazzQrCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEntry(p0);
      }
    });
    target.clazzInfoCourse = Utils.findRequiredViewAsType(source, R.id.clazz_info_course, "field 'clazzInfoCourse'", ViewDisplayInfoClickableNoArrow.class);
    target.clazzInfoClazzDescLayout = Utils.findRequiredViewAsType(source, R.id.clazz_info_desc_layout, "field 'clazzInfoClazzDescLayout'", ViewDisplayInfoClickableNoArrow.class);
    target.clazzTypeIcon = Utils.findRequiredViewAsType(source, R.id.clazz_type_icon, "field 'clazzTypeIcon'", ImageView.class);
    // The drop button is only a click target with no activity field, so just its listener is
    // attached and its view kept here.
    view = Utils.findRequiredView(source, R.id.drop_clazz, "method 'clickEntry'");
    dropClazzView = view;
    // Same dispatcher as the rows; debouncing drops quick repeat taps before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEntry(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClazzInfoInMyWithQuit target = this.target;
    // A second call throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzIcon = null;
    target.clazzName = null;
    target.clazzCode = null;
    target.schoolNameAndLocation = null;
    target.clazzTime = null;
    target.clazzMembersLayout = null;
    target.clazzQrCodeLayout = null;
    target.clazzInfoCourse = null;
    target.clazzInfoClazzDescLayout = null;
    target.clazzTypeIcon = null;

    // Listeners capture target, so they are removed before the views are released; otherwise a
    // view would keep the activity reachable.
    clazzMembersLayoutView.setOnClickListener(null);
    clazzMembersLayoutView = null;
    clazzQrCodeLayoutView.setOnClickListener(null);
    clazzQrCodeLayoutView = null;
    dropClazzView.setOnClickListener(null);
    dropClazzView = null;

    // Base bindings are cleared last, the reverse of the constructor.
    super.unbind();
  }
}
