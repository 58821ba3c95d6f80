package com.alvivel.axt.lib.image;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.im.view.ImageButtonWithAnim;
import com.alvivel.axt.view.InterceptPressLayout;

/**
 * Binds each injected field of ImageViewActivity to its view in the source. It runs from
 * ButterKnife.inject, so the layout must already be set.
 */
public class ImageViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageViewActivity target, Object source) {
    // Inherited fields are bound first, so views of the parent activity are ready before these.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    // One reused holder. Each lookup below either finds its view or throws.
    View view;
    view = finder.findById(source, R.id.intercept_press_layout);
    // No field here is optional. A layout missing any of the sixteen ids fails at inject time with
    // the id and field name in the message.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.intercept_press_layout + "' for field 'interceptPressLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Unchecked cast: a view of another type under this id throws ClassCastException here.
    target.interceptPressLayout = (InterceptPressLayout) view;
    view = finder.findById(source, R.id.top_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.top_layout + "' for field 'topLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.topLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.bottom_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.bottom_layout + "' for field 'bottomLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bottomLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.pic_original_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pic_original_layout + "' for field 'picOriginalLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.picOriginalLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.back + "' for field 'back' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.back = (ImageView) view;
    view = finder.findById(source, R.id.pic_original_check);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pic_original_check + "' for field 'picOriginalCheck' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.picOriginalCheck = (CheckBox) view;
    view = finder.findById(source, R.id.pic_original_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pic_original_text + "' for field 'picOriginalText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.picOriginalText = (TextView) view;
    view = finder.findById(source, R.id.select_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.select_img + "' for field 'selectImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.selectImg = (ImageButtonWithAnim) view;
    view = finder.findById(source, R.id.position_of_pic_in_bottom);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.position_of_pic_in_bottom + "' for field 'positionOfPicInBottom' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.positionOfPicInBottom = (TextView) view;
    view = finder.findById(source, R.id.chosen_pic_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.chosen_pic_num + "' for field 'chosenPicNum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chosenPicNum = (TextView) view;
    view = finder.findById(source, R.id.pic_send);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pic_send + "' for field 'picSend' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.picSend = (TextView) view;
    view = finder.findById(source, R.id.image_view_pager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.image_view_pager + "' for field 'image_view_pager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.image_view_pager = (ViewPager) view;
    // save_btn is the left button and operation2_btn the right. The click handler switches on
    // these same ids.
    view = finder.findById(source, R.id.save_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.save_btn + "' for field 'leftOpertionBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftOpertionBtn = (Button) view;
    view = finder.findById(source, R.id.operation2_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.operation2_btn + "' for field 'rightOperationBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightOperationBtn = (Button) view;
    view = finder.findById(source, R.id.picture_postion);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.picture_postion + "' for field 'picturePostion' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.picturePostion = (TextView) view;
    // The field is package-private, which this class can set only because it shares the package.
    view = finder.findById(source, R.id.picture_zan_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.picture_zan_count + "' for field 'zanCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.zanCount = (TextView) view;
  }

  /**
   * Clears the parent bindings, then nulls every field. After this, any handler touching these
   * fields would hit null.
   */
  public static void reset(ImageViewActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.interceptPressLayout = null;
    target.topLayout = null;
    target.bottomLayout = null;
    target.picOriginalLayout = null;
    target.back = null;
    target.picOriginalCheck = null;
    target.picOriginalText = null;
    target.selectImg = null;
    target.positionOfPicInBottom = null;
    target.chosenPicNum = null;
    target.picSend = null;
    target.image_view_pager = null;
    target.leftOpertionBtn = null;
    target.rightOperationBtn = null;
    target.picturePostion = null;
    target.zanCount = null;
  }
}
