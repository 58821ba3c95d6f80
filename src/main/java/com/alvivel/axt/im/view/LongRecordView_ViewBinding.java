/*
 * Connects LongRecordView's annotated fields and click methods to the views of its inflated
 * layout. The constructor looks up each id under source, casts the view to the field's type and
 * assigns it. For the five clickable views it also installs a DebouncingOnClickListener that
 * forwards to the matching handler method. unbind reverses this by nulling every field and
 * detaching each listener, and can run only once.
 */
package com.alvivel.axt.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

/**
 * ButterKnife.bind(this) in LongRecordView reaches this class by its name, the target class
 * followed by _ViewBinding.
 */
public class LongRecordView_ViewBinding implements Unbinder {
  private LongRecordView target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View recordBtView;
  private View recordBottomTextView;
  private View cancelView;
  private View sendView;
  private View rerecordingView;

  @UiThread
  public LongRecordView_ViewBinding(LongRecordView target) {
    // A custom view is its own layout root, so the target itself is searched for the child ids.
    this(target, target);
  }

  @UiThread
  public LongRecordView_ViewBinding(LongRecordView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying the given description if the id is
    // absent, so a layout lacking any of these ids fails here rather than later with a null field.
    target.recordTipText = Utils.findRequiredViewAsType(source, R.id.record_tip_text, "field 'recordTipText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_bt, "field 'recordBt' and method 'recordImgOnClick'");
    target.recordBt = Utils.castView(view, R.id.record_bt, "field 'recordBt'", ImageView.class);
    recordBtView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches recordImgOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordImgOnClick();
      }
    });
    // recordImgBkg has no click handler, so it is only looked up and assigned.
    target.recordImgBkg = Utils.findRequiredViewAsType(source, R.id.record_img_bkg, "field 'recordImgBkg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.record_bottom_text, "field 'recordBottomText' and method 'recordBottomText'");
    target.recordBottomText = Utils.castView(view, R.id.record_bottom_text, "field 'recordBottomText'", TextView.class);
    recordBottomTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordBottomText();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'recordCancelOnClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordCancelOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'sendOnClick'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rerecording, "field 'rerecording' and method 'rerecordingOnClick'");
    target.rerecording = Utils.castView(view, R.id.rerecording, "field 'rerecording'", TextView.class);
    rerecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rerecordingOnClick();
      }
    });
    target.recordLn = Utils.findRequiredViewAsType(source, R.id.record_ln, "field 'recordLn'", LinearLayout.class);
    target.completeSendLn = Utils.findRequiredViewAsType(source, R.id.complete_send_ln, "field 'completeSendLn'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.recordPlayView = Utils.findRequiredViewAsType(source, R.id.record_play_view, "field 'recordPlayView'", RecordPlayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongRecordView target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the view even if a
    // later step fails.
    this.target = null;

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
    // Each listener is removed before the stored view is released, so the views no longer point
    // back into this binding.
    recordBtView.setOnClickListener(null);
    recordBtView = null;
    recordBottomTextView.setOnClickListener(null);
    recordBottomTextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    rerecordingView.setOnClickListener(null);
    rerecordingView = null;
  }
}
