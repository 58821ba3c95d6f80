/*
 * Binds an IMVideoViewActivity's player, play icon, thumbnail, send text, title and top and bottom
 * bars to views under a root view, and routes taps on the play icon and back image to
 * playVideoOnClick and backToChoose. The parent binding runs first, then each view is looked up by
 * id and must exist with the expected type. unbind clears the fields and listeners before the
 * parent unbinds.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class IMVideoViewActivity_ViewBinding extends MainFrameActivity_ViewBinding {
    /**
     * Set to null by unbind, which makes a second unbind throw.
     */
    private IMVideoViewActivity target;
    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View view2131230828;
    private View view2131230819;

    @UiThread
    public IMVideoViewActivity_ViewBinding(IMVideoViewActivity target) {
        // Uses the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IMVideoViewActivity_ViewBinding(final IMVideoViewActivity target, View source) {
        super(target, source);

        this.target = target;

        target.imVideo = Utils.findRequiredViewAsType(source, R.id.im_video, "field 'imVideo'", JCVideoPlayerStandard.class);
        View view;
        // The play icon is found once and used both as the playerIcon field and as the view that
        // triggers playVideoOnClick.
        view = Utils.findRequiredView(source, R.id.big_play_btn, "field 'playerIcon' and method 'playVideoOnClick'");
        target.playerIcon = Utils.castView(view, R.id.big_play_btn, "field 'playerIcon'", ImageView.class);
        view2131230828 = view;
        // Debouncing drops a tap that follows another handled tap too closely, so a double tap
        // starts one lookup or download.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playVideoOnClick();
            }
        });
        target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", ImageView.class);
        target.videoSend = Utils.findRequiredViewAsType(source, R.id.video_send, "field 'videoSend'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.im_video_view_title, "field 'title'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
        // The back image only gets a listener; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.back_image, "method 'backToChoose'");
        view2131230819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backToChoose();
            }
        });
    }

    @Override
    public void unbind() {
        IMVideoViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imVideo = null;
        target.playerIcon = null;
        target.videoImg = null;
        target.videoSend = null;
        target.title = null;
        target.bottomLayout = null;
        target.topLayout = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        view2131230828.setOnClickListener(null);
        view2131230828 = null;
        view2131230819.setOnClickListener(null);
        view2131230819 = null;

        super.unbind();
    }
}
