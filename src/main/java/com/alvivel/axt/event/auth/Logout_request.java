/*
 * Request event with a Void payload and no fields of its own.
 */
package com.alvivel.axt.event.auth;

import com.alvivel.axt.event.common.AbstractEvent;

public class Logout_request extends AbstractEvent<Void> {
}
