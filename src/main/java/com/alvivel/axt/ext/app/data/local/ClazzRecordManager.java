/*
 * Reads and writes class records together with their comments, publishing teacher, attendance,
 * photo and voice resources, likes (fav resources) and fans. getForClazzId loads a class's records
 * that are neither deleted nor drafts, in descending id order, inside one batch and fills in their
 * related objects; getByClazzIdWithEmojiCount adds emoji counts on top of that. The setAttendence
 * overloads merge a record's attendance list with the class's current students. On the write side,
 * createOrUpdateWithRelationEntities saves a record and then its related rows. Drafts also get a
 * ClazzStatus entry of type "ClazzroomRecord", and deleteClazzRecordAndRComment removes that entry
 * along with the record and its comments.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.event.kibana.model.CrashKibanaLogEvent;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.AttendenceRecord;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.EvaluationVO;
import com.alvivel.axt.model.Fan;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.RecordEmoji;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class ClazzRecordManager extends BaseManager<ClazzRecord, String> {

	public static final Logger LOGGER = LoggerFactory.getLogger(ClazzManager.class);

	protected ClazzRecordManager(Class<ClazzRecord> dataClass) throws SQLException {
		super(dataClass);
	}

	public static ClazzRecordManager getInstance() {
		return (ClazzRecordManager) BaseManager.getInstance();
	}

	/**
	 * The argument goes straight to deleteById, so it is matched against this table's key, the
	 * record id.
	 */
	public void deleteRecordFromDB(String clazzId) {
		this.deleteById(clazzId);
	}

	public List<ClazzRecord> getByClazzIdWithEmojiCount(String clazzId) {
		List<ClazzRecord> records = getForClazzId(clazzId);
		List<String> ids = Lists.newArrayList();
		for (ClazzRecord record : records) {
			ids.add(record.getId());
		}
		// Emoji rows for all records come from one query. If several rows share a record id, the
		// last one in the list sets the count. Records with no row keep their current emojiCount.
		List<RecordEmoji> recordEmojis = RecordEmojiManager.getInstance().getByRecordIds(ids);
		Map<String, Integer> sumMap = Maps.newHashMap();
		for (RecordEmoji recordEmoji : recordEmojis) {
			sumMap.put(recordEmoji.getRecordId(), recordEmoji.getEmojiCount());
		}
		for (ClazzRecord record : records) {
			Integer sum = sumMap.get(record.getId());
			if (sum != null) {
				record.setEmojiCount(sum);
			}
		}
		return records;
	}

	/**
	 * 之前请确保：FanManager中的套餐已经全部写入
	 */
	public List<ClazzRecord> getForClazzId(final String clazzId) {
		List<ClazzRecord> records = new ArrayList<ClazzRecord>();
		// The query runs inside an anonymous Callable, so results go into this final list and are
		// copied out after callBatchTasks returns.
		final List<ClazzRecord> result = new ArrayList<ClazzRecord>();
		try {
			callBatchTasks(new Callable<Object>() {
				@Override
				public Object call() throws Exception {
					QueryBuilder<ClazzRecord, String> queryBuilder = queryBuilder();
					queryBuilder.where().eq("clazz_id", clazzId).and()
							.ne("status", ClazzRecord.ClazzRecordStatus.DELETED).and()
							.eq("is_draft", false);
					// Results are sorted by id in descending order.
					queryBuilder.orderBy("id", false);

					List<ClazzRecord> clazzRecords = new ArrayList<ClazzRecord>();
					// A failed query is reported as a crash event and leaves the list empty, so
					// the method returns no records instead of throwing.
					try {
						clazzRecords = queryBuilder.query();
					} catch (Exception e) {
						CrashKibanaLogEvent.create().setStackTrace(e).setName("query_clazz_record").send();
					}

					result.addAll(clazzRecords);

					CommenterManager commenterManager = CommenterManager.getInstance();
					for (ClazzRecord clazzRecord : result) {
						clazzRecord.setPublishTeacher(TeacherManager.getInstance().queryForId(
								clazzRecord.getPublishedTeacherId()));
						// Comments are only loaded when the record holds comment ids; otherwise
						// its comments are left as they were.
						if (CollectionUtils.isNotEmpty(clazzRecord.getCommentIds())) {
							clazzRecord.setComments(CommentManager.getInstance().queryForIds(
									clazzRecord.getCommentIds()));

							if (CollectionUtils.isNotEmpty(clazzRecord.getComments())) {
								for (Comment comment : clazzRecord.getComments()) {
									// Commenters are keyed by the id combined with its type, not
									// by the bare id.
									comment.setCommenterEntity(commenterManager.queryForId(comment
											.getCommenterIdWithType()));
								}
							}
						}
						// 设置关联的点赞
						getRecordRelatedFavResourceAndFan(clazzRecord);
					}

					return null;
				}
			});
			records.addAll(result);
			return records;
		} catch (SQLException e) {
			// An SQLException from the batch call is rethrown unchecked, so callers need no
			// checked-exception handling.
			throw new RuntimeException(e);
		}

	}

	public ClazzRecord getClazzRecordById(String recordId) {
		return queryForId(recordId);
	}

	@Override
	public List<Dao.CreateOrUpdateStatus> createOrUpdateList(List<ClazzRecord> list) {
		List<Dao.CreateOrUpdateStatus> result = new ArrayList<Dao.CreateOrUpdateStatus>();

		for (final ClazzRecord record : list) {
			result.add(createOrUpdate(record));
		}

		return result;
	}

	/**
	 * 将课堂评价中的出勤列表与班级学生列表合并，返回合并后的课堂评价。
	 */
	public ClazzRecord setAttendence(ClazzRecord record) {
		// Uses the record's own class id and adds an attendance entry for every class student who
		// lacks one.
		return setAttendence(record.getClazzId(), record);
	}

	public ClazzRecord setAttendence(String clazzId, ClazzRecord record) {
		Clazz cls = ClazzManager.getInstance().getWithStudents(clazzId);
		return setAttendence(cls, record, true);
	}

	/**
	 * Mode false refreshes only the students already in the record; no entries are added.
	 */
	public ClazzRecord setAttendenceInsideRecord(ClazzRecord record) {
		Clazz cls = ClazzManager.getInstance().getWithStudents(record.getClazzId());
		return setAttendence(cls, record, false);
	}

	/**
	 * The caller passes a class whose students are already loaded, which saves the lookup query.
	 */
	public ClazzRecord setAttendenceInsideRecordOfParent(ClazzRecord record, Clazz clazz) {
		return setAttendence(clazz, record, false);
	}

	/**
	 * The class and its students are loaded once and applied to each record in place.
	 */
	public List<ClazzRecord> setAttendence(String clazzId, List<ClazzRecord> records) {
		Clazz cls = ClazzManager.getInstance().getWithStudents(clazzId);
		for (ClazzRecord record : records) {
			setAttendence(cls, record, true);
		}
		return records;
	}

	/**
	 * @param withAllClazzStudent 为true时，为没有出勤记录的班级学生新建出勤记录（默认为出勤）
	 */
	private ClazzRecord setAttendence(Clazz clazzWithStudents, ClazzRecord record, boolean withAllClazzStudent) {
		// Every existing entry is first marked quit and keyed by passport id, then each current
		// student's entry is refreshed and marked not quit. For example, a record with A and B in
		// a class of B and C gives A quit, B refreshed and C added as attended when the flag is
		// true; when it is false, C is skipped. Entries sharing a passport id collapse into the
		// last one.
		HashMap<String, AttendenceRecord> atts = Maps.newHashMap();
		for (AttendenceRecord att : record.getClazzAttendences()) {
			att.setQuit();
			atts.put(att.getPassportId(), att);
		}

		for (Student s : clazzWithStudents.getStudents()) {
			AttendenceRecord att = atts.get(s.getPassportId());
			if (att == null) {
				if (!withAllClazzStudent) {
					continue;
				}
				att = new AttendenceRecord();
				att.setPassportId(s.getPassportId());
				att.setAttended(true);
			}
			att.setInfoByStudent(s);
			att.setNotQuit();
			atts.put(s.getPassportId(), att);
		}

		List<AttendenceRecord> attendenceRecords = new ArrayList<AttendenceRecord>(atts.values());
		// Attendance entries are put back in the class's own order, since the HashMap values have
		// no useful order.
		attendenceRecords = ClazzManager.getInstance().sortInClazz(clazzWithStudents.getId(), attendenceRecords);
		record.setClazzAttendences(attendenceRecords);

		// 如果出现了一些旧数据,旧数据里学生的某些信息为空,则在此处从Student表里查
		List<String> emptyPids = record.getLackInfoAttdencePids();
		if (!emptyPids.isEmpty()) {
			// Students with missing data are fetched in one query by passport id and merged into
			// the record.
			List<Student> students = StudentManager.getInstance().getByPids(emptyPids);
			for (Student s : students) {
				record.updateClazzAttendence(s);
			}
		}

		return record;
	}

	@Override
	public void updateRelated(ClazzRecord clazzRecord) {
		// Only attendance and the combined photo and voice resources are passed on; comments and
		// likes are left alone here.
		updateRelated(clazzRecord.getClazzAttendences());
		List<Resource> resources = Lists.newArrayList(Iterables.concat(clazzRecord.getPhotoResources(),
				clazzRecord.getVoiceResources()));
		updateRelated(resources);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<List<? extends Persistable>> getRelatedEntities(List<ClazzRecord> entities) {
		List<Resource> resources = Lists.newArrayList();
		List<AttendenceRecord> attendences = Lists.newArrayList();
		List<FavResource> favResources = Lists.newArrayList();
		if (CollectionUtils.isNotEmpty(entities)) {
			for (ClazzRecord entity : entities) {
				resources.addAll(entity.getPhotoResources());
				resources.addAll(entity.getVoiceResources());
				attendences.addAll(entity.getClazzAttendences());

				if (CollectionUtils.isNotEmpty(entity.getClazzAttendences())) {
					for (AttendenceRecord attendenceRecord : entity.getClazzAttendences()) {
						attendenceRecord.setRecordId(entity.getId());
						attendenceRecord.setClazzId(entity.getClazzId());
					}
				}

				if (CollectionUtils.isNotEmpty(entity.getFavResources())) {
					favResources.addAll(entity.getFavResources());
				}
			}
		}
		List<List<? extends Persistable>> res = Lists.newArrayList();
		res.add(resources);
		res.add(attendences);
		res.add(favResources);
		return res;
	}

	/**
	 * 判断ClazzRecord是否被修改过，或本地记录是否已修改但未同步
	 */
	public boolean isClazzRecordChangedAndUnuploaded(ClazzRecord currentClazzRecord) {
		ClazzRecord localClazzRecord = queryForId(currentClazzRecord.getId());
		// Returns true if the caller's copy is changed, or if the stored copy is flagged as
		// modified and unsynced. A record that is not stored yet is judged by its own flag alone.
		return currentClazzRecord.isChanged()
				|| (localClazzRecord != null && localClazzRecord.isModifiedAndUnsynced());
	}

	public void createOrUpdateWithRelationEntities(ClazzRecord record) {
		// The record is saved first, then its resources, its comments under the record's class id,
		// its attendance, and last its likes and fans.
		createOrUpdate(record);
		ResourceManager.getInstance().createOrUpdateResources(record.getPhotoResources());
		ResourceManager.getInstance().createOrUpdateResources(record.getVoiceResources());
		CommentManager.getInstance().createOrUpdateComments(record.getComments(), record.getClazzId());
		AttendenceRecordManager.getInstance().createOrUpdateList(record.getClazzAttendences());
		saveRecordRelatedFavResourceAndFan(record);
	}

	public ClazzRecord getRecordWithRelationEntitiesById(String recordId) {
		ClazzRecord record = ClazzRecordManager.getInstance().getClazzRecordById(recordId);
		if (record != null) {
			// Returns null when no record has that id; otherwise the comments are reloaded with
			// their related data by record id.
			record.setComments(CommentManager.getInstance().queryCommentsWithRelatedByRecordId(recordId));
		}
		return record;
	}

	public void deleteClazzRecordAndRComment(String clazzRecordId) {
		this.deleteById(clazzRecordId);
		CommentManager.getInstance().deleteAllEqualField("record_id", clazzRecordId);
		// The "ClazzroomRecord" type matches the one saveRecordAsDraft assigns, so the draft's
		// status entry is removed too.
		ClazzStatusManager.getInstance().deleteClazzStatus("ClazzroomRecord", clazzRecordId);
	}

	public void saveRecordAsDraft(ClazzRecord clazzRecord) {
		clazzRecord.setDraft(true);

		// Each call creates a ClazzStatus with a fresh random id, whereas updateRecordDraft reuses
		// the status it is given.
		ClazzStatus clazzStatus = new ClazzStatus();
		clazzStatus.setItemId(clazzRecord.getId());
		clazzStatus.setItemType("ClazzroomRecord");
		clazzStatus.setClazzId(clazzRecord.getClazzId());
		clazzStatus.setId(AxtUtil.getRandomUUID());

		updateRecordDraft(clazzRecord, clazzStatus);
	}

	public void updateRecordDraft(ClazzRecord clazzRecord, ClazzStatus clazzStatus) {
		// Both sort time and update time are set to now, and the status keeps the record as its
		// object before the record and its related rows are saved.
		clazzStatus.setSortTime(AxtDateTimeUtils.getNowWithTimeStr());
		clazzStatus.setUpdatedAt(AxtDateTimeUtils.getNowWithTimeStr());

		clazzStatus.setObject(clazzRecord);
		ClazzStatusManager.getInstance().createOrUpdate(clazzStatus);

		ClazzRecordManager.getInstance().createOrUpdateWithRelationEntities(clazzRecord);
	}

	public void saveRecordRelatedFavResourceAndFan(ClazzRecord clazzRecord) {
		// Likes are saved first. Each non-null fan gets its combined id set before it is saved,
		// and null fans are skipped.
		if (CollectionUtils.isNotEmpty(clazzRecord.getFavResources())) {
			FavResourceManager favResourceManager = FavResourceManager.getInstance();
			FanManager fanManager = FanManager.getInstance();
			// 点赞数据
			favResourceManager.createOrUpdateList(clazzRecord.getFavResources());
			// 套餐数据
			for (FavResource favResource : clazzRecord.getFavResources()) {
				Fan fan = favResource.getFan();
				if (fan != null) {
					fan.setCombinedId();
					fanManager.createOrUpdate(fan);
				}
			}
		}
	}

	public ClazzRecord getRecordRelatedFavResourceAndFan(ClazzRecord clazzRecord) {
		if (CollectionUtils.isNotEmpty(clazzRecord.getFavResourceIds())) {
			FavResourceManager favResourceManager = FavResourceManager.getInstance();
			List<FavResource> favResources = favResourceManager.queryForIds(clazzRecord.getFavResourceIds());
			if (CollectionUtils.isNotEmpty(favResources)) {
				FanManager fanManager = FanManager.getInstance();
				for (FavResource favResource : favResources) {
					// Each like's fan is looked up by fan type and fan id, one query per like. If
					// no likes are found for the ids, the record's likes stay unchanged.
					Fan fan = fanManager.queryByRoleAndRoleId(favResource.getFanType(), favResource.getFanId());
					favResource.setFan(fan);
				}
				clazzRecord.setFavResources(favResources);
				// 按点赞id排序
				clazzRecord.sortFavResourcesById();
			}
		}
		return clazzRecord;
	}

	public List<Map<String, String>> getRecordIdWithLatestUpdates(List<ClazzRecord> clazzRecords) {
		List<Map<String, String>> recordIdWithLatestUpdates = Lists.newArrayList();
		for (ClazzRecord clazzRecord : clazzRecords) {
			// One comment query runs per record; each map holds the keys clazzroom_record_id and
			// last_updated_at.
			Comment lastUpdatedClazzRecordComment = CommentManager.getInstance().getLastUpdatedClazzRecordComment(
					clazzRecord.getId());
			Map<String, String> clazzRecordIdWithLatestUpdate = Maps.newHashMap();
			clazzRecordIdWithLatestUpdate.put("clazzroom_record_id", clazzRecord.getId());
			if (lastUpdatedClazzRecordComment == null
					|| StringUtils.isBlank(lastUpdatedClazzRecordComment.getUpdatedAt())) {
				// updated_at defaults to epoch_time:"1970-01-01 00:00:00"
				clazzRecordIdWithLatestUpdate.put("last_updated_at", "1970-01-01 00:00:00");
			} else {
				clazzRecordIdWithLatestUpdate
						.put("last_updated_at", lastUpdatedClazzRecordComment.getUpdatedAt());
			}
			recordIdWithLatestUpdates.add(clazzRecordIdWithLatestUpdate);
		}
		return recordIdWithLatestUpdates;

	}

	/**
	 * Counts distinct passport ids, so evaluations for p1, p1 and p2 give 2. A null or empty list
	 * gives 0, and a null passport id counts as one value.
	 */
	public int getEvaluationStudentNum(List<EvaluationVO> evaluationVOs) {
		if (CollectionUtils.isEmpty(evaluationVOs)) {
			return 0;
		}
		Set<String> passportIds = new HashSet<>();
		for (EvaluationVO evaluationVO : evaluationVOs) {
			passportIds.add(evaluationVO.getPassportId());
		}
		return passportIds.size();
	}
}
