/*
 * Activity base that stops audio playback through the shared AudioUtil instance whenever the
 * activity finishes, before the normal finish runs.
 */
package com.alvivel.axt.activity;

import android.os.Bundle;

import com.alvivel.axt.audio.AudioUtil;

public class VoiceBaseFramActivity extends CreatePictureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        AudioUtil.getInstance().playStop();
        super.finish();
    }
}
