/*
 * Binds the teacher_list ListView of SearchTeacherResultListActivity, and clears it on unbind
 * before the parent binding clears its views.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class SearchTeacherResultListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SearchTeacherResultListActivity target;

  @UiThread
  public SearchTeacherResultListActivity_ViewBinding(SearchTeacherResultListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTeacherResultListActivity_ViewBinding(final SearchTeacherResultListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if teacher_list is absent or not a ListView.
    target.teacher_list = Utils.findRequiredViewAsType(source, R.id.teacher_list, "field 'teacher_list'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchTeacherResultListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's teacher_list is null from here on.
    target.teacher_list = null;

    super.unbind();
  }
}
