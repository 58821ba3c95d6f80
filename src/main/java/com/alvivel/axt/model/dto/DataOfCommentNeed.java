/*
 * Mutable holder for the students, record activity, score, layout and flags that comment handling
 * needs. Most fields are public and are assigned together through setDataOfComment. Class-work,
 * quit-comment and comment-type values sit behind accessors. isPackageResultComment is derived
 * from commentType.
 */
package com.alvivel.axt.model.dto;

import android.widget.LinearLayout;

import com.alvivel.axt.activity.clazzs.records.BaseRecordActivity;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.ClazzRecordHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DataOfCommentNeed {

	public List<Student> students;
	public BaseRecordActivity<ClazzRecordHelper> recordActivity;
	private boolean isClazzWork = false;
	public int chooseFigure;
	public String passportId;
	public boolean isWindowsDismis;
	public WorkScore workScore;
	public LinearLayout subList;
	public boolean isReplyOrAt;
	private boolean isQuitClazzComment;
	private String commentType;

	/**
	 * Leaves every field at its default; callers fill them in later through setDataOfComment or
	 * direct assignment.
	 */
	public DataOfCommentNeed() {
    }

    /**
     * Delegates so both construction paths assign the same seven fields. subList, commentType and
     * the private flags keep their defaults.
     */
    public DataOfCommentNeed(List<Student> students, BaseRecordActivity<ClazzRecordHelper> recordActivity, int chooseFigure, String passportId, boolean isWindowsDismis, WorkScore workScore, boolean isReplyOrAt) {
		this.setDataOfComment(students,recordActivity,chooseFigure,passportId,isWindowsDismis,workScore,isReplyOrAt);
	}

	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	/**
	 * Overwrites only these seven fields; subList, commentType, isClazzWork and isQuitClazzComment
	 * are left untouched.
	 */
	public void setDataOfComment(List<Student> students, BaseRecordActivity<ClazzRecordHelper> recordActivity, int chooseFigure, String passportId, boolean isWindowsDismis, WorkScore workScore, boolean isReplyOrAt){
		this.students = students;
		this.recordActivity = recordActivity;
		this.chooseFigure = chooseFigure;
		this.passportId = passportId;
		this.isWindowsDismis = isWindowsDismis;
		this.workScore = workScore;
		this.isReplyOrAt = isReplyOrAt;
	}

	public boolean isQuitClazzComment() {
		return isQuitClazzComment;
	}

	public void setQuitClazzComment(boolean isQuitClazzComment) {
		this.isQuitClazzComment = isQuitClazzComment;
	}

	public boolean isClazzWork() {
		return isClazzWork;
	}

	public void setClazzWork(boolean isClazzWork) {
		this.isClazzWork = isClazzWork;
	}

	public boolean isPackageResultComment() {
		// A null or empty commentType gives false before equals runs. Otherwise the result is true
		// only on an exact match with the HOMEWORK_PACKAGE_RESULT type name.
		return StringUtils.isNotEmpty(commentType) && commentType.equals(Comment.CommentType.HOMEWORK_PACKAGE_RESULT.getTypeName());
	}
}
