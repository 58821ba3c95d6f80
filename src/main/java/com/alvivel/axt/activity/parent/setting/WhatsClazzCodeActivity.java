/*
 * Static help page on class codes: after setting the title, it fills two paragraphs with text
 * pieces coloured light gray and blue in turn, built into HTML by TextColorSetter.
 */
package com.alvivel.axt.activity.parent.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.BaseParentActivity;
import com.alvivel.axt.lib.util.TextColorSetter;

public class WhatsClazzCodeActivity extends BaseParentActivity {

    @BindView(R.id.clazz_code_desc_paragraph1) TextView clazzCodeDesc1;
    @BindView(R.id.clazz_code_desc_paragraph2) TextView clazzCodeDesc2;

    /**
     * Hex #RRGGBB colours: gray for plain text and blue for the highlighted pieces.
     */
    private static final String COLOR_CODE_LIGHT_GRAY = "#adadad";
    private static final String COLOR_CODE_BLUE = "#0288b9";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_what_is_clazz_code);
        lib_title_middle_text.setText(getString(R.string.what_is_clazz_code_title));

        // Pieces are joined in the order they are added, so this paragraph reads gray, blue, gray.
        clazzCodeDesc1.setText(TextColorSetter.getInstance()
                                   .add(COLOR_CODE_LIGHT_GRAY, getString(R.string.clazz_code_desc_1_1))
                                   .add(COLOR_CODE_BLUE, getString(R.string.clazz_code_desc_1_2))
                                   .add(COLOR_CODE_LIGHT_GRAY, getString(R.string.clazz_code_desc_1_3))
                                   .parseToHtml());

        // Five pieces alternate gray and blue, which gives two blue highlights in the second
        // paragraph.
        clazzCodeDesc2.setText(TextColorSetter.getInstance()
                                   .add(COLOR_CODE_LIGHT_GRAY, getString(R.string.clazz_code_desc_2_1))
                                   .add(COLOR_CODE_BLUE, getString(R.string.clazz_code_desc_2_2))
                                   .add(COLOR_CODE_LIGHT_GRAY, getString(R.string.clazz_code_desc_2_3))
                                   .add(COLOR_CODE_BLUE, getString(R.string.clazz_code_desc_2_4))
                                   .add(COLOR_CODE_LIGHT_GRAY, getString(R.string.clazz_code_desc_2_5))
                                   .parseToHtml());
    }
}
