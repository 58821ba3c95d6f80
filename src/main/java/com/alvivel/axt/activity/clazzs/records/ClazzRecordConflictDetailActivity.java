/*
 * Shows the stored versions of one class record as a list of text rows. onCreate reads the record
 * id from the launching intent and asks the helper registered under "get_record_version" for that
 * record's versions. The list comes back to updateView through the same event name, and updateView
 * rebuilds the container from it.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.activity.base.ActivitySetting;
import com.alvivel.axt.model.ClazzRecordVersion;
import com.alvivel.axt.service.ClazzRecordHelper;

import java.util.List;

@ActivitySetting(content = R.layout.activity_clazz_error_detail, title_middle_text = R.string.error_detail)
public class ClazzRecordConflictDetailActivity extends BaseActivity<ClazzRecordHelper> {
    /**
     * Extra key under which the caller puts the record id; if the extra is absent,
     * Bundle.getString yields null and that null is passed to the helper.
     */
    public static final String KEY_RECORD_ID = "KEY_RECORD_ID";

    @BindView(R.id.clazz_error_info_layout)
    LinearLayout clazz_error_info_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        lib_title_right_layout.setVisibility(View.INVISIBLE);
        lib_title_left_text.setText(R.string.go_back);

        String recordId = getIntentExtraData().getString(KEY_RECORD_ID);
        // This event name matches the @OnEvent value on updateView, which is how the fetched
        // versions reach it.
        getHelper("get_record_version").getRecordVersionsInfoById(recordId);
    }

    @OnEvent("get_record_version")
    private void updateView(List<ClazzRecordVersion> data){
        if(data != null) {
            // Old rows are cleared first, so a repeated delivery replaces the list instead of
            // appending to it; a null list leaves the existing rows untouched.
            clazz_error_info_layout.removeAllViews();
            for (ClazzRecordVersion clazzRecordVersion : data) {
                Log.i("新框架返回数据：", clazzRecordVersion.toString());
                // Each version gets its own inflated row showing its toString text; with a null
                // parent, the row's root layout params are only settled by addView.
                View view1 = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.activity_import_calzz_schedul_list_item, null);
                TextView textView = (TextView) view1.findViewById(R.id.clazz_schedul_text);
                textView.setText(clazzRecordVersion.toString());
                clazz_error_info_layout.addView(view1);
            }
        }
    }

}
