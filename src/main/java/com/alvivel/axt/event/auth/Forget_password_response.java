/*
 * Response event with a DataMap payload and no fields of its own.
 */
package com.alvivel.axt.event.auth;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.DataMap;

public class Forget_password_response extends AbstractEvent<DataMap> {
}
