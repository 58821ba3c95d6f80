/*
 * Event typed on a Teacher list that carries one mobile_phone string, which is null until
 * assigned.
 */
package com.alvivel.axt.event.schools;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Teacher;

import java.util.List;

public class Search_teachers_request extends AbstractEvent<List<Teacher>> {

    public String mobile_phone;

}
