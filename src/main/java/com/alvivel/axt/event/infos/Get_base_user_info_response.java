/*
 * Response event with a User payload and no fields of its own.
 */
package com.alvivel.axt.event.infos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.User;

public class Get_base_user_info_response extends AbstractEvent<User> {
}
