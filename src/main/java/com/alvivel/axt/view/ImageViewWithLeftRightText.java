/*
 * A compound row with a left image, left and right texts, a right arrow that can also hold another
 * icon, and top and bottom divider lines. The constructor inflates the layout, binds the children,
 * and applies styleable attributes by raw index. The defaults are a placeholder image, a visible
 * bottom line and a hidden arrow. The text setters ignore blank values, so earlier text stays.
 * Several setters return this, so calls can be chained. setVisaImage maps a visa type string to
 * one of five drawables.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.AddOnVisa;
import com.alvivel.axt.utils.ImageUtil;

import org.apache.commons.lang3.StringUtils;

public class ImageViewWithLeftRightText extends AxtLinearLayout {
    @BindView(R.id.left_image_view)
    ImageView leftImageView;

    @BindView(R.id.left_text)
    TextView leftText;

    @BindView(R.id.right_text)
    TextView rightText;

    @BindView(R.id.button)
    Button button;

    @BindView(R.id.right_arrow)
    ImageView rightArrow;

    @BindView(R.id.top_line)
    View topLine;

    @BindView(R.id.bottom_line)
    View bottomLine;

    public ImageViewWithLeftRightText(Context context) {
        this(context, null);
    }

    public ImageViewWithLeftRightText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewWithLeftRightText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.image_view_with_left_right_text, this, true);
        // Fills the annotated fields through ImageViewWithLeftRightText_ViewBinding; this must
        // come before any use of those fields below.
        ButterKnife.bind(this);

        // attrs is null when created from code; the attribute reads below then return their
        // defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ImageViewWithLeftRightText);
        // Raw indices must line up with the ImageViewWithLeftRightText styleable array: 0 image, 1
        // bottom line, 2 right arrow, 3 right text, 4 left text. Reordering the attributes would
        // silently swap these values.
        String left = typedArray.getString(4);
        String right = typedArray.getString(3);
        setLeftRightText(left, right);

        // Defaults: placeholder image, bottom line shown, right arrow hidden.
        int leftResource = typedArray.getResourceId(0, R.drawable.image_white_placeholder);
        leftImageView.setImageResource(leftResource);
        displayBottomLine(typedArray.getBoolean(1, true));
        displayRightArrow(typedArray.getBoolean(2, false));
        // Recycled only after the last read; reading the array after recycle is not allowed.
        typedArray.recycle();
    }

    public void setValueToView(String url, String leftText, String rightText) {
        // The image is loaded from a URL through ImageUtil, unlike setValueToViewByType, which
        // uses a local drawable.
        ImageUtil.loadToImageView(url, leftImageView);
        setLeftRightText(leftText, rightText);
    }

    public void setValueToViewByType(AddOnVisa addOnVisa, String leftText, String rightText) {
        setVisaImage(addOnVisa);
        setLeftRightText(leftText, rightText);
    }

    /**
     * Null, empty or whitespace-only values leave the current text in place, so this cannot clear
     * a label. Returns this for chaining.
     */
    public ImageViewWithLeftRightText setLeftRightText(String left, String right) {
        if (StringUtils.isNotBlank(left)) {
            leftText.setText(left);
        }
        if (StringUtils.isNotBlank(right)) {
            rightText.setText(right);
        }
        return this;
    }

    /**
     * Same as setRightText but at 14dp; a blank value changes neither the text nor its size.
     */
    public void setRightTextWithSmallText(String right) {
        if (StringUtils.isNotBlank(right)) {
            rightText.setText(right);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
    }

    /**
     * Sets the right text at 16dp; a blank value changes neither the text nor its size.
     */
    public void setRightText(String right) {
        if (StringUtils.isNotBlank(right)) {
            rightText.setText(right);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    public void setRightTextGone() {
        ViewUtil.setGone(rightText);
    }

    public ImageViewWithLeftRightText setRightArrowGone() {
        ViewUtil.setGone(rightArrow);
        return this;
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    /**
     * The right arrow ImageView doubles as a general right-side icon.
     */
    public void setRightIcon(int drawableId) {
        rightArrow.setImageResource(drawableId);
    }

    public void setRightIconGone() {
        setRightArrowGone();
    }

    public void showRightIcon() {
        ViewUtil.setVisible(rightArrow);
    }

    /**
     * The constructor calls this with the styleable flag, default false.
     */
    public void displayRightArrow(boolean displayRightArrow) {
        if (displayRightArrow) {
            showRightIcon();
        } else {
            setRightArrowGone();
        }
    }

    /**
     * Called from the constructor with the styleable flag, default true.
     */
    public void displayBottomLine(boolean displayBottomLine) {
        if (displayBottomLine) {
            showBottomLine();
        } else {
            hideBottomLine();
        }
    }

    public ImageViewWithLeftRightText hideBottomLine() {
        ViewUtil.setGone(bottomLine);
        return this;
    }

    public ImageViewWithLeftRightText showBottomLine() {
        ViewUtil.setVisible(bottomLine);
        return this;
    }

    public ImageViewWithLeftRightText hideTopLine() {
        ViewUtil.setGone(topLine);
        return this;
    }

    public ImageViewWithLeftRightText showTopLine() {
        ViewUtil.setVisible(topLine);
        return this;
    }

    /**
     * addOnVisa must be non-null. A null or empty type, or any type not listed, keeps the current
     * image; the match is exact and case-sensitive.
     */
    public void setVisaImage(AddOnVisa addOnVisa) {
        if (StringUtils.isNotEmpty(addOnVisa.getType())) {
            switch (addOnVisa.getType()) {
                case "FastPhonics":
                    leftImageView.setImageResource(R.drawable.icon_vip2_big_purple);
                    break;
                case "FunPhonics":
                    leftImageView.setImageResource(R.drawable.icon_vip2_big_blue);
                    break;
                case "Reader":
                    leftImageView.setImageResource(R.drawable.icon_vip2_big_green);
                    break;
                case "ABCBooks":
                    leftImageView.setImageResource(R.drawable.icon_vip2_big_yellow);
                    break;
                case "DQBooks":
                    leftImageView.setImageResource(R.drawable.logo_daqiaobig_orange);
                    break;
                default:
            }
        }
    }
}
