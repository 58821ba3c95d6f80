/*
 * Binds a SearchTeacherActivity's number input and search button. Taps on that button are routed,
 * through a debounced listener, to the activity's searchBtnHandler. unbind clears the fields,
 * detaches the listener and then lets the parent release its own bindings; it may run only once.
 */
package com.alvivel.axt.activity.clazzs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class SearchTeacherActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SearchTeacherActivity target;

  private View viewJoinClazzSearchBtn;

  @UiThread
  public SearchTeacherActivity_ViewBinding(SearchTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTeacherActivity_ViewBinding(final SearchTeacherActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.join_clazz_num_edittext = Utils.findRequiredViewAsType(source, R.id.join_clazz_num_edittext, "field 'join_clazz_num_edittext'", EditText.class);
    target.join_clazz_search_btn = Utils.findRequiredViewAsType(source, R.id.join_clazz_search_btn, "field 'join_clazz_search_btn'", Button.class);
    // The button is looked up a second time by the same id; viewJoinClazzSearchBtn and
    // target.join_clazz_search_btn refer to the same view.
    view = Utils.findRequiredView(source, R.id.join_clazz_search_btn, "method 'searchBtnHandler'");
    viewJoinClazzSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is neither passed nor cast.
        target.searchBtnHandler();
      }
    });
  }

  @Override
  public void unbind() {
    SearchTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.join_clazz_num_edittext = null;
    target.join_clazz_search_btn = null;

    viewJoinClazzSearchBtn.setOnClickListener(null);
    viewJoinClazzSearchBtn = null;

    super.unbind();
  }
}
