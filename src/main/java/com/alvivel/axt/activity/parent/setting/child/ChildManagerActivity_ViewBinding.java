package com.alvivel.axt.activity.parent.setting.child;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChildManagerActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChildManagerActivity target;

  private View addChildView;

  @UiThread
  public ChildManagerActivity_ViewBinding(ChildManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildManagerActivity_ViewBinding(final ChildManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.child_list = Utils.findRequiredViewAsType(source, R.id.child_list, "field 'child_list'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_child, "field 'add_child' and method 'addChild'");
    target.add_child = Utils.castView(view, R.id.add_child, "field 'add_child'", LinearLayout.class);
    addChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addChild(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChildManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.child_list = null;
    target.add_child = null;

    addChildView.setOnClickListener(null);
    addChildView = null;

    super.unbind();
  }
}

