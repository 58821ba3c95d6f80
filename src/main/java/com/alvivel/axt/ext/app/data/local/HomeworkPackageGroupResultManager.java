/*
 * Persists homework package group results and loads them back with their package results. save and
 * saveList write each non-null group through the shared instance's createOrUpdate.
 * getRelatedEntities flattens the package results nested in a batch of groups for the base
 * manager. getHomeworkPackageGroupResultsWithPackageResults replaces each group's package results
 * with rows queried by the group's id, then sorts them by rating. Reads go through the columns
 * homework_result_id and homework_package_group_result_id.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HomeworkPackageGroupResultManager extends BaseManager<HomeworkPackageGroupResult, String> {

	/**
	 * Set by the field initializer when this manager is constructed; used only to query package
	 * results by their group-result column.
	 */
	private HomeworkPackageResultManager homeworkPackageResultManager = HomeworkPackageResultManager.getInstance();

	protected HomeworkPackageGroupResultManager(Class<HomeworkPackageGroupResult> dataClass) throws SQLException {
		super(dataClass);
	}

	public static HomeworkPackageGroupResultManager getInstance() {
		return (HomeworkPackageGroupResultManager) BaseManager.getInstance();
	}

	/**
	 * Null or empty input returns without writing anything; null elements inside the list are
	 * skipped by save.
	 */
	public void saveList(List<HomeworkPackageGroupResult> homeworkPackageGroupResults) {
		if (homeworkPackageGroupResults == null || homeworkPackageGroupResults.size() == 0) {
			return;
		}
		for (HomeworkPackageGroupResult homeworkPackageGroupResult : homeworkPackageGroupResults) {
			save(homeworkPackageGroupResult);
		}
	}

	public void save(HomeworkPackageGroupResult homeworkPackageGroupResult) {
		if (homeworkPackageGroupResult != null) {
			// The write goes through getInstance() rather than this, so it lands on whichever
			// instance the base class hands back.
			getInstance().createOrUpdate(homeworkPackageGroupResult);
		}
	}

	public List<HomeworkPackageGroupResult> getHomeWorkUnitResultListByHomeWorkResultId(String homeWorkResultId) {
		List<HomeworkPackageGroupResult> homeworkPackageGroupResults = new ArrayList<HomeworkPackageGroupResult>();
		// When Validator reports the id empty, a fresh empty list is returned and no query runs.
		if (Validator.isEmpty(homeWorkResultId)) {
			return homeworkPackageGroupResults;
		}
		return getInstance().queryAllEqualField("homework_result_id", homeWorkResultId);
	}

	@Override
	protected List<List<? extends Persistable>> getRelatedEntities(List<HomeworkPackageGroupResult> homeworkPackageGroupResults) {
		List<List<? extends Persistable>> result = Lists.newArrayList();
		List<HomeworkPackageResult> homeworkPackageResults = Lists.newArrayList();
		List<FavResource> packageResultFavResources = Lists.newArrayList();
		for (HomeworkPackageGroupResult homeworkPackageGroupResult : homeworkPackageGroupResults) {
			List<HomeworkPackageResult> packageResults = homeworkPackageGroupResult.getHomeworkPackageResults();
			if (CollectionUtils.isNotEmpty(packageResults)) {
				homeworkPackageResults.addAll(packageResults);
			}
		}

		result.add(homeworkPackageResults);
		result.add(packageResultFavResources);
		return result;
	}

	/**
	 * Mutates and returns the same list it is given; null or empty input returns a new empty list,
	 * so callers never receive null. Each group's package results are replaced rather than merged,
	 * then sorted by rating, highest first.
	 */
	public List<HomeworkPackageGroupResult> getHomeworkPackageGroupResultsWithPackageResults(List<HomeworkPackageGroupResult> homeworkPackageGroupResults) {
		if (CollectionUtils.isNotEmpty(homeworkPackageGroupResults)) {
			for (HomeworkPackageGroupResult homeworkPackageGroupResult : homeworkPackageGroupResults) {
				homeworkPackageGroupResult.setHomeworkPackageResults(getRelatedPackageResults(homeworkPackageGroupResult));
				homeworkPackageGroupResult.sortHomeworkPackageResultsByRatingDesc();
			}
		} else {
			homeworkPackageGroupResults = Lists.newArrayList();
		}
		return homeworkPackageGroupResults;
	}

	public List<HomeworkPackageResult> getRelatedPackageResults(HomeworkPackageGroupResult homeworkPackageGroupResult) {
		List<HomeworkPackageResult> homeworkPackageResults = Lists.newArrayList();
		// A null group yields an empty list; otherwise the list is whatever queryForEq returns for
		// the group's id.
		if (homeworkPackageGroupResult != null) {
			homeworkPackageResults = homeworkPackageResultManager.queryForEq("homework_package_group_result_id",
					homeworkPackageGroupResult.getId());
		}
		return homeworkPackageResults;
	}
}
