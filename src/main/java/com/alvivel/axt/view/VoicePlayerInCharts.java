/*
 * Variant of VoicePlayerButton that uses the voice_player_in_charts layout and toggles playback on
 * a tap anywhere on it; the constructors only delegate to the parent.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alvivel.axt.R;

public class VoicePlayerInCharts extends VoicePlayerButton {

    public VoicePlayerInCharts(Context context) {
        super(context);
    }

    public VoicePlayerInCharts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoicePlayerInCharts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        // Fills the inherited layout and view fields from this layout before setAXTResource(null)
        // runs.
        layout = getLayoutById(R.layout.voice_player_in_charts);
        voiceDurationTime = (TextView) layout.findViewById(R.id.voice_duration_time);
        voicePlayerIconLevel = layout.findViewById(R.id.voice_player_icon_level);
        setAXTResource(null);

        // The listener is set on the whole layout, not one child view.
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                togglePlay();
            }

        });

    }

}
