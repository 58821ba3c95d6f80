/*
 * ButterKnife binding for the prize avatar view. The constructor looks up each required view by id
 * and stores it in the matching field of target, then wires four fan images, three ranked ones and
 * the child's, to target.clickFanIcon through debouncing click listeners. It keeps its own
 * references to those four views so that unbind, which nulls every field, can also detach their
 * listeners. Binding must finish before target's fields are read, and unbind may run only once.
 */
package com.alvivel.axt.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class HomeWorkPrizeAvatar_ViewBinding implements Unbinder {
  private HomeWorkPrizeAvatar target;

  /**
   * Kept only for unbind: target's field for this view is nulled before the listener is removed,
   * so this copy is what reaches the view then.
   */
  private View viewNo1FanImg;

  private View viewNo2FanImg;

  private View viewNo3FanImg;

  private View viewChildFanImg;

  @UiThread
  public HomeWorkPrizeAvatar_ViewBinding(HomeWorkPrizeAvatar target) {
    // Binds against target's own view tree.
    this(target, target);
  }

  @UiThread
  public HomeWorkPrizeAvatar_ViewBinding(final HomeWorkPrizeAvatar target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted field name in its message, if the id is missing or the
    // view has another type, so a layout lacking any of these ids fails at bind time instead of at
    // first use.
    target.childAvatar = Utils.findRequiredViewAsType(source, R.id.child_avatar, "field 'childAvatar'", ImageView.class);
    target.childAvatarMissing = Utils.findRequiredViewAsType(source, R.id.child_avatar_missing, "field 'childAvatarMissing'", ImageView.class);
    target.childFanCount = Utils.findRequiredViewAsType(source, R.id.child_fan_cnt, "field 'childFanCount'", TextView.class);
    target.childFanLayout = Utils.findRequiredViewAsType(source, R.id.child_fan_layout, "field 'childFanLayout'", LinearLayout.class);
    target.childName = Utils.findRequiredViewAsType(source, R.id.child_name, "field 'childName'", TextView.class);
    target.childPrizeImage = Utils.findRequiredViewAsType(source, R.id.child_prize, "field 'childPrizeImage'", ImageView.class);
    target.childTextShowPrize = Utils.findRequiredViewAsType(source, R.id.child_text_show_prize, "field 'childTextShowPrize'", TextView.class);
    target.no1AvatarImage = Utils.findRequiredViewAsType(source, R.id.no_1_avatar, "field 'no1AvatarImage'", ImageView.class);
    target.no1FanCount = Utils.findRequiredViewAsType(source, R.id.no_1_fan_cnt, "field 'no1FanCount'", TextView.class);
    target.no1FanLayout = Utils.findRequiredViewAsType(source, R.id.no_1_fan_layout, "field 'no1FanLayout'", LinearLayout.class);
    target.no1MissingImage = Utils.findRequiredViewAsType(source, R.id.no_1_missing, "field 'no1MissingImage'", ImageView.class);
    target.no1Name = Utils.findRequiredViewAsType(source, R.id.no_1_name, "field 'no1Name'", TextView.class);
    target.no1PrizeImage = Utils.findRequiredViewAsType(source, R.id.no_1_prize, "field 'no1PrizeImage'", ImageView.class);
    target.no2AvatarImage = Utils.findRequiredViewAsType(source, R.id.no_2_avatar, "field 'no2AvatarImage'", ImageView.class);
    target.no2FanCount = Utils.findRequiredViewAsType(source, R.id.no_2_fan_cnt, "field 'no2FanCount'", TextView.class);
    target.no2FanLayout = Utils.findRequiredViewAsType(source, R.id.no_2_fan_layout, "field 'no2FanLayout'", LinearLayout.class);
    target.no2MissingImage = Utils.findRequiredViewAsType(source, R.id.no_2_missing, "field 'no2MissingImage'", ImageView.class);
    target.no2Name = Utils.findRequiredViewAsType(source, R.id.no_2_name, "field 'no2Name'", TextView.class);
    target.no2PrizeImage = Utils.findRequiredViewAsType(source, R.id.no_2_prize, "field 'no2PrizeImage'", ImageView.class);
    target.no3AvatarImage = Utils.findRequiredViewAsType(source, R.id.no_3_avatar, "field 'no3AvatarImage'", ImageView.class);
    target.no3FanCount = Utils.findRequiredViewAsType(source, R.id.no_3_fan_cnt, "field 'no3FanCount'", TextView.class);
    target.no3FanLayout = Utils.findRequiredViewAsType(source, R.id.no_3_fan_layout, "field 'no3FanLayout'", LinearLayout.class);
    target.no3MissingImage = Utils.findRequiredViewAsType(source, R.id.no_3_missing, "field 'no3MissingImage'", ImageView.class);
    target.no3Name = Utils.findRequiredViewAsType(source, R.id.no_3_name, "field 'no3Name'", TextView.class);
    target.no3PrizeImage = Utils.findRequiredViewAsType(source, R.id.no_3_prize, "field 'no3PrizeImage'", ImageView.class);
    target.selfChildLayout = Utils.findRequiredViewAsType(source, R.id.self_child_layout, "field 'selfChildLayout'", LinearLayout.class);
    target.textShowPrize1 = Utils.findRequiredViewAsType(source, R.id.text_show_prize_1, "field 'textShowPrize1'", TextView.class);
    target.textShowPrize2 = Utils.findRequiredViewAsType(source, R.id.text_show_prize_2, "field 'textShowPrize2'", TextView.class);
    target.textShowPrize3 = Utils.findRequiredViewAsType(source, R.id.text_show_prize_3, "field 'textShowPrize3'", TextView.class);
    // Looked up as a plain View first, because the same object is both stored in the field after
    // the cast below and given the click listener.
    view = Utils.findRequiredView(source, R.id.no_1_fan_img, "field 'no1FanImage' and method 'clickFanIcon'");
    target.no1FanImage = Utils.castView(view, R.id.no_1_fan_img, "field 'no1FanImage'", ImageView.class);
    // Saved so unbind can remove the listener.
    viewNo1FanImg = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs. The anonymous class
    // captures target, so the view keeps target reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to ImageView for clickFanIcon's argument; if the type does not
        // match, the cast fails with a message naming doClick and clickFanIcon.
        target.clickFanIcon(Utils.castParam(p0, "doClick", 0, "clickFanIcon", 0, ImageView.class));
      }
    });
    // Same pattern for the second rank's fan image; all four listeners pass the clicked view to
    // the same clickFanIcon.
    view = Utils.findRequiredView(source, R.id.no_2_fan_img, "field 'no2FanImage' and method 'clickFanIcon'");
    target.no2FanImage = Utils.castView(view, R.id.no_2_fan_img, "field 'no2FanImage'", ImageView.class);
    viewNo2FanImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFanIcon(Utils.castParam(p0, "doClick", 0, "clickFanIcon", 0, ImageView.class));
      }
    });
    // The third rank's fan image, bound the same way.
    view = Utils.findRequiredView(source, R.id.no_3_fan_img, "field 'no3FanImage' and method 'clickFanIcon'");
    target.no3FanImage = Utils.castView(view, R.id.no_3_fan_img, "field 'no3FanImage'", ImageView.class);
    viewNo3FanImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFanIcon(Utils.castParam(p0, "doClick", 0, "clickFanIcon", 0, ImageView.class));
      }
    });
    // The child's own fan image, stored in the field childFanImg.
    view = Utils.findRequiredView(source, R.id.child_fan_img, "field 'childFanImg' and method 'clickFanIcon'");
    target.childFanImg = Utils.castView(view, R.id.child_fan_img, "field 'childFanImg'", ImageView.class);
    viewChildFanImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFanIcon(Utils.castParam(p0, "doClick", 0, "clickFanIcon", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkPrizeAvatar target = this.target;
    // Throws on a second call, because the first sets target to null before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops target from referring to these views after unbind.
    target.childAvatar = null;
    target.childAvatarMissing = null;
    target.childFanCount = null;
    target.childFanImg = null;
    target.childFanLayout = null;
    target.childName = null;
    target.childPrizeImage = null;
    target.childTextShowPrize = null;
    target.no1AvatarImage = null;
    target.no1FanCount = null;
    target.no1FanImage = null;
    target.no1FanLayout = null;
    target.no1MissingImage = null;
    target.no1Name = null;
    target.no1PrizeImage = null;
    target.no2AvatarImage = null;
    target.no2FanCount = null;
    target.no2FanImage = null;
    target.no2FanLayout = null;
    target.no2MissingImage = null;
    target.no2Name = null;
    target.no2PrizeImage = null;
    target.no3AvatarImage = null;
    target.no3FanCount = null;
    target.no3FanImage = null;
    target.no3FanLayout = null;
    target.no3MissingImage = null;
    target.no3Name = null;
    target.no3PrizeImage = null;
    target.selfChildLayout = null;
    target.textShowPrize1 = null;
    target.textShowPrize2 = null;
    target.textShowPrize3 = null;
    // Each listener is removed before its reference is dropped; once viewNo1FanImg is null,
    // nothing here can reach that view again.
    viewNo1FanImg.setOnClickListener(null);
    viewNo1FanImg = null;
    viewNo2FanImg.setOnClickListener(null);
    viewNo2FanImg = null;
    viewNo3FanImg.setOnClickListener(null);
    viewNo3FanImg = null;
    viewChildFanImg.setOnClickListener(null);
    viewChildFanImg = null;
  }
}
