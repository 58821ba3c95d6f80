/*
 * Queries and filters locally stored social activity messages by read flag, deletion flag, class
 * id, child passport id and commentable type, mostly through ORMLite query builders on columns
 * such as is_read, is_deleted, passport_id, clazz_id and commentable_type. Some methods go to the
 * database, while others only filter or change lists already in memory, for example marking
 * messages read or dropping deleted ones without saving anything. Before messages are returned
 * with relations, setRelationsToMessages fills in the commenter and voice and photo resources
 * through other managers. The unread predicate is one shared field, and each in-memory class query
 * replaces its class id list.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzStudent;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.WorkScore;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SocialActivityMessageManager extends
		BaseManager<SocialActivityMessage, String> {
	/**
	 * The commentable_type values that queryHomeworkRelatedUnreadMessagesByPassportId accepts
	 * through an SQL IN clause.
	 */
	private static final List<String> HOMEWORK_RELATED_MESSAGE_TYPE = Lists
			.newArrayList("HomeworkResult",
					"HomeworkPackageResult");
	/**
	 * A single instance serves every call to queryUnreadMessagesByClazzsInMemory, which overwrites
	 * its class ids each time, so it always holds the class ids of the latest call.
	 */
	private final PredicateImpl PREDICATE_QUERY_UNREAD_MESSAGE = new PredicateImpl(
			false);

	protected SocialActivityMessageManager(Class<SocialActivityMessage> dataClass)
			throws SQLException {
		super(dataClass);
	}

	public static SocialActivityMessageManager getInstance() {
		return (SocialActivityMessageManager) BaseManager.getInstance();
	}

	/**
	 * 获取未读信息
	 */
	public List<SocialActivityMessage> getUnreadMessages(List<SocialActivityMessage> messages) {
		// Filters only in memory; a null or empty input gives a new empty list, never null.
		List<SocialActivityMessage> unreadMessages = new ArrayList<SocialActivityMessage>();
		if (CollectionUtils.isNotEmpty(messages)) {
			for (SocialActivityMessage message : messages) {
				if (!message.isRead()) {
					unreadMessages.add(message);
				}
			}
		}
		return unreadMessages;
	}

	/**
	 * 获取已读消息
	 */
	public List<SocialActivityMessage> getReadMessages(List<SocialActivityMessage> messages) {
		List<SocialActivityMessage> readMessages = new ArrayList<SocialActivityMessage>();
		if (CollectionUtils.isNotEmpty(messages)) {
			for (SocialActivityMessage message : messages) {
				if (message.isRead()) {
					readMessages.add(message);
				}
			}
		}
		return readMessages;
	}

	/**
	 * 统计某一孩子有多少条未读消息
	 */

	public int countUnreadByChild(String pid) {
		long countOf;
		try {
			// Both conditions are joined with AND and counted in SQL without loading rows; the
			// long count is narrowed to int at the return.
			countOf = this.queryBuilder().where()
					.eq("is_read", false).and()
					.eq("passport_id", pid).countOf();
		} catch (SQLException e) {
			// The SQLException is wrapped in an unchecked exception, so a failing query still
			// reaches the caller.
			throw new RuntimeException(e);
		}

		return (int) countOf;
	}

	/**
	 * No is_deleted condition is passed here, unlike queryMessagesByReadStatus, so rows flagged
	 * deleted are included.
	 */
	public List<SocialActivityMessage> getUnreadMessages() {
		return queryAllEqualField("is_read", false);
	}

	public List<SocialActivityMessage> getReadedMessages() {
		return queryAllEqualField("is_read", true);
	}

	/**
	 * True when the count query finds at least one unread row for this passport id.
	 */
	public boolean hasUnread(String pid) {
		return countUnreadByChild(pid) > 0;

	}

	public List<SocialActivityMessage> queryMessagesByStudent(String passportId, boolean read) {
		// passport_id and is_read must both match; rows flagged deleted are not excluded.
		return queryForFieldValues(ImmutableMap.of("passport_id", passportId, "is_read", read));
	}

	public List<SocialActivityMessage> queryMessagesByClazz(String clazzId, boolean read) {
		// Deleted rows are left out here by also requiring is_deleted to be false.
		List<SocialActivityMessage> messages=queryForFieldValues(ImmutableMap.of("clazz_id", clazzId,
				"is_read", read,
				"is_deleted", false));
		return messages;
	}

	public List<SocialActivityMessage> queryMessages(String clazzId, boolean read,String type){
		// Adds commentable_type to the class query, so all four column values must match.
		List<SocialActivityMessage> messages= queryForFieldValues(ImmutableMap.of("clazz_id", clazzId,
				"is_read", read,
				"is_deleted", false,
				"commentable_type",type));
		return messages;
	}

	public List<SocialActivityMessage> queryMessagesByPassportId(String passportId, boolean read) {
		return queryForFieldValues(ImmutableMap.of("passport_id", passportId, "is_read", read));
	}

	public Map<String, Integer> countUnreadByChild(List<String> pids) {
		Map<String, Integer> result = Maps.newHashMap();
		ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();

		// Every pid gets an entry that starts at 0, and only pids with at least one ClazzStudent
		// row are queried and overwritten. Example: for pids a and b, where only a is in a class
		// and has 3 unread messages, the map is {a=3, b=0}.
		for (String pid : pids) {
			result.put(pid, 0);
			List<ClazzStudent> clazzStudents = clazzStudentManager.queryForEq("passport_id", pid);
			if (CollectionUtils.isNotEmpty(clazzStudents)) {
				List<SocialActivityMessage> unreadMessages = queryMessagesByStudent(pid,false);
				result.put(pid, unreadMessages.size());
			}
		}

		return result;
	}

	public List<String> extractMessageIds(List<SocialActivityMessage> messages) {
		// Keeps input order and duplicates; a null list throws when iterated.
		List<String> ids = new ArrayList<String>();

		for (SocialActivityMessage message : messages) {
			ids.add(message.getId());
		}

		return ids;
	}

	public List<SocialActivityMessage> queryUnreadMessagesByClazzsInMemory(List<SocialActivityMessage> socialActivityMessages, List<Clazz> clazzs) {
		List<String> clazzIds = ClazzManager.listModel2Id(clazzs);
		PREDICATE_QUERY_UNREAD_MESSAGE.setClazzIds(clazzIds);
		// Keeps messages that are unread and whose class id is among the given classes, then
		// copies the lazy filtered view into a new mutable list.
		return Lists.newArrayList(FluentIterable.from(socialActivityMessages).filter(PREDICATE_QUERY_UNREAD_MESSAGE));
	}

	public List<SocialActivityMessage> queryMessagesByReadStatus(boolean isRead) {
		QueryBuilder<SocialActivityMessage, String> queryBuilder = queryBuilder();
		List<SocialActivityMessage> socialActivityMessages = Lists.newArrayList();
		try {
			// is_deleted must be false and is_read must equal isRead.
			Where<SocialActivityMessage, String> where = queryBuilder.where().eq("is_deleted", false).and().eq("is_read", isRead);

			socialActivityMessages.addAll(where.query());
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return socialActivityMessages;
	}

	public List<SocialActivityMessage> queryUnreadMessagesByPassportIdAndType(String passportId, String type) {
		return queryForFieldValues(ImmutableMap.of("passport_id", passportId, "is_read", false, "commentable_type", type));
	}

	public List<SocialActivityMessage> queryHomeworkRelatedUnreadMessagesByPassportId(String passportId) {
		QueryBuilder<SocialActivityMessage, String> queryBuilder = queryBuilder();
		List<SocialActivityMessage> socialActivityMessages = Lists.newArrayList();
		try {
			// The passport, the unread flag and the homework type list are all joined with AND.
			Where<SocialActivityMessage, String> where = queryBuilder.where().eq("passport_id", passportId).and().eq("is_read", false).and()
					.in("commentable_type", HOMEWORK_RELATED_MESSAGE_TYPE);

			socialActivityMessages.addAll(where.query());
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return socialActivityMessages;
	}
	public List<SocialActivityMessage> getUnReadMessageByClazzAndType(String clazzid, String type) {
		// Loads every unread, non-deleted message together with its relations, then keeps those
		// whose class id and type equal the arguments; StringUtils.equals treats two nulls as
		// equal, so a null clazzid matches messages that have no class id.
		List<SocialActivityMessage> list = queryMessagesByReadStatus(false);
		setRelationsToMessages(list);
		List<SocialActivityMessage> result= new ArrayList<>();
		for (SocialActivityMessage socialActivityMessage : list) {
			if(StringUtils.equals(socialActivityMessage.getClazzId(), clazzid)&&StringUtils.equals(socialActivityMessage.getCommentableType(), type)){
				result.add(socialActivityMessage);
			}
		}
		return result;
	}
	/**
	 * Guava predicate for in-memory filtering; setClazzIds must be called before apply, because
	 * apply calls contains on clazzIds.
	 */
	class PredicateImpl implements Predicate<SocialActivityMessage> {
		private boolean isRead;
		private List<String> clazzIds;

		public PredicateImpl(boolean isRead) {
			this.isRead = isRead;
		}

		@Override
		public boolean apply(SocialActivityMessage message) {
			// Accepts a message only when it is unread and its class id is in clazzIds.
			return clazzIds.contains(message.getClazzId()) && !message.isRead();
		}

		public boolean isRead() {
			return isRead;
		}

		public void setRead(boolean isRead) {
			this.isRead = isRead;
		}

		public List<String> getClazzIds() {
			return clazzIds;
		}

		public void setClazzIds(List<String> clazzIds) {
			this.clazzIds = clazzIds;
		}
	}

	public String queryLastUnreadMessageId() {
		// Uses only unread rows that are not flagged deleted;
		// SocialActivityMessage.getLastMessageId picks the id from them.
		List<SocialActivityMessage> unreadMessagesFromLocal = queryMessagesByReadStatus(false);
		return SocialActivityMessage.getLastMessageId(unreadMessagesFromLocal);
	}

	public Set<String> getUnReadClazzWorkIds() {
		Set<String> unReadClazzWorkIds = Sets.newHashSet();

		List<SocialActivityMessage> unreadMessages = getUnreadMessages();

		if (CollectionUtils.isNotEmpty(unreadMessages)) {
			for (SocialActivityMessage unreadMessage : unreadMessages) {
				// The set keeps one copy when several unread messages share a commentable id.
				unReadClazzWorkIds.add(unreadMessage.getCommentableId());
			}
		}

		return unReadClazzWorkIds;
	}

	private List<SocialActivityMessage> getUnreadMessagesByClazzId(String clazzID) {
		return queryForFieldValues(ImmutableMap.of("clazz_id", clazzID, "is_read", false));
	}

	/**
	 * Unread comments on this student's class work: the class work id is the commentable id.
	 */
	public boolean hasAnyUnReadMessageInWorkScore(WorkScore workScore) {
		// Loads the matching rows and tests whether the list is empty.
		return !queryForFieldValues(ImmutableMap.of("commentable_id", workScore.getClazzWorkId(),
				"passport_id", workScore.getPassportId(), "is_read", false)).isEmpty();
	}

	/**
	 * Marks read, in memory, the given messages on the same record or work of the same child as
	 * message, and returns them.
	 */
	public List<SocialActivityMessage> setMessagesInSameClazzWorkAsRead(SocialActivityMessage message,
			List<SocialActivityMessage> messages) {
		List<SocialActivityMessage> sameWorkMessages = new ArrayList<SocialActivityMessage>();
		if (CollectionUtils.isNotEmpty(messages)) {
			for (SocialActivityMessage aMessage : messages) {
				// Commentable id and passport id must both match, and StringUtils.equals counts
				// two nulls as a match; the message passed in is marked read and returned too if
				// it is in the list.
				if (StringUtils.equals(aMessage.getCommentableId(), message.getCommentableId())
						&& StringUtils.equals(aMessage.getPassportId(), message.getPassportId())) {
					aMessage.setRead(true);
					sameWorkMessages.add(aMessage);
				}
			}
		}
		return sameWorkMessages;
	}

	public void deleteMessages(List<SocialActivityMessage> messages) {
		// Deletion goes by id alone, so each listed message's row is removed whatever its other
		// fields hold.
		deleteIds(extractMessageIds(messages));
	}

	public List<SocialActivityMessage> getMessagesByClazzIdAndPid(String clazzId, String passportId, boolean isRead) {
		return queryForFieldValues(ImmutableMap.of("clazz_id", clazzId, "passport_id", passportId, "is_read", isRead));
	}

	/**
	 * 删除某班级下某学生的所有消息
	 * @param clazzId 班级id
	 * @param passportId 学生id
	 */
	public void deleteMessagesByClazzIdAndPassportId(String clazzId, String passportId) {
		try {
			DeleteBuilder<SocialActivityMessage, String> deleteBuilder = this.deleteBuilder();
			// Removes every row for this class and passport, read or unread, deleted flag or not.
			deleteBuilder.where().eq("clazz_id", clazzId).and().eq("passport_id", passportId);
			delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean hasUnread() {
		// True when any unread row exists, including rows flagged deleted.
		return this.queryForEq("is_read", false).size() > 0 ? true : false;
	}

	public boolean teacherHasUnread() {
		boolean hasUnreadMessage = false;
		try {
			ClazzTeacherManager clazzTeacherManager = ClazzTeacherManager
					.getInstance();
			// Unread messages in any class of the current user's role id make the result true.
			List<String> clazzIds = clazzTeacherManager
					.getClazzIds(AxtApplication.getCurrentUserRoleId());
			QueryBuilder<SocialActivityMessage, String> socialActivityMessageQuery = queryBuilder();
			socialActivityMessageQuery.where()
					.eq("is_read", false).and()
					.in("clazz_id", clazzIds);

			if (socialActivityMessageQuery.query().size() > 0) {
				hasUnreadMessage = true;
			}
		} catch (SQLException e) {
			// On an SQLException the stack trace is printed and the method returns false.
			e.printStackTrace();
		}
		return hasUnreadMessage;
	}

	/**
	 * 筛选出所有的deleted=false的message
	 * @return
	 */
	public List<SocialActivityMessage> getAllMessageWithRelation() {
		// Relations are attached first, then the same list object is passed to
		// sortUnreadMessagesByCreateDate and returned.
		List<SocialActivityMessage> socialActivityMessages = queryAllEqualField("is_deleted", false);
		setRelationsToMessages(socialActivityMessages);
		SocialActivityMessage.sortUnreadMessagesByCreateDate(socialActivityMessages);
		return socialActivityMessages;
	}

	public List<SocialActivityMessage> filterDeletedMessages(List<SocialActivityMessage> socialActivityMessages){
		List<SocialActivityMessage> filteredMessages=Lists.newArrayList();
		if (CollectionUtils.isNotEmpty(socialActivityMessages)) {
			for (SocialActivityMessage aMessage : socialActivityMessages) {
				// Uses the in-memory deleted flag; a null or empty input gives an empty list.
				if (!aMessage.isDeleted()) {
					filteredMessages.add(aMessage);
				}
			}
		}
		return filteredMessages;
	}
	/**
	 * 筛选出所有已读的消息
	 * @return
	 */
	public List<SocialActivityMessage> getReadedMessagesWithRelation() {
		// Read messages, with rows flagged deleted included, with commenter and resources
		// attached.
		List<SocialActivityMessage> socialActivityMessages=getReadedMessages();
		setRelationsToMessages(socialActivityMessages);
		return socialActivityMessages;
	}

	/**
	 * 消息补充关联类（评论者、图片、语音）
	 * @param socialActivityMessages
	 */
	private  void setRelationsToMessages(List<SocialActivityMessage> socialActivityMessages) {
		ResourceManager resourceManager = ResourceManager.getInstance();
		if (CollectionUtils.isNotEmpty(socialActivityMessages)) {
			// The commenter is looked up by sender id for every message; each resource is looked
			// up only when its id is not blank, so a blank id leaves that field as it was.
			for (SocialActivityMessage socialActivityMessage : socialActivityMessages) {
				socialActivityMessage.setCommenter(CommenterManager
						.getInstance().queryForId(
								socialActivityMessage.getSenderId()));
				if (StringUtils.isNotBlank(socialActivityMessage.getCommentAudioId())) {
					socialActivityMessage.setCommentVoiceResource(resourceManager
							.queryForId(socialActivityMessage.getCommentAudioId()));
				}
				if (StringUtils.isNotBlank(socialActivityMessage.getCommentableAudioId())) {
					socialActivityMessage.setRecordVoiceResource(resourceManager
							.queryForId(socialActivityMessage.getCommentableAudioId()));
				}
				if (StringUtils.isNotBlank(socialActivityMessage.getCommentableImageId())) {
					socialActivityMessage.setPhotoResource(resourceManager
							.queryForId(socialActivityMessage.getCommentableImageId()));
				}
			}
		}
	}
	
	/**
	 * 方法说明：将消息List全部读取
	 * 参数说明 @param messages
	 * 参数说明 @return 返回已读List
	 */
	public List<SocialActivityMessage> setMessageAsReadInMemory(List<SocialActivityMessage> messages) {
		// Changes each input message in place and returns an immutable list of those same objects;
		// nothing is written to the database.
		return FluentIterable.from(messages).transform(new Function<SocialActivityMessage, SocialActivityMessage>() {
			@Override
			public SocialActivityMessage apply(SocialActivityMessage input) {
				input.setRead(true);
				return input;
			}
		}).toList();
	}
	/*
	*删除任何状态下的删除消息
	 */
	public void removeDeleteMessageByStatus(List<SocialActivityMessage> historyMessages,List<SocialActivityMessage> messageList){
		// The iterator allows removal during the loop; each deleted message leaves messageList,
		// and every entry with its id leaves historyMessages, so both lists must be mutable.
		for (Iterator<SocialActivityMessage> iterator = messageList.iterator(); iterator.hasNext(); ) {
			SocialActivityMessage socialMessage = iterator.next();
			if (socialMessage.isDeleted()) {
				iterator.remove();
				removeDeletedMessageById(historyMessages,socialMessage);
			}
		}
	}

	public void removeDeletedMessageById(List<SocialActivityMessage> messageList,SocialActivityMessage message){
		// Removes every entry with a matching id, not only the first.
		for (Iterator<SocialActivityMessage> iterator = messageList.iterator(); iterator.hasNext(); ) {
			SocialActivityMessage socialActivityMessage = iterator.next();
			if (StringUtils.equals(socialActivityMessage.getId(), message.getId())) {
				iterator.remove();
			}
		}
	}
}
