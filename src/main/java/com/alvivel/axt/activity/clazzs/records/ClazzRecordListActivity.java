/*
 * Lists a class's records in one ListView that switches between a normal mode showing every record
 * and a deletion mode showing only unpublished records with selection marks. Records come from
 * ClazzRecordHelper calls whose results return to the @OnEvent methods carrying the same key
 * strings; the first list result starts one sync, and the merged result is shown again. The
 * adapter holds clazzRecords or canDeleteclazzRecords and fills deleteData, while
 * firstCreateOrUpdateId, firstIdConflict, isLocation, hasOffset and scrolledY decide where the
 * list scrolls after each reload. A long press enters deletion mode, the delete button sends
 * deleteData as one batch, and back() leaves deletion mode or finishes.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.event.ControlOrtherActivityViewEvent;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.service.ClazzRecordHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.view.text.ShowPromptTextView;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClazzRecordListActivity extends BaseActivity<ClazzRecordHelper> {
    public static final String GET_CLAZZ = "GET_CLAZZ";
    public static final String GET_RECORD_BY_ID = "GET_RECORD_BY_ID";
    public static final String GET_RECORD_LIST_ERROR = "GET_RECORD_LIST_ERROR";
    /**
     * Configuration key that showMask reads and writes so the full-screen prompt appears at most
     * once per stored flag.
     */
    public static final String HAS_SHOWED_MASK = "HAS_SHOWED_MASK";
    /**
     * Event keys for a batch delete: success is handled by delete(HashMap), failure by
     * delete(HelperError).
     */
    public static final String BATCH_DELETE_RECORD = "BATCH_DELETE_RECORD";
    public static final String BATCH_DELETE_RECORD_ERROR = "BATCH_DELETE_RECORD_ERROR";
    /**
     * Keys read from the result map in delete(HashMap): the success count, the failure count and
     * the list of ids that were deleted.
     */
    public static final String DELETESECCESSCOUNT = "deleteseccessCount";
    public static final String DELETEUNSECCESSCOUNT = "deleteUnseccessCount";
    public static final String DELETESUCCESSIDS = "deleteSuccessCountIds";

    @BindView(R.id.status_prompt) ShowPromptTextView status_prompt;
    @BindView(R.id.hint_layout) LinearLayout hint_layout;
    @BindView(R.id.hint_text) TextView hint_text;
    @BindView(R.id.close_hint_btn) ImageView close_hint_btn;
    @BindView(R.id.import_clazz_schedul_layout) LinearLayout import_clazz_schedul_layout;
    @BindView(R.id.add_clazz_recored_layout) LinearLayout add_clazz_recored_layout;
    @BindView(R.id.clazz_record_delete_layout) LinearLayout clazz_record_delete_layout;
    @BindView(R.id.import_clazz_schedul_btn) TextView import_clazz_schedul_btn;
    @BindView(R.id.course_cover_image) ImageView course_cover_image;
    @BindView(R.id.clazz_recored_list) ListView clazz_recored_list;
    @BindView(R.id.lib_title_right_layout) LinearLayout lib_title_right_layout;
    @BindView(R.id.unpublished_record_empty) TextView unpublished_record_empty;
    @BindView(R.id.reocord_more_prompt) ImageView reocord_more_prompt;
    private Clazz clazz;
    /**
     * All three lists are CopyOnWriteArrayList, so delete(HashMap) can call remove on them while
     * iterating; each iterator walks a snapshot and does not throw
     * ConcurrentModificationException.
     */
    private List<ClazzRecord> clazzRecords = new CopyOnWriteArrayList<ClazzRecord>();
    /**
     * Unpublished records shown in deletion mode; filled by showDeleteLIst and trimmed by
     * delete(HashMap).
     */
    private List<ClazzRecord> canDeleteclazzRecords = new CopyOnWriteArrayList<ClazzRecord>();
    /**
     * Records the user has marked in deletion mode; the adapter adds and removes entries, and
     * back() and delete(HashMap) clear it.
     */
    private List<ClazzRecord> deleteData = new CopyOnWriteArrayList<ClazzRecord>();
    /**
     * One event instance, posted on the event bus each time deletion mode is entered or left; this
     * class sets none of its fields.
     */
    private ControlOrtherActivityViewEvent event = new ControlOrtherActivityViewEvent();
    /**
     * Id of the last conflicting record met in the sorted list during showNormalList; a later list
     * without conflicts leaves the old value in place.
     */
    private String firstIdConflict;
    /**
     * Id used as the scroll target: set to the first visible record when scrolling stops or a long
     * press starts, and to the first returned record after a multi-create result.
     */
    private String firstCreateOrUpdateId;
    /**
     * Failure count from the last batch delete; updateListView warns and resets it to 0 when it is
     * above 0.
     */
    private int deleteUnseccessCount = 0;
    /**
     * Row index chosen by scrollList or scrollDeleteList; it is -1 when indexOf misses, and
     * showMask reads it.
     */
    private int loactionPosition;
    /**
     * True makes scrollList place the target 60dp below the top; a found conflict sets it, while
     * item clicks, long presses and the sync button clear it.
     */
    private boolean isLocation = true;
    private String course_id;
    private String course_name;
    /**
     * Pixel top of the first visible child at the last scroll-state change, used to restore the
     * same offset.
     */
    private int scrolledY;
    /**
     * Set only by a long press; afterwards scrollList uses setSelection instead of restoring
     * scrolledY when isLocation is false.
     */
    private boolean hasOffset;
    /**
     * Makes the first list result start one sync; every later result hides the progress dialog
     * instead.
     */
    private boolean hasSynced = false;

    /**
     * One listener shared by the content buttons and the title-bar buttons, dispatched on view id.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Nothing runs unless preventViewMultipleClick(v) returns true, which keeps rapid
            // repeat taps from firing twice.
            if (preventViewMultipleClick(v)) {
                switch (v.getId()) {
                    // Tapping the hint bar and tapping the import layout both open the schedule
                    // import screen.
                    case R.id.hint_layout:
                    case R.id.import_clazz_schedul_layout:
                        jumpTOImportClazzSchedule();
                        break;
                    case R.id.add_clazz_recored_layout:
                    // clazzrecord_title_create is the title-bar add button inflated in
                    // setTitleRightBtns.
                    case R.id.clazzrecord_title_create:
                        jumpWithClazz(AddClazzRecordActivity.class, getClazzId());
                        break;
                    // This class attaches mClick to the left title layout only during a long
                    // press, so here the tap leaves deletion mode through back().
                    case R.id.lib_title_left_layout:
                        back();
                        break;
                    case R.id.clazz_record_delete_layout:
                        // Does nothing when no record is marked, so no request is sent and no
                        // dialog is shown.
                        if (deleteData != null && deleteData.size() > 0) {
                            ClazzRecordHelper helper = getHelper(BATCH_DELETE_RECORD);
                            helper.batchDelete(getClazzId(), deleteData);
                            helper.setErrorCallbackEvent(BATCH_DELETE_RECORD_ERROR);
                            showProgressDialogNotCancelable("");
                        }
                        break;

                    // The sync result arrives at syncResultCallback; clearing isLocation keeps the
                    // current scroll offset once the merged list is shown.
                    case R.id.clazzrecord_title_sync:
                    {
                        syncRecordList();
                        isLocation = false;
                        break;
                    }

                    case R.id.close_hint_btn:
                        goneView(hint_layout);
                        break;


                }
            }
        }


    };

    /**
     * Order matters: views must be bound before listeners are set, and updateCourseUI must store
     * clazz before any list result reaches adjustViewVisibleAfterShowList, which dereferences it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_record_list);
        ButterKnife.bind(this);

        setTitleRightBtns();


        import_clazz_schedul_layout.setOnClickListener(mClick);
        add_clazz_recored_layout.setOnClickListener(mClick);
        lib_title_middle_text.setText(getString(R.string.page_title_clazz_record));
        lib_title_left_text.setVisibility(View.VISIBLE);
        lib_title_left_text.setText(getText(R.string.clazz_tab_back_button_text));
        lib_title_right_layout.setOnClickListener(mClick);
        clazz_record_delete_layout.setOnClickListener(mClick);
        updateCourseUI(getClazz());
        // The dialog stays up through the first load and the sync that load starts;
        // syncResultCallback or its failure handler hides it.
        showProgressDialogNotCancelable("");
        getRecordList();
        // The subscriber is given this activity as its life object and handles
        // ControlOrtherActivityViewEvent posts aimed at this class.
        CommonApplication.getEventBus().register(new ControlOrtherActivityViewSubscriber(this));
    }

    @Override protected void onResume() {
        super.onResume();

        // Another screen can set this flag in the shared cache; it is reset to false before
        // reloading so each set flag causes exactly one reload.
        KeyValueCacheManager cacheManager = KeyValueCacheManager.getInstance();
        Boolean hasAnyEmojiUpdated = cacheManager.getBooleanByKey("KEY_HAS_ANY_EMOJI_UPDATED");
        // getBooleanByKey returns a boxed Boolean, so the null check comes first; unboxing a null
        // would throw.
        if (hasAnyEmojiUpdated != null && hasAnyEmojiUpdated) {
            cacheManager.updateValueByKey("KEY_HAS_ANY_EMOJI_UPDATED", false);
            getRecordList();
        }
    }

    /**
     * Stores the class and fills the cover image and import button text from its course; when the
     * course is null, course_name and course_id keep whatever values they had.
     */
    private void updateCourseUI(Clazz clazz) {
        this.clazz = clazz;
        if (clazz.getCourse() != null) {
            course_name = clazz.getCourse().getName();
            course_id = clazz.getCourseId();
            ImageUtil.loadToImageView(clazz.getCourse().getIconUrl(), course_cover_image);
            String str = getString(R.string.clazz_record_import_schedul);
            // The resource string is a format pattern with one slot, which receives the course
            // name.
            str = String.format(str, clazz.getCourse().getName());
            import_clazz_schedul_btn.setText(str);
        }
    }

    /**
     * Sends the adapter's current list to the helper; before any adapter is set this is an empty
     * list, and in deletion mode it is only the unpublished records.
     */
    private void syncRecordList() {
        ClazzRecordHelper clazzRecordHelper = getHelper("event_sync_list_callback");
        clazzRecordHelper.setErrorCallbackEvent("event_sync_list_callback_failed");
        clazzRecordHelper.syncRecord(getClazzId(), getAdapterList());
        showProgressDialogNotCancelable("");

    }


    /**
     * Merges the local list with every record from the sync, drops drafts, and sends the result
     * through updateListView, which rebuilds the normal list.
     */
    @OnEvent("event_sync_list_callback") public void syncResultCallback(ClazzRecordHelper.SyncResult syncResult) {

        hideProgressDialog();
        if (!syncResult.isEmpty()) {
            List<ClazzRecord> list = getAdapterList();
            updateListView(ClazzRecord.removeDraft(ClazzRecord.merge(list, syncResult.getAll())));
            // The prompt reports how many remote records are unpublished, e.g. 3 gives the success
            // text formatted with 3; at 0 nothing is shown.
            int remoteUpdateSize = syncResult.remoteNotPublishedSize();
            if (remoteUpdateSize > 0) {
                showstatusprompt(getString(R.string.clazz_record_sync_success, remoteUpdateSize));
            }
        }

        // The access log is sent whether or not the sync returned anything.
        KibanaUtils.sendActivityAccessLog(stopWatch, this, pageKibanaLogEvent);
    }

    @OnEvent("event_sync_list_callback_failed") public void syncResultCallbackFailed(HelperError error) {
        hideProgressDialog();
        // When isQuitClazz accepts the error, the alert's confirm button finishes the activity;
        // any other error only shows a toast.
        if (isQuitClazz(error)) {
            DialogUtil.showAlert(null, getString(R.string.clazz_is_not_related), getString(R.string.confirm), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {

            DialogUtil.showToast(getString(R.string.loading_error_from_net));
        }
    }

    /**
     * Loads every record of the class; the result goes to updateListView. No error key is set here
     * and no dialog is shown.
     */
    private void getRecordList() {
        ClazzRecordHelper clazzRecordHelper = getHelper("event_list_callback");
        clazzRecordHelper.getAllByClazzId(getClazzId());
    }

    /**
     * Called by the list event, by syncResultCallback and by back(); always rebuilds the normal
     * list first.
     */
    @OnEvent("event_list_callback") public void updateListView(List<ClazzRecord> list) {
        showNormalList(list);
        // After a batch delete with failures, delete(HashMap) reloads the list; this pass then
        // hides the delete button, posts the mode event, asks the user to sync, and clears the
        // count.
        if( deleteUnseccessCount > 0) {
            goneDeleteBtn();
            CommonApplication.getEventBus().post(event);
            DialogUtil.showAlertWithoutTitle(getString(R.string.notConsistenceWithRemotePleaseSyncFirst));
            deleteUnseccessCount = 0;
        }
        // The first result starts a sync, which keeps the dialog from onCreate showing until the
        // sync returns; later results just hide it.
        if (hasSynced == false){
            syncRecordList();
            hasSynced = true;
        }
        else {
            hideProgressDialog();
        }
    }

    /***
     * 显示导入课表提示
     *
     * @param title
     */
    private void showHint(String title) {

        // The format pattern receives the course name passed in as title.
        String str = getString(R.string.clazz_record_import_schedul);
        str = String.format(str, title);
        hint_text.setText(str);

        showView(hint_layout);
        // Listeners are attached here, so the hint bar opens the import screen and its close
        // button hides the bar.
        hint_layout.setOnClickListener(mClick);
        close_hint_btn.setOnClickListener(mClick);

    }

    /**
     * 根据是否有班级记录、是否已导入课表调整各视图的显示
     *
     * @param list
     */
    private void adjustViewVisibleAfterShowList(List<ClazzRecord> list) {

        // Resets the title, which deletion mode changed, and hides the hint and import layout so
        // each call starts from the same state.
        lib_title_middle_text.setText(getString(R.string.page_title_clazz_record));
        goneView(hint_layout);
        goneView(import_clazz_schedul_layout);
        // With records, the list and the title add button are shown; without, the large add layout
        // replaces the list.
        if (ClazzRecord.hasRecord(list)) {

            showView(R.id.clazzrecord_title_create);
            goneView(add_clazz_recored_layout);
            goneView(import_clazz_schedul_layout);
            showView(clazz_recored_list);
        } else {
            goneView(R.id.clazzrecord_title_create);
            showView(add_clazz_recored_layout);
            goneView(clazz_recored_list);

        }
        // Only a course that allows schedule import gets a prompt: with records but no imported
        // schedule the hint bar appears, with neither the import layout appears, and once imported
        // neither shows.
        if (clazz.getCourse() != null && clazz.getCourse().isCanImportSchedule()) {
            if (!ClazzRecord.HasImportSchedule(list, clazz.getCourse().getId()) && ClazzRecord.hasRecord(list)) {
                showHint(clazz.getCourse().getName());
            } else if (!ClazzRecord.HasImportSchedule(list, clazz.getCourse().getId()) && !ClazzRecord.hasRecord(list)) {

                showView(import_clazz_schedul_layout);
            }
        }

    }

    private void showDeleteBtn() {
        showView(clazz_record_delete_layout);
    }

    private void goneDeleteBtn() {
        goneView(clazz_record_delete_layout);
    }

    /**
     * Builds the normal-mode list: sorts, picks a scroll target, binds a new adapter, then adjusts
     * views, may show the mask and reports conflicts.
     */
    private void showNormalList(final List<ClazzRecord> list) {

        showView(lib_title_right_layout);

        ClazzRecord listLocationRecord = null;

        // Sorts the caller's list in place; the item-click handler below reads this same list by
        // position.
        ClazzRecord.sort(list);
        // An empty list skips the adapter rebuild, so clazzRecords and the current adapter keep
        // their previous contents and loactionPosition keeps its last value.
        if (list.size() > 0) {

            for (ClazzRecord clazzRecord : list) {
                // Type 0 selects the normal row layout; showDeleteLIst sets 1 on the same record
                // objects, so it must be reset on every rebuild.
                clazzRecord.type = 0;
                if (clazzRecord.isConflict()) {
                    firstIdConflict = clazzRecord.getId();
                    isLocation = true;
                }
                // A remembered id takes priority as scroll target; otherwise the target is the
                // record whose id equals firstIdConflict, so a later conflict in the loop replaces
                // an earlier one.
                if (Validator.isAllNotEmpty(firstCreateOrUpdateId)) {
                    if (clazzRecord.getId().equals(firstCreateOrUpdateId)) {
                        listLocationRecord = clazzRecord;
                    }
                } else {
                    if (clazzRecord.getId().equals(firstIdConflict)) {
                        listLocationRecord = clazzRecord;
                    }
                }

            }

            // clazzRecords is cleared before the copy, which is why back() passes a separate copy
            // instead of clazzRecords itself.
            clazzRecords.clear();
            clazzRecords.addAll(list);

            final ClazzRecordAdapter adapter = new ClazzRecordAdapter(this, clazzRecords);
            clazz_recored_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            clazz_recored_list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // On idle, the record at the first visible position is read from clazzRecords;
                    // this listener stays attached in deletion mode, where the shown rows come
                    // from canDeleteclazzRecords.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 根据listview离顶部第一个item的距离保存当前listview的位置
                        firstCreateOrUpdateId = clazzRecords.get(clazz_recored_list.getFirstVisiblePosition()).getId();
                    }
                    if (clazz_recored_list != null) {
                        View v =  clazz_recored_list.getChildAt(0);
                        // getTop of the first child is 0 or negative; if 40px of that row has
                        // scrolled off it is -40, and setSelectionFromTop later restores that
                        // offset.
                        scrolledY = (v == null) ? 0 : v.getTop();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });

            // With no remembered or conflicting id the list goes to the record nearest to now; a
            // remembered id that matches no record also leaves listLocationRecord null, and
            // scrollList treats that the same way.
            if (Validator.isAllEmpty(firstCreateOrUpdateId, firstIdConflict)) {
                scrollList();

            } else {
                scrollList(listLocationRecord);
            }

            clazz_recored_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    preventViewMultipleClick(view, 1000);

                    // Unpublished records open their detail screen by id, while published ones
                    // pass the record object itself.
                    ClazzRecord clazzRecord = list.get(position);
                    isLocation = false;
                    if (clazzRecord.isUnPublished()) {
                        jumpWithRecord(ClazzRecordDetailUnPublishedActivity.class, clazzRecord.getId());
                    } else {
                        jumpWithRecord(ClazzRecordDetailPublishedActivity.class, clazzRecord);
                    }
                }
            });
            // A long press remembers the first visible record, switches to deletion mode and
            // relabels the title and left button; returning true consumes the press so no item
            // click follows.
            clazz_recored_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    isLocation = false;
                    hasOffset = true;
                    firstCreateOrUpdateId = clazzRecords.get(clazz_recored_list.getFirstVisiblePosition()).getId();
                    showDeleteLIst(list);
                    lib_title_middle_text.setText(getString(R.string.edit_clazz_record));
                    lib_title_left_text.setText(getString(R.string.complete));
                    lib_title_left_layout.setOnClickListener(mClick);
                    return true;
                }
            });
        }

        // showMask reads loactionPosition, so the scroll step above has to run before it.
        adjustViewVisibleAfterShowList(list);

        showMask();

        alertConflict(list);
    }

    /**
     * Shows a one-time full-screen overlay when the scroll target is row 7 or later, e.g.
     * loactionPosition 8 shows it and 6 does not.
     */
    private void showMask() {
        boolean hasShowedMask = AxtConfiguration.get(getShowMaskKey(), false);
        AxtApplication.getCurrentSession().getUser().getId();
        if (!hasShowedMask && loactionPosition > 6) {
            View view = LayoutInflater.from(this).inflate(R.layout.mask, null);
            ImageView reocord_more_prompt = (ImageView)view.findViewById(R.id.reocord_more_prompt);
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(view);
            dialog.show();
            // Touching the prompt image closes the overlay; true marks the touch as handled.
            reocord_more_prompt.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.performClick();
                    dialog.dismiss();
                    return true;
                }
            });
            // The flag is written as soon as the overlay is shown, so it is not shown again
            // however it gets closed.
            AxtConfiguration.put(getShowMaskKey(), true);
        }
    }

    private String getShowMaskKey() {
        return HAS_SHOWED_MASK;
    }

    /**
     * Counts conflicting records and, when at least one exists, shows the formatted alert, e.g. 2
     * conflicts fill the pattern with 2; it runs on every normal-list rebuild.
     */
    private void alertConflict(List<ClazzRecord> records) {
        int conflicNum = 0;
        for (ClazzRecord record : records) {
            if (record.isConflict()) {
                conflicNum++;
            }
        }
        if (conflicNum > 0) {
            String str = getString(R.string.clazz_record_conflict_prompt);
            DialogUtil.showAlertWithoutTitle(String.format(str, conflicNum));
        }
    }

    /**
     * Single-record form: wraps a non-null record in a one-element list, so the count is 0 or 1.
     */
    private void alertConflict(ClazzRecord record) {
        if (record != null) {
            alertConflict(Lists.newArrayList(record));
        }
    }

    private void scrollList() {
        scrollList(null);
    }

    /*
     * 判断列表中的某个对象是否与当前对象相同
     */
    private boolean isSameInAdapterList(ClazzRecord record) {
        // False for a null record, a record marked changed, or one indexOf cannot find; otherwise
        // deepEquals decides whether the stored copy matches field for field.
        boolean result = false;
        if (record != null && !record.isChanged()) { // record 有数据并且没有改变
            List<ClazzRecord> list = getAdapterList();
            int index = list.indexOf(record);
            if (index >= 0) {
                ClazzRecord old = list.get(index);
                result = old.deepEquals(record);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private List<ClazzRecord> getAdapterList() {
        ClazzRecordAdapter adapter = (ClazzRecordAdapter)clazz_recored_list.getAdapter();
        return adapter == null ? new ArrayList<ClazzRecord>() : adapter.getData();
    }

    /**
     * A null record targets the record nearest to now; otherwise indexOf gives its index, which is
     * -1 if it is absent.
     */
    private void scrollList(ClazzRecord record) {
        List<ClazzRecord> list = getAdapterList();
        loactionPosition = 0;
        if (record == null) {
            loactionPosition = ClazzRecord.getNearestfromNow(list);
        } else {
            loactionPosition = list.indexOf(record);
        }

        // Three placements: with isLocation the row sits 60dp below the top (dip2px turns 60dp
        // into pixels), after a long press it is put at the top, otherwise the saved scrolledY
        // offset is restored.
        if (isLocation) {
            clazz_recored_list.setSelectionFromTop(loactionPosition, UnitUtil.dip2px(60));
        } else if (hasOffset){
            clazz_recored_list.setSelection(loactionPosition);
        }else {
            clazz_recored_list.setSelectionFromTop(loactionPosition, scrolledY);
        }

    }

    /**
     * Same target choice as scrollList, but always places the row at the top without an offset.
     */
    private void scrollDeleteList(ClazzRecord record) {
        List<ClazzRecord> list = getAdapterList();
        loactionPosition = 0;
        if (record == null) {
            loactionPosition = ClazzRecord.getNearestfromNow(list);
        } else {
            loactionPosition = list.indexOf(record);
        }
        clazz_recored_list.setSelection(loactionPosition);
    }

    /***
     * 显示可删除的（未发布的）记录列表
     */
    private void showDeleteLIst(final List<ClazzRecord> list) {
        // goneView is immediately followed by INVISIBLE, so the right title buttons end up hidden
        // but still take their space.
        goneView(lib_title_right_layout);
        lib_title_right_layout.setVisibility(View.INVISIBLE);
        goneView(hint_layout);
        CommonApplication.getEventBus().post(event);
        showDeleteBtn();

        // Sorts the caller's list in place; only unpublished records get type 1 and go into
        // canDeleteclazzRecords.
        ClazzRecord.sort(list);
        ClazzRecord listLocationRecord = null;
        if (list.size() > 0) {

            canDeleteclazzRecords.clear();

            for (ClazzRecord clazzRecord : list) {
                if (clazzRecord.isUnPublished()) {
                    clazzRecord.type = 1;
                    canDeleteclazzRecords.add(clazzRecord);
                }
                if (clazzRecord.getId().equals(firstCreateOrUpdateId)) {
                    listLocationRecord = clazzRecord;
                }

            }

            final ClazzRecordAdapter adapter = new ClazzRecordAdapter(this, canDeleteclazzRecords);
            clazz_recored_list.setAdapter(adapter);
            // Removing the item-click listener stops taps from opening detail screens; in this
            // mode the adapter's row listeners toggle selection instead.
            clazz_recored_list.setOnItemClickListener(null);
            adapter.notifyDataSetChanged();
            // With no unpublished records the adapter is empty and the empty-state text is shown;
            // back() hides it again.
            if (canDeleteclazzRecords.size() <= 0) {
                showView(unpublished_record_empty);
            }
        }
        scrollDeleteList(listLocationRecord);
    }

    private void back() {
        goneView(unpublished_record_empty);
        // Selections are dropped whenever the user goes back, whether or not a delete request was
        // made.
        deleteData.clear();
        // The delete button is visible only in deletion mode, so its visibility tells whether to
        // return to the normal list or close the screen.
        if (clazz_record_delete_layout.getVisibility() == View.VISIBLE) {
            goneDeleteBtn();
            CommonApplication.getEventBus().post(event);

            lib_title_left_text.setText("班级列表");
            // A new list is passed because showNormalList clears clazzRecords before copying from
            // its argument; passing clazzRecords itself would empty it.
            ArrayList<ClazzRecord> list = new ArrayList<ClazzRecord>();
            list.clear();
            for (ClazzRecord clazzRecord : clazzRecords) {

                list.add(clazzRecord);
            }
            updateListView(list);

        } else {
            finish();
        }
    }

    /**
     * Adds the sync and add buttons to the title bar; the add button starts hidden until
     * adjustViewVisibleAfterShowList finds records.
     */
    private void setTitleRightBtns() {
        View rightMenu = makeRightButtonToView(R.layout.activity_clazz_record_list_title_right);
        LinearLayout sync = (LinearLayout)rightMenu.findViewById(R.id.clazzrecord_title_sync);
        LinearLayout add = (LinearLayout)rightMenu.findViewById(R.id.clazzrecord_title_create);
        goneView(R.id.clazzrecord_title_create);
        sync.setOnClickListener(mClick);
        add.setOnClickListener(mClick);
    }

    public class ControlOrtherActivityViewSubscriber extends SelfUnregisterSubscriber {

        protected ControlOrtherActivityViewSubscriber(Object life) {
            super(life);
        }

        public void onEvent(ControlOrtherActivityViewEvent event) {
            // Only events whose destination equals the string form of this class's hashCode are
            // handled; all others are ignored.
            if (!Validator.isEmpty(event.destination) && event.destination.equals(String.valueOf(ClazzRecordListActivity.class.hashCode()))) {

                // The event must carry a non-null Clazz under KEY_CLAZZ, since the log line
                // dereferences it at once.
                Clazz clazz = (Clazz)event.getExtraData("KEY_CLAZZ");
                Log.e("calzz_course_id==========",clazz.getCourseId());

                setClazz(clazz);
                updateCourseUI(clazz);
                // Re-evaluates the hint and import views for the new course against the records
                // already held, without reloading.
                adjustViewVisibleAfterShowList(clazzRecords);

            }
        }
    }

    /**
     * Passes the course and class ids to the import screen; course_id and course_name can be null
     * when the class has no course.
     */
    private void jumpTOImportClazzSchedule() {
        Bundle bd = new Bundle();
        bd.putString("KEY_COURSE_ID", course_id);
        bd.putString("KEY_COURSE_NAME", course_name);
        bd.putString("KEY_CLAZZ_ID", getClazzId());
        jumpWithBundle(ImportClazzSchedulActicity.class, 1, bd);
    }

    /**
     * Unboxing the two counts throws if either key is missing; the success id list is read without
     * a null check.
     */
    @SuppressWarnings("unchecked") @OnEvent(BATCH_DELETE_RECORD) void delete(HashMap<Object, Object> data) {
        deleteData.clear();
        hideProgressDialog();
        int deleteseccessCount = (Integer)data.get(DELETESECCESSCOUNT);
         deleteUnseccessCount = (Integer)data.get(DELETEUNSECCESSCOUNT);

        ArrayList<String> deleteSuccessIds = (ArrayList)data.get(DELETESUCCESSIDS);

        // Every deleted id is removed from both lists; the CopyOnWriteArrayList snapshots let
        // remove run inside the iteration.
        for (String id : deleteSuccessIds) {
            for (Iterator<ClazzRecord> iterator = canDeleteclazzRecords.iterator(); iterator.hasNext(); ) {
                ClazzRecord Record = iterator.next();
                if (Record.getId().equals(String.valueOf(id))) {
                    canDeleteclazzRecords.remove(Record);
                }

            }

            for (Iterator<ClazzRecord> iterator = clazzRecords.iterator(); iterator.hasNext(); ) {
                ClazzRecord Record = iterator.next();
                if (Record.getId().equals(String.valueOf(id))) {
                    clazzRecords.remove(Record);
                }
            }
        }
        // Any failure reloads from the helper so updateListView can warn; with none, the trimmed
        // deletion list is rebound in place.
        if (deleteUnseccessCount > 0) {
            getRecordList();
        } else {
            final ClazzRecordAdapter adapter = new ClazzRecordAdapter(this, canDeleteclazzRecords);
            clazz_recored_list.setAdapter(adapter);
            clazz_recored_list.setOnItemClickListener(null);
            adapter.notifyDataSetChanged();
        }

        // Example: 5 marked, 3 deleted and 2 failed gives a prompt for 3, a reload whose
        // updateListView warns about the 2, and back() here returning to the normal list.
        if (deleteseccessCount > 0) {
            showstatusprompt("成功删除" + deleteseccessCount + "条记录");
        }
        back();
    }

    /**
     * Only shows a toast; deleteData is not cleared here, so the marks stay in the list.
     */
    @OnEvent(BATCH_DELETE_RECORD_ERROR) void delete(HelperError error) {
        hideProgressDialog();
        DialogUtil.showToast("网络异常，删除失败");
    }

    /**
     * Back goes through back() so deletion mode is left before the screen closes; super.onKeyDown
     * is not called and false is returned for every key.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();

        }
        return false;
    }



    /**
     * Serves rows for both modes from the list it is given, without copying it; a record's type
     * field picks the layout.
     */
    class ClazzRecordAdapter extends BaseAdapter {

        Activity context;

        /**
         * Row type values: normal rows use 0 and deletion rows use 1, matching the type set on
         * each record.
         */
        static final int TYPE_NORMAL = 0;

        static final int TYPE_DELETE = 1;
        /**
         * Marked rows, keyed by the checkbox tag (the row position) with the same position as
         * value; a new adapter starts with no marks.
         */
        Map<Integer, Integer> selectMap = new HashMap<Integer, Integer>();

        private List<ClazzRecord> data;

        public ClazzRecordAdapter(Activity context, List<ClazzRecord> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        public List<ClazzRecord> getData() {
            return this.data;
        }

        @Override
        public ClazzRecord getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it does not identify a record across rebuilds.
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public int getItemViewType(int position) {
            // Falls back to BaseAdapter's default of 0, the normal type, if reading the record
            // throws, for example for an index out of range.
            int type = super.getItemViewType(position);
            try {
                type = data.get(position).type;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return type;

        }

        @Override
        public int getViewTypeCount() {
            // Must be 2 because getItemViewType returns 0 or 1, and ListView requires every type
            // to be below this count.
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The view type decides which layout a new row gets; ListView only recycles a row into
            // a position of the same type, so the cast tag always fits the branch below.
            int itemType = getItemViewType(position);
            final ClazzRecord record = data.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                switch (itemType) {
                    case TYPE_NORMAL:// 判断当前数据项类型
                        convertView = context.getLayoutInflater().inflate(R.layout.activity_record_list_item, null);
                        viewHolder.content_layout = (LinearLayout)convertView.findViewById(R.id.content_layout);
                        viewHolder.unpublis_layout = (LinearLayout)convertView.findViewById(R.id.unpublis_layout);
                        viewHolder.record_image_layout = (LinearLayout)convertView.findViewById(R.id.record_image_layout);
                        viewHolder.record_voice_layout = (LinearLayout)convertView.findViewById(R.id.record_voice_layout);
                        viewHolder.record_text_layout = (LinearLayout)convertView.findViewById(R.id.record_text_layout);
                        viewHolder.record_text_root_layout = (RelativeLayout)convertView.findViewById(R.id.record_text_root_layout);
                        viewHolder.recordTitle = (TextView)convertView.findViewById(R.id.record_title);
                        viewHolder.recordDate = (TextView)convertView.findViewById(R.id.record_date);
                        viewHolder.recordMonth = (TextView)convertView.findViewById(R.id.record_date_month);
                        viewHolder.recordYear = (TextView)convertView.findViewById(R.id.record_date_year);
                        viewHolder.recordStatus = (ImageView)convertView.findViewById(R.id.record_status_image);
                        viewHolder.unpublish_desc_image = (ImageView)convertView.findViewById(R.id.unpublish_desc_image);
                        viewHolder.unpublish_voice_image = (ImageView)convertView.findViewById(R.id.unpublish_voice_image);
                        viewHolder.unpublish_picture_image = (ImageView)convertView.findViewById(R.id.unpublish_picture_image);
                        viewHolder.image1 = (ImageView)convertView.findViewById(R.id.image1);
                        viewHolder.image2 = (ImageView)convertView.findViewById(R.id.image2);
                        viewHolder.image3 = (ImageView)convertView.findViewById(R.id.image3);
                        viewHolder.image4 = (ImageView)convertView.findViewById(R.id.image4);
                        viewHolder.record_voice_length = (TextView)convertView.findViewById(R.id.record_voice_length);
                        viewHolder.record_text = (TextView)convertView.findViewById(R.id.record_text);
                        viewHolder.record_comment_num = (ImageView)convertView.findViewById(R.id.record_comment_num);
                        viewHolder.record_comment_num1 = (ImageView)convertView.findViewById(R.id.record_comment_num1);
                        viewHolder.record_comment_num2 = (ImageView)convertView.findViewById(R.id.record_comment_num2);
                        convertView.setTag(viewHolder);

                        break;
                    case TYPE_DELETE:// 判断当前数据项类型
                        convertView = context.getLayoutInflater().inflate(R.layout.activity_record_list_item_delete, null);
                        viewHolder.unpublish_desc_image = (ImageView)convertView.findViewById(R.id.unpublish_desc_image);
                        viewHolder.unpublish_voice_image = (ImageView)convertView.findViewById(R.id.unpublish_voice_image);
                        viewHolder.unpublish_picture_image = (ImageView)convertView.findViewById(R.id.unpublish_picture_image);
                        viewHolder.recordTitle = (TextView)convertView.findViewById(R.id.record_title);
                        viewHolder.choosed_the_record = (CheckBox)convertView.findViewById(R.id.choosed_the_record);
                        viewHolder.record_start_at = (TextView)convertView.findViewById(R.id.record_start_at);
                        viewHolder.record_start_at_week = (TextView)convertView.findViewById(R.id.record_start_at_week);
                        viewHolder.content_layout = (LinearLayout)convertView.findViewById(R.id.content_layout);
                        viewHolder.recordYear = (TextView)convertView.findViewById(R.id.record_date_year);
                        viewHolder.recordStatus = (ImageView)convertView.findViewById(R.id.record_status_image);
                        convertView.setTag(viewHolder);
                        break;
                }

            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            viewHolder.recordTitle.setText(record.getTitle());
            // Deletion branch: status icon shows a conflict before an unuploaded mark and is
            // hidden otherwise, and the year appears only on the first row.
            if (record.isTypeDelete()) {// delete
                if (record.isConflict()) {
                    viewHolder.recordStatus.setVisibility(View.VISIBLE);
                    viewHolder.recordStatus.setBackgroundResource(R.drawable.icon_conflict);
                } else if (record.isUnUpload()) {
                    viewHolder.recordStatus.setVisibility(View.VISIBLE);
                    viewHolder.recordStatus.setBackgroundResource(R.drawable.icon_upload);
                } else {
                    viewHolder.recordStatus.setVisibility(View.GONE);
                }

                if (position == 0) {
                    viewHolder.recordYear.setVisibility(View.VISIBLE);
                    viewHolder.recordYear.setText(AxtUtil.getdate(record.getStartAt(), 0));
                } else {

                    viewHolder.recordYear.setVisibility(View.GONE);
                }
                // The checkbox tag carries the position that setCheckboxClickStatus uses as its
                // selectMap key.
                viewHolder.choosed_the_record.setTag(position);
                showDelete(viewHolder, position);

                // Shows the part of startAt before the first space; a value without a space is
                // shown whole.
                viewHolder.record_start_at.setText(record.getStartAt().split(" ")[0]);
                Log.i(record.getStartAt(), record.getStartAt());

                Calendar date = record.getStartedAt();
                // Calendar.MONTH is zero-based and is passed as is.
                viewHolder.record_start_at_week.setText(setWeek(date, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE)));


                ClickDeleteItem(viewHolder, position);
                // A recycled row may carry another row's mark, so the drawable is reset from
                // selectMap on each bind.
                setCheckBoxStatus(viewHolder, selectMap, position);
            } else {
                // Normal branch: the year shows on the first row and wherever it differs from the
                // previous row.
                if (isShowYear(position)) {// 根据是否同一年显示年（新的一年显示年，其他不显示）
                    viewHolder.recordYear.setVisibility(View.VISIBLE);
                    viewHolder.recordYear.setText(AxtUtil.getdate(record.getStartAt(), 0));
                } else {
                    viewHolder.recordYear.setVisibility(View.GONE);
                }

                if (record.isConflict()) {
                    viewHolder.recordStatus.setVisibility(View.VISIBLE);
                    viewHolder.recordStatus.setBackgroundResource(R.drawable.icon_conflict);
                } else if (record.isUnUpload()) {
                    viewHolder.recordStatus.setVisibility(View.VISIBLE);
                    viewHolder.recordStatus.setBackgroundResource(R.drawable.icon_upload);
                } else {
                    viewHolder.recordStatus.setVisibility(View.GONE);
                }
                if (record.isUnPublished()) {
                    viewHolder.recordDate.setTextColor(getResources().getColor(R.color.text_hint));
                    viewHolder.recordMonth.setTextColor(getResources().getColor(R.color.text_hint));

                    showUnpublish(viewHolder, position);

                } else if (record.isPublished()) {

                    // Any emoji count above 0 turns all three comment icons blue.
                    if (record.getEmojiCount() > 0) {
                        viewHolder.record_comment_num.setBackgroundResource(R.drawable.record_comment_blue);
                        viewHolder.record_comment_num1.setBackgroundResource(R.drawable.record_comment_blue);
                        viewHolder.record_comment_num2.setBackgroundResource(R.drawable.record_comment_blue);
                    } else {
                        viewHolder.record_comment_num.setBackgroundResource(R.drawable.record_comment);
                        viewHolder.record_comment_num1.setBackgroundResource(R.drawable.record_comment);
                        viewHolder.record_comment_num2.setBackgroundResource(R.drawable.record_comment);
                    }

                    if (!Validator.isEmpty(record.getStartAt())) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UnitUtil.dip2px(25), UnitUtil.dip2px(25));
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        lp.setMargins(0, UnitUtil.dip2px(15), 0, 0);
                        viewHolder.recordDate.setLayoutParams(lp);
                        viewHolder.recordDate.setText(AxtUtil.getdate(record.getStartAt(), 2));
                        viewHolder.recordDate.setTextColor(getResources().getColor(R.color.white));
                        viewHolder.recordDate.setBackgroundResource(R.drawable.record_date);
                        viewHolder.recordMonth.setText(AxtUtil.getdate(record.getStartAt(), 1));
                        viewHolder.recordMonth.setTextColor(getResources().getColor(R.color.blue));
                    }
                    // Content preview order: photos first, then voice with its length, then the
                    // description text, then an empty text area.
                    if (record.getPhotoSize() > 0) {
                        showImage(viewHolder, record);

                    } else if (record.getModelVoiceResources().size() > 0) {
                        showVoice(viewHolder);
                        viewHolder.record_voice_length.setText(record.getRecordVoiceByPosition(0).getAudioLength());
                    } else if (!Validator.isEmpty(record.getDesc())) {
                        showText(viewHolder);
                        viewHolder.record_text.setText(record.getDesc());
                    } else {
                        showNothing(viewHolder);
                    }
                }
            }

            return convertView;
        }

        /**
         * Both a tap on the row body and a checked-state change on the checkbox toggle the same
         * selection.
         */
        private void ClickDeleteItem(final ViewHolder viewHolder, final int position) {
            viewHolder.content_layout.setOnClickListener(new View.OnClickListener() {

                @Override public void onClick(View v) {
                    ViewUtil.preventViewMultipleClick(v, 300);
                    setCheckboxClickStatus(viewHolder, selectMap, position);

                }
            });
            viewHolder.choosed_the_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewUtil.preventViewMultipleClick(buttonView, 300);
                    setCheckboxClickStatus(viewHolder, selectMap, position);

                }
            });
        }

        /**
         * Marks are drawn with the button drawable, not the checked state, so the display follows
         * selectMap only.
         */
        void setCheckBoxStatus(ViewHolder viewHolder, Map<Integer, Integer> map, int position) {
            if (map.containsKey(position)) {
                Log.e("显示位置", position + "");
                viewHolder.choosed_the_record.setButtonDrawable(R.drawable.icon_check_mark_circle_blue);
            } else {
                viewHolder.choosed_the_record.setButtonDrawable(R.drawable.icon_check_mark_circle_gray);
            }
        }

        /**
         * Toggles one row: if its tag is in selectMap, every entry whose value equals the position
         * is removed and the record leaves deleteData; otherwise both are added. Example: tapping
         * row 2 gives {2=2} and adds data.get(2), tapping it again removes both.
         */
        void setCheckboxClickStatus(ViewHolder viewHolder, Map<Integer, Integer> selectMap, int position) {
            if (selectMap.containsKey(viewHolder.choosed_the_record.getTag())) {

                viewHolder.choosed_the_record.setButtonDrawable(R.drawable.icon_check_mark_circle_gray);
                Iterator<Map.Entry<Integer, Integer>> it = selectMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, Integer> entry = it.next();
                    if (entry.getValue() == position) {
                        it.remove();
                    }
                }
                deleteData.remove(data.get(position));
            } else {
                selectMap.put((Integer)viewHolder.choosed_the_record.getTag(), position);
                viewHolder.choosed_the_record.setButtonDrawable(R.drawable.icon_check_mark_circle_blue);
                deleteData.add(data.get(position));
            }
        }

        /**
         * Colored icons mean the record has photos, voice or a description; grey icons mean it
         * lacks them.
         */
        void showDelete(ViewHolder viewHolder, int position) {
            if (data.get(position).getModelPhotoResources().size() > 0) {
                viewHolder.unpublish_picture_image.setBackgroundResource(R.drawable.icon_picture);
            } else {
                viewHolder.unpublish_picture_image.setBackgroundResource(R.drawable.icon_picture_grey);
            }
            if (data.get(position).getModelVoiceResources().size() > 0) {
                viewHolder.unpublish_voice_image.setBackgroundResource(R.drawable.icon_macphone);
            } else {
                viewHolder.unpublish_voice_image.setBackgroundResource(R.drawable.icon_macphone_grey);
            }
            if (!Validator.isEmpty(data.get(position).getDesc())) {
                viewHolder.unpublish_desc_image.setBackgroundResource(R.drawable.icon_pen);
            } else {
                viewHolder.unpublish_desc_image.setBackgroundResource(R.drawable.icon_pen_grey);
            }
        }

        /**
         * Compares the year strings of this row and the previous one; e.g. rows 3 and 4 with
         * different year strings make row 4 show its year. The size check needs at least two rows.
         */
        boolean isShowYear(int position) {
            if (position == 0) {
                return true;
            }

            if (data.size() - 1 > 0) {
                Log.i(position + "", AxtUtil.getdate(data.get(position).getStartAt(), 0));
                Log.i((position - 1) + "", AxtUtil.getdate(data.get(position - 1).getStartAt(), 0));
                if (!AxtUtil.getdate(data.get(position).getStartAt(), 0).equals(AxtUtil.getdate(data.get(position - 1).getStartAt(), 0))) {
                    return true;
                }
            }
            return false;
        }

        /**
         * For a record after one week the date becomes a 6x8dp marker with no text; otherwise a
         * 25x25dp grey badge with month and day. New layout params are set each time because a
         * recycled row may have the other size.
         */
        void showUnpublish(ViewHolder viewHolder, int position) {
            viewHolder.unpublis_layout.setVisibility(View.VISIBLE);
            viewHolder.record_image_layout.setVisibility(View.GONE);
            viewHolder.record_voice_layout.setVisibility(View.GONE);
            viewHolder.record_text_layout.setVisibility(View.GONE);
            viewHolder.record_text_root_layout.setVisibility(View.GONE);
            if (!Validator.isEmpty(data.get(position).getStartAt())) {
                if (data.get(position).afterWeek()) {

                    viewHolder.recordMonth.setText("");
                    viewHolder.recordDate.setBackgroundResource(R.drawable.icon_unpublish_time_bkg);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UnitUtil.dip2px(6), UnitUtil.dip2px(8));
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lp.setMargins(0, UnitUtil.dip2px(22), 0, 0);
                    viewHolder.recordDate.setLayoutParams(lp);
                    viewHolder.recordDate.setText("");
                } else {

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UnitUtil.dip2px(25), UnitUtil.dip2px(25));
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lp.setMargins(0, UnitUtil.dip2px(15), 0, 0);
                    viewHolder.recordDate.setLayoutParams(lp);
                    viewHolder.recordMonth.setText(AxtUtil.getdate(data.get(position).getStartAt(), 1));
                    viewHolder.recordDate.setText(AxtUtil.getdate(data.get(position).getStartAt(), 2));
                    viewHolder.recordDate.setBackgroundResource(R.drawable.record_date_grey);
                }

            }

            showDelete(viewHolder, position);
        }

        /**
         * Up to four thumbnails are filled; loadImage hides the slots past the photo count.
         */
        private void showImage(ViewHolder viewHolder, ClazzRecord record) {
            viewHolder.unpublis_layout.setVisibility(View.GONE);
            viewHolder.record_image_layout.setVisibility(View.VISIBLE);
            viewHolder.record_voice_layout.setVisibility(View.GONE);
            viewHolder.record_text_layout.setVisibility(View.GONE);
            viewHolder.record_text_root_layout.setVisibility(View.GONE);

            loadImage(viewHolder.image1, record, 1);
            loadImage(viewHolder.image2, record, 2);
            loadImage(viewHolder.image3, record, 3);
            loadImage(viewHolder.image4, record, 4);
        }

        private void loadImage(ImageView view, ClazzRecord record, int index) {
            // Slot index is 1-based and the photo lookup 0-based, e.g. with 2 photos slots 1 and 2
            // load photos 0 and 1 and slots 3 and 4 are hidden.
            if (record.getPhotoSize() < index) {
                goneView(view);
            } else {
                view.setVisibility(View.VISIBLE);
                ImageUtil.loadToImageViewAndFit(record.getRecordPhotoURLByPosition(index - 1), view);
            }
        }

        private void showVoice(ViewHolder holder) {
            holder.unpublis_layout.setVisibility(View.GONE);
            holder.record_image_layout.setVisibility(View.GONE);
            holder.record_voice_layout.setVisibility(View.VISIBLE);
            holder.record_text_root_layout.setVisibility(View.GONE);
        }

        private void showText(ViewHolder holder) {
            holder.unpublis_layout.setVisibility(View.GONE);
            holder.record_image_layout.setVisibility(View.GONE);
            holder.record_voice_layout.setVisibility(View.GONE);
            holder.record_text_layout.setVisibility(View.VISIBLE);
            holder.record_text_root_layout.setVisibility(View.VISIBLE);
        }

        /**
         * Keeps the text root visible while hiding its text layout, leaving an empty text area.
         */
        private void showNothing(ViewHolder holder) {
            holder.unpublis_layout.setVisibility(View.GONE);
            holder.record_image_layout.setVisibility(View.GONE);
            holder.record_voice_layout.setVisibility(View.GONE);
            holder.record_text_layout.setVisibility(View.GONE);
            holder.record_text_root_layout.setVisibility(View.VISIBLE);
        }

        /**
         * Holds views for both row layouts; a deletion row fills only the fields its layout has,
         * leaving the rest null.
         */
        class ViewHolder {
            LinearLayout content_layout;
            LinearLayout unpublis_layout;
            LinearLayout record_image_layout;
            LinearLayout record_voice_layout;
            LinearLayout record_text_layout;
            RelativeLayout record_text_root_layout;
            TextView recordTitle;
            TextView recordDate;
            TextView recordMonth;
            TextView recordYear;
            ImageView recordStatus;
            ImageView unpublish_desc_image;
            ImageView unpublish_voice_image;
            ImageView unpublish_picture_image;
            ImageView image1;
            ImageView image2;
            ImageView image3;
            ImageView image4;
            TextView record_voice_length;
            TextView record_text;
            ImageView record_comment_num;
            ImageView record_comment_num1;
            ImageView record_comment_num2;
            CheckBox choosed_the_record;
            TextView record_start_at;
            TextView record_start_at_week;

        }

    }

    /**
     * Prompts only when the returned record differs from the shown copy and is not waiting to
     * upload; the message is checked in order: never updated, deleted, published, otherwise
     * updated. Returns whether a prompt was shown.
     */
    private boolean showstatusprompt(ClazzRecord record) {
        boolean result = false;
        if (!isSameInAdapterList(record)) {
            String msg = null;
            if (!record.isUnUpload()) {
                if (record.isNeverUpdated()) {
                    msg = getString(R.string.clazz_record_created_success);
                } else if (record.isDeleted()) {
                    msg = getString(R.string.clazz_record_deleted_success);
                } else if (record.isPublished()) {
                    msg = getString(R.string.clazz_record_publish_success);
                } else {
                    msg = getString(R.string.clazz_record_updated_success);
                }
            }
            if (msg != null) {
                showstatusprompt(msg);
                result = true;
            }
        }
        return result;
    }

    /**
     * Shows the multi-create prompt with the record count, e.g. 3 created records fill the pattern
     * with 3; a null or empty list shows nothing.
     */
    private boolean showstatuspromptForCreate(List<ClazzRecord> records) {
        boolean result = false;
        if (records != null) {
            int size = records.size();
            if (size > 0) {
                showstatusprompt(getString(R.string.clazz_record_multi_created_success, size));
                result = true;
            }
        }
        return result;
    }

    private void showstatusprompt(String info) {
        status_prompt.setText(info);

    }

    /**
     * Handles every request code the same way: RESULT_OK always reloads, and other results reload
     * only when the returned record differs from the shown one.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ClazzRecord returnRecord = null;
        if (data != null) {
            returnRecord = getRecordFromBundle(data.getExtras());
        }

        if (resultCode == Activity.RESULT_OK) {
            getRecordList();

            if (data != null) {
                List<ClazzRecord> returnList = getRecordListFromBundle(data.getExtras());
                if (CollectionUtils.isNotEmpty(returnList)) {
                    // The first created record becomes the scroll target for the coming reload,
                    // and a list takes priority over a single returned record.
                    firstCreateOrUpdateId = returnList.get(0).getId();
                    showstatuspromptForCreate(returnList);
                } else if (returnRecord != null) {
                    showstatusprompt(returnRecord);
                }
            }
        } else {
            refreshAdatperList(returnRecord);
        }
    }

    /**
     * Reloads only for a non-null record that differs from the adapter's copy, and returns whether
     * it did.
     */
    private boolean refreshAdatperList(ClazzRecord record) {
        boolean result = false;
        if (record != null) {
            if (!isSameInAdapterList(record)) {
                getRecordList();
                result = true;
            }
        }

        return result;
    }

    @Override protected void onPause() {
        super.onPause();
        // Hides any progress dialog still showing when the screen pauses.
        hideProgressDialog();
    }

}
