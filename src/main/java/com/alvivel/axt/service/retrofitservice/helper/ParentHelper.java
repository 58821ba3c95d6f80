/*
 * Sends parent-side requests about children, their classes and the parent's own profile. On each
 * success it updates the local managers before calling dispatch with a result. Most methods pair
 * one API call with an anonymous HelperInnerCallback. Cleanup after deleting or leaving relies on
 * the final passportId or clazz captured from the method arguments. Icon updates chain two
 * requests: uploadIcon first, then updateParentIcon with the returned resource id.
 * getChildLocalClazzList reads only local data and dispatches it without a request.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.ext.app.data.local.AggregateMessageManager;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.ParentStudentManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.HelperInnerCallback;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentHelper extends UploadHelper {
	/**
	 * After the server removes the child from the class, this clears the child's class status, the
	 * student-class link, the notifications for that pair and the aggregate quit message. It then
	 * dispatches the Clazz passed in, not the server's DataMap reply.
	 */
	public void parentDeleteChildClazz(final Clazz clazz, final String passportId) {
		sendRequest(getApiService().parentDeleteChildClazz("~", passportId, clazz.getId()), new HelperInnerCallback<DataMap>() {
			@Override
			public void call(DataMap data) {
				ClazzStatusManager.getInstance().deleteClazzStatusByPidAndClazzId(passportId, clazz.getId());
				StudentManager.getInstance().handleStudentQuitClazz(passportId, clazz.getId());
				NotificationMessageManager.getInstance().deleteMessageByClazzIdAndPassportId(clazz.getId(), passportId);
				AggregateMessageManager.getInstance().deleteQuiteClazzMessage(clazz.getId());
				dispatch(clazz);
			}
		});
	}

	public void changeChildPasswordRemote(final String passportId, final String password) {
		// Goes through getHttpsApiService rather than getApiService. The returned Student replaces
		// the local copy and is dispatched.
		sendRequest(getHttpsApiService().changeChildPassword("~", passportId, password, false), new HelperInnerCallback<Student>() {

			@Override
			public void call(Student data) {
				ManagerFactory.getInstance(StudentManager.class).createOrUpdate(data);
				dispatch(data);
			}
		});
	}

	public void childJoinClazzRemote(final String pid, final String clazzId) {
		sendRequest(getApiService().childJoinClazz("~", pid, clazzId), new HelperInnerCallback<Clazz>() {

			@Override
			public void call(Clazz data) {
				ManagerFactory.getInstance(ClazzManager.class).createOrUpdate(data);
				// Arguments go in clazzId, pid order here, the reverse of the
				// handleStudentQuitClazz call in parentDeleteChildClazz.
				StudentManager.getInstance().handleStudentJoinClazz(clazzId,pid);
				dispatch(data);
			}
		});
	}

	public void deleteChildRemote(final String pid) {
		sendRequest(getApiService().deleteChild("~", pid), new HelperInnerCallback<DataMap>() {

			@Override
			public void call(DataMap data) {
				// Removes the student row, then uses the current session user's id to find the
				// parent id, so only that parent's link to the child is deleted. It then removes
				// the child's social-activity messages and class statuses matched on passport_id.
				// A session with a user must exist.
				ManagerFactory.getInstance(StudentManager.class).deleteById(pid);
				AxtSession currentSession = AxtApplication.getCurrentSession();
				String id = ParentManager.getInstance().getIdByUserId(currentSession.getUser().getId());
				ParentStudentManager.getInstance().deleteByParentIdByPassportId(id, pid);
				StudentManager.getInstance().deleteById(pid);
				SocialActivityMessageManager.getInstance().deleteAllEqualField("passport_id", pid);
				ClazzStatusManager.getInstance().deleteAllEqualField("passport_id", pid);
				dispatch(data);
			}
		});
	}

	public void getChildClazzByIdRemote(final String pid, final String clazzId, final String embedded) {
		sendRequest(getApiService().getChildClazzById("~", pid, clazzId, embedded), new HelperInnerCallback<Clazz>() {

			@Override
			public void call(Clazz data) {
				ManagerFactory.getInstance(ClazzManager.class).createOrUpdate(data);
				ClazzManager.getInstance().restoreClazzRelatedInfoAndKeepChildClazzIds(data, embedded);
				dispatch(data);
			}
		});
	}

	public void getChildClazzList(final String pid) {
		// Asks the server to embed students, teachers and courses in each returned class.
		sendRequest(getApiService().getChildClazzList("~", pid, "students,teachers,courses"), new HelperInnerCallback<List<Clazz>>() {
			@Override
			public void call(List<Clazz> data) {
				// Only a non-empty list replaces local data. Existing class links for pid are
				// removed, the classes are saved, and one link and relation is written per class.
				// The student's clazzIds are then reset to the ids in list order, so classes A and
				// B give [A, B]. An empty or null list keeps the old local data but is still
				// dispatched.
				if (CollectionUtils.isNotEmpty(data)) {
					ClazzStudentManager.getInstance().deleteAllEqualField("passport_id", pid);
					ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();
					ClazzManager clazzManager = ClazzManager.getInstance();
					clazzManager.createOrUpdateList(data);
					StudentManager studentManager = StudentManager.getInstance();
					List<String> clazzIds = Lists.newArrayList();
					for (Clazz clazz : data) {
						clazzStudentManager.create(clazz.getId(), pid);
						clazzManager.saveClazzRelation(clazz);
						clazzIds.add(clazz.getId());
					}

					// Requires the child with this pid to be stored locally already, since the
					// queried Student is updated directly.
					Student student = studentManager.queryForId(pid);
					student.setClazzIds(clazzIds);
					studentManager.update(student);
				}
				dispatch(data);
			}
		});
	}

	public void getChildLocalClazzList(String pid) {
		dispatch(ClazzStudentManager.getInstance().getClazzsByPassportId(pid));
	}

	public void updateChildById(final Student student) {
		// Only these four fields are sent in the update map.
		Map<String, String> map = new HashMap<String, String>();
		map.put("english_name", student.getEnglishName());
		map.put("chinese_name", student.getChineseName());
		map.put("birth_date", student.getBirthDate());
		map.put("gender", student.getGender());

		sendRequest(getApiService().updateChildById("~", student.getPassportId(), map, Integer.valueOf(student.getRelationType())), new HelperInnerCallback<Student>() {

			@Override
			public void call(Student data) {
				ManagerFactory.getInstance(StudentManager.class).createOrUpdate(data);
				dispatch(data);
			}
		});
	}

	/**
	 * Unlike getChildClazzList, this clears the child's class links even when the returned class
	 * list is empty, so a child with no classes ends up with no links.
	 */
	public void queryChildInfos(final String pid) {
		queryChildInfos(pid, new HelperInnerCallback<Student>() {
			@Override
			public void call(Student data) {
				StudentManager.getInstance().createOrUpdateCascade(data);
				ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();
				clazzStudentManager.deleteAllEqualField("passport_id", data.getPassportId());
				ClazzManager clazzManager = ClazzManager.getInstance();
				List<Clazz> clazzs = data.getClazzs();
				if (CollectionUtils.isNotEmpty(clazzs)) {
					clazzManager.createOrUpdateList(clazzs);
					for (Clazz clazz : clazzs) {
						clazzStudentManager.create(clazz.getId(), data.getPassportId());
					}
				}

				dispatch(data);
			}
		});
	}

	public void queryChildByPassportId(final String passportId) {

		sendRequest(getApiService().queryChildByPid("~", passportId, "parents"), new HelperInnerCallback<Student>() {
			@Override
			public void call(Student data) {
				StudentManager.getInstance().createOrUpdateCascade(data);
				dispatch(data);
			}
		});
	}

	/**
	 * Takes a raw callback type, so the caller decides how to handle the Student with its embedded
	 * clazzs.
	 */
	public void queryChildInfos(final String pid, HelperInnerCallback callback) {
		sendRequest(getHttpsApiService().queryChildInfo("~", pid, "clazzs"), callback);
	}

	public void updateParentIcon(final String iconPath) {
		// A null path does nothing, and nothing is dispatched.
		if (iconPath != null) {
			uploadIcon(iconPath, new HelperInnerCallback<Resource>() {
				@Override
				public void call(final Resource data) {
					// Runs only inside the upload callback and uses the uploaded Resource id. The
					// Parent reply is the object that is saved and dispatched.
					sendRequest(getApiService().updateParentIcon("~", data.getId()), new HelperInnerCallback<Parent>() {
						@Override
						public void call(Parent data) {
							ManagerFactory.getInstance(ParentManager.class).createOrUpdate(data);
							dispatch(data);
						}
					});

				}
			});
		}
	}

	public void updateParentInfo(String key, String value) {
		sendRequest(getApiService().updateParentInfo("~", key, value), new HelperInnerCallback<UserDTO>() {
			@Override
			public void call(UserDTO data) {
				User user = data.getUser();
				if (user != null) {
					// The returned user replaces the session user, so the old secure_token is
					// copied across first. This keeps the token in both the session and the stored
					// user.
					user.secure_token = AxtApplication.getCurrentSession().getUser().secure_token;
					AxtApplication.getCurrentSession().setUser(user);
				}
				Parent parent = data.getParent();
				if (user != null) {
					UserManager.getInstance().createOrUpdate(user);
				}
				if (parent != null) {
					ParentManager.getInstance().createOrUpdate(parent);
				}

				dispatch(data);
			}
		});
	}

	public void getHomeworkListenableInfosList(String passportId, List<String> homeworkAnswerIds){
		// Sent with no callback, so no local state changes here.
		sendRequest(getApiService().getListenableInfos("~", passportId, homeworkAnswerIds));
	}
}
