/*
 * Binds the views of an activity's layout to its fields through ButterKnife's Finder and wires one
 * click handler. inject first fills the fields inherited from MainFrameActivity, then looks up
 * five views by id, casts each to its field's widget type and stores it. It then attaches a click
 * listener to the title-right layout. reset later nulls the same five fields after resetting the
 * parent's, so it should only run after inject.
 */
package com.alvivel.axt.activity.azj;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class AzjVideoLessonListActivity$$ViewInjector {
  /**
   * target is final so the anonymous listener below can capture it; every click calls back into
   * this same activity instance.
   */
  public static void inject(ButterKnife.Finder finder, final AzjVideoLessonListActivity target, Object source) {
    // The parent bindings run before this class's own, and reset keeps the same order.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.start_and_end_radio_group);
    // Each lookup here is required: a missing id throws at once instead of leaving a null field
    // that would fail later on first use.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.start_and_end_radio_group + "' for field 'mRadioGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findById(source, R.id.video_foreign_teacher_recycler_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.video_foreign_teacher_recycler_view + "' for field 'mRecyclerView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findById(source, R.id.no_data_ln);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.no_data_ln + "' for field 'mNoDataLn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNoDataLn = (LinearLayout) view;
    view = finder.findById(source, R.id.default_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.default_image + "' for field 'mDefaultImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDefaultImage = (ImageView) view;
    view = finder.findById(source, R.id.default_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.default_text + "' for field 'mDefaultText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDefaultText = (TextView) view;
    // This view is never stored in a field; only its listener keeps a reference, so reset has
    // nothing to clear for it.
    view = finder.findById(source, R.id.lib_title_right_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lib_title_right_layout + "' for method 'OnClickTitleRightLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
       android.view.View p0
     ) {
            target.OnClickTitleRightLayout();
          }
        });
  }

  /**
   * Only field references are dropped here; the click listener set in inject stays attached to its
   * view.
   */
  public static void reset(AzjVideoLessonListActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.mRadioGroup = null;
    target.mRecyclerView = null;
    target.mNoDataLn = null;
    target.mDefaultImage = null;
    target.mDefaultText = null;
  }
}
