/*
 * Binds four rows of the account-binding screen (mobile, WeChat, Weibo, QQ) to fields and routes
 * each row's clicks to its own handler on the activity. The fields inherited from
 * MainFrameActivity are bound first. For each row, inject looks the view up, throws if it is
 * absent, stores it cast to ViewLeftRoundImageRightArrow, and then sets the listener. reset clears
 * the parent's fields and then these four fields.
 */
package com.alvivel.axt.activity.base;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.ViewLeftRoundImageRightArrow;

public class BaseAccountBindActivity$$ViewInjector {
  /**
   * target is final so the four anonymous listeners can capture it and call its handlers on click.
   */
  public static void inject(ButterKnife.Finder finder, final BaseAccountBindActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.bind_mobile_layout);
    // The single id serves both the field and the handler, so a missing view fails for both, as
    // the message states.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.bind_mobile_layout + "' for field 'bindMobileLayout' and method 'bindMobile' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bindMobileLayout = (ViewLeftRoundImageRightArrow) view;
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
       android.view.View p0
     ) {
            // The clicked view p0 is passed through to the handler; the same pattern repeats for
            // the other three rows.
            target.bindMobile(p0);
          }
        });
    view = finder.findById(source, R.id.bind_wechat_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.bind_wechat_layout + "' for field 'bindWechatLayout' and method 'bindWechat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bindWechatLayout = (ViewLeftRoundImageRightArrow) view;
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
       android.view.View p0
     ) {
            target.bindWechat(p0);
          }
        });
    view = finder.findById(source, R.id.bind_weibo_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.bind_weibo_layout + "' for field 'bindWeiboLayout' and method 'bindWeibo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bindWeiboLayout = (ViewLeftRoundImageRightArrow) view;
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
       android.view.View p0
     ) {
            target.bindWeibo(p0);
          }
        });
    view = finder.findById(source, R.id.bind_qq_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.bind_qq_layout + "' for field 'bindQQLayout' and method 'bindQQ' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bindQQLayout = (ViewLeftRoundImageRightArrow) view;
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
       android.view.View p0
     ) {
            target.bindQQ(p0);
          }
        });
  }

  /**
   * Nulling the fields leaves the four click listeners attached to their views.
   */
  public static void reset(BaseAccountBindActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.bindMobileLayout = null;
    target.bindWechatLayout = null;
    target.bindWeiboLayout = null;
    target.bindQQLayout = null;
  }
}
