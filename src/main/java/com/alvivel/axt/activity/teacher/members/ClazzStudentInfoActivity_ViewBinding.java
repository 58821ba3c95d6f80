/*
 * Connects ClazzStudentInfoActivity's annotated fields to views in its layout through ButterKnife
 * and routes clicks on the recharge button to rechargeVisa. The constructor first lets the
 * MainFrameActivity binding bind its own views, then looks up each required view by id and fails
 * if one is missing or has the wrong type. unbind reverses this: it nulls every field, detaches
 * the click listener and then calls the parent unbind, and it may only be called once.
 */
package com.alvivel.axt.activity.teacher.members;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ClazzStudentInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzStudentInfoActivity target;

  /**
   * Keeps the recharge button so that unbind can remove its click listener.
   */
  private View view2131230856;

  @UiThread
  public ClazzStudentInfoActivity_ViewBinding(ClazzStudentInfoActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzStudentInfoActivity_ViewBinding(final ClazzStudentInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.roundAvatar = Utils.findRequiredViewAsType(source, R.id.round_avatar, "field 'roundAvatar'", ImageView.class);
    target.englishName = Utils.findRequiredViewAsType(source, R.id.english_name, "field 'englishName'", ViewDisplayInfoClickableNoArrow.class);
    target.chineseName = Utils.findRequiredViewAsType(source, R.id.chinese_name, "field 'chineseName'", ViewDisplayInfoClickableNoArrow.class);
    target.studentPhoneNum = Utils.findRequiredViewAsType(source, R.id.item_student_phone_num, "field 'studentPhoneNum'", ViewDisplayInfoClickableNoArrow.class);
    target.buttonClazzName = Utils.findRequiredViewAsType(source, R.id.button_clazz_name, "field 'buttonClazzName'", ViewDisplayInfoClickableNoArrow.class);
    target.buttonStudentPasswordId = Utils.findRequiredViewAsType(source, R.id.button_student_passwordId, "field 'buttonStudentPasswordId'", ViewDisplayInfoClickableNoArrow.class);
    target.petNickName = Utils.findRequiredViewAsType(source, R.id.pet_nick_name, "field 'petNickName'", ViewDisplayInfoClickableNoArrow.class);
    target.addOnVipLayouts = Utils.findRequiredViewAsType(source, R.id.add_on_vip_layouts, "field 'addOnVipLayouts'", LinearLayout.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // so a missing view gives a clear error.
    view = Utils.findRequiredView(source, R.id.btn_visa_recharge, "field 'btnVisaRecharge' and method 'rechargeVisa'");
    target.btnVisaRecharge = Utils.castView(view, R.id.btn_visa_recharge, "field 'btnVisaRecharge'", Button.class);
    view2131230856 = view;
    // ButterKnife's debouncing listener ignores further clicks until the first one has been
    // handled, so one quick double tap opens the recharge screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeVisa();
      }
    });
    target.parentLayoutContainer = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClazzStudentInfoActivity target = this.target;
    // A second unbind fails fast instead of nulling fields on an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundAvatar = null;
    target.englishName = null;
    target.chineseName = null;
    target.studentPhoneNum = null;
    target.buttonClazzName = null;
    target.buttonStudentPasswordId = null;
    target.petNickName = null;
    target.addOnVipLayouts = null;
    target.btnVisaRecharge = null;
    target.parentLayoutContainer = null;

    // The listener holds the activity, so it is detached before the reference is dropped.
    view2131230856.setOnClickListener(null);
    view2131230856 = null;

    super.unbind();
  }
}
