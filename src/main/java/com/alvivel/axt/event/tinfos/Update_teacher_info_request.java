/*
 * Request event typed by Teacher that holds address and area_id, and exposes address as the text
 * its edit hooks read and replace.
 */
package com.alvivel.axt.event.tinfos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Teacher;

public class Update_teacher_info_request extends AbstractEvent<Teacher> {
	public String address;
	public Integer area_id;

	@Override
	public String getTextBeforeEdit() {
		return address;
	}

	@Override
	public void setTextAfterEdit(String text) {
		address = text;
	}

}
