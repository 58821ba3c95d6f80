/*
 * Settings screen for a chat conversation: it fetches the conversation by id, shows and toggles
 * its mute state, and deletes its messages after a confirm dialog. With no conversation id, most
 * rows are hidden and nothing is fetched. On finish it returns RESULT_OK with two flags, whether
 * messages were cleared and the mute switch's checked state, which the chat screen reads back.
 * Subclasses can add more extras through setResultBundleData.
 */
package com.alvivel.axt.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.im.AXTConversationCreatedCallback;
import com.alvivel.axt.im.MessageCPU;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.view.MyGridView;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import org.apache.commons.lang3.StringUtils;

public class BaseChatSettingActivity extends MainFrameActivity {

    /**
     * Extra key for the clear flag; the chat screen reads the same literal.
     */
    public static final String IS_CLEAR_RECORD = "is_clear_record";
    /**
     * Never assigned here; a subclass must set it before onCreate calls initData, or the screen
     * takes the empty-id path.
     */
    protected String conversationId;
    /**
     * Set by the fetch in initData and null until that returns; the mute switch handler does
     * nothing while it is null.
     */
    protected AXTIMConversation mConversation;
    @BindView(R.id.message_switch_text)
    TextView messageSwitchText;
    @BindView(R.id.message_chat_switch)
    Switch messageSwitch;
    @BindView(R.id.message_not_disturb_switch)
    Switch messageMuted;
    @BindView(R.id.chat_setting_gv)
    MyGridView gridView;
    @BindView(R.id.all_member)
    ViewDisplayInfoClickable allMember;
    @BindView(R.id.chat_record)
    ViewDisplayInfoClickable chatRecord;
    @BindView(R.id.chat_file)
    ViewDisplayInfoClickable chatFile;
    @BindView(R.id.message_switch_rl)
    RelativeLayout switchLayout;
    @BindView(R.id.message_not_disturb_rl)
    RelativeLayout mutedLayout;
    @BindView(R.id.clear_chat_record)
    TextView clearChatRecord;
    @BindView(R.id.line_view)
    View lineView;

    /**
     * Becomes true only after messages were deleted, and is returned by finish.
     */
    protected boolean isClearRecord = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData runs after the base onCreate has set the layout, since it hides or updates
        // bound views.
        super.onCreate(savedInstanceState, R.layout.chat_setting);
        initData();
    }

    @OnClick(R.id.clear_chat_record)
    public void clearChatRecordOnClick() {
        // Nothing happens until the user confirms; the conversation is then fetched again instead
        // of using mConversation, so clearing does not depend on the initial fetch having
        // finished.
        DialogUtil.showAlertWithCancelAndConfirm(getString(R.string.clear_chat_record), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AVImClientManager.getInstance().fetchConversation(conversationId, new AXTConversationCreatedCallback() {
                    @Override
                    public void done(AXTIMConversation conversation, AVIMException e) {
                        // On a fetch error or a null result the flag stays false, so the chat
                        // screen keeps its fragment as it is.
                        if (e != null || conversation == null) {
                            return;
                        }
                        MessageCPU messageCPU = new MessageCPU(conversation);
                        messageCPU.deleteMessages();
                        isClearRecord = true;
                    }
                });
            }
        });
    }


    protected void initData() {
        // StringUtils.isEmpty treats both null and "" as empty.
        if (StringUtils.isEmpty(conversationId)) {
            ViewUtil.setGone(messageMuted);
            ViewUtil.setGone(gridView);
            ViewUtil.setGone(allMember);
            ViewUtil.setGone(lineView);
            ViewUtil.setGone(mutedLayout);
            ViewUtil.setGone(clearChatRecord);
            ViewUtil.setGone(chatRecord);
            ViewUtil.setGone(chatFile);
            return;
        }
        AVImClientManager.getInstance().fetchConversation(conversationId, new AXTConversationCreatedCallback() {
            @Override
            public void done(AXTIMConversation conversation, AVIMException e) {
                // The field is replaced even on error; the switch is synced only when a
                // conversation came back.
                BaseChatSettingActivity.this.mConversation = conversation;
                if(BaseChatSettingActivity.this.mConversation!=null) {
                    BaseChatSettingActivity.this.messageMuted.setChecked(mConversation.isMuted());
                }
            }
        });

    }

    @OnClick(R.id.message_not_disturb_switch)
    public void onClickMessageNotDisturbSwitch(View view) {
        // The switch has already flipped when the click arrives, so isChecked is the state the
        // user asked for: checked mutes, unchecked unmutes.
        if (view instanceof Switch) {
            if (mConversation != null) {
                if (((Switch) view).isChecked()) {
                    showProgressDialog();
                    mConversation.mute(new AVIMConversationCallback() {
                        @Override
                        public void done(AVIMException e) {
                            // Whatever the mute call's result, mute info is fetched again and the
                            // switch is set from it, so a failed request flips the switch back;
                            // the progress dialog is hidden only here.
                            BaseChatSettingActivity.this.mConversation.fetchMuteInfoInBackground(new AVIMConversationCallback() {
                                @Override
                                public void done(AVIMException e) {
                                    hideProgressDialog();
                                    BaseChatSettingActivity.this.messageMuted.setChecked(BaseChatSettingActivity.this.mConversation.isMuted());
                                }
                            });
                        }
                    });
                } else {
                    showProgressDialog();
                    mConversation.unmute(new AVIMConversationCallback() {
                        @Override
                        public void done(AVIMException e) {
                            // Same refetch-and-sync step as the mute branch, here after unmuting.
                            BaseChatSettingActivity.this.mConversation.fetchMuteInfoInBackground(new AVIMConversationCallback() {
                                @Override
                                public void done(AVIMException e) {
                                    hideProgressDialog();
                                    BaseChatSettingActivity.this.messageMuted.setChecked(BaseChatSettingActivity.this.mConversation.isMuted());
                                }
                            });
                        }
                    });
                }
            }
        }
    }


    /**
     * Every exit, including back, returns RESULT_OK with both flags. setResultBundleData runs
     * before the bundle is copied into the intent, so anything a subclass adds is included.
     */
    @Override
    public void finish() {
        Intent data=new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_CLEAR_RECORD, isClearRecord);
        bundle.putBoolean("IS_MUTED", messageMuted.isChecked());
        setResultBundleData(bundle);
        data.putExtras(bundle);
        setResult(RESULT_OK,data);
        super.finish();
    }

    /**
     * Hook for subclasses to add result extras; empty here.
     */
    protected void setResultBundleData(Bundle bundle){

    }
}
