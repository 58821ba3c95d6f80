/*
 * Inflates a voice-message row with a duration text between a left and a right image, and lets
 * callers show, hide or get either image. The playing and stopped setters load a pause or play
 * drawable into the chosen side through ImageUtil.loadToImageView.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.ImageUtil;

/**
 * The fields are filled by ButterKnife.bind in the three-argument constructor, which the other two
 * constructors reach through this(...).
 */
public class LongVoiceItemView extends LinearLayout {

    @BindView(R.id.long_voice_left_image)
    ImageView leftImage;

    @BindView(R.id.long_voice_time)
    TextView time;

    @BindView(R.id.long_voice_right_image)
    ImageView rightImage;

    public LongVoiceItemView(Context context) {
        this(context, null);
    }

    public LongVoiceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongVoiceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.long_voice_item_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Shows the string as given; any formatting of the duration is left to the caller.
     */
    public void setTime(String timeStr) {
        time.setText(timeStr);
    }

    public void showLeftImage() {
        ViewUtil.setVisible(leftImage);
    }

    public void hideLeftImage() {
        // Uses gone rather than invisible, so the hidden image takes no space in the row.
        ViewUtil.setGone(leftImage);
    }

    public void showRightImage() {
        ViewUtil.setVisible(rightImage);
    }

    public void hideRightImage() {
        ViewUtil.setGone(rightImage);
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    /**
     * d is a drawable resource id loaded through ImageUtil instead of being set on the view
     * directly.
     */
    public void setLeftImageBackground(int d) {
        ImageUtil.loadToImageView(d, leftImage);
    }

    public void setRightImageBackground(int d) {
        ImageUtil.loadToImageView(d, rightImage);
    }

    /**
     * The right image shows the pause icon while playing and the play icon when stopped; the left
     * setters do the same for the left image.
     */
    public void setRightPlaying(){
        setRightImageBackground(R.drawable.but_pause2);
    }

    public void setRightStop(){
        setRightImageBackground(R.drawable.but_play);
    }

    public void setLeftPlaying(){
        setLeftImageBackground(R.drawable.but_pause2);
    }

    public void setLeftStop(){
        setLeftImageBackground(R.drawable.but_play);
    }
}
