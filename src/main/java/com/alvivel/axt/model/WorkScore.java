/*
 * Holds one student's score on one class work, read from JSON and stored in the AXTWorkScore
 * table. Equality and hashing use the class id, work id and passport id, so updateWorkScores
 * merges lists by that triple rather than by id or score. The score, isSent and hasParentPhone
 * fields together decide canSendSMS, which classifyWorkScore uses to put sendable scores first.
 * The student, comments, isExpanded and isSelect fields are not database columns.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtDecimalUtil;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@HostRootKey(collectionRootKey = "clazz_work_scores", rootKey = "clazz_work_score")
@DatabaseTable(tableName = "AXTWorkScore")
public class WorkScore extends BaseModel<String> {

	public final static String	FIELD_CLAZZ_ID			= "clazz_id";
	@SerializedName(FIELD_CLAZZ_ID)
	@DatabaseField(columnName = FIELD_CLAZZ_ID, dataType = DataType.STRING)
	private String				clazzId;

	public static final String	FIELD_CLAZZ_WORK_ID		= "clazz_work_id";
	@SerializedName(FIELD_CLAZZ_WORK_ID)
	@DatabaseField(columnName = FIELD_CLAZZ_WORK_ID, dataType = DataType.STRING)
	private String				clazzWorkId;

	@DatabaseField(dataType = DataType.STRING, id = true)
	private String				id;

	public static final String	FIELD_SCORE				= "score";
	/**
	 * Null means no score: hasScore and canSendSMS test for it, getDisplayScore shows "0", and
	 * isPassed needs it to be non-null.
	 */
	@DatabaseField(columnName = FIELD_SCORE, dataType = DataType.FLOAT_OBJ)
	private Float				score;

	public static final String	FIELD_WORK_TYPE			= "work_type";
	@SerializedName(FIELD_WORK_TYPE)
	@DatabaseField(columnName = FIELD_WORK_TYPE, dataType = DataType.STRING)
	private String				workType;

	public static final String	FILED_WORK_NAME			= "work_name";
	@SerializedName(FILED_WORK_NAME)
	@DatabaseField(columnName = FILED_WORK_NAME, dataType = DataType.STRING)
	private String				workName;

	public static final String	FILED_TAKE_TIME			= "take_time";
	@SerializedName(FILED_TAKE_TIME)
	@DatabaseField(columnName = FILED_TAKE_TIME, dataType = DataType.STRING)
	private String				takeTime;

	public static final String	FIELD_PASSPORT_ID		= "passport_id";
	@SerializedName(FIELD_PASSPORT_ID)
	@DatabaseField(columnName = FIELD_PASSPORT_ID, dataType = DataType.STRING)
	private String				passportId;

	public static final String	FIELD_PERCENT			= "percentile";
	@SerializedName("percentile")
	@DatabaseField(columnName = FIELD_PERCENT, dataType = DataType.INTEGER)
	private int					percent;

	/**
	 * The stored count; getCommentsCount adds local comments that are not yet synced.
	 */
	public static final String	FIELD_COMMENTS_COUNT	= "comments_count";
	@SerializedName("comments_count")
	@DatabaseField(columnName = FIELD_COMMENTS_COUNT, dataType = DataType.INTEGER)
	private int					commentsCount;
	
	public static final String FIELD_IS_SENT = "is_sent";
	@SerializedName(FIELD_IS_SENT)
	@DatabaseField(columnName = FIELD_IS_SENT, dataType = DataType.BOOLEAN)
	private boolean isSent;
	
	public static final String FIELD_PARENT_PHONE = "has_parent_phone";
	@SerializedName(FIELD_PARENT_PHONE)
	@DatabaseField(columnName = FIELD_PARENT_PHONE, dataType = DataType.BOOLEAN)
	private boolean hasParentPhone;

	/**
	 * Not persisted; it is set only through setStudent or direct assignment.
	 */
	public Student				student;

	public List<Comment>		comments;

	/**
	 * Not persisted; volatile, so a write from one thread is seen by other threads.
	 */
	public volatile boolean		isExpanded;
	
	private boolean isSelect;
	
	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Adds the size of the list that Comment.filterNotSyncedComments returns to the stored count;
	 * for example, a stored 3 with 2 unsynced comments gives 5. When no comments are loaded, the
	 * result is the stored count alone.
	 */
	public int getCommentsCount() {
		if (CollectionUtils.isNotEmpty(comments)) {
			List<Comment> notSyncedComments = Comment.filterNotSyncedComments(comments);
			if (CollectionUtils.isNotEmpty(notSyncedComments)) {
				return commentsCount + notSyncedComments.size();
			}
		}
		return commentsCount;
	}

	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}
	
	public String getDisplayScore() {
		// A missing score shows as "0", the same as a real zero; use hasScore to tell the two
		// apart.
		return score == null ? "0" : AxtDecimalUtil.getDisplayNumber(score);
	}

	public String getPassportId() {
		return passportId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public String getClazzWorkId() {
		return clazzWorkId;
	}

	public WorkScore setClazzWorkId(String clazzWorkId) {
		this.clazzWorkId = clazzWorkId;
		return this;
	}

	public String getClazzId() {
		return clazzId;
	}

	public WorkScore setClazzId(String clazzID) {
		clazzId = clazzID;
		return this;
	}

	public Integer getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}
	
	/**
	 * Unboxes its argument, so a null argument throws.
	 */
	public void setPercent(Integer percent) {
		this.percent = percent;
	}

	public boolean isPassed() {
		// The pass mark is 60 inclusive: 60 passes and 59.5 fails. The score is unboxed, so a null
		// score throws.
		return score >= 60;
	}

	private static boolean isNoAttendAndNoPhone(WorkScore workScore) {
		return workScore.getScore() == null && !workScore.isHasParentPhone();
	}

	/**
	 * Matches equals by using the same three ids, so two records for the same student and work are
	 * equal even when their ids or scores differ. Changing any of the three ids while the object
	 * is in a hash set breaks lookups.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(clazzId, clazzWorkId, passportId);
	}

	@Override
	public boolean equals(Object obj) {
		// Null or any other type gives false.
		if (obj instanceof WorkScore) {
			WorkScore otherWorkScore = (WorkScore) obj;
			return Objects.equal(clazzId, otherWorkScore.clazzId)
				&& Objects.equal(clazzWorkId, otherWorkScore.clazzWorkId)
				&& Objects.equal(passportId, otherWorkScore.passportId);
		}
		return false;
	}

	/**
	 * The scores of a work after an edit: the old ones, edited in place, and each updated one not
	 * among them yet, as for a student scored for the first time.
	 */
	public static List<WorkScore> updateWorkScores(List<WorkScore> workScores, Set<WorkScore> updatedWorkScores) {
		// Old entries keep their positions and objects; an updated score equal to one of them by
		// the id triple is not added. For example, old [A, B] and updated {B', C} give [A, B, C],
		// with B still the old object. A null or empty old list returns only the updated scores,
		// and updatedWorkScores must be non-null.
		List<WorkScore> result = new ArrayList<WorkScore>();
		if (CollectionUtils.isNotEmpty(workScores)) {
			result.addAll(workScores);
		}
		for (WorkScore workScore : updatedWorkScores) {
			if (!result.contains(workScore)) {
				result.add(workScore);
			}
		}
		return result;
	}

	public void setStudent(Student student) {
		this.student = student;
	}
	
    public boolean hasScore() {
        return score != null;
    }

	/**
	 * The scores that can be sent by SMS first, then the others, each group in the given order.
	 */
	public static List<WorkScore> classifyWorkScore(List<WorkScore> workScores) {
		// Two stable passes over the same list; for example, [A sendable, B, C sendable] becomes
		// [A, C, B]. If no score changes between the passes, each one appears exactly once.
		List<WorkScore> result = new ArrayList<WorkScore>();
		for (WorkScore workScore : workScores) {
			if (workScore.canSendSMS()) {
				result.add(workScore);
			}
		}
		for (WorkScore workScore : workScores) {
			if (!workScore.canSendSMS()) {
				result.add(workScore);
			}
		}
		return result;
	}
	
	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	public boolean isHasParentPhone() {
		return hasParentPhone;
	}

	public void setHasParentPhone(boolean hasParentPhone) {
		this.hasParentPhone = hasParentPhone;
	}
	
	public boolean isSent() {
		return isSent;
	}

	public void setSent(boolean isSended) {
		this.isSent = isSended;
	}

	public boolean canSendSMS() {
		// A score can be sent only when it exists, has not been sent yet and the parent has a
		// phone.
		return !isSent && isHasParentPhone() && getScore() != null;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getTakeTime() {
		return takeTime;
	}

	public void setTakeTime(String takeTime) {
		this.takeTime = takeTime;
	}

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}
	
	@Override
	public String toString() {
		// Fields are joined without separators, and the comments count includes unsynced comments.
		return "id:"+getId()
		+"PassportId:"+getPassportId()
		+"Score:"+getScore()
		+"ClazzId:"+getClazzId()
		+"WorkId:"+getClazzWorkId()
		+"CommentsCount:"+getCommentsCount()
		+"Percent:"+getPercent();
	}
}
