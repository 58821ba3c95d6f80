/*
 * Links a ChooseClazzGradeNameActivity to six views in its layout once the parent binding is done.
 * These include a name edit area, a data list, a confirm button and a hint area. unbind sets each
 * field back to null and then runs the parent's unbind; no listeners are involved.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseClazzGradeNameActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseClazzGradeNameActivity target;

  @UiThread
  public ChooseClazzGradeNameActivity_ViewBinding(ChooseClazzGradeNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseClazzGradeNameActivity_ViewBinding(final ChooseClazzGradeNameActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the view at the id is missing or not the requested class, so the
    // layout must provide a RelativeLayout here, a ListView for data_list and a Button for
    // confirm.
    target.clazzNameEditLayout = Utils.findRequiredViewAsType(source, R.id.clazz_name_edit_layout, "field 'clazzNameEditLayout'", RelativeLayout.class);
    target.clazzNameEditText = Utils.findRequiredViewAsType(source, R.id.clazz_name_edit_text, "field 'clazzNameEditText'", EditText.class);
    target.dataListView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'dataListView'", ListView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmButton'", Button.class);
    target.hint_layout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hint_layout'", LinearLayout.class);
    target.hint_text = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hint_text'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseClazzGradeNameActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzNameEditLayout = null;
    target.clazzNameEditText = null;
    target.dataListView = null;
    target.confirmButton = null;
    target.hint_layout = null;
    target.hint_text = null;

    super.unbind();
  }
}
