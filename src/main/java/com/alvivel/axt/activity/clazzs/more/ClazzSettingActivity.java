/*
 * Settings screen for one class, keyed by the clazz and passport ID extras. For clients that are
 * not parents, a quit button asks for confirmation, then posts a Teacher_quit_clazz_request on the
 * shared event bus and shows a progress dialog. The inner subscriber, registered in onCreate,
 * receives the matching response, hides the dialog, and on success either returns to the proper
 * home screen and closes this one, or on failure shows the server's description. Two preference
 * rows open the class card screen and the class info editor with the stored IDs.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.HomeActivity;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoEditActivity;
import com.alvivel.axt.activity.parent.ParentHomeActivity;
import com.alvivel.axt.event.tclazzs.Teacher_quit_clazz_request;
import com.alvivel.axt.event.tclazzs.Teacher_quit_clazz_response;
import com.alvivel.axt.view.text.TextPreferenceView;
import com.alvivel.axt.event.common.EventStatus;

public class ClazzSettingActivity extends MainFrameActivity {
    private String clazzId;
    public final static String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
    public final static String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
    private String passPortId;


    @BindView(R.id.clazz_carte_layout)
    TextPreferenceView clazz_carte_layout;

    @BindView(R.id.clazz_info_layout)
    TextPreferenceView clazz_info_layout;


    @BindView(R.id.clazz_quit_clazz_btn)
    Button quit_clazz_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lib_title_middle_text.setText(getString(R.string.clazz_setting_clazz));
        setContentView(R.layout.activity_clazz_setting);
        // Registered in onCreate so the listener is in place before the dialog can post a request.
        // The activity is passed in as the subscriber's owner.
        CommonApplication.getEventBus().register(new TeacherQuitClazzResponseSubscriber(this));
        // Without extras, both IDs stay null and are forwarded as null to the request and to the
        // screens opened below.
        if (getIntent().getExtras() != null) {
            clazzId = getIntent().getExtras().getString(KEY_CLAZZ_ID);
            passPortId = getIntent().getExtras().getString(KEY_PASSPORT_ID);

        }
        // Bound after setContentView so the @BindView fields find the inflated views.
        ButterKnife.bind(this);

        if (AxtApplication.isParentClient()) {
            quit_clazz_btn.setVisibility(View.GONE);
        } else {
            quit_clazz_btn.setVisibility(View.VISIBLE);
            quit_clazz_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.preventViewMultipleClick(v, 1000);
                    DialogUtil.showAlert(
                            "",
                            getString(R.string.clazz_setting_quit_clazz_prompt),
                            getString(R.string.register_greenhands_confirm),
                            getString(R.string.register_greenhands_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request carries only the class ID. The reply comes back
                                    // later through TeacherQuitClazzResponseSubscriber, which
                                    // hides the progress dialog shown on the next lines.
                                    Teacher_quit_clazz_request request = new Teacher_quit_clazz_request();
                                    request.clazz_id = clazzId;
                                    CommonApplication.getEventBus().post(request);
                                    showProgressDialog(getString(R.string.processing_please_wait));
                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling only closes the dialog. No request is posted.
                                    dialog.dismiss();
                                }
                            });

                }
            });
        }
        clazz_carte_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.preventViewMultipleClick(v, 1000);
                Bundle data = new Bundle();
                // The literal key matches the value of KEY_PASSPORT_ID. Only the passport ID is
                // sent, without the class ID.
                data.putString("KEY_PASSPORT_ID", passPortId);
                ActivityUtil.jump(ClazzSettingActivity.this, ClazzCarteActivity.class, data);
            }
        });

        clazz_info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.preventViewMultipleClick(v, 1000);
                Bundle data = new Bundle();
                data.putString("KEY_PASSPORT_ID", passPortId);
                data.putString("KEY_CLAZZ_ID", clazzId);
                ActivityUtil.jump(ClazzSettingActivity.this, ClazzInfoEditActivity.class, data);
            }
        });


    }

    /**
     * Non-static inner class, so onEvent can call this activity's hideProgressDialog,
     * sendBroadcast, jump and finish.
     */
    class TeacherQuitClazzResponseSubscriber extends SelfUnregisterSubscriber {
        protected TeacherQuitClazzResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * Dispatched by its parameter type. A status that is neither success nor fail only hides
         * the progress dialog.
         */
        public void onEvent(Teacher_quit_clazz_response response) {
            hideProgressDialog();
            if (response.statusCode == EventStatus.success) {
                if (AxtApplication.isParentClient()) {
                    ActivityUtil.jump(ClazzSettingActivity.this, ParentHomeActivity.class, 0, null, true);
                } else {
                    //通知更新班级列表
                    Intent i = new Intent("KEY_UPDATE_CLAZZ_LIST");
                    sendBroadcast(i);
                    ActivityUtil.jump(ClazzSettingActivity.this, HomeActivity.class, 0, null, true);
                }
                // Finishing after the jump removes this settings screen from the back stack.
                finish();
            } else if (response.statusCode == EventStatus.fail) {
                DialogUtil.showToast(response.description);
            }
        }
    }
}
