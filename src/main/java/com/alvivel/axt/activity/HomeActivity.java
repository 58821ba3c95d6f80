package com.alvivel.axt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.ILCRActivity;
import com.alvivel.android.lib.app.activity.LCRTemplateActivity;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.ClazzListActivity;
import com.alvivel.axt.activity.message.TeacherNotificationListActivity;
import com.alvivel.axt.activity.settings.SettingsActivity;
import com.alvivel.axt.activity.web.ForQAUseH5Activity;
import com.alvivel.axt.event.ForceLogoutEvent;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.pmessages.SystemRedDotShowRequest;
import com.alvivel.axt.event.tinfos.Get_teacher_info_request;
import com.alvivel.axt.event.tinfos.Get_teacher_info_response;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;

/**
 * Home screen with a menu on the left and the chosen screen in the center. The menu items swap the
 * center screen and then post TOGGLE_LEFT so the menu closes.
 */
public class HomeActivity extends LCRTemplateActivity {
    @BindView(R.id.list_item_home_menu_my_clazz) LinearLayout list_item_home_menu_my_clazz;
    @BindView(R.id.list_item_home_menu_my_notification) LinearLayout list_item_home_menu_my_notification;
    @BindView(R.id.list_item_home_menu_my_settings) LinearLayout list_item_home_menu_my_settings;
    @BindView(R.id.go_to_h5) LinearLayout go_to_h5;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always lands in the toast branch of finish().
     */
    private long exitTimestamp = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Users who have not finished the onboarding state are sent to GreenHandsFlowActivity.
        // super.finish() is called so the press-again-to-exit check in this class's finish() is
        // skipped.
        if (!AxtApplication.getCurrentSession().getUser().isStateFinished()) {
            ActivityUtil.jump(this, GreenHandsFlowActivity.class);
            super.finish();
        }

        AxtUtil.checkUpdate(this);

        // The menu layout must be attached before ButterKnife.bind(). The injected menu views
        // live in home_menu, and the injector throws IllegalStateException when any of them is
        // missing.
        setLeftContent(View.inflate(this, R.layout.home_menu, null));
        setCenterContentActivity(ClazzListActivity.class, new Bundle());
        ButterKnife.bind(this);

        // Start state: the class item is selected and its center screen is shown. The clazz and
        // notification dots are INVISIBLE, so they keep their space for later toggling. The
        // settings dot is GONE, since nothing here ever shows it.
        setMenuItemSelected(list_item_home_menu_my_clazz);
        setItemRedDotVisible(list_item_home_menu_my_clazz, View.INVISIBLE);
        setItemRedDotVisible(list_item_home_menu_my_notification, View.INVISIBLE);
        setItemRedDotVisible(list_item_home_menu_my_settings, View.GONE);

        CommonApplication.getEventBus().register(new ForceLogoutEventSubscriber(this));
        CommonApplication.getEventBus().register(new MenuOpenedEventSubscriber(this));
        // The response subscriber is registered before requestTeacherInfo() posts the request, so
        // the response cannot be posted before anyone listens.
        CommonApplication.getEventBus().register(new GetTeacherInfoResponseSubscriber(this));
        CommonApplication.getEventBus().register(new SystemMessageItemRedDotSubscriber());

        requestTeacherInfo();

        // The H5 test entry stays visible only in debug mode.
        if (!AxtApplication.isDebugMode()) {
            ViewUtil.setGone(go_to_h5);
        }

    }

    /**
     * Sets the visibility of the red_dot child inside a menu item. It does nothing when the item
     * is null or has no red_dot view.
     */
    private void setItemRedDotVisible(ViewGroup item, int visiable) {
        if (item != null) {
            View redDot = item.findViewById(R.id.red_dot);
            if (redDot != null) {
                redDot.setVisibility(visiable);
            }
        }
    }

    /**
     * With no valid session the activity closes at once. Otherwise a second press within 2000 ms
     * exits and posts ExitAppEvent. For example, a press at 10000 ms shows the toast, and a press
     * at 11500 ms (1500 ms later) exits. A press at 12500 ms (2500 ms later) would show the toast
     * again and restart the window.
     */
    @Override
    public void finish() {
        if (!AxtApplication.getCurrentSession().isValid()) {
            super.finish();
        } else if (System.currentTimeMillis() - exitTimestamp > 2000) {
            exitTimestamp = System.currentTimeMillis();
            DialogUtil.showToast(getString(R.string.press_again_to_exit));
        } else {
            super.finish();
            AxtApplication.getEventBus().post(new LoginActivity.ExitAppEvent());
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.list_item_home_menu_my_clazz) void onMyClazzsClick(View v) {
        // Clicks on this view within 1000 ms are ignored, so one tap cannot swap the center screen
        // twice.
        ViewUtil.preventViewMultipleClick(v, MainFrameActivity.DEFAULT_MULTICLICK_PERIOD);
        setMenuItemSelected(v);
        setCenterContentActivity(ClazzListActivity.class, new Bundle(), true);
        CommonApplication.getEventBus().post(ILCRActivity.Event.TOGGLE_LEFT);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.list_item_home_menu_my_notification) void onNotificationClick(View v) {
        ViewUtil.preventViewMultipleClick(v, MainFrameActivity.DEFAULT_MULTICLICK_PERIOD);
        setMenuItemSelected(v);
        setCenterContentActivity(TeacherNotificationListActivity.class, new Bundle());
        CommonApplication.getEventBus().post(ILCRActivity.Event.TOGGLE_LEFT);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.list_item_home_menu_my_settings) void onSettingsClick(View v) {
        ViewUtil.preventViewMultipleClick(v, MainFrameActivity.DEFAULT_MULTICLICK_PERIOD);
        setMenuItemSelected(v);
        setCenterContentActivity(SettingsActivity.class, new Bundle());
        CommonApplication.getEventBus().post(ILCRActivity.Event.TOGGLE_LEFT);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.go_to_h5) void onGOTOH5Click(View v) {
        ActivityUtil.jump(this, ForQAUseH5Activity.class,null);
    }

    /**
     * Shows a progress dialog that stays up until a response carrying this instance's versionStamp
     * arrives.
     */
    void requestTeacherInfo() {
        showProgressDialog(getString(R.string.loading_please_wait));

        Get_teacher_info_request request = new Get_teacher_info_request();
        // The response echoes versionStamp, and only a response whose stamp equals this activity's
        // hashCode() is handled.
        request.versionStamp = hashCode();
        request.embedded = "";
        CommonApplication.getEventBus().post(request);
    }

    /**
     * Clears the selection on all three menu items, then selects v. A null v leaves the current
     * selection untouched. go_to_h5 is never part of this selection group.
     */
    void setMenuItemSelected(View v) {
        if (v != null) {
            list_item_home_menu_my_clazz.setSelected(false);
            list_item_home_menu_my_notification.setSelected(false);
            list_item_home_menu_my_settings.setSelected(false);
            v.setSelected(true);
        }
    }

    /**
     * This is not a SelfUnregisterSubscriber and is not given the activity. It shows the
     * notification dot when event.isShow() is true and hides it otherwise.
     */
    class SystemMessageItemRedDotSubscriber {
        public void onEvent(SystemRedDotShowRequest event) {
            setItemRedDotVisible(list_item_home_menu_my_notification,
                                 event.isShow() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    class GetTeacherInfoResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetTeacherInfoResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Get_teacher_info_response event) {
            // Responses to requests posted by other instances carry a different stamp and are
            // ignored, so they neither hide this dialog nor change the screen.
            if (event.versionStamp == HomeActivity.this.hashCode()) {
                hideProgressDialog();

                // statusCode 1 is success and statusCode 2 shows the server description. Any other
                // code only hides the dialog.
                if (event.statusCode == EventStatus.success) {
                    // The teacher onboarding flow opens only when both the server data and the
                    // local session say onboarding is unfinished. KEY_CAN_NOT_BACK is set to true
                    // for that flow.
                    if (!event.data.isStateFinished()
                            && !AxtApplication.getCurrentSession().getUser().isStateFinished()) {
                        Bundle bd = new Bundle();
                        bd.putBoolean("KEY_CAN_NOT_BACK", true);
                        ActivityUtil.jump(HomeActivity.this, GreenHandsTeacherFlowActivity.class, bd);
                        HomeActivity.super.finish();
                    }
                    // The center screen is swapped through runOnUiThread, since this handler is
                    // not assumed to run on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bundle data = new Bundle();
                            setCenterContentActivity(ClazzListActivity.class, data);
                        }
                    });
                } else if (event.statusCode == EventStatus.fail) {
                    DialogUtil.showToast(event.description);
                }
            }
        }
    }

    class MenuOpenedEventSubscriber extends SelfUnregisterSubscriber {
        protected MenuOpenedEventSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(ILCRActivity.Event event) {
            // The dots are refreshed only just before the menu opens, so they reflect the unread
            // state at that moment. Other menu events are ignored.
            if (event == ILCRActivity.Event.MENU_WILL_BE_OPENED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 显示红点
                        boolean hasUnread =
                                SocialActivityMessageManager.getInstance().hasUnread()
                                ? true
                                : false;
                        boolean showSystemRedDot =
                                NotificationMessageManager.getInstance().hasUnreadOrNewSystemMessageEvent();

                        setItemRedDotVisible(list_item_home_menu_my_clazz, hasUnread ? View.VISIBLE : View.INVISIBLE);
                        setItemRedDotVisible(list_item_home_menu_my_notification, showSystemRedDot ? View.VISIBLE : View.INVISIBLE);
                    }
                });
            }
        }
    }

    class ForceLogoutEventSubscriber extends SelfUnregisterSubscriber {
        protected ForceLogoutEventSubscriber(Activity life) {
            super(life);
        }

        /**
         * A forced logout closes the screen through super.finish(), without the
         * press-again-to-exit prompt.
         */
        public void onEvent(ForceLogoutEvent event) {
            hideProgressDialog();
            HomeActivity.super.finish();
        }
    }
}
