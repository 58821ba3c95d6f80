/*
 * Base activity that sets itself up from an @ActivitySetting annotation and loads its data through
 * named events. onCreate captures intent extras, applies the setting's layout and title bar, binds
 * views, then dispatches ON_CREATE; onResume dispatches ON_RESUME. The @OnEvent handlers for those
 * two names re-dispatch the event lists declared in the setting, which can trigger the FETCH_*
 * handlers. Those handlers combine local loading with a remote RequestObject, both supplied by
 * subclasses through empty or null-returning hooks, and after a remote success they run the local
 * fetch again.
 */
package com.alvivel.axt.ext.app.activity.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.ext.AnnotationMethods;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.Keys;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.activity.ActivityErrorHandler;
import com.alvivel.axt.ext.app.activity.error.ActivityError;
import com.alvivel.axt.ext.app.callback.ViewCompleteResultCallback;
import com.alvivel.axt.ext.app.callback.ViewSuccessResultCallback;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.error.GeneralError;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.ext.app.event.RemoteRequestEvent;
import com.alvivel.axt.ext.app.event.lite.LiteEventDispatcher;
import com.alvivel.axt.ext.app.event.lite.RedDot;
import com.alvivel.axt.ext.lib.exception.RemoteStorageException;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

public abstract class MainFrameDataActivity<T extends Routeable & Persistable, ID> extends MainFrameActivity
		implements ActivityErrorHandler, ViewCompleteResultCallback<T>, LiteEventDispatcher {
	private static final Logger LOGGER = LoggerFactory.getLogger(MainFrameDataActivity.class);
	/**
	 * Static and shared by all instances, keyed by the concrete activity class; a class whose
	 * hierarchy has no setting is never stored, so its lookup repeats on each onCreate.
	 */
	private static Map<Class, ActivitySetting> activitySettingCache = Maps.newConcurrentMap();
	private ActivitySetting activitySetting;
	private AnnotationMethods annotationMethods;
	private Bundle intentExtraData;
	/**
	 * Built lazily by getRedDotViewsMap and then reused for the life of the activity.
	 */
	private Map<RedDot, Set<View>> redDotSetMap;

	protected Bundle getIntentExtraData() {
		return intentExtraData;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LOGGER.debug("start onCreate for {}", this);
		// Extras are captured before super.onCreate so the field is already set while the
		// superclass runs its setup.
		this.intentExtraData = getIntent().getExtras();
		super.onCreate(savedInstanceState);
		// The setting must be resolved before processActivityView reads it, and the layout must be
		// set before ButterKnife binds, otherwise bound views would not exist yet.
		processActivitySetting();
		processActivityView();
		ButterKnife.bind(this);
		// ON_CREATE goes out last, so its handlers see the content view and bound fields.
		dispatch("ON_CREATE");
		LOGGER.debug("finish onCreate for {}", this);
	}

	@Override
	protected void onResume() {
		LOGGER.debug("start onResume for {}", this);
		super.onResume();
		dispatch("ON_RESUME");
		LOGGER.debug("finish onResume for {}", this);
	}

	// Looks up the nearest @ActivitySetting in the class hierarchy, caching it per concrete class
	private void processActivitySetting() {
		Class clazz = this.getClass();
		ActivitySetting activitySetting = activitySettingCache.get(clazz);
		if (activitySetting == null) {
			// The walk stops at MainFrameDataActivity, so annotations on it or its ancestors are
			// ignored; if nothing is found, activitySetting stays null and no view setup happens.
			while (clazz != MainFrameDataActivity.class) {
				if (clazz.isAnnotationPresent(ActivitySetting.class)) {
					activitySetting = (ActivitySetting) clazz.getAnnotation(ActivitySetting.class);
					// Stored under the concrete class, not the annotated one: for a subclass B of
					// annotated A, A's setting is cached under B.
					activitySettingCache.put(this.getClass(), activitySetting);
					break;
				} else {
					clazz = clazz.getSuperclass();
				}
			}
		}
		if (activitySetting != null) {
			this.activitySetting = activitySetting;
		}
	}

	private void processActivityView() {
		if (activitySetting != null) {
			LOGGER.debug("process activity view for {}", this);
			ActivitySetting activitySetting = this.activitySetting;
			// A value of -1 in any setting attribute means that element is left untouched.
			int content = activitySetting.content();
			if (content != -1) {
				// When needContentInflate is true, the layout is inflated with no parent before it
				// is set.
				if (activitySetting.needContentInflate()) {
					setContentView(View.inflate(this, content, null));
				} else {
					setContentView(content);
				}
			}

			int title_left_text = activitySetting.title_left_text();
			if (title_left_text != -1) {
				lib_title_left_text.setText(title_left_text);
			}

			int title_right_text = activitySetting.title_right_text();
			if (title_right_text != -1) {
				lib_title_right_text.setText(title_right_text);
			}

			int title_middle_text = activitySetting.title_middle_text();
			if (title_middle_text != -1) {
				lib_title_middle_text.setText(title_middle_text);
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
	public void dispatch(String[] names) {
		// A null array dispatches nothing; otherwise names are dispatched one by one in array
		// order.
		if (names != null) {
			for (String name : names) {
				dispatch(name);
			}
		}
	}

	/**
	 * Created once per instance on first use; synchronized so concurrent callers share a single
	 * instance.
	 */
	synchronized private AnnotationMethods getAnnotationMethods() {
		if (annotationMethods == null) {
			annotationMethods = AnnotationMethods.get(this.getClass(), MainFrameActivity.class.getSuperclass());
		}
		return annotationMethods;
	}

	synchronized private AnnotationMethods getAnnotationFields(Class<? extends Annotation> annotationClass) {
		return getAnnotationMethods().tryInitializeFields(annotationClass);
	}

	/**
	 * On the first call, each RedDot annotation maps to the red_dot child view inside every
	 * annotated View-typed field; non-View fields are skipped and annotations with no views are
	 * left out of the map.
	 */
	synchronized private Map<RedDot, Set<View>> getRedDotViewsMap() throws IllegalAccessException {
		if (redDotSetMap == null) {
			redDotSetMap = Maps.newConcurrentMap();
			Map<RedDot, Set<Field>> fieldsMap = getAnnotationFields(RedDot.class).getFieldsMap(this, RedDot.class);
			for (Map.Entry<RedDot, Set<Field>> entry : fieldsMap.entrySet()) {
				Set<View> views = Sets.newConcurrentHashSet();
				for (Field field : entry.getValue()) {
					if (View.class.isAssignableFrom(field.getType())) {
						views.add(((View) field.get(this)).findViewById(R.id.red_dot));
					}
				}
				if (views.size() > 0) {
					redDotSetMap.put(entry.getKey(), views);
				}
			}
		}
		return redDotSetMap;
	}


	@OnEvent("ON_RESUME")
	private void dispatchOnResumeEvents() {
		if (activitySetting != null) {
			dispatch(activitySetting.events_on_resume());
		}
	}

	@OnEvent("ON_CREATE")
	private void dispatchOnCreateEvents() {
		if (activitySetting != null) {
			dispatch(activitySetting.events_on_create());
		}
	}


	@OnEvent("FETCH_INSTANCE_LOCAL_THEN_BOTH")
	private void dispatchFetchInstanceLocalThenBothEvent() throws SQLException {
		fetchInstanceLocalOnly();
		dispatchFetchInstanceBothEvent();
	}


	@OnEvent("FETCH_LIST_LOCAL_THEN_BOTH")
	private void dispatchFetchListLocalThenBothEvent() throws RemoteStorageException, SQLException {
		fetchListLocalOnly();
		dispatchFetchListBothEvent();
	}

	@OnEvent("FETCH_INSTANCE_LOCAL_ONLY")
	private void dispatchFetchInstanceLocalOnlyEvent() throws SQLException {
		fetchInstanceLocalOnly();
	}

	@OnEvent("FETCH_LIST_LOCAL_ONLY")
	private void dispatchFetchListLocalOnlyEvent() throws SQLException {
		fetchListLocalOnly();
	}

	@OnEvent("FETCH_INSTANCE_BOTH")
	private void dispatchFetchInstanceBothEvent() throws SQLException {
		// With the default hook returning null, only an error is logged and no request is sent, so
		// subclasses must override prepareFetchInstanceRemoteOnly.
		RequestObject<T> requestObject = prepareFetchInstanceRemoteOnly();
		if (requestObject != null) {
			ViewSuccessResultCallback<T> callback = new ViewSuccessResultCallback<T>() {
				@Override
				public void onSuccess(RemoteRequestEvent<T> event) {
					// The remote hook runs before the local reload; an SQLException is reported as
					// a DATABASE general error because onSuccess cannot throw it.
					onRemoteData(event.getResult());
					try {
						fetchInstanceLocalOnly();
					} catch (SQLException e) {
						AXT.dispatchGeneralError(GeneralError.Type.DATABASE, e);
					}
				}
			};
			RemoteRequestEvent<T> event = new RemoteRequestEvent<T>(this, requestObject, callback);
			EventCenter.dispatch(event);
		} else {
			LOGGER.error("RequestObject is null for fetch instance remote in activity: {}", this);
		}
	}

	@OnEvent("FETCH_LIST_BOTH")
	private void dispatchFetchListBothEvent() throws SQLException {
		RequestObject<T> requestObject = prepareFetchListRemoteOnly();
		if (requestObject != null) {
			ViewSuccessResultCallback<T> callback = new ViewSuccessResultCallback<T>() {
				@Override
				public void onSuccess(RemoteRequestEvent<T> event) {
					// Same flow as the instance case, but it passes getResultList to the list
					// overload of onRemoteData.
					onRemoteData(event.getResultList());
					try {
						fetchListLocalOnly();
					} catch (SQLException e) {
						AXT.dispatchGeneralError(GeneralError.Type.DATABASE, e);
					}
				}
			};
			RemoteRequestEvent<T> event = new RemoteRequestEvent<T>(this, requestObject, callback);
			EventCenter.dispatch(event);
		} else {
			LOGGER.error("RequestObject is null for fetch list remote in activity: {}", this);
		}
	}

	/**
	 * Empty hooks below are meant to be overridden; left as is, the fetch events do nothing.
	 */
	protected void onRemoteData(T result) {

	}

	protected void onRemoteData(List<T> resultList) {

	}


	protected void fetchInstanceLocalOnly() throws SQLException {

	}


	protected void fetchListLocalOnly() throws SQLException {

	}

	protected RequestObject<T> prepareFetchInstanceRemoteOnly() {
		return null;
	}

	protected RequestObject<T> prepareFetchListRemoteOnly() {
		return null;
	}

	@Override
	public void onComplete(RemoteRequestEvent<T> event, boolean isSuccess) {

	}

	@Override
	public boolean onActivityError(ActivityError error) {
		return false;
	}

	/**
	 * The cast is unchecked, so a mismatched E fails with ClassCastException at the caller's
	 * assignment, not here.
	 */
	protected <E extends View> E getView(int id) {
		return ((E) super.findViewById(id));
	}

	/**
	 * The extra is looked up under the enum constant's name().
	 */
	protected String getBundleString(Keys key) {
		return getIntent().getStringExtra(key.name());
	}

	protected void showByFlag(View v, boolean flag) {
		// GONE rather than INVISIBLE, so a hidden view takes no layout space.
		if (flag) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

}
