/*
 * Runs a group chat screen. It resolves the group and its conversation id from the intent or the
 * local group cache, loads the conversation, and shows either the input bar or a notice saying the
 * group is closed or not open. If the cache has no group for the id, it requests the teacher's
 * groups and resumes in loadImGroupEvent. Teachers typing "@" pick a member; picked names are kept
 * in mAtSignMembers, and textMessageInterceptor turns them into a "signAt" uid list on the
 * outgoing text. Returning from group settings may reload the conversation and announce an open or
 * close change with a system message.
 */
package com.alvivel.axt.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.im.AXTConversationCreatedCallback;
import com.alvivel.axt.im.event.MessageOperationEvent;
import com.alvivel.axt.im.event.RefreshListEvent;
import com.alvivel.axt.im.handler.LeanCloudChatHandler;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AxtSystemMessage;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.service.retrofitservice.helper.IMTeacherHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class GroupChatActivity extends BaseChatActivity {

    protected static final String GET_IMGROUP = "IMGROUP";

    /**
     * Conversation id of the group; when it is empty, openGroupChat shows the not-open notice
     * instead of fetching.
     */
    private String axtImConversationId;
    private IMGroup imGroup;
    /**
     * Index of the typed "@" in the input, so the picked name is inserted right after it.
     */
    private int position;

    private static final int GROUP_SETTING_REQUEST_CODE = 100;
    private static final int AT_SIGN_REQUEST_CODE = 101;

    /**
     * Members mentioned since the last send; textMessageInterceptor clears it.
     */
    private List<IMMember> mAtSignMembers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // count 1 means a single character was inserted at start, and the check runs only while
        // the input has focus.
        mEditTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a single typed "@" opens the member picker for teachers
                if (getCurrentFocus() == mEditTextContent && count ==1 && "@".equals(String.valueOf(s.charAt(start)))) {
                    position = start;
                    if (imGroup != null && AxtApplication.isTeacherClient()) {
                        // Parents never get the picker, though position is still stored.
                        getActivityJumper().requestCode(AT_SIGN_REQUEST_CODE).add("imGroup", imGroup).to(RemindContactActivity.class).jump();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendMessageToGroupFromCurrentUser();
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();

        Bundle bundle = getIntent().getExtras();

        axtImConversationId = bundle.getString("KEY_IM_GROUP_CONVERSION_ID");
        imGroup = (IMGroup) bundle.get("imGroup");
    }

    /**
     * A group given without a conversation id takes its id from the group. In every other case the
     * group is looked up in the local cache by id, so when both are given the cached group
     * replaces the one from the intent. A cache miss shows a progress dialog and requests the
     * teacher's groups, and the chat opens later in loadImGroupEvent instead of here.
     */
    public void sendMessageToGroupFromCurrentUser() {
        if (imGroup != null && StringUtils.isEmpty(axtImConversationId)) {
            axtImConversationId = imGroup.getImGid();
        } else {
            imGroup = IMGroupManager.getInstance().getIMGroupByConversationId(axtImConversationId);
            if (imGroup == null) {
                showProgressDialogCancelByTimeout(StringUtils.EMPTY);
                HelperCenter.get(IMTeacherHelper.class, this, GET_IMGROUP).getImGroupsForTeacher();
                return;
            }
        }

        openGroupChat();
    }

    @Override
    protected void atSignMember(MessageOperationEvent messageOperationEvent) {
        IMMember imMember = new IMMember();
        imMember.setChatUid(messageOperationEvent.getMessage().getFrom());
        imMember.setDisplayName(messageOperationEvent.getName());
        mEditTextContent.getText().insert(mEditTextContent.getSelectionStart(), "@" + messageOperationEvent.getName() + " ");
        mAtSignMembers.add(imMember);
    }

    /**
     * Does nothing without a group. openGroupChat calls this right after starting the fetch, so
     * the mute flag is copied only if a conversation is already loaded.
     */
    public void setTitleName() {
        if (imGroup != null) {
            if (axtImConversation != null) {
                this.setMuted(axtImConversation.isMuted());
            }

            lib_title_middle_text.setText(imGroup.groupNameAndMembersSize());
            lib_title_middle_text.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            makeRightButtonToIconButton(R.drawable.icon_men2);
        }
    }

    /**
     * Ties the input and the chat fragment to the loaded conversation, marks it read, and picks
     * the closed notice or the input bar from the group state; a null group counts as open.
     */
    public void setDisState() {
        mEditTextContent.setTag(axtImConversation);

        chatFragment.setConversation(axtImConversation);

        markConversationHasRead(axtImConversation);
        if (imGroup != null && imGroup.isGroupOff()) {
            setClosedDis();
        } else {
            setOpenDis();
        }
    }

    public void setOpenDis() {
        ViewUtil.setVisible(fragmentChatBottomBar);
        ViewUtil.setGone(closeNoticeLayout);
    }

    /**
     * The master wording is shown only to a teacher whose LeanCloud uid equals the group's master
     * uid; everyone else gets the parent wording.
     */
    private void setNotOpenDis() {
        ViewUtil.setGone(fragmentChatBottomBar);
        ViewUtil.setVisible(closeNoticeLayout);

        if (AxtApplication.isTeacherClient() && imGroup != null && StringUtils.isNotEmpty(imGroup.getMasterUid()) && imGroup.getMasterUid().equals(AxtApplication.getCurrentLeanCloudUid())) {
            noticeText.setText(R.string.im_group_not_open);
        } else {
            noticeText.setText(R.string.im_group_not_open_parent);
        }
    }

    /**
     * Same rule as setNotOpenDis: only the group's master on a teacher client sees the master
     * wording.
     */
    private void setClosedDis() {
        ViewUtil.setGone(fragmentChatBottomBar);
        ViewUtil.setVisible(closeNoticeLayout);

        if (AxtApplication.isTeacherClient() && imGroup != null && StringUtils.isNotEmpty(imGroup.getMasterUid()) && imGroup.getMasterUid().equals(AxtApplication.getCurrentLeanCloudUid())) {
            noticeText.setText(R.string.im_group_closed);
        } else {
            noticeText.setText(R.string.im_group_closed_parent);
        }
    }

    /**
     * Does nothing without a group. The error toast appears only when the group has no
     * conversation id and the current user is not its master; otherwise group settings opens, and
     * its result comes back to onActivityResult.
     */
    @OnClick(R.id.lib_title_right_icon)
    public void OnClickTitleRightIcon() {
        if (imGroup != null) {
            if (StringUtils.isEmpty(axtImConversationId) && StringUtils.isNotEmpty(imGroup.getMasterUid()) && !imGroup.getMasterUid().equals(AxtApplication.getCurrentLeanCloudUid())) {
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.group_setting_unusable));
            } else {
                getActivityJumper().to(GroupSettingActivity.class).add("KEY_IMGROUP", imGroup).requestCode(GROUP_SETTING_REQUEST_CODE).jump();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Applies the returned mute flag, refetches the conversation by the returned group's id,
        // and resets the chat fragment only if records were cleared.
        if (requestCode == GROUP_SETTING_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                final IMGroup resultIMGroup = getModelFromIntent(data, IMGroup.class);
                final boolean isClearRecord = bundle.getBoolean("is_clear_record");
                this.setMuted(bundle.getBoolean("IS_MUTED"));
                if (resultIMGroup != null && resultIMGroup.getImGid() != null) {
                    AVImClientManager.getInstance().fetchConversation(resultIMGroup.getImGid(), new AXTConversationCreatedCallback() {

                        @Override
                        public void done(AXTIMConversation axtImConversation, AVIMException e) {
                            if (e == null) {
                                GroupChatActivity.this.axtImConversation = axtImConversation;
                                if (isClearRecord) {
                                    GroupChatActivity.this.chatFragment.setConversation(axtImConversation);
                                }
                            }
                            // Runs even when the fetch failed. Example: the group was on and
                            // settings returns it off, so imGroup is replaced and the closed-group
                            // system message is sent.
                            if (imGroup.isGroupOn() != resultIMGroup.isGroupOn()) {
                                imGroup = resultIMGroup;
                                sendAxtSystemMessage();
                            }
                        }
                    });
                }
            }
        } else if (requestCode == AT_SIGN_REQUEST_CODE) {
            // A returned member inserts its display name after the "@"; no member means everyone,
            // so the at-all text is inserted and every member of the group is tracked.
            if (resultCode == RESULT_OK) {
                IMMember imMember = (IMMember) data.getExtras().get("imMember");
                if (imMember != null) {
                    mAtSignMembers.add(imMember);
                    // Example: in "Hi @" the "@" is at index 3, so position is 3, and inserting
                    // "Ann " at 4 gives "Hi @Ann ".
                    mEditTextContent.getText().insert(position + 1, imMember.getDisplayName() + " ");
                } else {
                    if (imGroup != null) {
                        mEditTextContent.getText().insert(position + 1, getString(R.string.at_all) + " ");
                        List<IMMember> iMMembers = IMMemberManager.getInstance().queryForIds(imGroup.getImMemberIds());
                        mAtSignMembers.addAll(iMMembers);
                    }
                }

            }
        }
    }

    @Override
    protected void textMessageInterceptor(AVIMTextMessage textMessage) {
        List<String> chatUids = new ArrayList<>();
        for (IMMember mAtSignMember : mAtSignMembers) {
            if (textMessage.getText() != null && (textMessage.getText().contains("@" + mAtSignMember.getDisplayName() + " ") || textMessage.getText().contains("@" + getString(R.string.at_all) + " "))) {
                chatUids.add(mAtSignMember.getChatUid());
            }
        }

        // Other attrs already on the message are kept; a null map is replaced so put has somewhere
        // to go.
        Map<String, Object> attrs = textMessage.getAttrs();
        if (attrs == null) {
            attrs = new HashMap<>();
        }
        attrs.put("signAt", chatUids);
        textMessage.setAttrs(attrs);
        // Cleared on every send, so each message needs its mentions picked again.
        mAtSignMembers.clear();
    }

    /**
     * Announces the group's current state with the open or closed text, plus convStatus and
     * groupId attrs, on the current conversation.
     */
    public void sendAxtSystemMessage() {
        LeanCloudChatHandler chatHandler = new LeanCloudChatHandler(this);
        AxtSystemMessage axtSystemMessage = new AxtSystemMessage();
        if (imGroup.isGroupOn()) {
            axtSystemMessage.setText(getString(R.string.class_group_opened));
        } else {
            axtSystemMessage.setText(getString(R.string.class_group_closed));
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("convStatus", imGroup.getState());
        attrs.put("groupId", imGroup.getId());
        axtSystemMessage.setAttrs(attrs);
        chatHandler.sendSysMessage(axtSystemMessage, axtImConversation);
    }

    /**
     * A system message for this conversation reloads the group from the cache and redraws the
     * input bar or notice; other messages and conversations are ignored.
     */
    @SuppressWarnings("unused")
    public void onEvent(RefreshListEvent event) {
        AVIMMessage message = event.getMessage();
        if (message instanceof AxtSystemMessage) {
            if (axtImConversation != null && axtImConversation.getId().equals(message.getConversationId())) {
                imGroup = IMGroupManager.getInstance().getIMGroupByConversationId(message.getConversationId());
                setDisState();
            }
        }
    }

    /**
     * Called when the teacher-group request finishes; the group is looked up again by conversation
     * id before the chat opens.
     */
    @OnEvent(GET_IMGROUP)
    public void loadImGroupEvent(List<IMGroup> imGroupList) {
        hideProgressDialog();
        imGroup = IMGroupManager.getInstance().getIMGroupByConversationId(axtImConversationId);
        openGroupChat();
    }

    /**
     * With an id, the conversation is fetched: if found, it shows the state, marks it read and
     * restores the draft; if null, it shows the not-open notice. With no id, the notice and draft
     * show at once. The title is set right away in both cases.
     */
    public void openGroupChat() {
        if (!TextUtils.isEmpty(axtImConversationId)) {

            AVImClientManager.getInstance().fetchConversation(axtImConversationId, new AXTConversationCreatedCallback() {
                @Override
                public void done(AXTIMConversation axtImConversation, AVIMException e) {
                    GroupChatActivity.this.axtImConversation = axtImConversation;

                    if (GroupChatActivity.this.axtImConversation != null) {
                        setDisState();
                        markConversationHasRead(GroupChatActivity.this.axtImConversation);
                        setDraftText();
                    } else {
                        setNotOpenDis();
                    }
                }
            });
        } else {
            setNotOpenDis();
            setDraftText();
        }
        setTitleName();
    }
}
