package com.alvivel.axt.activity.parent.setting.child;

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

public class CreateChildActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private CreateChildActivity target;

  private View createChildView;

  @UiThread
  public CreateChildActivity_ViewBinding(CreateChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateChildActivity_ViewBinding(final CreateChildActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.confirmChildInfo = Utils.findRequiredViewAsType(source, R.id.confirm_child_info, "field 'confirmChildInfo'", TextView.class);
    target.childBirthLayout = Utils.findRequiredViewAsType(source, R.id.child_birth, "field 'childBirthLayout'", LinearLayout.class);
    target.child_name_text = Utils.findRequiredViewAsType(source, R.id.child_name_text, "field 'child_name_text'", TextView.class);
    target.child_birth_text = Utils.findRequiredViewAsType(source, R.id.child_birth_text, "field 'child_birth_text'", TextView.class);
    target.child_relation_text = Utils.findRequiredViewAsType(source, R.id.child_relation_text, "field 'child_relation_text'", TextView.class);
    target.aile_number_text = Utils.findRequiredViewAsType(source, R.id.aile_number_text, "field 'aile_number_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_child, "field 'create_child' and method 'createChild'");
    target.create_child = Utils.castView(view, R.id.create_child, "field 'create_child'", Button.class);
    createChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createChild(p0);
      }
    });
    target.child_icon = Utils.findRequiredViewAsType(source, R.id.child_icon, "field 'child_icon'", ImageView.class);
    target.gender_img = Utils.findRequiredViewAsType(source, R.id.gender_img, "field 'gender_img'", ImageView.class);
    target.aloNumberDesc = Utils.findRequiredViewAsType(source, R.id.alo_number_description, "field 'aloNumberDesc'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreateChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmChildInfo = null;
    target.childBirthLayout = null;
    target.child_name_text = null;
    target.child_birth_text = null;
    target.child_relation_text = null;
    target.aile_number_text = null;
    target.create_child = null;
    target.child_icon = null;
    target.gender_img = null;
    target.aloNumberDesc = null;

    createChildView.setOnClickListener(null);
    createChildView = null;

    super.unbind();
  }
}

