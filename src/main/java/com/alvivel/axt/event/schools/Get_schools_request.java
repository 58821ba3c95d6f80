/*
 * Event typed on a School list that carries filter values: boxed area_id and type, which may be
 * null, plus a list of ids.
 */
package com.alvivel.axt.event.schools;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.School;

import java.util.List;

public class Get_schools_request extends AbstractEvent<List<School>> {

    public Integer area_id;
    public Integer type;
    public List<String> ids;

}
