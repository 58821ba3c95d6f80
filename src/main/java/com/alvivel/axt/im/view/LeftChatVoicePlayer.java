/*
 * Voice-message player for left-side chat bubbles, built on VoicePlayerButton: init inflates the
 * left bubble layout and binds the duration text, the level icon and the unread dot into the
 * fields the base class works with. The bubble width follows the message duration, and the unread
 * dot is switched by the show and hide methods.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.view.VoicePlayerButton;

public class LeftChatVoicePlayer extends VoicePlayerButton {
	private LinearLayout leftChatVoiceLinearLayout;
	private View iconNewMessage;//未读小红点

	public LeftChatVoicePlayer(Context context) {
		this(context, null);
	}

	public LeftChatVoicePlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LeftChatVoicePlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public void init() {
		layout = getLayoutById(R.layout.chat_left_voice_player);
		leftChatVoiceLinearLayout = (LinearLayout) findViewById(R.id.chat_left_ln);
		iconNewMessage = findViewById(R.id.voice_icon_new_message);
		voiceDurationTime = (TextView) layout.findViewById(R.id.player_text);
		voicePlayerIconLevel = layout.findViewById(R.id.player_icon);
		setAXTResource(null);
		if (isInEditMode()) {
		}
	}


	/**
	 * The params come from the base class's setBubbleParamsFromTime, and this call needs init to
	 * have bound the bubble layout first.
	 */
	public void setBubbleWidthFromTime(int duration) {
		leftChatVoiceLinearLayout.setLayoutParams(setBubbleParamsFromTime(duration));
	}

	public void showIconNewMessage() {
		iconNewMessage.setVisibility(View.VISIBLE);
	}

	public void hideIconNewMessage() {
		iconNewMessage.setVisibility(View.GONE);
	}

}
