/*
 * Base for screens that start picture creation and need its result. It unpacks the returned
 * ImageResult into a Create_image_response and passes that to onPictureResult.
 */
package com.alvivel.axt.activity;

import android.content.Intent;

import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.lib.image.ImageResult;

public abstract class CreatePictureActivity extends MainFrameActivity {
    public static final int REQUEST_CODE_CREATE_PICTURE = 1001;
    public static final String KEY_IMAGE_RESULT = "key_image_result";

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK result for request code 1001 that has a data intent; cancelled or
        // other requests pass through untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CREATE_PICTURE && data != null) {
            Create_image_response createImageResponse = new Create_image_response();
            ImageResult imageResult = (ImageResult) data.getSerializableExtra(KEY_IMAGE_RESULT);
            createImageResponse.target = imageResult.target;
            createImageResponse.data = imageResult.data;
            createImageResponse.statusCode = imageResult.statusCode;
            onPictureResult(createImageResponse);
        }
    }

    /**
     * Does nothing by default; subclasses override it to use the response.
     */
    protected void onPictureResult(Create_image_response createImageResponse) {

    }

}
