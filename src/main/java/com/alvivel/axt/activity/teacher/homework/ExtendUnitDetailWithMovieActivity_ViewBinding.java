/*
 * Connects the four view fields of ExtendUnitDetailWithMovieActivity to views found by id under a
 * root view, and clears them on unbind. The one-argument constructor uses the window's decor view
 * as that root. The parent binding is set up first, for the fields inherited from
 * MainFrameActivity. Each lookup is required, so a layout missing any of these ids fails when
 * binding rather than later.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;

public class ExtendUnitDetailWithMovieActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ExtendUnitDetailWithMovieActivity target;

  @UiThread
  public ExtendUnitDetailWithMovieActivity_ViewBinding(ExtendUnitDetailWithMovieActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtendUnitDetailWithMovieActivity_ViewBinding(ExtendUnitDetailWithMovieActivity target, View source) {
    super(target, source);

    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", RoundAvatarWithCornerIcon.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
    target.unitListWithVideo = Utils.findRequiredViewAsType(source, R.id.unit_list_with_video, "field 'unitListWithVideo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExtendUnitDetailWithMovieActivity target = this.target;
    // Unbinding is allowed once. A second call throws, because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are released before super.unbind, so the parent then clears its own bindings.
    target.scrollView = null;
    target.studentIcon = null;
    target.studentName = null;
    target.unitListWithVideo = null;

    super.unbind();
  }
}
