/*
 * A compound view that shows a video cover image with a play icon, and opens the video player
 * screen when the icon is tapped. The constructor inflates the layout into itself and binds the
 * two image views. init must then be called to load the cover from its URL and attach the click
 * handler, which passes the video URL in a Bundle under the key "KEY_VIDEO_URL".
 */
package com.alvivel.axt.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.tools.BaseVideoPlayerActivity;
import com.alvivel.axt.utils.AxtImageUtil;

public class AZJGuideVideo extends LinearLayout {
    private Context context;
    @BindView(R.id.video_cover)
    ImageView videoCover;
    @BindView(R.id.play_icon)
    ImageView playIcon;

    public static  final double STANDED_WIGTH = 800.0;
    public static  final double STANDED_HEIGHT = 450.0;
    /**
     * Height-to-width ratio of the fixed 800x450 size: 450 / 800 = 0.5625, so a width of 800 gives
     * a height of 450.
     */
    public double getScale(){
        return STANDED_HEIGHT / STANDED_WIGTH;
    }

    public AZJGuideVideo(Context context) {
        this(context, null);
    }

    public AZJGuideVideo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AZJGuideVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View guide = LayoutInflater.from(context).inflate(R.layout.layout_guide_video, this);
        // Inflating with a non-null root attaches the layout and returns this view itself, so
        // binding guide fills this view's own fields.
        ButterKnife.bind(guide);
    }

    /**
     * The view's context must be an Activity, because the click handler casts it to one before
     * jumping to the player.
     */
    public void init(String coverUrl, final String videoUrl) {
        AxtImageUtil.loadToImageView(coverUrl, videoCover);
        playIcon.setOnClickListener( new OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             Bundle bundle = new Bundle();
                                             bundle.putString("KEY_VIDEO_URL", videoUrl);
                                             ActivityUtil.jump((Activity)context, BaseVideoPlayerActivity.class,bundle);
                                         }
                                     }
        );
    }
}
