/*
 * Shows the service terms: after binding its views it sets the title and fills the text view with
 * the contents of the EULA.txt asset.
 */
package com.alvivel.axt.activity.base.about;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

        // The asset is read here in onCreate, before the text is set.
        String s = IOUtil.readStringFromAssets("EULA.txt");

        service_terms.setText(s);
    }
}
