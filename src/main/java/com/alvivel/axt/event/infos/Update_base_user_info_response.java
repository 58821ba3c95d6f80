/*
 * Response event with a User payload that also holds an update request in a public field.
 */
package com.alvivel.axt.event.infos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.User;

public class Update_base_user_info_response extends AbstractEvent<User> {
    public Update_base_user_info_request request;
}
