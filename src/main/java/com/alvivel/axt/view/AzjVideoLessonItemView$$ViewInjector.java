/*
 * Binds the seven child views of a lesson item layout to the matching fields of
 * AzjVideoLessonItemView, and reset clears them again. inject looks up each id through the finder
 * in a fixed order, casts the result to the field's type and fails at the first missing view,
 * while reset sets every field back to null.
 */
package com.alvivel.axt.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AzjVideoLessonItemView$$ViewInjector {
  /**
   * source is whatever object the finder knows how to search, so one method serves any container
   * the finder supports.
   */
  public static void inject(ButterKnife.Finder finder, final AzjVideoLessonItemView target, Object source) {
    // One local is reused for every lookup; each field is assigned right after its check, so a
    // missing id stops injection with the earlier fields already set.
    View view;
    view = finder.findById(source, R.id.avatar_image);
    if (view == null) {
      // The message holds the numeric resource id, not its name, plus the field the view was meant
      // for.
      throw new IllegalStateException("Required view with id '"
          + R.id.avatar_image + "' for field 'avatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // If the view at this id is not a CircleImageView the cast throws ClassCastException instead
    // of the IllegalStateException above.
    target.avatar = (de.hdodenhof.circleimageview.CircleImageView) view;
    view = finder.findById(source, R.id.text_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.text_top + "' for field 'textTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textTop = (android.widget.TextView) view;
    view = finder.findById(source, R.id.text_middle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.text_middle + "' for field 'textMiddle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textMiddle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.text_bottom);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.text_bottom + "' for field 'textBottom' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textBottom = (android.widget.TextView) view;
    view = finder.findById(source, R.id.right_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.right_text + "' for field 'rightText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.more_report);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.more_report + "' for field 'moreReport' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.moreReport = (android.widget.TextView) view;
    view = finder.findById(source, R.id.gray_line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.gray_line + "' for field 'grayLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    // grayLine is typed as plain View, so any view type at this id is accepted.
    target.grayLine = view;
  }

  /**
   * Drops the references to all seven views, in the same order inject set them, so target no
   * longer refers to them.
   */
  public static void reset(AzjVideoLessonItemView target) {
    target.avatar = null;
    target.textTop = null;
    target.textMiddle = null;
    target.textBottom = null;
    target.rightText = null;
    target.moreReport = null;
    target.grayLine = null;
  }
}
