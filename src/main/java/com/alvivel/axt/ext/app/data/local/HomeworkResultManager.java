/*
 * Saves homework results with their nested group results and loads them back in layers. Saving
 * writes the result row, then hands its group results to HomeworkPackageGroupResultManager.
 * Loading queries by homework id, and optionally by passport id, then fills in group results,
 * their package results and extend-unit results. getMyHomeworkResult combines these steps for one
 * homework and one student.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkExtendUnitResult;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HomeworkResultManager extends BaseManager<HomeWorkResult, String> {

	protected HomeworkResultManager(Class<HomeWorkResult> dataClass) throws SQLException {
		super(dataClass);
	}

	public static HomeworkResultManager getInstance() {
		return (HomeworkResultManager) BaseManager.getInstance();
	}

	@Override
	protected void updateRelated(HomeWorkResult homeWorkResult) {
		// Passes the group result list to the base manager's list overload of updateRelated; a
		// null homeWorkResult throws NullPointerException here.
		updateRelated(homeWorkResult.getHomeworkPackageGroupResults());
	}

	@Override
	protected List<List<? extends Persistable>> getRelatedEntities(List<HomeWorkResult> homeWorkResults) {
		List<List<? extends Persistable>> result = Lists.newArrayList();
		List<HomeworkPackageGroupResult> homeworkPackageGroupResults = Lists.newArrayList();
		List<FavResource> favResources = Lists.newArrayList();
		List<HomeworkExtendUnitResult> homeworkExtendUnitResults = Lists.newArrayList();
		for (HomeWorkResult homeWorkResult : homeWorkResults) {
			if (CollectionUtils.isNotEmpty(homeWorkResult.getHomeworkPackageGroupResults())) {
				homeworkPackageGroupResults.addAll(homeWorkResult.getHomeworkPackageGroupResults());
			}
			if(CollectionUtils.isNotEmpty(homeWorkResult.getFavResources())){
				favResources.addAll(homeWorkResult.getFavResources());
			}
			if (CollectionUtils.isNotEmpty(homeWorkResult.getHomeworkExtendUnitResults())) {
				homeworkExtendUnitResults.addAll(homeWorkResult.getHomeworkExtendUnitResults());
			}
		}
		result.add(homeworkPackageGroupResults);
		result.add(favResources);
		result.add(homeworkExtendUnitResults);
		return result;
	}

	public void save(HomeWorkResult homeWorkResult) {
		if (homeWorkResult != null) {
			// The result row is written before its group results. Each group result is then saved
			// one by one, without writing its own nested package results.
			getInstance().createOrUpdate(homeWorkResult);
			if (homeWorkResult.getHomeworkPackageGroupResults() != null && homeWorkResult.getHomeworkPackageGroupResults().size() > 0) {
				HomeworkPackageGroupResultManager.getInstance().saveList(homeWorkResult.getHomeworkPackageGroupResults());
			}
		}
	}

	/**
	 * Overwrites each result's homework id with the given one before saving, so every saved row
	 * points at that homework, and at null if null is passed.
	 */
	public void saveList(List<HomeWorkResult> homeWorkResults, String homeworkId) {
		if (homeWorkResults == null || homeWorkResults.size() == 0) {
			return;
		}
		for (HomeWorkResult homeWorkResult : homeWorkResults) {
			homeWorkResult.setHomeworkId(homeworkId);
			save(homeWorkResult);
		}
	}

	public void saveList(List<HomeWorkResult> homeWorkResults) {
		if (homeWorkResults == null || homeWorkResults.size() == 0) {
			return;
		}
		for (HomeWorkResult homeWorkResult : homeWorkResults) {
			save(homeWorkResult);
		}
	}

	/**
	 * Attaches group results only, not their package results; queryCascadeHomeworkResult also
	 * loads the package results and extend-unit results.
	 */
	public List<HomeWorkResult> getHomeWorkResultWithUnitResultListByHomeWorkId(String homeworkId) {
		List<HomeWorkResult> homeWorkResults = new ArrayList<HomeWorkResult>();
		if (Validator.isEmpty(homeworkId)) {
			return homeWorkResults;
		}
		homeWorkResults = getInstance().queryAllEqualField("homework_id", homeworkId);
		for (HomeWorkResult homeWorkResult : homeWorkResults) {
			homeWorkResult.setHomeworkPackageGroupResults(HomeworkPackageGroupResultManager.getInstance()
					.getHomeWorkUnitResultListByHomeWorkResultId(homeWorkResult.getId()));
		}
		return homeWorkResults;
	}

	public List<HomeWorkResult> getHomeWorkResultListByHomeWorkIdAndStudentId(String passportId, String homeworkId) {
		List<HomeWorkResult> homeWorkResults = new ArrayList<HomeWorkResult>();
		// Both ids must be non-empty, otherwise an empty list is returned. If the query throws
		// SQLException, the trace is printed and the list comes back empty, because addAll never
		// runs.
		if (Validator.isAllNotEmpty(passportId, homeworkId)) {
			QueryBuilder<HomeWorkResult, String> queryBuilder;
			try {
				queryBuilder = getInstance().queryBuilder();
				queryBuilder.where().eq("homework_id", homeworkId).and().eq("passport_id", passportId);
				homeWorkResults.addAll(queryBuilder.query());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return homeWorkResults;
	}

	/**
	 * Fills each element in place and returns the same list; null or empty input returns a new
	 * empty list.
	 */
	public List<HomeWorkResult> queryCascadeHomeworkResults(List<HomeWorkResult> homeworkResults) {
		if (CollectionUtils.isNotEmpty(homeworkResults)) {
			for (HomeWorkResult homeworkResult : homeworkResults) {
				queryCascadeHomeworkResult(homeworkResult);
			}
		} else {
			homeworkResults = Lists.newArrayList();
		}
		return homeworkResults;
	}

	public HomeWorkResult queryCascadeHomeworkResult(HomeWorkResult homeworkResult) {
		if (homeworkResult != null) {
			HomeworkPackageGroupResultManager homeworkPackageGroupResultManager = HomeworkPackageGroupResultManager.getInstance();
			// Group results are queried by homework_result_id, then each gets its package results
			// reloaded and sorted by rating, highest first.
			List<HomeworkPackageGroupResult> homeworkPackageGroupResults = homeworkPackageGroupResultManager
					.queryForEq("homework_result_id", homeworkResult.getId());
			homeworkResult.setHomeworkPackageGroupResults(homeworkPackageGroupResultManager
					.getHomeworkPackageGroupResultsWithPackageResults(homeworkPackageGroupResults));

			// Extend-unit results are replaced only when ids exist; otherwise whatever is on the
			// object stays.
			if (CollectionUtils.isNotEmpty(homeworkResult.getHomeworkExtendUnitResultIds())) {
				HomeworkExtendUnitResultManager homeworkExtendUnitResultManager = HomeworkExtendUnitResultManager.getInstance();
				List<HomeworkExtendUnitResult> homeworkExtendUnitResults = homeworkExtendUnitResultManager.queryForIds(
						homeworkResult.getHomeworkExtendUnitResultIds());
				homeworkResult.setHomeworkExtendUnitResults(homeworkExtendUnitResults);
			}
		}
		return homeworkResult;
	}

	public List<HomeWorkResult> queryHomeworkResultByHomeworkId(String homeworkId) {
		List<HomeWorkResult> homeworkResults = new ArrayList<HomeWorkResult>();
		if (Validator.isEmpty(homeworkId)) {
			return homeworkResults;
		}
		homeworkResults = getInstance().queryAllEqualField("homework_id", homeworkId);
		return homeworkResults;
	}

	public HomeWork getMyHomeworkResult(HomeWork homework, String passportId) {
		List<HomeWorkResult> myHomeworkResults = Lists.newArrayList();
		// The homework's stored result ids only decide whether to query; rows are matched by
		// homework id and passport id, not by those ids. A homework with no ids gets an empty
		// list, and a null homework is returned as null.
		if (homework != null && CollectionUtils.isNotEmpty(homework.getMyHomeWorkResultIds())) {
			myHomeworkResults = queryForFieldValues(ImmutableMap.<String, Object> of("homework_id", homework.getId(),
					"passport_id", passportId));
			myHomeworkResults = queryCascadeHomeworkResults(myHomeworkResults);
		}
		if (homework != null) {
			homework.setMyHomeWorkResults(myHomeworkResults);
		}
		return homework;
	}
}
