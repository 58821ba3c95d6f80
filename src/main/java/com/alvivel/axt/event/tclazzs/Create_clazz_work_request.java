/*
 * Event typed on ClazzWork that carries the ids, name, timing, content and per-key scores of one
 * work.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.ClazzWork;

import java.util.Map;

public class Create_clazz_work_request extends AbstractEvent<ClazzWork> {

    public String clazz_id;

    public String work_id;

    /**
     * work_type and status are primitive ints and sendSMS is a primitive boolean, so unset values
     * read as 0 or false rather than null.
     */
    public int work_type;

    public String work_name;

    public String take_time;

    public int status;
    public boolean sendSMS;

    public Map<String, Float> scores;

    public String content;
}
