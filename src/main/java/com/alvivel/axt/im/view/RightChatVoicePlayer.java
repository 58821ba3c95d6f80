/*
 * Voice player button that loads the chat_right_voice_player layout in init and fills the
 * inherited duration text and level icon fields from it. setBubbleWidthFromTime then resizes the
 * bubble container for a given duration, using the parent's setBubbleParamsFromTime.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.view.VoicePlayerButton;

public class RightChatVoicePlayer extends VoicePlayerButton {


    private LinearLayout rightChatVoiceLinearLayout;

    /**
     * Every constructor chains to the three-argument form, which also keeps the context in the
     * inherited field.
     */
    public RightChatVoicePlayer(Context context) {
        this(context, null);

    }

    public RightChatVoicePlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightChatVoicePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void init() {
        layout = getLayoutById(R.layout.chat_right_voice_player);
        // This lookup runs on the view itself, not on layout, unlike the two lookups that follow.
        rightChatVoiceLinearLayout = (LinearLayout) findViewById(R.id.chat_right_ln);
        voiceDurationTime = (TextView) layout.findViewById(R.id.player_text);
        voicePlayerIconLevel = layout.findViewById(R.id.player_icon);
        setAXTResource(null);
        if (isInEditMode()) {

        }
    }

    /**
     * init must have run first, because rightChatVoiceLinearLayout is only assigned there.
     */
    public void setBubbleWidthFromTime(int time) {
        rightChatVoiceLinearLayout.setLayoutParams(setBubbleParamsFromTime(time));
    }

}
