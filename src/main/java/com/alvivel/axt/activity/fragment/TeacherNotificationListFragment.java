/*
 * Shows the teacher's notification list using the list layout and data loading of its base
 * fragment, with a teacher-specific adapter that decides, per message type, the title, icon,
 * description and which action button a row shows. Join-request messages get an Agree button that
 * sends the approval to the server. Class-ending messages offer a button that opens the class edit
 * screen while the class has not yet ended.
 */
package com.alvivel.axt.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.NotifycationBaseAdapter;
import com.alvivel.axt.activity.teacher.clazz.update.UpdatePrivateClazzActivity;
import com.alvivel.axt.activity.teacher.clazz.update.UpdatePublicClazzActivity;
import com.alvivel.axt.activity.teacher.message.OperationMessageActivity;
import com.alvivel.axt.activity.teacher.message.TeacherNotificationListActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.service.retrofitservice.helper.NotificationMessageHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;

public class TeacherNotificationListFragment extends BaseNotificationListFragment {
    /**
     * Event key passed to HelperCenter with the agree-apply request.
     */
    public static final String AGREE_APPLY = "AGREE_APPLY";


    public TeacherNotificationListFragment() {
        super();
    }

    public TeacherNotificationListFragment(TeacherNotificationListActivity anActivity) {
        super();
        this.activity = anActivity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment builds the layout first; the adapter is created afterwards and handed
        // back to the base through initData.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new TeacherNotificationMessageAdapter(getActivity());
        super.initData(adapter);
        initTabRedDot();
        return layout;
    }


    private void updateClazzEndTime(NotificationMessage message) {
        Clazz clazz = ClazzManager.getInstance().getClazzById(message.getClazzId());
        // The edit screen opens only when the class exists locally and its end time is still in
        // the future. A class missing from local storage gets the same class-ended toast as one
        // that has finished.
        if (clazz!=null && AxtDateTimeUtils.isAfterNow(clazz.getEndTime())) {
            if(clazz.isPublicClazz()){
                getActivityJumper().to(UpdatePublicClazzActivity.class).add("KEY_CLAZZ", clazz).jump();
            }else{
                getActivityJumper().to(UpdatePrivateClazzActivity.class).add("KEY_CLAZZ", clazz).jump();
            }
        } else {
            AxtUtil.showErrorToastInCenter(getActivity(), getActivity().getString(R.string.clazz_has_ended));
        }
    }


    private void setDisableAgree(TextView textView){
        textView.setTextColor(getResources().getColor(R.color.color_gray_light));
        // A disabled button is grey, shows no text and ignores taps; setEnableAgree undoes all
        // three.
        textView.setText("");
        textView.setClickable(false);
    }

    private void setEnableAgree(TextView textView){
        textView.setTextColor(getResources().getColor(R.color.theme_color_teacher));
        textView.setText(getActivity().getString(R.string.agree));
        textView.setClickable(true);
    }

    class TeacherNotificationMessageAdapter extends NotifycationBaseAdapter {

        Activity activity;
        public TeacherNotificationMessageAdapter(Activity context) {
            super(context);
            this.activity = context;
        }

        @Override
        public void onDrawItemView(View itemView, final NotificationMessage message) {
            // The base call runs first; title, notificationIcon, description and
            // seeOperationMessage used below are fields of the base adapter.
            super.onDrawItemView(itemView,message);
            final TextView agree = $(itemView, R.id.agree_add_clazz);
            final TextView updateClazz = $(itemView, R.id.update_clazz);
            // Each branch sets the visibility of agree, updateClazz and seeOperationMessage, so a
            // row shows at most one action button, chosen by message type.
            if (message.typeIsClazzWillFinish()) {
                title.setText(R.string.clazz_finish_notice);
                notificationIcon.setImageResource(R.drawable.icon_endclassremind_blue);
                ViewUtil.setVisible(updateClazz);
                ViewUtil.setGone(agree);
                ViewUtil.setGone(seeOperationMessage);
                description.setText(message
                        .getDiscirptionStr(activity));
            } else if (message.typeIsApply()) {
                title.setText(R.string.message_apply_clazz);
                notificationIcon.setImageResource(R.drawable.icon_square_add_blue);
                ViewUtil.setVisible(agree);
                ViewUtil.setGone(seeOperationMessage);
                ViewUtil.setGone(updateClazz);
                // An already agreed request shows the disabled button and gets no click listener.
                if (message.isAgreed()) {
                    setDisableAgree(agree);
                } else {
                    setEnableAgree(agree);
                    agree.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Offline, a toast is shown and the button stays enabled so the user
                            // can retry. Online, it is disabled before the request is sent, which
                            // blocks repeat taps.
                            if (Device.isNetworkConnected()) {
                                setDisableAgree(agree);
                                NotificationMessageHelper notificationMessageHelper = HelperCenter.get(NotificationMessageHelper.class, TeacherNotificationListFragment.this, AGREE_APPLY);
                                notificationMessageHelper.agreeApply(message.getId());
                            } else {
                                AxtDialogUtil.showErrorToastWithImage(getString(R.string.loading_error_from_net));
                            }
                        }
                    });

                }
                description.setText(message
                        .getDiscirptionStr(activity));
            } else if (message.isTeacherBeenApprovedToJoinClazz()) {
                title.setText(R.string.message_join_clazz_succ);
                notificationIcon.setImageResource(R.drawable.icon_square_add_blue);
                ViewUtil.setGone(agree);
                ViewUtil.setGone(seeOperationMessage);
                ViewUtil.setGone(updateClazz);

                description.setText(message
                        .getDiscirptionStr(activity));
            } else if (message.isOperationMessage()){
                // A null payload title is shown as an empty title rather than passed to setText.
                String messageTitle = null == message.getPayloadTitle() ? "" : message.getPayloadTitle();
                title.setText(messageTitle);
                notificationIcon.setImageResource(R.drawable.icon_systemmessages_orange);
                ViewUtil.setVisible(seeOperationMessage);
                ViewUtil.setGone(agree);
                ViewUtil.setGone(updateClazz);

                description.setText(message.getPayloadDescription());
                seeOperationMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Guards the view against repeated taps before opening the message screen,
                        // which receives the message itself.
                        preventMultipleClick(view);
                        getActivityJumper().to(OperationMessageActivity.class).add("KEY_NOTIFICATIONMESSAGE", message).jump();
                    }
                });
            } else if(message.typeIsGradeUpgrade()){
                notificationIcon.setImageResource(R.drawable.icon_systemmessages_orange);
                ViewUtil.setGone(agree);
                ViewUtil.setGone(seeOperationMessage);
                ViewUtil.setGone(updateClazz);

                // Upgrade notices show fixed text instead of the message's own description.
                description.setText(R.string.teacher_clazz_has_upgraded);
                title.setText(R.string.system_message);

            }else{
                notificationIcon.setImageResource(R.drawable.icon_systemmessages_orange);
                ViewUtil.setGone(agree);
                ViewUtil.setGone(seeOperationMessage);
                ViewUtil.setGone(updateClazz);

                description.setText(message.getDiscirptionStr(activity));
                title.setText(R.string.system_message);

            }

            // Attached on every row, but the button is visible only for class-ending messages.
            updateClazz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateClazzEndTime(message);
                }
            });
        }
    }
}
