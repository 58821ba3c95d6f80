package com.alvivel.axt.activity.parent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.ILCRActivity;
import com.alvivel.android.lib.app.activity.LCRTemplateActivity;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.IHelper;
import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.assist.JumpUtil;
import com.alvivel.axt.activity.message.ParentNotificationListActivity;
import com.alvivel.axt.activity.parent.setting.MainSettingActivity;
import com.alvivel.axt.activity.parent.setting.SetChildBasicInfoActivity;
import com.alvivel.axt.activity.parent.status.ClazzStatusActivity;
import com.alvivel.axt.activity.web.ForQAUseH5Activity;
import com.alvivel.axt.event.ForceLogoutEvent;
import com.alvivel.axt.event.pinfos.Get_parent_info_request;
import com.alvivel.axt.event.pinfos.Get_parent_info_response;
import com.alvivel.axt.event.pmessages.SystemRedDotShowRequest;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.ext.app.data.local.StudentResourceManager;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.SocialActivityMessageHelper;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.subscriber.server.pinfos.Get_parent_info;
import com.alvivel.axt.event.common.EventStatus;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;

public class ParentHomeActivity extends LCRTemplateActivity {

    private static final String GET_UNREAD_MESSAGES = "GET_UNREAD_MESSAGES";
    private static final String GET_ICONS_SUCC = "GET_ICONS_SUCC";
    private static final String REQUEST_PARENT_INFO = "REQUEST_PARENT_INFO";

    @BindView(R.id.list_item_container)
    LinearLayout list_item_container;
    @BindView(R.id.list_item_home_menu_child_clazz)
    LinearLayout list_item_home_menu_child_clazz;
    @BindView(R.id.list_item_home_menu_my_notification)
    LinearLayout list_item_home_menu_my_notification;
    @BindView(R.id.list_item_home_menu_my_settings)
    LinearLayout list_item_home_menu_my_settings;
    @BindView(R.id.go_to_h5)
    LinearLayout go_to_h5;
    @BindView(R.id.red_dot)
    ImageView redDot;

    private Student student;
    private long exitTimestamp = 0L;
    private volatile String lastSelectedChildPassportId;
    private volatile boolean isUserClick = false;

    private AtomicBoolean isRequestingParentInfo = new AtomicBoolean(false);
    private boolean isFromAnimation = false;
    private boolean isNotJumpChildInfo = false;
    private List<Student> students;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        leftMainViewWith = 80;
        AxtUtil.checkUpdate(this);

        setLeftContent(View.inflate(this,R.layout.parent_home_layout, null));
        Bundle bd = new Bundle();
        bd.putBoolean("KEY_IS_LOADING_DATA", true);
        if (KeyValueCacheManager.getInstance().getBooleanByKey("KEY_NOT_LOADING_DATA") != null && KeyValueCacheManager.getInstance().getBooleanByKey("KEY_NOT_LOADING_DATA")) {
            bd.putBoolean("KEY_IS_LOADING_DATA", false);
        }
        setCenterContentActivity(ClazzStatusActivity.class,bd);
        ButterKnife.bind(this);

        setItemRedDotVisible(list_item_home_menu_my_notification, View.INVISIBLE);

        if(getIntent().getExtras() != null){
            student = (Student) getIntent().getExtras().getSerializable("KEY_STUDENT");
            isFromAnimation = getIntent().getExtras().getBoolean("IS_FROM_ANIMATION");
            isNotJumpChildInfo = getIntent().getExtras().getBoolean("KEY_IS_NOT_JUMP_CHILD_INFO");
        }

        // 注册eventbus
        CommonApplication.getEventBus().register(new ForceLogoutEventSubscriber(this));
        CommonApplication.getEventBus().register(new GetParentInfoResponseSubscriber(this));
        CommonApplication.getEventBus().register(new MenuOpenedEventSubscriber(this));
        CommonApplication.getEventBus().register(new SystemMessageItemRedDotSubscriber(this));
        requestParentInfo(true);

        // H5入口仅在调试模式下显示
        if(!AxtApplication.isDebugMode()){
            ViewUtil.setGone(go_to_h5);
        }

    }


    private void setItemRedDotVisible(final ViewGroup item, final int visiablity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (item != null) {
                    redDot.setVisibility(visiablity);
                }
            }
        });
    }

    @Override
    public void finish() {
        if(!AxtApplication.getCurrentSession().isValid()){
            super.finish();
        } else if ((System.currentTimeMillis() - exitTimestamp) > 2000) {
            exitTimestamp = System.currentTimeMillis();
            DialogUtil.showToast(getString(R.string.press_again_to_exit));
        } else {
            super.finish();
            AxtApplication.getEventBus().post(new LoginActivity.ExitAppEvent());
        }
    }

    @OnClick(R.id.list_item_home_menu_child_clazz)
    void onChildClazzsClick(View v) {
        ViewUtil.preventViewMultipleClick(v,1000);
        setMenuItemSelected(v);
        setCenterContentActivity(ClazzStatusActivity.class,new Bundle());
        CommonApplication.getEventBus().post(ILCRActivity.Event.TOGGLE_LEFT);
    }

    @OnClick(R.id.list_item_home_menu_my_notification)
    void onNotificationClick(View v) {
        ViewUtil.preventViewMultipleClick(v,1000);
        setMenuItemSelected(v);
        Bundle data = new Bundle();
        data.putBoolean("KEY_SHOW_REDDOT", isShowRedDotOfTitleLeft());
        setCenterContentActivity(ParentNotificationListActivity.class, JumpUtil.setForceRefresh(data), true);
        CommonApplication.getEventBus().post(ILCRActivity.Event.TOGGLE_LEFT);
    }

    @OnClick(R.id.list_item_home_menu_my_settings)
    void onSettingsClick(View v) {
        ViewUtil.preventViewMultipleClick(v,1000);
        setMenuItemSelected(v);
        Bundle data = new Bundle();
        data.putBoolean("KEY_SHOW_REDDOT", isShowRedDotOfTitleLeft());
        setCenterContentActivity(MainSettingActivity.class,data, true);
        CommonApplication.getEventBus().post(ILCRActivity.Event.TOGGLE_LEFT);
    }

    @OnClick(R.id.go_to_h5)
    void onGOTOH5Click(View v) {
        ActivityUtil.jump(this, ForQAUseH5Activity.class,null);
    }


    void requestParentInfo(boolean refreshFromServer) {
        if (isRequestingParentInfo.compareAndSet(false, true)) {
            Get_parent_info_request request = new Get_parent_info_request();
            boolean isFirst = AxtConfiguration.get(
                    getRequestParentInfoKey(), true);
            if (refreshFromServer || isFirst) {
                // 需要第一次全量拉取数据成功后，才能走增量拉取逻辑
                AxtConfiguration.put(getRequestParentInfoKey(), false);
                request.destinationSubscriber = Get_parent_info.class;
            }
            CommonApplication.getEventBus().post(request);
        }
    }

    private String getRequestParentInfoKey() {
        return REQUEST_PARENT_INFO
                + "_"
                + AxtApplication.getCurrentSession().getUser().getId();
    }

    void loadChildListToViewGroup(List<Student> children) {
        loadChildListToViewGroup(children, new HashMap<String, Integer>());
    }

    boolean isShowRedDotOfTitleLeft() {
        return SocialActivityMessageManager.getInstance().getUnreadMessages().size() > 0 || redDot.getVisibility() == View.VISIBLE ;
    }

    @OnEvent(GET_UNREAD_MESSAGES)
    void loadChildListToViewGroup(final List<Student> children,
                                  final Map<String, Integer> msgCounts) {
        hideProgressDialog();
        if (children == null || children.size() == 0) { //NOSONAR
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isNeedToJumpToCreateChild() && !isNotJumpChildInfo){
                        KeyValueCacheManager.getInstance().saveKeyAndValue("JUMP_FROM_LOGIN", false);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("JUMP_FROM_LOGIN",true);
                        ActivityUtil.jump(ParentHomeActivity.this,SetChildBasicInfoActivity.class, bundle);
                        return ;
                    }
                    list_item_container.setVisibility(View.GONE);
                    list_item_home_menu_child_clazz.setVisibility(View.VISIBLE);
                    list_item_home_menu_child_clazz
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewUtil.preventViewMultipleClick(v,1000);
                                    Bundle bundle = new Bundle();
                                    setCenterContentActivity(ClazzStatusActivity.class,new Bundle(), true);
                                    setMenuItemSelected(v);
                                    if(isUserClick){
                                        CommonApplication.getEventBus().post(ILCRActivity.Event.TOGGLE_LEFT);
                                    }else {
                                        isUserClick = true;
                                    }
                                }
                            });
                    if(Boolean.TRUE.equals(KeyValueCacheManager.getInstance().getBooleanByKey("KEY_IS_PERFORM_CLICK"))){
                        KeyValueCacheManager.getInstance().saveKeyAndValue("KEY_IS_PERFORM_CLICK",false);
                        list_item_home_menu_child_clazz.performClick();
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    list_item_container.removeAllViews();
                    list_item_container.setVisibility(View.VISIBLE);
                    list_item_home_menu_child_clazz.setVisibility(View.GONE);

                    for (final Student child : children) {
                        ViewGroup item = (ViewGroup) View.inflate(getApplicationContext(), R.layout.list_item_home_menu, null);
                        item.setTag(child.getPassportId());
                        ((TextView) item.findViewById(R.id.label)).setText(child.getDisplayName());

                        ImageView avatar = (ImageView) item.findViewById(R.id.icon);

                        ImageUtil.loadToImageView(child.getMinPhoto(), avatar);

                        TextView notificationCount = (TextView) item.findViewById(R.id.Left_info_count);
                        Integer count = msgCounts.get(child.getId());
                        if (count != null && count != 0) {
                            notificationCount.setText(count.toString());
                        } else {
                            item.findViewById(R.id.notification_layout).setVisibility(View.INVISIBLE);
                        }

                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewUtil.preventViewMultipleClick(v,1000);
                                setMenuItemSelected(v);
                                Bundle data = new Bundle();
                                data.putSerializable("KEY_STUDENT", child);
                                data.putBoolean("IS_FROM_ANIMATION",isFromAnimation);
                                setCenterContentActivity(ClazzStatusActivity.class, data, true);
                                if(isFromAnimation){
                                    isFromAnimation = false;
                                }
                                lastSelectedChildPassportId = child.getPassportId();
                                if(isUserClick){
                                    CommonApplication.getEventBus().post(ILCRActivity.Event.TOGGLE_LEFT);
                                }else {
                                    isUserClick = true;
                                }

                            }
                        });

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.FILL_PARENT);
                        lp.topMargin = UnitUtil.dip2px(1f);
                        list_item_container.addView(item, lp);
                    }

                    selectChildIfNecessary();

                }
            });
        }
    }

    private void syncChildIcon(Student student, ImageView view) {
        getHelper(GET_ICONS_SUCC, UploadHelper.class).getUploadByStudent(
                student, view);

    }

    @OnEvent(GET_ICONS_SUCC)
    public void getIconSucc(Resource resource, ImageView view, Student student)
            throws SQLException {
        StudentResourceManager.getInstance().insertIntoStudentResource(
                resource.getId(), student.getPassportId());
        ImageUtil.loadToImageView(resource.getMinPhoto(), view);
    }

    private void selectChildIfNecessary() {
        if (isNonChildItemSelected()) {
            return;
        } else if (student == null) {
            int count = list_item_container.getChildCount();
            View viewShouldBeSelected = null;
            for (int i = 0; i < count; i++) {
                View v = list_item_container.getChildAt(i);
                if (StringUtils.equals((String) v.getTag(),
                        lastSelectedChildPassportId)) {
                    viewShouldBeSelected = v;
                    break;
                }
            }

            // 第一次进入页面，默认选中第一个孩子；非第一次进入页面，选中用户上次选中的孩子
            if (lastSelectedChildPassportId == null|| viewShouldBeSelected == null) {
                isUserClick = false;
                // 模拟点击第一个孩子，以便第一次进入页面的时候，右边区域显示第一个孩子的数据
                list_item_container.getChildAt(0).performClick();
            } else {
                if (viewShouldBeSelected != null) {
                    setMenuItemSelected(viewShouldBeSelected);
                }
            }
        } else {
            for (int i = 0; i < list_item_container.getChildCount(); i++) {
                View view = list_item_container.getChildAt(i);
                if (StringUtils.equals((String) view.getTag(),student.getPassportId())) {
                    isUserClick = false;
                    view.performClick();
                    resetStudent();
                    break;
                }
            }
        }
    }


    private boolean isNonChildItemSelected() {
        return list_item_home_menu_my_notification.isSelected() ||
                list_item_home_menu_my_settings.isSelected() ||
                list_item_home_menu_child_clazz.isSelected();
    }


    private void resetStudent() {
        student = null;
    }


    void setMenuItemSelected(View v) {
        if (v != null) {
            int count = list_item_container.getChildCount();

            for (int i = 0; i < count; i++) {
                list_item_container.getChildAt(i).setSelected(false);
            }
            list_item_home_menu_child_clazz.setSelected(false);
            list_item_home_menu_my_notification.setSelected(false);
            list_item_home_menu_my_settings.setSelected(false);

            v.setSelected(true);
        }
    }

    protected void setSystemMessageRedDot() {
        try {
            setItemRedDotVisible(list_item_home_menu_my_notification, NotificationMessageManager.getInstance().hasUnreadOrNewSystemMessageEvent() ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    class ForceLogoutEventSubscriber extends SelfUnregisterSubscriber {

        protected ForceLogoutEventSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(ForceLogoutEvent event) {
            hideProgressDialog();
            ParentHomeActivity.super.finish();//NOSONAR
        }

    }

    class MenuOpenedEventSubscriber extends SelfUnregisterSubscriber {

        protected MenuOpenedEventSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(ILCRActivity.Event event) {
            if (event.name().equals("MENU_WILL_BE_OPENED")) {
                requestParentInfo(true);

                setSystemMessageRedDot();
            }
        }
    }

    class SystemMessageItemRedDotSubscriber extends SelfUnregisterSubscriber {

        protected SystemMessageItemRedDotSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(SystemRedDotShowRequest request) {
            setItemRedDotVisible(list_item_home_menu_my_notification, request.isShow() ? View.VISIBLE : View.INVISIBLE);
        }
    }


    class GetParentInfoResponseSubscriber extends SelfUnregisterSubscriber {

        protected GetParentInfoResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Get_parent_info_response event) {
            isRequestingParentInfo.set(false);
            boolean hideProgress = true;
            if (event.statusCode == EventStatus.success) {
                if(event.data == null){
                    loadChildListToViewGroup(null);
                }else {
                    students = event.data.children;

                    if (students == null || students.size() == 0) {
                        hideProgressDialog();
                        loadChildListToViewGroup(students, new HashMap<String, Integer>());
                    } else {
                        hideProgress = false;
                        SocialActivityMessageHelper helper = getHelper(GET_UNREAD_MESSAGES, SocialActivityMessageHelper.class);
                        helper.countUnreadMessage(students);
                    }
                }

            } else if (event.statusCode == EventStatus.fail) {
                AxtConfiguration.put(getRequestParentInfoKey(), true);
                DialogUtil.showToast(event.description);
            }
            if (hideProgress) {
                hideProgressDialog();
            }

        }
    }

    @Override
    public void networkErrorHandler(IHelper helper, IHelperError he) {
        if(he.isLogout()){
            AxtUtil.logout("");
        }else{
            toastNetworkError(he);
        }
        super.networkErrorHandler(helper, he);


    }

    @Override
    protected void toastNetworkError(IHelperError he) {
        hideProgressDialog();
        Exception e = he.getHttpException();
        String msg = null;
        if (he.isServerError()) {
            msg = getString(R.string.http_503);
        } else if (he.isForceUpgrade()) {
            AxtUtil.showForceUpdate(this);
        } else if (e.getClass().getCanonicalName().contains("TimeoutException")
                || e.toString().contains("TimeoutException")) {
            msg = getString(R.string.connection_timeout);
        } else if (e.getClass().getCanonicalName().contains("UnknownHostException")
                || e.toString().contains("UnknownHostException")) {
            msg = getString(R.string.unknown_host_error);
        } else {
            msg = getString(R.string.http_network_not_available);
        }

        if (!Validator.isEmpty(msg)) {
            DialogUtil.showToast(msg);
        }
        super.toastNetworkError(he);
    }

    private boolean isNeedToJumpToCreateChild() {
        return KeyValueCacheManager.getInstance().getValueByKey("JUMP_FROM_LOGIN") != null &&
                KeyValueCacheManager.getInstance().getBooleanByKey("JUMP_FROM_LOGIN");
    }

}
