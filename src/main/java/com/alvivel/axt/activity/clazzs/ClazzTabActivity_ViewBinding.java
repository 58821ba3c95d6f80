/*
 * Connects a ClazzTabActivity to its inflated layout. The constructor looks up ten views by
 * resource id and stores them in the activity's fields. It then attaches debounced click listeners
 * that forward taps on the four tab labels to the activity's handlers. The parent binding runs
 * first, so views it owns are bound before these. unbind reverses the work: it clears the activity
 * fields, detaches the four listeners, then lets the parent clean up, and a second call throws.
 */
package com.alvivel.axt.activity.clazzs;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ClazzTabActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * Held so unbind can reach the activity; it is set to null on unbind, which is also how a
   * repeated unbind is detected.
   */
  private ClazzTabActivity target;

  /**
   * Kept only so unbind can detach the record tab's listener; the same view object also lands in
   * target.clazz_record.
   */
  private View viewClazzRecord;

  private View viewClazzWork;

  private View viewClazzTask;

  private View viewClazzMore;

  @UiThread
  public ClazzTabActivity_ViewBinding(ClazzTabActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set on the window or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzTabActivity_ViewBinding(final ClazzTabActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if no view with that id exists under source or if it is not of
    // the given class; the quoted text names the field in that error.
    target.activity_container = Utils.findRequiredViewAsType(source, R.id.activity_container, "field 'activity_container'", ViewGroup.class);
    target.clazz_tab_layout = Utils.findRequiredViewAsType(source, R.id.clazz_tab_layout, "field 'clazz_tab_layout'", ViewGroup.class);
    target.clazz_record = Utils.findRequiredViewAsType(source, R.id.clazz_record, "field 'clazz_record'", TextView.class);
    target.clazz_work = Utils.findRequiredViewAsType(source, R.id.clazz_work, "field 'clazz_work'", TextView.class);
    target.clazz_task = Utils.findRequiredViewAsType(source, R.id.clazz_task, "field 'clazz_task'", TextView.class);
    // The field is named more but is filled from R.id.clazz_more.
    target.more = Utils.findRequiredViewAsType(source, R.id.clazz_more, "field 'more'", TextView.class);
    target.clazz_record_layout = Utils.findRequiredViewAsType(source, R.id.clazz_record_layout, "field 'clazz_record_layout'", ViewGroup.class);
    target.clazz_work_layout = Utils.findRequiredViewAsType(source, R.id.clazz_work_layout, "field 'clazz_work_layout'", ViewGroup.class);
    target.clazz_task_layout = Utils.findRequiredViewAsType(source, R.id.clazz_task_layout, "field 'clazz_task_layout'", ViewGroup.class);
    target.clazz_more_layout = Utils.findRequiredViewAsType(source, R.id.clazz_more_layout, "field 'clazz_more_layout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.clazz_record, "method 'onClazzRecordClick'");
    viewClazzRecord = view;
    // The debouncing listener drops a click that arrives before clicking is re-enabled on the main
    // thread, which keeps a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView for the handler and throws, naming both
        // methods, if it is some other type.
        target.onClazzRecordClick(Utils.castParam(p0, "doClick", 0, "onClazzRecordClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_work, "method 'onClazzWorkClick'");
    viewClazzWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClazzWorkClick(Utils.castParam(p0, "doClick", 0, "onClazzWorkClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_task, "method 'onClazzTaskClick'");
    viewClazzTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClazzTaskClick(Utils.castParam(p0, "doClick", 0, "onClazzTaskClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_more, "method 'onClazzMoreClick'");
    viewClazzMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClazzMoreClick(Utils.castParam(p0, "doClick", 0, "onClazzMoreClick", 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    ClazzTabActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_container = null;
    target.clazz_tab_layout = null;
    target.clazz_record = null;
    target.clazz_work = null;
    target.clazz_task = null;
    target.more = null;
    target.clazz_record_layout = null;
    target.clazz_work_layout = null;
    target.clazz_task_layout = null;
    target.clazz_more_layout = null;

    // Detaching listeners matters because each anonymous listener captures target; leaving them
    // would keep the activity reachable from its views.
    viewClazzRecord.setOnClickListener(null);
    viewClazzRecord = null;
    viewClazzWork.setOnClickListener(null);
    viewClazzWork = null;
    viewClazzTask.setOnClickListener(null);
    viewClazzTask = null;
    viewClazzMore.setOnClickListener(null);
    viewClazzMore = null;

    // Parent cleanup runs last, after this class has released its own fields, mirroring the
    // constructor where super ran first.
    super.unbind();
  }
}
