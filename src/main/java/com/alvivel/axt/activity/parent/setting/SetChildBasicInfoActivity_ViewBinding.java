package com.alvivel.axt.activity.parent.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;

public class SetChildBasicInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SetChildBasicInfoActivity target;

  private View setChildIconView;

  private View chooseRelationshipView;

  private View nextStepView;

  private View alreadyStudyInAlo7View;

  private View libTitleLeftLayoutView;

  @UiThread
  public SetChildBasicInfoActivity_ViewBinding(SetChildBasicInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetChildBasicInfoActivity_ViewBinding(final SetChildBasicInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.set_child_icon, "field 'setChildIcon' and method 'setChildIcon'");
    target.setChildIcon = Utils.castView(view, R.id.set_child_icon, "field 'setChildIcon'", ImageView.class);
    setChildIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChildIcon();
      }
    });
    target.setChildChineseName = Utils.findRequiredViewAsType(source, R.id.set_child_chinese_name, "field 'setChildChineseName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.choose_relationship, "field 'chooseRelationship' and method 'setRelationShipSelector'");
    target.chooseRelationship = Utils.castView(view, R.id.choose_relationship, "field 'chooseRelationship'", RightGrayArrowLinearLayout.class);
    chooseRelationshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRelationShipSelector(p0);
      }
    });
    target.relationshipText = Utils.findRequiredViewAsType(source, R.id.relationship_text, "field 'relationshipText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'goToNextStep'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNextStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.already_study_in_alo7, "field 'alreadyStudeyInAlo7' and method 'goToAddChildStudiedInAlo7'");
    target.alreadyStudeyInAlo7 = Utils.castView(view, R.id.already_study_in_alo7, "field 'alreadyStudeyInAlo7'", TextView.class);
    alreadyStudyInAlo7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAddChildStudiedInAlo7();
      }
    });
    view = Utils.findRequiredView(source, R.id.lib_title_left_layout, "method 'backToClazzStatus'");
    libTitleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToClazzStatus();
      }
    });
  }

  @Override
  public void unbind() {
    SetChildBasicInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setChildIcon = null;
    target.setChildChineseName = null;
    target.chooseRelationship = null;
    target.relationshipText = null;
    target.nextStep = null;
    target.alreadyStudeyInAlo7 = null;

    setChildIconView.setOnClickListener(null);
    setChildIconView = null;
    chooseRelationshipView.setOnClickListener(null);
    chooseRelationshipView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    alreadyStudyInAlo7View.setOnClickListener(null);
    alreadyStudyInAlo7View = null;
    libTitleLeftLayoutView.setOnClickListener(null);
    libTitleLeftLayoutView = null;

    super.unbind();
  }
}

