/*
 * Base activity for parent screens, keeping the launching intent's extras and a second bundle of
 * model objects. Each getter reads its KEY_* entry from that second bundle on first use and caches
 * it in a field; each setter clears the cache and writes the value into the bundle, so the next
 * get reads it back. The type parameter names the helper class that getHelper looks up.
 * setHomeContent applies the parent theme and makes the left title button post a toggle-left
 * event.
 */
package com.alvivel.axt.activity.parent.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.ILCRActivity;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.AxtBaseHelper;

import java.lang.reflect.ParameterizedType;

public class BaseParentActivity<T extends AxtBaseHelper> extends MainFrameActivity {
	private Bundle parentBundle;
	private Student currentStudent;
	private Clazz currentClazz;
	private HomeWork currentHomework;
	private SocialActivityMessage currentMessage;
	private ClazzWork currentClazzWork;
	private ClazzRecord currentClazzRecord;

	/**
	 * Unchecked cast: a wrong M only fails with ClassCastException where the result is used, and a
	 * null bundle throws NullPointerException.
	 */
	protected static <M> M getSerializableFromBundler(Bundle bundle, String key) {
		return (M) bundle.getSerializable(key);
	}

    /**
     * Returns null when the key is absent, so callers must handle null.
     */
    protected static <T extends BaseModel> T getObjectFromBundle(Bundle bd, String key) {
        if (bd.containsKey(key)) {
            return (T) bd.getSerializable(key);
        } else {
            return null;
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both onCreate overloads call this after super, so parentBundle is set whichever one a
		// subclass uses.
		parentOnCreate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState, int layoutResID) {
		super.onCreate(savedInstanceState, layoutResID);
		parentOnCreate();
	}

	private void parentOnCreate() {
		// getExtras returns null for an intent without extras, and the key-based
		// getSerializableFromBundler would then throw NullPointerException.
		this.parentBundle = getIntent().getExtras();
	}

	protected void setHomeContent() {
		setTheme(R.style.AppTheme_parent);
		makeLeftButtonToIconButton(R.drawable.home_button_left_menu_white);
		lib_title_left_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onLeftTitleLayoutClick(view);
			}
		});
	}

	protected void onLeftTitleLayoutClick(View v) {
		ViewUtil.preventViewMultipleClick(v, 200);
		CommonApplication.getEventBus().post(ILCRActivity.Event.TOGGLE_LEFT);
	}

	@Override
	protected void onRefreshRedDot() {
		super.onRefreshRedDot();
	}

	public T getHelper(String event) {
		// Reads the first type argument of the runtime class's direct superclass. A subclass whose
		// direct superclass is not parameterized makes the cast to ParameterizedType throw; with
		// another generic class in between, it picks that class's first argument instead.
		Class myclass = (Class) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		return (T) getHelper(event, myclass);
	}

	protected Bundle getBundle() {
		return this.parentBundle;
	}

	protected void jumpWithStudent(Class<? extends Activity> activityClass, Student student, int requestCode) {
		ActivityUtil.jump(this, activityClass, requestCode, makeStudentBundle(student));
	}

	protected void jumpWithStudent(Class<? extends Activity> activityClass, Student student, boolean isClearTop) {
		// Passes -1 as the request code, so this variant never waits for a result.
		ActivityUtil.jump(this, activityClass, -1, makeStudentBundle(student), isClearTop);
	}

	private Bundle makeStudentBundle(Student student) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_STUDENT", student);
		return bundle;
	}

	/**
	 * Reads from the intent extras, not from the bundle the typed getters and setters use.
	 */
	protected <M> M getSerializableFromBundler(String key) {
		return (M) this.getSerializableFromBundler(this.getBundle(), key);
	}

	protected ClazzRecord getClazzRecord() {
		// A missing key leaves the field null, so each later call checks the bundle again until a
		// value appears.
		if (currentClazzRecord == null) {
			currentClazzRecord = getObjectFromBundle(intentExtraData, "KEY_CLAZZ_RECORD");
		}
		return currentClazzRecord;
	}

	protected void setClazzRecord(ClazzRecord clazzRecord) {
		// The cache is cleared rather than set to the argument, so getClazzRecord reads the value
		// back from the bundle on its next call.
		currentClazzRecord = null;
		intentExtraData.putSerializable("KEY_CLAZZ_RECORD", clazzRecord);
	}

	protected HomeWork getHomeWork() {
		if (currentHomework == null) {
			currentHomework = getObjectFromBundle(intentExtraData, "KEY_HOMEWORK");
		}
		return currentHomework;
	}

	protected ClazzWork getClazzWork() {
		if (currentClazzWork == null) {
			currentClazzWork = getObjectFromBundle(intentExtraData, "KEY_CLAZZ_WORK");
		}
		return currentClazzWork;
	}

	protected void setClazzWork(ClazzWork clazzWork) {
		currentClazzWork = null;
		intentExtraData.putSerializable("KEY_CLAZZ_WORK", clazzWork);
	}

	protected Student getStudent() {
		if (currentStudent == null) {
			currentStudent = getObjectFromBundle(intentExtraData, "KEY_STUDENT");
		}
		return currentStudent;
	}

	protected void setStudent(Student student) {
		currentStudent = null;
		intentExtraData.putSerializable("KEY_STUDENT", student);
	}

	protected Clazz getClazz() {
		if (currentClazz == null) {
			currentClazz = getObjectFromBundle(intentExtraData, "KEY_CLAZZ");
		}
		return currentClazz;
	}

	protected void setClazz(Clazz clazz) {
		currentClazz = null;
		intentExtraData.putSerializable("KEY_CLAZZ", clazz);
	}


	protected SocialActivityMessage getSocialActivityMessage() {
		if (currentMessage == null) {
			currentMessage = getObjectFromBundle(intentExtraData, "KEY_SOCIAL_ACTIVITY_MESSAGE");
		}
		return currentMessage;
	}

	protected void setSocialActivityMessage(SocialActivityMessage message) {
		currentMessage = null;
		intentExtraData.putSerializable("KEY_SOCIAL_ACTIVITY_MESSAGE", message);
	}

	protected void setHomework(HomeWork homeWork) {
		currentHomework = null;
		intentExtraData.putSerializable("KEY_HOMEWORK", homeWork);
	}

	/**
	 * Starts empty for each instance and is not filled from the intent here, so the typed getters
	 * return only what the matching setters stored.
	 */
	private Bundle intentExtraData = new Bundle();
}
