/*
 * Shows a class-join notification passed in the intent. Parent clients see the class name and icon
 * and an agree button. The button is disabled when the message is marked used, when a local
 * ClazzStudent row links the child to the class, when the server's list of the child's classes
 * contains the class, or after a successful join. Icon loading is a chain of event-bus requests:
 * the class lookup, tagged with this activity's hashCode, answers with either an old icon URL or
 * an icon id, and an icon id leads to an upload request whose response sets the image. Other
 * clients see only a join-success text that includes the class code.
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
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoViewAndJoinActivity;
import com.alvivel.axt.event.clazzs.Clazzs_Get_clazz_by_id_request;
import com.alvivel.axt.event.clazzs.Clazzs_get_clazz_by_id_response;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.pchildren.Get_child_clazz_list_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_list_response;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_request;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_response;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzStudent;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.NotificationMessageHelper;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;

public class NotificationType5Activity extends MainFrameActivity {


    /**
     * AGREE_JOIN_CLAZZ is both the helper key and the success event for joinClazzSucc, and
     * JOIN_CLAZZ_FAILED is the error callback event for joinClazzFailed.
     */
    private static final String AGREE_JOIN_CLAZZ = "AGREE_JOIN_CLAZZ";
    private static final String JOIN_CLAZZ_FAILED = "JOIN_CLAZZ_FAILED";
    public static final String KEY_MESSAGE_DESCRIPTION = "KEY_MESSAGE_DESCRIPTION";
    /**
     * KEY_MESSAGE carries a Serializable NotificationMessage; its content field is used as the
     * child's passport id throughout this class.
     */
    public static final String KEY_MESSAGE = "KEY_MESSAGE";
    private String messageDescription;
    /**
     * onCreate reads this message without a null check, so any caller must put KEY_MESSAGE in the
     * extras.
     */
    private NotificationMessage message;

    @BindView(R.id.message_description) TextView message_description;
    @BindView(R.id.message_agree_application_btn) Button agree_btn;
    @BindView(R.id.clazz_icon) ImageView clazz_icon;
    @BindView(R.id.clazz_name) TextView clazz_name;
    @BindView(R.id.memssage_detail_info) LinearLayout memssage_detail_info;
    @BindView(R.id.memssage_detail_info_layout) LinearLayout memssage_detail_info_layout;
    @BindView(R.id.notification_description) TextView notification_description;

    
    /**
     * This holds the icon ids collected from class responses; the upload request sends the whole
     * list.
     */
    private List<String> iconIds = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_type_5);
        ButterKnife.bind(this);

        if (this.getIntent().getExtras() != null) {
            messageDescription = this.getIntent().getExtras().getString(KEY_MESSAGE_DESCRIPTION);
            message = (NotificationMessage) this.getIntent().getExtras().getSerializable(KEY_MESSAGE);
        }
        clazz_name.setText(message.getClazzName());
        message_description.setText(messageDescription);

        if (AxtApplication.isParentClient()) {
            lib_title_middle_text.setText(R.string.message_clazz_invent);
            memssage_detail_info_layout.setVisibility(View.VISIBLE);
            agree_btn.setVisibility(View.VISIBLE);
            notification_description.setVisibility(View.GONE);

            Clazzs_Get_clazz_by_id_request req = new Clazzs_Get_clazz_by_id_request();
            req.embedded = "";
            req.clazz_id = message.getClazzId();
            // The versionStamp is this activity's hashCode, and GetClazzsByIdResponseSubscriber
            // drops any class response whose stamp differs.
            req.versionStamp = this.hashCode();
            CommonApplication.getEventBus().post(req);

            CommonApplication.getEventBus().register(new GetClazzsByIdResponseSubscriber(this));

            Get_child_clazz_list_request requset = new Get_child_clazz_list_request();
            // The message content is the child's passport id, so this requests the classes that
            // child belongs to.
            requset.passport_id = message.getContent();
            CommonApplication.getEventBus().post(requset);

            CommonApplication.getEventBus().register(new GetChildClazzListResponseSubscriber(this));

            // This first check uses only local state: the used flag, which joinClazzFailed sets on
            // a 403, and a ClazzStudent row for this class and passport. The server's class list
            // can still disable the button later, through GetChildClazzListResponseSubscriber.
            if (message.isUsed() || childHasJoinedClazz()) {
                agree_btn.setEnabled(false);
                agree_btn.setText(getString(R.string.message_has_join));
            }

            // Both views share mClick, which tells them apart by view id.
            memssage_detail_info.setOnClickListener(mClick);
            agree_btn.setOnClickListener(mClick);

            // This subscriber's request is posted only from the class response handler, and only
            // when the class has no old icon URL.
            CommonApplication.getEventBus().register(new GetResourceListResponseSubscriber(this));
        } else {
            lib_title_middle_text.setText(R.string.message_join_clazz_success);
            memssage_detail_info_layout.setVisibility(View.GONE);
            agree_btn.setVisibility(View.GONE);
            notification_description.setVisibility(View.VISIBLE);
            // For example, a description "X" and class code "C1" give "X(C1)。" followed by the
            // detail string.
            notification_description.setText(messageDescription + "(" + message.getClazzCode() + ")。" + getString(R.string.message_join_clazz_success_description_detail));
        }
        lib_title_left_text.setText(R.string.page_title_system_message);
    }

    class GetResourceListResponseSubscriber extends SelfUnregisterSubscriber {

        protected GetResourceListResponseSubscriber(Activity lifeActivity) {
            super(lifeActivity);
        }

        public void onEvent(final Get_upload_by_id_array_response event) {
            // On success, each resource that has files loads its origin photo key into clazz_icon
            // on the UI thread, so a later resource overwrites an earlier one. Resources with null
            // files are skipped, and a fail status changes nothing.
            if (event.statusCode == EventStatus.success) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        for (Resource res : event.data) {
                            if (res.getFiles() == null) {
                                continue;
                            } else {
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

    @OnEvent(AGREE_JOIN_CLAZZ)
    public void joinClazzSucc(NotificationMessage notificationMessage) {
        // The progress dialog shown when the button was clicked is dismissed here and in
        // joinClazzFailed, so it closes whether the join succeeds or fails.
        hideProgressDialog();
        agree_btn.setEnabled(false);
        agree_btn.setText(getString(R.string.message_has_join));
    }

    /**
     * A 403 marks the message used and read and saves it, so isUsed disables the button next time.
     * 412 and 413 report a full public or training class and leave the button enabled. Any other
     * error shows the network error and leaves the button enabled, so the user can try again.
     */
    @OnEvent(JOIN_CLAZZ_FAILED)
    public void joinClazzFailed(HelperError helperError) {
        // Every branch dismisses the progress dialog first.
        hideProgressDialog();
        if (helperError.isHttpCode403()) {
            message.setUsed(true);
            message.setRead(true);
            NotificationMessageManager.getInstance().createOrUpdate(message);
            DialogUtil.showToast(getString(R.string.message_is_expire));
        } else if (helperError.getHTTPCode() == 412) {
            DialogUtil.showToast(getString(R.string.join_clazz_public_clazz_full));
        } else if (helperError.getHTTPCode() == 413) {
            DialogUtil.showToast(getString(R.string.join_clazz_training_clazz_full));
        } else {
            toastNetworkError(helperError);
        }
    }

    /**
     * Returns true when the local ClazzStudentManager has at least one row matching both this
     * message's class id and the child's passport id.
     */
    private boolean childHasJoinedClazz() {
        List<ClazzStudent> clazzStudents = ClazzStudentManager.getInstance()
                .queryForFieldValues(ImmutableMap.of("clazz_id", message.getClazzId(), "passport_id",
                        message.getContent()));
        return CollectionUtils.isNotEmpty(clazzStudents);
    }

    class GetClazzsByIdResponseSubscriber extends SelfUnregisterSubscriber {

        protected GetClazzsByIdResponseSubscriber(Activity lifeActivity) {
            super(lifeActivity);
        }

        public void onEvent(final Clazzs_get_clazz_by_id_response event) {
            // Only class responses stamped with this activity's hashCode in onCreate are handled.
            if (event.versionStamp != NotificationType5Activity.this.hashCode()) {
                return;
            }

            if (event.statusCode == EventStatus.success) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // A class with an oldIconUrl loads it directly. Otherwise its icon id is
                        // appended and an upload request with all ids collected so far is posted,
                        // stamped the same way.
                        if (!Validator.isEmpty(event.data.oldIconUrl)) {
                            ImageUtil.loadToImageView(event.data.oldIconUrl, clazz_icon);
                        } else {
                            iconIds.add(event.data.getIconId());
                            // 获取图标
                            if (iconIds.size() > 0) {
                                Get_upload_by_id_array_request ireq = new Get_upload_by_id_array_request();
                                ireq.ids = iconIds;
                                ireq.versionStamp = NotificationType5Activity.this.hashCode();
                                CommonApplication.getEventBus().post(ireq);
                            }
                        }
                    }
                });
            } else {
                // A failed class lookup is only logged, and the icon keeps its layout default.
                LogUtil.d("TAB页：班级数据更新失败！" + String.valueOf(event.data));
            }
        }
    }

    class GetChildClazzListResponseSubscriber extends SelfUnregisterSubscriber {

        protected GetChildClazzListResponseSubscriber(Activity lifeActivity) {
            super(lifeActivity);
        }

        public void onEvent(final Get_child_clazz_list_response event) {

            // The work runs on the UI thread because it changes agree_btn. The first class whose
            // id equals the message's class id disables the button and ends the scan, and null or
            // empty data leaves the button unchanged.
            runOnUiThread(new Runnable() {
                @Override public void run() {

                    if (event.data != null && event.data.size() > 0) {
                        for (int i = 0; i < event.data.size(); i++) {
                            if (event.data.get(i).getId().equals(message.getClazzId())) {
                                agree_btn.setEnabled(false);
                                agree_btn.setText(getString(R.string.message_has_join));
                                return;
                            }
                        }
                    }
                }
            });

        }
    }

    private View.OnClickListener mClick = new View.OnClickListener() {

        @Override public void onClick(View v) {
            // Repeated taps on the same view within DEFAULT_MULTICLICK_PERIOD are suppressed, so
            // the join request is not sent twice in quick succession.
            ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
            switch (v.getId()) {
                case R.id.memssage_detail_info: {
                    Bundle data = new Bundle();
                    // The class info screen receives the child's passport id and the class id
                    // under string keys.
                    data.putString("KEY_PASSPORT_ID", message.getContent());
                    data.putString("KEY_CLAZZ_ID", message.getClazzId());
                    ActivityUtil.jump(NotificationType5Activity.this, ClazzInfoViewAndJoinActivity.class, data);
                    break;
                }
                case R.id.message_agree_application_btn: {
                    NotificationMessageHelper helper = getHelper(AGREE_JOIN_CLAZZ, NotificationMessageHelper.class);
                    // The error event is set before the request so that a failure reaches
                    // joinClazzFailed. The progress dialog shown next is dismissed by either
                    // result handler.
                    helper.setErrorCallbackEvent(JOIN_CLAZZ_FAILED);
                    helper.parentAgreeInvitation(message);
                    showProgressDialog(getString(R.string.processing_please_wait));
                    break;
                }
            }
        }
    };
}
