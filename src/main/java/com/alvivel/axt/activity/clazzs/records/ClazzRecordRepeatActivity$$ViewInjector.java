package com.alvivel.axt.activity.clazzs.records;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ClazzRecordRepeatActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ClazzRecordRepeatActivity target, Object source) {
        // Inherited title bar fields are bound first, before this screen's own views.
        MainFrameActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.layout_only_one_day);
        // Every view here is required. A missing id throws IllegalStateException naming the field
        // and handler, instead of leaving a null field.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362029 + "' for field 'layout_only_one_day' and method 'onSelectClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_only_one_day = (LinearLayout) view;
        // Row taps go to onSelectClick with the row itself, whose id chooses the repeat type.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onSelectClick(v);
            }
        });

        view = finder.findById(source, R.id.layout_every_day);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362031 + "' for field 'layout_every_day' and method 'onSelectClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_every_day = (LinearLayout) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onSelectClick(v);
            }
        });

        view = finder.findById(source, R.id.layout_every_week);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362033 + "' for field 'layout_every_week' and method 'onSelectClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_every_week = (LinearLayout) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onSelectClick(v);
            }
        });

        view = finder.findById(source, R.id.layout_every_two_weeks);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362036 + "' for field 'layout_every_two_weeks' and method 'onSelectClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_every_two_weeks = (LinearLayout) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onSelectClick(v);
            }
        });

        // The layouts from here are only shown or hidden and need no handler.
        view = finder.findById(source, R.id.layout_all_day_setting);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362039 + "' for field 'layout_all_day_setting' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_all_day_setting = (LinearLayout) view;
        view = finder.findById(source, R.id.layout_start_to_finish_setting);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362040 + "' for field 'layout_start_to_finish_setting' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_start_to_finish_setting = (LinearLayout) view;
        view = finder.findById(source, R.id.layout_week_setting);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362050 + "' for field 'layout_week_setting' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_week_setting = (LinearLayout) view;
        view = finder.findById(source, R.id.layout_from_to);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362043 + "' for field 'layout_from_to' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_from_to = (LinearLayout) view;
        view = finder.findById(source, R.id.layout_from_to_for_import_schedule);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362047 + "' for field 'layout_from_to_for_import_schedule' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_from_to_for_import_schedule = (LinearLayout) view;
        view = finder.findById(source, R.id.layout_clazz_start_date_for_import_schedule);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362048 + "' for field 'layout_clazz_start_date_for_import_schedule' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Bound without a click handler; adjustUIWhenImportSchedule sets it.
        target.layout_clazz_start_date_for_import_schedule = (LinearLayout) view;
        view = finder.findById(source, R.id.only_one_day);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362030 + "' for field 'only_one_day' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.only_one_day = (CheckBox) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // CheckBox is a TextView, so this cast is what selects onClick(CheckBox) over the
                // date overload onClick(TextView).
                target.onClick((CheckBox) v);
            }
        });

        view = finder.findById(source, R.id.every_day);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362032 + "' for field 'every_day' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.every_day = (CheckBox) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onClick((CheckBox) v);
            }
        });

        view = finder.findById(source, R.id.every_week);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362035 + "' for field 'every_week' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.every_week = (CheckBox) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onClick((CheckBox) v);
            }
        });

        view = finder.findById(source, R.id.every_two_weeks);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362038 + "' for field 'every_two_weeks' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.every_two_weeks = (CheckBox) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onClick((CheckBox) v);
            }
        });

        // Filled and shown by setMiddlePromptInfo, hidden by clearMiddlePromptIfNeed.
        view = finder.findById(source, R.id.every_week_middle_text);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362034 + "' for field 'every_week_middle_text' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.every_week_middle_text = (TextView) view;
        view = finder.findById(source, R.id.every_two_weeks_middle_text);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362037 + "' for field 'every_two_weeks_middle_text' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.every_two_weeks_middle_text = (TextView) view;
        view = finder.findById(source, R.id.clazz_repeat_start_date);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362044 + "' for field 'clazz_start_date' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The field is named clazz_start_date but bound to R.id.clazz_repeat_start_date. The
        // activity uses that id as its dateIdToCal key.
        target.clazz_start_date = (TextView) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Start and finish labels share one handler, which tells them apart by view id.
                target.onClick((TextView) v);
            }
        });

        view = finder.findById(source, R.id.clazz_repeat_start_date_for_import_schedule);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362049 + "' for field 'clazz_repeat_start_date_for_import_schedule' was not found. If this view is optional add '@Optional' annotation.");
        }
        // No listener here; in import mode the activity attaches one to the enclosing layout.
        target.clazz_repeat_start_date_for_import_schedule = (TextView) view;
        view = finder.findById(source, R.id.clazz_repeat_finish_date);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362046 + "' for field 'clazz_finish_date' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_finish_date = (TextView) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onClick((TextView) v);
            }
        });

        view = finder.findById(source, R.id.clazz_repeat_setting_hint);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362042 + "' for field 'clazz_repeat_setting_hint' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_repeat_setting_hint = (TextView) view;
        // Day images are bound but not clickable themselves; taps arrive through the day layouts.
        view = finder.findById(source, R.id.clazz_repeat_img_monday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362054 + "' for field 'clazz_repeat_img_monday' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_repeat_img_monday = (ImageView) view;
        view = finder.findById(source, R.id.clazz_repeat_img_tuesday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362057 + "' for field 'clazz_repeat_img_tuesday' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_repeat_img_tuesday = (ImageView) view;
        view = finder.findById(source, R.id.clazz_repeat_img_wednesday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362060 + "' for field 'clazz_repeat_img_wednesday' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_repeat_img_wednesday = (ImageView) view;
        view = finder.findById(source, R.id.clazz_repeat_img_thurday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362064 + "' for field 'clazz_repeat_img_thurday' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_repeat_img_thurday = (ImageView) view;
        view = finder.findById(source, R.id.clazz_repeat_img_friday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362067 + "' for field 'clazz_repeat_img_friday' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_repeat_img_friday = (ImageView) view;
        view = finder.findById(source, R.id.clazz_repeat_img_saturday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362070 + "' for field 'clazz_repeat_img_saturday' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_repeat_img_saturday = (ImageView) view;
        view = finder.findById(source, R.id.clazz_repeat_img_sunday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362074 + "' for field 'clazz_repeat_img_sunday' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.clazz_repeat_img_sunday = (ImageView) view;
        // Day layouts get a handler but no field. The handler finds the image as child 1.
        view = finder.findById(source, R.id.layout_clazz_monday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362052 + "' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // The LinearLayout cast selects the weekday overload of onClick.
                target.onClick((LinearLayout) v);
            }
        });

        view = finder.findById(source, R.id.layout_clazz_tuesday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362055 + "' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onClick((LinearLayout) v);
            }
        });

        view = finder.findById(source, R.id.layout_clazz_wednesday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362058 + "' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onClick((LinearLayout) v);
            }
        });

        view = finder.findById(source, R.id.layout_clazz_thursday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362062 + "' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onClick((LinearLayout) v);
            }
        });

        view = finder.findById(source, R.id.layout_clazz_friday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362065 + "' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onClick((LinearLayout) v);
            }
        });

        view = finder.findById(source, R.id.layout_clazz_saturday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362068 + "' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onClick((LinearLayout) v);
            }
        });

        view = finder.findById(source, R.id.layout_clazz_sunday);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + 2131362072 + "' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                target.onClick((LinearLayout) v);
            }
        });

    }

    public static void reset(ClazzRecordRepeatActivity target) {
        // Base fields are cleared first, mirroring the order in inject.
        MainFrameActivity$$ViewInjector.reset(target);
        // Only fields are cleared; listeners set in inject stay on the views.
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
    }
}
