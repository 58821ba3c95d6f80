/*
 * Binds five required views of a ShareCardAndAddInfoView to its fields: two images, two text lines
 * and a QR code image. They are looked up in a fixed order, and the first missing id throws
 * IllegalStateException. Fields looked up before that point are already assigned, and later ones
 * are left untouched. reset nulls all five fields.
 */
package com.alvivel.axt.im.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ShareCardAndAddInfoView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.view.ShareCardAndAddInfoView target, Object source) {
    View view;
    view = finder.findById(source, R.id.share_image);
    // Each cast below assumes the view found at that id has the field's type. Any other widget
    // type there fails with ClassCastException rather than with this message.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131625099 + "' for field 'shareImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.shareImage = (ImageView) view;
    view = finder.findById(source, R.id.avatar_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131625100 + "' for field 'avatarImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.avatarImage = (ImageView) view;
    view = finder.findById(source, R.id.info_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131625101 + "' for field 'infoTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.infoTop = (TextView) view;
    view = finder.findById(source, R.id.info_bottom);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131625102 + "' for field 'infoBottom' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.infoBottom = (TextView) view;
    view = finder.findById(source, R.id.qr_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131625103 + "' for field 'qrCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.qrCode = (ImageView) view;
  }

  /**
   * Clears every reference made by inject. The fields must be bound again with inject before they
   * are used.
   */
  public static void reset(com.alvivel.axt.im.view.ShareCardAndAddInfoView target) {
    target.shareImage = null;
    target.avatarImage = null;
    target.infoTop = null;
    target.infoBottom = null;
    target.qrCode = null;
  }
}
