/*
 * Shows stored teacher comment messages and refreshes them after a background sync. onCreate fills
 * the adapter from SocialActivityMessageManager and asks SocialActivityMessageHelper for unread
 * messages after the last stored unread id; the result reaches getMessagesSucc through the shared
 * GET_MESSAGES_SUCC key, and that method re-reads the store. A tap reaches jump through the
 * adapter's SocialMessageItemClick callback.
 */
package com.alvivel.axt.activity.teacher;

import android.os.Bundle;
import android.widget.ListView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.clazzs.works.TeacherClazzWorkDetailActivity;
import com.alvivel.axt.activity.teacher.record.TeacherClazzRecordDetailActivity;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.service.SocialActivityMessageHelper;
import com.alvivel.axt.view.list.UnReadMessageListAdapter;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * The teacher's comment messages of all classes, newest first. Opening it fetches the messages
 * newer than the last stored one; tapping a message marks it read and opens what it comments on.
 */
public class TeacherUnReadMessageActivity extends MainFrameActivity implements UnReadMessageListAdapter.SocialMessageItemClick {

    private static final String GET_MESSAGES_SUCC = "GET_MESSAGES_SUCC";

    /**
     * Shared singleton store; both onCreate and getMessagesSucc fill the adapter from it rather
     * than from the fetched list.
     */
    private SocialActivityMessageManager messageManager = SocialActivityMessageManager.getInstance();

    private UnReadMessageListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_teacher_unread_message);
        // Stored messages appear at once, before the sync answers; this activity fills both
        // remaining arguments.
        adapter = new UnReadMessageListAdapter(messageManager.getAllMessageWithRelation(), this, this);
        ((ListView) findViewById(R.id.message_list)).setAdapter(adapter);
        getHelper(GET_MESSAGES_SUCC, SocialActivityMessageHelper.class)
                .syncUnreadMessages(SocialActivityMessageHelper.UNREAD, messageManager.queryLastUnreadMessageId(), null);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.message);
    }

    @OnEvent(GET_MESSAGES_SUCC)
    void getMessagesSucc(List<SocialActivityMessage> newMessages) {
        // The fetched messages are stored by then, so the whole list is read again with relations.
        adapter.setData(messageManager.getAllMessageWithRelation());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void jump(SocialActivityMessage message) {
        // Marked read on the object first, then passed to the helper as a one-item list.
        message.setRead(true);
        getHelper("SET_MESSAGE_READ", SocialActivityMessageHelper.class).pickReadMessagesAndSetRead(Lists.newArrayList(message));
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CLAZZ_ID", message.getClazzId());
        // Record messages open the record detail with KEY_CLAZZ_RECORD_ID; any other message opens
        // the work detail with KEY_CLAZZ_WORK_ID, and both carry the class id.
        if (message.isCommentableRecord()) {
            bundle.putString("KEY_CLAZZ_RECORD_ID", message.getCommentableId());
            ActivityUtil.jump(this, TeacherClazzRecordDetailActivity.class, bundle);
        } else {
            bundle.putString("KEY_CLAZZ_WORK_ID", message.getCommentableId());
            ActivityUtil.jump(this, TeacherClazzWorkDetailActivity.class, bundle);
        }
    }
}
