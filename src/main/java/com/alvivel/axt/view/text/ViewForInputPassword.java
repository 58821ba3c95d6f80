/*
 * A LinearLayout that inflates a label-plus-edit-field layout into itself and offers setters for
 * the label, hint, input type and maximum length. The attribute constructor reads styled XML
 * attributes and applies them through the same public setters. Every edit-field call looks the
 * field up by id through getEdit, so the inflate in each constructor has to run before any setter.
 */
package com.alvivel.axt.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvivel.axt.R;
import com.alvivel.axt.view.ViewHelper;

public class ViewForInputPassword extends LinearLayout {

    /**
     * Applies no attributes, so the label, hint and input type stay as the inflated layout defines
     * them.
     */
    public ViewForInputPassword(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_textview_and_edittext, this);
    }

    public ViewForInputPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_textview_and_edittext, this);
        TypedArray inputTypeAttributes = getContext().obtainStyledAttributes(attrs, R.styleable
                .ViewForInputPassword);
        // Styleable indices: 0 = hint text, 1 = menu text, 2 = input type
        setMenuText(inputTypeAttributes.getString(1));
        setEditTextHint(inputTypeAttributes.getString(0));
        setInputType(inputTypeAttributes.getString(2));
        // Recycled only after all three reads, since values cannot be read from a recycled
        // TypedArray.
        inputTypeAttributes.recycle();

    }

    public void setMenuText(String text) {
        ViewHelper.setText(this, R.id.menuText, text);
    }

    public EditText getEdit() {
        return (EditText) findViewById(R.id.password_for_edit);
    }

    public void setEditTextHint(String text) {
        getEdit().setHint(text);
    }

    /**
     * Only "number" and "password" change the field; null or any other string leaves its current
     * input type untouched.
     */
    public void setInputType(String type) {
        if (type != null && type.equals("number")) {
            getEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type != null && type.equals("password")) {
            getEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public void clearEditFocus() {
        getEdit().clearFocus();
    }

    public void setEditTextContentMaxLength(int length) {
        // Replaces every existing filter with this single length filter; with length 4, typing
        // stops at four characters.
        getEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

}
