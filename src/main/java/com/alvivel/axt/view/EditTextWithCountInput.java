/*
 * An EditText that caps input by a weighted length instead of a character count: characters with
 * codes 1 to 126 count as half a unit and all others as one, and the total is rounded.
 * setMaxLength installs the text watcher, so the limit and the remaining-count callback apply only
 * after that call. After each edit the watcher detaches itself, deletes characters until the
 * weighted length fits maxLength, reattaches, and then reports how many units are left.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alvivel.axt.activity.tools.EmojiInputFilter;
import com.alvivel.axt.view.viewpager.EditTextWithCountInputLeftCount;

public class EditTextWithCountInput extends EditText {
    /**
     * Limit in weighted units, compared against calculateLength; stays 0 until setMaxLength runs.
     */
    private int maxLength;
    private EditTextWithCountInputLeftCount leftCount;
    Context context;


    public EditTextWithCountInput(Context context) {
        this(context, null);
    }

    public EditTextWithCountInput(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithCountInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Added to this view only in setMaxLength.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        private int editStart ;
        private int editEnd ;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Capture the cursor before any deletion, because the trimming loop walks backwards
            // from this position.
            editStart = getSelectionStart();
            editEnd = getSelectionEnd();
            // Each delete below changes the text; with the watcher still attached, every delete
            // would call afterTextChanged again.
            removeTextChangedListener(mTextWatcher);
            try {
                while (calculateLength(s.toString()) > maxLength) {
                    // With a collapsed cursor this removes the character just before it: for text
                    // "abcd" at cursor 4, delete(3, 4) drops 'd' and both indices move back to 3.
                    // Once the cursor reaches 0, delete(-1, …) throws and the catch branch trims
                    // from the end instead.
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            } catch (Exception e) {
                // Trim from the end when the selection cannot be used
                int length = s.toString().length();
                while (calculateLength(s.toString()) > maxLength) {
                    s.delete(length - 1, length);
                    length--;
                }
            }
            // Collapses any remaining selection to its end after the text has shrunk.
            setSelection(getSelectionEnd());
            addTextChangedListener(mTextWatcher);
            // Runs after trimming, so the reported count reflects the final text.
            setLeftCount();
        }
    };

    public void setMaxLength(int maxLength, EditTextWithCountInputLeftCount leftCount) {
        setMaxLength(maxLength, leftCount, false);
    }

    public void setMaxLength(int maxLength, EditTextWithCountInputLeftCount leftCount, boolean signelLine) {
        this.maxLength = maxLength;
        this.leftCount = leftCount;
        this.setSingleLine(signelLine);
        this.requestFocus();
        // These filters replace any set from XML; the 10000 cap is a character limit only, and the
        // weighted limit is enforced by the watcher.
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10000), new EmojiInputFilter()});
        // Uses the context kept by the constructor to show the soft keyboard for this field.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        this.addTextChangedListener(mTextWatcher);
    }

    // ASCII characters count as half, everything else as one
    private long calculateLength(CharSequence c) {
        // Example: "ab中" gives 0.5 + 0.5 + 1 = 2; "abc" gives 1.5, which Math.round turns into 2.
        // Codes 0 and 127 and above count as a full unit.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int temp = (int) c.charAt(i);
            if (temp > 0 && temp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    private void setLeftCount() {
        if (leftCount != null) {
            // Remaining units are maxLength minus the weighted length of the current text, with
            // the long narrowed to int.
            leftCount.leftCount((int) (maxLength - getInputCount()));
        }
    }

    private long getInputCount() {
        return calculateLength(getText().toString());
    }
}
