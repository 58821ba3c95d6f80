/*
 * Shows a class's name, code and icon from the KEY_CLAZZ intent extra, and displays a QR code for
 * the class. QRCodeHelper is asked to generate content for the class code, and its reply reaches
 * generateQR through the EVENT_GENERATE_QR event, which renders the bitmap. The title bar's
 * right-hand text acts as a save button. It draws the content layout into a bitmap, writes it as a
 * JPEG under the app's data folder and asks the media scanner to index the file.
 */
package com.alvivel.axt.activity.parent.child;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.records.BaseActivity;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.QRCode;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.service.QRCodeHelper;
import com.zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ClazzQRCodeActivity extends BaseActivity<ClazzHelper> {

    public static final String EVENT_GENERATE_QR = "EVENT_GENERATE_QR";
    public static final String KEY_QRCODE = "qrcode";

    @BindView(R.id.content_layout)
    LinearLayout content_layout;

    @BindView(R.id.clazz_icon)
    ImageView clazz_icon;

    @BindView(R.id.clazz_name)
    TextView clazz_name;

    @BindView(R.id.clazz_code)
    TextView clazz_code;

    @BindView(R.id.qr_code)
    ImageView qr_code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_qr_code);
        ButterKnife.bind(this);
        setPageContent();
    }

    @Override
    protected void setTopTitleBar() {
        // The right-hand icon is hidden so only the save label shows, and the whole right layout
        // takes the click.
        lib_title_middle_text.setText("班级二维码");
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_icon.setVisibility(View.GONE);
        lib_title_right_text.setText("保存");
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenShots(content_layout);
            }
        });
    }

    private void setPageContent() {
        Intent intent = getIntent();
        // When the extra holds no class, the name, code, icon and QR request are all skipped and
        // the page stays blank.
        clazz = (Clazz) intent.getExtras().getSerializable("KEY_CLAZZ");
        if (clazz != null) {

            clazz_name.setText(clazz.getDisplayName());
            clazz_code.setText(clazz.getCode());

            // When there is no icon URL, the cached 120x120 photo is used and stored back on
            // clazz.oldIconUrl.
            if (Validator.isEmpty(clazz.oldIconUrl)) {
                Resource icon = ResourceManager.getInstance().queryForId(clazz.getIconId());
                if (icon != null) {
                    clazz.oldIconUrl = icon.getPhoto120x120();
                }
            }
            ImageUtil.loadToImageView(clazz.oldIconUrl, clazz_icon);

            // The request carries the entity type clazz and the class code as id; the reply is
            // delivered to generateQR.
            getHelper(EVENT_GENERATE_QR, QRCodeHelper.class).generateQRCode(new QRCode().setEntityType("clazz").setEntityId(clazz.getCode()));
        }

    }

    /**
     * 生成二维码
     */
    @OnEvent(EVENT_GENERATE_QR)
    private void generateQR(DataMap dataMap) {
        try {
            // The reply's qrcode value is encoded with a size argument of 360; any exception is
            // only printed, leaving the QR view without an image.
            Bitmap bitmap = EncodingHandler.createQRCode(dataMap.get(KEY_QRCODE).toString(), 360);
            qr_code.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 截屏
     *
     * @param view 需要截屏的view
     */
    private void screenShots(View view) {
        // Images go in an image folder under the app's SD-card data path, created if needed; the
        // millisecond timestamp name gives each save its own file.
        String mPath = CommonApplication.getSdCardAppDataPath() + File.separator + "image";

        IOUtil.makedirs(mPath);
        File imageFile = new File(mPath + File.separator + System.currentTimeMillis() + ".jpg");

        // The view is drawn into a bitmap of its current size, so only the laid-out content layout
        // is saved, not the whole screen.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        OutputStream fout = null;
        try {
            fout = new FileOutputStream(imageFile);
            // A false return from compress becomes an IOException so it takes the same failure
            // path: a toast and an early return, with the stream still closed in finally.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout)) {
                throw new IOException("compress failed");
            }
            fout.flush();
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtil.showToast("二维码保存失败");
            return;
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Shown only when the write above succeeded.
        DialogUtil.showToast("二维码已保存");

        // The scan broadcast asks the media scanner to index the new JPEG so gallery apps can list
        // it.
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + imageFile.getAbsolutePath())));
    }
}
