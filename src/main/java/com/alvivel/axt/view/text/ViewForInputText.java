/*
 * A labelled text-entry row that inflates a layout with a menu label and an EditText into itself,
 * then sets the label, hint, input type and maximum length. The two-argument constructor reads
 * these values from the ViewForInputText styleable after inflation, so the child views already
 * exist. Every setter finds the EditText again by id through getEdit.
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

public class ViewForInputText extends LinearLayout {

    public ViewForInputText(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_textview_and_edittext, this);
    }

    public ViewForInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_textview_and_edittext, this);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ViewForInputText);
        // Styleable indices: 1 is the label text, 0 is the hint and 2 is the input type string.
        setMenuText(typedArray.getString(1));
        setEditTextHint(typedArray.getString(0));
        setInputType(typedArray.getString(2));
        typedArray.recycle();
    }

    public void setMenuText(String menuTextValue) {
        ViewHelper.setText(this,R.id.menuText,menuTextValue);
    }

    public EditText getEdit() {
        return (EditText) findViewById(R.id.password_for_edit);
    }

    public void setEditTextHint(String editTextHint) {
        getEdit().setHint(editTextHint);
    }

    public void setInputType(String type) {
        // Only "number" and "password" change the type, and null or any other string keeps the
        // EditText's current input type. The password case combines the text class with the
        // password variation so the text is masked.
        if(type != null && type.equals("number")){
            getEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if (type != null && type.equals("password")) {
            getEdit().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    public void clearEditFocus() {
        getEdit().clearFocus();
    }

    public void setEditTextContentMaxLength(int maxLength) {
        // This replaces any filters already on the EditText with a single length limit. For
        // example, maxLength 11 keeps at most eleven characters.
        getEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
