/*
 * Sends class work create, fetch, update and delete calls scoped to a clazz. For writes it turns
 * the work's scores into a passport-id-to-score map. After a successful fetch it stores the work
 * and its scores locally; after an update it stores the work, and after a delete it removes it.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.ClazzWorkManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.WorkScoreManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class ClazzWorkHelper extends AxtBaseHelper {

  public void createClazzWork(ClazzWork clazzWork, Clazz clazz) {
    Map<String, Object> params = new HashMap<>();
    params.put("take_time", clazzWork.getTakeTime());
    params.put("work_name", clazzWork.getWorkName());
    // Content is left out when it is null or empty, whereas updateClazzWork always sends it. The
    // create call has no callback, so nothing is stored locally.
    if (StringUtils.isNotEmpty(clazzWork.getContent())) {
      params.put("content", clazzWork.getContent());
    }
    params.put("work_type", clazzWork.getWorkType());
    params.put("sms_sent", clazzWork.isSendWorkSMS());
    params.put("scores", getPassportIdScoreMap(clazzWork));

    Call api = getApiService().createClazzWork("~", clazz.getId(), params);

    sendRequest(api);
  }

  public void getClazzWorkById(ClazzWork clazzWork, final Clazz clazz) {
    Call api = getApiService().getClazzWorkById("~", clazz.getId(), clazzWork.getId());
    sendRequest(
        api,
        new HelperInnerCallback<ClazzWork>() {
          @Override
          public void call(ClazzWork clazzWork) {
            ManagerFactory.getInstance(ClazzWorkManager.class).createOrUpdate(clazzWork);
            // Replaces the returned work's score list with the scores for the clazz's current
            // students before those scores are saved and the work is dispatched.
            List<WorkScore> scores = clazzWork.getAllScoresOfCurrentStudents(clazz.getId());
            clazzWork.setClazzWorkScores(scores);
            WorkScoreManager.getInstance().createOrUpdateList(clazzWork.getClazzWorkScores());
            dispatch(clazzWork);
          }
        });
  }

  public void deleteClazzWorkById(final ClazzWork clazzWork, Clazz clazz) {
    Call api = getApiService().deleteClazzWorkById("~", clazz.getId(), clazzWork.getId());
    sendRequest(
        api,
        new HelperInnerCallback<DataMap>() {
          @Override
          public void call(DataMap response) {
            // Local removal happens only after the server confirms. It also deletes the work's
            // scores and comments.
            ClazzWorkManager.getInstance().deleteWithWorkScoreAndComment(clazzWork.getId());
            dispatch(response);
          }
        });
  }

  public void updateClazzWork(ClazzWork clazzWork, Clazz clazz) {
    Map<String, Object> params = new HashMap<>();
    params.put("take_time", clazzWork.getTakeTime());
    params.put("work_name", clazzWork.getWorkName());
    params.put("content", clazzWork.getContent());
    params.put("work_type", clazzWork.getWorkType());
    params.put("scores", getPassportIdScoreMap(clazzWork));
    params.put("sms_sent", clazzWork.isSendWorkSMS());
    Call api = getApiService().updateClazzWork("~", clazz.getId(), clazzWork.getId(), params);
    sendRequest(
        api,
        new HelperInnerCallback<ClazzWork>() {
          @Override
          public void call(ClazzWork response) {
            // Only the returned work is saved here. Its scores are not written separately, unlike
            // getClazzWorkById.
            ManagerFactory.getInstance(ClazzWorkManager.class).createOrUpdate(response);
            dispatch(response);
          }
        });
  }

  /**
   * A null or empty score list yields an empty map. Duplicate passport ids keep the later score:
   * scores (p1, 90.0) then (p1, 85.0) produce {p1: 85.0}.
   */
  private Map<String, Float> getPassportIdScoreMap(ClazzWork clazzWork) {
    Map<String, Float> map = new HashMap<>();
    if (CollectionUtils.isNotEmpty(clazzWork.getClazzWorkScores())) {
      for (WorkScore score : clazzWork.getClazzWorkScores()) {
        map.put(score.getPassportId(), score.getScore());
      }
    }
    return map;
  }
}
