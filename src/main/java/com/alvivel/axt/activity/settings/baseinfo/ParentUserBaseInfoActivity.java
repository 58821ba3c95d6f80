/*
 * Fills in a parent's base info. When the server returns a blank name and a first child exists,
 * the name and gender default from that child and are sent straight back to the server as an
 * update. Otherwise the shared display is used.
 */
package com.alvivel.axt.activity.settings.baseinfo;

import com.alvivel.axt.R;
import com.alvivel.axt.event.infos.Get_base_user_info_response;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.InformationHelper;

import org.apache.commons.lang3.StringUtils;

public class ParentUserBaseInfoActivity extends UserBaseInfoActivity {

  @Override
  protected void displayUserInfo(Get_base_user_info_response response) {
    Student student = StudentManager.getInstance().getFirstChild();
    if (StringUtils.isBlank(response.data.getName()) && student != null) {
      String userName = student.getParentDefaultDisplayName();
      name_input.setText(userName);
      gender_input.setText(student.getRelativeDefaultGender());

      // The gender flag is derived from the text just set: the male string gives FLAG_MALE, and
      // anything else gives FLAG_FEMALE.
      getHelper("UPDATE_USER_INFO", InformationHelper.class)
          .updateUserBaseInfoRemote(
              userName,
              (gender_input.getText().equals(getString(R.string.male))) ? FLAG_MALE : FLAG_FEMALE,
              email_input.getText().toString());
    } else {
      super.displayUserInfo(response);
    }
  }
}
