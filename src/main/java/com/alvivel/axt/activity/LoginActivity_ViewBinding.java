/*
 * Binds the login screen's views and click handlers onto LoginActivity fields, on top of the hint
 * views bound by its superclass binding. Text fields, labels, the debug host controls and the
 * divider lines become fields. The three social-login icons become both fields and click targets,
 * and the forgot-password and register links are click targets only. unbind works in the reverse
 * order: it clears this class's fields and listeners first, then lets the superclass clear its
 * own.
 */
package com.alvivel.axt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.text.EditTextForPasswordWithEyes;

public class LoginActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private LoginActivity target;

  private View view2131231491;

  private View view2131231490;

  private View view2131231492;

  private View view2131231268;

  private View view2131231787;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The superclass binding runs first, so the inherited hint fields are set before the
    // login-specific ones; it receives LoginActivity as a MainFrameActivity.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, so layout edits must keep these ids and types.
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditTextForPasswordWithEyes.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginBtn'", Button.class);
    target.textPhoneNumber = Utils.findRequiredViewAsType(source, R.id.text_phone_num, "field 'textPhoneNumber'", TextView.class);
    target.textPassword = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'textPassword'", TextView.class);
    // Each social icon is looked up once as a plain view for the click listener and then cast to
    // ImageView for the field, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.login_by_wechat, "field 'loginByWechat' and method 'loginByWechat'");
    target.loginByWechat = Utils.castView(view, R.id.login_by_wechat, "field 'loginByWechat'", ImageView.class);
    view2131231491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWechat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_qq, "field 'loginByQq' and method 'loginByQQ'");
    target.loginByQq = Utils.castView(view, R.id.login_by_qq, "field 'loginByQq'", ImageView.class);
    view2131231490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByQQ(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_weibo, "field 'loginByWeibo' and method 'loginByWeibo'");
    target.loginByWeibo = Utils.castView(view, R.id.login_by_weibo, "field 'loginByWeibo'", ImageView.class);
    view2131231492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWeibo(p0);
      }
    });
    target.selectHost = Utils.findRequiredViewAsType(source, R.id.select_host_for_debug, "field 'selectHost'", LinearLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.loginScroll = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'loginScroll'", LinearLayout.class);
    target.shareTest = Utils.findRequiredViewAsType(source, R.id.share_test, "field 'shareTest'", TextView.class);
    target.setHostPort = Utils.findRequiredViewAsType(source, R.id.set_host_port, "field 'setHostPort'", TextView.class);
    target.debugLayout = Utils.findRequiredViewAsType(source, R.id.debug_layout, "field 'debugLayout'", RelativeLayout.class);
    // These divider lines are bound as plain View, with no cast.
    target.linePhoneNum = Utils.findRequiredView(source, R.id.line_phone_num, "field 'linePhoneNum'");
    target.linePassword = Utils.findRequiredView(source, R.id.line_password, "field 'linePassword'");
    // Click-only views are kept in fields solely so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'forgetPassword'");
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_now, "method 'register'");
    view2131231787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhoneNumber = null;
    target.editPassword = null;
    target.loginBtn = null;
    target.textPhoneNumber = null;
    target.textPassword = null;
    target.loginByWechat = null;
    target.loginByQq = null;
    target.loginByWeibo = null;
    target.selectHost = null;
    target.logo = null;
    target.loginScroll = null;
    target.shareTest = null;
    target.setHostPort = null;
    target.debugLayout = null;
    target.linePhoneNum = null;
    target.linePassword = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view2131231491.setOnClickListener(null);
    view2131231491 = null;
    view2131231490.setOnClickListener(null);
    view2131231490 = null;
    view2131231492.setOnClickListener(null);
    view2131231492 = null;
    view2131231268.setOnClickListener(null);
    view2131231268 = null;
    view2131231787.setOnClickListener(null);
    view2131231787 = null;

    // The superclass clears the hint fields last, after this class's own fields and listeners.
    super.unbind();
  }
}
