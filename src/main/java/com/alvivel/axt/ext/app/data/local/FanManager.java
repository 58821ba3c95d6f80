/*
 * Local store of Fan rows; setCombinedId runs before both the create and the createOrUpdate write
 * paths.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.Fan;
import com.google.common.collect.ImmutableMap;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class FanManager extends BaseManager<Fan, String> {

  protected FanManager(Class<Fan> dataClass) throws SQLException {
    super(dataClass);
  }

  public static FanManager getInstance() {
    return (FanManager) BaseManager.getInstance();
  }

  public List<Fan> queryFansByHomeworkPackageGroupResultId(String homeworkPackageGroupResultId) {
    // Returns all fans that are stored under the given package group result id.
    return queryForEq("homework_package_group_result_id", homeworkPackageGroupResultId);
  }

  @Override
  public int create(Fan data) {
    // data must not be null; its combined id is set before the base insert.
    data.setCombinedId();
    return super.create(data);
  }

  @Override
  public Dao.CreateOrUpdateStatus createOrUpdate(Fan data) {
    data.setCombinedId();
    return super.createOrUpdate(data);
  }

  public Fan queryByRoleAndRoleId(String roleType, String roleId) {
    // Returns the first row that matches both role_id and fan_type, where roleType is the value
    // for fan_type.
    return queryFirstForFieldValues(ImmutableMap.<String, Object>of("role_id", roleId
        , "fan_type", roleType));
  }

}
