/*
 * Runs one image acquisition for a caller and returns the result as an ImageResult extra. The
 * launching intent selects, in onCreate, a single gallery pick, a multi-pick through
 * ImageAlbumListActivity, or a camera capture. Each path goes through startActivityForResult and
 * lands in onActivityResult. There, files are scaled into new UUID-named JPEG paths under the
 * image save directory, optionally routed through UCrop when KEY_IS_CORP is set, and returned with
 * statusCode 1 before the activity finishes. mTempFilePath carries state across these steps and
 * across recreation, serving as the camera output file and the crop destination.
 */
package com.alvivel.axt.lib.image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtImageUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class ImageControllerActivity extends Activity {

    private static final String BUNDLE_TEMP_FILE_PATH = "temp_file_path";

    private static final int CATEGORY_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int MULTIPLE_PICK_REQUEST_CODE = 3;
    public static final String KEY_MULTI_SELECT_LIMIT = "KEY_MULTI_SELECT_LIMIT";
    public static final String KEY_CHOSEN_PIC_NUM = "KEY_CHOSEN_PIC_NUM";
    public static final String KEY_IS_CORP = "KEY_IS_CORP";
    public static final String KEY_TARGET = "KEY_TARGET";
    public static final String KEY_IS_CHAT = "KEY_IS_CHAT";
    public static final String KEY_IS_MULTI_SELECT = "KEY_IS_MULTI_SELECT";
    public static final String KEY_OPERATION_TYPE = "KEY_OPERATION_TYPE";
    /**
     * Reused for every success path; data, target and statusCode are overwritten just before
     * setResult.
     */
    private final ImageResult response = new ImageResult();
    /**
     * Saved in onSaveInstanceState and restored in onCreate; a non-empty value there means a
     * request is already outstanding.
     */
    private String mTempFilePath; // 保存系统返回的数据
    public static final int fromGallary = 0;
    public static final int fromCamera = 1;
    private Camera camera = null;
    private boolean isCorp;
    private String target;

    /**
     * Replaced wholesale in the multi-pick case and cleared before the cropped output is added.
     */
    private List<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCorp = getIntent().getBooleanExtra(KEY_IS_CORP, false);
        target = getIntent().getStringExtra(KEY_TARGET);
        boolean isMultiSelect = getIntent().getBooleanExtra(KEY_IS_MULTI_SELECT, false);
        // Defaults to a gallery pick when no operation type is given; any value other than
        // fromGallary or fromCamera launches nothing.
        int i = getIntent().getIntExtra(KEY_OPERATION_TYPE, fromGallary);
        if (savedInstanceState != null) {
            mTempFilePath = savedInstanceState.getString(BUNDLE_TEMP_FILE_PATH);
        }
        // A request is launched only when no path was restored. After recreation while the picker
        // or camera is open, the saved path is non-empty and a second request is not started. Both
        // gallery paths set mTempFilePath to a non-empty directory path, which is what makes this
        // check skip them.
        if (StringUtils.isEmpty(mTempFilePath)) {
            if (i == fromGallary && !isMultiSelect)
                doPickPhotoFromGallery();
            else if (i == fromGallary && isMultiSelect)
                doPickMultiplePhotosFromGallery();
            else if (i == fromCamera)
                doTakePhoto();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_TEMP_FILE_PATH, mTempFilePath);
    }

    /**
     * 拍照获取图片
     */
    private void doTakePhoto() {
        // The camera is opened only to check that it is usable and is released right away, since
        // the capture app must open it itself. On failure, getCameraInstance has already finished
        // the activity.
        if (getCameraInstance() != null) {
            camera.release();
            Intent getImageByCamera = new Intent();
            getImageByCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            getImageByCamera.addCategory(Intent.CATEGORY_DEFAULT);
            // If the save directory cannot be created, no EXTRA_OUTPUT is set and mTempFilePath is
            // left as it was, but the capture intent is still started.
            if (IOUtil.makedirs(AxtUtil.getSaveFilePath("image"))) {
                mTempFilePath = AxtUtil.getSaveFilePath("image")
                        + File.separator + UUID.randomUUID().toString() + ".jpeg";
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(mTempFilePath)));
            }

            startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Returns null after showing a toast and finishing when Camera.open throws or returns null.
     */
    private Camera getCameraInstance() {
        try {
            camera = Camera.open();
            if (camera == null) {
                DialogUtil.showToast(getString(R.string.camera_can_not_use));
                finish();
            }
        } catch (Exception e) {
            LogUtil.log("error", e.toString());
            DialogUtil.showToast(getString(R.string.camera_can_not_use));
            finish();
        }
        return camera;
    }

    /**
     * 打开系统相册选取图片
     */
    public void doPickPhotoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType("image/*");

        mTempFilePath = CommonApplication.getSdCardAppDataPath()
                + File.separator;
        // Without an app that handles ACTION_PICK for images, an error toast is shown and the
        // activity finishes, instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, CATEGORY_REQUEST_CODE);
        } else {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.can_not_open_photo));
            finish();
        }
    }

    /**
     * 自定义相册选取图片
     */
    public void doPickMultiplePhotosFromGallery() {
        Bundle bundle = new Bundle();

        mTempFilePath = CommonApplication.getSdCardAppDataPath()
                + File.separator;

        //设置多图片选择的limit
        bundle.putInt(KEY_MULTI_SELECT_LIMIT, 9);
        bundle.putBoolean(KEY_IS_CHAT, getIntent().getBooleanExtra(KEY_IS_CHAT, false));
        // A KEY_CHOSEN_PIC_NUM missing from the launching extras reads as 0.
        bundle.putInt(KEY_CHOSEN_PIC_NUM, getIntent().getExtras().getInt(KEY_CHOSEN_PIC_NUM));
        //进入多图片选择界面
        ActivityUtil.jump(this, ImageAlbumListActivity.class, MULTIPLE_PICK_REQUEST_CODE, bundle);
    }


    /**
     * 拍照或者选择图片之后返回的数据
     *
     * @param requestCode 标记
     * @param resultCode  状态 RESULT_OK为成功
     * @param data        如果是从相册选择的图片，data.getData()为被选中图片的路径 如果是拍照的图片，data
     *                    为Null 图片保存在mTempFilePath
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case CATEGORY_REQUEST_CODE:
                    // 从系统相册选择图片
                    if (data != null) {
                        Uri uri = data.getData();
                        // The content resolver's DATA column is tried first. If it yields an empty
                        // path, the URI's own path is used, and if that is empty too the pick is
                        // rejected.
                        String fileName = getImagePath(uri);
                        if (Validator.isEmpty(fileName)) {
                            fileName = uri.getPath();
                            if (Validator.isEmpty(fileName)) {
                                AxtDialogUtil.showErrorToastWithImage(getString(R.string.image_view_file_illegal));
                                finish();
                                break;
                            }
                        }
                        if (!ImageUtil.isValidImageFile(fileName)) {
                            imageErrorTip();
                            break;
                        }
                        // A fresh target is allocated before cropping, so UCrop writes its output
                        // there rather than into the directory path stored at launch.
                        IOUtil.makedirs(AxtUtil.getSaveFilePath("image"));
                        mTempFilePath = AxtUtil.getSaveFilePath("image")
                                + File.separator + UUID.randomUUID().toString()
                                + ".jpeg";

                        if (isCorp) {
                            startPhotoZoom(Uri.fromFile(new File(fileName)));
                        } else {
                            // Without cropping, the chosen image goes through
                            // genPictureFromLargePicture into a second new path, and only that
                            // copy is returned.
                            IOUtil.makedirs(AxtUtil.getSaveFilePath("image"));
                            String imagePath = AxtUtil.getSaveFilePath("image")
                                    + File.separator + UUID.randomUUID().toString() + ".jpeg";
                            ImageUtil.genPictureFromLargePicture(fileName, imagePath);
                            imagePaths.add(imagePath);
                            response.data = imagePaths;
                            response.target = target;
                            response.statusCode = 1;
                            setResult(response);
                            finish();
                        }
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    // The captured file at mTempFilePath is the source. largeFileName is where the
                    // processed copy is written, and that copy is what gets returned or cropped.
                    String largeFileName = AxtImageUtil.getTempFilePath();

                    // 拍照获取图片
                    if (Validator.isEmpty(largeFileName)
                            || Validator.isEmpty(mTempFilePath)) {
                        AxtDialogUtil.showErrorToastWithImage(getString(R.string.file_not_exit));
                        finish();
                        break;
                    }
                    File temp = new File(mTempFilePath);
                    // If the capture file is missing, an error is shown and the activity finishes.
                    if (temp.exists()) {
                        if (!ImageUtil.isValidImageFile(mTempFilePath)) {
                            imageErrorTip();
                            break;
                        }
                        ImageUtil.genPictureFromLargePicture(mTempFilePath,
                                largeFileName);
                        File old = new File(largeFileName);
                        // When cropping, UCrop's destination is mTempFilePath, so the crop output
                        // replaces the original capture file.
                        if (isCorp) {
                            startPhotoZoom(Uri.fromFile(new File(largeFileName)));
                        } else {
                            imagePaths.add(largeFileName);
                            response.data = imagePaths;
                            response.target = target;
                            response.statusCode = 1;
                            setResult(response);
                            finish();
                        }
                        // Runs on both branches and asks the media scanner to index the processed
                        // copy.
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + old.getAbsolutePath())));
                    } else {
                        AxtDialogUtil.showErrorToastWithImage(getString(R.string.file_not_exit));
                        finish();
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    if (data != null) {
                        // Cleared so the cropped output is the only path returned.
                        imagePaths.clear();
                        imagePaths.add(UCrop.getOutput(data).getPath());
                        response.data = imagePaths;
                        response.target = target;
                        response.statusCode = 1;
                        setResult(response);
                        finish();
                    }
                    break;
                case MULTIPLE_PICK_REQUEST_CODE:
                    // Selected paths arrive under RETURNPATHS. Each valid file is scaled into a
                    // new UUID path, and invalid ones are dropped without a message, so the result
                    // can hold fewer paths than were selected, possibly none. When the key is
                    // absent, nothing is set and the activity stays open.
                    Bundle bundle = data.getExtras();
                    if (bundle.containsKey("RETURNPATHS")) {
                        imagePaths = bundle.getStringArrayList("RETURNPATHS");
                        List<String> smallImagePaths = new ArrayList<>();
                        for (String imagePath : imagePaths) {
                            IOUtil.makedirs(AxtUtil.getSaveFilePath("image"));
                            String newImagePath = AxtUtil.getSaveFilePath("image")
                                    + File.separator + UUID.randomUUID().toString() + ".jpeg";
                            if (ImageUtil.isValidImageFile(imagePath)) {
                                ImageUtil.genPictureFromLargePicture(imagePath, newImagePath);
                                smallImagePaths.add(newImagePath);
                            }
                        }
                        response.data = smallImagePaths;
                        response.target = target;
                        response.statusCode = 1;
                        setResult(response);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Any non-OK result, including a cancelled crop, finishes without calling setResult,
            // so the caller receives RESULT_CANCELED.
            finish();
        }

    }

    /**
     * Wraps the result under the key_image_result extra and reports RESULT_OK.
     */
    public void setResult(ImageResult response) {
        Intent intent = new Intent();
        intent.putExtra("key_image_result", response);
        setResult(Activity.RESULT_OK, intent);
    }


    /**
     * Callers break out of the switch right after this, so no result is set before finishing.
     */
    private void imageErrorTip() {
        AxtDialogUtil.showErrorToastWithImage(getString(R.string.image_error_tip));
        finish();
    }

    /**
     * 获取系统相册中图片的路径
     *
     * @param uri 图片的uri
     * @return imagePath
     */
    public String getImagePath(Uri uri) {
        // Returns an empty string when the provider returns no cursor or no rows.
        // getColumnIndexOrThrow throws if the DATA column is absent, and the finally block closes
        // the cursor on every exit.
        String imagePath = "";
        Cursor cursor = null;
        try {
            String[] filePathColumn = {MediaStore.MediaColumns.DATA};
            cursor = getContentResolver().query(uri, filePathColumn, null,
                    null, null);
            if (cursor != null && cursor.getCount() > 0) {
                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();
                if (cursor.getColumnCount() != 0) {
                    imagePath = cursor.getString(columnIndex);
                }
            }
            return imagePath;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    public void startPhotoZoom(Uri uri) {
        if (uri == null) {
            LogUtil.i("The uri is not exist.");
            return;
        }
        Uri uri2 = uri;
        // On API 24 and later, a file URI handed to another component raises
        // FileUriExposedException, so the source is wrapped as a content URI through FileProvider.
        // The destination stays a file URI.
        if (Build.VERSION.SDK_INT >Build.VERSION_CODES.M) {
            uri2 = FileProvider.getUriForFile(this,"com.alvivel.axt.parent.provider", new File(uri.getPath()));
        }

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(this, R.color.alo7_blue));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.alo7_blue));
        // Equal ratio values give a square crop, and the result comes back to onActivityResult
        // under UCrop.REQUEST_CROP.
        UCrop.of(uri2, Uri.fromFile(new File(mTempFilePath)))
                .withAspectRatio(16, 16)
                .withOptions(options)
                .start(this);
    }
    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        finish();
        super.onBackPressed();
    }
}
