/*
 * Runs a chat screen in which the ChatFragment shows the messages and a bottom bar composes new
 * ones from text, a hold-to-record voice button, a long-recording dialog, picked or captured
 * images, captured video and tags. Each new message is added to the fragment and sent through a
 * LeanCloudChatHandler to the fragment's conversation. Actions on existing messages (retry,
 * delete, recall, copy, cancel, mention) arrive as MessageOperationEvent over EventBus, which is
 * registered in onCreate and unregistered in onDestroy. Captured video is handed over through
 * ImageResultProvider and sent in onResume under the conversation id, which also marks the
 * conversation read. Leaving through the back key or the title button saves a draft and either
 * finishes or jumps to the home tab, depending on the FROM extra.
 */
package com.alvivel.axt.im.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.VoiceBaseFramActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.ext.app.data.local.AXTIMConversationManager;
import com.alvivel.axt.ext.app.model.RecorderBean;
import com.alvivel.axt.im.ChatFragment;
import com.alvivel.axt.im.ImageResultProvider;
import com.alvivel.axt.im.event.ConversationChangeEvent;
import com.alvivel.axt.im.event.MessageOperationEvent;
import com.alvivel.axt.im.handler.LeanCloudChatHandler;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMLongAudioMessage;
import com.alvivel.axt.im.util.ChatMenuUtil;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.im.util.InputMethodUtil;
import com.alvivel.axt.im.util.MessageNotificationUtils;
import com.alvivel.axt.im.util.TagsUtil;
import com.alvivel.axt.im.view.AudioRecordButton;
import com.alvivel.axt.im.view.ChatMenuGridViewAdapter;
import com.alvivel.axt.im.view.EdittextWatcher;
import com.alvivel.axt.im.view.FaceRelativeLayout;
import com.alvivel.axt.im.view.LongRecordView;
import com.alvivel.axt.im.view.msgviewholder.KeyboardChangeListener;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.lib.image.CustomGallery;
import com.alvivel.axt.lib.image.ImageControllerActivity;
import com.alvivel.axt.service.retrofitservice.helper.IMParentHelper;
import com.alvivel.axt.service.retrofitservice.helper.IMTeacherHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.EmojiMapUtil;
import com.alvivel.axt.view.MyGridView;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;
import com.google.common.collect.Lists;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * The activity is itself the listener for clicks, the message-box key presses, parent layout
 * changes, chat-menu item clicks and the end of a voice recording, so all these callbacks are
 * methods on this class.
 */
public class BaseChatActivity extends VoiceBaseFramActivity implements IMChatFragmentActivity, View.OnClickListener, AudioRecordButton.OnAudioFinishRecorderListener, View.OnLayoutChangeListener, View.OnKeyListener, AdapterView.OnItemClickListener {

    /**
     * The message input box; on leaving, its text is saved as the conversation draft, and chosen
     * tags are appended to it.
     */
    protected EditText                      mEditTextContent;
    protected ChatFragment                  chatFragment;
    protected RelativeLayout                fragmentChatBottomBar;
    /**
     * Created in onCreate, before any send, delete, recall, cancel or draft call goes through it.
     */
    private LeanCloudChatHandler            handler;
    /**
     * Request codes that onActivityResult tells apart; the image picker in onItemClick uses the
     * literal 1001 instead.
     */
    public static final int                 TAGS_ACTIVITY                 = 20;
    public static final int                 FORWARD_MESSAGE_REQUEST_CODE  = 19;
    public static final int                 CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 18;
    /**
     * Path of the mp4 file handed to the camera app for video capture. Because it is static, every
     * instance of this class shares it and it keeps its value across activity recreation.
     * onActivityResult falls back to the result Uri only when it is empty.
     */
    private static String                   mTempFilePath;
    public static final String              VIDEO                         = "video";
    public static final String              MP4                           = ".mp4";
    public static final String              FROM                          = "FROM";
    private Button                          mBtnSend;
    private ImageView                       btnMore;
    private ImageView                        chatting_mode_btn;
    private LinearLayout                    mBottom;
    /**
     * Delay in milliseconds before the send button is enabled again after a text is sent.
     */
    private final int                       MIN_INTERVAL_SEND_MESSAGE     = 1000;
    /**
     * Key under which getHelper returns the parent or teacher helper that reports deleted or
     * recalled messages.
     */
    private final String                    HElPER_CHANGE_MESSAGE         = "change_message";
    /**
     * Set by handleBundleData to the FROM extra, or to "" when there is none, so the equals calls
     * in the back handlers always have a non-null receiver.
     */
    private Object                          fromActivity;
    public List<String>                     tags;
    private AudioRecordButton               mBtnRecordVoice;
    protected TextView                      noticeText;
    protected RelativeLayout                closeNoticeLayout;
    /**
     * Local conversation record. It keys the draft, the notification tag, the pending media result
     * and the unread count, and is null-checked before most of these uses.
     */
    AXTIMConversation                       axtImConversation;
    /**
     * True while the voice button replaces the text box. changeMode and showTextInput toggle it,
     * and setRecording lets others set it.
     */
    private boolean                         isRecording = false;
    /**
     * One map per chat menu cell, in grid order. onItemClick reads the "TEXT" string resource id
     * from it to pick the action.
     */
    private List<Map<String, Integer>>      chatMenuIconAndTextList;
    @BindView(R.id.chat_menu)
    MyGridView                              chatMenuGridView;
    /**
     * Video capture limit in seconds, 3 × 60 = 180, passed as EXTRA_DURATION_LIMIT.
     */
    public static final int                 MAX_SECOND = 3 * 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set through the superclass before any findViewById below, because every
        // lookup depends on it.
        super.onCreate(savedInstanceState, R.layout.activity_group_chat);
        chatFragment = (ChatFragment) getFragmentManager().findFragmentById(R.id.fragment_chat);
        // Touching the message list closes the keyboard and the chat menu.
        chatFragment.recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN and returns false, so the list still gets the gesture
                // and can scroll or handle item touches.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodUtil.hideInput(BaseChatActivity.this, mEditTextContent);
                    hideChatMenu();
                }
                return false;
            }
        });
        fragmentChatBottomBar = (RelativeLayout) findViewById(R.id.fragment_chat_bottom_bar);
        noticeText = (TextView) findViewById(R.id.notice_text);
        closeNoticeLayout = (RelativeLayout) findViewById(R.id.close_notice_layout);
        // ADJUST_RESIZE makes the window shrink above the soft keyboard instead of being covered
        // by it, and STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        handler = new LeanCloudChatHandler(this);
        // Registers onEvent(MessageOperationEvent); the matching unregister is in onDestroy, so
        // the bus holds no reference to a destroyed activity.
        EventBus.getDefault().register(this);
        tags = TagsUtil.TAGS;
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up.
        initView();
        initEvent();
    }

    /**
     * Restores a saved draft into the box and puts the cursor after its last character, for
     * example at index 5 for "hello". Does nothing when there is no conversation or the draft is
     * empty.
     */
    protected void setDraftText() {
        if (axtImConversation != null && StringUtils.isNotEmpty(axtImConversation.getDraft())) {
            mEditTextContent.setText(axtImConversation.getDraft());
            mEditTextContent.setSelection(mEditTextContent.getText().toString().length());
        }
    }

    private void initEvent() {
        mBtnSend.setOnClickListener(this);
        mEditTextContent.setOnClickListener(this);
        chatting_mode_btn.setOnClickListener(this);
        mBtnRecordVoice.setOnAudioFinishRecorderListener(this);
        // EdittextWatcher is given the box, the more button and the send button, so that typing
        // can drive those two buttons.
        mEditTextContent.addTextChangedListener(new EdittextWatcher(mEditTextContent, btnMore, mBtnSend));
    }

    @Override
    protected void processBeforeFinish() {
        AudioUtil.getInstance().playStop();
        // An empty box sends a null draft rather than an empty string.
        if (StringUtils.isNotEmpty(mEditTextContent.getText())) {
            handler.sendDraftMessage(axtImConversation, mEditTextContent.getText().toString());
        } else {
            handler.sendDraftMessage(axtImConversation, null);
        }
        if (axtImConversation != null) {
            MessageNotificationUtils.removeTag(axtImConversation.getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-adds the notification tag, sends any media left for this conversation in
        // ImageResultProvider, and marks the conversation read.
        if (axtImConversation != null) {
            MessageNotificationUtils.addTag(axtImConversation.getId());
            List<CustomGallery> imageResult = ImageResultProvider.getImageResult(axtImConversation.getId());
            if (CollectionUtils.isNotEmpty(imageResult)) {
                try {
                    CustomGallery customGallery = imageResult.get(0);
                    // Only the first item decides the kind. If it is an mp4, only that one video
                    // is sent; otherwise the whole list is sent as images.
                    if (customGallery.isMp4()) {
                        sendVideo(customGallery);
                    } else {
                        sendImage(imageResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            markConversationHasRead(axtImConversation);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops voice playback whenever the screen leaves the foreground.
        AudioUtil.getInstance().playStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        btnMore = (ImageView) findViewById(R.id.btn_more);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        chatting_mode_btn = (ImageView) findViewById(R.id.ivPopUp);
        mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
        mBtnRecordVoice = (AudioRecordButton) findViewById(R.id.btn_record_voice);
        mBottom = (LinearLayout) findViewById(R.id.btn_bottom);
        // The activity is added as layout-change listener, but its onLayoutChange body is empty.
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
        parentLayout.addOnLayoutChangeListener(this);

        mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus closes the keyboard, and gaining focus closes the chat menu so the
                // two never overlap.
                if (!b) {
                    InputMethodUtil.hideInput(getBaseContext(), mEditTextContent);
                } else {
                    hideChatMenu();
                }
            }
        });
        mEditTextContent.setOnKeyListener(this);
        // The adapter and chatMenuIconAndTextList share one list, so grid position i maps to entry
        // i in onItemClick.
        chatMenuIconAndTextList = ChatMenuUtil.getChatMenuIconAndText();
        chatMenuGridView.setAdapter(new ChatMenuGridViewAdapter(this, chatMenuIconAndTextList));
        chatMenuGridView.setOnItemClickListener(this);

        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {

            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Scrolls to the newest message only when the keyboard opens with a positive
                // height, so the last message stays visible above it.
                if (isShow && keyboardHeight > 0) {
                    chatFragment.scrollToBottom();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the three views given this listener in initEvent; other ids
        // fall through and are ignored.
        switch (v.getId()) {
            case R.id.btn_send:
                sendText();
                break;
            case R.id.ivPopUp:
                changeMode();
                break;
            case R.id.et_sendmessage:
                hideChatMenu();
                break;
        }
    }

    /**
     * Makes sure the video directory exists and returns a file Uri for a new random name, such as
     * <video dir>/<uuid>.mp4, storing that path in mTempFilePath. If the directory cannot be made
     * it returns null and leaves mTempFilePath unchanged.
     */
    private Uri createMediaFile() {
        boolean isExist = IOUtil.makedirs(AxtUtil.getIMSaveFilePath(VIDEO));
        if (isExist) {
            mTempFilePath = AxtUtil.getIMSaveFilePath(VIDEO) + File.separator + UUID.randomUUID().toString() + MP4;
            return Uri.fromFile(new File(mTempFilePath));
        } else {
            return null;
        }
    }

    /**
     * Looks up the send layout on each call and closes its chat menu.
     */
    public void hideChatMenu() {
        ((FaceRelativeLayout) findViewById(R.id.send_message_layout)).hideChatMenu();
    }

    @Override
    protected void onPictureResult(Create_image_response response) {
        CustomGallery customGallery = new CustomGallery();
        customGallery.setSdcardPath(response.data.get(0));
        customGallery.setOriginPic(false);
        sendImage(Arrays.asList(customGallery));
    }

    /**
     * Called by EventBus for each MessageOperationEvent and routed by type; unknown types are
     * ignored.
     */
    public void onEvent(MessageOperationEvent event) {
        final AVIMTypedMessage message = event.getMessage();
        switch (event.getType()) {

            case RETRY:
                retryFailedMessage(message);
                break;

            case DELETE:
                deletedMessage(message);

                break;
            case UNDO:

                undoMessage(message);

                break;
            case COPY:

                copyMessage(message);

                break;
            case AT_SIGN:
                atSignMember(event);
                break;
            case CANCLE:
                cancleMessage(message);
                break;
            default:
                break;
        }
    }

    private void cancleMessage(AVIMTypedMessage message) {
        // Cancels the message in the conversation the fragment currently shows.
        handler.cancelMessage(message, chatFragment.getConversion());
    }

    private void retryFailedMessage(final AVIMTypedMessage message) {
        // Asks for confirmation before resending a failed message.
        DialogUtil.showAlertWithCancelAndConfirmWithTitle(getString(R.string.register_rereceived_sms), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The status is checked again when the dialog is confirmed, because the message
                // may have changed state while the dialog was open.
                if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == message.getMessageStatus()) {
                    handler.sendMessage(message, chatFragment.getConversion());
                    // The message is removed and added again after the resend starts, and the list
                    // is then refreshed.
                    chatFragment.removeMessage(message);
                    chatFragment.addMessage(message);
                    chatFragment.notifyDataSetChanged();
                }
            }
        });


    }

    private void deletedMessage(final AVIMTypedMessage message) {
        // Audio playback of the message is stopped before the confirm dialog, so a deleted voice
        // message does not keep playing.
        stopUsingMessage(message);
        DialogUtil.showAlertWithCancelAndConfirmWithTitle(null, getString(R.string.message_confirm_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showProgressDialog(getString(R.string.message_deleting));
                handler.sendDeleteOrRecallMessage(message, chatFragment.getConversion(), false, new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                        hideProgressDialog();
                        if (e == null) {
                            // A failed message was never delivered, so it is only removed locally.
                            // Any other message is replaced by the one
                            // IMMessageUtils.getCorrespondingMessage returns and is reported to
                            // the server helper.
                            if (message.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed) {
                                chatFragment.removeMessage(message);
                                chatFragment.notifyDataSetChanged();
                            } else {
                                chatFragment.replaceMessage(message, IMMessageUtils.getCorrespondingMessage(message));
                                handleDeletedOrRecalledMessage(message, false);
                            }
                        } else {
                            handleException(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Parent and teacher clients report the change through different helper classes under the same
     * key; isRecall tells recall (true) from delete (false).
     */
    private void handleDeletedOrRecalledMessage(AVIMMessage message, boolean isRecall) {
        if (AxtApplication.isParentClient()) {
            getHelper(HElPER_CHANGE_MESSAGE, IMParentHelper.class).changeMessage(chatFragment.getConversion().getId(), message, isRecall);
        } else {
            getHelper(HElPER_CHANGE_MESSAGE, IMTeacherHelper.class).changeMessage(chatFragment.getConversion().getId(), message, isRecall);
        }
    }


    /**
     * Recalls a message without a confirm dialog, showing progress until the callback runs.
     */
    private void undoMessage(final AVIMTypedMessage message) {
        stopUsingMessage(message);
        showProgressDialog(getString(R.string.message_recalling));
        handler.sendDeleteOrRecallMessage(message, chatFragment.getConversion(), true, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                hideProgressDialog();
                if (e == null) {
                    // On success the recalled message is swapped in place and reported with
                    // isRecall set to true; on failure the list is left as it was.
                    chatFragment.replaceMessage(message, IMMessageUtils.getCorrespondingMessage(message));
                    handleDeletedOrRecalledMessage(message, true);
                } else {
                    handleException(e);
                }
            }
        });
    }


    private void stopUsingMessage(AVIMTypedMessage message) {
        // Only audio messages have playback to stop; other types pass through untouched.
        if (message instanceof AVIMAudioMessage) {
            IMMessageUtils.stopAudioPlayback((AVIMAudioMessage) message);
        }
    }

    private void copyMessage(final AVIMTypedMessage message) {
        // Only text messages are copied; other types are ignored without a toast.
        if (message instanceof AVIMTextMessage) {
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText(getString(R.string.im_messages), ((AVIMTextMessage) message).getText()));
            DialogUtil.showToast(getString(R.string.message_copied));
        }
    }

    /**
     * A null exception returns at once. The "quit courses" error gets a confirm-only alert, and
     * every other error gets a generic network toast.
     */
    private void handleException(AVIMException e) {
        if (e == null) {
            return;
        }
        if (LeanCloudChatHandler.isQuitCourses(e)) {
            AxtDialogUtil.showAlert(null, getString(R.string.leave_clazz_cannot_send_msg), getResources().getString(R.string.confirm), null, null, null, null, null);
            return;
        } else {
            DialogUtil.showToast(getString(R.string.loading_error_from_net));
        }
    }

    private void changeMode() {
        // Toggles between the two input modes. Voice mode hides the keyboard, the text box and the
        // send button, shows the record button, and switches the icon to the keyboard.
        if (isRecording) {
            showTextInput();
        } else {
            isRecording = true;
            InputMethodUtil.hideInput(this, mEditTextContent);
            mBtnRecordVoice.setVisibility(View.VISIBLE);
            mEditTextContent.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.GONE);
            chatting_mode_btn.setBackgroundResource(R.drawable.selector_icon_comment_type_keyboard);
            hideChatMenu();
        }
    }

    /**
     * Returns to text input: shows the box and the bottom row, opens the keyboard, clears
     * isRecording, and switches the icon back to voice.
     */
    private void showTextInput() {
        mBtnRecordVoice.setVisibility(View.GONE);
        mBottom.setVisibility(View.VISIBLE);
        mEditTextContent.setVisibility(View.VISIBLE);
        InputMethodUtil.showInput(this, mEditTextContent);
        isRecording = false;
        chatting_mode_btn.setBackgroundResource(R.drawable.selector_icon_comment_type_voice);
        hideChatMenu();
    }

    public void sendText() {
        String content = mEditTextContent.getText().toString();
        // Only an empty box is refused, so text made only of spaces is still sent.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.message_is_null, Toast.LENGTH_SHORT).show();
            return;
        } else {
            final AVIMTextMessage msg = new AVIMTextMessage();
            // Emoji cheat-sheet codes in the text are replaced before sending, and the box is
            // cleared right after the message is built.
            msg.setText(EmojiMapUtil.replaceCheatSheetEmojis(content));
            mEditTextContent.setText("");
            // Enables the send button again after MIN_INTERVAL_SEND_MESSAGE, 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtnSend.setEnabled(true);
                }
            }, MIN_INTERVAL_SEND_MESSAGE);
            // The subclass hook runs before sending, so any change it makes to the message goes
            // out with it.
            textMessageInterceptor(msg);
            handler.sendMessage(msg, chatFragment.getConversion());
            chatFragment.addMessage(msg);
        }
    }

    /**
     * Every image is added to the list one by one, and then all are sent in a single sendMessages
     * call. An empty list adds nothing and passes an empty list to the handler.
     */
    public void sendImage(List<CustomGallery> os) {
        List<AVIMFileMessage> messages = Lists.newArrayList();
        for (CustomGallery o : os) {
            AVIMImageMessage imageMessage = IMMessageUtils.getImageMessage(o);
            chatFragment.addMessage(imageMessage);
            messages.add(imageMessage);
        }
        handler.sendMessages(messages, chatFragment.getConversion());
    }

    public void sendVideo(CustomGallery o) {
        // Builds a video message from the file path alone, sends it, and shows it in the list.
        AVIMVideoMessage videoMessage = IMMessageUtils.getVideoMessage(o.getSdcardPath());
        handler.sendMessage(videoMessage, chatFragment.getConversion());
        chatFragment.addMessage(videoMessage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the title back button and returns true, so the default back action
        // never runs. Screens opened from the contact search or more-contacts lists simply finish;
        // any other caller returns RESULT_OK and jumps to the home tab.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            processBeforeFinish();
            if (fromActivity.equals(MoreContactActivity.class.getName()) || fromActivity.equals(SearchContactActivity.class.getName())) {
                finish();
            } else {
                setResult(RESULT_OK);
                backJump();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void backJump() {
        // Parents go to the parent home tab. Teachers go to the teacher home tab with IS_FROM_CHAT
        // set to true.
        if (AxtApplication.isParentClient()) {
            getActivityJumper().to(ParentTabHomeActivity.class).jump(true);
        } else {
            getActivityJumper().to(TeacherTabHomeActivity.class).add("IS_FROM_CHAT", true).jump(true);
        }
    }

    @Override
    public void onFinish(RecorderBean recorderBean) {
        AVIMAudioMessage audioMessage = IMMessageUtils.getAudioMessage(recorderBean.getFilePath(), String.valueOf((int) recorderBean.getTime()));
        handler.sendMessage(audioMessage, chatFragment.getConversion());
        chatFragment.addMessage(audioMessage);
    }

    public void markConversationHasRead(AXTIMConversation conversation) {
        // Resets the unread count to zero, clears the mention flag, saves the record, and posts an
        // UNREAD_COUNT change so other screens can update. A null conversation is ignored.
        if (conversation != null) {
            conversation.setUnreadCount(0);
            conversation.setMentioned(false);
            AXTIMConversationManager.getInstance().updateConversation(conversation);
            EventBus.getDefault().post(new ConversationChangeEvent(conversation, ConversationChangeEvent.Type.UNREAD_COUNT));
        }
    }

    @Override
    public ChatFragment getChatFragment() {
        return chatFragment;
    }

    public EditText getEditTextContent() {
        return mEditTextContent;
    }

    @Override
    protected void onBackAction() {
        // Installs the title back handler, which follows the same finish-or-jump rule as the back
        // key.
        setTitleLeftClickHandler(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeat clicks on the view for 1000 ms, so a double tap does not save the
                // draft and leave twice.
                ViewUtil.preventViewMultipleClick(v, 1000);
                processBeforeFinish();
                if (fromActivity.equals(MoreContactActivity.class.getName()) || fromActivity.equals(SearchContactActivity.class.getName())) {
                    finish();
                } else {
                    setResult(RESULT_OK);
                    backJump();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Closes the keyboard before the window goes away.
        InputMethodUtil.hideInput(this, mEditTextContent);
        super.finish();
    }

    /**
     * Hook for subclasses to change a text message before it is sent; empty here.
     */
    protected void textMessageInterceptor(AVIMTextMessage message) {

    }

    /**
     * Hook for subclasses to handle an AT_SIGN event; empty here.
     */
    protected void atSignMember(MessageOperationEvent messageOperationEvent) {
    }

    public void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For video capture, the path prepared in createMediaFile is used, or else the path
        // resolved from the returned Uri.
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                mTempFilePath = StringUtils.isEmpty(mTempFilePath) ? getPathByUri(data.getData()) : mTempFilePath;
                if (StringUtils.isNotEmpty(mTempFilePath)) {
                    final File video = new File(mTempFilePath);
                    // An existing file is wrapped as an mp4 CustomGallery and left in
                    // ImageResultProvider, where onResume finds it and sends it. A media-scan
                    // broadcast is also sent so the gallery lists the new file.
                    if (video.exists()) {
                        CustomGallery customGallery = new CustomGallery();
                        customGallery.setSdcardPath(mTempFilePath);
                        customGallery.setMp4(true);
                        ImageResultProvider.setImageResult(Collections.singletonList(customGallery));
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.parse("file://" + video.getAbsolutePath());
                        intent.setData(uri);
                        sendBroadcast(intent);
                    } else {
                        AxtDialogUtil.showErrorToastWithImage(getString(R.string.file_not_exit));
                    }
                } else {
                    AxtDialogUtil.showErrorToastWithImage(getString(R.string.file_not_exit));
                }
            }
        } else if (requestCode == TAGS_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                // The returned tag is appended with a trailing space, for example "#tag" becomes
                // "#tag ", and the cursor moves to the end.
                String tag = data.getStringExtra("TAG") + " ";
                mEditTextContent.getText().append(tag);
                mEditTextContent.setSelection(mEditTextContent.getText().length());
            }
        } else if (requestCode == FORWARD_MESSAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            // A successful forward scrolls to the newest message and shows a confirmation toast.
            chatFragment.scrollToBottom();
            DialogUtil.showToast(getString(R.string.forward_success));
        }
    }

    public String getPathByUri(Uri uri) {
        String imgPath;
        if (uri != null && "content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            imgPath = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        imgPath = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } else if (uri != null) {
            imgPath = uri.getPath();
        } else {
            imgPath = null;
        }
        return imgPath;
    }

    @Override
    protected void handleBundleData() {
        // Reads which screen opened this chat, so the back handlers can choose between finishing
        // and jumping home.
        String activityName = getIntent().getStringExtra(FROM);
        fromActivity = StringUtils.isNotEmpty(activityName) ? activityName : "";
    }

    protected void setMuted(boolean isMuted) {
        if (isMuted) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic size first. Unmuting clears all four drawables of the title.
            Drawable mute = getResources().getDrawable(R.drawable.icon_nomassage_gray1);
            mute.setBounds(0, 0, mute.getIntrinsicWidth(), mute.getIntrinsicHeight());
            lib_title_middle_text.setCompoundDrawables(null, null, mute, null);
        } else {
            lib_title_middle_text.setCompoundDrawables(null, null, null, null);
        }

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On a delete key-down, if TagsUtil.getTagStart returns an index other than the text
        // length, everything from that index to the end is removed in one press and the key is
        // consumed. For example, index 3 in a 9-character text removes 6 characters. Otherwise the
        // key returns false, and the normal single-character delete runs.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            String strAll = mEditTextContent.getText().toString();
            int i = TagsUtil.getTagStart(strAll);
            if (i != strAll.length()) {
                mEditTextContent.getText().delete(TagsUtil.getTagStart(strAll), strAll.length());
                mEditTextContent.setSelection(mEditTextContent.getText().length());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i picks the menu entry, and its "TEXT" resource id selects the action.
        Map<String, Integer> resMap = chatMenuIconAndTextList.get(i);
        Integer textId = resMap.get("TEXT");
        switch (textId) {
            case R.string.thumb://外部图片
                hideChatMenu();
                // Marks the conversation as waiting for a media result before opening the picker,
                // which allows up to 9 images with cropping off. KEY_TARGET carries this
                // activity's hashCode.
                if (axtImConversation != null) {
                    ImageResultProvider.setNeedResult(axtImConversation.getId());
                }
                getActivityJumper()
                        .add("KEY_MULTI_SELECT_LIMIT", 9)
                        .add("KEY_IS_CORP", false)
                        .add("KEY_IS_MULTI_SELECT", true)
                        .add("KEY_IS_CHAT", true)
                        .add("KEY_TARGET", String.valueOf(hashCode()))
                        .add("KEY_OPERATION_TYPE", 0)
                        .to(ImageControllerActivity.class)
                        .requestCode(1001)
                        .jump();
                break;
            case R.string.take_photo:
                // Opens the same image screen in capture mode (operation type 1) for a single
                // photo.
                hideChatMenu();
                getActivityJumper()
                        .add("KEY_IS_CORP", false)
                        .add("KEY_IS_MULTI_SELECT", false)
                        .add("KEY_OPERATION_TYPE", 1)
                        .add("KEY_TARGET", String.valueOf(hashCode()))
                        .to(ImageControllerActivity.class)
                        .requestCode(1001)
                        .jump();
                break;
            case R.string.video:
                // The camera is checked before starting capture. EXTRA_OUTPUT points at the new
                // file from createMediaFile, and the result comes back under
                // CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE.
                if (AxtUtil.isCameraCanUse()) {
                    if (axtImConversation != null) {
                        ImageResultProvider.setNeedResult(axtImConversation.getId());
                    }
                    Intent intentVideo = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
                    intentVideo.putExtra(MediaStore.EXTRA_OUTPUT, createMediaFile());
                    intentVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECOND);
                    startActivityForResult(intentVideo, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
                } else {
                    AxtDialogUtil.showErrorToastWithImage(getString(R.string.camera_using));
                }
                break;
            case R.string.record:
                hideChatMenu();
                // Shows the long-recording view in a bottom dialog, and each callback dismisses
                // that dialog.
                final LongRecordView longRecordView = new LongRecordView(this);
                final Dialog dialog = AxtDialogUtil.showCustomDialogFromBottom(longRecordView, this);
                longRecordView.setRecordCompleteOnClick(new LongRecordView.RecordCompleteOnClick() {
                    @Override
                    public void send(String filePath, int time) {
                        // The recorded time in milliseconds is rounded to whole seconds, so 2600
                        // becomes "3" and 2400 becomes "2".
                        AXTIMLongAudioMessage longAudioMessage = IMMessageUtils.getLongAudioMessage(filePath, String.valueOf(Math.round(time / 1000.0f)));
                        handler.sendMessage(longAudioMessage, chatFragment.getConversion());
                        chatFragment.addMessage(longAudioMessage);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void rerecording() {
                    }
                });
                break;
            case R.string.tag:
                // Opens the tag list; the chosen tag comes back through onActivityResult under
                // TAGS_ACTIVITY.
                getActivityJumper().to(TagsActivity.class).requestCode(TAGS_ACTIVITY).jump();
                break;
        }

    }
}
