/*
 * Logs how long an activity took to load. It adds an optional activity name to the
 * duration-bearing map from CostTimeLogEvent. Instances come only from create(), since the
 * constructor is private.
 */
package com.alvivel.axt.event.kibana;

import org.apache.commons.lang3.StringUtils;

public class ActivityAccessTimeLogEvent extends CostTimeLogEvent {

    public static final String ACTIVITY_NAME = "activityName";
    private String activityName;

    private ActivityAccessTimeLogEvent() {
        super(LOG_TYPE.ACTIVITY_ACCESS);
    }

    public static ActivityAccessTimeLogEvent create(){
        return new ActivityAccessTimeLogEvent();
    }

    @Override
    protected KibanaLogMap toLogMap() {
        KibanaLogMap kibanaLogMap = super.toLogMap();
        // Blank or null names are left out of the map rather than written as empty values.
        if (StringUtils.isNotBlank(activityName)) {
            kibanaLogMap.put(ACTIVITY_NAME, activityName);
        }
        return kibanaLogMap;
    }

    public ActivityAccessTimeLogEvent setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

}
