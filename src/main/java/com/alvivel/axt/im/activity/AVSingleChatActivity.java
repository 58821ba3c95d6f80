/*
 * Opens a one-to-one chat from the conversation id and member passed in the launching intent. It
 * fetches the conversation asynchronously, then wires it into the title, input box, chat fragment,
 * draft, read state and mute state. The title's right icon opens the settings screen for the same
 * id with a request code. Its result carries a mute flag, which is applied at once, and a
 * clear-record flag; after that the conversation is fetched again and, if cleared, handed to the
 * fragment anew.
 */
package com.alvivel.axt.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.OnClick;

import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.im.AXTConversationCreatedCallback;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.utils.AxtUtil;
import com.avos.avoscloud.im.v2.AVIMException;

import org.apache.commons.lang3.StringUtils;

public class AVSingleChatActivity extends BaseChatActivity {

    /**
     * Request code that onActivityResult matches to recognise the return from the settings screen.
     */
    private static final int SINGLE_SETTING_REQUEST_CODE=100;
    /**
     * Read from the extras in onCreate; stays null when absent, which also keeps the settings icon
     * from doing anything.
     */
    private String axtImConversationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        if(bundle!=null){

            axtImConversationId = bundle.getString("KEY_IM_GROUP_CONVERSION_ID");
            final IMMember imMember = (IMMember)bundle.getSerializable("imMember");

            // Without an id nothing is fetched, so the title, fragment and mute state keep
            // whatever the base class set up.
            if (!TextUtils.isEmpty(axtImConversationId)) {
                AVImClientManager.getInstance().fetchConversation(axtImConversationId, new AXTConversationCreatedCallback() {
                    @Override
                    public void done(AXTIMConversation conversation, AVIMException e) {
                        // Assigned before the error check, so on failure the field still takes
                        // whatever the callback passed.
                        axtImConversation = conversation;
                        if(e==null){
                            // A member with the parent role and a non-blank display name supplies
                            // the title; in every other case the conversation's own title is used.
                            if(imMember !=null && imMember.isParentRole() && StringUtils.isNotBlank(imMember.getDisplayName())) {
                                lib_title_middle_text.setText(imMember.getDisplayName());
                            } else {
                                lib_title_middle_text.setText(axtImConversation.getTitle());
                            }

                            mEditTextContent.setTag(axtImConversation);
                            chatFragment.setConversation(axtImConversation);
                            setDraftText();
                            markConversationHasRead(axtImConversation);
                            setMuted(axtImConversation.isMuted());
                        }
                    }

                });
            }

        }
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        makeRightButtonToIconButton(R.drawable.icon_men1);
    }

    @OnClick(R.id.lib_title_right_icon)
    public void OnClickTitleRightIcon() {
        // Only a known id opens settings; the result returns to onActivityResult under
        // SINGLE_SETTING_REQUEST_CODE.
        if(StringUtils.isNotEmpty(axtImConversationId))
            getActivityJumper().to(AVSingleChatSettingActivity.class).add(AxtUtil.Constants.CONVERSATION_ID,axtImConversationId).requestCode(SINGLE_SETTING_REQUEST_CODE).jump();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode
        ==SINGLE_SETTING_REQUEST_CODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
           // Keys match those written by BaseChatSettingActivity.finish; a missing key reads as
           // false.
           final boolean isClearRecord = bundle.getBoolean("is_clear_record");
            final boolean isMuted = bundle.getBoolean("IS_MUTED");
            setMuted(isMuted);
            // Fetched again so the field reflects changes made on the settings screen; the
            // fragment gets the conversation afresh only when the record was cleared.
            AVImClientManager.getInstance().fetchConversation(axtImConversationId,new AXTConversationCreatedCallback() {
                @Override
                public void done(AXTIMConversation conversation, AVIMException e) {
                    if(e!=null){
                        return;
                    }
                    AVSingleChatActivity.this.axtImConversation=conversation;
                    if(isClearRecord){
                        chatFragment.setConversation(conversation);
                    }
                }
            });

        }
    }
}
