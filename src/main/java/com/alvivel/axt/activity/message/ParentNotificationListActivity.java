/*
 * Lists parent-side notification messages, building on BaseNotificationListActivity with its own
 * row adapter. onCreate installs ParentNotificationMessageAdapter through initData and sets the
 * title icon's selected state from the KEY_SHOW_REDDOT extra. It also registers a
 * SystemMessageRedDotSubscriber on that icon, which onDestroy unregisters. Each row's title and
 * text depend on the message type, and on whether the student named by the content field is stored
 * locally. After a confirmation dialog, a long press deletes grade-upgrade messages locally and
 * the rest through NotificationMessageHelper, showing a progress dialog.
 */
package com.alvivel.axt.activity.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.NotifycationBaseAdapter;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.service.NotificationMessageHelper;
import com.alvivel.axt.subscriber.SystemMessageRedDotSubscriber;

/**
 * @Title:家长通知消息列表
 */
public class ParentNotificationListActivity extends BaseNotificationListActivity {

    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private SystemMessageRedDotSubscriber redDotSubscriber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ParentNotificationMessageAdapter(this);
        super.initData(adapter);
        // The intent must carry extras; getBoolean yields false when KEY_SHOW_REDDOT is absent.
        lib_title_left_icon.setSelected(getIntent().getExtras().getBoolean("KEY_SHOW_REDDOT"));
        redDotSubscriber = new SystemMessageRedDotSubscriber(lib_title_left_icon);
        CommonApplication.getEventBus().register(redDotSubscriber);
    }

    @Override
    protected void onDestroy() {
        // The null check skips unregistering when no subscriber was registered, and clearing the
        // field drops the reference.
        if (redDotSubscriber != null) {
            CommonApplication.getEventBus().unregister(redDotSubscriber);
            redDotSubscriber = null;
        }
        super.onDestroy();
    }

    /**
     * Fills each row with a type-specific title and description, and attaches a long-press delete
     * handler.
     */
    class ParentNotificationMessageAdapter extends NotifycationBaseAdapter {

        public ParentNotificationMessageAdapter(Activity context) {
            super(context);
        }

        @Override
        public void onDrawItemView(View itemView, final NotificationMessage itemAreaData) {
            super.onDrawItemView(itemView, itemAreaData);
            final TextView description = (TextView) $(itemView, R.id.description);
            // Both templates are formatted for every row, because which one is shown is decided
            // afterwards. The invite template takes a name and the class name; the kick template
            // takes a name, the sender name and the class name.
            String inventStr = getString(R.string.message_clazz_invent_descr);
            String kickClazzStr = getString(R.string.message_kick_claz_descre);

            // The content field holds a student pid. The student's display name is used if that
            // student is stored locally, otherwise the raw content is shown.
            // The app's own study-online notice carries no content, so it names no student.
            student = itemAreaData.getContent() == null ? null : StudentManager.getInstance().getByPid(itemAreaData.getContent());
            if (student != null) {
                inventStr = String.format(inventStr, student.getDisplayName(), itemAreaData.getClazzName());
                kickClazzStr = String.format(kickClazzStr, student.getDisplayName(), itemAreaData.getSenderName(),
                        itemAreaData.getClazzName());
            } else {
                inventStr = String.format(inventStr, itemAreaData.getContent(), itemAreaData.getClazzName());
                kickClazzStr = String.format(kickClazzStr, itemAreaData.getContent(), itemAreaData.getSenderName(),
                        itemAreaData.getClazzName());
            }

            // A grade-upgrade row shows its content unformatted. Any type that is neither invite
            // nor grade upgrade falls through to the kick title and text.
            if (itemAreaData.typeIsInvent()) {
                title.setText(getString(R.string.message_clazz_invent));
                description.setText(inventStr);
            } else if (itemAreaData.typeIsGradeUpgrade()) {
                title.setText(getString(R.string.clazz_upgrade));
                description.setText(itemAreaData.getContent());
            } else {
                title.setText(getString(R.string.message_kick_clazz));
                description.setText(kickClazzStr);
            }

            list_item_area.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    DialogUtil.showAlertWithConfirmAndCancel(getString(R.string.message_delete_message_prompt),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // The id goes into the inherited deleteId field before either
                                    // branch runs.
                                    deleteId = itemAreaData.getId();
                                    // grade-upgrade messages are only deleted locally
                                    if(itemAreaData.getMessageType() == NotificationMessage.GRADE_UPGRADE){
                                        NotificationMessageManager.getInstance().deleteMessageById(deleteId);
                                        // The local branch updates the displayed list immediately,
                                        // because no network callback follows it.
                                        messages.remove(itemAreaData);
                                        ParentNotificationMessageAdapter.this.setDataList(messages);
                                        ParentNotificationMessageAdapter.this.notifyDataSetChanged();
                                    } else {
                                        showProgressDialog(getString(R.string.processing_please_wait));
                                        // Other types are deleted remotely; the outcome is
                                        // reported under the EVENT_DELETE_MESSAGE and
                                        // EVENT_DELETE_MESSAGE_ERROR event names.
                                        helper = getHelper("EVENT_DELETE_MESSAGE", NotificationMessageHelper.class);
                                        helper.deleteParentMessage(itemAreaData);
                                        helper.setErrorCallbackEvent("EVENT_DELETE_MESSAGE_ERROR");
                                    }

                                }
                            });
                    // Returning false leaves the long press unconsumed, so a click on the row can
                    // still fire on release; the teacher list returns true instead.
                    return false;
                }
            });
        }
    }
}
