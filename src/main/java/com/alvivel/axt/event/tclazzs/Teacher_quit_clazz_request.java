/*
 * Event typed on Clazz that carries only a clazz_id string.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

public class Teacher_quit_clazz_request extends AbstractEvent<Clazz> {

    public String clazz_id;

}
