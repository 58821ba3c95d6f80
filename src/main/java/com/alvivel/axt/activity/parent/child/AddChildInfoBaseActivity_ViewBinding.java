/*
 * Binds the views of the child-info screen's layout to the fields of AddChildInfoBaseActivity when
 * the binding is constructed, and clears those fields again on unbind. The parent binding runs
 * first in the constructor and last in unbind, so the base screen's views are bound before these
 * and released after them.
 */
package com.alvivel.axt.activity.parent.child;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class AddChildInfoBaseActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private AddChildInfoBaseActivity target;

  @UiThread
  public AddChildInfoBaseActivity_ViewBinding(AddChildInfoBaseActivity target) {
    // With no explicit root, the window's decor view is searched, so any view in the activity's
    // window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChildInfoBaseActivity_ViewBinding(AddChildInfoBaseActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the root or the view is
    // not of the given class. The quoted string names the field in that error message.
    target.clazzInfoIconLayoutForCreate = Utils.findRequiredViewAsType(source, R.id.clazz_info_icon_layout_for_create, "field 'clazzInfoIconLayoutForCreate'", LinearLayout.class);
    target.clazzInfoIconLayout = Utils.findRequiredViewAsType(source, R.id.clazz_info_icon_layout, "field 'clazzInfoIconLayout'", LinearLayout.class);
    target.setChildIcon = Utils.findRequiredViewAsType(source, R.id.set_child_icon, "field 'setChildIcon'", ImageView.class);
    target.stduentNameLayout = Utils.findRequiredViewAsType(source, R.id.stduent_name_layout, "field 'stduentNameLayout'", LinearLayout.class);
    // The field name and the layout id differ here, so renaming text_name in the layout breaks
    // this field.
    target.setChildEnglishName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'setChildEnglishName'", TextView.class);
    target.chooseRelationship = Utils.findRequiredViewAsType(source, R.id.choose_relationship, "field 'chooseRelationship'", LinearLayout.class);
    target.relationshipText = Utils.findRequiredViewAsType(source, R.id.relation_to_student, "field 'relationshipText'", TextView.class);
    target.stduentPassport = Utils.findRequiredViewAsType(source, R.id.student_passportid, "field 'stduentPassport'", TextView.class);
    target.studentPwdLayout = Utils.findRequiredViewAsType(source, R.id.student_pwd_layout, "field 'studentPwdLayout'", LinearLayout.class);
    target.studentPwd = Utils.findRequiredViewAsType(source, R.id.student_pwd, "field 'studentPwd'", TextView.class);
  }

  @Override
  public void unbind() {
    AddChildInfoBaseActivity target = this.target;
    // target is nulled below, so a second call to unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzInfoIconLayoutForCreate = null;
    target.clazzInfoIconLayout = null;
    target.setChildIcon = null;
    target.stduentNameLayout = null;
    target.setChildEnglishName = null;
    target.chooseRelationship = null;
    target.relationshipText = null;
    target.stduentPassport = null;
    target.studentPwdLayout = null;
    target.studentPwd = null;

    // This binding's own fields are cleared first, then the parent binding releases the base
    // screen's views.
    super.unbind();
  }
}
