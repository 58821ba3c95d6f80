/*
 * Connects the view fields of ImageViewActivity to the views of its layout and later detaches
 * them. The one-argument constructor finds the window's decor view and passes it to the
 * two-argument one. That constructor first lets the MainFrameActivity binding fill the inherited
 * fields, then looks up each of this activity's views by id. unbind undoes this in the same order,
 * clearing this class's fields before handing over to the parent's unbind, and it can succeed only
 * once per binding.
 */
package com.alvivel.axt.lib.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.im.view.ImageButtonWithAnim;
import com.alvivel.axt.view.InterceptPressLayout;

/**
 * Binds each injected field of ImageViewActivity to its view in the source. It runs from
 * ButterKnife.bind, so the layout must already be set.
 */
public class ImageViewActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ImageViewActivity target;

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    // The decor view is the root of the whole window, so every id from the activity's content view
    // is found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
    // The superclass binds the fields declared in MainFrameActivity first, and the lookups below
    // touch only fields of ImageViewActivity.
    super(target, source);

    // Kept so that unbind knows which activity to clear; it becomes null after unbind to mark the
    // binding as spent.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or if the view is not of the
    // given class, and the quoted text names the field in that error.
    target.interceptPressLayout = Utils.findRequiredViewAsType(source, R.id.intercept_press_layout, "field 'interceptPressLayout'", InterceptPressLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.picOriginalLayout = Utils.findRequiredViewAsType(source, R.id.pic_original_layout, "field 'picOriginalLayout'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.picOriginalCheck = Utils.findRequiredViewAsType(source, R.id.pic_original_check, "field 'picOriginalCheck'", CheckBox.class);
    target.picOriginalText = Utils.findRequiredViewAsType(source, R.id.pic_original_text, "field 'picOriginalText'", TextView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageButtonWithAnim.class);
    target.positionOfPicInBottom = Utils.findRequiredViewAsType(source, R.id.position_of_pic_in_bottom, "field 'positionOfPicInBottom'", TextView.class);
    target.chosenPicNum = Utils.findRequiredViewAsType(source, R.id.chosen_pic_num, "field 'chosenPicNum'", TextView.class);
    target.picSend = Utils.findRequiredViewAsType(source, R.id.pic_send, "field 'picSend'", TextView.class);
    target.image_view_pager = Utils.findRequiredViewAsType(source, R.id.image_view_pager, "field 'image_view_pager'", ViewPager.class);
    // Here the field name and the id differ: leftOpertionBtn is filled from save_btn, and
    // rightOperationBtn below is filled from operation2_btn, so a change in the layout must follow
    // the id and not the field name.
    target.leftOpertionBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'leftOpertionBtn'", Button.class);
    target.rightOperationBtn = Utils.findRequiredViewAsType(source, R.id.operation2_btn, "field 'rightOperationBtn'", Button.class);
    target.picturePostion = Utils.findRequiredViewAsType(source, R.id.picture_postion, "field 'picturePostion'", TextView.class);
    target.zanCount = Utils.findRequiredViewAsType(source, R.id.picture_zan_count, "field 'zanCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewActivity target = this.target;
    // A second call to unbind fails here rather than clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any repeat call.
    this.target = null;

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

    // Runs last, after this class's fields are nulled; @CallSuper requires any override in a
    // subclass to call this.
    super.unbind();
  }
}
