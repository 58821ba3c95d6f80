/*
 * Wires the click handlers of a main settings view: the base-info row opens a parent or teacher
 * editing screen depending on the client type, the about row opens the about screen, and the
 * logout row asks for confirmation first. The constructor only stores the view, and nothing is
 * attached until assist() runs. Confirming logout ends the current session, stores it back in the
 * application, and then posts two events: a logout request and a forced-logout event carrying an
 * empty alert message.
 */
package com.alvivel.axt.activity.assist.setting;

import android.app.Activity;
import android.content.DialogInterface;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.assist.BaseAssist;
import com.alvivel.axt.activity.base.about.AboutAxtActivity;
import com.alvivel.axt.activity.settings.baseinfo.ParentUserBaseInfoActivity;
import com.alvivel.axt.activity.settings.baseinfo.TeacherUserBaseInfoActivity;
import com.alvivel.axt.event.ForceLogoutEvent;
import com.alvivel.axt.event.auth.Logout_request;
import com.alvivel.axt.view.custom.setting.BaseMainSetting;

public class MainSettingAssist<T extends BaseMainSetting> extends BaseAssist {

  T settingView;

  public MainSettingAssist(Activity activity, T settingView) {
    super(activity);
    this.settingView = settingView;
  }

  @Override
  public void assist() {
    // The client type is read when assist() runs, so the base-info target is fixed at the moment
    // the handlers are attached.
    if (AxtApplication.isParentClient()) {
      setOnClickJump(settingView, R.id.base_info, ParentUserBaseInfoActivity.class);
    } else {
      setOnClickJump(settingView, R.id.base_info, TeacherUserBaseInfoActivity.class);
    }
    setOnClickJump(settingView, R.id.about_axt, AboutAxtActivity.class);

    setOnClickHandler(
        settingView,
        R.id.logout,
        new Runnable() {
          @Override
          public void run() {
            DialogUtil.showAlert(
                getString(R.string.information),
                getString(R.string.notice_content),
                getString(R.string.logout),
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    AxtSession session = AxtApplication.getCurrentSession();
                    session.logout();
                    // The session is stored back after logout() so that the application's current
                    // session holds the logged-out state before either event is posted.
                    AxtApplication.setCurrentSession(session);
                    AxtApplication.getEventBus().post(new Logout_request());

                    ForceLogoutEvent request = new ForceLogoutEvent();
                    request.alertMessage = "";
                    CommonApplication.getEventBus().post(request);
                  }
                },
                new DialogInterface.OnClickListener() {
                  // Cancel adds nothing beyond the dialog's own handling, and the session is left
                  // as it was.
                  @Override
                  public void onClick(DialogInterface dialog, int which) {}
                });
          }
        });
  }
}
