/*
 * Binds an ImageView and two TextViews of a ViewForSquareIconWithTwoText, and reset clears them.
 * Field names differ from the ids: iv_01 fills iconImg, text_top fills mainText and text_buttom
 * fills subText. Each error message quotes the field name next to the numeric id.
 */
package com.alvivel.axt.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewForSquareIconWithTwoText$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ViewForSquareIconWithTwoText target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_01);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.iv_01 + "' for field 'iconImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iconImg = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.text_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.text_top + "' for field 'mainText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mainText = (android.widget.TextView) view;
    // R.id.text_buttom exists only while the layout declares that exact id, so it must be renamed
    // on both sides together.
    view = finder.findById(source, R.id.text_buttom);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.text_buttom + "' for field 'subText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.subText = (android.widget.TextView) view;
  }

  /**
   * Nulls the three fields in the same order inject fills them.
   */
  public static void reset(ViewForSquareIconWithTwoText target) {
    target.iconImg = null;
    target.mainText = null;
    target.subText = null;
  }
}
