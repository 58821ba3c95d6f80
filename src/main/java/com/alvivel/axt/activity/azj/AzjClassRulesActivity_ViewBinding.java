/*
 * Looks up the four views of the class rules screen and assigns them to the activity's @BindView
 * fields. unbind nulls those fields before handing off to the parent binding.
 */
package com.alvivel.axt.activity.azj;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.AZJGuideVideo;
import com.alvivel.axt.view.MyGridView;

public class AzjClassRulesActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private AzjClassRulesActivity target;

  @UiThread
  public AzjClassRulesActivity_ViewBinding(AzjClassRulesActivity target) {
    // Looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AzjClassRulesActivity_ViewBinding(AzjClassRulesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field when the layout lacks that id or the view
    // has a different type.
    target.classRules = Utils.findRequiredViewAsType(source, R.id.class_rules, "field 'classRules'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.teacher_team_member_gridview, "field 'gridView'", MyGridView.class);
    target.teacherTeamTitle = Utils.findRequiredViewAsType(source, R.id.teacher_team_title, "field 'teacherTeamTitle'", TextView.class);
    target.noticeVideo = Utils.findRequiredViewAsType(source, R.id.guide_video, "field 'noticeVideo'", AZJGuideVideo.class);
  }

  @Override
  public void unbind() {
    AzjClassRulesActivity target = this.target;
    // Rejects a second unbind, because the target reference is dropped on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding onto views after they are released.
    target.classRules = null;
    target.gridView = null;
    target.teacherTeamTitle = null;
    target.noticeVideo = null;

    super.unbind();
  }
}
