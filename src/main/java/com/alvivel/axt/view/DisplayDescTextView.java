/*
 * Shows a description that collapses to maxLineNum lines, with an arrow toggle, when it runs
 * longer. Two TextViews hold the same text: published_desc shows it in full and
 * text_not_display_complete shows the line-limited copy. setDesc and the arrow listener switch
 * which of them is visible and which arrow drawable is set.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.axt.R;

public class DisplayDescTextView extends LinearLayout {
  private TextView published_desc;
  private TextView text_not_display_complete;
  private LinearLayout arrow_layout;
  private ImageView arrowImage;
  private int maxLineNum = 3;
  private Context context;

  public DisplayDescTextView(Context context) {
    this(context, null);
  }

  public DisplayDescTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  private void init() {
    View layout = View.inflate(context, R.layout.dislplay_desc_layout, null);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    addView(layout, lp);
    // In the layout editor only the inflated layout is added; the child lookups and the arrow
    // listener are skipped.
    if (!isInEditMode()) {
      published_desc = (TextView) layout.findViewById(R.id.published_desc);
      text_not_display_complete = (TextView) layout.findViewById(R.id.text_not_display_complete);
      arrow_layout = (LinearLayout) layout.findViewById(R.id.arrow_layout);
      arrowImage = (ImageView) layout.findViewById(R.id.arrow_image);
      arrow_layout.setOnClickListener(new ImgPullUpListener());
    }

  }

  /**
   * Posted so the TextView has been laid out with its real width before getLineCount is read.
   * maxLineNum is read when the posted check runs. Text that fits is shown in full without the arrow.
   */
  public void setDesc(final String desc) {
    published_desc.post(new Runnable() {
      @Override
      public void run() {
        published_desc.setText(desc);
        // Example: with maxLineNum 3, text wrapping to 5 lines shows the 3-line copy with the down
        // arrow, since only counts above the limit collapse.
        if (published_desc.getLineCount() > maxLineNum) {
          text_not_display_complete.setVisibility(View.VISIBLE);
          text_not_display_complete.setMaxLines(maxLineNum);
          published_desc.setVisibility(View.GONE);
          text_not_display_complete.setText(desc);
          arrow_layout.setVisibility(View.VISIBLE);
          arrowImage.setBackgroundResource(R.drawable.icon_desc_pull_down);
        } else {
          text_not_display_complete.setVisibility(View.GONE);
          published_desc.setVisibility(View.VISIBLE);
          arrow_layout.setVisibility(View.GONE);
        }
      }
    });
  }

  public int getMaxLineNum() {
    return maxLineNum;
  }

  /**
   * Only stores the limit; text already shown keeps its state until setDesc runs again.
   */
  public void setMaxLineNum(int maxLineNum) {
    this.maxLineNum = maxLineNum;
  }

  class ImgPullUpListener implements OnClickListener {
    @Override
    public void onClick(View v) {
      // A hidden full view means the text is collapsed, so a tap expands it and points the arrow
      // up; otherwise it collapses back and points down.
      if (published_desc.getVisibility() == View.GONE) {
        text_not_display_complete.setVisibility(View.GONE);
        published_desc.setVisibility(View.VISIBLE);
        arrowImage.setBackgroundResource(R.drawable.icon_desc_pull_up);
      } else {
        text_not_display_complete.setVisibility(View.VISIBLE);
        published_desc.setVisibility(View.GONE);
        arrowImage.setBackgroundResource(R.drawable.icon_desc_pull_down);
      }
    }
  }
}
