/*
 * Shows and edits how each of three games may be opened for one child account. On create it shows
 * the locally cached ParentControl, then asks the server for a fresh one and redraws when it
 * arrives. Tapping a game row opens a list of options. The last option opens
 * CustomPermissionControlActivity, and the others send a preset straight to the server. Server
 * replies come back as named events to the @OnEvent methods, and each successful reply replaces
 * currentPermission and redraws.
 */
package com.alvivel.axt.view.parent.child;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.ParentControlManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.ParentControl;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.ParentControlHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.ImageViewWithLeftRightText;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class GamePermissionControlActivity extends MainFrameActivity {

    private static final String[] CONTROL_OPTIONS = AxtApplication.getContext().getResources().getStringArray(R.array.game_control_options);
    private static final String GET_PERMISSION_SUCC = "GET_PERMISSION_SUCC";
    private static final String GET_PERMISSION_FAILED = "GET_PERMISSION_FAILED";
    /**
     * Package-visible because CustomPermissionControlActivity sends its updates under this same
     * event name.
     */
    static final String UPDATE_PERMISSION_SUCC = "UPDATE_PERMISSION_SUCC";
    private static final int SET_CUSTOM_PERMISSION_REQUEST_CODE = 0x100;
    private static final float DEFAULT_TEXT_SIZE = 16.0f;

    private ImageViewWithLeftRightText clickedGameView;
    private String chosenSettingText;

    private String passportId;
    private ParentControl currentPermission;

    @BindView(R.id.baby_world)
    ImageViewWithLeftRightText babyWorld;
    @BindView(R.id.dinosaur_park)
    ImageViewWithLeftRightText dinosaurPark;
    @BindView(R.id.warrior_trip)
    ImageViewWithLeftRightText warriorTrip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_game_control);
        // passportId must already have been read from the intent here, because it is the key for
        // the local lookup.
        getLocalParentControl();
        displayPermission();
        getRemotePermission();
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(R.string.game_control_title);
    }

    @Override
    protected void handleBundleData() {
        passportId = getIntent().getStringExtra("KEY_PASSPORT_ID");
    }

    private void getLocalParentControl() {
        currentPermission = ParentControlManager.getInstance().queryForId(passportId);
    }

    private void displayPermission() {
        // With no cached record the rows stay as laid out until the remote result arrives.
        if (currentPermission != null) {
            setGameControlView(currentPermission.getGamePermissionStateText("fairy"), "fairy", babyWorld);
            setGameControlView(currentPermission.getGamePermissionStateText("dinosaur"), "dinosaur", dinosaurPark);
            setGameControlView(currentPermission.getGamePermissionStateText("enemy"), "enemy", warriorTrip);
        }
    }

    private void setGameControlView(String settingText, String gameName, ImageViewWithLeftRightText view) {
        view.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
        // The tag holds the game key ("fairy", "dinosaur" or "enemy") that the click handler sends
        // to the server.
        view.setTag(gameName);
        // Text containing a line break gets two lines at 12dp; anything else is kept to one line
        // at 16dp.
        if (StringUtils.contains(settingText, "\n")) {
            view.getRightTextView().setMaxLines(2);
            view.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            view.getRightTextView().setMaxLines(1);
            view.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
        }
        view.getRightTextView().setText(settingText);
    }

    public void getRemotePermission() {
        // A successful fetch is delivered to getPermissionSucc and a failure to
        // setGetPermissonFailed.
        ParentControlHelper parentControlHelper = HelperCenter.get(ParentControlHelper.class, this, GET_PERMISSION_SUCC);
        parentControlHelper.setErrorCallbackEvent(GET_PERMISSION_FAILED);
        parentControlHelper.getParentControl(passportId);
    }

    @OnEvent(GET_PERMISSION_SUCC)
    void getPermissionSucc(ParentControl parentControl) {
        hideProgressDialog();
        // A null reply keeps the record already shown.
        if (parentControl != null) {
            currentPermission = parentControl;
            displayPermission();
        }
    }

    @OnEvent(GET_PERMISSION_FAILED)
    void setGetPermissonFailed(HelperError error) {
        hideProgressDialog();
    }

    @OnClick({R.id.baby_world, R.id.dinosaur_park, R.id.warrior_trip})
    protected void clickItem(final ImageViewWithLeftRightText view) {
        preventViewMultipleClick(view);
        clickedGameView = view;
        AxtDialogUtil.showListDialog(this, getString(R.string.game_open_mode), CONTROL_OPTIONS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String gameName = (String) view.getTag();
                // The last entry of game_control_options means custom setup and opens the
                // per-weekday editor instead of sending a preset.
                if(which == CONTROL_OPTIONS.length - 1){
                    // Custom setup needs an existing record to take the game's control map from,
                    // so nothing happens without one.
                    if (currentPermission == null || gameName == null) {
                        return;
                    }
                    getActivityJumper()
                            .add("KEY_GAME_CONTROL", (Serializable) currentPermission.getGameControl(gameName))
                            .add("KEY_PASSPORT_ID", passportId)
                            .add("GAME_NAME", gameName)
                            .requestCode(SET_CUSTOM_PERMISSION_REQUEST_CODE)
                            .to(CustomPermissionControlActivity.class).jump();
                }else{
                    // Takes the text after the last space of the option label. For "Open all day"
                    // it is "day"; a label with no space gives an empty string.
                    chosenSettingText = StringUtils.substringAfterLast(CONTROL_OPTIONS[which], " ");
                    // Presets are numbered from 1, so the first option (which 0) asks for preset
                    // 1.
                    DataMap updatedParams = ParentControl.getChosenParams(which + 1);
                    HelperCenter.get(ParentControlHelper.class, GamePermissionControlActivity.this, UPDATE_PERMISSION_SUCC)
                            .updateParentControl(passportId, gameName, updatedParams);
                    showProgressDialogCancelByTimeout("");
                }
            }
        });
    }

    @OnEvent(UPDATE_PERMISSION_SUCC)
    void updatePermissionSucc(ParentControl parentControl) {
        hideProgressDialog();
        currentPermission = parentControl;
        // This text is shown first, then displayPermission overwrites it with the server's text
        // for the game whenever the returned record is not null.
        clickedGameView.setRightText(chosenSettingText);
        displayPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Only the custom-setup request with RESULT_OK is handled here; a cancelled editor leaves
        // the current display unchanged.
        if (resultCode == RESULT_OK && requestCode == SET_CUSTOM_PERMISSION_REQUEST_CODE) {
            ParentControl returnedParentControl = (ParentControl) resultData.getSerializableExtra("KEY_PARENTCONTROL");
            if (returnedParentControl != null) {
                currentPermission = returnedParentControl;
                displayPermission();
            }
        }
    }

}
