/*
 * Compound view with a round icon and a red-dot badge. The constructor inflates the layout into
 * the view and binds its children, so the setters work as soon as the view is built.
 */
package com.alvivel.axt.view.parent.child;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.AxtLinearLayout;

public class RoundIconWithReddot extends AxtLinearLayout {

  @BindView(R.id.round_icon)
  ImageView roundIcon;

  @BindView(R.id.red_dot)
  ImageView redDot;

  public RoundIconWithReddot(Context context) {
    this(context, null);
  }

  public RoundIconWithReddot(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundIconWithReddot(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The layout's views are attached to this view itself, so the ids bound on the next line are
    // found inside it.
    LayoutInflater.from(context).inflate(R.layout.round_icon_with_reddot, this);
    ButterKnife.bind(this);
  }

  /**
   * Two overloads load either a drawable resource id or a URL into the same icon through
   * ImageUtil.
   */
  public void setRoundIcon(int iconId) {
    ImageUtil.loadToImageView(iconId, roundIcon);
  }
  
  public void setRoundIcon(String iconUrl) {
    ImageUtil.loadToImageView(iconUrl, roundIcon);
  }

  /**
   * The badge's state is not recorded here, unlike the corner-icon variant.
   */
  public void showRedDot() {
    ViewUtil.setVisible(redDot);
  }

  public void hideRedDot() {
    ViewUtil.setGone(redDot);
  }
}
