/*
 * Menu page for one class, built on ClazzTabContentActivity, whose passport_id, clazz_id and clazz
 * fields supply the data for each target screen. Each of the three buttons first throttles repeat
 * taps, then packs those fields into a Bundle and opens the member list, the settings screen or
 * the QR code screen.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.ClazzTabContentActivity;
import com.alvivel.axt.activity.parent.child.ClazzQRCodeActivity;

public class ClazzMoreActivity extends ClazzTabContentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lib_title_middle_text.setText(getString(R.string.page_title_clazz_more));
        lib_title_right_layout.setVisibility(View.INVISIBLE);
        // The inflated view is kept in the inherited contentView field before it becomes the
        // content view.
        contentView = View.inflate(this, R.layout.activity_clazz_more, null);
        setContentView(contentView);
        // Binding runs after setContentView, so the @OnClick ids below resolve against the
        // inflated layout.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.button_clazz_member)
    void onClazzMemberClick(View v) {
        ViewUtil.preventViewMultipleClick(v, 1000);
        Bundle data = new Bundle();
        // These literal keys equal the values of ClazzSettingActivity.KEY_PASSPORT_ID and
        // KEY_CLAZZ_ID, which the next handler uses by name.
        data.putString("KEY_PASSPORT_ID", passport_id);
        data.putString("KEY_CLAZZ_ID", clazz_id);
        ActivityUtil.jump(this, ClazzMemberActivity.class, data);
    }

    @OnClick(R.id.button_clazz_settings)
    void onClazzSettingsClick(View v) {
        ViewUtil.preventViewMultipleClick(v, 1000);
        Bundle data = new Bundle();
        data.putString(ClazzSettingActivity.KEY_PASSPORT_ID, passport_id);
        data.putString(ClazzSettingActivity.KEY_CLAZZ_ID, clazz_id);
        ActivityUtil.jump(this, ClazzSettingActivity.class, data);
    }
    
    @OnClick(R.id.button_clazz_qrcode)
    void onDraftBoxClick(View v) {
        ViewUtil.preventViewMultipleClick(v, 1000);
        Bundle bd = new Bundle();
        // The whole class object is passed as a Serializable under "KEY_CLAZZ", not as an ID.
        bd.putSerializable("KEY_CLAZZ", clazz);
        ActivityUtil.jump(this, ClazzQRCodeActivity.class, bd);
    }
}
