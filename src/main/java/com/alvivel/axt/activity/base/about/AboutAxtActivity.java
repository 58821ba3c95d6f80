/*
 * Shows the about screen: it inflates the layout, binds views, and fills in the title and version
 * label. Each of four tapped rows goes to feedback, an update check, the service terms or a
 * hotline dial dialog. Clicks reach the @OnClick methods through listeners that the binding object
 * attaches during ButterKnife.bind.
 */
package com.alvivel.axt.activity.base.about;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.system.Os;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.utils.UpdateUtil;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class AboutAxtActivity extends MainFrameActivity {
    @BindView(R.id.icon_axt)
    ImageView icon_axt;

    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.feedback)
    ViewDisplayInfoClickable feedback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout. The fields used below are null before this call.
        ButterKnife.bind(this);

        lib_title_middle_text.setText(R.string.about_axt);
        // The label is the localized prefix followed directly by the version name, with no
        // separator added here.
        version.setText(getString(R.string.version) + CommonApplication.getVersionName());
        judgeClient();
    }

    void judgeClient() {
        icon_axt.setBackgroundResource(R.drawable.icon_with_text);
    }

    @OnClick(R.id.feedback)
    void feedbackClick(View view) {
        ActivityUtil.jump(this, FeedbackActivity.class);
    }

    @OnClick(R.id.check_update)
    void checkUpdate(View view) {
        // The whole update check is handed to UpdateUtil, with this activity as its only argument.
        UpdateUtil.checkUpdateWithCustomListener(this);
    }

    @OnClick(R.id.service_terms)
    void serviceTerms(View view) {
        ActivityUtil.jump(this, ServiceTermsActivity.class);
    }

    @OnClick(R.id.hotline)
    void hotline(View view) {
        // Guards the row against repeated taps for DEFAULT_MULTICLICK_PERIOD before the dialog is
        // built.
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);

        // Single-entry list, so the click listener always gets which == 0 and dials the hotline
        // number on its own, without the label text shown in the entry.
        final String[] items = { getString(R.string.hotline) + " : " + getString(R.string.hotline_number)};

        DialogUtil.showListDialog(this, getString(R.string.hotline_title), items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Os.dial(getString(R.string.hotline_number));
            }
        });
    }
}
