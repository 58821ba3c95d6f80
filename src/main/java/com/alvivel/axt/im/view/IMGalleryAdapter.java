/*
 * Shows local gallery items as a grid of thumbnails: videos get a duration label, and images get
 * an animated selection button. getView fills a recycled cell for each item. A touch on the
 * selection button first checks that the image file is valid and then runs the press and release
 * handling in clickCheckButton, which applies the choice limit to selectedPicList and reports the
 * new selection through DisplayCount. A click on the cell opens a preview screen from the
 * IMImageChooseActivity context, passing the full data list, the current selection and
 * selectVideoCount.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.im.activity.IMImageChooseActivity;
import com.alvivel.axt.im.activity.IMVideoViewActivity;
import com.alvivel.axt.im.activity.IMViewImageINChooseActivity;
import com.alvivel.axt.lib.image.CustomGallery;
import com.alvivel.axt.lib.image.GalleryAdapter;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.ImageUtil;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class IMGalleryAdapter extends GalleryAdapter {

    /**
     * Notified after each release on an image's selection button, with the current
     * selectedPicList.
     */
    DisplayCount displayCount;

    Context context;

    /**
     * Sent to the image preview as KEY_CHOSEN_VIDEO_NUMBER. It starts at 0 and is not changed in
     * this adapter.
     */
    protected int selectVideoCount = 0;

    public IMGalleryAdapter(Context c, DisplayCount displayCount) {
        super(c);
        this.context = c;
        this.displayCount = displayCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder ;
        // Cells are reused. Every branch below must reset visibility and listeners, or a recycled
        // cell keeps state from its previous item.
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.im_gallery_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CustomGallery item = getItem(position);
        // Video cells hide the selection button and show the duration. Image cells do the reverse
        // and restore the selected state from the item.
        if (item.isMp4()){
            ViewUtil.setVisible(viewHolder.videoDuration);
            ViewUtil.setGone(viewHolder.imgQueueMultiSelected);
            ImageUtil.loadVideoByLocalPath(item.getSdcardPath(),viewHolder.imgQueue);
            // The duration is read from the file each time the cell is bound and formatted as
            // minutes and seconds.
            viewHolder.videoDuration.setText(AxtDateTimeUtils.setMillisecondToMiniteSecond(
                    AudioUtil.getInstance().getDuration(item.getSdcardPath())));
        }else{
            ViewUtil.setGone(viewHolder.videoDuration);
            ViewUtil.setVisible(viewHolder.imgQueueMultiSelected);
            ImageUtil.loadToImageViewAndFit(new File(item.getSdcardPath()), viewHolder.imgQueue);
            viewHolder.imgQueueMultiSelected.setSelected(item.isSeleted());
            viewHolder.imgQueueMultiSelected.setCheckStatus(item.isSeleted());
            viewHolder.imgQueueMultiSelected.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // When the file fails validation, the touch is consumed and an error toast is
                    // shown, so clickCheckButton never runs and the selection cannot change.
                    return isImageExistable(item) || clickCheckButton(viewHolder.imgQueueMultiSelected, event, item);
                }
            });
        }
        // Both branches start the preview with request code 11. The context must be an
        // IMImageChooseActivity, or the cast throws.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isMp4()){
                    Bundle bd = new Bundle();
                    bd.putString("VIDEO_PATH", item.getSdcardPath());
                    bd.putBoolean("IS_PLAY", false);
                    ActivityUtil.jump((IMImageChooseActivity)context, IMVideoViewActivity.class,11, bd);
                }else{
                    Bundle bd = new Bundle();
                    // Images are previewed with the whole item list and the current selection, so
                    // the preview can page from position and keep the choice in step.
                    bd.putSerializable("KEY_CUSTOM_GALLERY", data);
                    bd.putSerializable("KEY_SELECTED_PIC", (Serializable)selectedPicList);
                    bd.putInt("KEY_CUURENT_POSITION", position);
                    bd.putInt("KEY_CHOSEN_VIDEO_NUMBER", selectVideoCount);
                    ActivityUtil.jump((IMImageChooseActivity)context, IMViewImageINChooseActivity.class, 11, bd);
                }
            }
        });
        return convertView;
    }

    /**
     * Returns true when the file at the item's path fails ImageUtil's validation, so the caller
     * treats true as "stop here".
     */
    private boolean isImageExistable(CustomGallery item) {
        if (ImageUtil.isValidImageFile(item.getSdcardPath())) {
            return false;
        }
        else {
            AxtDialogUtil.showErrorToastWithImage(context.getString(R.string.image_error_tip));
            return true;
        }
    }

    /**
     * Press starts the check animation toward 1 when the button is not yet checked. Release
     * applies the selection limit to selectedPicList and then reports the count. Other actions
     * return false and are left unhandled.
     */
    private boolean clickCheckButton(ImageButtonWithAnim selecteImage, MotionEvent event, CustomGallery item) {
        boolean isReturn = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isReturn = true;
                if (!selecteImage.isCheck()) {
                    selecteImage.setEndValue(1);
                }
            }break;
            case MotionEvent.ACTION_UP: {
                isReturn = true;
                selecteImage.controlDisByChooseLimit(item, selectedPicList);
                if(!item.isMp4()){
                    displayCount.countDis(selectedPicList);
                }
            }break;
            default: {}
        }
        return isReturn;
    }

    /**
     * Binds the three cell views once per inflated layout and is stored in the view tag.
     */
    static class ViewHolder {
        @BindView(R.id.imgQueue)
        ImageView imgQueue ;
        @BindView(R.id.imgQueueMultiSelected)
        ImageButtonWithAnim imgQueueMultiSelected ;
        @BindView(R.id.video_duration)
        TextView videoDuration ;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Forced visible here. getView hides it again for video items.
            imgQueueMultiSelected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets the owner update its selected-count display from the list passed in.
     */
    public interface DisplayCount{
        public void countDis(List<CustomGallery> selectedList);
    }
}
