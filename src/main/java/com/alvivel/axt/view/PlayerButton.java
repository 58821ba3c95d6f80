/*
 * Voice player button whose init builds a layout with a duration text and a level-list play icon,
 * and toggles playback on click. The layout, text, icon and context fields it fills are inherited
 * from VoicePlayerButton, which supplies getLayoutById, setAXTResource and togglePlay.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;

public class PlayerButton extends VoicePlayerButton {


	public PlayerButton(Context context) {
		this(context, null);
	}

	public PlayerButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
    }

	public PlayerButton(final Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public void init() {
		// The duration text and the icon are looked up inside this inflated layout, not inside the
		// button itself.
		layout = getLayoutById(R.layout.player_button);
		voiceDurationTime = (TextView) layout.findViewById(R.id.player_text);
		voicePlayerIconLevel = layout.findViewById(R.id.player_icon);
		setPlayIconDrawable(R.drawable.level_list_player_gray);
		setAXTResource(null);
		// In the layout editor preview, init stops before attaching the click listener.
		if (isInEditMode()) {
            return;
        }
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ViewUtil's multiple-click guard is called with 100 before the play state is
				// toggled.
				ViewUtil.preventViewMultipleClick(v, 100);
				togglePlay();
			}
		});
	}

	public void setPlayIconDrawable(int resId) {
		voicePlayerIconLevel.setBackgroundResource(resId);
	}

	/**
	 * Teacher clients get the publish player drawable; all other clients get the unpublish one.
	 */
	public void setPlayerButtonColor(){
		int iconResourceId = AxtApplication.isTeacherClient() ? R.drawable.level_list_icon_publish_player
				: R.drawable.level_list_icon_unpublish_player;
		setPlayIconDrawable(iconResourceId);
	}

}
