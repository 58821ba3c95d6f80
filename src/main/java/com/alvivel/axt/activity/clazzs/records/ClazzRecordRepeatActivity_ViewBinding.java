/*
 * Connects the repeat-settings screen of ClazzRecordRepeatActivity to its layout. The constructor
 * first stores twenty-seven typed views in the activity's fields. It then attaches debounced click
 * listeners to seventeen views, and each listener forwards to onSelectClick or to an onClick
 * overload. Every view that gets a listener is also kept in a private field, so unbind can detach
 * it again. unbind clears the activity's fields, removes each listener, drops those references,
 * and ends with the parent binding's own cleanup. It throws if it is called a second time.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ClazzRecordRepeatActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * Holds the activity so unbind can reach its fields. Null means the bindings were already
   * cleared.
   */
  private ClazzRecordRepeatActivity target;

  /**
   * This field and the sixteen after it each keep a view that was given a listener. Each listener
   * captures target, so the listener must be removed in unbind to release the activity.
   */
  private View viewLayoutOnlyOneDay;

  private View viewLayoutEveryDay;

  private View viewLayoutEveryWeek;

  private View viewLayoutEveryTwoWeeks;

  private View viewOnlyOneDay;

  private View viewEveryDay;

  private View viewEveryWeek;

  private View viewEveryTwoWeeks;

  private View viewClazzRepeatStartDate;

  private View viewClazzRepeatFinishDate;

  private View viewLayoutClazzMonday;

  private View viewLayoutClazzTuesday;

  private View viewLayoutClazzWednesday;

  private View viewLayoutClazzThursday;

  private View viewLayoutClazzFriday;

  private View viewLayoutClazzSaturday;

  private View viewLayoutClazzSunday;

  @UiThread
  public ClazzRecordRepeatActivity_ViewBinding(ClazzRecordRepeatActivity target) {
    // Looks views up from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzRecordRepeatActivity_ViewBinding(final ClazzRecordRepeatActivity target, View source) {
    // The parent binding is done before any of this screen's views.
    super(target, source);

    this.target = target;

    // A reused slot for each view that gets a listener. The value is copied into the matching
    // field before the listener is set.
    View view;
    // Any missing id or view of the wrong class throws IllegalStateException, so the layout must
    // hold all of these views.
    target.layout_only_one_day = Utils.findRequiredViewAsType(source, R.id.layout_only_one_day, "field 'layout_only_one_day'", LinearLayout.class);
    target.layout_every_day = Utils.findRequiredViewAsType(source, R.id.layout_every_day, "field 'layout_every_day'", LinearLayout.class);
    target.layout_every_week = Utils.findRequiredViewAsType(source, R.id.layout_every_week, "field 'layout_every_week'", LinearLayout.class);
    target.layout_every_two_weeks = Utils.findRequiredViewAsType(source, R.id.layout_every_two_weeks, "field 'layout_every_two_weeks'", LinearLayout.class);
    target.layout_all_day_setting = Utils.findRequiredViewAsType(source, R.id.layout_all_day_setting, "field 'layout_all_day_setting'", LinearLayout.class);
    target.layout_start_to_finish_setting = Utils.findRequiredViewAsType(source, R.id.layout_start_to_finish_setting, "field 'layout_start_to_finish_setting'", LinearLayout.class);
    target.layout_week_setting = Utils.findRequiredViewAsType(source, R.id.layout_week_setting, "field 'layout_week_setting'", LinearLayout.class);
    target.layout_from_to = Utils.findRequiredViewAsType(source, R.id.layout_from_to, "field 'layout_from_to'", LinearLayout.class);
    target.layout_from_to_for_import_schedule = Utils.findRequiredViewAsType(source, R.id.layout_from_to_for_import_schedule, "field 'layout_from_to_for_import_schedule'", LinearLayout.class);
    target.layout_clazz_start_date_for_import_schedule = Utils.findRequiredViewAsType(source, R.id.layout_clazz_start_date_for_import_schedule, "field 'layout_clazz_start_date_for_import_schedule'", LinearLayout.class);
    target.only_one_day = Utils.findRequiredViewAsType(source, R.id.only_one_day, "field 'only_one_day'", CheckBox.class);
    target.every_day = Utils.findRequiredViewAsType(source, R.id.every_day, "field 'every_day'", CheckBox.class);
    target.every_week = Utils.findRequiredViewAsType(source, R.id.every_week, "field 'every_week'", CheckBox.class);
    target.every_two_weeks = Utils.findRequiredViewAsType(source, R.id.every_two_weeks, "field 'every_two_weeks'", CheckBox.class);
    target.every_week_middle_text = Utils.findRequiredViewAsType(source, R.id.every_week_middle_text, "field 'every_week_middle_text'", TextView.class);
    target.every_two_weeks_middle_text = Utils.findRequiredViewAsType(source, R.id.every_two_weeks_middle_text, "field 'every_two_weeks_middle_text'", TextView.class);
    // The id here is clazz_repeat_start_date, but the field is clazz_start_date. The finish date
    // below is stored the same way, in clazz_finish_date.
    target.clazz_start_date = Utils.findRequiredViewAsType(source, R.id.clazz_repeat_start_date, "field 'clazz_start_date'", TextView.class);
    target.clazz_repeat_start_date_for_import_schedule = Utils.findRequiredViewAsType(source, R.id.clazz_repeat_start_date_for_import_schedule, "field 'clazz_repeat_start_date_for_import_schedule'", TextView.class);
    target.clazz_finish_date = Utils.findRequiredViewAsType(source, R.id.clazz_repeat_finish_date, "field 'clazz_finish_date'", TextView.class);
    target.clazz_repeat_setting_hint = Utils.findRequiredViewAsType(source, R.id.clazz_repeat_setting_hint, "field 'clazz_repeat_setting_hint'", TextView.class);
    target.clazz_repeat_img_monday = Utils.findRequiredViewAsType(source, R.id.clazz_repeat_img_monday, "field 'clazz_repeat_img_monday'", ImageView.class);
    target.clazz_repeat_img_tuesday = Utils.findRequiredViewAsType(source, R.id.clazz_repeat_img_tuesday, "field 'clazz_repeat_img_tuesday'", ImageView.class);
    target.clazz_repeat_img_wednesday = Utils.findRequiredViewAsType(source, R.id.clazz_repeat_img_wednesday, "field 'clazz_repeat_img_wednesday'", ImageView.class);
    // Field and id are both spelled thurday, so the two must be renamed together.
    target.clazz_repeat_img_thurday = Utils.findRequiredViewAsType(source, R.id.clazz_repeat_img_thurday, "field 'clazz_repeat_img_thurday'", ImageView.class);
    target.clazz_repeat_img_friday = Utils.findRequiredViewAsType(source, R.id.clazz_repeat_img_friday, "field 'clazz_repeat_img_friday'", ImageView.class);
    target.clazz_repeat_img_saturday = Utils.findRequiredViewAsType(source, R.id.clazz_repeat_img_saturday, "field 'clazz_repeat_img_saturday'", ImageView.class);
    target.clazz_repeat_img_sunday = Utils.findRequiredViewAsType(source, R.id.clazz_repeat_img_sunday, "field 'clazz_repeat_img_sunday'", ImageView.class);
    // This row was already stored in layout_only_one_day above. It is looked up again because it
    // also needs a listener. The four rows from here on call onSelectClick with the plain View.
    view = Utils.findRequiredView(source, R.id.layout_only_one_day, "method 'onSelectClick'");
    viewLayoutOnlyOneDay = view;
    // DebouncingOnClickListener drops a click that comes while an earlier debounced click is still
    // pending. This keeps a quick double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_every_day, "method 'onSelectClick'");
    viewLayoutEveryDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_every_week, "method 'onSelectClick'");
    viewLayoutEveryWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_every_two_weeks, "method 'onSelectClick'");
    viewLayoutEveryTwoWeeks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    // From here on, the four check boxes, the two date texts and the seven weekday rows all call
    // onClick.
    view = Utils.findRequiredView(source, R.id.only_one_day, "method 'onClick'");
    viewOnlyOneDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to CheckBox before the call. A view of another class throws
        // IllegalStateException, with the method names in the message. The class cast to here
        // decides which onClick overload the call compiles against.
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.every_day, "method 'onClick'");
    viewEveryDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.every_week, "method 'onClick'");
    viewEveryWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.every_two_weeks, "method 'onClick'");
    viewEveryTwoWeeks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_repeat_start_date, "method 'onClick'");
    viewClazzRepeatStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The two date views are cast to TextView, not to CheckBox, so they call a different
        // onClick overload than the check boxes do.
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.clazz_repeat_finish_date, "method 'onClick'");
    viewClazzRepeatFinishDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    // The weekday rows get only a listener; they are not stored in any activity field. Each one is
    // cast to LinearLayout when it is clicked.
    view = Utils.findRequiredView(source, R.id.layout_clazz_monday, "method 'onClick'");
    viewLayoutClazzMonday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clazz_tuesday, "method 'onClick'");
    viewLayoutClazzTuesday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clazz_wednesday, "method 'onClick'");
    viewLayoutClazzWednesday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clazz_thursday, "method 'onClick'");
    viewLayoutClazzThursday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clazz_friday, "method 'onClick'");
    viewLayoutClazzFriday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clazz_saturday, "method 'onClick'");
    viewLayoutClazzSaturday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clazz_sunday, "method 'onClick'");
    viewLayoutClazzSunday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, LinearLayout.class));
      }
    });
  }

  @Override
  public void unbind() {
    ClazzRecordRepeatActivity target = this.target;
    // A repeated unbind throws here. target is nulled before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same twenty-seven fields, in the same order as in the constructor.
    target.layout_only_one_day = null;
    target.layout_every_day = null;
    target.layout_every_week = null;
    target.layout_every_two_weeks = null;
    target.layout_all_day_setting = null;
    target.layout_start_to_finish_setting = null;
    target.layout_week_setting = null;
    target.layout_from_to = null;
    target.layout_from_to_for_import_schedule = null;
    target.layout_clazz_start_date_for_import_schedule = null;
    target.only_one_day = null;
    target.every_day = null;
    target.every_week = null;
    target.every_two_weeks = null;
    target.every_week_middle_text = null;
    target.every_two_weeks_middle_text = null;
    target.clazz_start_date = null;
    target.clazz_repeat_start_date_for_import_schedule = null;
    target.clazz_finish_date = null;
    target.clazz_repeat_setting_hint = null;
    target.clazz_repeat_img_monday = null;
    target.clazz_repeat_img_tuesday = null;
    target.clazz_repeat_img_wednesday = null;
    target.clazz_repeat_img_thurday = null;
    target.clazz_repeat_img_friday = null;
    target.clazz_repeat_img_saturday = null;
    target.clazz_repeat_img_sunday = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would keep the
    // listener, and through it the activity.
    viewLayoutOnlyOneDay.setOnClickListener(null);
    viewLayoutOnlyOneDay = null;
    viewLayoutEveryDay.setOnClickListener(null);
    viewLayoutEveryDay = null;
    viewLayoutEveryWeek.setOnClickListener(null);
    viewLayoutEveryWeek = null;
    viewLayoutEveryTwoWeeks.setOnClickListener(null);
    viewLayoutEveryTwoWeeks = null;
    viewOnlyOneDay.setOnClickListener(null);
    viewOnlyOneDay = null;
    viewEveryDay.setOnClickListener(null);
    viewEveryDay = null;
    viewEveryWeek.setOnClickListener(null);
    viewEveryWeek = null;
    viewEveryTwoWeeks.setOnClickListener(null);
    viewEveryTwoWeeks = null;
    viewClazzRepeatStartDate.setOnClickListener(null);
    viewClazzRepeatStartDate = null;
    viewClazzRepeatFinishDate.setOnClickListener(null);
    viewClazzRepeatFinishDate = null;
    viewLayoutClazzMonday.setOnClickListener(null);
    viewLayoutClazzMonday = null;
    viewLayoutClazzTuesday.setOnClickListener(null);
    viewLayoutClazzTuesday = null;
    viewLayoutClazzWednesday.setOnClickListener(null);
    viewLayoutClazzWednesday = null;
    viewLayoutClazzThursday.setOnClickListener(null);
    viewLayoutClazzThursday = null;
    viewLayoutClazzFriday.setOnClickListener(null);
    viewLayoutClazzFriday = null;
    viewLayoutClazzSaturday.setOnClickListener(null);
    viewLayoutClazzSaturday = null;
    viewLayoutClazzSunday.setOnClickListener(null);
    viewLayoutClazzSunday = null;

    // The parent binding's views are cleared after everything this class set up.
    super.unbind();
  }
}
