/*
 * Builds and dispatches teacher requests that create, read, update and delete a class's homework
 * records with their scores, plus a request that sends score SMS. Each void method passes the
 * RequestObject from its matching builder to dispatchRemoteWithRequestObject, so a caller that
 * must change a request uses the builder directly. The create and update builders take scores from
 * the ClazzWork's own score list through getPassportIdScoreMap, while
 * createRequestObject2CreateClazzWork takes a ready score map.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.BaseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClazzWorkRemoteManager extends BaseRemoteManager {

    public ClazzWorkRemoteManager(BaseHelper baseHelper) {
        super(baseHelper);
    }

    /**
     * The work id goes both into make and into the custom action path clazzworkid/send_sms. The
     * score ids are sent as the JSON array clazz_work_score_ids, so a null list throws, while an
     * empty list sends an empty array.
     */
    public static RequestObject sendSMSByClazzworkids(String clazzworkid, String clazzid, List<String> ids) {
        return RequestObject.make(ClazzWork.class,clazzworkid).of(Clazz.class, clazzid)
                .setCustomAction(clazzworkid+"/"+"send_sms").of(Teacher.class)
                .addJsonPrarm("clazz_work_score_ids", ids.toArray())
                .setResultClass(WorkScore.class).createList();
    }

    /**
     * 根据ClazzWork和成绩
     *
     * @return 请求添加班级作业
     */
    public RequestObject createRequestObject2CreateClazzWork(ClazzWork clazzWork, Map<String, Float> workScores, boolean sendSMS) {
        // Unlike createRequest2CreateClazzWork, this sends the flag as send_sms rather than
        // sms_sent, uses the caller's scores, and does not apply skipSyncDB.
        return RequestObject.make(ClazzWork.class).of(Clazz.class, clazzWork.getClazzId()).of(Teacher.class)
                .addJsonPrarm("take_time", clazzWork.getTakeTime())
                .addJsonPrarm("work_type", clazzWork.getWorkType())
                .addJsonPrarm("work_name", clazzWork.getWorkName())
                .addJsonPrarm("content", clazzWork.getContent())
                .addJsonPrarm("scores", workScores)
                .addJsonPrarm("send_sms", sendSMS)
                .create();
    }

    public RequestObject createRequestObject2GetClazzWorkById(ClazzWork clazzWork, Clazz clazz) {
        return RequestObject.make(ClazzWork.class).of(Clazz.class, clazz.getId()).of(Teacher.class).instance(clazzWork.getId());
    }

    public void getClazzWork(ClazzWork clazzWork, Clazz clazz) {
        dispatchRemoteWithRequestObject(createRequestObject2GetClazzWorkById(clazzWork, clazz));
    }

    public RequestObject createRequest2CreateClazzWork(ClazzWork clazzWork, Clazz clazz) {
        return RequestObject.make(ClazzWork.class).of(Clazz.class, clazz.getId()).of(Teacher.class)
                .addJsonPrarm("take_time", clazzWork.getTakeTime())
                .addJsonPrarm("work_type", clazzWork.getWorkType())
                .addJsonPrarm("work_name", clazzWork.getWorkName())
                .addJsonPrarm("content", clazzWork.getContent())
                .addJsonPrarm("scores", getPassportIdScoreMap(clazzWork))
                .addJsonPrarm("sms_sent", clazzWork.isSendWorkSMS())
                .create().skipSyncDB();
    }

    public void createClazzWork(ClazzWork clazzWork, Clazz clazz) {
        dispatchRemoteWithRequestObject(createRequest2CreateClazzWork(clazzWork, clazz));
    }

    public RequestObject createRequestObject2UpdateClazzWorkById(ClazzWork clazzWork, Clazz clazz) {
        // The body matches the create request, but the work id becomes the custom action and
        // update() sets the operation.
        return RequestObject.make(ClazzWork.class).of(Clazz.class, clazz.getId()).of(Teacher.class)
                .addJsonPrarm("take_time", clazzWork.getTakeTime())
                .addJsonPrarm("work_type", clazzWork.getWorkType())
                .addJsonPrarm("work_name", clazzWork.getWorkName())
                .addJsonPrarm("content", clazzWork.getContent())
                .addJsonPrarm("scores", getPassportIdScoreMap(clazzWork))
                .addJsonPrarm("sms_sent", clazzWork.isSendWorkSMS())
                .setCustomAction(clazzWork.getId()).update().skipSyncDB();
    }

    public void updateClazzWork(ClazzWork clazzWork, Clazz clazz) {
        dispatchRemoteWithRequestObject(createRequestObject2UpdateClazzWorkById(clazzWork, clazz));
    }

    public RequestObject createRequestObject2DeleteClazzWork(ClazzWork clazzWork, Clazz clazz) {
        // The whole ClazzWork is handed to model(), not only its id.
        return RequestObject.make(ClazzWork.class).of(Clazz.class, clazz.getId()).of(Teacher.class).model(clazzWork).delete().skipSyncDB();
    }

    public void deleteClazzWork(ClazzWork clazzWork, Clazz clazz) {
        dispatchRemoteWithRequestObject(createRequestObject2DeleteClazzWork(clazzWork, clazz));
    }

    /**
     * Keys each score by passport id. A repeated id keeps the later score (80 then 90 for one id
     * leaves 90). An empty list gives an empty map, and a null list throws.
     */
    private Map<String, Float> getPassportIdScoreMap(ClazzWork clazzWork) {
        Map<String, Float> map = new HashMap<String, Float>();
        for (WorkScore workScore : clazzWork.getClazzWorkScores()) {
            map.put(workScore.getPassportId(), workScore.getScore());
        }
        return map;
    }

 }
