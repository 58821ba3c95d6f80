/*
 * Provides the shared result screen that shows a found member and an invite button. Subclasses
 * fill the views in init, set delegate to send the invitation, and call invented once it succeeds.
 * onCreate binds views, switches the user info to two-line mode, reads the class id and then runs
 * init. invented closes the screen with RESULT_OK and extras from setReturnedData, which the
 * search screen reads under REQUEST_INVENT.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.UserSampleInfoView;

public abstract class TeacherSearchResultBaseActivity extends MainFrameActivity {

    /**
     * Request code the search screen uses when opening this screen and when opening student
     * creation, so both results are handled together.
     */
    public static final int REQUEST_INVENT = 34;
    public static final String EVENT_INVENT = "EVENT_INVENT";
    public static final String EVENT_INVENT_ERROR = "EVENT_INVENT_ERROR";
    /**
     * Bundle key under which the search screen stores the found model.
     */
    public static final String KEY_DATA = "KEY_DATA";

    @BindView(R.id.user_info)
    UserSampleInfoView userSampleInfoView;

    @BindView(R.id.extra_desc)
    TextView extraDesc;

    @BindView(R.id.invent_btn)
    Button inventBtn;

    String clazzId;

    TeacherInvite delegate;

    Object searchResult;

    /**
     * Runs before init; subclasses may override it to change the user info layout.
     */
    protected void setLayoutMode() {
        userSampleInfoView.adjustToTwoLine();
    }

    protected abstract void setReturnedData(Intent data);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_search_result_base);
        ButterKnife.bind(this);
        setLayoutMode();
        clazzId = getIntent().getStringExtra("clazz_id");
        init();
        inventBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no delegate the invite button does nothing.
                if (delegate != null) {
                    delegate.invite();
                }
            }
        });
    }

    abstract void init();

    protected void invented() {
        hideProgressDialog();
        AxtDialogUtil.showSuccToastWithImage(getString(R.string.invite_succ));
        Intent data = new Intent();
        // Extras are filled before setResult so the caller receives them with RESULT_OK.
        setReturnedData(data);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

}
