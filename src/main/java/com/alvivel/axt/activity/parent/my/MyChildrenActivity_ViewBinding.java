/*
 * Connects MyChildrenActivity's fields to the views in its layout and sends clicks on the avatar
 * panel, the add-class area and the delete text to the activity's handlers. The constructor finds
 * each view by id, casts it to the field's type and attaches debouncing click listeners. unbind
 * reverses this by nulling the fields and removing the listeners, and it can run only once.
 */
package com.alvivel.axt.activity.parent.my;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.ViewForAvatarWithLeftRightText;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class MyChildrenActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private MyChildrenActivity target;

  private View avatarWithStudentInfoView;

  private View addClazzLayoutView;

  private View deleteChildView;

  @UiThread
  public MyChildrenActivity_ViewBinding(MyChildrenActivity target) {
    // Without an explicit source, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChildrenActivity_ViewBinding(final MyChildrenActivity target, View source) {
    // The parent binding runs first, so the fields shared with MainFrameActivity are bound before
    // this class's own.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, with the quoted field name in the
    // message.
    target.childHorizonScrollView = Utils.findRequiredViewAsType(source, R.id.child_avatar_list, "field 'childHorizonScrollView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.avatar_with_student_info, "field 'avatarWithStudentInfo' and method 'clickToStudentInfo'");
    target.avatarWithStudentInfo = Utils.castView(view, R.id.avatar_with_student_info, "field 'avatarWithStudentInfo'", ViewForAvatarWithLeftRightText.class);
    avatarWithStudentInfoView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap opens
    // the student screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToStudentInfo(p0);
      }
    });
    target.clazzListLayout = Utils.findRequiredViewAsType(source, R.id.clazz_list, "field 'clazzListLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_clazz_layout, "field 'addClazzLayout' and method 'setAddClazzLayout'");
    target.addClazzLayout = Utils.castView(view, R.id.add_clazz_layout, "field 'addClazzLayout'", LinearLayout.class);
    addClazzLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddClazzLayout(p0);
      }
    });
    target.gameControl = Utils.findRequiredViewAsType(source, R.id.game_control, "field 'gameControl'", ViewDisplayInfoClickable.class);
    target.addOnVisaLayouts = Utils.findRequiredViewAsType(source, R.id.add_on_visa_layouts, "field 'addOnVisaLayouts'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_child, "field 'deleteChild' and method 'deleteChild'");
    target.deleteChild = Utils.castView(view, R.id.delete_child, "field 'deleteChild'", TextView.class);
    deleteChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteChild();
      }
    });
  }

  @Override
  public void unbind() {
    MyChildrenActivity target = this.target;
    // The target is cleared before anything else, so a second unbind throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childHorizonScrollView = null;
    target.avatarWithStudentInfo = null;
    target.clazzListLayout = null;
    target.addClazzLayout = null;
    target.gameControl = null;
    target.addOnVisaLayouts = null;
    target.deleteChild = null;

    // Removing the listeners drops their references to the activity along with the stored views.
    avatarWithStudentInfoView.setOnClickListener(null);
    avatarWithStudentInfoView = null;
    addClazzLayoutView.setOnClickListener(null);
    addClazzLayoutView = null;
    deleteChildView.setOnClickListener(null);
    deleteChildView = null;

    super.unbind();
  }
}
