/*
 * Inflates a text with an arrow image beside it and keeps both views, so callers can change the
 * text and the arrow picture afterwards.
 */
package com.alvivel.axt.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.axt.R;

public class TitleMiddleIndicatorView extends LinearLayout {

    private TextView textView;
    private ImageView imageView;

    public TitleMiddleIndicatorView(Context context) {
        this(context, null);
    }

    public TitleMiddleIndicatorView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public TitleMiddleIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation must come first; the two lookups below would return null before it.
        LayoutInflater.from(context).inflate(R.layout.title_middle_indicator_view, this);
        textView = (TextView) findViewById(R.id.text);
        imageView = (ImageView) findViewById(R.id.arrow);
    }

    public void setText(CharSequence text){
        textView.setText(text);
    }

    /**
     * Sets the drawable as the background, so it is stretched to the image view's bounds rather
     * than scaled like an image source.
     */
    public void setImage(int pictureResourceId){
        imageView.setBackgroundResource(pictureResourceId);
    }
}
