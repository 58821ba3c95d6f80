/*
 * Sets up the public-school form. It hides the date rows, shows the grade with clazz's grade name
 * and sets the type label, all before the base initView runs.
 */
package com.alvivel.axt.activity.teacher.clazz.update;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;

public class UpdatePublicClazzActivity extends BaseUpdateClazzActivity {
  @Override
  public void initView() {
    ViewUtil.setGone(privateSchoolDateLayout);
    ViewUtil.setVisible(grade);
    clazzType.setValueText(getString(R.string.public_school));
    grade.setValueText(clazz.getGradeName());
    super.initView();
  }
}
