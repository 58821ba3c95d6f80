/*
 * Base activity for class tab screens, with two paths depending on the client role. onCreate reads
 * the class id, class name, passport id and student name from the intent extras. It then loads the
 * class plus either the current parent and the student (parent client) or the teacher matching the
 * session user (teacher client) from the local database. After that it sets up the title bar and
 * fills teachersOfClazz. Subclasses can put a "whole class" pseudo-student at the front of a
 * student list with getStudentsAppendClazzInfo.
 */
package com.alvivel.axt.activity.clazzs;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvivel.android.lib.util.DatabaseHelper;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public abstract class ClazzTabContentActivity extends MainFrameActivity {

	protected List<Student> studentsOfClazz = new ArrayList<Student>();
	/**
	 * Replaced by the result of TeacherManager.queryTeachersOfClazz at the end of onCreate; stays
	 * empty when onCreate returns early.
	 */
	protected List<Teacher> teachersOfClazz = new ArrayList<Teacher>();

	protected String clazz_id;
	protected String clazz_name;
	protected String icon_url;
	protected String student_name;
	protected Parent parent;
	protected Teacher teacher;
	protected String passport_id;
	protected Clazz clazz;
	protected Student student;
	protected View contentView;
	// 获取学生事件id
	public static final String GET_STUDENTS = "GET_STUDENTS";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle data = getIntent().getExtras();
		if (data != null) {
			clazz_id = data.getString("KEY_CLAZZ_ID");
			clazz_name = data.getString("KEY_CLAZZ_NAME");
			passport_id = data.getString("KEY_PASSPORT_ID");
			student_name = data.getString("KEY_STUDENT_NAME");
		}

		// 老师必须要有clazz_id。家长需要有clazz_id和passport_id
		if (AxtApplication.isParentClient() ? Validator.isEmpty(clazz_id) || Validator.isEmpty(passport_id) : Validator.isEmpty(clazz_id)) {
			return;
		}

		try {
			AxtSession session = AxtApplication.getCurrentSession();
			DatabaseHelper dh = session.getDatabaseHelper();
			Dao<Parent, String> parentDao = dh.getDao(Parent.class);
			Dao<Student, String> studentDao = dh.getDao(Student.class);
			Dao<Teacher, String> teacherDao = dh.getDao(Teacher.class);
			clazz = ClazzManager.getInstance().queryForId(clazz_id);

			if (AxtApplication.isParentClient()) {
				// 得到parent这个实体
				parent = parentDao.queryForId(AxtApplication.getCurrentUserRoleId());
				student = studentDao.queryForId(passport_id);
			} else {
				// Assumes at least one teacher row has a user_id equal to the session user's id;
				// get(0) takes the first match.
				teacher = teacherDao.queryForEq("user_id", session.getUser().getId()).get(0);

			}
		} catch (SQLException e) {
			// Any SQLException while loading ends the screen with a toast that carries the
			// exception message, so subclasses never continue with half-loaded fields.
			LogUtil.e(e);
			DialogUtil.showToast("初始化异常：" + e.getMessage());
			finish();
			return;
		}

		if (AxtApplication.isParentClient()) {
			lib_title_left_text.setText(getString(R.string.clazz_tab_back_button_text));
		} else {
			lib_title_left_text.setText(getString(R.string.clazz_tab_back_button_text));
		}

		makeRightButtonToIconButton(R.drawable.icon_add_white);

		// 把右边图标设置到远离中央
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lib_title_right_layout.getLayoutParams();
		lp.leftMargin = UnitUtil.dip2px(50);
		lib_title_right_layout.setLayoutParams(lp);
		getTeachersOfClazz(clazz_id);
	}

	// 查询班级下教师信息
	private void getTeachersOfClazz(String clazzId) {
		teachersOfClazz = TeacherManager.getInstance().queryTeachersOfClazz(clazzId);
	}

	@Override
	public void handleAlreadyQuitClazz(HelperError helperError, String toastContent) {
	}

	@Override
	public void handleOtherError(HelperError helperError, String toastContent) {
	}

	/**
	 * Builds an unsaved Student with an empty passport id and a fixed name to stand for the whole
	 * class. It looks the class up again by clazz_id instead of using the clazz field. The avatar
	 * is copied from the class icon resource only when that resource and its files exist.
	 */
	public Student CreateStudentByClazz() {
		Student all_member = new Student();
		Clazz clazz = ClazzManager.getInstance().queryForId(clazz_id);
		Resource clazzIcon = ResourceManager.getInstance().queryForId(clazz.getIconId());
		all_member.setPassportId("");
		all_member.setName("全班同学");
		if (clazzIcon != null && clazzIcon.getFiles() != null) {
			all_member.setAvatar(clazzIcon.getFiles());
		}
		return all_member;
	}

	/**
	 * Modifies the list passed in by inserting at index 0 and returns that same list, so the
	 * caller must pass a modifiable list.
	 */
	public List<Student> getStudentsAppendClazzInfo(List<Student> students) {
		students.add(0, CreateStudentByClazz());
		return students;
	}

}
