/*
 * Base activity for the clazz record screens. On creation it keeps the launching intent's extras,
 * finds the nearest @ActivitySetting annotation on the subclass chain (cached per class), and
 * applies its layout and title values. The kept extras bundle is shared state: the jump helpers
 * write a record or clazz into it under fixed keys and forward it to the next activity, and
 * getClazz and subclasses read from it. Helper lookups, named either by class or by the type
 * argument T, load models asynchronously and jump from their callbacks. It also turns calendars
 * into weekday names and drops network errors for draft records.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.IHelper;
import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.activity.clazzs.ClazzTabContentActivity;
import com.alvivel.axt.ext.app.activity.base.ActivitySetting;
import com.alvivel.axt.ext.app.activity.base.MainFrameDataActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.service.BaseHelper;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.service.ClazzRecordHelper;
import com.google.common.base.Function;
import com.google.common.collect.Maps;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public abstract class BaseActivity<T extends BaseHelper> extends
		ClazzTabContentActivity {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(MainFrameDataActivity.class);

	public static final String CALLBACK_LIST = "event_list_callback";
	public static final String CALLBACK_SYNC_LIST = "event_sync_list_callback";
	public static final String CALLBACK_SYNC_LIST_FAILED = "event_sync_list_callback_failed";
	public static final String CALLBACK_ITEM = "event_item_callback";
	public static final String SUNDAY = "星期日";
	public static final String MONDAY = "星期一";
	public static final String TUESDAY = "星期二";
	public static final String WEDNESDAY = "星期三";
	public static final String THURSDAY = "星期四";
	public static final String FRIDAY = "星期五";
	public static final String SATURDAY = "星期六";
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
	 * index 6; the order must match that numbering.
	 */
	public static final String[] WEEK_DAYS = { SUNDAY, MONDAY, TUESDAY,
			WEDNESDAY, THURSDAY, FRIDAY, SATURDAY };

	/**
	 * Result code sent back by activityResultErrorBack in subclasses; it differs from Android's
	 * RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	public static final int RESULT_NOT_OK = -101;

	/**
	 * Extras of the launching intent, reused as the outgoing bundle by the jump methods, so any
	 * key written here is forwarded on every later jump; null when the intent had no extras.
	 */
	protected Bundle intentExtraData;
	private ActivitySetting activitySetting;

	/**
	 * Shared by all instances and keyed by the concrete activity class, so the annotation search
	 * runs once per class that has a setting; classes without one are never cached and are
	 * searched again on each creation.
	 */
	private static Map<Class, ActivitySetting> activitySettingCache = Maps.newConcurrentMap();

	@Override
	public void onCreate(Bundle state) {
		LOGGER.debug("start onCreate for {}", this);
		intentExtraData = getIntent().getExtras();
		super.onCreate(state);
		// processActivitySetting must run before processActivityView, which reads the field it
		// stores.
		processActivitySetting();
		processActivityView();

	}

	public void jump(Class<? extends Activity> activity) {
		ActivityUtil.jump(this, activity, intentExtraData);
	}

	public void jump(Class<? extends Activity> activity, Bundle bundle) {
		ActivityUtil.jump(this, activity, bundle);
	}

	/**
	 * Stores the record under KEY_CLAZZ_RECORD and forwards the whole extras bundle, so earlier
	 * keys such as KEY_CLAZZ travel with it.
	 */
	public void jumpWithRecord(Class<? extends Activity> activity,
			ClazzRecord record) {
		setJumpRecord(record);
		jump(activity);
	}

	/**
	 * The bundle is created lazily because the launching intent may have carried no extras.
	 */
	public void setJumpRecord(ClazzRecord record) {
		if (intentExtraData == null) {
			intentExtraData = new Bundle();
		}
		intentExtraData.putSerializable("KEY_CLAZZ_RECORD", record);
	}

	public void jumpWithRecord(final Class<? extends Activity> activity,
			String recordId) {
		// The record is loaded through a ClazzRecordHelper registered under this event name, and
		// the jump happens only inside the callback, so nothing changes until the helper delivers
		// the record.
		ClazzRecordHelper helper = getHelper(
				"jump_with_clazzrecord",
				ClazzRecordHelper.class);
		helper.getByIdForUi(recordId, new Function<ClazzRecord, Void>() {

			@Override
			public Void apply(ClazzRecord record) {
				jumpWithRecord(activity, record);
				return null;
			}
		});
	}

	public void jumpWithClazz(final Class<? extends Activity> activity,
			String clazzId) {
		ClazzHelper helper = getHelper(
				"jump_with_clazz",
				ClazzHelper.class);
		// In the callback the clazz replaces any stored record, so the target does not get a
		// record left from an earlier jump together with the new clazz.
		helper.getByIdWithCourse(clazzId, new Function<Clazz, Void>() {

			@Override
			public Void apply(Clazz record) {
				intentExtraData.putSerializable("KEY_CLAZZ", record);
				intentExtraData.remove("KEY_CLAZZ_RECORD");
				jump(activity);
				return null;
			}
		});

	}

	/**
	 * bd must be non-null; a missing key gives null instead of failing.
	 */
	protected static ClazzRecord getRecordFromBundle(Bundle bd) {
		return bd.containsKey("KEY_CLAZZ_RECORD") ? (ClazzRecord) bd
				.getSerializable("KEY_CLAZZ_RECORD") : null;
	}

	protected static List<ClazzRecord> getRecordListFromBundle(Bundle bd) {
		return bd.containsKey("KEY_CLAZZ_RECORD_LIST") ? (List<ClazzRecord>) bd
				.getSerializable("KEY_CLAZZ_RECORD_LIST") : null;
	}

	public void jumpWithBundle(Class<? extends Activity> activity, Bundle bd) {
		intentExtraData.putAll(bd);
		jump(activity);
	}

	public void jumpWithBundle(Class<? extends Activity> activity, int requestCode, Bundle bd) {
		intentExtraData.putAll(bd);
		ActivityUtil.jump(this, activity, requestCode, intentExtraData);
	}

	/**
	 * The weekday comes from a new GregorianCalendar built from the three fields, with mMonth
	 * zero-based as in Calendar.
	 */
	public String setWeek(Calendar date, int mYear, int mMonth, int mDay) {
		Calendar date1 = new GregorianCalendar(mYear, mMonth, mDay);
		return setWeek(date1);
	}

	/**
	 * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting one gives the array index,
	 * e.g. a Wednesday (4) yields WEEK_DAYS[3].
	 */
	public String setWeek(Calendar date) {
		int number = date.get(Calendar.DAY_OF_WEEK) - 1;
		return WEEK_DAYS[number];
	}

	/**
	 * Needs getClazz to be non-null, that is, a clazz present in the extras.
	 */
	protected String getClazzId() {
		return getClazz().getId();
	}

	protected String getClazzCourseId() {
		return getClazz().getCourseId();
	}

	private Clazz currentClazz;

	/**
	 * Reads KEY_CLAZZ from the extras on first use and caches it; returns null if neither the
	 * cache nor the bundle has one.
	 */
	protected Clazz getClazz() {
		if (currentClazz == null && intentExtraData != null) {
			currentClazz = (Clazz) intentExtraData.getSerializable("KEY_CLAZZ");
		}
		return currentClazz;
	}

	protected void setClazz(Clazz clazz) {
		if (intentExtraData != null) {
			intentExtraData.putSerializable("KEY_CLAZZ", clazz);
		}
	}

	/**
	 * Shows the middle title area, fills its text, and also hands the resolved string on as the
	 * window title.
	 */
	@Override
	public void setTitle(int stringId) {
		String str = setTitleHint(lib_title_middle_layout,
				lib_title_middle_text, stringId);
		super.setTitle(str);
	}

	protected void setTitleLeft(int stringId) {
		setTitleHint(lib_title_left_layout, lib_title_left_text, stringId);
	}

	protected void setTitleRight(int stringId) {
		setTitleHint(lib_title_right_layout, lib_title_right_text, stringId);
	}

	/**
	 * Makes the title area visible before setting its text, so a title set here shows even if its
	 * area was hidden.
	 */
	private String setTitleHint(View v, TextView txt, int stringId) {
		showView(v);
		String str = getString(stringId);
		txt.setText(str);
		return str;
	}

	protected Bundle getIntentExtraData() {
		return intentExtraData;
	}

	protected static List<Method> processOnEventMethods(Class<?> type) {
		List<Method> methods = new ArrayList<Method>();
		Class<?> clazz = type;
		while (clazz != Object.class) {
			// iterate over all declared methods
			List<Method> allMethods = new ArrayList<Method>(Arrays.asList(clazz
					.getDeclaredMethods()));
			for (Method method : allMethods) {

				if (method.isAnnotationPresent(OnEvent.class)) {

					method.getAnnotation(OnEvent.class);
					methods.add(method);
				}
			}

			// move to the upper class in the hierarchy in search for more
			// methods
			clazz = clazz.getSuperclass();
		}

		return methods;
	}

	private void processActivitySetting() {
		Class thisClazz = getClass();
		ActivitySetting activitySetting = activitySettingCache.get(thisClazz);
		if(activitySetting != null) {
			// get from cache
		} else {
			Class clazz = thisClazz;
			while(clazz != BaseActivity.class) {
				if (clazz.isAnnotationPresent(ActivitySetting.class)) {
					activitySetting = (ActivitySetting) clazz
							.getAnnotation(ActivitySetting.class);
					// add to cache
					activitySettingCache.put(thisClazz, activitySetting);
					break;
				}
				clazz = clazz.getSuperclass();
			}
		}

		// Without a setting the field stays null and processActivityView does nothing.
		if (activitySetting != null) {
			this.activitySetting = activitySetting;
		}
	}

	/**
	 * A value of -1 means not set and skips that step; content is inflated into a View first when
	 * needContentInflate is true, otherwise it is passed as a layout id.
	 */
	private void processActivityView() {
		if (activitySetting != null) {
			LOGGER.debug("process activity view for {}", this);
			ActivitySetting activitySetting = this.activitySetting;
			int content = activitySetting.content();
			if (content != -1) {
				if (activitySetting.needContentInflate()) {
					setContentView(View.inflate(this, content, null));
				} else {
					setContentView(content);
				}
			}

			int title_left_text = activitySetting.title_left_text();
			if (title_left_text != -1) {
				this.lib_title_left_text.setText(title_left_text);
			}
			int title_right_text = activitySetting.title_right_text();
			if (title_right_text != -1) {
				this.lib_title_right_text.setText(title_right_text);
			}
			int title_middle_text = activitySetting.title_middle_text();
			if (title_middle_text != -1) {
				this.lib_title_middle_text.setText(title_middle_text);
			}
			int title_left_button = activitySetting.title_left_button();
			if (title_left_button != -1) {
				makeLeftButtonToIconButton(title_left_button);
			}
			int title_right_button = activitySetting.title_right_button();
			if (title_right_button != -1) {
				makeRightButtonToIconButton(title_right_button);
			}

		}
	}

	@Override
	public void networkErrorHandler(IHelper helper, IHelperError he) {
		Object localModel = he.getLocalModel();
		if (localModel instanceof ClazzRecord) {
			ClazzRecord record = (ClazzRecord) localModel;
			if (record.isUpdateDraft()) {
				return;
			}
		}
		super.networkErrorHandler(helper, he);
	}


	/**
	 * 如果抛出ClassCastException,那么请检查你的依赖Class是否BaseActivity<T>
	 * 中的 T 是否是BaseHelper
	 */
	public T getHelper(String event) {
		// Takes the first type argument of the direct generic superclass, so a class declared as
		// extends BaseEditRecordActivity<ClazzHelper> gets a ClazzHelper; a class two levels below
		// the parameterized one has a plain Class as its superclass, so the cast fails.
		Class<T> myclass = (Class<T>) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		return getHelper(event, myclass);
	}

	/**
	 * All view helpers ignore null, so an id missing from the current layout changes nothing.
	 */
	protected void goneView(int viewId) {
		View view = findViewById(viewId);
		goneView(view);
	}

	protected void goneView(View view) {
		if(view != null) {
			view.setVisibility(View.GONE);
		}
	}

	protected void goneView(View... views) {
		for(View view : views) {
			goneView(view);
		}
	}


	protected void showView(int viewId) {
		showView(findViewById(viewId));
	}

	protected void showView(View view) {
		if(view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	protected void showView(View... views) {
		for(View view : views) {
			showView(view);
		}
	}

}
