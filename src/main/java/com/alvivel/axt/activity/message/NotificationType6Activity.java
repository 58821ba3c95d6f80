/*
 * Displays one class application notification and lets the user agree to it. onCreate reads the
 * description and the NotificationMessage from the intent extras, then fills the views and asks
 * ClazzHelper for the class. When the screen was opened from a notification, onCreate uses the
 * serialized message as is; otherwise it reloads the message by id from the local store. The class
 * arrives in updateUI under GET_REMOTE_CLAZZ. updateUI loads the icon straight from oldIconUrl, or
 * posts an upload lookup whose response GetResourceListResponseSubscriber uses to load it.
 * Agreeing goes through NotificationMessageHelper, and its success and error events reach
 * applySuccess and applyError by name.
 */
package com.alvivel.axt.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoViewAndJoinActivity;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_request;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_response;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Tmessage;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.NotificationMessageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title:申请加班
 */
public class NotificationType6Activity extends MainFrameActivity {
    /**
     * ButterKnife.bind in onCreate sets these fields. They are null before that call and after
     * the injector's reset.
     */
    @BindView(R.id.memssage_detail_info)
    LinearLayout memssage_detail_info;
    @BindView(R.id.clazz_icon)
    ImageView clazz_icon;
    @BindView(R.id.clazz_name)
    TextView clazz_name;
    @BindView(R.id.message_description)
    TextView message_description;
    @BindView(R.id.message_agree_application_btn)
    Button agree_btn;
    /**
     * Shown as is in message_description; it comes from KEY_MESSAGE_DESCRIPTION.
     */
    private String messageDescription;
    /**
     * The notification on screen. The click handlers read its content, class id and id, and
     * applyError marks it used.
     */
    private NotificationMessage message;
    public static final String KEY_MESSAGE = "KEY_MESSAGE";
    public static final String KEY_MESSAGE_DESCRIPTION = "KEY_MESSAGE_DESCRIPTION";
    /**
     * Handed to the upload request by reference. Each updateUI call without an oldIconUrl appends
     * one icon id to this same list.
     */
    private List<String> iconIds = new ArrayList<>();
    public static final String GET_REMOTE_CLAZZ = "GET_REMOTE_CLAZZ";

    /**
     * Success and error event names for the agree request, bound to applySuccess and applyError.
     */
    public static final String EVENT_AGREE_APPLY = "EVENT_AGREE_APPLY";
    public static final String EVENT_AGREE_APPLY_ERROR = "EVENT_AGREE_APPLY_ERROR";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_type_6);
        // Must run after setContentView, because binding looks the fields up in the inflated
        // layout; every bound view used below depends on it.
        ButterKnife.bind(this);
        lib_title_left_text.setText(R.string.page_title_system_message);

        if (getIntent().getExtras() != null) {
            messageDescription = getIntent().getExtras().getString(KEY_MESSAGE_DESCRIPTION);
            // Outside the notification path, reloading by id takes the stored copy, so a used flag
            // saved earlier by applyError is seen here.
            if (isFromNotification) {
                message = (NotificationMessage) getIntent().getExtras().getSerializable(KEY_MESSAGE);
            } else {
                message = NotificationMessageManager.getInstance()
                        .queryForId(((NotificationMessage) getIntent().getExtras().getSerializable(KEY_MESSAGE)).getId());
            }
        }

        lib_title_middle_text.setText("申请加班");

        clazz_name.setText(message.getClazzName());
        message_description.setText(messageDescription);

        // A message already marked used opens with the agree button disabled, so it cannot be
        // agreed again.
        if (message.isUsed()) {
            btnDisable();
        }

        memssage_detail_info.setOnClickListener(mClick);
        agree_btn.setOnClickListener(mClick);

        // Asynchronous; the class comes back later through updateUI.
        getHelper(GET_REMOTE_CLAZZ, ClazzHelper.class).getLocalOrRemoteWithCourse(message.getClazzId());
        CommonApplication.getEventBus().register(new GetResourceListResponseSubscriber(this));
    }

    /**
     * Receives the upload lookup response posted on the event bus; it is built with this activity
     * as its life argument.
     */
    class GetResourceListResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetResourceListResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(final Get_upload_by_id_array_response event) {
            if (event.statusCode == EventStatus.success) {
                // runOnUiThread moves the image load onto the main thread, where view changes are
                // made.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw-List cast turns data into List<Resource> unchecked. Each
                        // resource with files and a non-empty origin key loads into the same
                        // ImageView, so the last one wins.
                        for (Resource res : (List<Resource>) (List) event.data) {
                            if (res.getFiles() != null) {
                                String icon_url = res.getPhotoOfOriginKey();
                                if (!Validator.isEmpty(icon_url)) {
                                    ImageUtil.loadToImageView(icon_url, clazz_icon);
                                }
                            }
                        }
                    }
                });
            } else if (event.statusCode == EventStatus.fail) {
            }
        }
    }

    @OnEvent(GET_REMOTE_CLAZZ)
    public void updateUI(Clazz clazz) {
        if (clazz != null) {
            // A non-empty legacy URL is loaded directly, and no bus request is made.
            if (!Validator.isEmpty(clazz.oldIconUrl)) {
                ImageUtil.loadToImageView(clazz.oldIconUrl, clazz_icon);
            } else {
                iconIds.add(clazz.getIconId());
                if (iconIds.size() > 0) {
                    Get_upload_by_id_array_request ireq = new Get_upload_by_id_array_request();
                    ireq.ids = iconIds;
                    // Tags the request with this activity's hashCode.
                    ireq.versionStamp = hashCode();
                    CommonApplication.getEventBus().post(ireq);
                }
            }
        }
    }

    @OnEvent(EVENT_AGREE_APPLY)
    private void applySuccess(Tmessage message) {
        DialogUtil.showToast("已批准加入");
        btnDisable();

    }

    /**
     * Disables the agree button and shows message_has_join. It is used for used messages on open,
     * after success and after a 409.
     */
    public void btnDisable() {
        agree_btn.setEnabled(false);
        agree_btn.setText(getString(R.string.message_has_join));
    }

    @OnEvent(EVENT_AGREE_APPLY_ERROR)
    private void applyError(HelperError error) {
        // A 409 is handled like success, and the message is also saved as used, so a later open
        // from the local store starts disabled. A 403 only shows a toast; any other error goes to
        // toastNetworkError.
        if (error.isHttpCode409()) {
            DialogUtil.showToast("已批准加入");
            btnDisable();
            message.setUsed(true);
            NotificationMessageManager.getInstance().update(message);
        } else if (error.isHttpCode403()) {
            DialogUtil.showToast("您已不在该班级，没有操作权限");
        } else {
            toastNetworkError(error);
        }
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Blocks repeated taps on the same view within DEFAULT_MULTICLICK_PERIOD.
            ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
            switch (v.getId()) {
            case R.id.memssage_detail_info:
                // 申请 加班 跳转到班级详情
                Bundle data = new Bundle();
                // The message content is passed on as the passport id.
                data.putString("KEY_PASSPORT_ID", message.getContent());
                data.putString("KEY_CLAZZ_ID", message.getClazzId());
                ActivityUtil.jump(NotificationType6Activity.this, ClazzInfoViewAndJoinActivity.class, data);
                break;
            case R.id.message_agree_application_btn:
                // The helper is obtained under EVENT_AGREE_APPLY, so its result reaches
                // applySuccess; its errors are routed to applyError.
                NotificationMessageHelper helper = getHelper(EVENT_AGREE_APPLY, NotificationMessageHelper.class);
                helper.agreeApply(message.getId());
                helper.setErrorCallbackEvent(EVENT_AGREE_APPLY_ERROR);
                break;
            }
        }
    };
}
