/*
 * Event typed on Clazz that carries a clazz_id, an embedded list defaulting to
 * "students,teachers,courses", and a flag.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

public class Get_clazz_by_id_request extends AbstractEvent<Clazz> {

    public String clazz_id;

    public String embedded = "students,teachers,courses";
    
    /**
     * Primitive boolean, so it stays false unless a caller sets it.
     */
    public boolean doNotDispatchToDb;

}
