/*
 * Shows a round avatar with a name label and an optional corner badge, filled from any display
 * model that provides an avatar URL and a name. The layout is inflated and its three child views
 * are looked up once in the constructor. setDisplayModel stores the model and then fills the
 * picture and the text from it. The corner badge is driven either by a student's VIP icon or by a
 * class rank, and a negative marker value means the badge is hidden. Focus changes switch the name
 * color and the avatar border.
 */
package com.alvivel.axt.view.custom.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.IDisplayModel;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.AxtLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RoundAvatarWithCornerIcon<T extends IDisplayModel> extends AxtLinearLayout {
    // Marker value meaning no corner icon should be shown
    private static final int DO_NOT_SHOW_ICON = -99;
    private CircleImageView roundAvatar;
    private TextView displayText;
    private ImageView cornerIcon;
    /**
     * Null until setDisplayModel runs; setAvatar and setDisplayText() read it without a check.
     */
    private T displayModel;

    public RoundAvatarWithCornerIcon(Context context) {
        this(context, null);
    }

    public RoundAvatarWithCornerIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.round_avatar_with_corner_icon_framelayout, this);
        roundAvatar = (CircleImageView) findViewById(R.id.round_avatar);
        displayText = (TextView) findViewById(R.id.display_text);
        cornerIcon = (ImageView) findViewById(R.id.corner_icon);
    }

    public void setDisplayModel(T displayModel) {
        this.displayModel = displayModel;
        setAvatar();
        setDisplayText();
    }

    private void setAvatar() {
        setRoundAvatar(displayModel.getDisplayAvatarUrl());
    }

    /**
     * Chainable setters return this, so calls such as setCornerIcon(id).showCornerIcon() can be
     * strung together.
     */
    public RoundAvatarWithCornerIcon setRoundAvatar(String url) {
        ImageUtil.loadToImageView(url, roundAvatar);
        return this;
    }

    public RoundAvatarWithCornerIcon setCornerIcon(int resId) {
        cornerIcon.setImageResource(resId);
        return this;
    }

    public RoundAvatarWithCornerIcon showCornerIcon() {
        ViewUtil.setVisible(cornerIcon);
        return this;
    }

    public RoundAvatarWithCornerIcon hideCornerIcon() {
        ViewUtil.setInVisible(cornerIcon);
        return this;
    }

    public boolean isCornerIconVisible() {
        return cornerIcon.getVisibility() == VISIBLE;
    }

    public RoundAvatarWithCornerIcon showText() {
        ViewUtil.setVisible(displayText);
        return this;
    }

    public RoundAvatarWithCornerIcon hideText() {
        ViewUtil.setGone(displayText);
        return this;
    }

    /**
     * Requires setDisplayModel to have run first; otherwise displayModel is null.
     */
    public void setDisplayText() {
        displayText.setText(displayModel.getDisplayName());
    }

    public void setDisplayText(String displayText) {
        this.displayText.setText(displayText);
    }

    public void setFocusNameColor() {
        displayText.setTextColor(getResources().getColor(R.color.teacher_theme_color));
    }

    public void setUnfocusNameColor() {
        displayText.setTextColor(getResources().getColor(R.color.gray_text_cd));
    }

    /**
     * Adds a border of width 2 in the theme color; onUnfocus sets the width back to 0 but leaves
     * the color unchanged.
     */
    public void onFocus() {
        setFocusNameColor();
        roundAvatar.setBorderWidth(2);
        roundAvatar.setBorderColor(getResources().getColor(R.color.teacher_theme_color));
    }

    public void onUnfocus() {
        setUnfocusNameColor();
        roundAvatar.setBorderWidth(0);
    }

    /**
     * student must not be null. Non-VIP students, and VIPs whose icon equals the marker, both get
     * a hidden badge.
     */
    public RoundAvatarWithCornerIcon setStudentVipIcon(Student student) {
        if (student.isNotVip()) {
            hideCornerIcon();
        } else if (student.getVipIcon() == DO_NOT_SHOW_ICON) {
            hideCornerIcon();
        } else {
            setCornerIcon(student.getVipIcon());
            showCornerIcon();
        }
        return this;
    }

    /**
     * Example: rank 2 shows the second yellow badge, while rank 4 or 0 hides the badge.
     */
    public RoundAvatarWithCornerIcon setStudentRankIcon(int classRank) {
        int rankIcon = getRankIcon(classRank);
        if (rankIcon == DO_NOT_SHOW_ICON) {
            hideCornerIcon();
        } else {
            setCornerIcon(rankIcon);
            showCornerIcon();
        }
        return this;
    }

    /**
     * Only ranks 1 to 3 have badges; any other rank, including zero or a negative number, returns
     * the marker.
     */
    public int getRankIcon(int rank) {
        switch (rank) {
            case 1:
                return R.drawable.icon_1_yellow;
            case 2:
                return R.drawable.icon_2_yellow;
            case 3:
                return R.drawable.icon_3_yellow;
            default:
                return DO_NOT_SHOW_ICON;
        }
    }
}
