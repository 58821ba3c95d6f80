/*
 * Password field with an eye icon that toggles between masked and plain-text display. The
 * constructor inflates the layout and looks up the edit text and icon; init must then be called
 * with the two icon resources to start in the masked state and install the toggle. Before init the
 * icon has no click handler and the input type is whatever the layout sets.
 */
package com.alvivel.axt.view.text;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivel.axt.R;

public class EditTextForPasswordWithEyes extends LinearLayout {

    private EditText editPassword;
    private ImageView eye;

    public EditTextForPasswordWithEyes(Context context) {
        this(context, null);
    }

    public EditTextForPasswordWithEyes(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextForPasswordWithEyes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The returned view is this layout itself, since inflate with a root returns the root, so
        // the lookups search the freshly attached children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.edittext_for_passwd_with_eyes, this);
        editPassword = ((EditText) contentView.findViewById(R.id.edit));
        eye = ((ImageView) contentView.findViewById(R.id.eye));
    }

    /**
     * openResource is shown while the text is visible and closeResource while it is masked;
     * calling init again resets the field to masked.
     */
    public void init(final int openResource, final int closeResource) {
        eye.setBackgroundResource(closeResource);
        editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        eye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is an exact match on the whole input type, so any other flag
                // added elsewhere sends the toggle to the else branch and re-masks the text.
                if (editPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    // the visible-password variation shows the content in plain text
                    editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    eye.setBackgroundResource(openResource);
                } else {
                    editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    eye.setBackgroundResource(closeResource);
                }

                // Moves the cursor to the end of the current text after the input type change, so
                // typing continues after the last character.
                editPassword.setSelection(editPassword.getText().toString().length());
            }
        });
    }

    public void setHintText(String hintText) {
        editPassword.setHint(hintText);
    }

    /**
     * Returns the raw text with no trimming; an empty field gives an empty string.
     */
    public String getEditTextStr() {
        return editPassword.getText().toString();
    }

    public EditText getEditText() {
        return editPassword;
    }
}
