/*
 * Builds and runs a full-screen popup for writing a comment, either typed or recorded as voice,
 * and fills list-row views with existing comments. showPostCommentControl inflates the layout and
 * creates a local RecordStatusManager that tracks the press-and-hold gesture and the hint state,
 * then wires the listeners. A finished comment becomes a CommentNeedToBeSentEvent. That event goes
 * to the SendComment callback when one is set, or else to the application event bus. The
 * broadcasts ACTION_WILL_COMMENT and ACTION_COMMENT_WILL_DISMISS tell other components how much
 * height the control takes and when it closes. The static commentTopY and animationDrawable are
 * shared by every popup opened in the process.
 */
package com.alvivel.axt.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.system.Os;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.view.PlayerButton;

import java.io.File;

/**
 * Instances hold only the optional send callback. Everything else is static or lives inside a
 * single call of showPostCommentControl.
 */
public class CommentUtil {

    public static final int RECORD_AT_REQUEST_CODE = 0x22;
    public static final String KEY_CHOOSE_FIGURE = "KEY_CHOOSE_FIGURE";
    public static final String KEY_STUDENTS = "KEY_STUDENTS";
    public static final String CLAZZ_ID = "CLAZZ_ID";
    /**
     * Each call of showPostCommentControl replaces this drawable, so startRecord and stopRecord
     * act on the amplitude animation of the most recently opened popup.
     */
    private static AnimationDrawable animationDrawable;

    /**
     * Top y of the comment layout on screen; only taken the first time a positive value arrives.
     */
    private static int commentTopY;

    /**
     * When this is null, finished comments are posted on the application event bus instead.
     */
    private SendComment sendComment;

    /**
     * Receives the finished event in place of the event bus.
     */
    public static interface SendComment {
        void sendComment(CommentNeedToBeSentEvent event);
    }

    /**
     * Called when the @ button is tapped. When no handler is passed, the button is hidden.
     */
    public static interface HandleJumpToAt {
        void jumpToAt();
    }

    public void setSendComment(SendComment sendComment) {
        this.sendComment = sendComment;
    }

    /**
     * Text comment row: the commenter name is wrapped in a coloured font tag, with one colour for
     * the parent client and another otherwise, and the comment text follows it. The whole string
     * is parsed by Html.fromHtml, and the voice player is hidden.
     */
    public static void drawTextCommentUI(Comment commentBean, TextView commentTextTV,
                                         TextView commentedAtTV, PlayerButton playerButton) {
        if (AxtApplication.isParentClient()) {
            commentTextTV.setText(Html.fromHtml("<font color=#3ca2c8>"
                    + commentBean.getCommenter() + ":</font> "
                    + commentBean.getCommentText()));
        } else {
            commentTextTV.setText(Html.fromHtml("<font color=#61a84e>"
                    + commentBean.getCommenter() + ":</font> "
                    + commentBean.getCommentText()));
        }
        playerButton.setVisibility(View.GONE);
        commentedAtTV.setText(commentBean.getCommentedAt());
    }

    /**
     * Voice comment row: only the coloured name is shown as text. The player button is made
     * visible and given the comment's voice resource.
     */
    public static void drawVoiceCommentUI(Comment commentBean, TextView commentTextTV,
                                          TextView commentedAtTV, PlayerButton playerButton) {
        if (AxtApplication.isParentClient()) {
            commentTextTV.setText(Html.fromHtml("<font color=#3ca2c8>"
                    + commentBean.getCommenter() + ":" + "</font> "));
        } else {
            commentTextTV.setText(Html.fromHtml("<font color=#61a84e>"
                    + commentBean.getCommenter() + ":" + "</font> "));
        }
        playerButton.setVisibility(View.VISIBLE);
        playerButton.setAXTResource(commentBean.getCommentVoiceResource());
        commentedAtTV.setText(commentBean.getCommentedAt());
    }

    /**
     * Tells listeners that the comment control is showing and how many pixels it covers from the
     * bottom of the screen. The "y" extra is AxtUtil.commentLayoutHeight when
     * isFirstPopUpWithInputmethod is true. Otherwise it is screen height minus the cached top
     * minus the status bar, e.g. 1920 − 1200 − 75 = 645 px.
     */
    private static void sendShowBroadCast(Context context, int y, int position,
                                          boolean isFirstPopUpWithInputmethod, boolean fromVoiceToText, boolean isFromeSendShowBroadCastFormKeyboard) {
        // The value passed as 0 by the mode switches and the −10 sent when no location is read
        // cannot replace a cached positive top.
        if (commentTopY <= 0) {
            commentTopY = y;
        }
        Log.e("+++++y+++++", commentTopY + "");

        Intent intent = new Intent("ACTION_WILL_COMMENT");
        if (isFirstPopUpWithInputmethod) {
            intent.putExtra("y", AxtUtil.commentLayoutHeight);
        } else {
            // The height is derived from commentTopY, not from the y argument, so it depends on
            // whichever positive value arrived first in the process.
            intent.putExtra("y", Device.getScreenHeightPx()
                    - commentTopY - getStatusBarHeight(context));
        }
        if (fromVoiceToText) {
            intent.putExtra("ACTION_FROM_VOICE_TO_TEXT", true);
        }

        if (isFromeSendShowBroadCastFormKeyboard) {
            intent.putExtra("ACTION_FIRST_SHOW", true);
        }
        // Listeners receive a one-based position: index 4 is sent as 5.
        intent.putExtra("POSOTION", position + 1);
        context.sendBroadcast(intent);
    }

    private static void sendDismissBroadCast(Context context) {
        Intent intent = new Intent("ACTION_COMMENT_WILL_DISMISS");
        context.sendBroadcast(intent);
    }

    /**
     * Looks up the platform dimension named status_bar_height. It returns 0 when the identifier is
     * not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Plain comment, neither a reply nor an @, with no reply target. The @ button is wired to
     * handleJumpToAt.
     */
    public void showPostCommentControl(final View anchor,
                                       final int position, Object targetStamp,
                                       final HandleJumpToAt handleJumpToAt) {
        showPostCommentControl(anchor, false, null, false, position,
                targetStamp, handleJumpToAt);
    }

    /**
     * Same as the overload above, but with no jump handler, so the @ button is hidden.
     */
    public void showPostCommentControl(final View anchor,
                                       final int position, Object targetStamp) {
        showPostCommentControl(anchor, false, null, false, position,
                targetStamp, null);
    }

    /**
     * Builds the popup and shows it centred over anchor's window, starting in keyboard mode. The
     * soft keyboard is requested after 100 ms, and the show broadcast with the panel's screen top
     * is sent after 500 ms, once layout has happened. Any exception during setup is only printed,
     * so the popup may not appear. On a teacher client, replyComment must be non-null whenever
     * isReplyOrAT is true.
     */
    public void showPostCommentControl(final View anchor,
                                       final boolean isReplyOrAT, final Comment replyComment,
                                       final boolean isQuitClazzComment, final int position,
                                       final Object targetStamp, final HandleJumpToAt handleJumpToAt) {
        // The application context, not anchor's context, is used for inflation, strings and
        // broadcasts.
        final Context context = CommonApplication.getContext();
        try {
            final PopupWindow pw = new PopupWindow(context);
            LinearLayout parentLayout = new LinearLayout(context);
            LinearLayout postCommentControlLayout = (LinearLayout) View.inflate(context, R.layout.control_post_comment, null);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;

            // The wrapper LinearLayout becomes the popup's content view, and the inflated control
            // fills it.
            parentLayout.addView(postCommentControlLayout, params);
            parentLayout.setGravity(Gravity.CENTER);
            RelativeLayout top_area_layout = (RelativeLayout) postCommentControlLayout.findViewById(R.id.top_area_layout);
            final LinearLayout voice_layout = (LinearLayout) postCommentControlLayout.findViewById(R.id.voice_layout);
            final LinearLayout keyboard_layout = (LinearLayout) postCommentControlLayout.findViewById(R.id.keyboard_layout);
            TextView switch_to_keyboard = (TextView) postCommentControlLayout.findViewById(R.id.switch_to_keyboard);
            TextView switch_to_voice = (TextView) postCommentControlLayout.findViewById(R.id.switch_to_voice);
            TextView voice_button = (TextView) postCommentControlLayout.findViewById(R.id.voice_button);
            final EditText comment_text = (EditText) postCommentControlLayout.findViewById(R.id.comment_text);
            TextView send_comment = (TextView) postCommentControlLayout.findViewById(R.id.send_comment);
            TextView voice_record_hint = (TextView) postCommentControlLayout.findViewById(R.id.voice_record_hint);
            final ImageView voice_record_amplitude = (ImageView) postCommentControlLayout.findViewById(R.id.voice_record_amplitude);

            voice_record_amplitude.setImageResource(R.drawable.voice_record_anim);
            // The cast requires voice_record_anim to inflate to an AnimationDrawable. The drawable
            // is kept statically for startRecord and stopRecord.
            animationDrawable = (AnimationDrawable) voice_record_amplitude.getDrawable();

            // Local class holding the recording state for one popup: whether recording is running,
            // when it started, which hint is shown and the target file. It captures position,
            // targetStamp, replyComment and the flags of the enclosing call for setDataToEvent.
            class RecordStatusManager {

                boolean isRecording;
                Resources resource = CommonApplication.getContext().getResources();
                /**
                 * The file name is fixed when the popup is created. Every recording made in the
                 * same popup therefore writes to the same path.
                 */
                String recordedFilePath = CommonApplication.getAppDataPath() + File.separator
                        + "temp_voice_comment_" + AxtDateTimeUtils.getNowWithTimeStr() + ".amr";
                String press_to_record = resource.getString(R.string.comment_control_press_to_record);
                String loose_to_send = resource.getString(R.string.comment_control_loose_to_send);
                int textColorOnPress = resource.getColor(R.color.white);
                int textColor = resource.getColor(R.color.text);
                long voiceDurationMs = 0;
                long maxRecordDuration = AudioUtil.getInstance().getMaxRecordDuration();
                Rect voice_button_rect = new Rect();
                String record_duration_hint = resource.getString(R.string.comment_control_record_duration_hint);
                String max_duration_reached = resource.getString(R.string.comment_control_max_duration_reached);

                RecordHintType currentHintType = RecordHintType.none;

                /**
                 * A release less than tooShortValve (2 s) after the press shows the too-short hint
                 * instead of posting. The ticker clears that hint once tooShortHintDuration
                 * (another 2 s) has passed since tooShortHintTimestamp.
                 */
                long tooShortHintTimestamp = 0;
                long tooShortValve = 2 * 1000;
                long tooShortHintDuration = 2 * 1000;

                PopupWindow window;
                TextView voice_button;
                TextView voice_record_hint;
                View voice_record_amplitude;

                RecordStatusManager(PopupWindow window, View top_area_layout, TextView voice_button,
                                    final TextView voice_record_hint, View voice_record_amplitude, View voice_layout) {
                    this.window = window;
                    this.voice_button = voice_button;
                    this.voice_record_hint = voice_record_hint;
                    this.voice_record_amplitude = voice_record_amplitude;
                    // Starts a 500 ms ticker on the hint view that re-posts itself on every run.
                    // Each tick clears an expired too-short hint and, while in releaseToPost,
                    // updates the elapsed/max text. For example, 7,400 ms elapsed with a 60,000 ms
                    // maximum fills the template with 7 and 60.
                    voice_record_hint.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (currentHintType == RecordHintType.tooShortVoice &&
                                    SystemClock.elapsedRealtime() - tooShortHintTimestamp > tooShortHintDuration) {
                                setHintType(RecordHintType.none);
                            }
                            if (currentHintType == RecordHintType.releaseToPost) {
                                long duration = SystemClock.elapsedRealtime() - voiceDurationMs;
                                // At the limit the duration is clamped, the recording is stopped
                                // and posted, and the limit message is then written into the hint
                                // view. That happens after postVoiceComment, which dismisses the
                                // popup when the file is large enough.
                                if (duration > maxRecordDuration) {
                                    duration = maxRecordDuration;

                                    String content = max_duration_reached
                                            + record_duration_hint.replace("{currentDuration}", String.valueOf(duration / 1000))
                                            .replace("{maxDuration}", String.valueOf(maxRecordDuration / 1000));
                                    setHintType(RecordHintType.none);
                                    stopRecord();
                                    postVoiceComment(duration);
                                    voice_record_hint.setText(content);
                                } else {
                                    voice_record_hint.setText(record_duration_hint.replace
                                            ("{currentDuration}", String.valueOf(duration / 1000))
                                            .replace("{maxDuration}", String.valueOf(maxRecordDuration / 1000)));
                                }
                            }
                            AudioUtil.getInstance().getRecorderAmplitudeLevel(100);
                            voice_record_hint.postDelayed(this, 500);
                        }
                    }, 500);
                }

                /**
                 * Handles the press-and-hold gesture using the event's x/y against the button's
                 * global visible rectangle. A down inside the rectangle starts recording. A move
                 * above the cancel line switches to the cancel hint. An up stops recording and
                 * then discards, shows the too-short hint, or posts. A cancel only stops.
                 */
                void fingerMove(MotionEvent event) {
                    voice_button.getGlobalVisibleRect(voice_button_rect);
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Recording starts only if the down lands inside the button. A down
                            // elsewhere leaves isRecording false, so the rest of the gesture is
                            // ignored.
                            if (voice_button_rect.contains(x, y)) {
                                isRecording = true;
                                voiceDurationMs = SystemClock.elapsedRealtime();
                                setHintType(RecordHintType.releaseToPost);
                                startRecord();
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            // An up with no matching recording down is ignored.
                            if (!isRecording) return;
                            setHintType(RecordHintType.none);
                            stopRecord();
                            // A release in the cancel area only stops recording; nothing is
                            // posted.
                            if (!isInCancelArea(voice_button_rect, x, y)) {
                                if (SystemClock.elapsedRealtime() - voiceDurationMs < tooShortValve) {
                                    setHintType(RecordHintType.tooShortVoice);
                                } else {
                                    postVoiceComment(SystemClock.elapsedRealtime() - voiceDurationMs);
                                }
                            }
                            isRecording = false;
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            if (!isRecording) return;
                            setHintType(RecordHintType.none);
                            stopRecord();
                            isRecording = false;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            if (!isRecording) return;
                            if (isInCancelArea(voice_button_rect, x, y)) {
                                setHintType(RecordHintType.releaseToCancel);
                            } else {
                                setHintType(RecordHintType.releaseToPost);
                            }
                            break;
                    }
                }

                void startRecord() {
                    AudioUtil.getInstance().recordStart(recordedFilePath);
                    animationDrawable.start();
                }

                void stopRecord() {
                    AudioUtil.getInstance().recordStop();
                    animationDrawable.stop();
                }

                /**
                 * The cancel area is everything more than 70 dp above the button's top edge. For
                 * example, with top 1500 px and 70 dp = 210 px at density 3, any y below 1290
                 * cancels.
                 */
                boolean isInCancelArea(Rect rect, int x, int y) {
                    if (rect == null) {
                        return false;
                    }
                    return rect.top - UnitUtil.dip2px(70) > y;
                }

                /**
                 * Sets the button's text, text colour and background, plus the hint view's
                 * visibility, text and background level, for each state. The level is 0 for post,
                 * 1 for cancel and 2 for too short. currentHintType is what the ticker reads to
                 * decide what to update.
                 */
                void setHintType(RecordHintType type) {

                    int recordingShape = AxtApplication.isParentClient()
                            ? R.drawable.rectangle_border_1px_gray_round_5dip_blue
                            : R.drawable.rectangle_border_1px_gray_round_5dip_gray;

                    RecordHintType nowType = type;
                    switch (type) {
                        case releaseToPost: {
                            // The level is applied to the current background, and
                            // setBackgroundResource then installs a new drawable.
                            voice_button.getBackground().setLevel(1);
                            voice_button.setText(loose_to_send);
                            voice_button.setTextColor(textColorOnPress);
                            voice_button.setBackgroundResource(recordingShape);
                            voice_record_hint.setVisibility(View.VISIBLE);
                            voice_record_hint.getBackground().setLevel(0);
                            voice_record_amplitude.setVisibility(View.VISIBLE);
                            break;
                        }
                        case releaseToCancel: {
                            voice_button.getBackground().setLevel(0);
                            voice_button.setText(press_to_record);
                            voice_button.setTextColor(textColor);
                            voice_button.setBackgroundResource(R.drawable.rectangle_border_1px_gray_round_5dip_white);
                            voice_record_hint.setVisibility(View.VISIBLE);
                            voice_record_hint.getBackground().setLevel(1);
                            voice_record_hint.setText("");
                            voice_record_amplitude.setVisibility(View.GONE);
                            break;
                        }
                        case tooShortVoice: {
                            // This timestamp lets the ticker switch the hint back to none after 2
                            // s.
                            tooShortHintTimestamp = SystemClock.elapsedRealtime();
                            voice_button.getBackground().setLevel(0);
                            voice_button.setText(press_to_record);
                            voice_button.setTextColor(textColor);
                            voice_button.setBackgroundResource(R.drawable.rectangle_border_1px_gray_round_5dip_white);
                            voice_record_hint.setVisibility(View.VISIBLE);
                            voice_record_hint.getBackground().setLevel(2);
                            voice_record_hint.setText("");
                            voice_record_amplitude.setVisibility(View.GONE);
                            break;
                        }
                        default: {
                            voice_button.getBackground().setLevel(0);
                            voice_button.setText(press_to_record);
                            voice_button.setTextColor(textColor);
                            voice_button.setBackgroundResource(R.drawable.rectangle_border_1px_gray_round_5dip_white);
                            voice_record_hint.setVisibility(View.GONE);
                            voice_record_hint.getBackground().setLevel(0);
                            voice_record_hint.setText("");
                            voice_record_amplitude.setVisibility(View.GONE);
                            break;
                        }
                    }
                    currentHintType = nowType;
                }

                /**
                 * Unicode emojis are replaced through EmojiMapUtil before sending. The event goes
                 * to the callback or the bus, and then the popup closes.
                 */
                void postTextComment(String commentContent) {
                    CommentNeedToBeSentEvent event = new CommentNeedToBeSentEvent();
                    event.setVoice(false);
                    event.setText(EmojiMapUtil.replaceUnicodeEmojis(commentContent));
                    setDataToEvent(event);
                    if (sendComment == null) {
                        CommonApplication.getEventBus().post(event);
                    } else {
                        sendComment.sendComment(event);
                    }
                    // Closing the popup sends ACTION_COMMENT_WILL_DISMISS through its dismiss
                    // listener.
                    window.dismiss();
                }

                /**
                 * The duration is reported in whole seconds, e.g. 2,900 ms becomes 2. An existing
                 * file under 2,048 bytes counts as a failed recording: only a toast is shown and
                 * the popup stays open. A file that does not exist is still sent.
                 */
                void postVoiceComment(long voiceDurationMs) {
                    CommentNeedToBeSentEvent event = new CommentNeedToBeSentEvent();
                    event.setVoice(true);
                    setDataToEvent(event);
                    event.setVoiceDurationInSeconds(voiceDurationMs / 1000);
                    event.setVoicePath(recordedFilePath);
                    File file = new File(recordedFilePath);
                    if (file.exists() && file.length() < 1024 * 2) {
                        DialogUtil.showToast(context.getString(R.string.error_message_record_audio_failed));
                    } else {
                        if (sendComment == null) {
                            CommonApplication.getEventBus().post(event);
                        } else {
                            sendComment.sendComment(event);
                        }
                        window.dismiss();
                        stopRecord();
                    }
                }

                /**
                 * Copies the enclosing call's position, target, reply comment and flags onto the
                 * event so the receiver knows what the comment belongs to.
                 */
                private void setDataToEvent(CommentNeedToBeSentEvent event) {
                    event.setPosition(position);
                    event.setTargetStamp(targetStamp);
                    event.setReplayComment(replyComment);
                    event.setQuitClazzComment(isQuitClazzComment);
                    event.setReplyOrAt(isReplyOrAT);
                }
            }

            final RecordStatusManager recordStatusManager = new RecordStatusManager(pw, top_area_layout,
                    voice_button, voice_record_hint, voice_record_amplitude, voice_layout);

            ImageButton ib_txt_at = (ImageButton) postCommentControlLayout.findViewById(R.id.icon_text_at);
            // The @ click listener calls handleJumpToAt without a null check, so the button is
            // only made visible when a handler exists.
            if (handleJumpToAt == null) {
                ViewUtil.setGone(ib_txt_at);
            } else {
                ViewUtil.setVisible(ib_txt_at);
            }
            // A reply hint is set only on teacher clients. On other clients a reply keeps the
            // layout's own hint.
            if (isReplyOrAT) {
                if (AxtApplication.isTeacherClient()) {
                    if (replyComment.getCommenter() != null && !isQuitClazzComment) {
                        comment_text.setHint(context.getString(R.string.reply) + replyComment.getDisplayCommenterName());
                    } else {
                        comment_text.setHint(context.getString(R.string.please_add_comment));
                    }
                }
            } else {
                comment_text.setHint(context.getString(R.string.please_add_comment));
            }

            keyboard_layout.setVisibility(View.VISIBLE);
            voice_layout.setVisibility(View.GONE);
            // AxtUtil.getLayoutHeight is called on whichever panel becomes visible, here and in
            // both switch listeners.
            AxtUtil.getLayoutHeight(keyboard_layout);
            recordStatusManager.setHintType(RecordHintType.none);

            /** 点击评论区域以外关闭评论框以及键盘 */
            top_area_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Os.getInputMethodManager().hideSoftInputFromWindow(comment_text.getWindowToken(), 0);
                    pw.dismiss();
                }
            });

            // Enter on key-up sends non-empty text and consumes the event. Empty text, or the
            // key-down, returns false so normal handling continues.
            comment_text.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (Validator.isEmpty(comment_text.getText().toString())) {
                                return false;
                            }
                            Os.getInputMethodManager().hideSoftInputFromWindow(comment_text.getWindowToken(), 0);
                            recordStatusManager.postTextComment(comment_text.getText().toString());
                            return true;
                        }
                    }
                    return false;
                }
            });

            // Switching to voice stops any playback and hides the keyboard. The broadcast sets
            // isFirstPopUpWithInputmethod, so the height extra is AxtUtil.commentLayoutHeight.
            switch_to_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboard_layout.setVisibility(View.GONE);
                    voice_layout.setVisibility(View.VISIBLE);
                    AudioUtil.getInstance().playStop();
                    AxtUtil.getLayoutHeight(voice_layout);
                    recordStatusManager.setHintType(RecordHintType.none);
                    Os.getInputMethodManager().hideSoftInputFromWindow(comment_text.getWindowToken(), 0);
                    sendShowBroadCast(context, 0, position, true, false, false);
                }
            });

            // Switching back to the keyboard sets fromVoiceToText, so listeners can tell a return
            // from voice mode. The height comes from the cached commentTopY.
            switch_to_keyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboard_layout.setVisibility(View.VISIBLE);
                    voice_layout.setVisibility(View.GONE);
                    AxtUtil.getLayoutHeight(keyboard_layout);
                    recordStatusManager.setHintType(RecordHintType.none);
                    comment_text.requestFocus();
                    Os.getInputMethodManager().showSoftInput(comment_text, 0);
                    sendShowBroadCast(context, 0, position, false, true, false);
                }
            });

            send_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeat taps are throttled for 1 s before the empty check, so an empty tap
                    // still starts the throttle.
                    ViewUtil.preventViewMultipleClick(v, 1000);
                    if (Validator.isEmpty(comment_text.getText().toString())) {
                        return;
                    }
                    Os.getInputMethodManager().hideSoftInputFromWindow(comment_text.getWindowToken(), 0);
                    recordStatusManager.postTextComment(comment_text.getText().toString());
                }
            });

            ib_txt_at.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleJumpToAt.jumpToAt();
                    // The dismiss listener sends the dismiss broadcast.
                    pw.dismiss();
                }
            });

            /** 录音手势处理 */
            pw.setTouchInterceptor(new View.OnTouchListener() {

                long lastTimeOfDownEvent = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (keyboard_layout.getVisibility() == View.VISIBLE) {
                        return false;
                    }

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (SystemClock.elapsedRealtime() - lastTimeOfDownEvent < 500) {
                            return false;
                        } else {
                            lastTimeOfDownEvent = SystemClock.elapsedRealtime();
                        }
                    }
                    recordStatusManager.fingerMove(event);
                    return false;
                }
            });

            // Every dismissal stops a recording that is still running, then sends the dismiss
            // broadcast. That covers outside tap, @ jump, a sent comment, or the platform closing
            // the popup.
            pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (recordStatusManager.isRecording) {
                        recordStatusManager.isRecording = false;
                        recordStatusManager.stopRecord();
                    }
                    sendDismissBroadCast(context);
                }
            });

            // Focusable together with INPUT_METHOD_NEEDED lets the EditText receive the soft
            // keyboard. SOFT_INPUT_ADJUST_RESIZE lets the full-screen content resize around it.
            pw.setOutsideTouchable(false);
            pw.setFocusable(true);
            pw.setWidth(LayoutParams.MATCH_PARENT);
            pw.setHeight(LayoutParams.MATCH_PARENT);
            pw.setContentView(parentLayout);
            pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pw.showAtLocation(anchor, Gravity.CENTER, 0, 0);

            // The keyboard is requested after 100 ms, once the popup window has been attached.
            comment_text.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Os.getInputMethodManager().showSoftInput(comment_text, 0);
                }
            }, 100);

            // After 500 ms, reads the visible panel's screen top while the popup and input method
            // are active. Otherwise location stays {0, 0} and −10 is passed, which cannot replace
            // a cached positive top.
            comment_text.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    if (pw.isShowing() && Os.getInputMethodManager().isActive()) {
                        if (keyboard_layout.getVisibility() == View.VISIBLE) {
                            keyboard_layout.getLocationOnScreen(location);
                        } else {
                            voice_layout.getLocationOnScreen(location);
                        }
                    }
                    sendShowBroadCast(context, location[1] - 10,
                            position, false, false, true);
                }
            }, 500);


        } catch (Exception e) {
            // Setup failures are only logged, and no broadcast is sent.
            e.printStackTrace();
        }
    }

    /**
     * releaseToPost applies while the finger is held below the cancel line, releaseToCancel above
     * it, tooShortVoice after a release under 2 s, and none hides the hint.
     */
    enum RecordHintType {
        none, releaseToCancel, releaseToPost, tooShortVoice
    }
}
