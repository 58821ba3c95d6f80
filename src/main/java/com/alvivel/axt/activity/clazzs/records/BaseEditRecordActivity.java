/*
 * Adds editing dialogs for the current record's start date, start time and duration on top of
 * BaseRecordActivity. initDateAndTime and setDurationText render the record's values. setDate and
 * setTime open pickers that write the choice straight into the Calendar passed in, update the
 * given text views, then call an optional callback with that Calendar. setDuringTime offers
 * durations as text and hands the chosen number back as a string, while updateStartedAt stores a
 * start time on the record and triggers refresh.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.wheel.WheelView;
import com.alvivel.android.lib.wheel.adapter.AbstractWheelTextAdapter;
import com.alvivel.axt.R;
import com.alvivel.axt.service.BaseHelper;
import com.google.common.base.Function;

import java.util.Calendar;

public class BaseEditRecordActivity<T extends BaseHelper> extends
		BaseRecordActivity<T> {

	public static final String MINUTE = "分钟";

	/**
	 * 初始化视图的日期和时间
	 */
	protected void initDateAndTime(TextView clazz_start_date,
			TextView clazz_start_week, TextView clazz_start_time) {
		// Needs a record with a start time; the month is shown one-based and padded, e.g. MONTH 2
		// and day 5 give 03月05日.
		Calendar date = getClazzRecord().getStartedAt();
		String date_text = String.format("%02d%s%02d%s", date.get(Calendar.MONTH) + 1, "月",
				date.get(Calendar.DAY_OF_MONTH), "日");
		clazz_start_date.setText(date_text);
		clazz_start_week.setText(setWeek(date, date.get(Calendar.YEAR),
				date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)));
		String time_text = String.format("%02d:%02d",
				date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
		clazz_start_time.setText(time_text);
	}

	protected void setDurationText(TextView durationView) {
		durationView.setText(getClazzRecord().getDuration() + MINUTE);
	}

	/**
	 * The fields are joined without padding, and only the month is shifted to one-based, so minute
	 * 7 appears as 7, not 07.
	 */
	public String getCurrentDateAndTime() {
		Calendar ca = CalendarUtil.now();
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH) + 1;// in android calendar, index of
												// month from 0
		int day = ca.get(Calendar.DAY_OF_MONTH);
		int minute = ca.get(Calendar.MINUTE);
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		return year + "-" + month + "-" + day + " " + hour + ":" + minute;
	}

	public void setDate(final Calendar date,
			final TextView clazz_start_date, final TextView clazz_start_week) {
		setDate(date, clazz_start_date, clazz_start_week,
				null);
	}

	/**
	 * Replaces the record's start time and calls refresh, which does nothing unless a subclass
	 * overrides it.
	 */
	protected void updateStartedAt(Calendar date) {
		getClazzRecord().setStartedAt(date);
		refresh();
	}

	/**
	 * The Calendar passed in changes only when the user confirms a date; the month stays
	 * zero-based as DatePickerDialog reports it and is shifted by one only for display.
	 */
	public void setDate(final Calendar date,
			final TextView clazz_start_date, final TextView clazz_start_week, final Function<Calendar,Void> fun) {
		DialogUtil.showDateChooserDialog(this, date.get(Calendar.YEAR),
				date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker d,int year, int month, int day) {
						date.set(Calendar.YEAR, year);
						date.set(Calendar.MONTH, month);
						date.set(Calendar.DAY_OF_MONTH, day);
						String date_text = String.format("%02d%s%02d%s", month + 1, "月",
								day, "日");
						clazz_start_date.setText(date_text);
						clazz_start_week
								.setText(setWeek(date, year, month, day));
						if (fun != null) {
							fun.apply(date);
						}
					}
				});
	}

	public void setTime(final Calendar date,
			final TextView clazz_start_time) {
			setTime(date, clazz_start_time, null);
	}

	public void setTime(final Calendar date,
			final TextView clazz_start_time, final Function<Calendar,Void> fun) {
		// Minutes are offered only in quarter-hour steps; each hourData index equals its hour, so
		// HOUR_OF_DAY can be used directly as the wheel position.
		final String[] minusData = { "00", "15", "30", "45" };
		final String[] hourData = { "00", "01", "02", "03", "04", "05", "06",
				"07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
				"17", "18", "19", "20", "21", "22", "23" };
		View vi = LayoutInflater.from(this).inflate(R.layout.wheel, null);
		final WheelView hours = (WheelView) vi.findViewById(R.id.hour);
		hours.setViewAdapter(new CityAdapter(this, hourData));
		hours.setCyclic(true);
		hours.setVisibleItems(3);
		hours.setWheelForeground(R.drawable.wheel_val_holo);
		hours.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));

		final WheelView mins = (WheelView) vi.findViewById(R.id.mins);
		mins.setViewAdapter(new CityAdapter(this, minusData));
		mins.setCyclic(true);
		mins.setVisibleItems(3);
		mins.setWheelForeground(R.drawable.wheel_val_holo);
		// Minutes other than 0, 15, 30 or 45 select 00, so a time of 10:20 opens as 10:00 and is
		// saved that way if confirmed.
		switch (date.get(Calendar.MINUTE)) {
		case 0:
			mins.setCurrentItem(0);
			break;
		case 15:
			mins.setCurrentItem(1);
			break;
		case 30:
			mins.setCurrentItem(2);
			break;
		case 45:
			mins.setCurrentItem(3);
			break;
		default:
			mins.setCurrentItem(0);
			break;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("选择时间");
		builder.setView(vi);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Converts the selected labels back to numbers, e.g. wheel positions 9 and 2 set
				// 09:30 on date; seconds and all other fields keep their earlier values.
				date.set(Calendar.HOUR_OF_DAY,
						Integer.parseInt(hourData[hours.getCurrentItem()]));
				date.set(Calendar.MINUTE,
						Integer.parseInt(minusData[mins.getCurrentItem()]));
				String time = String.format("%1$s:%2$s",
						hourData[hours.getCurrentItem()],
						minusData[mins.getCurrentItem()]);

				clazz_start_time.setText(time);
				if (fun != null) {
					fun.apply(date);
				}
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}

	/**
	 * Text adapter over a fixed string array: the item count is the array length and each label is
	 * the string at that position.
	 */
	private class CityAdapter extends AbstractWheelTextAdapter {
		String[] datas;

		CityAdapter(Context context, String[] datas) {
			super(context, R.layout.city_holo_layout, NO_RESOURCE);
			this.datas = datas;
			setItemTextResource(R.id.city_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return datas.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return datas[index];
		}
	}

	/**
	 * Builds 70 options from 15 to 360 minutes in steps of 5 (15 + 69 × 5); the current duration
	 * preselects its entry, e.g. 45 minutes is index 6, and a value off this grid falls back to
	 * index 0.
	 */
	public void setDuringTime(final Function<String,Void> fun) {
		final String[] str = new String[70];
		int init_time = 15;
		int defaultIndex = 0;
		int currentValue = getClazzRecord().getDuration();
		for (int i = 0; i < 70; i++) {
			if (init_time==currentValue) {
				defaultIndex = i;
			}
			str[i] = init_time + MINUTE;
			init_time = init_time + 5;
		}
		DialogUtil.showSelectedListDialog(this, null, str, defaultIndex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						// Strips the unit suffix, so choosing 45分钟 passes 45 to the callback.
						String minutes = str[position];
						if (fun != null) {
							fun.apply(minutes.replaceAll(MINUTE, ""));
						}
						dialog.dismiss();
					}
				});
	}

}
