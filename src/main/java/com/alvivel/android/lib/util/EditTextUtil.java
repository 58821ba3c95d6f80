/*
 * Wires an EditText to a length cap and, when a confirm button is given, to a TextWatcher whose
 * afterTextChanged callback keeps the button's enabled state in step with the text.
 */
package com.alvivel.android.lib.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class EditTextUtil {
    /**
     * Caps the text at maxLength characters and enables the confirm button only while the trimmed
     * text is not empty.
     */
    public static void setMaxLength(final EditText editText, int maxLength, final View confirmButton) {
        // Replaces any filters already set on the field with this one length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (confirmButton == null) return;
        // Sets the starting state here because the watcher runs only on later edits; prefilled
        // text made only of spaces starts the button disabled.
        confirmButton.setEnabled(editText.getText().toString().trim().length() > 0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
    }
}
