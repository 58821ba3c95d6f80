/*
 * Entry screen for one class a child belongs to. The class and child arrive as serializable intent
 * extras and are checked and stored in setTopTitleBar. They then feed every action: four rows open
 * the member, name card, detail and QR code screens, and the drop row asks for confirmation before
 * calling the ClazzHelper. The drop result returns through the CHILD_DROP_CLAZZ or
 * CHILD_DROP_CLAZZ_FAILED event, and either a success or a not-found error closes the screen with
 * RESULT_OK.
 */
package com.alvivel.axt.activity.parent.child.clazz;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoViewActivity;
import com.alvivel.axt.activity.clazzs.more.ClazzMemberActivity;
import com.alvivel.axt.activity.parent.child.ClazzQRCodeActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.service.HelperError;
import com.google.common.base.Preconditions;

public class ClazzInfoEntryActivity extends BaseChildClazzActivity<ClazzHelper>{

    /**
     * Event keys: the first routes a successful drop to childDropClazzEvent, and the second is set
     * as the helper's error event so that failures reach childDropClazzFailedEvent.
     */
    private static final String CHILD_DROP_CLAZZ = "CHILDREN_DROP_CLAZZ";
    private static final String CHILD_DROP_CLAZZ_FAILED = "CHILD_DROP_CLAZZ_FAILED";

    private Clazz clazz;
    private Student child;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_info_parent);
        ButterKnife.bind(this);
    }

    @Override
    protected void setTopTitleBar() {
        Intent intent = getIntent();
        // clazz and child are assigned only here, so every click handler relies on this method
        // having run; checkNotNull throws at once if either extra is missing, rather than failing
        // later on a click.
        clazz = (Clazz) intent.getSerializableExtra("KEY_CLAZZ");
        child = (Student) intent.getSerializableExtra("KEY_STUDENT");
        Preconditions.checkNotNull(clazz);
        Preconditions.checkNotNull(child);
        lib_title_middle_text.setText(clazz.getDisplayName());
        lib_title_right_layout.setVisibility(View.GONE);
    }

    @OnClick({R.id.clazz_members_layout, R.id.clazz_name_card_layout,
            R.id.clazz_detail_layout, R.id.clazz_qr_code_layout, R.id.drop_clazz})
    void clickEntry(View view) {
        int vId = view.getId();
        switch (vId) {
            case R.id.clazz_members_layout:
                clickClazzMember();
                break;
            case R.id.clazz_name_card_layout:
                clickClazzNameCard();
                break;
            case R.id.clazz_detail_layout:
                clickClazzInfo();
                break;
            case R.id.clazz_qr_code_layout:
                clickClazzQRCode();
                break;
            case R.id.drop_clazz:
                clickDropClazz();
                break;
            default:
                break;
        }
    }

    private void clickClazzMember() {
        Bundle bundle = new Bundle();
        // The member and detail screens get the same pair of values, the class ID and the child's
        // passport ID, under the same keys.
        bundle.putString("KEY_CLAZZ_ID", clazz.getId());
        bundle.putString("KEY_PASSPORT_ID", child.getPassportId());
        ActivityUtil.jump(this, ClazzMemberActivity.class, bundle);

    }

    private void clickClazzNameCard() {
        Bundle bundle = new Bundle();
        // Only the child's display name is passed, under the key that ClazzNameCardActivity reads.
        bundle.putString(ClazzNameCardActivity.KEY_CHILD_NAME, child.getDisplayName());
        ActivityUtil.jump(this, ClazzNameCardActivity.class, bundle);
    }

    private void clickClazzInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CLAZZ_ID", clazz.getId());
        bundle.putString("KEY_PASSPORT_ID", child.getPassportId());
        ActivityUtil.jump(this, ClazzInfoViewActivity.class, bundle);
    }


    private void clickClazzQRCode() {
        Bundle bd = new Bundle();
        // The QR screen receives the whole Clazz object rather than an ID.
        bd.putSerializable("KEY_CLAZZ", clazz);
        ActivityUtil.jump(this, ClazzQRCodeActivity.class, bd);
    }

    private void clickDropClazz() {
        // The listener runs dropClazz only on confirm; cancelling sends no request.
        DialogUtil.showAlertWithConfirmAndCancel(getString(R.string.confirm_drop_clazz),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dropClazz();
                    }
                });
    }

    private void dropClazz(){
        ClazzHelper helper = getHelper(CHILD_DROP_CLAZZ, ClazzHelper.class);
        // The error event is set before the request is made, so a failure is routed to
        // childDropClazzFailedEvent instead of the helper's default error handling.
        helper.setErrorCallbackEvent(CHILD_DROP_CLAZZ_FAILED);
        helper.dropClazzByClazzAndPassportID(clazz, child.getPassportId());
    }

    @OnEvent(CHILD_DROP_CLAZZ)
    public void childDropClazzEvent(Clazz clazz) {
        handleDropClazzEvent();
    }

    @OnEvent(CHILD_DROP_CLAZZ_FAILED)
    public void childDropClazzFailedEvent(HelperError error) {
        // A missing membership means the child already left the class
        if (error.isHTTPNotFound()) {
            handleDropClazzEvent();
        } else {
            toastNetworkError(error);
        }
    }

    private void handleDropClazzEvent() {
        // The result is set before finish so that the launching activity receives RESULT_OK and
        // can tell that the child left the class.
        setResult(RESULT_OK);
        finish();
    }
}
