/*
 * Terms screen that binds a single TextView and fills it with the text of the bundled EULA.txt
 * asset.
 */
package com.alvivel.axt.activity.settings.aboutaxt;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

public class ServiceTermsActivity extends MainFrameActivity {

    @BindView(R.id.service_terms)
    TextView service_terms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_terms);
        ButterKnife.bind(this);
        lib_title_middle_text.setText(R.string.service_terms);
        // ButterKnife.bind must run first so service_terms is set; the whole asset is read into
        // one string before display.
        service_terms.setText(IOUtil.readStringFromAssets("EULA.txt"));
    }
}
