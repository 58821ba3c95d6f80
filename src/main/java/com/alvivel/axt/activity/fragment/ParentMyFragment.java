/*
 * Builds a parent's personal page: avatar and name, a children row whose title depends on whether
 * any children exist, a switch for showing children's English names, and rows that lead to other
 * screens. init reads the session user, the locally stored parent and the children. When no local
 * parent exists, it asks the server for the parent with children and shows progress until
 * getParentSucc or getParentFailure runs. init runs on view creation, on every onShow and after
 * activity results, so the page is rebuilt each time. All row clicks go through one shared
 * listener that dispatches on the view id. Logout invalidates the session, asks the server to log
 * out, posts a force-logout event and replaces the host activity with the login screen.
 */
package com.alvivel.axt.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtDataBaseHelper;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.NewPasswordModifyActivity;
import com.alvivel.axt.activity.base.MyEventsActivity;
import com.alvivel.axt.activity.base.about.AboutAxtActivity;
import com.alvivel.axt.activity.parent.account.ParentAccountBindActivity;
import com.alvivel.axt.activity.parent.child.AddChildActivity;
import com.alvivel.axt.activity.parent.my.MyChildrenActivity;
import com.alvivel.axt.activity.parent.my.ParentInfoActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.event.ForceLogoutEvent;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.retrofitservice.helper.AuthHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.IMParentHelper;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParentMyFragment extends AXTBaseFragment {

    public static final String GET_PARENT_CHILDREN = "GET_PARENT_CHILDREN ";
    public static final String GET_PARENT_CHILDREN_FAILED = "GET_PARENT_CHILDREN_FAILED";

    public static final String LOGOUT = "LOGOUT";
    /**
     * Request code used when opening parent info and the children list; onActivityResult reloads
     * the page whenever this code returns, whatever the result code.
     */
    public static final int REFRESH = 20;
    ViewDisplayInfoClickable myChildren;
    ViewDisplayInfoClickable aboutAxt;
    TextView quit;
    LinearLayout userInfo;
    ImageView parentAvatar;
    TextView parentName;
    ViewDisplayInfoClickable updatePassword;
    ViewDisplayInfoClickable myEvents;

    User user;
    private TextView studentDisplay;
    private Switch studentDisplaySwitch;

    /**
     * Decides the children row title and, on tap, whether the children list or the add-child
     * screen opens. It is replaced by init and by displayParentInfo.
     */
    private List<Student> students = new ArrayList<>();
    ViewDisplayInfoClickable accountBindBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.parent_my_layout, container, false);

        userInfo = (LinearLayout) layout.findViewById(R.id.user_info);
        // The view is cast to CircleImageView, which fits the ImageView field because
        // CircleImageView is an ImageView.
        parentAvatar = (CircleImageView) layout.findViewById(R.id.parent_avatar);
        parentName = (TextView) layout.findViewById(R.id.parent_name);
        myChildren = (ViewDisplayInfoClickable) layout.findViewById(R.id.my_children);
        quit = (TextView) layout.findViewById(R.id.quit);
        accountBindBtn = (ViewDisplayInfoClickable) layout.findViewById(R.id.account_bind_btn);
        aboutAxt = (ViewDisplayInfoClickable) layout.findViewById(R.id.about_axt);
        updatePassword = (ViewDisplayInfoClickable) layout.findViewById(R.id.update_password);
        myEvents = (ViewDisplayInfoClickable) layout.findViewById(R.id.my_events);
        // Every clickable row shares mClicker, which branches on the clicked view's id.
        updatePassword.setOnClickListener(mClicker);
        aboutAxt.setOnClickListener(mClicker);
        userInfo.setOnClickListener(mClicker);
        quit.setOnClickListener(mClicker);
        myChildren.setOnClickListener(mClicker);
        accountBindBtn.setOnClickListener(mClicker);
        myEvents.setOnClickListener(mClicker);
        studentDisplay = (TextView) layout.findViewById(R.id.student_cn_or_en_switch_text);
        studentDisplaySwitch = (Switch) layout.findViewById(R.id.student_cn_or_en_switch);
        // Each toggle writes the preference at once. init later sets the switch from the same
        // preference, so that write stores the value it just read.
        studentDisplaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                AxtApplication.setDisplayStudentEnglishName(on);
            }
        });
        init();
        return layout;
    }

    private void syncParentChildren() {
        // The helper is bound to this fragment under GET_PARENT_CHILDREN. The "children" argument
        // asks for the parent together with its children, which getParentSucc reads.
        IMParentHelper parentHelper = HelperCenter.get(IMParentHelper.class, this, GET_PARENT_CHILDREN);
        parentHelper.setErrorCallbackEvent(GET_PARENT_CHILDREN_FAILED);
        parentHelper.getParentInfo("children");
    }

    @OnEvent(GET_PARENT_CHILDREN)
    void getParentSucc(Parent parent) {
        hideProgress();
        // Uses the children list returned by the server rather than the local store, so the title
        // reflects the server data.
        displayParentInfo(parent,parent.getChildren());
    }

    @OnEvent(GET_PARENT_CHILDREN_FAILED)
    void getParentFailure(HelperError helperError) {
        // Progress is hidden and an error is shown; the title set earlier from local children
        // stays.
        hideProgress();
        toastError(helperError);
    }

    private boolean isHasClazz() {
        return CollectionUtils.isNotEmpty(ClazzManager.getInstance().queryForAll());
    }

    private void init() {
        user = AxtApplication.getCurrentSession().getUser();
        // The session user is kept in a field because displayParentInfo takes the displayed name
        // from it and the user_info click passes it on.
        Parent parent = ParentManager.getInstance().getByUserId(user.getId());
        // The title depends on the locally stored children at this point. The server result in
        // getParentSucc replaces the student list and resets this title.
        students = StudentManager.getInstance().getChildrenSortedByJoinDate(AxtApplication.getCurrentUserRoleId());
        if (CollectionUtils.isEmpty(students)) {
            myChildren.setTitle(getString(R.string.add_a_child));
        } else {
            myChildren.setTitle(getString(R.string.my_children));
        }
        // Without a local parent record the page fetches it from the server; with one, it fills
        // the page from local data straight away.
        if (parent == null) {
            syncParentChildren();
            // The progress dialog closes by timeout if neither callback arrives; both callbacks
            // also hide it.
            showProgressCancelByTimeout("");
        } else {
            displayParentInfo(parent);
        }
        studentDisplay.setText(R.string.precedence_display_child_english_name);
        // Re-read on every init, so a preference changed elsewhere shows up when the page is shown
        // again.
        studentDisplaySwitch.setChecked(AxtApplication.isDisplayStudentEnglishName());
    }

    private void displayParentInfo(Parent aParent,List<Student> childrenOfParent) {
        students=childrenOfParent;
        if (CollectionUtils.isEmpty(students)) {
            myChildren.setTitle(getString(R.string.add_a_child));
        } else {
            myChildren.setTitle(getString(R.string.my_children));
        }
        aParent.loadIconUrl(parentAvatar);
        // The name comes from the session user, not from aParent; only the avatar comes from the
        // parent record.
        parentName.setText(user.getDisplayName());
    }

    private void displayParentInfo(Parent aParent) {
        // Reloads children from local storage ordered by join date, so the title and the list
        // passed on click match what is stored locally.
        students = StudentManager.getInstance().getChildrenSortedByJoinDate(AxtApplication.getCurrentUserRoleId());
        displayParentInfo(aParent,students);
    }

    private void aboutAxtClick() {
        getActivityJumper().to(AboutAxtActivity.class).jump();
    }

    /**
     * Android needs a public no-argument constructor to recreate fragments.
     */
    public ParentMyFragment() {

    }

    /**
     * Stores the host in the inherited activity field.
     */
    public ParentMyFragment(ParentTabHomeActivity anActivity) {
        activity = anActivity;
    }

    private void quitClick() {
        // The session is marked invalid and logged out, then stored back as the current session
        // before the server logout request is sent.
        AxtSession session = AxtApplication.getCurrentSession();
        session.setIsValid(false);
        session.logout();
        AxtApplication.setCurrentSession(session);
        AuthHelper helper = HelperCenter.get(AuthHelper.class, this, LOGOUT);
        helper.logout();
        ForceLogoutEvent request = new ForceLogoutEvent();
        // An empty alert message goes with the force-logout event.
        request.alertMessage = "";
        CommonApplication.getEventBus().post(request);
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        // The login screen starts before the host activity finishes, so the user lands on login
        // without returning here.
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @OnEvent(LOGOUT)
    public void logout(DataMap dataMap) {
        AxtConfiguration.put("IS_DEFUALT_URL", false);
        AxtConfiguration.put("URL_CHANGE", true);
        Log.e("还原默认URL", "invoke");
    }


    private void updatePasswordClick() {
        // The flag and title tell NewPasswordModifyActivity to run in modify-password mode with
        // this heading.
        getActivityJumper().add("KEY_IS_MODIFY_USER_PASSWORD", true)
                .add("KEY_PASSWORD_MODIFY_TITLE", getString(R.string.modify_password)).to(NewPasswordModifyActivity.class).jump();
    }

    /**
     * 每次显示时重新初始化
     */
    @Override
    protected void onShow() {
        // Logs the list left by the previous init, because it runs before init replaces it.
        Log.e("dsf", students.toString());
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the page whatever the request code; a REFRESH request reloads it
        // even when not OK.
        if (resultCode == Activity.RESULT_OK) {
            init();
        } else if (requestCode == REFRESH) {
            init();
        }
    }


    private View.OnClickListener mClicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.quit:
                    quitClick();
                    break;
                case R.id.user_info:
                    Intent intent = new Intent(getActivity(),ParentInfoActivity.class);
                    // The current user is passed as an extra; the REFRESH request code makes the
                    // return reload the page.
                    intent.putExtra("KEY_USER",user);
                    startActivityForResult(intent,REFRESH);
                    break;
                case R.id.my_events:
                    // Title and page URL come from string resources.
                    getActivityJumper().to(MyEventsActivity.class).add("title", getString(R.string.my_events)).add("WEB_URL", getString(R.string.my_events_url)).jump();
                    break;
                case R.id.account_bind_btn:
                    getActivityJumper().to(ParentAccountBindActivity.class).jump();
                    break;
                case  R.id.update_password:
                    updatePasswordClick();
                    break;
                case R.id.clear_local_data:
                    AxtDataBaseHelper.cleanData();
                    break;
                case R.id.about_axt:
                    aboutAxtClick();
                    break;
                case R.id.my_children:
                    // With children present, the list is passed to MyChildrenActivity; the cast
                    // needs the runtime list to be Serializable.
                    if (CollectionUtils.isNotEmpty(students)) {
                        getFragmentJumper().add("KEY_STUDENTS", (Serializable) students).requestCode(REFRESH).to
                                (MyChildrenActivity.class).jump();
                    } else {
                        // Without children, an AddChildEvent is posted on the event bus before
                        // AddChildActivity opens, tagged as coming from this page.
                        AxtApplication.getEventBus().post(new AddChildEvent());
                        getFragmentJumper().add("KEY_FROM","MYPAGE").to(AddChildActivity.class).jump();
                    }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Carries no data; only its type matters to subscribers.
     */
    class AddChildEvent{}
}
