package com.alvivel.axt.activity.parent.setting.child;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class EditChildInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private EditChildInfoActivity target;

  private View childNameView;

  private View childBirthView;

  private View childGenderView;

  private View childRelationView;

  private View nextStepView;

  @UiThread
  public EditChildInfoActivity_ViewBinding(EditChildInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditChildInfoActivity_ViewBinding(final EditChildInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.child_name, "field 'child_name' and method 'inputChildName'");
    target.child_name = Utils.castView(view, R.id.child_name, "field 'child_name'", ViewDisplayInfoClickable.class);
    childNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputChildName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_birth, "field 'child_birth' and method 'chooseBirth'");
    target.child_birth = Utils.castView(view, R.id.child_birth, "field 'child_birth'", ViewDisplayInfoClickable.class);
    childBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBirth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_gender, "field 'child_gender' and method 'chooseGender'");
    target.child_gender = Utils.castView(view, R.id.child_gender, "field 'child_gender'", ViewDisplayInfoClickable.class);
    childGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGender(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_relation, "field 'child_relation' and method 'chooseRelation'");
    target.child_relation = Utils.castView(view, R.id.child_relation, "field 'child_relation'", ViewDisplayInfoClickable.class);
    childRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRelation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'next_step' and method 'nextStep'");
    target.next_step = Utils.castView(view, R.id.next_step, "field 'next_step'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditChildInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.child_name = null;
    target.child_birth = null;
    target.child_gender = null;
    target.child_relation = null;
    target.next_step = null;

    childNameView.setOnClickListener(null);
    childNameView = null;
    childBirthView.setOnClickListener(null);
    childBirthView = null;
    childGenderView.setOnClickListener(null);
    childGenderView = null;
    childRelationView.setOnClickListener(null);
    childRelationView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;

    super.unbind();
  }
}

