/*
 * Stores homework packages and reads them back with their linked exercises. Packages are looked up
 * by package group id. The base manager is handed the exercises, infos and results nested in a
 * batch of packages. getRelatedExercises loads a package's exercises by the ids it holds, through
 * HomeworkExerciseManager.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.HomeworkExercise;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageInfo;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HomeworkPackageManager extends BaseManager<HomeworkPackage, String> {

	public HomeworkPackageManager(Class<HomeworkPackage> dataClass) throws SQLException {
		super(dataClass);
	}

	public static HomeworkPackageManager getInstance() {
		return (HomeworkPackageManager) BaseManager.getInstance();
	}

	public List<HomeworkPackage> getPackagesForPackageGroup(String packageGroupId) {
		List<HomeworkPackage> packages = new ArrayList<HomeworkPackage>();
		// Only a null group id skips the query and returns an empty list; an empty string is still
		// queried.
		if (packageGroupId != null) {
			packages = queryAllEqualField("package_group_id", packageGroupId);
		}
		return packages;
	}

	@Override
	protected List<List<? extends Persistable>> getRelatedEntities(List<HomeworkPackage> homeworkPackages) {
		List<List<? extends Persistable>> res = Lists.newArrayList();
		List<HomeworkExercise> homeworkExercises = Lists.newArrayList();
		List<HomeworkPackageInfo> homeworkPackageInfos = Lists.newArrayList();
		List<HomeworkPackageResult> homeworkPackageResults = Lists.newArrayList();
		for (HomeworkPackage homeworkPackage : homeworkPackages) {
			if (CollectionUtils.isNotEmpty(homeworkPackage.getHomeworkExercises())) {
				homeworkExercises.addAll(homeworkPackage.getHomeworkExercises());
			}

			if (homeworkPackage.getHomeworkPackageInfo() != null) {
				homeworkPackageInfos.add(homeworkPackage.getHomeworkPackageInfo());
			}

			if (homeworkPackage.getHomeworkPackageResult() != null) {
				homeworkPackageResults.add(homeworkPackage.getHomeworkPackageResult());
			}
		}

		res.add(homeworkExercises);
		res.add(homeworkPackageInfos);
		res.add(homeworkPackageResults);
		return res;
	}

	public List<HomeworkExercise> getRelatedExercises(HomeworkPackage homeworkPackage) {
		// Returns null rather than an empty list when the package is null or has no exercise ids,
		// so callers must handle null; queryCascade in HomeworkPackageResultManager stores that
		// null on the package.
		if (homeworkPackage == null || CollectionUtils.isEmpty(homeworkPackage.getHomeworkExerciseIds())) {
			return null;
		}
		return HomeworkExerciseManager.getInstance().queryForIds(homeworkPackage.getHomeworkExerciseIds());
	}
}
