/*
 * A compound row showing a user's icon, name and account, plus an extra description, a
 * has_invented label and a divider line. It inflates user_sample_info_layout into itself and keeps
 * references to the children. Name and account exist in two layouts, only one visible at a time.
 * The setters write both copies, and adjustToTwoLine or adjustToThreeLine picks which copy shows.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.utils.ImageUtil;

public class UserSampleInfoView extends LinearLayout {
    ImageView userIcon;
    TextView userName;
    TextView userAccount;
    TextView userName2;
    TextView userAccount2;
    LinearLayout forTwoLine;
    LinearLayout forThreeLine;
    TextView hasInvented;
    TextView userExtraDesc;
    ImageView line;

    public UserSampleInfoView(Context context) {
        this(context, null);
    }

    public UserSampleInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserSampleInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout under this LinearLayout and returns
        // this view, so the lookups below search its children.
        View view = inflater.inflate(R.layout.user_sample_info_layout, this, true);
        userIcon = (ImageView) view.findViewById(R.id.user_icon);
        userName = (TextView) view.findViewById(R.id.user_name);
        userAccount = (TextView) view.findViewById(R.id.user_account);
        userName2 = (TextView) view.findViewById(R.id.user_name_2);
        userAccount2 = (TextView) view.findViewById(R.id.user_account_2);
        forTwoLine = (LinearLayout) view.findViewById(R.id.layout_for_two);
        forThreeLine = (LinearLayout) view.findViewById(R.id.layout_for_three);
        hasInvented = (TextView) view.findViewById(R.id.has_invented);
        userExtraDesc = (TextView) view.findViewById(R.id.user_extra_desc);
        line = (ImageView) view.findViewById(R.id.line);
        // Construction starts in the two-line arrangement; callers switch with adjustToThreeLine.
        adjustToTwoLine();
    }

    public void setUserIcon(Teacher user) {
        // Loading is left to the Teacher's own loadIconUrl, which targets userIcon.
        user.loadIconUrl(userIcon);
    }

    public void setUserIcon(String url) {
        ImageUtil.loadToImageView(url, userIcon);
    }

    /**
     * Both copies are set so the text is right whichever layout is visible.
     */
    public void setUserName(String userName) {
        this.userName.setText(userName);
        this.userName2.setText(userName);
    }

    public void setUserAccount(String userAccount) {
        this.userAccount.setText(userAccount);
        this.userAccount2.setText(userAccount);
    }

    public void setHasInvented(String hasInvented) {
        this.hasInvented.setText(hasInvented);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden label takes no space.
     */
    public void setHasInventedVisiable(boolean isVisible) {
        if (isVisible) {
            this.hasInvented.setVisibility(View.VISIBLE);
        } else {
            this.hasInvented.setVisibility(View.GONE);
        }
    }

    public void setlineVisiable(boolean isVisible) {
        if (isVisible) {
            this.line.setVisibility(View.VISIBLE);
        } else {
            this.line.setVisibility(View.GONE);
        }
    }


    public void adjustToTwoLine() {
        forTwoLine.setVisibility(View.VISIBLE);
        forThreeLine.setVisibility(View.GONE);
    }

    public void adjustToThreeLine() {
        forTwoLine.setVisibility(View.GONE);
        forThreeLine.setVisibility(View.VISIBLE);
    }


    /**
     * Exposes the extra-description view so callers set its text and visibility themselves.
     */
    public TextView getUserExtraDesc() {
        return this.userExtraDesc;
    }
}
