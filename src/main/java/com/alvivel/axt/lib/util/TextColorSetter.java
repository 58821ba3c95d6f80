/*
 * Builds an HTML string piece by piece and turns it into styled text with Html.fromHtml. Each add
 * call reuses one holder object, sets its color and text, and appends it to a single buffer, so
 * pieces appear in call order. parseToHtml can be called at any time and reflects everything added
 * so far. getInstance returns a new builder each time, so every chain starts with an empty buffer.
 */
package com.alvivel.axt.lib.util;

import android.text.Html;
import android.text.Spanned;

public class TextColorSetter {

    private final TextWithColor textWithColor = new TextWithColor();
    private final StringBuffer stringBuffer = new StringBuffer();

    private TextColorSetter() {
    }

    public static TextColorSetter getInstance() {
        return new TextColorSetter();
    }

    private StringBuffer setTextColor(TextWithColor textWithColor) {
        if (textWithColor != null) {
            if (textWithColor.getColorCode() == null) {
                // A null text appends the four characters null, as StringBuffer does for null
                // strings.
                stringBuffer.append(textWithColor.getTextValue());
            } else {
                // For color #ff0000 and text Hi this appends <font color=#ff0000>Hi</font>, with
                // the color written unquoted.
                stringBuffer.append("<font color=").append(textWithColor.getColorCode())
                        .append(">").append(textWithColor.getTextValue()).append("</font>");
            }
        }
        return stringBuffer;
    }

    public TextColorSetter add(String colorCode, String text) {
        this.setTextColor(textWithColor.setColorCode(colorCode).setTextValue(text));
        return this;
    }

    public TextColorSetter add(String text) {
        // Resetting the color to null matters because the holder keeps the color from the previous
        // colored add.
        this.setTextColor(textWithColor.setColorCode(null).setTextValue(text));
        return this;
    }

    public Spanned parseToHtml() {
        return Html.fromHtml(stringBuffer.toString());
    }

    public class TextWithColor {

        private String colorCode;
        private String textValue;

        public String getColorCode() {
            return colorCode;
        }

        public TextWithColor setColorCode(String colorCode) {
            this.colorCode = colorCode;
            return this;
        }

        public String getTextValue() {
            return textValue;
        }

        public TextWithColor setTextValue(String textValue) {
            this.textValue = textValue;
            return this;
        }
    }
}
