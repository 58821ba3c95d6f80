/*
 * Stores push message rows through the base ORM manager and answers event lookups by filtering
 * either on an entity type and change kind, with an optional entity id, or on a message type
 * column. Most getters are fixed pairings of the string constants passed to one query helper, and
 * getClazzListChangedEvent joins five of those lookups into one list. Deletion by type removes
 * every row whose type column matches, and one method removes system messages only when the
 * notification manager reports nothing unread for the current user role id.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.model.PushMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.PushMessageDTO;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PushMessageManager extends BaseManager<PushMessage, Integer>{
	
	public static final String TEACHER_ENTITY_TYPE = "Teacher";
	
	public static final String CLAZZ_ENTITY_TYPE = "Clazz";
	
	public static final String STUDENT_ENTITY_TYPE = "Student";
	
	public static final String ATTRIBUTES_CHANGE = "attributes";
	
	public static final String CLAZZS_CHANGE = "clazzs";
	
	public static final String STUDENTS_CHANGE = "students";
	
	public static final String COURSE_CHANGE = "course";
	
	public static final String SOCIAL_TYPE = "social_entity";
	
	public static final String SYSTEM_MSG_TYPE = "system_msg";
	
	public static final String NEW_ENTITIY_TYPE = "new_entity";
	
	protected PushMessageManager(Class<PushMessage> dataClass) throws SQLException {
		super(dataClass);
	}
	
	public static PushMessageManager getInstance() {
		return (PushMessageManager) BaseManager.getInstance();
	};
	
	/**
	 * Entity type and change are always matched; a null entityId drops that filter, so ("Clazz",
	 * "attributes", null) returns every class attribute change whatever its entity. A SQLException
	 * is rethrown unchecked.
	 */
	public List<PushMessage> queryMessageByEntityTypeByChangeByEntityId(String entityType, String change, String entityId) {
		try {
			QueryBuilder<PushMessage, Integer> pushMessageQueryBuilder = queryBuilder();
			Where<PushMessage, Integer> pushMessageWhere = pushMessageQueryBuilder.where();
			pushMessageWhere.eq("entityType", entityType).and().eq("change", change);
			if (entityId != null) {
				pushMessageWhere.and().eq("entityId", entityId);
			}
			return query(pushMessageQueryBuilder.prepare());
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * DTOs are first turned into persistent PushMessage rows and then inserted as one list through
	 * the base manager.
	 */
	public void createPushMessages(List<PushMessageDTO> pushMessageDTOs) {
		List<PushMessage> pushMessages = PushMessage.convertPushMessageToPersistent(pushMessageDTOs);
		createList(pushMessages);
	}
	
	/**
	 * Builds a Teacher/clazzs message, the same pair that getTeacherAttendanceChangedEvent reads
	 * back, and saves it with createOrUpdate.
	 */
	public void createAddClazzPushMessage() {
		PushMessage pushMessage = new PushMessage();
		pushMessage.setChange(CLAZZS_CHANGE);
		pushMessage.setEntityType(TEACHER_ENTITY_TYPE);
		pushMessage.setId((int)Math.random());
		createOrUpdate(pushMessage);
	}
	
	public List<PushMessage> getClazzChangedAttributeMessageEvent() {
		return queryMessageByEntityTypeByChangeByEntityId(CLAZZ_ENTITY_TYPE, ATTRIBUTES_CHANGE, null);
	}
	
	public List<PushMessage> getReceiveNewSocialActivityMessageEvent(){
		return getPushMessagesByType(SOCIAL_TYPE);
	}
	
	public List<PushMessage> getTeacherInformationChangedEvent() {
		return queryMessageByEntityTypeByChangeByEntityId(TEACHER_ENTITY_TYPE, ATTRIBUTES_CHANGE, null);
	}
	
	public List<PushMessage> getCourseChangedEvent() {
		return queryMessageByEntityTypeByChangeByEntityId(CLAZZ_ENTITY_TYPE, COURSE_CHANGE, null);
	}
	
	public List<PushMessage> getTeacherAttendanceChangedEvent() {
		return queryMessageByEntityTypeByChangeByEntityId(TEACHER_ENTITY_TYPE, CLAZZS_CHANGE, null);
	}
	
	public List<PushMessage> getStudentAttendanceChangedEvent() {
		return queryMessageByEntityTypeByChangeByEntityId(CLAZZ_ENTITY_TYPE, STUDENTS_CHANGE, null);
	}
	
	/**
	 * The five entity type and change pairs are all distinct, so a stored row can appear at most
	 * once in the combined list, and results are grouped in this call order.
	 */
	public List<PushMessage> getClazzListChangedEvent() {
		List<PushMessage> pushMessages = new ArrayList<PushMessage>();
		pushMessages.addAll(getClazzChangedAttributeMessageEvent());
		pushMessages.addAll(getTeacherInformationChangedEvent());
		pushMessages.addAll(getTeacherAttendanceChangedEvent());
		pushMessages.addAll(getStudentAttendanceChangedEvent());
		pushMessages.addAll(getCourseChangedEvent());
		return pushMessages;
	}
	
	/**
	 * The student must be non-null; if its passport id is null, the entity id filter is skipped
	 * and every Student/clazzs message is returned.
	 */
	public List<PushMessage> getChildAttendanceClazzEvent(Student student) {
		return queryMessageByEntityTypeByChangeByEntityId(STUDENT_ENTITY_TYPE, CLAZZS_CHANGE, student.getPassportId());
	}
	
	public List<PushMessage> getSystemMessageEvents() {
		return getPushMessagesByType(SYSTEM_MSG_TYPE);
	}
	
	public List<PushMessage> getNewClazzStatuEvents() {
		return getPushMessagesByType(NEW_ENTITIY_TYPE);
	}
	
	/**
	 * Matches the separate "type" column, not entityType, so these results never depend on the
	 * change field.
	 */
	private List<PushMessage> getPushMessagesByType(String type) {
		return queryForEq("type", type);
	}
	
	public void deleteSystemMessageEvents() {
		deletePushMessagesByType(SYSTEM_MSG_TYPE);
	}
	
	public void deleteNewClazzStatusEvents() {
		deletePushMessagesByType(NEW_ENTITIY_TYPE);
	}
	/**
	 * The unread check runs for the current user role id, and system messages stay stored while
	 * any unread notification exists.
	 */
	public void deleteSystemMessageEventsWhenNoUnreadSystemMessages() {
	    boolean isExistUnread = NotificationMessageManager.getInstance().parentHasUnread(AxtApplication.getCurrentUserRoleId());
	    if(!isExistUnread) {
	      PushMessageManager.getInstance().deleteSystemMessageEvents();
	    }
	  }
	private void deletePushMessagesByType(String type) {
		deleteAllEqualField("type", type);
	}
	
}
