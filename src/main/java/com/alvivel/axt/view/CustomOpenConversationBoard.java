/*
 * Shows a share panel as a full-screen translucent overlay through the window manager, not inside
 * a parent layout. The constructor inflates layout_share_board into the board itself and binds the
 * click handlers. It also hides the share_to_wxcircle entry and shows share_to_axtim. show()
 * attaches the board as a window and dismiss() detaches it, and isShowing keeps the two calls in
 * step. Tapping the top area or the WeChat entry ends in dismiss(). The context must be an
 * Activity, since the constructor and openWechat both cast it.
 */
package com.alvivel.axt.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CustomOpenConversationBoard extends LinearLayout {
    /**
     * Holds the result of inflate with attachToRoot true, which is the root passed in, so this is
     * the board itself; show() and dismiss() add and remove it as a window.
     */
    View view;
    Context context;
    LinearLayout shareToWhat;
    LinearLayout shareToWhatCircle;
    View topArea;
    LinearLayout shareToAXTIM;
    WindowManager mWindowManager;
    /**
     * True between a successful show() and the next dismiss(); it guards both calls so the view is
     * never added twice or removed while not attached.
     */
    boolean isShowing;
    float height;
    String content;
    String givenData;

    public CustomOpenConversationBoard(Context context) {
        this(context, null);
    }

    public CustomOpenConversationBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomOpenConversationBoard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the display size; the cast requires the context to be an Activity, otherwise
        // construction fails with a ClassCastException.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        height = metric.heightPixels;
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.layout_share_board, CustomOpenConversationBoard.this, true);
        // Binding must follow inflation so that the @OnClick targets top_area_view and
        // share_to_wechat already exist in the hierarchy.
        ButterKnife.bind(this);
        topArea = view.findViewById(R.id.top_area_view);
        shareToWhat = (LinearLayout) view.findViewById(R.id.share_to_wechat);
        shareToWhatCircle = (LinearLayout) view.findViewById(R.id.share_to_wxcircle);
        ViewUtil.setGone(shareToWhatCircle);
        shareToAXTIM = (LinearLayout) view.findViewById(R.id.share_to_axtim);
        ViewUtil.setVisible(shareToAXTIM);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @OnClick(R.id.share_to_wechat)
    protected void openWechat(View view) {
        // Asks the Umeng share API whether WeChat is installed before requesting its launch intent
        // from the package manager; if it is absent, a toast is shown instead, and the board is
        // dismissed on both paths.
        if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
            Intent it = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            context.startActivity(it);
        } else {
            DialogUtil.showToast(context.getString(R.string.no_wechat));
        }
        dismiss();
    }

    @OnClick(R.id.top_area_view)
    protected void clickOtherPlace(View view) {
        dismiss();
    }

    public void show() {
        if (isShowing)
            return;
        WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
        // Full-screen, laid out over the whole screen without limits and translucent, so the top
        // area covers the activity as a tap-to-close backdrop.
        mWindowParams.height = LayoutParams.MATCH_PARENT;
        mWindowParams.width = LayoutParams.MATCH_PARENT;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.windowAnimations = 0;
        mWindowManager.addView(view, mWindowParams);
        // Set only after addView returns, so a failed add leaves the board marked as hidden.
        isShowing = true;
    }

    public void dismiss() {
        if (isShowing) {
            mWindowManager.removeView(view);
            isShowing = false;
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Stores the string and returns this, so it can be chained before show().
     */
    public CustomOpenConversationBoard setData(String data) {
        this.givenData = data;
        return this;
    }

    /**
     * Exposes the share_to_axtim entry so callers can attach their own click behaviour, since the
     * board binds no handler for it.
     */
    public LinearLayout getShareToAXTIMView() {
        return shareToAXTIM;
    }
}
