package com.alvivel.axt.view.custom;

import android.view.View;

import butterknife.ButterKnife;

/**
 * This class binds each HomeWorkPrizeAvatar field to a view by id and routes the four fan icons'
 * clicks to clickFanIcon. It runs inside ButterKnife.inject in the constructor, so every field is
 * set before onFinishInflate builds the per-slot lists from them.
 */
public class HomeWorkPrizeAvatar$$ViewInjector {
  /**
   * Every binding is required. The first id that is not found throws IllegalStateException and
   * leaves the later fields unset, so the inflated layout must contain all 33 views. Lookups use
   * literal ids, which hold only while they match the ids of the inflated layout.
   */
  public static void inject(final ButterKnife.Finder finder, final com.alvivel.axt.view.custom.HomeWorkPrizeAvatar target, Object source) {
    View view;
    // Each lookup is independent, so the binding order only decides which missing view is reported
    // first.
    view = finder.findById(source, 2131362528);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362528' for field 'no1MissingImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no1MissingImage = (android.widget.ImageView) view;
    view = finder.findById(source, 2131362536);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362536' for field 'no2MissingImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no2MissingImage = (android.widget.ImageView) view;
    view = finder.findById(source, 2131362543);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362543' for field 'no3MissingImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no3MissingImage = (android.widget.ImageView) view;
    view = finder.findById(source, 2131362552);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362552' for field 'childAvatarMissing' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childAvatarMissing = (android.widget.ImageView) view;
    view = finder.findById(source, 2131362529);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362529' for field 'no1AvatarImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no1AvatarImage = (android.widget.ImageView) view;
    view = finder.findById(source, 2131362537);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362537' for field 'no2AvatarImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no2AvatarImage = (android.widget.ImageView) view;
    view = finder.findById(source, 2131362544);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362544' for field 'no3AvatarImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no3AvatarImage = (android.widget.ImageView) view;
    view = finder.findById(source, 2131362272);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362272' for field 'childAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childAvatar = (android.widget.ImageView) view;
    view = finder.findById(source, 2131362527);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362527' for field 'no1PrizeImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no1PrizeImage = (android.widget.ImageView) view;
    view = finder.findById(source, 2131362535);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362535' for field 'no2PrizeImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no2PrizeImage = (android.widget.ImageView) view;
    view = finder.findById(source, 2131362542);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362542' for field 'no3PrizeImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no3PrizeImage = (android.widget.ImageView) view;
    view = finder.findById(source, 2131362551);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362551' for field 'childPrizeImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childPrizeImage = (android.widget.ImageView) view;
    view = finder.findById(source, 2131362533);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362533' for field 'no1FanImage' and method 'clickFanIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no1FanImage = (android.widget.ImageView) view;
    // The listener passes the clicked view itself. clickFanIcon finds the rank with
    // fanImages.indexOf, which works only because this is the same instance stored in the field.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The cast holds because this listener is attached only to the ImageView bound just
          // above.
          target.clickFanIcon((android.widget.ImageView) p0);
        }
      });
    view = finder.findById(source, 2131362540);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362540' for field 'no2FanImage' and method 'clickFanIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no2FanImage = (android.widget.ImageView) view;
    // All four fan icons share clickFanIcon, which tells them apart only by their position in
    // fanImages.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickFanIcon((android.widget.ImageView) p0);
        }
      });
    view = finder.findById(source, 2131362548);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362548' for field 'no3FanImage' and method 'clickFanIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no3FanImage = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickFanIcon((android.widget.ImageView) p0);
        }
      });
    view = finder.findById(source, 2131362555);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362555' for field 'childFanImg' and method 'clickFanIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childFanImg = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickFanIcon((android.widget.ImageView) p0);
        }
      });
    view = finder.findById(source, 2131362530);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362530' for field 'no1Name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no1Name = (android.widget.TextView) view;
    view = finder.findById(source, 2131362538);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362538' for field 'no2Name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no2Name = (android.widget.TextView) view;
    view = finder.findById(source, 2131362545);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362545' for field 'no3Name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no3Name = (android.widget.TextView) view;
    view = finder.findById(source, 2131361856);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361856' for field 'childName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childName = (android.widget.TextView) view;
    view = finder.findById(source, 2131362532);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362532' for field 'no1FanCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no1FanCount = (android.widget.TextView) view;
    view = finder.findById(source, 2131362539);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362539' for field 'no2FanCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no2FanCount = (android.widget.TextView) view;
    view = finder.findById(source, 2131362547);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362547' for field 'no3FanCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no3FanCount = (android.widget.TextView) view;
    view = finder.findById(source, 2131362554);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362554' for field 'childFanCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childFanCount = (android.widget.TextView) view;
    view = finder.findById(source, 2131362531);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362531' for field 'no1FanLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no1FanLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131362495);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362495' for field 'no2FanLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no2FanLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131362546);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362546' for field 'no3FanLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no3FanLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131362553);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362553' for field 'childFanLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childFanLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131362534);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362534' for field 'textShowPrize1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textShowPrize1 = (android.widget.TextView) view;
    view = finder.findById(source, 2131362541);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362541' for field 'textShowPrize2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textShowPrize2 = (android.widget.TextView) view;
    view = finder.findById(source, 2131362549);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362549' for field 'textShowPrize3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textShowPrize3 = (android.widget.TextView) view;
    view = finder.findById(source, 2131362556);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362556' for field 'childTextShowPrize' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childTextShowPrize = (android.widget.TextView) view;
    view = finder.findById(source, 2131362550);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362550' for field 'selfChildLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // setCurrentChildVO makes this layout visible only when the child gets the fourth slot.
    target.selfChildLayout = (android.widget.LinearLayout) view;
  }
  /**
   * Only the bound fields are nulled here. The per-slot lists from onFinishInflate and the
   * id-to-result map still refer to the old views, so updateUI would keep working on them.
   */
  public static void reset(com.alvivel.axt.view.custom.HomeWorkPrizeAvatar target) {
    // After reset, any method that reads these fields directly needs a fresh inject first.
    target.no1MissingImage = null;
    target.no2MissingImage = null;
    target.no3MissingImage = null;
    target.childAvatarMissing = null;
    target.no1AvatarImage = null;
    target.no2AvatarImage = null;
    target.no3AvatarImage = null;
    target.childAvatar = null;
    target.no1PrizeImage = null;
    target.no2PrizeImage = null;
    target.no3PrizeImage = null;
    target.childPrizeImage = null;
    target.no1FanImage = null;
    target.no2FanImage = null;
    target.no3FanImage = null;
    target.childFanImg = null;
    target.no1Name = null;
    target.no2Name = null;
    target.no3Name = null;
    target.childName = null;
    target.no1FanCount = null;
    target.no2FanCount = null;
    target.no3FanCount = null;
    target.childFanCount = null;
    target.no1FanLayout = null;
    target.no2FanLayout = null;
    target.no3FanLayout = null;
    target.childFanLayout = null;
    target.textShowPrize1 = null;
    target.textShowPrize2 = null;
    target.textShowPrize3 = null;
    target.childTextShowPrize = null;
    target.selfChildLayout = null;
  }
}
