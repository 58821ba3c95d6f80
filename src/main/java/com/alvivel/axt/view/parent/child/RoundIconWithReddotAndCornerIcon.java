/*
 * Avatar tile for picking a child: a round avatar with name text, a corner mark for the chosen
 * state and a red-dot badge. display fills it from any IDisplayModel, setChoosed and setUnchoosed
 * switch the selected look, and setMockedDis blanks the icon, name and corner mark. isRedDotShow
 * mirrors the badge, but only showRedDot and hideRedDot update it.
 */
package com.alvivel.axt.view.parent.child;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.IDisplayModel;
import com.alvivel.axt.utils.AxtImageUtil;
import com.alvivel.axt.view.AxtLinearLayout;

public class RoundIconWithReddotAndCornerIcon extends AxtLinearLayout {
  @BindView(R.id.round_icon)
  ImageView roundIcon;

  @BindView(R.id.corner_icon)
  ImageView cornerIcon;

  @BindView(R.id.red_dot)
  ImageView redDot;

  @BindView(R.id.display_text)
  TextView displayText;

  /**
   * False until showRedDot runs.
   */
  private boolean isRedDotShow;

  public RoundIconWithReddotAndCornerIcon(Context context) {
    this(context, null);
  }

  public RoundIconWithReddotAndCornerIcon(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundIconWithReddotAndCornerIcon(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.list_item_child_avatar_with_reddot, this);
    ButterKnife.bind(this);
  }

  public void display(IDisplayModel displayModel) {
    // Makes the icon and name visible again in case setMockedDis blanked this tile earlier.
    ViewUtil.setVisible(roundIcon);
    ViewUtil.setVisible(displayText);
    if (displayModel.getDisplayAvatarUrl() != null) {
      AxtImageUtil.loadStudentIconToImageView(displayModel.getDisplayAvatarUrl(), roundIcon);
    } else {
      // A null avatar URL falls back to the placeholder drawable instead of leaving the previous
      // image.
      roundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_child_placeholder));
    }
    displayText.setText(displayModel.getDisplayName());
  }

  public void setChoosed() {
    ViewUtil.setVisible(cornerIcon);
    displayText.setTextColor(getResources().getColor(R.color.parent_theme_color));
    // Chosen tiles are fully opaque; unchosen ones drop to 0.4 alpha, so the selected child stands
    // out.
    roundIcon.setAlpha(1.0f);
  }

  public void setUnchoosed() {
    ViewUtil.setGone(cornerIcon);
    displayText.setTextColor(getResources().getColor(R.color.gray_text_cd));
    roundIcon.setAlpha(0.4f);
  }

  public void showRedDot() {
    ViewUtil.setVisible(redDot);
    isRedDotShow = true;
  }
  
  public void setMockedDis(){
    // The red dot is left untouched and keeps its last state.
    ViewUtil.setInVisible(roundIcon);
    ViewUtil.setInVisible(displayText);
    ViewUtil.setInVisible(cornerIcon);
  }

  public void hideRedDot() {
    ViewUtil.setGone(redDot);
    isRedDotShow = false;
  }

  public boolean isRedDotShow() {
    return isRedDotShow;
  }


  public void hideDisplayText() {
    ViewUtil.setGone(displayText);
  }

  public void displayIcon(String iconUrl) {
    AxtImageUtil.loadStudentIconToImageView(iconUrl, roundIcon);
  }
}
