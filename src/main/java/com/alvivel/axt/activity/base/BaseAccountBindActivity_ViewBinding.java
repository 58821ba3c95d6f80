/*
 * Connects the four rows of BaseAccountBindActivity. Each row is looked up in the source view,
 * cast into its activity field, and given a DebouncingOnClickListener that calls the matching bind
 * method. The views are also kept here, so unbind can detach the listeners after it has cleared
 * the activity fields. unbind may run only once.
 */
package com.alvivel.axt.activity.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.ViewLeftRoundImageRightArrow;

public class BaseAccountBindActivity_ViewBinding extends MainFrameActivity_ViewBinding {

  @UiThread
  public BaseAccountBindActivity_ViewBinding(BaseAccountBindActivity target) {
    // Uses the window's decor view as the source, so every row id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAccountBindActivity_ViewBinding(final BaseAccountBindActivity target, View source) {
    super(target, source);
    this.target = target;
    // If the layout lacks this id, ButterKnife fails and puts the description string in its error
    // message.
    View view = Utils.findRequiredView(source, R.id.bind_mobile_layout, "field 'bindMobileLayout' and method 'bindMobile'");
    target.bindMobileLayout = Utils.castView(view,
        R.id.bind_mobile_layout, "field 'bindMobileLayout'",
        ViewLeftRoundImageRightArrow.class);
    // Kept separately because unbind nulls the activity field before it detaches this listener.
    mobileView = view;
    view
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.bindMobile(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.bind_wechat_layout, "field 'bindWechatLayout' and method 'bindWechat'");
    target.bindWechatLayout = Utils.castView(view,
        R.id.bind_wechat_layout, "field 'bindWechatLayout'",
        ViewLeftRoundImageRightArrow.class);
    wechatView = view;
    view
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.bindWechat(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.bind_weibo_layout, "field 'bindWeiboLayout' and method 'bindWeibo'");
    target.bindWeiboLayout = Utils.castView(view,
        R.id.bind_weibo_layout, "field 'bindWeiboLayout'",
        ViewLeftRoundImageRightArrow.class);
    weiboView = view;
    view
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.bindWeibo(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.bind_qq_layout, "field 'bindQQLayout' and method 'bindQQ'");
    target.bindQQLayout = Utils.castView(view,
        R.id.bind_qq_layout, "field 'bindQQLayout'",
        ViewLeftRoundImageRightArrow.class);
    qqView = view;
    view
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.bindQQ(p0);
          }
        });
  }

  @Override
  public void unbind() {
    BaseAccountBindActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared first, then the listeners are removed from the kept views,
    // and the parent's bindings are released last.
    target.bindMobileLayout = null;
    target.bindWechatLayout = null;
    target.bindWeiboLayout = null;
    target.bindQQLayout = null;

    mobileView.setOnClickListener(null);
    mobileView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;

    super.unbind();
  }

  private BaseAccountBindActivity target;

  /**
   * These hold the same views as the activity fields and exist only so unbind can reach them.
   */
  private View mobileView;
  private View wechatView;
  private View weiboView;
  private View qqView;
}
