/*
 * Shows one class's teachers and students in two grids. onCreate reads the passport and class ids
 * from the intent extras. onResume then calls initData, which asks the parent or teacher helper
 * for the class and rebuilds both adapters. Replies arrive as @OnEvent handlers. A loaded class
 * goes to showUI, which fills the teacher list and hands the students to UploadHelper.
 * UploadHelper's reply comes back as SET_STUDENTS_ICON and fills the student list through
 * setStudentData. Each error event hides the progress dialog and shows a toast.
 */
package com.alvivel.axt.activity.parent.my;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;
import com.alvivel.axt.service.retrofitservice.helper.UploadHelper;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.MyGridView;
import com.alvivel.axt.view.list.TeacherGridAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClazzMemberActivity extends MainFrameActivity {

    /**
     * Exact message text that setGetChildClazzByIdErr compares against to pick which toast to
     * show.
     */
    private static final String NOT_FOUND_ENTITY = "实体未找到！";
    public static final String GET_CHILD_CLAZZ_BY_ID      = "GET_CHILD_CLAZZ_BY_ID";
    public static final String GET_CHILD_CLAZZ_BY_ID_ERR  = "GET_CHILD_CLAZZ_BY_ID_ERR";
    public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
    public static final String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
    public static final String GET_CLAZZ_BY_ID = "GET_CLAZZ_BY_ID";
    public static final String GET_CLAZZ_BY_ID_ERR = "GET_CLAZZ_BY_ID_ERR";
    public static final String SET_STUDENTS_ICON = "SET_STUDENTS_ICON";
    public static final String GET_TEACHERS_ICON_RESOURCE = "GET_TEACHERS_ICON_RESOURCE";
    public static final String MOCK_TEACHER_ID = "-1";
    @BindView(R.id.clazz_member_teacher_gridlayout)
    MyGridView clazz_member_teacher_layout;

    @BindView(R.id.clazz_member_student_gridlayout)
    MyGridView clazz_member_student_layout;
    private StudentGridAdapter studentAdapter;
    private TeacherGridAdapter teacherAdapter;

    /**
     * Comma-separated relations requested with the class on the teacher path; the parent path
     * passes the same list as a literal.
     */
    public  String embedded = "students,teachers,courses";


    private String passport_id;
    private String clazzId;

    /**
     * The teacher grid's click listener uses the grid position directly as an index into this
     * list.
     */
    private List<Teacher> teachers = new ArrayList<Teacher>();
    /**
     * StudentGridAdapter keeps this same list instance as its data, so handlers clear and refill
     * it in place and then notify instead of replacing it.
     */
    private List<Student> students = new ArrayList<Student>();
    /**
     * Copy of the students from the last GET_CLAZZ_BY_ID reply; it is cleared before each refill.
     */
    private List<Student> realstudents = new ArrayList<Student>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_member);
        ButterKnife.bind(this);
        // getExtras() returns null when the starting intent has no extras, and that would throw
        // here, so callers must supply both keys.
        passport_id = getIntent().getExtras().getString(KEY_PASSPORT_ID);
        clazzId = getIntent().getExtras().getString(KEY_CLAZZ_ID);
        lib_title_middle_text.setText(R.string.clazz_members);

        teacherAdapter = new TeacherGridAdapter(this, teachers);
        clazz_member_teacher_layout.setAdapter(teacherAdapter);

        studentAdapter = new StudentGridAdapter(this, students, clazzId);
        clazz_member_student_layout.setAdapter(studentAdapter);
    }

    /**
     * Receives the student list that UploadHelper returns after the request made in showUI.
     */
    @OnEvent(SET_STUDENTS_ICON)
    public void setStudentsIcon(List<Student> studentList) {
        hideProgressDialog();
        this.setStudentData(studentList);
    }

    /**
     * Hides the progress dialog, then empties the teacher list and refreshes the teacher grid.
     */
    @OnEvent(GET_TEACHERS_ICON_RESOURCE)
    public void setTeachersIcon(Map<String, Resource> teacherMap) {
        hideProgressDialog();
        teachers.clear();
        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lib_title_right_layout.setVisibility(View.INVISIBLE);
        initData();
        showProgressDialog("");
    }

    /**
     * Chooses the request by client type. A parent client asks for the child's class by passport
     * and class id; any other client asks the teacher helper for the class by id. The reply
     * arrives later as an event, and meanwhile the adapters are rebuilt over the same lists.
     */
    private void initData() {
        if (AxtApplication.isParentClient()) {
            // The helper is bound to this activity with the success event, and the error event is
            // set before the request is sent.
            ParentHelper helper = HelperCenter.get(ParentHelper.class, this,GET_CHILD_CLAZZ_BY_ID);
            helper.setErrorCallbackEvent(GET_CHILD_CLAZZ_BY_ID_ERR);
            helper.getChildClazzByIdRemote(passport_id, clazzId, "students,teachers,courses");
            showProgressDialog("");
        } else {
            TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this, GET_CLAZZ_BY_ID);
            helper.setErrorCallbackEvent(GET_CLAZZ_BY_ID_ERR);
            helper.getClazz(clazzId, embedded);
            showProgressDialog("");
        }
        teacherAdapter = new TeacherGridAdapter(ClazzMemberActivity.this, teachers);
        clazz_member_teacher_layout.setAdapter(teacherAdapter);

        clazz_member_teacher_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewUtil.preventViewMultipleClick(parent, DEFAULT_MULTICLICK_PERIOD);
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_TEACHER", teachers.get(position));
                ActivityUtil.jump(ClazzMemberActivity.this, ClazzMemberTeacherInfoActivity.class, bundle);
            }
        });

        studentAdapter = new StudentGridAdapter(this, students,clazzId);
        clazz_member_student_layout.setAdapter(studentAdapter);
    }

    /**
     * Teachers are shown at once, but students are not shown yet; their reply comes back as
     * SET_STUDENTS_ICON. addAll throws if getTeachers() is null.
     */
    private void showUI(Clazz clazz) {
        teachers.clear();
        teachers.addAll(clazz.getTeachers());
        teacherAdapter.notifyDataSetChanged();
        UploadHelper helper = getHelper(SET_STUDENTS_ICON, UploadHelper.class);
        helper.getStudentsIcons(clazz.getStudents());
    }

    /**
     * A null or empty list leaves the grid with no students. Clearing showdeleteUserIcon turns off
     * delete mode, so a teacher client sees the add and remove cells again.
     */
    private void setStudentData(List<Student> studentList) {
        Log.i("setStudentData","setStudentData被调用");
        showProgressDialog("");
        students.clear();
        if (CollectionUtils.isNotEmpty(studentList)) {
            students.addAll(studentList);
        }
        studentAdapter.showdeleteUserIcon = false;
        studentAdapter.notifyDataSetChanged();
        hideProgressDialog();
    }

    /**
     * Turns on delete mode: extraIconSize then returns 0, so only student cells appear.
     */
    private void setWantDeleteStudentData(List<Student> studentList) {
        students.clear();
        students.addAll(studentList);
        studentAdapter.showdeleteUserIcon = true;
        studentAdapter.notifyDataSetChanged();
    }

    /**
     * Success on the parent path; unlike the teacher path, no realstudents copy is made.
     */
    @OnEvent(GET_CHILD_CLAZZ_BY_ID)
    public void setGetChildClazzById(Clazz clazz) {
        showUI(clazz);
    }

    @OnEvent(GET_CHILD_CLAZZ_BY_ID_ERR)
    public void setGetChildClazzByIdErr(HelperError error) {
        hideProgressDialog();
        // 实体未找到表示孩子已不在该班级
        if (NOT_FOUND_ENTITY.equals(error.getMessage())) {
            DialogUtil.showToast(getString(R.string.child_already_drop_clazz_notice));
        } else {
            DialogUtil.showToast(getString(R.string.loading_error_from_net));
        }
    }

    /**
     * Success on the teacher path; a null class is ignored.
     */
    @OnEvent(GET_CLAZZ_BY_ID)
    public void setGetClazzById(Clazz clazz) {
        if (clazz == null) {
            return;
        }
        realstudents.clear();
        if (clazz.getStudents() != null && clazz.getStudents().size() > 0) {
            List<Student> studentList = clazz.getStudents();
            realstudents.addAll(studentList);
        }
        showUI(clazz);
    }

    @OnEvent(GET_CLAZZ_BY_ID_ERR)
    public void setGetClazzByIdErr(HelperError error) {
        hideProgressDialog();
        DialogUtil.showToast(getString(R.string.loading_error_from_net));
    }

    /**
     * Cells 0 to data.size()-1 are students, and up to two extra cells follow, as set by
     * extraIconSize. Example: a teacher client with 3 students outside delete mode gets getCount
     * 5, with 3 the add cell and 4 the remove cell. With no students, getCount is 1 and 0 is the
     * add cell; on a parent client getCount equals the student count.
     */
    class StudentGridAdapter extends BaseAdapter {

        Activity context;
        List<Student> data;
        boolean showdeleteUserIcon;
        String clazzId;

        public StudentGridAdapter(Activity context, List<Student> data,String clazzId) {
            super();
            this.context = context;
            this.data = data;
            this.clazzId = clazzId;
        }


        /**
         * 额外图标的个数：家长模式或删除模式下没有，老师模式下空班级有一个，否则两个
         */
        private int extraIconSize() {
            if (AxtApplication.isTeacherClient() == false) {
                return 0;
            }
            if (showdeleteUserIcon) {
                return 0;
            }
            if (isDataEmpty()) {
                return 1;
            } else {
                return 2;
            }
        }
        /**
         * 添加图标的位置：只有一个额外图标时在最后，有两个时在倒数第二
         */
        private boolean isAddIconPosition(int position) {
            if (extraIconSize() == 0) {
                return false;
            }
            if (extraIconSize() == 1) {
                return position == getCount() - 1;
            } else {
                return position == getCount() - 2;
            }
        }

        private boolean isDataEmpty() {
            return  this.data.isEmpty();
        }


        /**
         * The remove cell exists only when there are two extra cells, and it is always the last
         * one.
         */
        private boolean isRemoveIconPosition(int position) {
            return extraIconSize() == 2 && position == getCount() - 1;
        }

        /**
         * Any other cell is a student, and its position is also its index in data.
         */
        private boolean isItemPosition(int position) {
            return (!isAddIconPosition(position)) && (!isRemoveIconPosition(position));
        }


        @Override
        public int getCount() {
            return data.size() + extraIconSize();
        }

        @Override
        public Object getItem(int position) {
            // Valid only for student positions below data.size(); an extra-cell position is past
            // the end of data and would throw.
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView text;
            CircleImageView userIcon;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            ViewHolder holder;
            // Inflates a new view on every call and ignores the recycled one, so no state carries
            // over between cells.
            view = context.getLayoutInflater().inflate(R.layout.activity_clazz_member_student_item, null);
            holder = new ViewHolder();
            holder.text = (TextView) view.findViewById(R.id.user_name);
            holder.userIcon = (CircleImageView) view.findViewById(R.id.user_icon);
            view.setTag(holder);

            // Add and remove cells return the bare inflated item; nothing is bound to them here.
            if (isItemPosition(position)) {
                showItemUI(holder, position);
            }
            return view;
        }

        public void setStudentIcon(int position, ImageView img) {
            String url = data.get(position).getMinPhoto();
            ImageUtil.loadToImageView(url, img);
        }

        /**
         * The click listener captures position and opens the student detail screen with that
         * student under KEY_STUDENT.
         */
        private void showItemUI(ViewHolder holder,final int position) {
            holder.text.setText(data.get(position).getDisplayName());
            setStudentIcon(position,holder.userIcon);

            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_STUDENT", data.get(position));
                    ActivityUtil.jump(ClazzMemberActivity.this, ClazzMemberStudentInfoActivity.class, bundle);
                }
            });

        }
    }
}
