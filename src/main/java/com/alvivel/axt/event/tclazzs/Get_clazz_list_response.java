/*
 * Event typed on a list of Clazz that adds nothing beyond its inherited members.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

import java.util.List;

public class Get_clazz_list_response extends AbstractEvent<List<Clazz>> {

}
