/*
 * Base screen for class-related teacher activities: it keeps the launching intent's extras,
 * forwards them (plus any extra bundle) to the next screen, reads the current class from the
 * extras under "KEY_CLAZZ", and returns a class to the caller as the activity result. Subclasses
 * can attach RightTitleListener to a title button, which asks ClazzHelper to update the class; the
 * reply arrives through the UPDATE_CLAZZ event at updateClazz, which closes the screen with the
 * updated class.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.service.retrofitservice.helper.AxtBaseHelper;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;

public class BaseClazzActivity<T extends AxtBaseHelper> extends MainFrameActivity {

    public static final String UPDATE_CLAZZ = "UPDATE_CLAZZ";
    public static final String CALLBACK_LIST = "event_list_callback";
    public static final String CALLBACK_SYNC_LIST = "event_sync_list_callback";
    public static final String CALLBACK_ITEM = "event_item_callback";
    protected Bundle intentExtraData;
    /**
     * Custom result code, distinct from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), sent by
     * activityResultErrorBack.
     */
    public static final int RESULT_NOT_OK = -101;
    private Clazz currentClazz;
    private ClazzOfTeacher currentTClazz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the extras are already available to anything the
        // superclass runs during creation.
        intentExtraData = getIntent().getExtras();
        super.onCreate(savedInstanceState);
    }

    public void jumpWithBundle(Class<? extends Activity> targetActivity, Bundle bundle) {
        if (intentExtraData == null) intentExtraData = new Bundle();
        // Keys in bundle overwrite matching keys in the received extras, and the merged bundle
        // stays in intentExtraData, so later jumps forward these values as well.
        intentExtraData.putAll(bundle);
        jump(targetActivity);
    }

    public void jumpWithBundle(Class<? extends Activity> targetActivity, int requestCode, Bundle bundle) {
        if (intentExtraData == null) intentExtraData = new Bundle();
        intentExtraData.putAll(bundle);
        ActivityUtil.jump(this, targetActivity, requestCode, intentExtraData);

    }

    public void jump(Class<? extends Activity> targetActivity) {
        ActivityUtil.jump(this, targetActivity, intentExtraData);
    }

    protected String getClazzId() {
        return getClazz().getId();
    }

    protected String getClazzCourseId() {
        return getClazz().getCourseId();
    }

    /**
     * Loaded lazily from the extras and cached; returns null when there are no extras or no class
     * under "KEY_CLAZZ".
     */
    protected Clazz getClazz() {
        if (currentClazz == null) {
            if (intentExtraData != null) {
                currentClazz = (Clazz) intentExtraData.getSerializable("KEY_CLAZZ");
            }
        }
        return currentClazz;
    }

    /**
     * Reads the same "KEY_CLAZZ" extra as getClazz but casts it to ClazzOfTeacher.
     */
    protected ClazzOfTeacher getTClazz() {
        if (currentTClazz == null) {
            if (intentExtraData != null) {
                return (ClazzOfTeacher) intentExtraData.getSerializable("KEY_CLAZZ");
            }
        }
        return currentTClazz;
    }

    protected Bundle getIntentExtraData() {
        return intentExtraData;
    }

    protected void activityResultBack() {
        setClazzBackResult();
        super.finish();
    }

    protected void activityResultErrorBack() {
        setClazzBackResult(RESULT_NOT_OK);
        super.finish();
    }

    protected void setClazzBackResult() {
        setClazzBackResult(Activity.RESULT_OK);
    }

    protected void setClazzBackResult(int resultCode) {
        setClazzBackResult(getClazz(), resultCode);
    }

    /**
     * Sends clazz back under "KEY_CLAZZ" with the given result code and closes the screen.
     */
    protected void setClazzBackResult(Clazz clazz, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("KEY_CLAZZ", clazz);
        setResult(resultCode, intent);
        finish();
    }

    protected void goneView(int viewId) {
        View view = findViewById(viewId);
        goneView(view);
    }

    protected void goneView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Null entries are skipped, because each view goes through the single-view overload.
     */
    protected void goneView(View... views) {
        for (View view : views) {
            goneView(view);
        }
    }

    protected void showView(int viewId) {
        View view = findViewById(viewId);
        showView(view);
    }

    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void showView(View... views) {
        for (View view : views) {
            showView(view);
        }
    }

    /**
     * Reached after RightTitleListener's update request; hides the progress dialog it opened and
     * returns the updated class as RESULT_OK.
     */
    @OnEvent(UPDATE_CLAZZ)
    public void updateClazz(Clazz clazz) {
        hideProgressDialog();
        setClazzBackResult(clazz, Activity.RESULT_OK);
    }

    protected class RightTitleListener implements View.OnClickListener {
        private ClazzOfTeacher clazz;

        public RightTitleListener(ClazzOfTeacher clazz) {
            this.clazz = clazz;
        }

        @Override
        public void onClick(View v) {
            // A null class sends no request and shows no dialog.
            if (clazz != null) {
                showProgressDialog("");
                getHelper(UPDATE_CLAZZ, ClazzHelper.class).updateClazz(clazz);
            }
        }
    }
}
