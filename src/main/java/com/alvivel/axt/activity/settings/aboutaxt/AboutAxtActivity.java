/*
 * About screen showing the app version and an icon chosen by client type, teacher or parent. Its
 * three click handlers either check for an update, open the service terms, or show a one-row
 * hotline dialog that dials the hotline number when picked.
 */
package com.alvivel.axt.activity.settings.aboutaxt;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.system.Os;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

public class AboutAxtActivity extends MainFrameActivity {

    @BindView(R.id.icon_axt)
    ImageView icon_axt;
    @BindView(R.id.version)
    TextView version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        lib_title_middle_text.setText(R.string.about_axt);

        // The label is the version string resource joined directly to the version name, with no
        // separator added here.
        version.setText(getString(R.string.version) + CommonApplication.getVersionName());

        judgeClient();
    }

    /**
     * The teacher client gets the teacher icon; every other client falls through to the parent
     * icon.
     */
    void judgeClient() {
        if (AxtApplication.isTeacherClient()) {
            icon_axt.setBackgroundResource(R.drawable.icon_teacher);
        } else {
            icon_axt.setBackgroundResource(R.drawable.icon_parent);
        }
    }

    @OnClick(value = R.id.check_update)
    void checkUpdate(View v) {
        AxtUtil.checkUpdateWithCustomListener(this);
    }

    @OnClick(value = R.id.service_terms)
    void serviceTerms(View v) {
        ActivityUtil.jump(this, ServiceTermsActivity.class);
    }

    @OnClick(value = R.id.hotline)
    void hotline(View v){
        // Only the hotline handler guards against repeat taps, so rapid taps on the other rows are
        // not held off here.
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        // A one-element array, so the list dialog shows a single row combining the label and the
        // number.
        final String[] hotlineInfo = new String[]{ getString(R.string.hotline) + " : " + getString(R.string.hotline_number)};
        DialogUtil.showListDialog(this, getString(R.string.hotline_title), hotlineInfo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // position is ignored and only the hotline number is passed to dial.
                Os.dial(getString(R.string.hotline_number));
            }
        });
    }

}
