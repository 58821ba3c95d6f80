/*
 * Screen for editing one game's custom per-weekday permission. It reads the game's control map,
 * passport id and game name from the intent, then builds one radio-group row for each day of the
 * week, each given the same map. Confirm sends that map to the parent-control service. The success
 * event finishes the screen with the returned ParentControl as its result, which
 * GamePermissionControlActivity reads in onActivityResult.
 */
package com.alvivel.axt.view.parent.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.ParentControl;
import com.alvivel.axt.service.retrofitservice.helper.ParentControlHelper;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.custom.permissoncontrol.PermissionControlRadioGroupLayout;
import com.google.common.collect.Maps;

import java.util.Map;

public class CustomPermissionControlActivity extends MainFrameActivity {

    /**
     * Maps English day keys such as "Mon" to the display labels from the week_days string array.
     */
    private static Map<String, String> WEEKDAY_MAPPING = Maps.newHashMap();
    /**
     * Read from the application context when the class loads, so that context must already exist
     * before this activity class is used.
     */
    private static final String[] WEEKDAYS = AxtApplication.getContext().getResources().getStringArray(R.array.week_days);

    private Map currentGameControl;
    private String passportId;
    private String gameName;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;

    static {
        // Pairs index i of the resource array with the i-th key in AxtUtil.Constants.WEEKDAYS, so
        // both lists must be in the same day order. The key list must be at least as long as the
        // array.
        for (int i = 0; i < WEEKDAYS.length; i++) {
            WEEKDAY_MAPPING.put(AxtUtil.Constants.WEEKDAYS.get(i), WEEKDAYS[i]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.custom_game_control_activity);
        initUI();
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(R.string.custom_open_mode);
        enableRightLayout();
        lib_title_right_text.setText(R.string.confirm);

        setLeftTitleToCancel();
    }

    @Override
    protected void handleBundleData() {
        // These three keys must match the ones GamePermissionControlActivity puts in the intent
        // when it opens this screen.
        currentGameControl = (Map) getIntent().getSerializableExtra("KEY_GAME_CONTROL");
        passportId = getIntent().getStringExtra("KEY_PASSPORT_ID");
        gameName = getIntent().getStringExtra("GAME_NAME");
    }

    /**
     * Needs mainLayout bound and currentGameControl read from the intent before it runs. Each row
     * gets a label, its day key and the same map instance, which is the object that confirm later
     * uploads.
     */
    private void initUI() {
        PermissionControlRadioGroupLayout monLayout = new PermissionControlRadioGroupLayout(this);
        String mon = "Mon";
        // The day key must be one of the keys used to build WEEKDAY_MAPPING; any other key gives a
        // null label.
        monLayout.init(WEEKDAY_MAPPING.get(mon), mon, currentGameControl);
        mainLayout.addView(monLayout);

        PermissionControlRadioGroupLayout tueLayout = new PermissionControlRadioGroupLayout(this);
        String tue = "Tue";
        tueLayout.init(WEEKDAY_MAPPING.get(tue), tue, currentGameControl);
        mainLayout.addView(tueLayout);

        PermissionControlRadioGroupLayout wedLayout = new PermissionControlRadioGroupLayout(this);
        String wed = "Wed";
        wedLayout.init(WEEKDAY_MAPPING.get(wed), wed, currentGameControl);
        mainLayout.addView(wedLayout);

        PermissionControlRadioGroupLayout thuLayout = new PermissionControlRadioGroupLayout(this);
        String thu = "Thu";
        thuLayout.init(WEEKDAY_MAPPING.get(thu), thu, currentGameControl);
        mainLayout.addView(thuLayout);

        PermissionControlRadioGroupLayout friLayout = new PermissionControlRadioGroupLayout(this);
        String fri = "Fri";
        friLayout.init(WEEKDAY_MAPPING.get(fri), fri, currentGameControl);
        mainLayout.addView(friLayout);

        PermissionControlRadioGroupLayout satLayout = new PermissionControlRadioGroupLayout(this);
        String sat = "Sat";
        satLayout.init(WEEKDAY_MAPPING.get(sat), sat, currentGameControl);
        mainLayout.addView(satLayout);

        PermissionControlRadioGroupLayout sunLayout = new PermissionControlRadioGroupLayout(this);
        String sun = "Sun";
        sunLayout.init(WEEKDAY_MAPPING.get(sun), sun, currentGameControl);
        mainLayout.addView(sunLayout);

    }

    @OnClick(R.id.lib_title_right_layout)
    public void confirm(View v){
        preventViewMultipleClick(v);
        // Uses GamePermissionControlActivity's update event name, so a successful update is
        // delivered to updateSucc below.
        HelperCenter.get(ParentControlHelper.class, this, GamePermissionControlActivity.UPDATE_PERMISSION_SUCC).updateParentControl(passportId, gameName, currentGameControl);
    }

    @OnEvent(GamePermissionControlActivity.UPDATE_PERMISSION_SUCC)
    void updateSucc(ParentControl parentControl){
        hideProgressDialog();
        // The result goes under KEY_PARENTCONTROL with RESULT_OK, the key and code the caller's
        // onActivityResult checks for.
        Intent returnedIntent = new Intent();
        Bundle returnedBundle = new Bundle();
        returnedBundle.putSerializable("KEY_PARENTCONTROL", parentControl);
        returnedIntent.putExtras(returnedBundle);
        setResult(RESULT_OK, returnedIntent);
        finish();
    }
}
