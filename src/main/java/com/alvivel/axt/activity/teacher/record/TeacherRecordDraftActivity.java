/*
 * Reopens a saved class record draft on top of the create-record screen. getRecord reads the
 * record, its status entry and the clazz from the intent, and it snapshots the record's text
 * fields. clickSaveRecord copies the edits into the record and compares them with that snapshot to
 * decide whether to save or just close. Saving updates the local draft, and deleting removes it
 * locally after confirmation.
 */
package com.alvivel.axt.activity.teacher.record;

import android.content.DialogInterface;
import android.os.Bundle;

import butterknife.OnClick;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.ClazzRecordManager;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzStatus;

import org.apache.commons.lang3.StringUtils;

public class TeacherRecordDraftActivity extends TeacherCreateRecordActivity {
    /**
     * Extra key that tells the evaluation screen whether this is the first visit to it from the
     * draft.
     */
    public static String KEY_DRAFT = "KEY_DRAFT";

    private ClazzStatus clazzstatus;
    /**
     * True until the first evaluation visit, then false for the rest of this screen's life.
     */
    private boolean firstEnterDraft = true;

    private String recordDesc;
    private String recordTitle;
    private String content;
    private String startAt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on record being set during super.onCreate; the cursor goes to the end of the
        // restored description.
        desc.setText(record.getDesc());
        desc.setSelection(desc.getText().length());
        ViewUtil.setVisible(deleteRecordLayout);

    }

    @Override
    protected void getRecord() {
        // All three extras must be present. The clazz is used at once to load its students, so a
        // missing clazz throws.
        record = (ClazzRecord) getIntent().getExtras().get("KEY_CLAZZ_RECORD");
        setValue();
        clazzstatus = (ClazzStatus) getIntent().getExtras().get("KEY_CLAZZ_STATUS");
        clazz = (Clazz) getIntent().getExtras().getSerializable("KEY_CLAZZ");
        students = StudentManager.getInstance().queryAllByClazzID(clazz.getId());
    }

    /**
     * Snapshot of the original values that isRecordChanged compares against.
     */
    private void setValue() {
        recordDesc = record.getDesc();
        recordTitle = record.getTitle();
        content = record.getContent();
        startAt = record.getStartAt();
    }

    @OnClick(R.id.delete_record)
    public void deleteRecord() {
        DialogUtil.showAlert("", getString(R.string.confirm_to_delete_draft), getString(R.string.confirm), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only the local status entry and the local record are removed, each by
                        // id.
                        ClazzStatusManager.getInstance().deleteById(clazzstatus.getId());
                        ClazzRecordManager.getInstance().deleteById(record.getId());
                        setResult(RESPONSE_CODE_DATA_CHANGED);
                        finish();

                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();

                    }
                });
    }

    @Override
    protected void saveClazzRecord() {
        // Drafts that fail canPublish are not stored; a validation toast is shown instead.
        if (canPublish()) {
            ClazzRecordManager.getInstance().updateRecordDraft(record, clazzstatus);
            setResult(RESPONSE_CODE_DATA_CHANGED);
            finish();
        } else {
            DialogUtil.showToast(getString(R.string.create_clazz_status_validation));
        }
    }

    @Override
    @OnClick(R.id.evaluate)
    public void setStudentEvaluate() {
        // Sends the current flag and then clears it, so every later visit sends false.
        getJumper().add(TeacherRecordDraftActivity.KEY_DRAFT, firstEnterDraft).jump();
        firstEnterDraft = false;
    }

    @Override
    protected void clickSaveRecord() {
        // The description and evaluations are copied into the record before the comparison, so
        // edits made on screen count.
        record.setDesc(desc.getText().toString());
        ClazzRecord.setEvaluationsToRecord(record, dataMap, evaluationDimensions);
        if (isRecordChanged()) {
            saveRecord();
        } else {
            finish();
        }
    }

    private boolean isRecordChanged() {
        // StringUtils.equals is null-safe: null equals null but not "". A snapshot of "abc"
        // against an edited "abcd" makes the result true, and so does the voice, photo or
        // attendance flag.
        return !StringUtils.equals(recordDesc, record.getDesc()) || isVoiceOrPhotoOrAttendenceChanged
                || !StringUtils.equals(recordTitle, record.getTitle()) || !StringUtils.equals(content, record.getContent())
                || !StringUtils.equals(startAt, record.getStartAt()) || isEvaluationChanged();
    }

    private boolean isEvaluationChanged() {
        // True whenever the record carries any evaluation, with no comparison against the loaded
        // values.
        return CollectionUtils.isNotEmpty(record.getEvaluationVOList());
    }
}
