/*
 * Adds a duration key to the base log map; subclasses call super.toLogMap first and then add their
 * own keys.
 */
package com.alvivel.axt.event.kibana;

public class CostTimeLogEvent extends KibanaLogEvent {

    protected long duration;


    protected CostTimeLogEvent(LOG_TYPE logType) {
        super(logType);
    }

    @Override
    protected KibanaLogMap toLogMap() {
        KibanaLogMap kibanaLogMap =   super.toLogMap();
        // Written even when never set, in which case it is 0.
        kibanaLogMap.put("duration",duration);
        return kibanaLogMap;
    }

    /**
     * Returns CostTimeLogEvent, so subclass-specific setters must come before this call in a
     * chain.
     */
    public CostTimeLogEvent setDuration(long duration) {
        this.duration = duration;
        return this;
    }
}
