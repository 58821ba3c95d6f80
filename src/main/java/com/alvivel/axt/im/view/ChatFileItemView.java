/*
 * A square grid cell for one chat file, inflated from chat_file_item_view into itself and bound to
 * its child views by ButterKnife. Holders toggle the type icon, size-or-time text, preview image
 * and selection checkbox through the show and hide pairs, which go through ViewUtil, and fill them
 * through the setters.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.ImageUtil;

import java.io.File;

public class ChatFileItemView extends FrameLayout {

    @BindView(R.id.file_type_icon)
    ImageView fileTypeIcon;

    @BindView(R.id.file_image)
    ImageView fileImage;

    @BindView(R.id.file_size_or_time)
    TextView fileSizeOrTime;

    @BindView(R.id.file_name)
    TextView fileName;

    @BindView(R.id.file_selected)
    CheckBox fileSelectedCheckBox;

    public ChatFileItemView(Context context) {
        this(context, null);
    }

    public ChatFileItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatFileItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout under this frame, and bind must follow
        // so the annotated fields point at the inflated views.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chat_file_item_view, this, true);
        ButterKnife.bind(this);
    }

    // Square item: the height follows the measured width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // Both specs become EXACTLY the measured width before the superclass measures the
        // children, so a 270-pixel column yields a 270 by 270 cell whatever height was offered.
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void showCheckBox() {
        ViewUtil.setVisible(fileSelectedCheckBox);
    }

    public void hideCheckBox() {
        ViewUtil.setGone(fileSelectedCheckBox);
    }

    public void showTypeIcon() {
        ViewUtil.setVisible(fileTypeIcon);
    }

    public void hideTypeIcon() {
        ViewUtil.setGone(fileTypeIcon);
    }

    public void showSizeOrTime() {
        ViewUtil.setVisible(fileSizeOrTime);
    }

    public void hideSizeOrTime() {
        ViewUtil.setGone(fileSizeOrTime);

    }

    public void showFileImage() {
        ViewUtil.setVisible(fileImage);
    }

    public void hideFileImage() {
        ViewUtil.setGone(fileImage);
    }

    public void setSizeOrTime(String text) {
        fileSizeOrTime.setText(text);
    }

    public void setTypeIcon(int res) {
        fileTypeIcon.setImageResource(res);
    }

    /**
     * The overloads load a remote url or a local File; setFileImageByLocalPath goes through the
     * video loader with a local path.
     */
    public void setFileImage(String url) {
        ImageUtil.loadToImageView(url, fileImage);
    }

    public void setFileImageByLocalPath(String url) {
        ImageUtil.loadVideoByLocalPath(url, fileImage);
    }

    public void setFileImage(File file) {
        ImageUtil.loadToImageView(file, fileImage);
    }

    public CheckBox getFileSelectedCheckBox() {
        return fileSelectedCheckBox;
    }

    public void setFileName(String text) {
        fileName.setText(text);
    }

    /**
     * The argument goes to setBackgroundColor, so it is a color value, not a resource id.
     */
    public void setFileImageBackgroundColor(int res) {
        fileImage.setBackgroundColor(res);
    }
}
