/*
 * Stores homework package results and reassembles them with their linked data. queryCascade
 * attaches the package, with its exercises sorted by position, and on request the exercise results
 * by id. The comment loader and queryLocalPackageResultWithLinks both build on queryCascade. Top
 * results of a group are listed with their students and deleted in one statement, and
 * createOrUpdateCascade carries writes down to exercise results and, optionally, the package.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.HomeworkExercise;
import com.alvivel.axt.model.HomeworkExerciseResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.model.Student;
import com.google.common.collect.ImmutableMap;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class HomeworkPackageResultManager extends BaseManager<HomeworkPackageResult, String> {

	protected HomeworkPackageResultManager(Class<HomeworkPackageResult> dataClass) throws SQLException {
		super(dataClass);
	}

	public static HomeworkPackageResultManager getInstance() {
		return (HomeworkPackageResultManager) BaseManager.getInstance();
	}

	public HomeworkPackageResult getHomeworkPackageResultWithComments(String homeworkPackageResultId, boolean isSubjective) {
		// Loads the row by id and cascades it, then attaches comments queried by the same id. When
		// no row is found, queryCascade passes the null through and null is returned with no
		// comment query. isSubjective serves as the flag for loading exercise results.
		HomeworkPackageResult homeworkPackageResult = queryCascade(queryForId(homeworkPackageResultId), isSubjective);
		if (homeworkPackageResult != null) {
			List<Comment> comments = CommentManager.getInstance().queryForEq("homework_package_result_id", homeworkPackageResultId);
			homeworkPackageResult.setComments(comments);
		}
		return homeworkPackageResult;
	}

	public List<HomeworkPackageResult> getTopHomeworkPackageResultWithStudent(String homeworkPackageGroupResultId) {
		// Matches rows that have both the given group-result id and is_top_result set to true.
		// Results without a passport id skip the student lookup and keep whatever student they
		// already had.
		List<HomeworkPackageResult> homeworkPackageResults = queryForFieldValues(ImmutableMap.<String, Object> of(
				"homework_package_group_result_id", homeworkPackageGroupResultId,
				"is_top_result", true));
		if (CollectionUtils.isNotEmpty(homeworkPackageResults)) {
			StudentManager studentManager = StudentManager.getInstance();
			for (HomeworkPackageResult homeworkPackageResult : homeworkPackageResults) {
				if (homeworkPackageResult.getPassportId() != null) {
					Student student = studentManager.queryForId(homeworkPackageResult.getPassportId());
					homeworkPackageResult.setStudent(student);
				}
			}
		}
		return homeworkPackageResults;
	}

	public void deleteOldTopResult(String homeworkPackageGroupResultId) {
		try {
			// Builds DELETE ... WHERE homework_package_group_result_id = ? AND is_top_result = ?,
			// so the group's other results are kept. Any exception, including SQLException, is
			// rethrown wrapped in a RuntimeException.
			DeleteBuilder<HomeworkPackageResult, String> deleteBuilder = deleteBuilder();
			deleteBuilder.where().eq("homework_package_group_result_id", homeworkPackageGroupResultId).and()
					.eq("is_top_result", true);
			deleteBuilder.delete();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void createOrUpdateCascade(HomeworkPackageResult homeworkPackageResult, boolean isLinkedExercise) {
		if (homeworkPackageResult != null) {
			// The result row is written before its exercise results. The package is cascaded only
			// when isLinkedExercise is true and a package is attached. A null argument does
			// nothing.
			createOrUpdate(homeworkPackageResult);
			List<HomeworkExerciseResult> homeworkExerciseResults = homeworkPackageResult.getHomeworkExerciseResults();
			if (CollectionUtils.isNotEmpty(homeworkExerciseResults)) {
				HomeworkExerciseResultManager.getInstance().createOrUpdateList(homeworkExerciseResults);
			}

			if (isLinkedExercise) {
				HomeworkPackage homeworkPackage = homeworkPackageResult.getHomeworkPackage();
				if (homeworkPackage != null) {
					HomeworkPackageManager.getInstance().createOrUpdateCascade(homeworkPackage);
				}
			}
		}
	}

	public HomeworkPackageResult queryCascade(HomeworkPackageResult homeworkPackageResult, boolean needQueryExerciseResults) {
		if (homeworkPackageResult != null) {
			HomeworkPackageManager homeworkPackageManager = HomeworkPackageManager.getInstance();
			// If no stored package matches, null is set as the result's package and the exercise
			// steps are skipped.
			HomeworkPackage homeworkPackage = homeworkPackageManager.queryForId(homeworkPackageResult.getHomeworkPackageId());
			if (homeworkPackage != null) {
				List<HomeworkExercise> homeworkExercises = homeworkPackageManager.getRelatedExercises(homeworkPackage);
				homeworkPackage.setHomeworkExercises(homeworkExercises);
				homeworkPackage.sortHomeworkExercisesByPosition();
			}
			homeworkPackageResult.setHomeworkPackage(homeworkPackage);

			// Exercise results are loaded only when requested and ids exist; otherwise any list
			// already on the object stays as it is.
			if (needQueryExerciseResults && CollectionUtils.isNotEmpty(homeworkPackageResult.getHomeworkExerciseResultIds())) {
				List<HomeworkExerciseResult> homeworkExerciseResults = HomeworkExerciseResultManager.getInstance().queryForIds(
						homeworkPackageResult.getHomeworkExerciseResultIds());
				homeworkPackageResult.setHomeworkExerciseResults(homeworkExerciseResults);
			}
		}

		return homeworkPackageResult;
	}

	public HomeworkPackageResult queryLocalPackageResultWithLinks(HomeworkPackageResult homeworkPackageResult,
			boolean needQueryExerciseResults) {
		// Calls getId before any check, so a null argument throws NullPointerException. The stored
		// copy is preferred, and the given object is cascaded only when no row has its id.
		HomeworkPackageResult result = HomeworkPackageResultManager.getInstance().queryForId(homeworkPackageResult.getId());
		if (result == null) {
			result = homeworkPackageResult;
		}
		return queryCascade(result,needQueryExerciseResults);
	}


}
