/*
 * Screen for viewing and editing a class record that has not been published yet. It shows the
 * record's date, time, duration, title, description, attendance counts, photos and voices, and
 * lets the user edit fields, save, publish or delete. Each action gets a ClazzRecordHelper from
 * getHelper under an event-name constant. The reply arrives at the @OnEvent method with the same
 * name, which either returns the record to the caller or passes it to conflictHandler.
 * conflictHandler either shows conflict hints and dialogs or sends the request again. Photo picker
 * and photo removal replies arrive through the two event-bus subscribers registered in onCreate.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.IHelper;
import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.TextEditorWithoutCommitActivity;
import com.alvivel.axt.ext.app.data.local.ClazzRecordManager;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.lib.image.Delete_image_response;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.model.AttendenceRecord;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzRecord.ClazzRecordStatus;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.ClazzRecordHelper;
import com.alvivel.axt.view.MyGridView;
import com.alvivel.axt.event.common.EventStatus;
import com.google.common.base.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The record being edited is read and replaced through the inherited getClazzRecord and
 * setClazzRecord, so every handler works on whatever record the last server reply stored.
 */
public class ClazzRecordDetailUnPublishedActivity extends BaseEditRecordActivity<ClazzRecordHelper> {

    @BindView(R.id.clazz_start_date_layout)
    LinearLayout clazz_start_date_layout;
    @BindView(R.id.clazz_start_week)
    TextView clazz_start_week;
    @BindView(R.id.clazz_start_date)
    TextView clazz_start_date;

    @BindView(R.id.clazz_start_time_layout)
    LinearLayout clazz_start_time_layout;
    @BindView(R.id.clazz_start_time)
    TextView clazz_start_time;

    @BindView(R.id.clazz_during_time_layout)
    LinearLayout clazz_during_time_layout;
    @BindView(R.id.clazz_during_time)
    TextView clazz_during_time;

    @BindView(R.id.clazz_title_layout)
    LinearLayout clazz_title_layout;
    @BindView(R.id.clazz_title)
    TextView clazz_title;

    @BindView(R.id.title_notice)
    TextView title_notice;
    @BindView(R.id.add_voice_notice)
    TextView add_voice_notice;
    @BindView(R.id.add_picture_notice)
    TextView add_picture_notice;
    @BindView(R.id.describe_notice)
    TextView describe_notice;
    /** 以下两个为冲突提示 */
    @BindView(R.id.conflict_title)
    TextView conflict_title;
    @BindView(R.id.conflict_describe)
    TextView conflict_describe;

    @BindView(R.id.clazz_sign_in_layout)
    LinearLayout clazz_sign_in_layout;
    @BindView(R.id.clazz_sign_in)
    TextView clazz_sign_in;
    @BindView(R.id.clazz_sign_out)
    TextView clazz_sign_out;

    @BindView(R.id.clazz_describe_layout)
    LinearLayout clazz_describe_layout;
    @BindView(R.id.clazz_describe)
    TextView clazz_describe;

    @BindView(R.id.clazz_detail_delete_layout)
    LinearLayout clazz_detail_delete_layout;
    @BindView(R.id.clazz_publish_layout)
    LinearLayout clazz_publish_layout;

    @BindView(R.id.clazz_record_photo_gridview)
    MyGridView clazz_record_photo_gridview;

    @BindView(R.id.clazz_record_voice_gridview)
    MyGridView clazz_record_voice_gridview;
    /**
     * Passed to each new ClazzRecordVoiceAdapter, and clicking it opens SoundRecordingActivity to
     * record a voice.
     */
    @BindView(R.id.unpublish_add_voice_layout)
    LinearLayout unpublish_add_voice_layout;

    /**
     * Made visible only by showConflict when the record is in conflict; tapping it opens the
     * conflict detail screen.
     */
    @BindView(R.id.hint_layout)
    LinearLayout hint_layout;
    @BindView(R.id.hint_text)
    TextView hint_text;
    @BindView(R.id.text_detail)
    TextView text_detail;
    @BindView(R.id.close_hint_btn)
    ImageView close_hint_btn;

    /**
     * Exactly one of bottom_layout and bottom_layout_scroll is visible at a time, and
     * checkScrollView picks which; the publish and delete click handlers are bound to the ids in
     * both.
     */
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.bottom_layout_scroll)
    LinearLayout bottom_layout_scroll;
    @BindView(R.id.unpublish_scroll_linearlayout)
    LinearLayout unpublish_scroll_linearlayout;
    @BindView(R.id.unpublish_scroll)
    ScrollView unpublish_scroll;
    @BindView(R.id.unpublish_relative_layout)
    RelativeLayout unpublish_relative_layout;

    /**
     * Cached copy of the record, reassigned in refresh and onActivityResult; checkdate and the
     * attendance click read it, while most other code calls getClazzRecord directly.
     */
    private ClazzRecord clazzRecord;
    /**
     * The same list is cleared and refilled by showImage and given to the photo adapter; it is
     * sent to ImageViewActivity as a Serializable, which works because it is an ArrayList.
     */
    private List<Resource> photos = new ArrayList<Resource>();
    /**
     * Replaced on every showImage call; the grid click listener reads this field, so it always
     * sees the newest adapter.
     */
    private ClazzRecordPhotoAdapter mAdapter;
    private List<Resource> voices = new ArrayList<Resource>();
    /**
     * Request code for both text editors, and also the code finish passes to setRecordBackResult.
     */
    public static final int REQUEST_COURSE_CODE = 1;
    public static final String CLAZZ_RECORD = "CLAZZ_RECORD";
    public static final String KEY_START_AT = "KEY_START_AT";
    public static final String TITLE = "TITLE";
    public static final String STARTED_AT = "STARTED_AT";
    public static final String DURATION = "DURATION";
    public static final String DESC = "DESC";
    public static final String PHOTOS = "PHOTOS";
    public static final String COMMENT_VOICE = "COMMENT_VOICE";
    public static final String LOCK_VERSION = "LOCK_VERSION";
    public static final String ATTENDED_STUDENTS = "ATTENDED_STUDENTS";
    public static final String DELETE_RECORD = "delete_record";
    public static final String PUBLISH_RECORD = "publish_record";
    public static final String PUBLISH_RECORD_FAILED = "publish_record_failed";
    public static final String PUBLISH_RECORD_REVERT = "publish_record_revert";
    public static final String MODIFY_RECORD = "modify_record";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lib_title_middle_text.setText(getString(R.string.clazz_record_detail));
        setContentView(R.layout.activity_clazz_record_unpublished);
        ButterKnife.bind(this);

        lib_title_left_text.setVisibility(View.VISIBLE);
        lib_title_left_text.setText(getText(R.string.clazz_tab_return_button_text));
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_icon.setVisibility(View.GONE);
        lib_title_right_text.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(getString(R.string.save));

        title_notice.setVisibility(View.GONE);
        add_picture_notice.setVisibility(View.GONE);
        // Runs after ButterKnife.bind because refresh writes into the bound views.
        refresh();
        setTitle(R.string.clazz_record_detail);
        setTitleRight(R.string.save);
        // Both subscribers get this activity as their life argument; image create and delete
        // replies update the record and redraw the photo grid.
        CommonApplication.getEventBus().register(new CreateImageResponseSubscriber(this));
        CommonApplication.getEventBus().register(new DeleteImageResponseSubscriber(this));
    }

    /**
     * Sends the current record to the server; the reply comes back to modifyRecord. clickSave and
     * the fallback branch of conflictHandler call it.
     */
    private void requestModify() {
        ClazzRecordHelper modifyRecordEvent = getHelper(MODIFY_RECORD);
        modifyRecordEvent.updateRemote(getClazzRecord());
    }

    /**
     * Checks the reply in order: still a draft, finish with it; deleted, store it and return an
     * error result; clean (no conflict, not published, no compare result), save it locally and
     * finish; anything else, pass to conflictHandler with UNUPLOAD. A null reply only hides the
     * progress dialog.
     */
    @OnEvent(MODIFY_RECORD)
    public void modifyRecord(ClazzRecord event) {
        hideProgressDialog();
        if (event != null) {
            if (event.isUpdateDraft()) {
                finishReturnBack(event);
                return;
            }
            if (event.isDeleted()) {
                setClazzRecord(event);
                activityResultErrorBack();
                return;
            }
            if (!event.isConflict() && !event.isPublished() && !event.hasCompareResult()) {
                // The local ClazzRecordManager copy is written only in the clean case; conflicting
                // replies are not stored locally here.
                ClazzRecordManager.getInstance().createOrUpdate(event);
                finishReturnBack(event);
            } else {
                conflictHandler(event, ClazzRecordStatus.UNUPLOAD);
            }
        }
    }

    /**
     * Decides whether the action buttons sit in a fixed bar or at the end of the scrolled content.
     * Example: display height 1920, title 150, bar 200 gives a limit of 1570; content measured at
     * 1200 shows the fixed bar, content at 1800 shows the in-scroll buttons.
     */
    void checkScrollView() {
        WindowManager systemService = getWindowManager();
        // Uses the full default display height, not the activity's window height.
        int height = systemService.getDefaultDisplay().getHeight();
        // The width is fixed to the display so wrapped text is counted; the UNSPECIFIED height spec
        // measures each view at its natural height, regardless of the current bar choice.
        int w = View.MeasureSpec.makeMeasureSpec(systemService.getDefaultDisplay().getWidth(),
                View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        unpublish_scroll_linearlayout.measure(w, h);
        lib_title_layout.measure(w, h);
        bottom_layout.measure(w, h);
        int scoll_height = unpublish_scroll_linearlayout.getMeasuredHeight();
        int title_layout_height = lib_title_layout.getMeasuredHeight();
        int bottom_layout_height = bottom_layout.getMeasuredHeight();
        // The comparison is strict, so content exactly as tall as the free space gets the
        // in-scroll buttons.
        if (scoll_height < (height - title_layout_height - bottom_layout_height)) {
            bottom_layout.setVisibility(View.VISIBLE);
            bottom_layout_scroll.setVisibility(View.GONE);
        } else {
            bottom_layout.setVisibility(View.GONE);
            bottom_layout_scroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Conflict hints are only switched on here, and only when the record is in conflict; photos
     * and voices are redrawn in every case.
     */
    void showConflict(final ClazzRecord record) {
        if (record.isConflict()) {
            showConflictDesc(record);
            showConflictTtile(record);
            hint_layout.setVisibility(View.VISIBLE);
            hint_text.setText(getString(R.string.unpublish_conflict_notice));
            close_hint_btn.setBackgroundResource(R.drawable.icon_right_row_white);
            hint_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bd = new Bundle();
                    // The conflict screen gets only the record id under KEY_RECORD_ID, not the
                    // record object.
                    bd.putString("KEY_RECORD_ID", record.getId());
                    jumpWithBundle(ClazzRecordConflictDetailActivity.class, bd);
                }
            });
        }
        showImage(record);
        showVoice(record);
    }

    /**
     * Without a network connection it only shows a toast: no request is sent and no progress
     * dialog opens. Otherwise failures are reported under PUBLISH_RECORD_FAILED, and a
     * non-cancelable progress dialog stays up until a reply handler hides it.
     */
    private void requestPublish() {
        if (!Device.isNetworkConnected()) {
            DialogUtil.showToast(getString(R.string.loading_error_from_net));
        } else {
            ClazzRecordHelper publishRecordEvent = getHelper(PUBLISH_RECORD);
            publishRecordEvent.setErrorCallbackEvent(PUBLISH_RECORD_FAILED);
            publishRecordEvent.publish(getClazzRecord());
            showProgressDialogNotCancelable("");
        }
    }

    /**
     * A reply that is still a draft or modified-and-unsynced is treated as a network failure.
     * After the user presses OK, the record's status is set back and it is saved through
     * PUBLISH_RECORD_REVERT. Any other reply counts as success only if both the local record and
     * the reply are published and the resource counts are valid; all remaining cases go to
     * conflictHandler with PUBLISHED.
     */
    @OnEvent(PUBLISH_RECORD)
    public void publishRecord(final ClazzRecord event) {
        if (event.isUpdateDraft() || event.isModifiedAndUnsynced()) {
            DialogUtil.showAlert(null, getString(R.string.loading_error_from_net), getString(R.string.ok),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // If the local store says the record has changes that were never
                            // uploaded, it is marked modified-and-unsynced; otherwise it goes back
                            // to plain unpublished.
                            if(ClazzRecordManager.getInstance().isClazzRecordChangedAndUnuploaded(event)) {
                                event.setModifiedAndUnsynced();
                            } else {
                                event.setUnPublished();
                            }
                            ClazzRecordHelper saveRecordEvent = getHelper(PUBLISH_RECORD_REVERT);
                            saveRecordEvent.saveRecord(event);
                        }
                    });
        } else {
            // getClazzRecord() is the record held locally, not the reply, so both must report
            // published before the screen closes with success.
            if (getClazzRecord().isPublished() && event.isPublished() && event.validResourceSize()) {
                finishReturnBack(event);
            } else {
                conflictHandler(event, ClazzRecordStatus.PUBLISHED);
            }
        }
    }

    /**
     * Called once the reverted record has been saved: it stores that record and returns to the
     * caller with an error result.
     */
    @OnEvent(PUBLISH_RECORD_REVERT)
    public void publishRecordRevert(final ClazzRecord event) {
        setClazzRecord(event);
        activityResultErrorBack();
    }

    /**
     * The server reply arrives at deleteRecord(ClazzRecord); network errors for this request go to
     * networkErrorHandler, which only shows a toast.
     */
    private void requestDelete() {
        ClazzRecordHelper deleteRecordEvent = getHelper(DELETE_RECORD);
        deleteRecordEvent.delete(getClazzRecord());
    }

    /**
     * A reply that is still a draft or modified-and-unsynced is ignored here. Otherwise a clean
     * deletion finishes, and anything else goes to conflictHandler with DELETED.
     */
    @OnEvent(DELETE_RECORD)
    public void deleteRecord(ClazzRecord event) {
        if (!event.isUpdateDraft() && !event.isModifiedAndUnsynced()) {
            /** 以下是未发布的冲突 */
            if (event.isDeleted() && !event.isConflict()) {
                finishReturnBack(event);
            } else {
                conflictHandler(event, ClazzRecordStatus.DELETED);
            }
        }
    }

    /**
     * Stores the reply as the current record first. It blocks when the resource counts are
     * invalid, or when the record is in conflict and was not deleted remotely; in that case it
     * shows dialogs or hints. Otherwise it sends the request again for targetStatus: PUBLISHED
     * publishes, DELETED deletes, and any other value (such as UNUPLOAD) modifies. Example: a
     * modify reply with a conflict on an unpublished record shows the conflict hints and then
     * clears the change flag.
     */
    public void conflictHandler(final ClazzRecord event, int targetStatus) {
        setClazzRecord(event);
        if (!event.validResourceSize()
                || (!event.isRemoteDeleted() && event.isConflict())) {
            hideProgressDialog();
            // The record has already been published on the server, so this screen cannot go on
            // editing it.
            if (event.isPublished()) {
                String errorMsg;
                // For publish or save attempts the alert names the publish date and the publishing
                // teacher, and OK opens the published-record screen; for other targets the alert's
                // OK returns an error result.
                if (ClazzRecordStatus.PUBLISHED == targetStatus || ClazzRecordStatus.UNUPLOAD == targetStatus) {
                    errorMsg = getString(R.string.clazz_record_publish_already_published,
                            CalendarUtil.dateStr(event.getPublishedAt().getTime()),
                            event.getPublishedTeacherName());
                    DialogUtil.showAlert(null, errorMsg, getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // finish runs first, so setRecordBackResult is applied before
                                    // the published-record screen opens.
                                    finish();
                                    jumpWithRecord(ClazzRecordDetailPublishedActivity.class, event); 
                                }
                            });
                } else {
                    if(ClazzRecordStatus.DELETED == targetStatus) {
                        errorMsg = getString(R.string.clazz_record_delete_already_published);
                    } else {
                        errorMsg = getString(R.string.clazz_record_update_already_published);
                    }
                    DialogUtil.showAlert(null, errorMsg, getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    activityResultErrorBack();
                                }
                            });
                }
            } else {
                // For an unpublished record, a delete request is sent again directly, even when
                // there is a conflict.
                if(ClazzRecordStatus.DELETED == targetStatus) {
                    requestDelete();
                } else {
                    showConflict(event);
                    // Only a publish attempt gets a message; a save attempt just shows the
                    // conflict hints drawn by showConflict.
                    if (ClazzRecordStatus.PUBLISHED == targetStatus) {
                        String alertMessage;
                        // Without a conflict, this branch was reached because of the resource
                        // counts. If the voice count is valid the photo message is shown,
                        // otherwise the voice message; for example, valid voices with too few
                        // photos gives the photo-size message.
                        if(!event.isConflict()) {
                            alertMessage = event.validVoiceSize() ? getString(R.string.clazz_record_conflict_photo_size) : getString(R.string.clazz_record_conflict_voice_size);
                            DialogUtil.showAlert(null, alertMessage, getString(R.string.ok));
                        } else {
                            alertMessage = getString(R.string.clazz_record_conflict);
                            DialogUtil.showToast(alertMessage); 
                        }
                    }
                }
                // Clears the change flag on the stored reply, so clickCancel will not ask to
                // discard changes again unless the user edits something new.
                event.unsetChange();
            }
        } else {
            switch (targetStatus) {
                case ClazzRecordStatus.PUBLISHED:
                    requestPublish();
                    break;
                case ClazzRecordStatus.DELETED:
                    requestDelete();
                    break;
                default:
                    requestModify();
                    break;
            }
        }
    }

    /**
     * Shared success exit: hides the progress dialog, stores the server's record and returns it
     * with activityResultBack.
     */
    private void finishReturnBack(ClazzRecord event) {
        hideProgressDialog();
        setClazzRecord(event);
        activityResultBack();
    }

    /**
     * Every way out of this screen, including the conflict alert and the cancel button, passes
     * through here, so the record result is always set with REQUEST_COURSE_CODE.
     */
    @Override
    public void finish() {
        setRecordBackResult(REQUEST_COURSE_CODE);
        super.finish();
    }

    /**
     * The list contents are ignored; this only hides the progress dialog.
     */
    @OnEvent("event_list_callback")
    public void updateListView(List<ClazzRecord> clazzRecordsListEvent) {
        hideProgressDialog();
    }

    /**
     * Re-reads the record and redraws every field. checkScrollView runs last, so the measurement
     * sees the updated text. It is called from onCreate, after a duration change and after every
     * editor result.
     */
    @Override
    public void refresh() {
        clazzRecord = getClazzRecord();

        initDateAndTime(clazz_start_date, clazz_start_week, clazz_start_time);
        clazz_describe.setText(clazzRecord.getDesc());
        clazz_title.setText(clazzRecord.getTitle());
        setDurationText(clazz_during_time);
        setAttendence(clazzRecord.getClazzAttendences());
        showConflict(clazzRecord);
        super.refresh();
        checkScrollView();
    }

    /**
     * Refills the photo list, shows the photo notice when the photo count is invalid, and attaches
     * a new adapter. A tap on the adapter's fake item while the count is valid opens the picker,
     * limited to the remaining photo capacity and given the record's start time. Any other tap
     * opens the image viewer at that position.
     */
    private void showImage(final ClazzRecord clazzRecord) {
        photos.clear();
        photos.addAll(clazzRecord.getAllPhotoResources());
        if (clazzRecord.validPhotoSize()) {
            add_picture_notice.setVisibility(View.GONE);
        } else {
            add_picture_notice.setVisibility(View.VISIBLE);
        }
        mAdapter = new ClazzRecordPhotoAdapter(this, photos);
        clazz_record_photo_gridview.setAdapter(mAdapter);
        clazz_record_photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clazzRecord.validPhotoSize() && mAdapter.isFakeItem(position)) {

                    String title = getResources().getString(R.string.add_photo);
                    Bundle bd = new Bundle();
                    bd.putInt("KEY_MULTI_SELECT_LIMIT", getPhotoChooseLimit());
                    bd.putSerializable("KEY_START_AT", clazzRecord.getStartedAt());
                    CreateImageUtil.showImagePicterDialog(title, ClazzRecordDetailUnPublishedActivity.this, false, true, bd,
                            String.valueOf(ClazzRecordDetailUnPublishedActivity.this.hashCode()), CreateImageUtil.USELESS_FLAG);
                } else {
                    Bundle bd = new Bundle();
                    bd.putSerializable("KEY_IMAGE_RESOURCES", (Serializable) photos);
                    bd.putSerializable("KEY_CLAZZ_RECORD", getClazzRecord());
                    bd.putInt("KEY_CUURENT_POSITION", position);
                    bd.putInt("KEY_CONTROL_TYPE", 16);
                    ActivityUtil.jump(ClazzRecordDetailUnPublishedActivity.this, ImageViewActivity.class, bd);
                }
            }

        });
        checkScrollView();
    }

    /**
     * Convenience overload that redraws the voices from the current record.
     */
    public void showVoice() {
        showVoice(getClazzRecord());
    }

    /**
     * Refills the voice list and builds a new adapter bound to this record and the add-voice
     * layout; the voice notice shows while the voice count is invalid.
     */
    public void showVoice(ClazzRecord clazzRecord) {
        voices.clear();
        voices.addAll(clazzRecord.getAllVoiceResources());
        if (clazzRecord.validVoiceSize()) {
            add_voice_notice.setVisibility(View.GONE);
        } else {
            add_voice_notice.setVisibility(View.VISIBLE);
        }
        ClazzRecordVoiceAdapter voiceAdapter = new ClazzRecordVoiceAdapter(
                this, clazzRecord, unpublish_add_voice_layout);

        voiceAdapter.addAllVoices(voices);
        clazz_record_voice_gridview.setAdapter(voiceAdapter);

        checkScrollView();
    }

    /**
     * Shows the title notice and the other side's title text only when the compare result has a
     * "title" entry; this method never hides them.
     */
    private void showConflictTtile(ClazzRecord clazzRecord) {
        if (null != clazzRecord.getCompareResultValue("title")) {
            title_notice.setVisibility(View.VISIBLE);
            conflict_title.setVisibility(View.VISIBLE);
            conflict_title.setText(clazzRecord.getCompareResultValue("title").toString());
        }
    }

    /**
     * Works like showConflictTtile, but for the "desc" compare entry and the description views.
     */
    private void showConflictDesc(ClazzRecord clazzRecord) {
        if (null != clazzRecord.getCompareResultValue("desc")) {
            describe_notice.setVisibility(View.VISIBLE);
            conflict_describe.setVisibility(View.VISIBLE);
            conflict_describe.setText(clazzRecord.getCompareResultValue("desc").toString());
        }
    }

    /**
     * Remaining photo capacity of the record, used as the picker's multi-select limit.
     */
    int getPhotoChooseLimit() {
        return getClazzRecord().leftPhotoCapacity();
    }

    /**
     * Puts each attendance entry into exactly one of two counts. Example: three entries with two
     * attended shows "2" signed in and "1" not; an empty list shows 0 and 0.
     */
    void setAttendence(List<AttendenceRecord> attendence) {
        int signIn = 0;
        int signOut = 0;
        for (int i = 0; i < attendence.size(); i++) {
            if (attendence.get(i).isAttended()) {
                signIn++;
            } else {
                signOut++;
            }
        }
        clazz_sign_in.setText("" + signIn);
        clazz_sign_out.setText("" + signOut);
    }

    /**
     * Reads the cached clazzRecord; a record whose start is after now blocks publishing with the
     * over_time alert.
     */
    boolean checkdate() {
        boolean result = true;
        if (clazzRecord.afterNow()) {
            DialogUtil.showAlert("", getString(R.string.over_time));
            result = false;
        }
        return result;
    }

    /**
     * The date picker starts from the record's start time; the callback writes the new start time
     * and marks the record changed.
     */
    @OnClick(R.id.clazz_start_date_layout)
    void setClazzStartDate(View v) {
        preventViewMultipleClick(v, 1000);
        setDate(getClazzRecord().getStartedAt(), clazz_start_date, clazz_start_week, new Function<Calendar, Void>() {
            @Override
            public Void apply(Calendar date) {
                updateStartedAt(date);
                getClazzRecord().setChange();
                return null;
            }
        });
    }

    /**
     * Works like the date picker, but for the time of day; it also marks the record changed.
     */
    @OnClick(R.id.clazz_start_time_layout)
    void setClazzStartTime(View v) {
        preventViewMultipleClick(v, 1000);
        setTime(getClazzRecord().getStartedAt(), clazz_start_time, new Function<Calendar, Void>() {
            @Override
            public Void apply(Calendar date) {
                updateStartedAt(date);
                getClazzRecord().setChange();
                return null;
            }
        });
    }

    /**
     * Sets the new duration and then redraws the whole screen through refresh.
     */
    @OnClick(R.id.clazz_during_time_layout)
    void setClazzDuringTime(View v) {
        preventViewMultipleClick(v, 1000);
        setDuringTime(new Function<String, Void>() {
            @Override
            public Void apply(String duration) {
                getClazzRecord().setDuration(duration);
                refresh();
                return null;
            }
        });
    }

    /**
     * Overload of the counting method above, bound to a click; it sends the cached record's
     * attendance list to the attendance editor under ATTENDED_STUDENTS.
     */
    @OnClick(R.id.clazz_sign_in_layout)
    void setAttendence(View v) {
        preventViewMultipleClick(v, 1000);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ATTENDED_STUDENTS,
                (Serializable) clazzRecord.getClazzAttendences());
        jumpWithBundle(EditStudentAttendanceActivity.class, bundle);
    }

    /**
     * The page title string sent here is what onActivityResult compares to tell a title result
     * from a description result; the title is limited to 50 characters.
     */
    @OnClick(R.id.clazz_title_layout)
    void setClazzTitile(View v) {
        preventViewMultipleClick(v, 1000);
        Bundle bd = new Bundle();
        bd.putString("KEY_EDITOR_PAGE_TITLE", getString(R.string.clazz_title));
        bd.putInt("KEY_EDITOR_MAXLENGTH", 50);
        bd.putString("KEY_CONTENT", clazz_title.getText().toString());
        ActivityUtil.jump(this, TextEditorWithoutCommitActivity.class,
                REQUEST_COURSE_CODE, bd);
    }

    /**
     * Description editor, limited to 1000 characters; any editor result whose page title is not
     * the title string is treated as a description.
     */
    @OnClick(R.id.clazz_describe_layout)
    void setClazzDescribe(View v) {
        preventViewMultipleClick(v, 1000);
        Bundle bd = new Bundle();
        bd.putString("KEY_EDITOR_PAGE_TITLE", getString(R.string.clazz_words_describe));
        bd.putInt("KEY_EDITOR_MAXLENGTH", 1000);
        bd.putString("KEY_CONTENT", clazz_describe.getText().toString());
        ActivityUtil.jump(this, TextEditorWithoutCommitActivity.class,
                REQUEST_COURSE_CODE, bd);
    }

    @OnClick(R.id.unpublish_add_voice_layout)
    void addVoice(View v) {
        jump(SoundRecordingActivity.class);
    }

    /**
     * Shows the wrong_photos_num alert and returns false when the photo count is invalid.
     */
    boolean checkImage() {
        boolean result = true;
        if (!getClazzRecord().validPhotoSize()) {
            DialogUtil.showAlert("", getString(R.string.wrong_photos_num));
            result = false;
        }

        return result;
    }

    /**
     * Same check as checkImage, but for the voice count.
     */
    boolean checkVoice() {
        boolean result = true;
        if (!getClazzRecord().validVoiceSize()) {
            DialogUtil.showAlert("", getString(R.string.wrong_voice_num));
            result = false;
        }

        return result;
    }

    /**
     * Because of &&, the checks stop at the first failure, so at most one alert shows: photos
     * first, then voices, then the date.
     */
    @OnClick({ R.id.clazz_publish_layout, R.id.clazz_publish_layout_scroll })
    void publishRecord(View v) {
        preventViewMultipleClick(v, 1000);
        if (checkImage() && checkVoice() && checkdate()) {
            requestPublish();
        }
    }

    /**
     * Deletion happens only after the confirm button; that path sends the request and opens a
     * progress dialog that can be cancelled.
     */
    @OnClick({ R.id.clazz_detail_delete_layout, R.id.clazz_detail_delete_layout_scroll })
    void deleteRecord(View v) {
        preventViewMultipleClick(v, 1000);
        DialogUtil.showAlert("", getString(R.string.confirm_to_delete_the_record),
                getString(R.string.cancel), getString(R.string.confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        requestDelete();
                        showProgressDialog("");
                    }
                });
    }

    /**
     * Runs only when preventViewMultipleClick returns true. A record that is unchanged, not in
     * conflict and not a draft just closes without any request; otherwise it is sent for saving
     * behind a non-cancelable progress dialog.
     */
    @OnClick(R.id.lib_title_right_layout)
    void clickSave(View v) {
        if (preventViewMultipleClick(v)) {
            if (!getClazzRecord().isChanged() && !getClazzRecord().isConflict()
                    && !getClazzRecord().isUpdateDraft()) {
                finish();
            } else {
                requestModify();
                showProgressDialogNotCancelable("");
            }
        }
    }

    /**
     * With unsaved changes the user is asked first; the do_not_modify button closes the screen
     * without sending anything.
     */
    @OnClick(R.id.lib_title_left_layout)
    void clickCancel(View v) {
        preventViewMultipleClick(v, 1000);
        if (getClazzRecord().isChanged()) {
            DialogUtil.showAlert("", getString(R.string.record_has_changed_save_or_not),
                    getString(R.string.cancel), getString(R.string.do_not_modify),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Both editors return here. The returned page title tells the title apart from the
     * description, and the text is written to the view and the record, which is marked changed.
     * refresh runs at the end for every request and result code, including a cancelled editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        clazzRecord = getClazzRecord();
        if (requestCode == REQUEST_COURSE_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("KEY_CONTENT") != null) {
                    if (data.getStringExtra("KEY_EDITOR_PAGE_TITLE")
                            .equals(getString(R.string.clazz_title))) {
                        clazz_title.setText(data.getStringExtra("KEY_CONTENT"));
                        getClazzRecord().setTitle(clazz_title.getText().toString());
                        getClazzRecord().setChange();
                        // Example: a returned title of 70 characters shows the title notice, while
                        // one of 40 hides it.
                        if(data.getStringExtra("KEY_CONTENT").length() > 60) {
                            title_notice.setVisibility(View.VISIBLE);
                        } else {
                            title_notice.setVisibility(View.GONE);
                        }
                        checkScrollView();
                    } else {
                        clazz_describe.setText(data.getStringExtra("KEY_CONTENT"));
                        getClazzRecord().setDesc(clazz_describe.getText().toString());
                        getClazzRecord().setChange();
                        checkScrollView();
                    }
                }
            }
        }
        refresh();
    }

    /**
     * Network errors for deletion only show a toast; errors for every other callback event go to
     * the base handler.
     */
    @Override
    public void networkErrorHandler(IHelper helper, IHelperError he) {
        if (DELETE_RECORD.equals(helper.getCallbackEvent())) {
            toastNetworkError(he);
        } else {
            super.networkErrorHandler(helper, he);
        }
    }

    /**
     * On success with a non-empty list, the new photos are added to the record and the grid is
     * redrawn; success with an empty list does nothing. On failure the description is shown as a
     * toast, and other statuses are ignored.
     */
    class CreateImageResponseSubscriber extends SelfUnregisterSubscriber {

        protected CreateImageResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Create_image_response event) {
            if (event.statusCode == EventStatus.success) {
                if (!event.data.isEmpty()) {
                    getClazzRecord().addPhotos(event.data);
                    showImage(getClazzRecord());
                }
            } else if (event.statusCode == EventStatus.fail) {
                DialogUtil.showToast(event.description);
            }
        }
    }

    /**
     * On success, the record's model photo list is cleared, then the photo resources are set from
     * the event data, the record is marked changed and the grid is redrawn. On failure the
     * description is shown as a toast.
     */
    class DeleteImageResponseSubscriber extends SelfUnregisterSubscriber {

        protected DeleteImageResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Delete_image_response event) {
            if (event.statusCode == EventStatus.success) {
                getClazzRecord().getModelPhotoResources().clear();
                getClazzRecord().setPhotoResources(event.data);
                getClazzRecord().setChange();
                showImage(getClazzRecord());

            } else if (event.statusCode == EventStatus.fail) {
                DialogUtil.showToast(event.description);
            }
        }

    }
}
