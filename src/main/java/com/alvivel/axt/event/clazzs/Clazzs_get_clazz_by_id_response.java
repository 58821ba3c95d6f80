/*
 * Response event typed to a single Clazz, with no fields of its own.
 */
package com.alvivel.axt.event.clazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

public class Clazzs_get_clazz_by_id_response extends AbstractEvent<Clazz> {
}
