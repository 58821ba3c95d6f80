package com.alvivel.axt.view.viewpager;

/**
 * Told how much of the weighted length an EditTextWithCountInput has left after each edit.
 */
public interface EditTextWithCountInputLeftCount {
    void leftCount(int count);
}
