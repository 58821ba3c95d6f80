/*
 * Shows the parent's children as a horizontal avatar strip and, for the selected child, the
 * profile, visas, classes and a delete action. Students are loaded from the local database into a
 * LinkedList and padded with one placeholder at each end. The selected index and passport id live
 * in static fields of ChildrenAvatarListAdapter, so the selection carries over to later instances
 * of this screen. Selecting a child runs setCurrentStudentUIInfo, which first draws cached classes
 * and then asks the server, whose GET_CHILD_CLAZZS event replaces currentStudent and redraws.
 * Deletion and its failure arrive as DELETE_CHILD and DELETE_CHILD_FAILED events, and finishing
 * returns the current student as the result.
 */
package com.alvivel.axt.activity.parent.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.parent.child.AddChildActivity;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.AddOnVisa;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.AxtWXUtil;
import com.alvivel.axt.view.ViewForAvatarWithLeftRightText;
import com.alvivel.axt.view.ViewForVisaInfoWithIcon;
import com.alvivel.axt.view.list.ChildrenAvatarListAdapter;
import com.alvivel.axt.view.parent.child.GamePermissionControlActivity;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.google.common.collect.Lists;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MyChildrenActivity extends MainFrameActivity {
    public static final int PAY_FOR_VIP = 19;
    public static final int REFRESH = 20;
    public static final String GET_CHILD_CLAZZS = "GET_CHILD_CLAZZS";
    public static final String DELETE_CHILD = "DELETE_CHILD";
    public static final String DELETE_CHILD_FAILED = "DELETE_CHILD_FAILED";

    /**
     * Splits the screen width into three avatar slots and is also the size threshold in
     * setChildDisBySize.
     */
    public static final int ONE_SCREEN_THREE_CHILD = 3;
    public static final int UPDATE_STUDENT_CODE = 18;
    /**
     * Passport ids of the two padding entries that mockStudent adds at the ends of the list.
     */
    private static final String MOCKED_FIRST_STUDENT_ID = "-1";
    private static final String MOCKED_LAST_STUDENT_ID = "-2";
    private static final int MOCKED_STUDNET_COUNT = 2;
    public static final int ADD_CLAZZ_REQUEST_CODE = 16;
    public static final int DROP_CLAZZ_REQUEST_CODE = 17;
    public static final String KEY_IS_ADD_CHILD = "KEY_IS_ADD_CHILD";
    @BindView(R.id.child_avatar_list)
    RecyclerView childHorizonScrollView;
    @BindView(R.id.avatar_with_student_info)
    ViewForAvatarWithLeftRightText avatarWithStudentInfo;
    @BindView(R.id.clazz_list)
    LinearLayout clazzListLayout;
    @BindView(R.id.add_clazz_layout)
    LinearLayout addClazzLayout;
    @BindView(R.id.game_control)
    ViewDisplayInfoClickable gameControl;
    @BindView(R.id.add_on_visa_layouts)
    LinearLayout addOnVisaLayouts;
    @BindView(R.id.delete_child)
    TextView deleteChild;
    private List<Student> students;
    private Student currentStudent;
    private boolean isAddChild;
    /**
     * Pixel widths set by setWidths and read by the scrolling code to centre a tapped avatar.
     */
    private int childWidth;
    private int halfChildWidth;
    private int halfScreenWidth;
    ChildrenAvatarListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_children_controller);
        // getDBStudents returns a fresh LinkedList, which mockStudent's casts need, so this load
        // must come before the padding.
        students = getDBStudents();
        mockStudent();
        // Indexes count the leading placeholder, so index 1 is the first real child. Arriving from
        // the add-child flow resets the selection to that child. Otherwise the static selection
        // from earlier is reused.
        if (!isAddChild) {
            currentStudent = students.get(ChildrenAvatarListAdapter.chosenPosition);
        } else {
            ChildrenAvatarListAdapter.chosenPosition = 1;
            currentStudent = students.get(1);
            ChildrenAvatarListAdapter.pid = currentStudent.getPassportId();
        }
        // Widths must be known before refreshAvatarLocation runs inside setChildIconListDisplay,
        // because its delayed offset reads halfChildWidth.
        setWidths();
        setChildIconListDisplay();
        setChildDisBySize();

        setCurrentStudentUIInfo();
        makeRightButtonToIconButton(R.drawable.icon_add_big);
        // Opens AddChildActivity for a result under request code REFRESH.
        lib_title_right_layout.setOnClickListener(clickRightButton -> startActivityForResult(new Intent(MyChildrenActivity.this, AddChildActivity.class), REFRESH));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Example: a 1080 px screen gives childWidth 360, halfChildWidth 180 and halfScreenWidth 540.
     */
    private void setWidths() {
        int screenWidth = AxtUtil.getScreenWidth(this);
        childWidth = screenWidth / ONE_SCREEN_THREE_CHILD;
        halfChildWidth = childWidth / 2;
        halfScreenWidth = screenWidth / 2;
    }

    private void setChildDisBySize() {
        // The size includes both placeholders. One child gives a size of 3 and hides the strip,
        // and two children give 4 and show it.
        if (students.size() > ONE_SCREEN_THREE_CHILD) {
            ViewUtil.setVisible(childHorizonScrollView);
        } else {
            ViewUtil.setGone(childHorizonScrollView);
        }
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.my_children);
    }

    @Override
    protected void handleBundleData() {
        isAddChild = getIntent().getBooleanExtra(KEY_IS_ADD_CHILD, false);
    }


    @OnClick(R.id.delete_child)
    public void deleteChild() {
        // Sends the remote delete only after the user confirms. The helper is registered under
        // DELETE_CHILD with DELETE_CHILD_FAILED as its error event, so both outcomes arrive in the
        // @OnEvent handlers below, and each of them hides this progress dialog.
        DialogUtil.showAlert("", String.format(this.getString(R.string.is_delete_child), currentStudent.getDisplayName()), getString(R.string.delete_child), getString(R.string.cancel), (dialog, which) -> {
            ParentHelper helper = getHelper(DELETE_CHILD, ParentHelper.class);
            helper.setErrorCallbackEvent(DELETE_CHILD_FAILED);
            helper.deleteChildRemote(currentStudent.getPassportId());
            showProgressDialog();
        }, (dialog, which) -> dialog.dismiss());
    }

    private void setCurrentStudentUIInfo() {
        // Draws the local data first, then starts the remote sync that redraws when the server
        // answers.
        setStudentInfoDis();
        setStudentVipStatus();
        loadDbClazzs();
        syncStudentClazzs();

        // The listener is set again on each selection, but the lambda reads currentStudent when it
        // is clicked, so it always opens the current child.
        gameControl.setOnClickListener(v -> getActivityJumper().add("KEY_PASSPORT_ID", currentStudent.getPassportId()).to(GamePermissionControlActivity.class).jump());
    }


    private void setChildIconListDisplay() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        childHorizonScrollView.setLayoutManager(linearLayoutManager);
        adapter = new ChildrenAvatarListAdapter(MyChildrenActivity.this);
        adapter.setData(students);
        // A tap updates both the instance selection and the static adapter selection, then redraws
        // and scrolls the tapped avatar toward the centre.
        adapter.setListener((v, position) -> {
            currentStudent = students.get(position);
            ChildrenAvatarListAdapter.chosenPosition = position;
            ChildrenAvatarListAdapter.pid = currentStudent.getPassportId();
            setCurrentStudentUIInfo();
            scrollController(v);
        });
        childHorizonScrollView.setAdapter(adapter);
        refreshAvatarLocation();
    }

    private void refreshAvatarLocation() {
        // scrollToPosition only takes effect on the next layout, so the half-avatar offset is
        // posted with a 10 ms delay. For example, with halfChildWidth 180 the strip moves back by
        // 180 px.
        childHorizonScrollView.scrollToPosition(ChildrenAvatarListAdapter.chosenPosition);
        childHorizonScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                childHorizonScrollView.scrollBy(-halfChildWidth, 0);
            }
        }, 10);
    }

    // Pads the list with placeholder students at both ends
    private void mockStudent() {
        // Each call adds two more entries, so it may only follow a fresh getDBStudents load. The
        // raw LinkedList casts throw ClassCastException for any other List type.
        Student mockStudent = new Student();
        mockStudent.setPassportId(MOCKED_FIRST_STUDENT_ID);
        Student mockStudent1 = new Student();
        mockStudent1.setPassportId(MOCKED_LAST_STUDENT_ID);
        ((LinkedList) students).addFirst(mockStudent);
        ((LinkedList) students).addLast(mockStudent1);
    }

    private void loadDbClazzs() {
        // Classes cached for this child in the local store, shown right away while the remote
        // query is pending.
        List<Clazz> clazzList = ClazzStudentManager.getInstance().getClazzsByPassportId(currentStudent.getPassportId());
        loadClazzListDis(clazzList);
    }

    @OnEvent(DELETE_CHILD)
    public void setDeleteChild(DataMap dataMap) {
        // For a child whose isWithCreate flag is set, its study-online notification is removed by
        // the id derived from its passport id. The list is then reloaded and the selection reset.
        hideProgressDialog();
        if (currentStudent.isWithCreate()) {
            NotificationMessageManager.getInstance().deleteById(NotificationMessage.makeStudyOnlineMessageId(currentStudent.getPassportId()));
        }
        refreshStudents();
    }

    @OnEvent(DELETE_CHILD_FAILED)
    public void deleteChildFailed(HelperError helperError) {
        hideProgressDialog();
        // An HTTP 403 gets its own "cannot unbond" message and stops there. Every other error gets
        // the generic network toast.
        if (helperError.isHttpCode403()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.cannot_unbond_child));
            return;
        }
        this.toastNetworkError(helperError);
    }

    private void setStudentInfoDis() {
        String avatarUrl = currentStudent.getMinPhoto();
        String chineseName = currentStudent.getChineseName();
        String englishName = currentStudent.getEnglishName();
        String englishId = currentStudent.getEnglishName();
        // The account line is built from the passport id. The birthday line stays empty when the
        // birth date is blank.
        String rightSecondInfo = String.format(getString(R.string.account), currentStudent.getPassportId());
        String rightThirdInfo = StringUtils.isNotBlank(currentStudent.getBirthDate()) ? getString(R.string.birthday) + AxtDateTimeUtils.getMonthAndDay(currentStudent.getBirthDate()) : "";

        avatarWithStudentInfo.setValueToView(avatarUrl, getDisplayName(englishName), getDisplayName(chineseName), rightSecondInfo, rightThirdInfo);
        setDeleteChildLayout();
    }

    private String getDisplayName(String name) {
        // Null, empty or whitespace names show the "not filled" text instead.
        if (!StringUtils.isNotBlank(name)) {
            return getString(R.string.not_filled);
        }
        return name;
    }

    private void setDeleteChildLayout() {
        // If the logged-in user has a non-blank phone equal to the child's phone, delete is
        // greyed, relabelled as bound and made unclickable. With no current user or a blank phone,
        // delete stays enabled.
        if (AxtApplication.getCurrentUser() != null && StringUtils.isNotBlank(AxtApplication.getCurrentUser().getMobilePhone()) &&
                StringUtils.equals(currentStudent.getMobilePhone(), AxtApplication.getCurrentUser().getMobilePhone())) {
            deleteChild.setTextColor(getResources().getColor(R.color.disabled_text));
            deleteChild.setText(R.string.binded);
            deleteChild.setClickable(false);
        } else {
            deleteChild.setText(R.string.delete_child);
            deleteChild.setClickable(true);
            deleteChild.setTextColor(getResources().getColor(R.color.dark_gray_text));
        }
    }

    private void setStudentVipStatus() {
        // Clearing first stops visa views from piling up on each reselection. The main visa view
        // goes first, then add-on visas in end-time order.
        addOnVisaLayouts.removeAllViews();
        setVisaDisByStudent();
        displayAddOnVisas();
    }

    private void setVisaDisByStudent() {
        ViewForVisaInfoWithIcon visaDis = new ViewForVisaInfoWithIcon(this);
        visaDis.setUIByStudent(currentStudent);
        addOnVisaLayouts.addView(visaDis);
    }

    private void displayAddOnVisas() {
        List<AddOnVisa> addOnVisas = currentStudent.getAddOnVisasSortedByEndTime();
        if (CollectionUtils.isNotEmpty(addOnVisas)) {
            for (AddOnVisa addOnVisa : addOnVisas) {
                ViewForVisaInfoWithIcon addOnVisaDis = new ViewForVisaInfoWithIcon(this);
                addOnVisaDis.setDisplayByAddOnVisa(addOnVisa);
                addOnVisaLayouts.addView(addOnVisaDis);
            }
        }
    }

    @OnClick(R.id.avatar_with_student_info)
    public void clickToStudentInfo(View view) {
        // The edited student comes back in onActivityResult under UPDATE_STUDENT_CODE.
        getActivityJumper().add("KEY_STUDENT", currentStudent).to(ChildInfoActivity.class).requestCode(UPDATE_STUDENT_CODE).jump();
    }

    private void syncStudentClazzs() {
        // The reply arrives in setGetChildClazzs. The progress dialog cancels itself on timeout if
        // no reply comes.
        getHelper(GET_CHILD_CLAZZS, ParentHelper.class).queryChildInfos(currentStudent.getPassportId());
        showProgressDialogCancelByTimeout("");
    }

    @OnEvent(GET_CHILD_CLAZZS)
    public void setGetChildClazzs(Student student) {
        hideProgressDialog();
        // The server copy replaces currentStudent. updateStudents then copies its add-on visas
        // into the matching list entry so the list matches what is shown.
        currentStudent = student;
        updateStudents();
        setStudentInfoDis();
        setStudentVipStatus();
        loadClazzListDis(currentStudent.getClazzs());

    }

    private void loadClazzListDis(List<Clazz> clazzList) {
        // Rebuilds one row per class. A null or empty list leaves the section empty.
        clazzListLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(clazzList)) {
            for (Clazz clazz : clazzList) {
                ViewForAvatarWithLeftRightText clazzWithClazzInfo = new ViewForAvatarWithLeftRightText(this);
                clazzWithClazzInfo.setRightSecondTextGone();
                clazzWithClazzInfo.setValueToView(clazz.getPhoto120x120(), clazz.getDisplayName(), getString(R.string.clazz_code) + "：" + clazz.getCode(), clazz.isPrivateClazz() ? getString(R.string.private_clazz) : getString(R.string.public_clazz), "");

                clazzListLayout.addView(clazzWithClazzInfo);
                clazzWithClazzInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("KEY_CLAZZ", clazz);
                        // currentStudent is read at click time, not when the row was built.
                        // Returning with DROP_CLAZZ_REQUEST_CODE triggers a class resync.
                        mBundle.putSerializable("KEY_STUDENT", currentStudent);
                        ActivityUtil.jump(MyChildrenActivity.this, ClazzInfoInMyWithQuit.class, DROP_CLAZZ_REQUEST_CODE, mBundle);
                    }
                });
            }
        }
    }

    @OnClick(R.id.add_clazz_layout)
    public void setAddClazzLayout(View view) {
        // Blocks repeated taps before opening the add-class mini program page with the child's
        // uuid.
        preventViewMultipleClick(view);
        AxtWXUtil.jumpToMiniProgram("/pages/add-class/index", null, currentStudent.getUuid(), true);
    }


    @Override
    protected void processBeforeFinish() {
        // Returns whichever child is selected when the screen closes.
        setResultBeforeFinish(currentStudent);
    }

    private void setResultBeforeFinish(Student currentStudent) {
        // The result is always RESULT_OK, even with a null student when refreshStudents finds no
        // children left.
        Intent intent = new Intent();
        intent.putExtra("KEY_STUDENT", currentStudent);
        setResult(RESULT_OK, intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Class changes trigger a resync whatever the result code.
        if (requestCode == ADD_CLAZZ_REQUEST_CODE || requestCode == DROP_CLAZZ_REQUEST_CODE) {
            this.syncStudentClazzs();
        }
        if (requestCode == UPDATE_STUDENT_CODE) {
            // Reloads and re-pads the list after an edit. The static chosenPosition is left
            // unchanged, so the same slot stays selected.
            currentStudent = (Student) data.getExtras().get("KEY_STUDENT");
            students = getDBStudents();
            mockStudent();
            adapter.setData(students);
            adapter.notifyDataSetChanged();
            setStudentInfoDis();
        }
        // Only a successful payment rereads the child from the local store and redraws its visas.
        if (resultCode == RESULT_OK && requestCode == PAY_FOR_VIP) {
            currentStudent = StudentManager.getInstance().getByPid(currentStudent.getPassportId());
            setStudentVipStatus();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Compares all flags for equality, so an intent carrying FLAG_ACTIVITY_CLEAR_TOP together
        // with any other flag does not refresh.
        if (Intent.FLAG_ACTIVITY_CLEAR_TOP == intent.getFlags()) {
            refreshStudents();
        }
    }


    private void refreshStudents() {
        students = getDBStudents();
        // After a reload the selection goes back to index 1, the first real child.
        ChildrenAvatarListAdapter.chosenPosition = 1;
        // The empty check must come before mockStudent, because after padding the list is never
        // empty. With no children left, the static pid is cleared and the screen closes with a
        // null student.
        if (CollectionUtils.isEmpty(students)) {
            ChildrenAvatarListAdapter.pid = null;
            setResultBeforeFinish(null);
            finish();
        } else {
            mockStudent();
            currentStudent = students.get(1);
            ChildrenAvatarListAdapter.pid = currentStudent.getPassportId();
            setChildDisBySize();
            adapter.setData(students);
            adapter.notifyDataSetChanged();
            refreshAvatarLocation();
            setCurrentStudentUIInfo();
        }
    }

    private void updateStudents() {
        if (CollectionUtils.isNotEmpty(students)) {
            for (Student student : students) {
                // Matching is by passport id. The placeholder ids "-1" and "-2" only match a child
                // with the same id.
                if (StringUtils.equals(currentStudent.getPassportId(), student.getPassportId())) {
                    student.setAddOnVisaIds(currentStudent.getAddOnVisaIds());
                    student.setAddOnVisas(currentStudent.getAddOnVisas());
                }
            }
        }
    }

    private List<Student> getDBStudents() {
        // Copying into a new LinkedList lets mockStudent cast and append without touching the
        // manager's list. The list is ordered by join date for the current role.
        return Lists.newLinkedList(StudentManager.getInstance().getChildrenSortedByJoinDate(AxtApplication.getCurrentUserRoleId()));
    }

    private void scrollController(View v) {
        // Example on a 1080 px screen: x=100 scrolls by -80, x=300 by 120, x=400 by -140 and x=700
        // by 160. An x exactly equal to 180, 360 or 540 matches no branch and does not scroll.
        int x = AxtUtil.getViewLocationX(v);
        if (x < halfChildWidth) {
            scroll(x - halfChildWidth);
        } else if (x > halfChildWidth && x < childWidth) {
            scroll(x - halfChildWidth);
        } else if ((x > childWidth && x < halfScreenWidth) || (x > halfScreenWidth)) {
            scroll(x - halfScreenWidth);
        }
    }

    private void scroll(int scrollX) {
        // Scrolls horizontally with animation by the given number of pixels. A positive value
        // moves toward later avatars.
        childHorizonScrollView.smoothScrollBy(scrollX, 0);
    }
}
