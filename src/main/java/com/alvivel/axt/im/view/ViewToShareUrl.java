/*
 * A card view that inflates share_url_layout into itself and shows a title, a subtitle and an icon
 * inside an inner parent layout. All constructors chain to the three-argument one, which finds the
 * four child views once. setDis, setBackgroundResource and setWidth then act on those views.
 * Background and width changes apply to the inner parent layout, not to this outer LinearLayout.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.ImageUtil;

public class ViewToShareUrl extends LinearLayout {

    TextView mainText;
    TextView subText;
    ImageView shareImg;
    LinearLayout parentLayout;

    public ViewToShareUrl(Context context) {
        this(context, null);
    }

    public ViewToShareUrl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewToShareUrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater mInflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the inflated views are added under this view and the
        // returned View is this view, so the lookups below search its children.
        View layout = mInflater.inflate(R.layout.share_url_layout, this, true);

        mainText = (TextView) layout.findViewById(R.id.main_title);
        subText = (TextView) layout.findViewById(R.id.sub_name);
        shareImg = (ImageView) layout.findViewById(R.id.share_img);
        parentLayout = (LinearLayout)layout.findViewById(R.id.parent_layout);

    }

    public void setDis(String mainText, String subText, String imageResourceName) {
        this.mainText.setText(mainText);
        this.subText.setText(subText);

        // Only these three names choose a drawable; any other name leaves the icon as it was. A
        // null name throws NullPointerException, because a switch on a String calls hashCode.
        switch (imageResourceName) {
            case "icon_homework_blue":
                ImageUtil.loadToImageView(R.drawable.icon_homework_blue, shareImg);
                break;
            case "icon_wrongcard_red":
                ImageUtil.loadToImageView(R.drawable.icon_wrongcard_red, shareImg);
                break;
            case "icon_share_report_blue":
                ImageUtil.loadToImageView(R.drawable.icon_share_report_blue, shareImg);
                break;
            default:
                //do nothing
                break;
        }
    }

    /**
     * Sends the background to the inner parent layout, so this call never changes the outer view's
     * own background.
     */
    @Override
    public void setBackgroundResource (int bgResourceName) {
        parentLayout.setBackgroundResource(bgResourceName);
    }

    /**
     * The width is given in dp and converted to pixels by UnitUtil.dip2px. The cast requires
     * parentLayout to sit inside a LinearLayout, and setting the params again makes the new width
     * take effect on the next layout pass.
     */
    public void setWidth(int width) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)parentLayout.getLayoutParams();
        layoutParams.width = UnitUtil.dip2px(width);
        parentLayout.setLayoutParams(layoutParams);
    }
}
