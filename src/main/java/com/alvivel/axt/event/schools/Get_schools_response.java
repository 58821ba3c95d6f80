/*
 * Event typed on a list of School that adds nothing beyond its inherited members.
 */
package com.alvivel.axt.event.schools;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.School;

import java.util.List;

public class Get_schools_response extends AbstractEvent<List<School>> {

}
