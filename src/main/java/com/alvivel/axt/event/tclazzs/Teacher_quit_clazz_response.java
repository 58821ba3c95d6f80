/*
 * Event typed on Clazz that adds nothing beyond its inherited members.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

public class Teacher_quit_clazz_response extends AbstractEvent<Clazz> {

}
