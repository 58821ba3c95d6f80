/*
 * Builds and dispatches remote requests for class status feeds: a count of new statuses on the
 * parent side, and a paged list of a class's statuses on the teacher side. getNewAmount and the
 * three void get…ForTeacher methods pass a finished RequestObject to
 * dispatchRemoteWithRequestObject; the other methods only build one. Each teacher builder starts
 * from getRo2ClazzStatusForTeacher, so it carries that method's links, cursor and per_page
 * parameters. The parent count request takes its cursor from the local ClazzStatusManager store.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.dto.ClazzStatusNewAmount;
import com.alvivel.axt.model.dto.ClazzWithStatus;
import com.alvivel.axt.service.BaseHelper;
import com.alvivel.axt.service.ClazzStatusParam;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ClazzStatusRemoteManager extends BaseRemoteManager {

    public static final String QUERY_PARAM_LAST_UPDATE_TIME = "last_update_time";
    public static final String QUERY_PARAM_LAST_STATUS_ID = "last_status_id";
    /**
     * Sent as per_page on every teacher request, because each teacher builder goes through
     * getRo2ClazzStatusForTeacher.
     */
    private static final int PER_PAGE_NUM = 10;
    private static final String CUSTOM_ACTION_NEW_AMOUNT = "new_amount";
    private static final String QUERY_PARAM_REQUEST_TYPE = "request_type";
    private static final String QUERY_PARAM_STATUS_DATA = "status_data";

    public ClazzStatusRemoteManager(BaseHelper baseHelper) {
        super(baseHelper);
    }
	public RequestObject requestNewAmountByStatusType(String pid, String statusType) {
		// The stored status decides which statuses count as new. The request sits under the
		// student pid and the parent, uses the new_amount action, and reads a ClazzStatusNewAmount
		// wrapped in a root key.
		ClazzStatus lastClazzStatus = ClazzStatusManager.getInstance().getLastByPid(pid,statusType);
        RequestObject result = RequestObject.make(ClazzStatus.class).of(Student.class, pid).
        		of(Parent.class).setCustomAction(CUSTOM_ACTION_NEW_AMOUNT).setResultClass(ClazzStatusNewAmount.class).instance().setWithRootKey(true);
        // With nothing stored locally, no cursor is sent. The status_type filter is sent either way.
        if (lastClazzStatus != null) {
            // This cursor pairs the sort time with getOriginalId, while the teacher requests use
            // getUpdatedAt and getId.
            result.queryParam("last_sort_time", lastClazzStatus.getSortTime());
            result.queryParam(QUERY_PARAM_LAST_STATUS_ID, lastClazzStatus.getOriginalId());
        }
        if(statusType!=null)
        {
        	result.queryParam("status_type", statusType);
        }
        return result;
    }
            
    public void getClazzStatusForTeacher(ClazzStatusParam clazzStatusParam) {
        dispatchRemoteWithRequestObject(getRo2ClazzStatusForTeacher(clazzStatusParam));
    }

    public void getNewClazzStatusForTeacher(ClazzStatusParam clazzStatusParam) {
        dispatchRemoteWithRequestObject(getNewClazzStatusForTeacherIncreasing(clazzStatusParam));
    }

    public void getOldClazzStatusForTeacher(ClazzStatusParam clazzStatusParam) {
        dispatchRemoteWithRequestObject(getOldClazzStatusForTeacherIncreasing(clazzStatusParam));
    }

    public RequestObject getRo2ClazzStatusForTeacher(ClazzStatusParam clazzStatusParam) {
        RequestObject ro = RequestObject.make(ClazzWithStatus.class).of(Clazz.class, clazzStatusParam.getClazzId()).of(Teacher.class).instance().skipSyncDB();
        String links = clazzStatusParam.getLinks();
        // isNotBlank drops null, empty and whitespace-only values, so an empty links parameter is
        // never sent.
        if (StringUtils.isNotBlank(links)) {
            ro.queryParam("links", links);
        }
        
        // The top status's update time and id go out with REQUEST_TYPE_NEW, and the last status's
        // go out with REQUEST_TYPE_OLD.
        if (clazzStatusParam.getTopClazzStatus() != null) {
            ro.queryParam(QUERY_PARAM_LAST_UPDATE_TIME, clazzStatusParam.getTopClazzStatus().getUpdatedAt())
                    .queryParam(QUERY_PARAM_REQUEST_TYPE, ClazzStatusParam.REQUEST_TYPE_NEW)
                    .queryParam(QUERY_PARAM_LAST_STATUS_ID, clazzStatusParam.getTopClazzStatus().getId());
        }

        // This block runs after the top-status block and uses the same three keys, so when both
        // statuses are set, queryParam receives both sets of values, with the old ones last.
        if (clazzStatusParam.getLastClazzStatus() != null) {
            ro.queryParam(QUERY_PARAM_LAST_UPDATE_TIME, clazzStatusParam.getLastClazzStatus().getUpdatedAt())
                    .queryParam(QUERY_PARAM_REQUEST_TYPE, ClazzStatusParam.REQUEST_TYPE_OLD)
                    .queryParam(QUERY_PARAM_LAST_STATUS_ID, clazzStatusParam.getLastClazzStatus().getId());
        }

        return ro.queryParam("per_page", PER_PAGE_NUM);
    }

    public RequestObject getNewClazzStatusForTeacherIncreasing(ClazzStatusParam clazzStatusParam) {
        // The shared request already holds per_page and any cursor from either status. This method
        // then passes the top status's update time and the new type again, but only when that time
        // is non-blank.
        RequestObject ro = getRo2ClazzStatusForTeacher(clazzStatusParam);
        ClazzStatus topClazzStatus = clazzStatusParam.getTopClazzStatus();
        if (topClazzStatus != null && StringUtils.isNotBlank(topClazzStatus.getUpdatedAt())) {
            ro.queryParam(QUERY_PARAM_LAST_UPDATE_TIME, topClazzStatus.getUpdatedAt());
            ro.queryParam(QUERY_PARAM_REQUEST_TYPE, ClazzStatusParam.REQUEST_TYPE_NEW);
        }
        return ro;
    }

    public RequestObject getOldClazzStatusForTeacherIncreasing(ClazzStatusParam clazzStatusParam) {
        // This is the older-side counterpart: the last status's update time and REQUEST_TYPE_OLD
        // are passed again, only when that time is non-blank.
        RequestObject ro = getRo2ClazzStatusForTeacher(clazzStatusParam);
        ClazzStatus lastClazzStatus = clazzStatusParam.getLastClazzStatus();
        if (lastClazzStatus != null && StringUtils.isNotBlank(lastClazzStatus.getUpdatedAt())) {
            ro.queryParam(QUERY_PARAM_LAST_UPDATE_TIME, lastClazzStatus.getUpdatedAt());
            ro.queryParam(QUERY_PARAM_REQUEST_TYPE, ClazzStatusParam.REQUEST_TYPE_OLD);
        }
        return ro;
    }
    
    /**
     * 根据动态数据获取新动态的数量
     */
    public void getNewAmount(Map<String,Map<String,String>>  statusData)
    {
    	// Gson turns the whole map into one JSON string in status_data, e.g. key c1 mapped to
    	// last_id 5 becomes {"c1":{"last_id":"5"}}. The reply is read as a list of DataMap under a
    	// root key.
    	RequestObject ro=RequestObject.make(ClazzStatus.class).of(Parent.class)
		.setCustomAction(CUSTOM_ACTION_NEW_AMOUNT)
		.queryParam(QUERY_PARAM_STATUS_DATA, AXT.getGson().toJson(statusData))
		.skipSyncDB().setWithRootKey(true).list().setResultClass(DataMap.class);
    	dispatchRemoteWithRequestObject(ro);
    }
    
    
    
}
