/*
 * Bridges a request for a class's arranged homework units to a remote course call and back onto
 * the event bus. onEvent takes a CourseHelper bound to this subscriber with the success event name
 * and registers the error event name. It then asks for the units of the requested class, and the
 * helper's reply arrives at whichever OnEvent-annotated method matches the name it fires. Both
 * outcome handlers post the one shared response instance.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.tclazzs.Get_clazz_home_work_arranged_units_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_home_work_arranged_units_response;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.service.CourseHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.subscriber.BaseSubscriber;

import java.util.List;

public class Get_clazz_home_work_arranged_units extends BaseSubscriber {
    /**
     * Created once and reused for every request, so a course stored by one success stays on it
     * until the next success overwrites it.
     */
    Get_clazz_home_work_arranged_units_response responseEvent = new Get_clazz_home_work_arranged_units_response();

    public static final String GET_CLAZZ_HOME_WOEK_ARRANGED_UNITS = "GET_CLAZZ_HOME_WOEK_ARRANGED_UNITS";
    @OnEvent(GET_CLAZZ_HOME_WOEK_ARRANGED_UNITS)
    public void setGetClazzHomeWoekArrangedUnits(Course course, List<CourseUnit> all_course_list_of_version_4) {
        // The course arrives beside the unit list and is stored on the response first, because
        // setDataToResponseEvent receives only the list.
        responseEvent.course = course;
        postEvent(responseEvent.setDataToResponseEvent(all_course_list_of_version_4));
    }

    public static final String GET_CLAZZ_HOME_WOEK_ARRANGED_UNITS_ERR = "GET_CLAZZ_HOME_WOEK_ARRANGED_UNITS_ERR";
    @OnEvent(GET_CLAZZ_HOME_WOEK_ARRANGED_UNITS_ERR)
    public void setGetClazzHomeWoekArrangedUnitsErr(HelperError helperError) {
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }

    public void onEvent(Get_clazz_home_work_arranged_units_request event) {
        // Every request of this type is handled, with no belongTo ownership check before the
        // remote call starts.
        CourseHelper helper = HelperCenter.get(CourseHelper.class, this, GET_CLAZZ_HOME_WOEK_ARRANGED_UNITS);
        helper.setErrorCallbackEvent(GET_CLAZZ_HOME_WOEK_ARRANGED_UNITS_ERR);
        helper.getClazzHomeWorkArrangedUnitsRemote(event.clazz_id);
    }
}
