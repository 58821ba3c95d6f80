/*
 * Shows a report text in an editable preview and shares it through the share board to the IM
 * groups or members linked to the current class. onCreate inflates the editor layout, binds views,
 * and fills the editor from the KEY_CONTENT extra. setShareContent asks AxtIMShareHandler for the
 * class's IM group and shows a progress dialog. Each of the four callbacks at the end hides that
 * dialog, sets up shareView with the editor's current text and shows it, so edits made in the
 * preview are what gets shared.
 */
package com.alvivel.axt.activity.teacher.report;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.im.handler.AxtIMShareHandler;
import com.alvivel.axt.im.model.AXTIMShareVO;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.model.Clazz;

import java.util.List;

public class TeacherReportSharePreviewActivity extends ShareActivity {
    public static final String KEY_CONTENT = "KEY_CONTENT";
    public static final String KEY_EDITOR_MAXLENGTH = "KEY_EDITOR_MAXLENGTH";
    public static final String KEY_TYPE = "KEY_TYPE";
    @BindView(R.id.edit) EditText edit;
    @BindView(R.id.text_num) TextView text_num;
    @BindView(R.id.notice) TextView notice;
    public static final int REQUEST_CODE = 1;
    /**
     * Only handleBundleData assigns it, from the intent. setShareContent and the callbacks read
     * its id and display name, so it must be non-null before sharing starts.
     */
    private Clazz currentClazz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        // Binding must come before init and initTitle, because init uses the bound edit, notice
        // and text_num views.
        ButterKnife.bind(this);
        init();
        initTitle();
    }

    @Override
    protected void handleBundleData() {
        currentClazz = getModelFromIntent(Clazz.class);
    }

    @Override
    protected void setShareContent() {
        // The lookup returns nothing here. The handler gets this activity, and whichever share
        // callback runs later hides the progress dialog shown next.
        AxtIMShareHandler.getInstance(this).getRelatedIMGroup(currentClazz.getId());
        showProgressDialogCancelByTimeout("");
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        lib_title_middle_text.setText(R.string.title_share_preview);
    }

    @Override
    protected void initShareBoard() {
        super.initShareBoard();
        shareView.enableShareToAXTIM();
    }

    void init() {
        final Bundle bundle = getIntent().getExtras();
        final String content = bundle.getString(KEY_CONTENT);

        notice.setVisibility(View.GONE);
        text_num.setVisibility(View.GONE);
        // setFilters replaces every filter on the view, including any length limit from the
        // layout, so the preview text is not truncated.
        edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.MAX_VALUE) });
        // A missing KEY_CONTENT extra leaves the editor empty instead of showing the text "null".
        if (content != null) {
            edit.setText(content);
        }
        // Puts the cursor after the last character, e.g. at position 12 for a 12-character report.
        edit.setSelection(edit.getText().toString().length());
    }

    private String getContentText() {
        return edit.getText().toString();
    }

    @Override
    public void beginGroupChatShare(IMGroup imGroup) {
        hideProgressDialog();
        String className = currentClazz.getDisplayName();
        // The share targets the group passed in and uses the class name as its title.
        AXTIMShareVO axtimShareVO = new AXTIMShareVO(className,
                getContentText(), null, "icon_share_report_blue", imGroup, null,
                CommonApplication.getContext().getString(R.string.leave_a_message), 4);
        shareView.setShareContent(-1, className,
                getContentText(), null, null, null, axtimShareVO);
        shareView.show();
    }

    @Override
    public void processNoIMMemberToShare() {
        hideProgressDialog();
        // This overload gets no AXTIMShareVO, so no IM group or member is attached to the share.
        shareView.setShareContent(-1, currentClazz.getDisplayName(),
                getContentText(), null, null, null);
        shareView.show();

    }

    @Override
    public void beginSingleChatShare(List<IMMember> imMembers) {
        hideProgressDialog();
        // The first member names the share, so the list must hold at least one member.
        String name = imMembers.get(0).getDisplayName();
        AXTIMShareVO axtimShareVO = new AXTIMShareVO(name,
                getContentText(), null, null, null, imMembers.get(0),
                CommonApplication.getContext().getString(R.string.leave_a_message), 4);

        shareView.setShareContent(-1, name,
                getContentText(), null, null, null, axtimShareVO);
        shareView.show();
    }

    @Override
    public void showChooseIMMembersDialog(List<IMMember> iMMembers) {
        hideProgressDialog();
        // No title, group or single member is given. The whole candidate list goes to the share
        // view instead.
        AXTIMShareVO axtimShareVO = new AXTIMShareVO(null,
                getContentText(), null, null, null, null,
                CommonApplication.getContext().getString(R.string.leave_a_message), 4, null, iMMembers);
        shareView.setShareContent(-1, null,
                getContentText(), null, null, null, axtimShareVO);
        shareView.show();
    }
}
