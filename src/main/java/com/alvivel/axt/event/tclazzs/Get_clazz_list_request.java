/*
 * Event typed on a Clazz list whose only field, embedded, defaults to the text "teachers,course".
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

import java.util.List;

public class Get_clazz_list_request extends AbstractEvent<List<Clazz>> {
    
    public String embedded = "teachers,course";
    
}
