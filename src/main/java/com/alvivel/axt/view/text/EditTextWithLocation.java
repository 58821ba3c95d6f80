/*
 * Score-entry EditText: init sets a shared style and an input filter built with a maximum of 100,
 * and the key listener limits typing to digits and dots. The setter methods switch the field
 * between an editable mode, which installs a focus listener that reports focus and blur through
 * the nested callbacks, and a disabled read-only mode that shows the score as a hint. They differ
 * in whether the score goes into the text or only into the hint.
 */
package com.alvivel.axt.view.text;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.alvivel.axt.R;

public class EditTextWithLocation extends EditText {
    /**
     * Default maximum handed to EditInputFilter by init.
     */
    public static final int MAX_VALUE = 100;

    public EditTextWithLocation(Context context) {
        super(context);
        init();
    }

    public EditTextWithLocation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithLocation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFilter(MAX_VALUE);
        setBackgroundResource(R.drawable.bg_edittext);
        setHint(getContext().getString(R.string.give_score));
        setHintTextColor(getResources().getColor(R.color.gray_text_cd));
        setGravity(Gravity.CENTER);
        setPadding(0, 5, 0, 5);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setMaxEms(4);
        // Only the characters listed can be typed, and more than one dot is not blocked by this
        // listener.
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
    }

    /**
     * Replaces the whole filter array with a single filter, so any filter set earlier, including
     * one from XML, is dropped.
     */
    public void setFilter(int max) {
        InputFilter[] filters = {new EditInputFilter(max)};
        setFilters(filters);
    }

    /**
     * Same as the five-argument overload with no focus-gained callback.
     */
    public void setEditWithValueOrNot(boolean isEdit, Float score, boolean showWithValue, final AfterUnFocus afterUnfocusCallBack) {
        setEditWithValueOrNot(isEdit, score, showWithValue, afterUnfocusCallBack, null);
    }

    /**
     * Unlike the setEditWithValueOrNot overloads, this puts an existing score into the text
     * itself, so getText returns it; for example a Float of 85 becomes the text "85.0".
     */
    public void setClazzWorkScore(boolean isEdit, Float score, final AfterUnFocus afterUnfocusCallBack, final WhenFocus whenFocusCallBack) {
        if (isEdit) {
            setEnabled(true);
            if (score != null) {
                setText(String.valueOf(score));
            } else {
                setHint(getContext().getString(R.string.give_score));
            }
            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // No null check here: in editable mode afterUnfocusCallBack must be
                        // non-null or losing focus throws NullPointerException.
                        afterUnfocusCallBack.doAfterUnFocus();
                    } else {
                        // The focus-gained callback is optional and skipped when null.
                        if (whenFocusCallBack != null) {
                            whenFocusCallBack.doWhenFocus();
                        }
                    }
                }
            });
        } else {
            setEnabled(false);
            // Read-only mode shows the score as a grey hint, or an empty hint when there is no
            // score.
            setHint(score != null ? String.valueOf(score) : "");
        }
    }

    /**
     * Shows an existing score only as a hint, so the text stays empty until the user types and
     * getText does not return the old score.
     */
    public void setEditWithValueOrNot(boolean isEdit, Float score, final AfterUnFocus afterUnfocusCallBack, final WhenFocus whenFocusCallBack) {
        if (isEdit) {
            setEnabled(true);
            if (score != null) {
                setHint(String.valueOf(score));
            } else {
                setHint(getContext().getString(R.string.give_score));
            }
            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        afterUnfocusCallBack.doAfterUnFocus();
                    } else {
                        if (whenFocusCallBack != null) {
                            whenFocusCallBack.doWhenFocus();
                        }
                    }
                }
            });
        } else {
            setEnabled(false);
            setHint(score != null ? String.valueOf(score) : "");
        }
    }

    /**
     * With showWithValue false the prompt hint is shown even when a score exists; in the read-only
     * branch showWithValue is ignored and the score is always shown when present.
     */
    public void setEditWithValueOrNot(boolean isEdit, Float score, boolean showWithValue, final AfterUnFocus afterUnfocusCallBack, final WhenFocus whenFocusCallBack) {
        if (isEdit) {
            setEnabled(true);
            if (showWithValue && score != null) {
                setHint(String.valueOf(score));
            } else {
                setHint(getContext().getString(R.string.give_score));
            }
            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        afterUnfocusCallBack.doAfterUnFocus();
                    } else {
                        if (whenFocusCallBack != null) {
                            whenFocusCallBack.doWhenFocus();
                        }
                    }
                }
            });
        } else {
            setEnabled(false);
            setHint(score != null ? String.valueOf(score) : "");
        }
    }

    /**
     * Called each time the field loses focus in editable mode, typically to read and save the
     * typed score.
     */
    public interface AfterUnFocus {
        void doAfterUnFocus();
    }

    public interface WhenFocus {
        void doWhenFocus();
    }
}
