package com.alvivel.axt.activity.parent.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class BaseAddChildToClazzActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BaseAddChildToClazzActivity target;

  private View whatIsClazzCodeView;

  private View nextStepView;

  @UiThread
  public BaseAddChildToClazzActivity_ViewBinding(BaseAddChildToClazzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAddChildToClazzActivity_ViewBinding(final BaseAddChildToClazzActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.clazzCodeEditText = Utils.findRequiredViewAsType(source, R.id.clazz_code_edit_text, "field 'clazzCodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.what_is_clazz_code, "field 'whatIsClazzCode' and method 'goToWhatsClazzCode'");
    target.whatIsClazzCode = Utils.castView(view, R.id.what_is_clazz_code, "field 'whatIsClazzCode'", TextView.class);
    whatIsClazzCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToWhatsClazzCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'goToClazzDetail'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToClazzDetail(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseAddChildToClazzActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzCodeEditText = null;
    target.whatIsClazzCode = null;
    target.nextStep = null;

    whatIsClazzCodeView.setOnClickListener(null);
    whatIsClazzCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;

    super.unbind();
  }
}

