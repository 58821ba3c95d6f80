/*
 * Shows a class's teachers and students in two grids, and lets a teacher client add teachers, add
 * students and remove students. On each resume it posts a class lookup on the event bus, using the
 * child-specific request for parent clients. Each request carries the activity's hashCode as
 * versionStamp, so the subscribers registered in onCreate act only on their own replies. A
 * successful reply fills the teacher list and realstudents, then asks UploadHelper helpers for
 * icons; their results arrive through the @OnEvent methods, which refresh the grids. The student
 * grid switches between a normal mode with add and remove tiles and a delete mode, where tapping a
 * student confirms and then posts a delete request.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.assist.JumpUtil;
import com.alvivel.axt.activity.clazzs.SearchActivity;
import com.alvivel.axt.activity.clazzs.SearchTeacherActivity;
import com.alvivel.axt.event.pchildren.Get_child_clazz_by_id_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_by_id_response;
import com.alvivel.axt.event.tclazzs.Delete_clazz_student_request;
import com.alvivel.axt.event.tclazzs.Delete_clazz_student_response;
import com.alvivel.axt.event.tclazzs.Get_clazz_by_id_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_by_id_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.view.MyGridView;
import com.alvivel.axt.event.common.EventStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 班级成员
 */
public class ClazzMemberActivity extends MainFrameActivity {

    /**
     * Both grids are bound by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.clazz_member_teacher_gridlayout)
    MyGridView clazz_member_teacher_layout;

    @BindView(R.id.clazz_member_student_gridlayout)
    MyGridView clazz_member_student_layout;

    /**
     * Shared by reference with TeacherGridAdapter, so it is always cleared and refilled in place
     * rather than reassigned.
     */
    private List<Teacher> teachers = new ArrayList<Teacher>();
    /**
     * The list the student grid actually shows, shared by reference with StudentGridAdapter; it
     * holds icon-filled students in normal mode or a copy of realstudents in delete mode.
     */
    private List<Student> students = new ArrayList<Student>();
    /**
     * Students of the class as last known here; only the teacher-side lookup reply and the delete
     * reply refill it. It feeds the add-student search screen and delete mode.
     */
    private List<Student> realstudents = new ArrayList<Student>();
    private List<String> iconIds = new ArrayList<String>();

    private TeacherGridAdapter teacherAdapter;
    private StudentGridAdapter studentAdapter;

    private String clazzId;
    private String passport_id;
    private String schoolId;
    public static final String SET_STUDENTS_ICON = "SET_STUDENTS_ICON";

    public static final String GET_TEACHERS_ICON_RESOURCE = "GET_TEACHERS_ICON_RESOURCE";
    public static final String MOCK_TEACHER_ID = "-1";
    public static final String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
    public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
    public static final int TEACHER_REQUEST_CODE = 0;
    public static final int STUDENT_REQUEST_CODE = 1;

    /**
     * The launching intent must carry extras, since getExtras() returns null otherwise and the
     * getString calls would throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_member);
        ButterKnife.bind(this);
        passport_id = getIntent().getExtras().getString(KEY_PASSPORT_ID);
        clazzId = getIntent().getExtras().getString(KEY_CLAZZ_ID);

        lib_title_middle_text.setText(R.string.clazz_member);

        teacherAdapter = new TeacherGridAdapter(this, teachers);
        clazz_member_teacher_layout.setAdapter(teacherAdapter);

        studentAdapter = new StudentGridAdapter(this, students, clazzId);
        clazz_member_student_layout.setAdapter(studentAdapter);

        // Subscribers are registered here, before onResume posts the first request, so no reply is
        // missed; each receives this activity as its life argument.
        CommonApplication.getEventBus().register(new GetClazzByIdResponseSubscriber(this));
        CommonApplication.getEventBus().register(new GetChildClazzByIdResponseSubscriber(this));
        CommonApplication.getEventBus().register(new DeleteStudentResponseSubscriber(this));
    }

    /**
     * Receives the students with icons produced by the SET_STUDENTS_ICON helper and shows them in
     * normal mode, ending the progress dialog shown by the lookup.
     */
    @OnEvent(SET_STUDENTS_ICON)
    public void setStudentsIcon(List<Student> studentsWithIcon) {
        hideProgressDialog();
        setStudentData(studentsWithIcon);
    }

    @OnEvent(GET_TEACHERS_ICON_RESOURCE)
    public void setTeachersIcon(Map<String, Resource> mapIconResource) {
        hideProgressDialog();
        // The icon URLs are merged from the current teachers before the list is cleared, then
        // copied back into the same list the adapter holds.
        List<Teacher> teachersWithIcon = Teacher.setTeachersIconUrl(teachers, mapIconResource);
        teachers.clear();
        teachers.addAll(teachersWithIcon);
        teacherAdapter.notifyDataSetChanged();
    }

    /**
     * Hiding the title button and re-enabling the teacher grid leave any delete mode in progress;
     * data is reloaded on every resume so changes made in the search screens appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lib_title_right_layout.setVisibility(View.INVISIBLE);
        clazz_member_teacher_layout.setEnabled(true);
        initData();
        showProgressDialog("");
    }

    /**
     * Posts the lookup and rebuilds both adapters over the same backing lists. A fresh
     * StudentGridAdapter starts with showdeleteUserIcon false, so the student grid always returns
     * to normal mode here.
     */
    private void initData() {
        if (AxtApplication.isParentClient()) {
            Get_child_clazz_by_id_request req = new Get_child_clazz_by_id_request();
            req.passport_id = passport_id;
            req.clazz_id = clazzId;
            // The reply subscribers compare versionStamp with this same hashCode, so replies meant
            // for another instance are ignored.
            req.versionStamp = hashCode();
            CommonApplication.getEventBus().post(req);
            showProgressDialog("");
        } else {
            Get_clazz_by_id_request request = new Get_clazz_by_id_request();
            request.clazz_id = clazzId;
            request.versionStamp = hashCode();
            CommonApplication.getEventBus().post(request);
            showProgressDialog("");
        }
        teacherAdapter = new TeacherGridAdapter(this, teachers);
        clazz_member_teacher_layout.setAdapter(teacherAdapter);
        clazz_member_teacher_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                ViewUtil.preventViewMultipleClick(adapterView, 1000);
                // On a teacher client the teacher grid has one extra trailing add tile at index
                // teachers.size(); for example, with 3 teachers, position 3 opens the teacher
                // search and positions 0 to 2 open member info.
                if (AxtApplication.isTeacherClient() && position == teachers.size()) {
                    ActivityUtil.jump(ClazzMemberActivity.this, SearchTeacherActivity.class, TEACHER_REQUEST_CODE, JumpUtil.clazzIdBundle(clazzId));
                } else {
                    Bundle bd = new Bundle();
                    bd.putSerializable("KEY_TEACHER", (Serializable) teachers.get(position));
                    bd.putInt("KEY_TYPE", ClazzMemberInfoActivity.TYPE_TEACHER);
                    ActivityUtil.jump(ClazzMemberActivity.this, ClazzMemberInfoActivity.class, bd);
                }
            }
        });
        studentAdapter = new StudentGridAdapter(this, students, clazzId);
        clazz_member_student_layout.setAdapter(studentAdapter);
    }

    /**
     * Teachers are shown at once with placeholder icons, while students appear only when the
     * SET_STUDENTS_ICON result arrives; the progress dialog stays up until those handlers hide it.
     */
    private void showUI(Clazz clazz) {
        schoolId = clazz.getSchoolId();
        // Publishes the school name through a static field of the teacher search result screen,
        // shared state that screen reads later.
        SearchTeacherResultActivity.schoolName = clazz.getSchoolName();
        teachers.clear();
        teachers.addAll(clazz.getTeachers());
        getHelper(GET_TEACHERS_ICON_RESOURCE, UploadHelper.class).getResourcesByIconIds(Teacher.getTeachersIconId(clazz.getTeachers()));
        getHelper(SET_STUDENTS_ICON, UploadHelper.class).getStudentsIcons(clazz.getStudents());
    }

    /**
     * Handles the teacher-side lookup reply; UI work is posted with runOnUiThread because it
     * touches the shared lists and adapters.
     */
    class GetClazzByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetClazzByIdResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(final Get_clazz_by_id_response event) {
            if (event.versionStamp == ClazzMemberActivity.this.hashCode()) {
                if (event.statusCode == EventStatus.success) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            realstudents.clear();
                            // A null or empty student list leaves realstudents empty instead of
                            // failing.
                            if (event.data.getStudents() != null && event.data.getStudents().size() > 0) {
                                List<Student> newStudents = event.data.getStudents();
                                realstudents.addAll(newStudents);
                            }
                            showUI(event.data);
                        }
                    });
                } else {
                    // On failure the dialog is closed and the server description is shown as a
                    // toast, and the lists keep their previous contents.
                    hideProgressDialog();
                    DialogUtil.showToast(event.description);
                }
            }
        }
    }

    /**
     * Null or empty input leaves the grid with no students; on a teacher client it then shows only
     * the add tile. Clearing showdeleteUserIcon restores the add and remove tiles.
     */
    private void setStudentData(List<Student> studentsData) {
        Log.i("setStudentData", "setStudentData被调用");
        showProgressDialog("");
        students.clear();
        if (CollectionUtils.isNotEmpty(studentsData)) {
            students.addAll(studentsData);
        }
        studentAdapter.showdeleteUserIcon = false;
        studentAdapter.notifyDataSetChanged();
        hideProgressDialog();
    }

    /**
     * The input must not be null. Callers pass realstudents, a separate list, so clearing students
     * does not empty the source. Setting showdeleteUserIcon drops the extra tiles and shows delete
     * badges.
     */
    private void setWantDeleteStudentData(List<Student> studentsData) {
        Log.i("setWantDeleteStudentData", "setWantDeleteStudentData被调用");
        students.clear();
        students.addAll(studentsData);
        studentAdapter.showdeleteUserIcon = true;
        studentAdapter.notifyDataSetChanged();
    }

    /**
     * The parent-side reply shows the class but leaves realstudents untouched.
     */
    class GetChildClazzByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetChildClazzByIdResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(final Get_child_clazz_by_id_response event) {
            if (event.versionStamp == ClazzMemberActivity.this.hashCode()) {
                if (event.statusCode == EventStatus.success) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showUI(event.data);
                        }
                    });
                } else {
                    hideProgressDialog();
                    // A not-found reply means the child is no longer in this class, so a dedicated
                    // notice replaces the server text.
                    if (event.isNotFoundEntity()) {
                        event.description = getString(R.string.child_already_drop_clazz_notice);
                    }
                    DialogUtil.showToast(event.description);
                }
            }
        }
    }

    class DeleteStudentResponseSubscriber extends SelfUnregisterSubscriber {
        protected DeleteStudentResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * On success it rebuilds realstudents from the shown list minus the deleted passport id,
         * stays in delete mode and broadcasts REFRESH_CLAZZSTUDENT. For example, shown A, B, C
         * with B deleted gives A, C.
         */
        public void onEvent(final Delete_clazz_student_response event) {
            hideProgressDialog();
            if (event.statusCode == EventStatus.success) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        realstudents.clear();
                        for (int i = 0; i < students.size(); i++) {
                            if (!students.get(i).getPassportId().equals(event.data.getPassportId())) {
                                realstudents.add(students.get(i));
                            }
                        }
                        setWantDeleteStudentData(realstudents);
                        Intent intent = new Intent();
                        intent.setAction("REFRESH_CLAZZSTUDENT");
                        sendBroadcast(intent);
                    }
                });

            } else {
                // A sub-status of 404 means the student had already left the class, which gets its
                // own message.
                if (event.statusCodeSub == 404) {
                    DialogUtil.showToast(getString(R.string.clazz_member_has_quit));
                } else {
                    DialogUtil.showToast(event.description);
                }
            }
        }
    }

    /**
     * Shows one tile per teacher plus, on teacher clients, a trailing add tile. getItem must not
     * be called for that tile, as it has no entry in data.
     */
    class TeacherGridAdapter extends BaseAdapter {

        Activity context;

        List<Teacher> data;

        ViewHolder holder;

        public TeacherGridAdapter(Activity context, List<Teacher> data) {
            this.context = context;
            this.data = data;
        }

        private int extraIconSize() {
            return AxtApplication.isTeacherClient() ? 1 : 0;
        }

        public int getCount() {
            return data.size() + extraIconSize();
        }

        public Object getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is not reused, so no state
            // carries over between tiles.
            View view = context.getLayoutInflater().inflate(R.layout.activity_clazz_member_teacher_item, null);
            holder = new ViewHolder();

            holder.text = (TextView) view.findViewById(R.id.user_name);
            holder.userIcon = (ImageView) view.findViewById(R.id.user_icon);
            view.setTag(holder);

            // The add tile is the last position; for example, 2 teachers on a teacher client give
            // a count of 3 and an add tile at position 2.
            if (AxtApplication.isTeacherClient() && position == getCount() - 1) {// 显式添加老师按钮
                holder.text.setText("");
                holder.userIcon.setImageResource(R.drawable.icon_add_member);
            } else if (data != null && data.size() > 0) {// 显示老师信息
                holder.text.setText(data.get(position).user.getName());
                // Teachers fall back to the placeholder until the icon result fills big_icon_url.
                if (!Validator.isEmpty(data.get(position).big_icon_url)) {
                    AxtUtil.loadTeacherIconToImageView(data.get(position).big_icon_url, holder.userIcon);
                } else {
                    holder.userIcon.setImageResource(R.drawable.icon_teacher_placeholder);
                }
            }
            return view;
        }

        class ViewHolder {
            ImageView userIcon;
            TextView text;
        }
    }

    /**
     * Student tiles come first, at positions below data.size(), followed by up to two action tiles
     * whose presence depends on client type and delete mode.
     */
    class StudentGridAdapter extends BaseAdapter {
        Activity context;

        List<Student> data;

        boolean showdeleteUserIcon;

        String clazzId;

        public StudentGridAdapter(Activity context, List<Student> data, String clazzId) {
            this.context = context;
            this.data = data;
            this.clazzId = clazzId;
        }

        private boolean isDataEmpty() {
            return data.isEmpty();
        }

        private int extraIconSize() {
            // On a teacher client in normal mode this is 1 (add only) for an empty class and 2
            // (add and remove) otherwise. It is 0 in delete mode or on other clients.
            return AxtApplication.isTeacherClient() && !showdeleteUserIcon ? (isDataEmpty() ? 1 : 2) : 0;
        }

        // 增加图标的位置
        private boolean isAddIconPosition(int position) {
            boolean result = true;
            int extraSize = this.extraIconSize();
            if (extraSize == 0) {
                result = false;
            } else if (extraSize == 1) {
                if (position != this.getCount() - 1) {
                    result = false;
                }
            } else {
                if (position != this.getCount() - 2) {
                    result = false;
                }
            }
            return result;
        }

        // 删除图标的位置
        private boolean isRemoveIconPosition(int position) {
            // The remove tile exists only when both extra tiles do, and it is always last.
            return this.extraIconSize() == 2 && position == this.getCount() - 1;
        }

        // 头像的位置
        private boolean isItemPosition(int position) {
            // Any position that is not an action tile indexes a student in data.
            return !isAddIconPosition(position) && !isRemoveIconPosition(position);
        }

        public int getCount() {
            return data.size() + extraIconSize();
        }

        public Object getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = context.getLayoutInflater().inflate(R.layout.activity_clazz_member_student_item, null);

            ViewHolder holder = new ViewHolder();

            holder.text = (TextView) view.findViewById(R.id.user_name);
            holder.userIcon = (ImageView) view.findViewById(R.id.user_icon);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.delete_user_icon);
            holder.userviplevel = (ImageView) view.findViewById(R.id.user_vip_level);
            holder.uservipbkg = (ImageView) view.findViewById(R.id.user_vip_bkg);
            view.setTag(holder);
            // The delete badge is hidden by default and shown only for student tiles in delete
            // mode.
            ViewUtil.setGone(holder.deleteIcon);

            if (isAddIconPosition(position)) {// 显示添加学生按钮
                holder.text.setText("");
                holder.userIcon.setImageResource(R.drawable.icon_add_member);
                holder.userIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Hands the current class students to the search screen through a static
                        // field (the same list reference) before jumping.
                        SearchActivity.STUDENTS = realstudents;
                        Bundle bd = new Bundle();
                        bd.putString(KEY_CLAZZ_ID, clazzId);
                        ActivityUtil.jump(ClazzMemberActivity.this, SearchActivity.class, STUDENT_REQUEST_CODE, bd);
                    }
                });
            } else if (isRemoveIconPosition(position)) {// 显示删除学生按钮
                holder.text.setText("");
                holder.userIcon.setImageResource(R.drawable.icon_delete_student);
                holder.userIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Enters delete mode: the grid shows realstudents without action tiles,
                        // the teacher grid is disabled, and a finish button appears in the title
                        // bar.
                        setWantDeleteStudentData(realstudents);
                        teacherAdapter.notifyDataSetChanged();// 老师不能点击
                        clazz_member_teacher_layout.setEnabled(false);

                        lib_title_right_text.setText(getString(R.string.clazz_member_finish));
                        lib_title_right_layout.setVisibility(View.VISIBLE);
                        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
                            // Finish leaves delete mode by re-enabling teachers and showing
                            // realstudents, which by then reflects any deletions.
                            public void onClick(View v) {
                                lib_title_right_layout.setVisibility(View.INVISIBLE);
                                teacherAdapter.notifyDataSetChanged();
                                clazz_member_teacher_layout.invalidate();
                                clazz_member_teacher_layout.setEnabled(true);
                                setStudentData(realstudents);
                            }
                        });
                    }
                });
            } else { // 显示学生信息
                showItemUI(holder, position);

                // In delete mode this listener replaces the info-opening one set in showItemUI, so
                // a tap asks for confirmation instead.
                if (showdeleteUserIcon) {
                    ViewUtil.setVisible(holder.deleteIcon);
                    holder.userIcon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ViewUtil.preventViewMultipleClick(v,1000);
                            DialogUtil.showAlertWithConfirmAndCancel(getString(R.string.clazz_member_delete_student), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The request carries the class id and the tapped student's
                                    // passport id; DeleteStudentResponseSubscriber handles the
                                    // reply and closes this progress dialog.
                                    Delete_clazz_student_request request = new Delete_clazz_student_request();
                                    request.clazz_id = clazzId;
                                    request.passport_id = data.get(position).getPassportId();
                                    showProgressDialog(getString(R.string.processing_please_wait));
                                    CommonApplication.getEventBus().post(request);
                                }
                            });
                        }
                    });
                }

            }

            return view;
        }

        /**
         * Loads the small photo, sets the VIP level image from getStudentVisaType, and shows the
         * VIP background only when getVisaType is not empty.
         */
        public void setStudentIcon(ViewHolder holder, final int position, ImageView userIcon) {
            Student currentStu = data.get(position);
            ImageUtil.loadToImageView(currentStu.getMinPhoto(), userIcon);

            Student.setVipLevel(holder.userviplevel, currentStu.getStudentVisaType());
            if (Validator.isAllNotEmpty(currentStu.getVisaType())) {
                holder.uservipbkg.setVisibility(View.VISIBLE);
            } else {
                holder.uservipbkg.setVisibility(View.GONE);
            }

        }

        /**
         * Fills the name and icon and sets a tap on the icon to open member info for the student
         * at this position.
         */
        private void showItemUI(final ViewHolder holder, final int position) {
            holder.text.setText(data.get(position).getDisplayName());
            setStudentIcon(holder, position, holder.userIcon);
            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ViewUtil.preventViewMultipleClick(v, 1000);
                    Bundle bd = new Bundle();
                    Student student = data.get(position);
                    bd.putSerializable("KEY_STUDENT", student);
                    bd.putInt("KEY_TYPE", ClazzMemberInfoActivity.TYPE_STUDENT);
                    ActivityUtil.jump(ClazzMemberActivity.this, ClazzMemberInfoActivity.class, bd);
                }
            });
        }

        class ViewHolder {
            ImageView userIcon;
            ImageView deleteIcon;
            TextView text;
            ImageView userviplevel;
            ImageView uservipbkg;
        }
    }
}
