/*
 * Shows one notification's text, taken from the KEY_DESCRIPTION intent extra, under a title taken
 * from the message_kick_clazz string, with the system-message page title as the left title text.
 */
package com.alvivel.axt.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

public class NotificationType11Activity extends MainFrameActivity {
    private String description;
    public static final String KEY_DESCRIPTION = "KEY_DESCRIPTION";
    @BindView(R.id.notification_description) TextView notification_description;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_type_11);
        ButterKnife.bind(this);

        if(getIntent().getExtras() != null) {
            // Without extras the description stays null, and TextView shows null as empty text.
            description = getIntent().getExtras().getString(KEY_DESCRIPTION);
        }
        notification_description.setText(description);
        lib_title_left_text.setText(R.string.page_title_system_message);
        lib_title_middle_text.setText(getString(R.string.message_kick_clazz));
        // The right title layout is made visible, but its text and icon are invisible, so the slot
        // keeps its space and shows nothing.
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setVisibility(View.INVISIBLE);
        lib_title_right_icon.setVisibility(View.INVISIBLE);
    }
}
