package com.alvivel.axt.activity.parent.setting;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.custom.setting.ParentMainSetting;

public class MainSettingActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private MainSettingActivity target;

  @UiThread
  public MainSettingActivity_ViewBinding(MainSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainSettingActivity_ViewBinding(final MainSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mainSetting = Utils.findRequiredViewAsType(source, R.id.main_setting, "field 'mainSetting'", ParentMainSetting.class);
  }

  @Override
  public void unbind() {
    MainSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainSetting = null;

    super.unbind();
  }
}

