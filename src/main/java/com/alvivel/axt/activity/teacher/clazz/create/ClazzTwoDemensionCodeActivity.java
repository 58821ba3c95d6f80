/*
 * Shows a class card with its school name, class name, class code, avatar and a QR image for the
 * class. handleBundleData takes the Clazz from the intent. onCreate then looks up a cached QR
 * string for the class code in KeyValueCacheManager and draws it at once. If none is cached, it
 * asks QrcodeHelper to generate one for entity type "clazz", and the reply reaches the
 * EVENT_GENERATE_QR handler, which pulls meta.qrcode out of the response and draws it the same
 * way. Drawing encodes the string into a bitmap and loads the rounded class avatar into the
 * overlay view.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.QRCode;
import com.alvivel.axt.service.retrofitservice.helper.QrcodeHelper;
import com.alvivel.axt.utils.AxtImageUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.zxing.encoding.EncodingHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ClazzTwoDemensionCodeActivity extends MainFrameActivity {

    /**
     * Links the QrcodeHelper reply to generateQR; the helper and handler must use this same name.
     */
    public static final String EVENT_GENERATE_QR = "EVENT_GENERATE_QR";

    @BindView(R.id.content_layout)
    protected LinearLayout contentLayout;

    @BindView(R.id.round_avatar)
    CircleImageView clazzIcon;

    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;

    @BindView(R.id.tv_clazz_name)
    TextView tvClazzName;

    @BindView(R.id.tv_clazz_id)
    TextView tvClazzId;

    @BindView(R.id.iv_two_dimension_code)
    ImageView ivTwoDimennsionCode;

    @BindView(R.id.clazz_avatar_in_code)
    ImageView clazzAvatarInCode;

    private Clazz clazz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_clazz_two_demension_code);
        // Fills the text fields and avatar before any QR work, so they show even if the code can't
        // be drawn; clazz must already be set.
        initView();
        KeyValueCacheManager keyValueCacheManager = KeyValueCacheManager.getInstance();

        String qrcode = keyValueCacheManager.getQRCode(clazz.getCode());

        // A null, empty or whitespace-only cached value counts as absent and leads to a server
        // request.
        if (StringUtils.isNotBlank(qrcode)) {
            generateQRImage(qrcode);
        } else {
            QrcodeHelper diyGroupHelper = getHelper(EVENT_GENERATE_QR, QrcodeHelper.class);

            // The class code is both the entity id sent here and the key used for the cache lookup
            // above.
            QRCode qrCode = new QRCode().setEntityType("clazz").setEntityId(clazz.getCode());

            diyGroupHelper.generateQrcode(qrCode);
        }
    }

    private void initView() {
        tvSchoolName.setText(clazz.getSchoolName());
        tvClazzName.setText(clazz.getDisplayName());
        tvClazzId.setText(String.format(getString(R.string.clazz_code_colon), clazz.getCode()));

        ImageUtil.loadToImageView(clazz.getPhoto120x120(), clazzIcon);
    }

    @Override
    protected void setTopTitleBar() {
        // Makes the right title area visible while hiding its text view.
        ViewUtil.setVisible(lib_title_right_layout);
        ViewUtil.setGone(lib_title_right_text);
        lib_title_middle_text.setText(R.string.clazz_qr_code);
    }

    @OnEvent(EVENT_GENERATE_QR)
    private void generateQR(DataMap json) {
        generateQRImage(json);
    }

    @OnClick(R.id.lib_title_right_layout)
    void share(View view) {
    }

    private void generateQRImage(DataMap dataMap) {
        // A reply without "meta" draws nothing, leaving the code image empty.
        if (dataMap.get("meta") != null) {
            // Raw unchecked cast; the "qrcode" entry is read as the string to encode.
            Map<String, String> meta = (Map) dataMap.get("meta");
            String info = meta.get("qrcode");
            generateQRImage(info);
        }
    }

    /**
     * Any encoding or loading error is logged and reported to the user, leaving the code image empty.
     */
    private void generateQRImage(String info) {
        Bitmap qrCode;
        try {
            // Encodes the string into a square bitmap, with 360 passed as its size.
            qrCode = EncodingHandler.createQRCode(info, 360);
            ivTwoDimennsionCode.setImageBitmap(qrCode);
            // Runs only after encoding succeeded, so a failure leaves the avatar overlay empty
            // too.
            AxtImageUtil.getRoundCornerBitMapFromUrl(clazz.getPhoto120x120(), clazzAvatarInCode);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to show the QR code", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void handleBundleData() {
        // Must run before onCreate's initView and cache lookup, which both read clazz.
        clazz = getModelFromIntent(Clazz.class);
    }
}
