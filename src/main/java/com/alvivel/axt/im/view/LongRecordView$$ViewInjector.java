/*
 * Binds the views of a LongRecordView layout to its fields and wires click handlers to its
 * methods. inject looks up each id through the Butter Knife finder in a fixed order and casts it
 * to the field's widget type. For the five clickable views, it also attaches a listener that calls
 * the matching target method. A missing id stops binding with an IllegalStateException, which
 * leaves the later fields unset. reset nulls every field that inject sets.
 */
package com.alvivel.axt.im.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

// Generated code from Butter Knife. Do not modify!
public class LongRecordView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LongRecordView target, Object source) {
    // One local is reused for every lookup, and each lookup overwrites it before its null check.
    View view;
    view = finder.findById(source, R.id.record_tip_text);
    if (view == null) {
      // Failing here surfaces a layout that lacks this id at bind time instead of as a null field
      // at first use.
      throw new IllegalStateException("Required view with id '2131624999' for field 'recordTipText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recordTipText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.record_bt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625001' for field 'recordBt' and method 'recordImgOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recordBt = (android.widget.ImageView) view;
    // The listener captures target, which must be final for the anonymous class; a tap on the
    // record button calls recordImgOnClick.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.recordImgOnClick();
        }
      });
    view = finder.findById(source, R.id.record_img_bkg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625000' for field 'recordImgBkg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recordImgBkg = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.record_bottom_text);
    if (view == null) {
      // The field and the handler share the name recordBottomText: the field receives the
      // TextView, and the listener calls the method of that name.
      throw new IllegalStateException("Required view with id '2131625003' for field 'recordBottomText' and method 'recordBottomText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recordBottomText = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.recordBottomText();
        }
      });
    // The cancel, send and rerecording views follow the same pattern, each assigned to its field
    // and then given a listener that forwards the tap to its own handler.
    view = finder.findById(source, R.id.cancel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624685' for field 'cancel' and method 'recordCancelOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cancel = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.recordCancelOnClick();
        }
      });
    view = finder.findById(source, R.id.send);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624686' for field 'send' and method 'sendOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.send = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.sendOnClick();
        }
      });
    view = finder.findById(source, R.id.rerecording);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625006' for field 'rerecording' and method 'rerecordingOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rerecording = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.rerecordingOnClick();
        }
      });
    // The two layout containers and the views after them get no listeners, so only their fields
    // are set.
    view = finder.findById(source, R.id.record_ln);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624998' for field 'recordLn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recordLn = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.complete_send_ln);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625004' for field 'completeSendLn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.completeSendLn = (android.widget.LinearLayout) view;
    // The field is named progressBar while the id is progressbar; the error message reports the
    // field name.
    view = finder.findById(source, R.id.progressbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625002' for field 'progressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.progressBar = (android.widget.ProgressBar) view;
    view = finder.findById(source, R.id.record_play_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625005' for field 'recordPlayView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast to RecordPlayView means the layout must use that class at this id, or a
    // ClassCastException is thrown.
    target.recordPlayView = (com.alvivel.axt.im.view.RecordPlayView) view;
  }

  /**
   * Clears the same eleven fields that inject sets; the click listeners attached to the views are
   * left in place.
   */
  public static void reset(LongRecordView target) {
    target.recordTipText = null;
    target.recordBt = null;
    target.recordImgBkg = null;
    target.recordBottomText = null;
    target.cancel = null;
    target.send = null;
    target.rerecording = null;
    target.recordLn = null;
    target.completeSendLn = null;
    target.progressBar = null;
    target.recordPlayView = null;
  }
}
