/*
 * Lists teacher-side notification messages on top of BaseNotificationListActivity, supplying
 * TeacherNotificationMessageAdapter through initData. Each row gets a title, title color and
 * description chosen by message type. The types are invite, apply and grade upgrade; anything else
 * gets a description built from the sender and class names. After a confirmation dialog, a long
 * press deletes the message through NotificationMessageHelper while a progress dialog shows.
 */
package com.alvivel.axt.activity.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.NotifycationBaseAdapter;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.service.NotificationMessageHelper;

/**
 * @Title:消息中心
 */
public class TeacherNotificationListActivity extends BaseNotificationListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TeacherNotificationMessageAdapter(this);
        super.initData(adapter);
    }

    class TeacherNotificationMessageAdapter extends NotifycationBaseAdapter {
        public TeacherNotificationMessageAdapter(Activity context) {
            super(context);
        }

        @Override
        public void onDrawItemView(View itemView, final NotificationMessage message) {
            super.onDrawItemView(itemView, message);
            final TextView description = (TextView) $(itemView, R.id.description);
            String addClazz = getString(R.string.message_join_clazz_success_description);
            String applyClazz = getString(R.string.message_clazz_techer_apply_descr);
            String descriptionStr = "";

            addClazz = String.format(addClazz, message.getClazzName());

            // Apply messages take the last branch here, so their description is the apply template
            // filled with the sender name and class name.
            if (message.typeIsInvent()) {
                descriptionStr = addClazz;
            } else if(message.typeIsGradeUpgrade()){
                descriptionStr = "您执教的公立学校班级自动升了年级，请及时更换班级教材。";
            } else {
                descriptionStr = String.format(applyClazz, message.getSenderName(), message.getClazzName());
            }

            // The title chain tests apply explicitly. A type matching none of the three keeps
            // whatever the base adapter's onDrawItemView put in the title.
            if (message.typeIsInvent()) {
                title.setTextColor(getResources().getColor(R.color.text));
                title.setText(getString(R.string.message_join_clazz_success));
            } else if (message.typeIsApply()) {
                title.setTextColor(getResources().getColor(R.color.clazz_public_green));
                title.setText(getString(R.string.message_apply_clazz));
            } else if (message.typeIsGradeUpgrade()){
                title.setText(getString(R.string.clazz_upgrade));
            }

            description.setText(descriptionStr);

            list_item_area.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    DialogUtil.showAlertWithConfirmAndCancel(getString(R.string.message_delete_message_prompt),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Every type is deleted remotely here, including grade
                                    // upgrade, which the parent list deletes only locally.
                                    deleteId = message.getId();
                                    showProgressDialog(getString(R.string.processing_please_wait));
                                    helper = getHelper("EVENT_DELETE_MESSAGE", NotificationMessageHelper.class);
                                    helper.deleteTeacherMessage(message);
                                    helper.setErrorCallbackEvent("EVENT_DELETE_MESSAGE_ERROR");
                                }
                            });
                    // Returning true consumes the long press, so no click follows it on release.
                    return true;
                }
            });
        }
    }

}
