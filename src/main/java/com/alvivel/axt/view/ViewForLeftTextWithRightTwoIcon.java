/*
 * Shows a member row with a name on the left and a call icon and a chat icon on the right. setUI
 * fills the name from the member and shows the call icon only when the parent has a non-blank
 * mobile number. It then attaches click handlers that dial or open a single conversation, and
 * after that notify the caller's optional listeners. The constructor inflates and binds the views,
 * and setUI writes to those bound fields, so the view must be constructed first.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.system.Os;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.util.IMCreateConversationAndJump;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.utils.AxtDialogUtil;

import org.apache.commons.lang3.StringUtils;

public class ViewForLeftTextWithRightTwoIcon extends LinearLayout {
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.icon_one)
    ImageView iconOne;
    @BindView(R.id.icon_two)
    ImageView iconTwo;
    /**
     * Kept so the chat click handler can resolve the error-toast string.
     */
    private Context context;

    public ViewForLeftTextWithRightTwoIcon(Context context) {
        this(context, null);
    }

    public ViewForLeftTextWithRightTwoIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewForLeftTextWithRightTwoIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater
                .from(context)
                .inflate(R.layout.view_left_text_right_two_icon, this);
        ButterKnife.bind(this);
    }

    /**
     * Same as the five-argument form but with no extra click listeners.
     */
    public void setUI(final IMMember member, final Parent parent, final ActivityJumper activityJumper) {
        setUI(member, parent, activityJumper, null, null);
    }

    /**
     * parent must be non-null because its phone number is read every time; member may be null,
     * which gives an empty name and a chat icon that only shows an error toast. Each call sets a
     * new chat listener, replacing the one from an earlier call.
     */
    public void setUI(final IMMember member, final Parent parent, final ActivityJumper activityJumper, final IconOneClickListener iconOneClickListener, final IconTwoClickListener iconTwoClickListener) {
        leftText.setText(member != null ? member.getDisplayName() : "");
        iconOne.setBackgroundResource(R.drawable.icon_call_phone_blue);
        iconTwo.setBackgroundResource(R.drawable.icon_im_blue);

        if (StringUtils.isNotBlank(parent.getMobilePhone())) {
            ViewUtil.setVisible(iconOne);
            iconOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The number is read again when the icon is tapped, so it reflects the parent
                    // object's state at that moment, not when setUI ran.
                    Os.dial(parent.getMobilePhone());
                    if (iconOneClickListener != null) {
                        iconOneClickListener.iconOnClick();
                    }
                }
            });
        } else {
            ViewUtil.setGone(iconOne);
        }

        iconTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (member != null) {
                    IMCreateConversationAndJump.createSingleConversationAndJump(member, null, activityJumper);
                } else {
                    AxtDialogUtil.showErrorToastWithImage(context.getString(R.string.create_conversation_failed));
                }
                // The caller's listener runs after either the conversation attempt or the error
                // toast.
                if (iconTwoClickListener != null) {
                    iconTwoClickListener.iconOnClick();
                }
            }
        });
    }

    public ImageView getIconOne() {
        return iconOne;
    }

    public ImageView getIconTwo() {
        return iconTwo;
    }

    public interface IconOneClickListener {
        void iconOnClick();
    }

    public interface IconTwoClickListener {
        void iconOnClick();
    }
}
