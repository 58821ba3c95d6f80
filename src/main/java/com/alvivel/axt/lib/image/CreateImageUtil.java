/*
 * Shows a list dialog of image sources and, depending on the row picked, starts
 * ImageControllerActivity with request code 1001. The Bundle it passes describes cropping,
 * multi-select, operation type and target. Row 0 goes straight to the picker. Row 1 first goes
 * through JumpUtil.checkCameraBeforeJump and builds its Bundle only inside that callback. The
 * shorter overloads fill in a default title from resources, no extra data and USELESS_FLAG as the
 * chosen count.
 */
package com.alvivel.axt.lib.image;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.assist.JumpUtil;

/**
 * 创建图片工具类
 */
public class CreateImageUtil {
    /**
     * Sentinel chosen count meaning none was given. Only values other than -1 are written as
     * KEY_CHOSEN_PIC_NUM.
     */
    public static final int USELESS_FLAG = -1;

    /**
     * 弹出图片选择对话框(拍照或者从图库中选择)
     *
     * @param isCorp        -是否裁剪
     * @param isMultiSelect -是否多选
     * @param target        -传给图片选择页面的target
     */
    public static void showImagePicterDialog(Activity activity, boolean isCorp, boolean isMultiSelect, String target) {
        // The default title is the update_avatar string resource.
        String openImageTitle = activity.getResources().getString(R.string.update_avatar);
        showImagePicterDialog(openImageTitle, activity, isCorp, isMultiSelect, target);
    }

    public static void showImagePicterDialog(String openImageTitle, Activity activity, boolean isCorp, boolean isMultiSelect, String target) {
        // Passes no extra data and USELESS_FLAG, so KEY_CHOSEN_PIC_NUM is never sent from this
        // path.
        showImagePicterDialog(openImageTitle, activity, isCorp, isMultiSelect, null, target, USELESS_FLAG);
    }

    /**
     * 弹出图片选择对话框(拍照或者从图库中选择)
     *
     * @param isCorp        -是否裁剪
     * @param isMultiSelect -是否多选
     * @param extraData     额外数据
     * @param target        -传给图片选择页面的target
     */
    public static void showImagePicterDialog(String openImageTitle, final Activity activiy, final boolean isCorp, final boolean isMultiSelect,
                                             Bundle extraData, final String target, final int chosenPicNum) {
        // The click index is a position in the image_picter string array, so the array's order
        // must match cases 0 and 1. Any other index does nothing.
        String[] imagePickers = activiy.getResources().getStringArray(R.array.image_picter);
        DialogUtil.showListDialog(activiy, openImageTitle, imagePickers, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {// 选取本地图片
                        Bundle bundle = new Bundle();
                        // extraData is used only when it contains KEY_MULTI_SELECT_LIMIT. In that
                        // case the caller's own Bundle is reused, so the puts below write into it.
                        // Otherwise its contents are dropped.
                        if (extraData != null) {
                            if (extraData.containsKey("KEY_MULTI_SELECT_LIMIT")) {//按照extraData中的数量设置
                                bundle = extraData;
                            }
                        }
                        bundle.putBoolean("KEY_IS_CORP", isCorp);
                        bundle.putBoolean("KEY_IS_MULTI_SELECT", isMultiSelect);
                        bundle.putInt("KEY_OPERATION_TYPE", 0);
                        // For example, a chosenPicNum of 3 is sent, while the default -1 leaves
                        // the key absent.
                        if (chosenPicNum != USELESS_FLAG) {//只要不是-1就有效
                            bundle.putInt("KEY_CHOSEN_PIC_NUM", chosenPicNum);
                        }
                        bundle.putString("KEY_TARGET", target);

                        // Both branches use request code 1001 and the same keys apart from
                        // KEY_OPERATION_TYPE, so a result handler can tell them apart only by that
                        // value.
                        ActivityUtil.jump(activiy, ImageControllerActivity.class, 1001, bundle);
                        break;
                    }
                    case 1: {// 拍照
                        // The camera branch never receives extraData or chosenPicNum, so its
                        // Bundle carries only the four keys set below.
                        JumpUtil.checkCameraBeforeJump(activiy, new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("KEY_IS_CORP", isCorp);
                                bundle.putBoolean("KEY_IS_MULTI_SELECT", isMultiSelect);
                                bundle.putInt("KEY_OPERATION_TYPE", 1);
                                bundle.putString("KEY_TARGET", target);
                                ActivityUtil.jump(activiy, ImageControllerActivity.class, 1001, bundle);
                            }
                        });
                        break;
                    }
                }
            }
        });
    }
}
