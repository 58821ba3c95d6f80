/*
 * Binds twenty-two views of a published class record screen into BasePublishedRecordActivity, with
 * no click handlers. ClazzRecordDetailPublishedActivity_ViewBinding extends this binding: it
 * relies on these fields being set in its super call, then attaches listeners to some of the same
 * ids. Unbind nulls every field, then calls the parent binding. For that reason, a subclass must
 * call this unbind after removing its own listeners.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class BasePublishedRecordActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BasePublishedRecordActivity target;

  @UiThread
  public BasePublishedRecordActivity_ViewBinding(BasePublishedRecordActivity target) {
    // Only usable after the layout is set, since the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePublishedRecordActivity_ViewBinding(final BasePublishedRecordActivity target, View source) {
    // The parent binding runs first, so its views are bound before any of these lookups.
    super(target, source);

    this.target = target;

    // Every lookup must match both id and view class, or construction throws with the quoted field
    // name.
    target.record_view_title = Utils.findRequiredViewAsType(source, R.id.record_view_title, "field 'record_view_title'", TextView.class);
    target.record_view_date = Utils.findRequiredViewAsType(source, R.id.record_view_date, "field 'record_view_date'", TextView.class);
    target.record_view_time = Utils.findRequiredViewAsType(source, R.id.record_view_time, "field 'record_view_time'", TextView.class);
    target.record_view_client = Utils.findRequiredViewAsType(source, R.id.record_view_client, "field 'record_view_client'", TextView.class);
    target.record_publish_date = Utils.findRequiredViewAsType(source, R.id.record_publish_date, "field 'record_publish_date'", TextView.class);
    target.record_publish_time = Utils.findRequiredViewAsType(source, R.id.record_publish_time, "field 'record_publish_time'", TextView.class);
    // view_pager_picture is a support-library ViewPager; the type check fails if the layout uses a
    // different pager class.
    target.view_pager_picture = Utils.findRequiredViewAsType(source, R.id.view_pager_picture, "field 'view_pager_picture'", ViewPager.class);
    target.view_pager_fram = Utils.findRequiredViewAsType(source, R.id.view_pager_fram, "field 'view_pager_fram'", FrameLayout.class);
    target.unattend_layout = Utils.findRequiredViewAsType(source, R.id.unattend_layout, "field 'unattend_layout'", LinearLayout.class);
    target.attend_layout = Utils.findRequiredViewAsType(source, R.id.attend_layout, "field 'attend_layout'", LinearLayout.class);
    target.clazz_sign_in = Utils.findRequiredViewAsType(source, R.id.clazz_sign_in, "field 'clazz_sign_in'", TextView.class);
    target.clazz_sign_in_number = Utils.findRequiredViewAsType(source, R.id.clazz_sign_in_number, "field 'clazz_sign_in_number'", TextView.class);
    target.clazz_sign_out_number = Utils.findRequiredViewAsType(source, R.id.clazz_sign_out_number, "field 'clazz_sign_out_number'", TextView.class);
    target.clazz_sign_out = Utils.findRequiredViewAsType(source, R.id.clazz_sign_out, "field 'clazz_sign_out'", TextView.class);
    // The id scroll_for_parent_clazz_record is stored in the camel-case field
    // scrollForParentClazzRecord, so the id and field names differ.
    target.scrollForParentClazzRecord = Utils.findRequiredViewAsType(source, R.id.scroll_for_parent_clazz_record, "field 'scrollForParentClazzRecord'", ScrollView.class);
    target.record_view_add_expression = Utils.findRequiredViewAsType(source, R.id.record_view_add_expression, "field 'record_view_add_expression'", Button.class);
    target.null_expression = Utils.findRequiredViewAsType(source, R.id.null_expression, "field 'null_expression'", ImageView.class);
    target.published_emoji_layout = Utils.findRequiredViewAsType(source, R.id.published_emoji_layout, "field 'published_emoji_layout'", LinearLayout.class);
    target.dots_layout = Utils.findRequiredViewAsType(source, R.id.dots_layout, "field 'dots_layout'", LinearLayout.class);
    // arrowLine, iconCommentText and iconCommentEmoji also map snake-case ids to camel-case
    // fields. The subclass adds click listeners on icon_comment_text and icon_comment_emoji.
    target.arrowLine = Utils.findRequiredViewAsType(source, R.id.arrow_line, "field 'arrowLine'", ImageView.class);
    target.iconCommentText = Utils.findRequiredViewAsType(source, R.id.icon_comment_text, "field 'iconCommentText'", ImageView.class);
    target.iconCommentEmoji = Utils.findRequiredViewAsType(source, R.id.icon_comment_emoji, "field 'iconCommentEmoji'", ImageView.class);
  }

  @Override
  public void unbind() {
    BasePublishedRecordActivity target = this.target;
    // Subclasses reach this through super.unbind after clearing their own target, so this check
    // guards only against a second call on this level.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-two fields set in the constructor are cleared, in the same order they were bound.
    target.record_view_title = null;
    target.record_view_date = null;
    target.record_view_time = null;
    target.record_view_client = null;
    target.record_publish_date = null;
    target.record_publish_time = null;
    target.view_pager_picture = null;
    target.view_pager_fram = null;
    target.unattend_layout = null;
    target.attend_layout = null;
    target.clazz_sign_in = null;
    target.clazz_sign_in_number = null;
    target.clazz_sign_out_number = null;
    target.clazz_sign_out = null;
    target.scrollForParentClazzRecord = null;
    target.record_view_add_expression = null;
    target.null_expression = null;
    target.published_emoji_layout = null;
    target.dots_layout = null;
    target.arrowLine = null;
    target.iconCommentText = null;
    target.iconCommentEmoji = null;

    // The MainFrameActivity binding clears its own views last.
    super.unbind();
  }
}
