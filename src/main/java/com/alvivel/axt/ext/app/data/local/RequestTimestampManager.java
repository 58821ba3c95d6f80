/*
 * Records the last update time seen for a model, stored against a model id and the model class
 * name.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.RequestTimestamp;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RequestTimestampManager extends BaseManager<RequestTimestamp, String> {
  protected RequestTimestampManager(Class<RequestTimestamp> dataClass) throws SQLException {
    super(dataClass);
  }
  
  public static RequestTimestampManager getInstance() {
    return (RequestTimestampManager) BaseManager.getInstance();
  }
 
  /**
   * Returns the first row whose "modelid" equals id, or null when there is none; a SQLException is
   * printed and also yields null.
   */
  public RequestTimestamp getRequestTimestampById(String id) {  
    List<RequestTimestamp> requestTimestamps = new ArrayList<RequestTimestamp>();
    requestTimestamps.clear();
    try {
      requestTimestamps.addAll(this.queryBuilder().where().eq("modelid", id).query());
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return  (requestTimestamps != null && requestTimestamps.size() > 0) ? requestTimestamps.get(0) : null;
  }
  
  /**
   * timestampStr is split on "=" and only the second piece is kept, so "since=1700" stores "1700";
   * a string with no "=" throws ArrayIndexOutOfBoundsException. The model name is the class's
   * fully qualified name.
   */
  public Dao.CreateOrUpdateStatus createOrUpdateByClass(Class c, String modelId, String timestampStr) {
    RequestTimestamp responseTimestamp = new RequestTimestamp();
    String[] timestamps = timestampStr.split("=");   
    responseTimestamp.setLastUpdateTime(timestamps[1]);
    responseTimestamp.setModelName(c.getName());
    responseTimestamp.setModelid(modelId);
    return super.createOrUpdate(responseTimestamp);
  }
}
