package com.alvivel.axt.activity.parent.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class BindNewCreatedChildActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BindNewCreatedChildActivity target;

  private View finishButtonView;

  @UiThread
  public BindNewCreatedChildActivity_ViewBinding(BindNewCreatedChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindNewCreatedChildActivity_ViewBinding(final BindNewCreatedChildActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.initialPasswordLayout = Utils.findRequiredViewAsType(source, R.id.initial_password_layout, "field 'initialPasswordLayout'", LinearLayout.class);
    target.initPasswordText = Utils.findRequiredViewAsType(source, R.id.init_password_text, "field 'initPasswordText'", TextView.class);
    target.child_name_text = Utils.findRequiredViewAsType(source, R.id.child_name_text, "field 'child_name_text'", TextView.class);
    target.child_relation_text = Utils.findRequiredViewAsType(source, R.id.child_relation_text, "field 'child_relation_text'", TextView.class);
    target.aile_number_text = Utils.findRequiredViewAsType(source, R.id.aile_number_text, "field 'aile_number_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finish_button, "field 'finishButton' and method 'createChild'");
    target.finishButton = Utils.castView(view, R.id.finish_button, "field 'finishButton'", Button.class);
    finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createChild(p0);
      }
    });
    target.child_icon = Utils.findRequiredViewAsType(source, R.id.child_icon, "field 'child_icon'", ImageView.class);
    target.moreIntroduction = Utils.findRequiredViewAsType(source, R.id.alo_number_with_more_introduction, "field 'moreIntroduction'", LinearLayout.class);
    target.moreIntroductionLine1 = Utils.findRequiredViewAsType(source, R.id.more_introduction_line_1, "field 'moreIntroductionLine1'", TextView.class);
    target.moreIntroductionLine2 = Utils.findRequiredViewAsType(source, R.id.more_introduction_line_2, "field 'moreIntroductionLine2'", TextView.class);
    target.moreIntroductionLine3 = Utils.findRequiredViewAsType(source, R.id.more_introduction_line_3, "field 'moreIntroductionLine3'", TextView.class);
  }

  @Override
  public void unbind() {
    BindNewCreatedChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.initialPasswordLayout = null;
    target.initPasswordText = null;
    target.child_name_text = null;
    target.child_relation_text = null;
    target.aile_number_text = null;
    target.finishButton = null;
    target.child_icon = null;
    target.moreIntroduction = null;
    target.moreIntroductionLine1 = null;
    target.moreIntroductionLine2 = null;
    target.moreIntroductionLine3 = null;

    finishButtonView.setOnClickListener(null);
    finishButtonView = null;

    super.unbind();
  }
}

