/*
 * Wires the operation message window to its layout. After applying the parent activity's bindings,
 * it looks up six views in a fixed order, stores five in fields, and attaches click listeners to
 * three that pass the clicked view to the activity's handlers. A missing view throws at once,
 * leaving later views in the order unbound. Reset clears only the field assignments, parent first.
 */
package com.alvivel.axt.activity.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class OperationMessageWindowActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OperationMessageWindowActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.popup_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624418' for field 'popupLayout' and method 'popLayoutSetClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.popupLayout = (RelativeLayout) view;
    // The anonymous listener keeps the final target reference, so each click on the popup layout
    // calls popLayoutSetClick on that same activity with the clicked view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.popLayoutSetClick(p0);
        }
      });
    view = finder.findById(source, R.id.top_image_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624422' for field 'topImageView' and method 'topImageViewSetClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.topImageView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.topImageViewSetClick(p0);
        }
      });
    // The title, content and button views are only stored in fields; no listener is attached to
    // them here, not even to the operation button.
    view = finder.findById(source, R.id.title_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624419' for field 'titleTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleTextView = (TextView) view;
    view = finder.findById(source, R.id.operation_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624420' for field 'operationContentView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.operationContentView = (TextView) view;
    view = finder.findById(source, R.id.operation_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624421' for field 'operationButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.operationButton = (Button) view;
    // The main layout is needed only for its click handler, so it gets no field and reset has
    // nothing to clear for it.
    view = finder.findById(source, R.id.main_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624248' for method 'clickMainLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickMainLayout(p0);
        }
      });
  }

  /**
   * Nulls the five bound fields after the parent reset; the listeners set in inject stay attached
   * to their views.
   */
  public static void reset(OperationMessageWindowActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.popupLayout = null;
    target.topImageView = null;
    target.titleTextView = null;
    target.operationContentView = null;
    target.operationButton = null;
  }
}
