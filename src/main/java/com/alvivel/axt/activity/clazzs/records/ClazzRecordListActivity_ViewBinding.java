/*
 * Binds the class record list screen's views to fields of ClazzRecordListActivity and clears them
 * again. The constructor looks up thirteen views under a root view, checks each one's type and
 * stores it in the activity. It registers no listeners. unbind nulls the same fields, then lets
 * the parent binding clear its own views, so it must be called at most once per binding.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ShowPromptTextView;

public class ClazzRecordListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * Activity whose fields are filled. It is set to null in unbind, which marks this binding as
   * cleared.
   */
  private ClazzRecordListActivity target;

  @UiThread
  public ClazzRecordListActivity_ViewBinding(ClazzRecordListActivity target) {
    // Uses the window's decor view as the lookup root, so every id anywhere in the window can be
    // found. The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzRecordListActivity_ViewBinding(final ClazzRecordListActivity target, View source) {
    // The parent binding runs first, so its views are in place before this screen's views are
    // bound.
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent under source or the
    // view is not of the given class. A layout that lacks any one of these views therefore stops
    // the constructor at that line.
    target.status_prompt = Utils.findRequiredViewAsType(source, R.id.status_prompt, "field 'status_prompt'", ShowPromptTextView.class);
    target.hint_layout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hint_layout'", LinearLayout.class);
    target.hint_text = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hint_text'", TextView.class);
    target.close_hint_btn = Utils.findRequiredViewAsType(source, R.id.close_hint_btn, "field 'close_hint_btn'", ImageView.class);
    target.import_clazz_schedul_layout = Utils.findRequiredViewAsType(source, R.id.import_clazz_schedul_layout, "field 'import_clazz_schedul_layout'", LinearLayout.class);
    target.add_clazz_recored_layout = Utils.findRequiredViewAsType(source, R.id.add_clazz_recored_layout, "field 'add_clazz_recored_layout'", LinearLayout.class);
    target.clazz_record_delete_layout = Utils.findRequiredViewAsType(source, R.id.clazz_record_delete_layout, "field 'clazz_record_delete_layout'", LinearLayout.class);
    target.import_clazz_schedul_btn = Utils.findRequiredViewAsType(source, R.id.import_clazz_schedul_btn, "field 'import_clazz_schedul_btn'", TextView.class);
    target.course_cover_image = Utils.findRequiredViewAsType(source, R.id.course_cover_image, "field 'course_cover_image'", ImageView.class);
    target.clazz_recored_list = Utils.findRequiredViewAsType(source, R.id.clazz_recored_list, "field 'clazz_recored_list'", ListView.class);
    target.lib_title_right_layout = Utils.findRequiredViewAsType(source, R.id.lib_title_right_layout, "field 'lib_title_right_layout'", LinearLayout.class);
    target.unpublished_record_empty = Utils.findRequiredViewAsType(source, R.id.unpublished_record_empty, "field 'unpublished_record_empty'", TextView.class);
    target.reocord_more_prompt = Utils.findRequiredViewAsType(source, R.id.reocord_more_prompt, "field 'reocord_more_prompt'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClazzRecordListActivity target = this.target;
    // A second call fails here. target is cleared before the fields, so even a call that fails
    // partway cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_prompt = null;
    target.hint_layout = null;
    target.hint_text = null;
    target.close_hint_btn = null;
    target.import_clazz_schedul_layout = null;
    target.add_clazz_recored_layout = null;
    target.clazz_record_delete_layout = null;
    target.import_clazz_schedul_btn = null;
    target.course_cover_image = null;
    target.clazz_recored_list = null;
    target.lib_title_right_layout = null;
    target.unpublished_record_empty = null;
    target.reocord_more_prompt = null;

    // The parent's views are cleared last, after this screen's own fields.
    super.unbind();
  }
}
