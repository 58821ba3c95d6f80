/*
 * Response event typed with a list of Clazz and no extra fields.
 */
package com.alvivel.axt.event.clazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

import java.util.List;

public class Get_clazzs_response extends AbstractEvent<List<Clazz>> {

}
