package com.alvivel.axt.activity.parent.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.custom.setting.ParentMainSetting;

/**
 * Binds the single required view, main_setting, after the parent's bindings. If it is missing,
 * inject throws IllegalStateException.
 */
public class MainSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MainSettingActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.main_setting);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131362349" + "' for field 'mainSetting' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mainSetting = (ParentMainSetting) view;
  }

  /**
   * Clears mainSetting and, through the parent, the inherited fields.
   */
  public static void reset(MainSettingActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.mainSetting = null;
  }
}
