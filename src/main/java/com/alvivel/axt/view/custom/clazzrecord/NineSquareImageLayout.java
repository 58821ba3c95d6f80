/*
 * Shows up to nine pictures in a three-row table. setImages stores the list and then either hides
 * the whole layout or loads each picture into one of nine bound cells. showRows then hides the
 * unused cells and shows only as many rows as the count needs. Tapping a cell opens
 * ImageViewActivity with the stored list, the tapped cell's position and a control type chosen
 * from the flag that callers set through forbidDeleteOperation.
 */
package com.alvivel.axt.view.custom.clazzrecord;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.utils.ImageUtil;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

/**
 * 九宫格控件
 */
public class NineSquareImageLayout extends TableLayout {
    /**
     * These thresholds are picture counts: up to 3 pictures use one row, up to 6 use two, and more
     * use all three; the value 9 also bounds the cell list in hideResidueImageViews.
     */
    private static final int FIRST_ROW_MAX_INDEX = 3;//第一行最大图片index
    private static final int SECOND_ROW_MAX_INDEX = 6;//第二行最大图片index
    private static final int THIRD_ROW_MAX_INDEX = 9;//第三行最大图片index
    View layout;

    @BindView(R.id.status_pic1) ImageView imageView1;
    @BindView(R.id.status_pic2) ImageView imageView2;
    @BindView(R.id.status_pic3) ImageView imageView3;
    @BindView(R.id.status_pic4) ImageView imageView4;
    @BindView(R.id.status_pic5) ImageView imageView5;
    @BindView(R.id.status_pic6) ImageView imageView6;
    @BindView(R.id.status_pic7) ImageView imageView7;
    @BindView(R.id.status_pic8) ImageView imageView8;
    @BindView(R.id.status_pic9) ImageView imageView9;
    @BindView(R.id.row1) TableRow row1;
    @BindView(R.id.row2) TableRow row2;
    @BindView(R.id.row3) TableRow row3;
    /**
     * Cast from the constructor's Context, so the view must be created with an Activity context or
     * construction throws ClassCastException.
     */
    private Activity context;
    List<ImageView> imageViews;
    /**
     * Starts empty and is replaced only by a non-empty list in setImages; a call with an empty
     * list keeps the previous list for clicks.
     */
    List<Resource> picResources = Lists.newArrayList();
    private boolean isForbidDeleteOperation;

    public NineSquareImageLayout(Context context) {
        this(context, null);
    }

    public NineSquareImageLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.context = (Activity) context;
        layout = LayoutInflater.from(context).inflate(R.layout.nine_square_image_layout, this);
        // Binding must run before the list below is built, or the list would capture nine null
        // cells.
        ButterKnife.bind(this);
        imageViews = Lists.newArrayList(imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9);
    }

    /**
     * 禁止进入图片删除操作
     *
     * @param isForbidDeleteOperation
     */
    public void forbidDeleteOperation(boolean isForbidDeleteOperation) {
        this.isForbidDeleteOperation = isForbidDeleteOperation;
    }
    public boolean isForbidDeleteOperation(){
        return isForbidDeleteOperation;
    }

    public void setImages(List<Resource> picResources) {
        if (CollectionUtils.isNotEmpty(picResources)) {
            this.picResources = picResources;
            ViewUtil.setVisible(layout);
            loadPicsToImageViews(picResources);
        } else {
            ViewUtil.setGone(layout);
        }
    }

    private void loadPicsToImageViews(List<Resource> picResources) {
        int picSize = picResources.size();
        //最多只显示前9张图片
        for (int index = 0; index < picSize && index != 9; index++) {
            // Uses the small photo when present and falls back to the original. The index != 9
            // test stops loading after the ninth picture, but showRows still receives the full
            // count.
            ImageUtil.loadToImageViewAndFit(picResources.get(index).getMinPhoto()== null? picResources.get(index).getPhotoOrigin():picResources.get(index).getMinPhoto(), imageViews.get(index));
            ViewUtil.setVisible(imageViews.get(index));
        }
        showRows(picSize);
    }

    private void showRows(int picSize) {
        // Cells from picSize up to index 8 are hidden first. For example, 5 pictures fill cells 0
        // to 4, hide cells 5 to 8, show rows 1 and 2 and remove row 3. With 9 or more pictures the
        // hiding loop does nothing.
        hideResidueImageViews(picSize);
        if (picSize <= FIRST_ROW_MAX_INDEX) {
            ViewUtil.setVisible(row1);
            ViewUtil.setGone(row2);
            ViewUtil.setGone(row3);
        } else if (picSize > FIRST_ROW_MAX_INDEX && picSize <= SECOND_ROW_MAX_INDEX) {
            ViewUtil.setVisible(row1);
            ViewUtil.setVisible(row2);
            ViewUtil.setGone(row3);
        } else {
            ViewUtil.setVisible(row1);
            ViewUtil.setVisible(row2);
            ViewUtil.setVisible(row3);
        }
    }

    private void hideResidueImageViews(int picSize) {
        for (int index = picSize; index < THIRD_ROW_MAX_INDEX; index++) {
            ViewUtil.setInVisible(imageViews.get(index));
        }
    }


    @OnClick({R.id.status_pic1, R.id.status_pic2, R.id.status_pic3, R.id.status_pic4, R.id.status_pic5, R.id.status_pic6, R.id.status_pic7, R.id.status_pic8, R.id.status_pic9})
    public void clickImage(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_IMAGE_RESOURCES", (Serializable) picResources);
        // indexOf finds the tapped cell in imageViews by identity; its position matches the
        // picture's position in picResources because cells were filled in list order.
        bundle.putInt("KEY_CUURENT_POSITION", imageViews.indexOf(view));
        if(isForbidDeleteOperation){
            bundle.putInt("KEY_CONTROL_TYPE", ImageViewActivity.SAVE_AND_HIDE_DELETE);
        }else {
            bundle.putInt("KEY_CONTROL_TYPE", ImageViewActivity.UNPUBLISH);
        }
        ActivityUtil.jump(context, ImageViewActivity.class, bundle);
    }


}
