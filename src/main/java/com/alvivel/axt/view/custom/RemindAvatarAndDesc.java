/*
 * Shows a child avatar with a progress percentage and two speech-bubble panels, one left and one
 * right, of which the percentage picks one to show. setProgress writes the number, positions the
 * left panel by a margin derived from the padding and two widths, and then picks the visible
 * panel. setDesc puts the same description image on both panels, so whichever one is shown carries
 * it.
 */
package com.alvivel.axt.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.google.common.base.Preconditions;

public class RemindAvatarAndDesc extends BaseRelativeLayout {

    @BindView(R.id.child_avatar)
    ImageView childAvatar;
    @BindView(R.id.left_remind_desc)
    ImageView leftRemindDesc;
    @BindView(R.id.progress_rate_text)
    TextView processRateText;
    @BindView(R.id.right_remind_desc)
    ImageView rightRemindDesc;
    @BindView(R.id.left_dialog)
    LinearLayout leftDialog;
    @BindView(R.id.right_dialog)
    LinearLayout rightDialog;

    public RemindAvatarAndDesc(Context context) {
        this(context, null);
    }

    public RemindAvatarAndDesc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemindAvatarAndDesc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLayoutResource(R.layout.layout_remind_avator_and_desc);
        ButterKnife.bind(this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts at 0 percent with no padding, which shows the right panel.
        setProgress(0, 0);
    }

    public void setProgress(int percent, int padding) {
        processRateText.setText(String.valueOf(percent));
        // The margin is the padding plus half the percentage text's width, minus the left panel's
        // width: padding 100, a text 40 px wide and a panel 60 px wide give 100 + 20 - 60 = 60.
        // Widths read before layout are 0.
        setLeftLayoutMargins(leftDialog, padding + processRateText.getWidth() / 2 - leftDialog.getWidth());
        switchDescLocation(percent);
    }

    private void switchDescLocation(int percent) {
        // Throws IllegalArgumentException outside 0 to 100. Below 50 the right panel shows and the
        // left is hidden, so 30 shows the right one; from 50 up, the left panel shows.
        Preconditions.checkArgument(percent >= 0 && percent <= 100);
        if (percent < 50) {
            ViewUtil.setInVisible(leftDialog);
            ViewUtil.setVisible(rightDialog);
        } else {
            ViewUtil.setInVisible(rightDialog);
            ViewUtil.setVisible(leftDialog);
        }
    }

    public void setAvatar(int resourceId) {
        childAvatar.setImageResource(resourceId);
    }

    /**
     * Both panels get the same image, so switching sides in switchDescLocation needs no image
     * change.
     */
    public void setDesc(int resourceId) {
        leftRemindDesc.setImageResource(resourceId);
        rightRemindDesc.setImageResource(resourceId);
    }

    public void setAvatarAndDesc(int avatarResId, int descResId) {
        setAvatar(avatarResId);
        setDesc(descResId);
    }
}
