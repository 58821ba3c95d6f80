/*
 * Loads the classes linked to a teacher and keeps them in the id order given by
 * ClazzTeacherManager, optionally adding each class's school, course and message count. For
 * syncing, diffList lets a non-empty remote list replace the local one and numbers its items by
 * position. updateTeachers writes the users, teachers and class-teacher links taken from a list of
 * classes. Saving a ClazzOfTeacher goes through ClazzManager, and getRelatedEntities hands over
 * the schools and courses to store with the classes.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.School;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.util.ModelUtil;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

public class ClazzOfTeacherManager extends BaseManager<ClazzOfTeacher, String> {

	public static final Logger LOGGER = LoggerFactory.getLogger(ClazzOfTeacherManager.class);

	protected ClazzOfTeacherManager(Class<ClazzOfTeacher> dataClass) throws SQLException {
		super(dataClass);
	}

	public static ClazzOfTeacherManager getInstance() {
		return (ClazzOfTeacherManager) BaseManager.getInstance();
	}

	/**
	 * Schools are fetched in one query and matched through a map by school id. Course and message
	 * count are queried once per class, so the cost grows with the number of classes. A school id
	 * with no loaded school gives setSchool a null.
	 */
	public List<Clazz> getWithExtraByTeacherId(String teacherId) {
		List<Clazz> result = getByTeacherId(teacherId);
		Map<String, School> schoolMap = SchoolManager.list2Map(SchoolManager.getInstance()
				.queryForIds(Clazz.getSchoolIds(result)));
		SocialActivityMessageManager socialActivityMessageManager = SocialActivityMessageManager.getInstance();
		CourseManager courseManager = CourseManager.getInstance();

		for (Clazz clazz : result) {
			clazz.setSchool(schoolMap.get(clazz.getSchoolId()));
			clazz.setCourse(courseManager.getCourseWithCategory(clazz.getCourseId()));
			clazz.setMessageCount(socialActivityMessageManager.queryMessagesByClazz(clazz.getId(), false).size());
		}

		return result;
	}

	public boolean isEqualsTeacherClazzs(String teacherId, List<Clazz> clazzs) {
		// The given list is compared against one built by getWithExtraByTeacherId, so it should
		// carry the same school, course and message count data or objectsEqual may report a
		// difference.
		List<Clazz> clazzList = getWithExtraByTeacherId(teacherId);
		return ClazzManager.getInstance().objectsEqual(clazzList, clazzs);
	}

	public List<Clazz> getByTeacherId(String teacherId) {
		List<String> clazzIds = ClazzTeacherManager.getInstance().getClazzIds(teacherId);
		List<Clazz> result = ClazzManager.getInstance().queryForFieldInValues(
				"id", clazzIds);
		// Sorts by each class's position in clazzIds. For example, ids [c3, c1] with a query
		// result of c1, c3 yields [c3, c1]. Ordering.explicit throws if clazzIds holds duplicates,
		// and sorting throws if a returned class has an id that is not in clazzIds.
		Ordering<Clazz> orderById = Ordering.explicit(clazzIds).onResultOf(new Function<Clazz, String>() {
			@Override
			public String apply(Clazz input) {
				return input.getId();
			}
		});
		// The returned list is immutable, so callers can change its elements but cannot add or
		// remove any.
		return orderById.immutableSortedCopy(result);
	}

	@Override
	public List<ClazzOfTeacher> diffList(List<ClazzOfTeacher> localModels, List<ClazzOfTeacher> remoteModels) {
		// A non-empty remote list wins outright, and each item's sortOrder is set in place to its
		// index: remote [A, B, C] gets 0, 1 and 2. A null or empty remote list returns the local
		// list unchanged.
		if (!CollectionUtils.isEmpty(remoteModels)) {
			List<ClazzOfTeacher> list = new ArrayList<>();
			for (int i = 0; i < remoteModels.size(); i++) {
				ClazzOfTeacher clazz = remoteModels.get(i);
				clazz.setSortOrder(i);
				list.add(clazz);
			}
			localModels = list;
		}
		return localModels;
	}

	public List<Teacher> updateTeachers(List<Clazz> clazzs) {
		List<Teacher> teachers = ClazzOfTeacher.getTeachers(clazzs);

		// Collecting into a Set means a user shared by several teachers is written once, as far as
		// User equality goes.
		Set<User> users = ModelUtil.setTransform(teachers, new Function<Teacher, User>() {
			@Override
			public User apply(Teacher input) {
				return input.getUser();
			}
		});
		if (CollectionUtils.isNotEmpty(users)) {
			UserManager.getInstance().createOrUpdateDiffList(users);
		}
		if(CollectionUtils.isNotEmpty(teachers)) {
			TeacherManager.getInstance().createOrUpdateDiffList(teachers);
		}
		// The link update runs even when both lists are empty, after the users and teachers have
		// been written.
		ClazzTeacherManager.getInstance().createOrUpdateFromClazzs(clazzs);
		return teachers;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<List<? extends Persistable>> getRelatedEntities(List<ClazzOfTeacher> clazzs) {
		// The result holds two lists in a fixed order, schools then courses. Each class adds its
		// own school and course, so repeats are kept and nothing is filtered.
		List<List<? extends Persistable>> result = Lists.newArrayList();
		List<School> schools = Lists.newArrayList();
		List<Course> courses = Lists.newArrayList();
		for (ClazzOfTeacher clazz : clazzs) {
			schools.add(clazz.getSchool());
			courses.add(clazz.getCourse());
		}
		result.add(schools);
		result.add(courses);
		return result;
	}

	@Override
	public Dao.CreateOrUpdateStatus createOrUpdate(ClazzOfTeacher clazzOfTeacher) {
		// Storage goes to ClazzManager rather than this manager's own table.
		return ClazzManager.getInstance().createOrUpdate(clazzOfTeacher);
	}
}
