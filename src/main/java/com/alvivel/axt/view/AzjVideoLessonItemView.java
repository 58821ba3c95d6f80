/*
 * A list row for a video lesson with a round avatar, three lines of text, a right-hand label with
 * an optional arrow, a more-report link and a divider line. The constructor inflates the layout
 * into itself and binds the parts. Callers then fill in text and toggle each optional part with
 * the paired show and hide methods, which switch between visible and gone so that hidden parts
 * take no space. The right label has three styles: green with a green arrow, gray with a gray
 * arrow, or gray with no arrow.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class AzjVideoLessonItemView extends RelativeLayout {
    @BindView(R.id.avatar_image)
    CircleImageView avatar;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.text_middle)
    TextView textMiddle;
    @BindView(R.id.text_bottom)
    TextView textBottom;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.more_report)
    TextView moreReport;
    @BindView(R.id.gray_line)
    View grayLine;


    public AzjVideoLessonItemView(Context context) {
        this(context, null);
    }

    public AzjVideoLessonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AzjVideoLessonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.video_foreign_teacher_item, this, true);
        ButterKnife.bind(this);
    }

    public void setAvatar(String imageUrl) {
        ImageUtil.loadToImageView(imageUrl, avatar);
    }

    public void setTextTop(String textTopContent) {
        textTop.setText(textTopContent);
    }

    /**
     * Changes the existing layout params in place, setting the top margin from dip11 and the right
     * margin from dip12 and zeroing the other two.
     */
    public void setTextTopMargin() {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) textTop.getLayoutParams();
        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dip11), (int) getResources().getDimension(R.dimen.dip12), 0);
    }

    public void setTextMiddle(CharSequence textMiddleContent) {
        textMiddle.setText(textMiddleContent);
    }

    public void setTextBottom(CharSequence textBottomContent) {
        textBottom.setText(textBottomContent);
    }

    /**
     * Each right-label setter sets the text, color and drawable together, so calling one fully
     * replaces the style left by another.
     */
    public void setRightGreenArrow(String rightTextString) {
        rightText.setText(rightTextString);
        rightText.setTextColor(getResources().getColor(R.color.parent_theme_color));
        setRightTextArrow(R.drawable.icon_arrow_green);
    }

    public void setRightGrayArrow(String rightTextString) {
        rightText.setText(rightTextString);
        rightText.setTextColor(getResources().getColor(R.color.light_gray_text));
        setRightTextArrow(R.drawable.icon_arrow_gray);
    }

    /**
     * Clearing all compound drawables removes any arrow set earlier by the other two setters.
     */
    public void setRightNoArrow(String rightTextString) {
        rightText.setText(rightTextString);
        rightText.setTextColor(getResources().getColor(R.color.light_gray_text));
        rightText.setCompoundDrawables(null, null, null, null);
    }

    public void hideTextBottom() {
        ViewUtil.setGone(textBottom);
    }

    public void showTextBottom() {
        ViewUtil.setVisible(textBottom);
    }

    public void showMoreReport() {
        ViewUtil.setVisible(moreReport);
    }

    public void hideMoreReport() {
        ViewUtil.setGone(moreReport);
    }

    public void hideRightText() {
        ViewUtil.setGone(rightText);
    }

    public void showRightText() {
        ViewUtil.setVisible(rightText);
    }

    public void hideGrayLine() {
        ViewUtil.setGone(grayLine);
    }

    public void showGrayLine() {
        ViewUtil.setVisible(grayLine);
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
     * before it is attached on the right, with a dip6 gap to the text.
     */
    private void setRightTextArrow(int icon) {
        Drawable right = getResources().getDrawable(icon);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        rightText.setCompoundDrawables(null, null, right, null);
        rightText.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dip6));
    }

    /**
     * These listeners go on the label and the link themselves, not on the whole row.
     */
    public void setRightTextListener(OnClickListener onClickListener) {
        rightText.setOnClickListener(onClickListener);
    }

    public void setMoreReportListener(OnClickListener onClickListener) {
        moreReport.setOnClickListener(onClickListener);
    }
}
