/*
 * Response event typed to a single Clazz, declaring no fields.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

public class Create_clazz_response extends AbstractEvent<Clazz> {
}
