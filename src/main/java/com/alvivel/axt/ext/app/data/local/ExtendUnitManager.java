/*
 * Local store of ExtendUnit rows. It can attach homework results to units by matching unit ids,
 * and it can load units from a list of ids.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeworkExtendUnitResult;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ExtendUnitManager extends BaseManager<ExtendUnit, String> {

  protected ExtendUnitManager(Class<ExtendUnit> dataClass) throws SQLException {
    super(dataClass);
  }

  public static ExtendUnitManager getInstance() {
    return (ExtendUnitManager) BaseManager.getInstance();
  }

  public List<ExtendUnit> setResultForExtendUnits(List<ExtendUnit> extendUnits,
      List<HomeworkExtendUnitResult> homeworkExtendUnitResults) {
    // If either list is null or empty, the units are returned unchanged.
    if (!CollectionUtils.isNotEmpty(extendUnits) || !CollectionUtils.isNotEmpty(homeworkExtendUnitResults)) {
      return extendUnits;
    }
    // Every unit is compared with every result. Matches are appended to any list the unit already
    // has, so running this twice with the same results adds them twice. For example, units A and B
    // with results for A, A and B give A two results and B one.
    for (ExtendUnit anExtendUnit : extendUnits) {
      for (HomeworkExtendUnitResult aHomeworkExtendUnitResult : homeworkExtendUnitResults) {
        if (StringUtils.equals(anExtendUnit.getId(), aHomeworkExtendUnitResult.getUnitId()) ) {
          List<HomeworkExtendUnitResult> extendUnitResultList = anExtendUnit
              .getHomeworkExtendUnitResults();
          // A unit with no result list gets a new list that holds this result.
          if (extendUnitResultList == null) {
            List<HomeworkExtendUnitResult> results = Lists.newArrayList();
            results.add(aHomeworkExtendUnitResult);
            anExtendUnit.setHomeworkExtendUnitResults(results);
          } else {
            extendUnitResultList.add(aHomeworkExtendUnitResult);
          }
        }
      }
    }
    return extendUnits;
  }

  public List<ExtendUnit> getExtendUnitListByIds(List<String> extendUnitIds) {
    // Delegates to queryForIds.
    return queryForIds(extendUnitIds);
  }

}
