/*
 * Wraps a choose_item layout that holds a round and a square avatar, a name, a delete button and a
 * count badge, and exposes them to subclasses as protected fields. Clicks are taken on the inner
 * container rather than on the view. Selection is shown by recoloring the name and the avatar
 * background. Subclasses override setSelectedColor and loadImage and reuse the delete listener.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtImageUtil;

public class ChooseItemView extends LinearLayout {
    protected OnClickListener mClick;
    protected OnClickListener mDeleteClicker;
    protected ImageView avater;
    protected ImageView squareAvatar;
    protected TextView textView;
    protected LinearLayout container;
    protected TextView selectCount;
    protected ImageView deleteBtn;

    public ChooseItemView(Context context) {
        this(context, null);
    }

    public ChooseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view, so the layout's root becomes a child here and all the lookups
        // below search that subtree.
        LayoutInflater.from(context).inflate(R.layout.choose_item, this);
        avater = (ImageView) findViewById(R.id.user_icon);
        squareAvatar = (ImageView) findViewById(R.id.user_icon_square);
        textView = (TextView) findViewById(R.id.user_name);
        deleteBtn = (ImageView) findViewById(R.id.delete);
        selectCount = (TextView) findViewById(R.id.select_unit_count);
        container = (LinearLayout) findViewById(R.id.item_layout);

    }

    /**
     * Shows the square avatar and hides the round one. A later loadImage still targets the now
     * hidden round view.
     */
    public void loadImageToSquareImageView(String url) {
        AxtImageUtil.loadStudentIconToImageView(url, squareAvatar);
        ViewUtil.setGone(avater);
        ViewUtil.setVisible(squareAvatar);
    }

    public void loadImage(String url) {
        AxtImageUtil.loadStudentIconToImageView(url, avater);
    }

    public void setName(String name) {
        textView.setText(name);
    }

    public void setClick(OnClickListener mClick) {
        this.mClick = mClick;
        // The wrapper reads the field at click time, so a later setClick, or a null field, takes
        // effect without registering again. The listener receives the container, not this view.
        container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ChooseItemView.this.mClick != null)
                    ChooseItemView.this.mClick.onClick(view);
            }
        });
    }

    /**
     * Selected gives a yellow name and a bordered avatar; otherwise the name is white on a white
     * background. Nothing here watches selection, so callers invoke this after changing it.
     */
    public void setSelectedColor() {
        if (container.isSelected() || this.isSelected()) {
            textView.setTextColor(getResources().getColor(R.color.text_yellow));
            avater.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_view_1dp_yellow_bound));
        } else {
            textView.setTextColor(getResources().getColor(R.color.white));
            avater.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bkg));
        }
    }

    public ImageView getAvater() {
        return avater;
    }

    /**
     * Only swaps the reference that setSelectedColor and loadImage use; the view already in the
     * layout stays where it is.
     */
    public void setAvater(ImageView avater) {
        this.avater = avater;
    }

    public void setTextViewColor(int color) {
        textView.setTextColor(color);
    }

    public TextView getTextView() {
        return textView;
    }

    public void textVisible() {
        ViewUtil.setVisible(textView);
    }

    public void textGone() {
        ViewUtil.setGone(textView);
    }

    /**
     * Also kept in the field so the course subclass can call it from its long-press confirmation.
     */
    public void setmDeleteClicker(OnClickListener mDeleteClicker) {
        this.mDeleteClicker = mDeleteClicker;
        deleteBtn.setOnClickListener(mDeleteClicker);
    }
}
