/*
 * Sets up the private-school form. After the base setup it hides the grade row, shows the date
 * rows, and fills the type label and both dates from clazz.
 */
package com.alvivel.axt.activity.teacher.clazz.update;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtDateTimeUtils;

public class UpdatePrivateClazzActivity extends BaseUpdateClazzActivity {

  @Override
  public void initView() {
    super.initView();

    ViewUtil.setGone(grade);
    ViewUtil.setVisible(privateSchoolDateLayout);
    clazzType.setValueText(getString(R.string.private_school));
    // The start shown is one day after the model start time: a model start on the 4th displays the
    // 5th.
    startDate.setValueText(AxtDateTimeUtils.getDateTimeString(AxtDateTimeUtils.getDateTime(clazz.getModelStartTime()).plusDays(1)));
    finishDate.setValueText(AxtDateTimeUtils.getDateTimeString(AxtDateTimeUtils.getDateTime(clazz.getEndTime())));
  }
}
