/*
 * Shows one operation message as a full-screen popup and logs what the user does with it. The
 * message is read from the launch intent in handleBundleData, and onCreate then fills the popup
 * from it, reports the popup to OperationMessageManager, logs "pop_up" and sets the
 * HAS_OPERATION_POPUP_THIS_TIME flag. A tap outside the popup logs "close" and finishes, while the
 * popup and top image consume their own taps. The button either launches a WeChat mini program
 * from the message payload or opens the shared URL, then marks the message joined and saves it.
 */
package com.alvivel.axt.activity.base;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.teacher.message.OperationMessagePopupJumpActivity;
import com.alvivel.axt.event.kibana.model.OperationMessageLogEvent;
import com.alvivel.axt.ext.app.data.local.OperationMessageManager;
import com.alvivel.axt.model.OperationMessage;
import com.alvivel.axt.utils.AxtColorUtil;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.ImageUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationMessageWindowActivity extends MainFrameActivity {

    @BindView(R.id.popup_layout)
    RelativeLayout popupLayout;
    @BindView(R.id.top_image_view)
    ImageView topImageView;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.operation_content)
    TextView operationContentView;
    @BindView(R.id.operation_button)
    Button operationButton;
    /**
     * Set by handleBundleData. It must be non-null before initPopupByOperationMessage runs,
     * because every popup field and the button handler dereference it.
     */
    private OperationMessage operationMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_operation_message);
        initPopupByOperationMessage();

        // Reported as soon as the popup shows, whether or not the button is ever tapped. The
        // joined state is saved separately in the button handler.
        OperationMessageManager.getInstance().processAfterPopup(operationMessage);
        OperationMessageLogEvent.create().setName("pop_up").send();

        AxtConfiguration.put("HAS_OPERATION_POPUP_THIS_TIME", true);
    }

    @Override
    protected void handleBundleData() {
        operationMessage = getModelFromIntent(OperationMessage.class);
    }

    /**
     * Hides the standard title bar and its divider so only the popup is visible.
     */
    @Override
    protected void setTopTitleBar() {
        ViewUtil.setGone(lib_title_layout);
        ViewUtil.setGone(lib_title_line);
    }

    /**
     * A tap here closes the popup without marking the message joined or saving it.
     */
    @OnClick(R.id.main_layout)
    protected void clickMainLayout(View view) {
        preventViewMultipleClick(view);
        OperationMessageLogEvent.create().setName("close").send();
        finish();
    }

    // Consumes clicks on the popup so they don't close it via the main layout
    @OnClick(R.id.popup_layout)
    void popLayoutSetClick(View view) {
    }

    /**
     * An empty handler makes the image consume its taps, so they never reach the main layout's
     * close handler.
     */
    @OnClick(R.id.top_image_view)
    void topImageViewSetClick(View view) {
    }

    /**
     * Each value replaces the layout's default only when it is non-blank, so a message without a
     * title, text or color keeps what the layout set.
     */
    private void initPopupByOperationMessage() {
        if (StringUtils.isNotBlank(operationMessage.getImageUrl())) {
            ImageUtil.loadToImageViewAndFitWithGrayPlaceHolder(operationMessage.getImageUrl(), topImageView);
        }

        // The comparison is case-sensitive, so "FFFFFF" is skipped but "ffffff" is still applied.
        // The background must be a LayerDrawable whose top_item and bottom_item layers are
        // GradientDrawables, or the casts throw.
        if (StringUtils.isNotBlank(operationMessage.getBgColor()) && !StringUtils.equals("FFFFFF", operationMessage.getBgColor())) {
            LayerDrawable layerDrawable = (LayerDrawable) popupLayout.getBackground();
            GradientDrawable topGradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.top_item);
            GradientDrawable bottomGradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.bottom_item);

            topGradientDrawable.setColor(AxtColorUtil.getColorCode(operationMessage.getBgColor()));
            bottomGradientDrawable.setColor(AxtColorUtil.getColorCode(operationMessage.getBgColor()));
        }

        if (StringUtils.isNotBlank(operationMessage.getTitleText())) {
            titleTextView.setText(operationMessage.getTitleText());
        }

        if (StringUtils.isNotBlank(operationMessage.getContent())) {
            operationContentView.setText(operationMessage.getContent());
        }

        if (StringUtils.isNotBlank(operationMessage.getButtonText())) {
            operationButton.setText(operationMessage.getButtonText());
        }

        if (StringUtils.isNotBlank(operationMessage.getButtonTextColor())) {
            operationButton.setTextColor(AxtColorUtil.getColorCode(operationMessage.getButtonTextColor()));
        }

        operationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preventViewMultipleClick(v);
                OperationMessageLogEvent.create().setName("click").send();
                // "mp" with no payload just closes, skipping the joined flag and the save. With a
                // payload, the mini program launches and the code continues below. Any other
                // destination opens the shared URL if one exists, and without a URL the popup
                // still closes and counts as joined.
                if ("mp".equals(operationMessage.getDestination())) {
                    if (operationMessage.getPayload() == null) {
                        finish();
                        return;
                    }
                    OperationMessageWindowActivity.this.jumpToMiniProgram();
                } else if (StringUtils.isNotBlank(operationMessage.getSharedUrl())) {
                    getActivityJumper().to(OperationMessagePopupJumpActivity.class)
                            .add("WEB_URL", operationMessage.getSharedUrl())
                            .add("OPER_MSG_ID", operationMessage.getId())
                            .jump();
                }
                // finish() returns normally, so the save on the next line still runs within this
                // click.
                operationMessage.setHasJoined(true);
                finish();
                OperationMessageManager.getInstance().createOrUpdate(operationMessage);
            }
        });
    }

    /**
     * Removes the close animation for every finish path, including the button and outside-tap
     * handlers.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_no_ani, R.anim.activity_no_ani);
    }

    /**
     * Times become epoch milliseconds, and the payload supplies the path and the mini-program id;
     * optString gives "" for a missing key. For example, path "pages/a" with start 1000 and end
     * 2000 becomes
     * "pages/a?from=parentApp&routeTo=goodContent&type=singleJump&startTime=1000&endTime=2000".
     */
    private void jumpToMiniProgram() {
        try {
            long startTimeMills = AxtDateTimeUtils.getDateTime(operationMessage.getStartTime()).getMillis();
            long endTimeMills = AxtDateTimeUtils.getDateTime(operationMessage.getEndTime()).getMillis();

            JSONObject payloadJsonObj = new JSONObject(operationMessage.getPayload());
            String path = payloadJsonObj.optString("path");
            String miniAppId = payloadJsonObj.optString("wxMiniAppId");

            final Uri.Builder builder = new Uri.Builder();
            Uri pathWithQuery = builder.path(path)
                    .appendQueryParameter("from", "parentApp")
                    .appendQueryParameter("routeTo", "goodContent")
                    .appendQueryParameter("type", "singleJump")
                    .appendQueryParameter("startTime", String.valueOf(startTimeMills))
                    .appendQueryParameter("endTime", String.valueOf(endTimeMills))
                    .build();

            // Uses the app id from string resources. sendReq hands the built request to the WeChat
            // app.
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, this.getString(R.string.weixin_appid));

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniAppId;
            req.path = pathWithQuery.toString();
            req.miniprogramType = 0;
            iwxapi.sendReq(req);
        } catch (JSONException exception) {
            // Only JSON errors are caught, and they are just printed. The click handler still
            // marks the message joined and closes.
            exception.printStackTrace();
        }
    }
}
