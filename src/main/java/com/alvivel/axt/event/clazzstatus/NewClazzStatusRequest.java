/*
 * An empty class outside the AbstractEvent hierarchy; it carries no data.
 */
package com.alvivel.axt.event.clazzstatus;

public class NewClazzStatusRequest {
}
