package com.alvivel.axt.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.fragment.AXTBaseFragment;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.im.event.RefreshListEvent;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.im.model.AXTIMTransientMessage;
import com.alvivel.axt.im.model.AxtSystemMessage;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.im.util.MessageNotificationUtils;
import com.alvivel.axt.im.view.IMMessageItemAdapter;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChatFragment extends AXTBaseFragment<ParentTabHomeActivity> {

    public RecyclerView recyclerView;
    protected SwipeRefreshLayout  refreshLayout;
    protected LinearLayoutManager layoutManager;
    protected IMMessageItemAdapter itemAdapter;
    protected AXTIMConversation imConversation;
    private MessageCPU mMessageCPU;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.fragment_chat_rv_chat);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.fragment_chat_srl_pullrefresh);
        refreshLayout.setEnabled(false);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        itemAdapter = new IMMessageItemAdapter();
        recyclerView.setAdapter(itemAdapter);
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (imConversation != null) {
                    queryNextPageMessage();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void queryNextPageMessage() {
        mMessageCPU.queryNextPageMessages(new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> messages, AVIMException e) {
                refreshLayout.setRefreshing(false);
                if (filterException(e)) {
                    if (CollectionUtils.isNotEmpty(messages)) {
                        itemAdapter.addMessageList(messages);
                        itemAdapter.notifyDataSetChanged();
                        layoutManager.scrollToPositionWithOffset(messages.size() - 1, 0);
                    }
                }
            }
        });
    }

    @Override
    protected void onShow() {
    }

    public void addMessage(AVIMTypedMessage msg) {
        itemAdapter.addMessage(msg);
        scrollToBottom();
    }

    public void removeMessage(AVIMTypedMessage msg) {
        itemAdapter.removeMessage(msg);
    }

    public void notifyDataSetChanged() {
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imConversation != null) {
            MessageNotificationUtils.addTag(imConversation.getId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (imConversation != null) {
            MessageNotificationUtils.removeTag(imConversation.getId());
        }
    }

    public AXTIMConversation getConversion() {
        return imConversation;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void setConversation(AXTIMConversation imConversation) {
        if (imConversation == null) {
            return;
        }

        this.imConversation = imConversation;
        mMessageCPU = new MessageCPU(this.imConversation);
        refreshLayout.setEnabled(true);
        fetchMessages();
        MessageNotificationUtils.addTag(imConversation.getId());
    }

    public void onEvent(RefreshListEvent event) {
        if (imConversation == null || event == null || !imConversation.getId().equals(event.getMessage().getConversationId()))
            return;
        AVIMMessage message = event.getMessage();
        if (message instanceof AXTIMTransientMessage) {
            AXTIMTransientMessage transientMessage = (AXTIMTransientMessage) message;
            if (IMMessageUtils.isMessageSuccess(transientMessage)) {
                AVIMMessage tempMessage = itemAdapter.getMessage(transientMessage.operationMessageId());
                if (tempMessage != null) {
                    if (!AxtApplication.isParentClient() || !AVImClientManager.isCurrentClient(tempMessage.getFrom())) {
                        itemAdapter.replaceMessage(tempMessage, IMMessageUtils.getCorrespondingMessage(transientMessage));
                    }
                }
            }
        } else {
            itemAdapter.addMessage(event.getMessage());
            if (!AVImClientManager.getClientId().equals(message.getFrom())) {
                if (layoutManager.findLastVisibleItemPosition() == itemAdapter.getItemCount() - 2) {
                    recyclerView.smoothScrollToPosition(itemAdapter.getItemCount() - 1);
                }
            }
            if (event.isQuitCourses()) {
                AxtDialogUtil.showAlert(null, getString(R.string.leave_clazz_cannot_send_msg), getResources().getString(R.string.confirm), null, null, null, null, null);
            }
        }
    }

    /**
     * 加载消息
     * */
    private void fetchMessages() {
        if (imConversation != null) {
            mMessageCPU.getFirstPageMessages(new AVIMMessagesQueryCallback() {
                @Override
                public void done(List<AVIMMessage> messages, AVIMException e) {
                    if (filterException(e)) {
                        refreshList(messages);
                    }
                }
            });
        }
        MessageNotificationUtils.addTag(imConversation.getId());
    }

    public void scrollToBottom() {
        layoutManager.scrollToPositionWithOffset(itemAdapter.getItemCount() - 1, 0);
    }

    protected boolean filterException(Exception e) {
        if (e != null) {
            e.printStackTrace();
            toast(e.getMessage());
            return false;
        } else {
            return true;
        }
    }

    protected void toast(String content) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
        }
    }

    public List<AVIMImageMessage> getImageMessages() {
        return AXTIMMessage.filterImageMessage(itemAdapter.getMessageList());
    }

    public void replaceMessage(AVIMTypedMessage oldMsg, AxtSystemMessage newMsg) {
        itemAdapter.replaceMessage(oldMsg, newMsg);
    }

    public void refreshList(List<AVIMMessage> imMessages) {
        itemAdapter.setMessageList(imMessages);
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void reCallMessage(AVIMTypedMessage newMessage) {

    }

    public void disableItemLongClick(){
        itemAdapter.disableLongClick();
    }
}
