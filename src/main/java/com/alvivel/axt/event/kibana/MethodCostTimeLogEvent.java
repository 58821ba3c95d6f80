/*
 * Logs how long a method took. It adds non-blank class and method names to the duration map from
 * CostTimeLogEvent. KibanaUtils.sendMethodCostTimeLog builds one with create() and chains the name
 * setters before setDuration, because setDuration returns the superclass type.
 */
package com.alvivel.axt.event.kibana;

import org.apache.commons.lang3.StringUtils;

public class MethodCostTimeLogEvent extends CostTimeLogEvent {
    private String className;
    private String methodName;

    public MethodCostTimeLogEvent() {
        super(LOG_TYPE.METHOD_COST_TIME);
    }

    public static MethodCostTimeLogEvent create() {
        return new MethodCostTimeLogEvent();
    }

    @Override
    protected KibanaLogMap toLogMap() {
        KibanaLogMap logMap = super.toLogMap();
        if (StringUtils.isNotBlank(className)) {
            logMap.put("className",className);
        }
        if (StringUtils.isNotBlank(methodName)) {
            logMap.put("methodName",methodName);
        }
        return logMap;
    }

    /**
     * Named setClazzName, but it fills className, which toLogMap writes under the className key.
     */
    public MethodCostTimeLogEvent setClazzName(String className) {
        this.className = className;
        return this;
    }

    public MethodCostTimeLogEvent setMethodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

}
