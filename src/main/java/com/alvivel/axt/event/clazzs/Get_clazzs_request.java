/*
 * Request event typed with Clazz that sends a code, with school_type defaulting to "0" and
 * embedded to "school".
 */
package com.alvivel.axt.event.clazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

public class Get_clazzs_request extends AbstractEvent<Clazz> {

    public String code;
    public String school_type = "0";
    public String embedded = "school";
}
