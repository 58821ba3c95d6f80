/*
 * Shows one class and keeps it current as data arrives. onCreate reads the class id and join flag
 * from the intent extras, hands the id to the subclass's init, then registers two subscribers on
 * the shared event bus. The subclass loads the class, stores it in clazz and draws it in updateUI.
 * The subscribers then fill in an icon URL or a school from later responses and call updateUI
 * again. Both subscribers dereference clazz, so updateUI must have set it before their responses
 * arrive, and both move to the UI thread before touching it.
 */
package com.alvivel.axt.activity.clazzs.clazzinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.more.BaseClazzActivity;
import com.alvivel.axt.event.schools.Get_schools_response;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.School;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.event.common.EventStatus;

import java.util.ArrayList;
import java.util.List;

public abstract class ClazzInfoBaseActivity extends BaseClazzActivity<ClazzHelper> {

    /**
     * Keys for values passed in the starting intent's extras; onCreate reads only KEY_CLAZZ_ID and
     * KEY_CAN_JOIN.
     */
    public static final String FROM_ACTIVITY_CODE = "FROM_ACTIVITY_CODE";
    public static final String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
    public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
    public static final String IS_NEED_JUMP_TO_HOME_PAGE = "IS_NEED_JUMP_TO_HOME_PAGE";
    public static final String KEY_CAN_JOIN = "KEY_CAN_JOIN";
    /**
     * Upload ids whose resources are requested for the class icon; the subclass clears and refills
     * it on each render.
     */
    protected List<String> iconIds = new ArrayList<String>();
    protected boolean isNeedJumpToHomePage;
    protected String clazzId;
    protected String passportId;
    /**
     * Set by the subclass's updateUI; the subscribers below patch it and pass it back to updateUI.
     */
    protected Clazz clazz;
    protected boolean canJoin;
    public static final String EVENT_GET_CLAZZ = "EVENT_GET_CLAZZ";
    protected int jumpTargetCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lib_title_middle_layout.setVisibility(View.VISIBLE);
        lib_title_middle_text.setText(getString(R.string.clazz_info));
        // getExtras() must be non-null, so this activity has to be started with an intent carrying
        // extras.
        clazzId = getIntent().getExtras().getString(KEY_CLAZZ_ID);
        canJoin = getIntent().getExtras().getBoolean(KEY_CAN_JOIN);
        init(clazzId);
        registerCommonSubscriber();
    }

    public void registerCommonSubscriber() {
        CommonApplication.getEventBus().register(new GetResourceListResponseSubscriber(this));
        CommonApplication.getEventBus().register(new GetSchoolListResponseSubscriber(this));
    }

    public abstract void init(String clazzId);

    public abstract void updateUI(Clazz clazz);

    class GetResourceListResponseSubscriber extends SelfUnregisterSubscriber {

        protected GetResourceListResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * On failure nothing is changed, so the icon stays as it was.
         */
        @SuppressWarnings("unused")
        public void onEvent(final Get_upload_by_id_array_response event) {
            if (event.statusCode == EventStatus.success) {
                ClazzInfoBaseActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Each resource that has files and a non-empty small photo URL overwrites
                        // oldIconUrl and redraws the screen. With two such resources, updateUI
                        // runs twice and the second URL is the one kept.
                        for (Resource res : event.data) {
                            if (res.getFiles() == null) {
                                continue;
                            } else {
                                String icon_url = res.getMinPhotoAvatar();
                                if (Validator.isEmpty(icon_url)) {
                                    continue;
                                }
                                clazz.oldIconUrl = icon_url;
                                updateUI(clazz);
                            }
                        }
                    }
                });
            } else if (event.statusCode == EventStatus.fail) {
            }
        }
    }

    class GetSchoolListResponseSubscriber extends SelfUnregisterSubscriber {

        protected GetSchoolListResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * On failure the school is left unset.
         */
        @SuppressWarnings("unused")
        public void onEvent(final Get_schools_response event) {
            if (event.statusCode == EventStatus.success) {
                ClazzInfoBaseActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Only the first school is used; a null or empty list leaves clazz
                        // unchanged and skips the redraw.
                        if (event.data != null && event.data.size() > 0) {
                            School school = event.data.get(0);
                            clazz.setSchool(school);
                            updateUI(clazz);
                        }
                    }
                });
            } else if (event.statusCode == EventStatus.fail) {
            }
        }
    }
}
