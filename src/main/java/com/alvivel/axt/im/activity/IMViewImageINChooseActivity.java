/*
 * Full-screen preview shown while picking images: it pages through the gallery items passed in the
 * launching intent, lets the user select the current item, toggle original-size sending, and send.
 * onCreate reads the gallery list, the selected list and the video count from the extras before it
 * calls the superclass onCreate, so the list-backed overrides (setImagePaths, getPath, loadImage)
 * already have data if the superclass calls them while building its pages. Send publishes
 * selectedPicList through ImageResultProvider and finishes with FINISH_RESULT. Back instead
 * returns RESULT_OK with both lists, carrying any changed selection and original-size flags, so
 * the caller can restore its state.
 */
package com.alvivel.axt.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.OnClick;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.im.ImageResultProvider;
import com.alvivel.axt.lib.image.CustomGallery;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.ImageUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片时的大图预览，可在此选择图片、切换原图并发送。
 */
public class IMViewImageINChooseActivity extends ImageViewActivity {
    /**
     * 点击发送后返回的结果码
     */
    public static int FINISH_RESULT = 11;
    /**
     * Extra key for the full list of items to page through; processBeforeFinish sends the list
     * back under the same key.
     */
    public static final String KEY_CUSTOM_GALLERY = "KEY_CUSTOM_GALLERY";

    /**
     * Extra key for the items already selected; also read in on entry and returned under the same
     * key.
     */
    public static final String KEY_SELECTED_PIC = "KEY_SELECTED_PIC";
    public static final String KEY_CHOSEN_PIC_NUMBER = "KEY_CHOSEN_PIC_NUMBER";

    /**
     * Extra key for the number of chosen videos; getInt yields 0 when it is absent.
     */
    public static final String KEY_CHOSEN_VIDEO_NUMBER = "KEY_CHOSEN_VIDEO_NUMBER";

    public static final String KEY_IS_PREVIEW = "KEY_IS_PREVIEW";

    /**
     * Items shown by the pager, indexed by mCurrentPosition in getItem and changeDisByChangePic.
     */
    protected List<CustomGallery> customGalleryList;

    /**
     * Selected items; send hands exactly this list to ImageResultProvider, and its size is the
     * number shown in chosenPicNum.
     */
    protected List<CustomGallery> selectedPicList;
    protected int selectVideoCount = 0;

    protected List<CustomGallery> displayList = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // getExtras and the selected list are dereferenced without checks, so the caller must
        // always supply both extras.
        Bundle extras = getIntent().getExtras();
        customGalleryList = (List<CustomGallery>) extras.getSerializable(KEY_CUSTOM_GALLERY);
        selectedPicList = (List<CustomGallery>) extras.getSerializable(KEY_SELECTED_PIC);
        selectVideoCount = extras.getInt(KEY_CHOSEN_VIDEO_NUMBER);

        displayList.addAll(selectedPicList);

        super.onCreate(savedInstanceState);

        // Shows the top and bottom bars and hides the press-intercept layer, giving the selection
        // controls rather than a plain viewer.
        ViewUtil.setVisible(topLayout);
        ViewUtil.setVisible(bottomLayout);
        ViewUtil.setGone(interceptPressLayout);

        picSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps on send within 2000 ms are guarded against, so the result is
                // published and the activity finished once.
                preventViewMultipleClick(view, 2000);
                ImageResultProvider.setImageResult(selectedPicList);
                setResult(FINISH_RESULT);
                justFinish();
            }
        });
        // Send starts disabled; setCheckByChange runs setPicWillBeSent for the first item and
        // enables it only when the selection is non-empty.
        picSend.setClickable(false);
        setCheckByChange();
    }

    @OnClick(R.id.back)
    public void backToChoose() {
        processBeforeFinish();
    }


    @Override
    protected void processBeforeFinish() {
        // Both lists go back with RESULT_OK under the keys they arrived with; the casts rely on
        // the lists being Serializable, as they were when read from the extras.
        super.processBeforeFinish();
        Intent data = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CUSTOM_GALLERY, (Serializable) customGalleryList);
        bundle.putSerializable(KEY_SELECTED_PIC, (Serializable) selectedPicList);
        data.putExtras(bundle);

        setResult(RESULT_OK, data);
        justFinish();
    }

    @Override
    protected void setImagePaths() {
        setImagePaths(customGalleryList);
    }

    protected void setImagePaths(List<CustomGallery> galleryList) {
        // A null or empty list adds no paths; otherwise one path per item, in list order, so page
        // index and list index match.
        if (CollectionUtils.isNotEmpty(galleryList)) {
            for (CustomGallery customGallery : galleryList) {
                imagePaths.add(customGallery.getSdcardPath());
            }
        }
    }

    protected CustomGallery getItem() {
        // Throws if mCurrentPosition lies outside customGalleryList.
        return customGalleryList.get(mCurrentPosition);
    }

    @Override
    protected void setCheckByChange() {
        // The item is captured once here, so both listeners act on it until setCheckByChange runs
        // again and replaces them.
        final CustomGallery item = getItem();
        changeDisByChangePic(item);
        picOriginalCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning original on also selects the item if it is not yet checked, by replaying
                // the touch sequence: down animates the box and up applies the choose limit.
                if (isChecked) {
                    setOriginalPic();
                    // The label shows the file length formatted by AxtUtil.getFileSpaceStr; a
                    // missing file has length 0.
                    picOriginalText.setText(String.format(getString(R.string.origin_pic_x), AxtUtil.getFileSpaceStr(new File(item.getSdcardPath()).length())));
                    if (!selectImg.isCheck()) {
                        doAfterActionDown();
                        doAfterActionUp(item);
                    }
                } else {
                    setNotOriginalPic();
                    picOriginalText.setText(R.string.origin_pic);
                }
            }
        });

        selectImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // An invalid image shows an error toast and returns false, so neither down nor up
                // is handled for it.
                if (!ImageUtil.isValidImageFile(item.getSdcardPath())) {
                    AxtDialogUtil.showErrorToastWithImage(getResources().getString(R.string.image_error_tip));
                    return false;
                }
                // Returning true for DOWN is what lets the view receive the later UP; other
                // actions such as MOVE fall through to false.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        doAfterActionUp(item);
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        doAfterActionDown();
                        return true;
                }
                return false;
            }
        });
    }

    private void doAfterActionDown() {
        // Only an unchecked box is animated toward the checked end value; a checked one is left
        // for the up handler to decide.
        if (!selectImg.isCheck()) {
            selectImg.setEndValue(1);
        }
    }

    private void doAfterActionUp(CustomGallery gallery) {
        // controlDisByChooseLimit decides the selection against selectedPicList; for non-video
        // items the count and send button are refreshed afterwards.
        selectImg.controlDisByChooseLimit(gallery, selectedPicList);
        if (!gallery.isMp4()) {
            setPicWillBeSent();
        }
    }

    private void setOriginalPic() {
        // The flag is written onto every item of both lists, so original size applies to the whole
        // batch, not only the current image.
        for (CustomGallery customGallery : customGalleryList) {
            customGallery.setOriginPic(true);
        }
        for (CustomGallery customGallery : selectedPicList) {
            customGallery.setOriginPic(true);
        }
    }

    private void setNotOriginalPic() {
        for (CustomGallery customGallery : customGalleryList) {
            customGallery.setOriginPic(false);
        }
        for (CustomGallery customGallery : selectedPicList) {
            customGallery.setOriginPic(false);
        }
    }

    /**
     * 当进入该界面，根据 原图选择 决定原图界面部分
     *
     * @param gallery
     */
    private void setDisOfIsOrigin(CustomGallery gallery) {
        if (gallery.isOriginPic()) {
            picOriginalCheck.setChecked(true);
            picOriginalText.setText(String.format(getString(R.string.origin_pic_x), AxtUtil.getFileSpaceStr(new File(gallery.getSdcardPath()).length())));
        } else {
            picOriginalCheck.setChecked(false);
            picOriginalText.setText(R.string.origin_pic);
        }
    }

    /**
     * 根据目标图片是否被选择来处理界面
     *
     * @param gallery
     */
    private void changeDisByChangePic(CustomGallery gallery) {
        // The item's selected flag drives both the check visuals and the check state.
        if (gallery.isSeleted()) {
            selectImg.setChecked();
            selectImg.setCheck(true);
        } else {
            selectImg.setCheck(false);
            selectImg.setUnCheck();
        }
        // Video items hide the original toggle, select box and count and grey out send. Because
        // setPicWillBeSent runs last, a video page with 2 selected items still shows the count "2"
        // and a themed, clickable send.
        if (customGalleryList.get(mCurrentPosition).isMp4()) {
            ViewUtil.setInVisible(picOriginalLayout);
            ViewUtil.setInVisible(selectImg);
            ViewUtil.setInVisible(chosenPicNum);
            picSend.setTextColor(getResources().getColor(R.color.text_gray_8e));
        } else {
            ViewUtil.setVisible(picOriginalLayout);
            ViewUtil.setVisible(selectImg);
            ViewUtil.setVisible(chosenPicNum);
            picSend.setTextColor(getResources().getColor(R.color.teacher_theme_color));
        }
        setDisOfIsOrigin(gallery);
        setPicWillBeSent();
    }

    private void setPicWillBeSent() {
        // For example, 3 selected items show "3" and enable send; an empty or null list hides the
        // count, greys send and makes it unclickable.
        if (CollectionUtils.isNotEmpty(selectedPicList)) {
            ViewUtil.setVisible(chosenPicNum);
            chosenPicNum.setText(String.valueOf(selectedPicList.size()));
            setSendTextColor();
            picSend.setClickable(true);
        } else {
            ViewUtil.setGone(chosenPicNum);
            picSend.setTextColor(getResources().getColor(R.color.text_gray_8e));
            picSend.setClickable(false);
        }
    }

    private void setSendTextColor() {
        // Teacher clients color send with the teacher theme, all others with the parent theme.
        if (AxtApplication.isTeacherClient()) {
            picSend.setTextColor(getResources().getColor(R.color.teacher_theme_color));
        } else {
            picSend.setTextColor(getResources().getColor(R.color.parent_theme_color));
        }
    }

    @Override
    protected void clickPicEvent() {
        // DO NOTHING
    }

    protected CustomGallery getLoadImageItem(int position) {
        return customGalleryList.get(position);
    }

    @Override
    public void loadImage(int position, String path, ImageView imageView, ImageView videoView) {
        CustomGallery gallery = getLoadImageItem(position);
        String videoPath = gallery.getSdcardPath();
        // Videos get a 60 by 60 thumbnail from the local path with the video marker visible;
        // images go to the superclass with the item's own path.
        if (gallery.isMp4()) {
            ViewUtil.setVisible(videoView);
            ImageUtil.loadVideoByLocalPath(videoPath, imageView, 60, 60);
        } else {
            ViewUtil.setGone(videoView);
            super.loadImage(position, getPath(position), imageView, videoView);
        }
    }

    @Override
    public String getPath(int position) {
        // Reads customGalleryList directly; it matches imagePaths index by index because
        // setImagePaths filled imagePaths from it in order.
        return getLoadImageItem(position).getSdcardPath();
    }
}
