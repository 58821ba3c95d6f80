package com.alvivel.axt.activity.clazzs.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.view.list.UnReadMessageListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment messages of one class or one child. The stored unread ones show at once, then the
 * server's new ones; the history button adds the read ones. Tapping a message hands it to the
 * subclass, which opens what it comments on.
 */
public abstract class BaseSocialActivityMessageActivity extends MainFrameActivity
        implements UnReadMessageListAdapter.SocialMessageItemClick {

    protected SocialActivityMessage currentChooseMessage;
    protected List<SocialActivityMessage> unreadMessages;
    protected ClazzRecord clazzRecord;
    protected ClazzWork clazzWork;
    protected View display_history_messages;

    private UnReadMessageListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_social_activity_message);
        lib_title_middle_text.setText(R.string.message);
        adapter = new UnReadMessageListAdapter(new ArrayList<SocialActivityMessage>(), this, this);
        ((ListView) findViewById(R.id.message_list)).setAdapter(adapter);
        display_history_messages = findViewById(R.id.display_history_messages);
        display_history_messages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display_history_messages.setVisibility(View.GONE);
                loadMessageList(getHistoryMessages(), false);
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Subclasses read their extras after super.onCreate, so the lists load only now.
        preloadUnreadComments();
        loadUnreadComments();
    }

    protected Bundle getIntentExtraData() {
        return getIntent().getExtras();
    }

    /**
     * Shows the messages in place of the list, or after it when replace is false.
     */
    protected void loadMessageList(List<SocialActivityMessage> messages, boolean replace) {
        if (replace) {
            adapter.setData(new ArrayList<SocialActivityMessage>(messages));
        } else {
            adapter.addData(messages);
        }
        adapter.notifyDataSetChanged();
    }

    @OnEvent("GET_UNREAD_MESSAGES")
    public void getUnreadMessagesSucc(List<SocialActivityMessage> messages) {
        hideProgressDialog();
        preloadUnreadComments();
    }

    @OnEvent("FAILED_TO_GET_UNREAD_MESSAGES")
    public void getUnreadMessagesFailed(HelperError helperError) {
        hideProgressDialog();
        toastNetworkError(helperError);
    }

    @Override
    public void jump(SocialActivityMessage message) {
        initBundleAndJumpTarget(message, unreadMessages);
    }

    protected abstract List<SocialActivityMessage> preloadUnreadComments();

    protected abstract void loadUnreadComments();

    protected abstract List<SocialActivityMessage> getHistoryMessages();

    protected abstract void initBundleAndJumpTarget(SocialActivityMessage message, List<SocialActivityMessage> messages);

    protected abstract void setMessageReadSucc(List<SocialActivityMessage> readMessages);
}
