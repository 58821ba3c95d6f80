/*
 * Adapts a list of aggregate messages into MessageItemView rows for a ListView. setData must be
 * given a list before the adapter is shown, because getCount and getView read it directly. Each
 * row shows the message date and an unread dot, then either a class entry or a test-report entry
 * depending on the message kind. Tapping a row marks the message read, saves it through
 * AggregateMessageManager, and opens the matching activity for a result.
 */
package com.alvivel.axt.activity.parent.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.record.ParentClazzRecordListActivity;
import com.alvivel.axt.ext.app.data.local.AggregateMessageManager;
import com.alvivel.axt.model.AggregateMessage;
import com.alvivel.axt.model.AggregateMessageMeta;
import com.alvivel.axt.view.parent.message.MessageItemView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class MessageAdapter extends BaseAdapter {

    Context context;
    public static final int CLAZZ_LIST_CODE = 20;
    List<AggregateMessage> aggregateMessageList;
    /**
     * Holds the row currently being filled; getView overwrites it on every call, so it only ever
     * refers to the most recently drawn row.
     */
    MessageItemView messageItemView;

    MessageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AggregateMessage> aggregateMessageList) {
        this.aggregateMessageList = aggregateMessageList;
    }

    @Override
    public int getCount() {
        return aggregateMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            messageItemView = new MessageItemView(context);
            convertView = messageItemView;
            // The view is its own tag, so the else branch gets back the same MessageItemView
            // instance that was created here.
            convertView.setTag(convertView);
        } else {
            messageItemView = (MessageItemView) convertView.getTag();
        }
        
        AggregateMessage message = aggregateMessageList.get(position);
        final AggregateMessageMeta meta = message.getMeta();
        
        initMessage(message, messageItemView);
        
        // Class messages open that class's record list; every other message is treated as a test
        // report.
        if (message.isClazzMessage()) {
            messageItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                    // Clearing the new flag and writing it back before leaving means the stored
                    // copy no longer counts as new.
                    processMessageClick(message);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_CLAZZ_ID", message.getMeta().getClazzId());
                    bundle.putString("KEY_CLAZZ_NAME", message.getMeta().getClazzName());
                    // The cast requires the adapter's context to be an Activity, since the target
                    // is started with a request code.
                    ActivityUtil.jump((Activity) context, ParentClazzRecordListActivity.class, CLAZZ_LIST_CODE, bundle);
                }
            });
            // A blank class status falls back to the no_status_message string, so content of "  "
            // shows that placeholder instead of an empty subtitle.
            messageItemView.setTitle(meta.getClazzName())
                    .setSubTitle(StringUtils.isBlank(meta.getContent()) ? context.getString(R.string.no_status_message) : meta.getContent())
                    .setRoundIcon(meta.getClazzIcon().getMinPhoto());
            }
            else {
            messageItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                    processMessageClick(message);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_TITLE", meta.getContent());
                    bundle.putString("KEY_URL", meta.getReportUrl());
                    ActivityUtil.jump((Activity) context, IDAReportActivity.class, ParentMessageListActivity.REPORT_CODE, bundle);
                }
            });
            messageItemView.setTitle(context.getString(R.string.test_report))
                    .setSubTitle(meta.getContent())
                    .setRoundIcon(R.drawable.icon_report_blue);
        }

        return convertView;
    }

    private MessageItemView initMessage(AggregateMessage message, MessageItemView view) {
        return view.setDate(message.getCreateAt())
                .setRedDot(message.isNewMessage());
    }

    /**
     * Changes the same message object the list holds and then saves it, so the in-memory list and
     * the stored record agree.
     */
    private void processMessageClick(AggregateMessage message) {
        message.setNewMessage(false);
        AggregateMessageManager.getInstance().createOrUpdate(message);
    }

}
