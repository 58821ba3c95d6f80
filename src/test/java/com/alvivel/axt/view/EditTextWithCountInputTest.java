package com.alvivel.axt.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The counted text field of the class description and address editors. */
@RunWith(RobolectricTestRunner.class)
public class EditTextWithCountInputTest {

    /** Latin letters count half, other characters one; typing past the limit is cut, and the count left is told. */
    @Test
    public void inputIsCutAtTheWeightedLimitAndTheRestIsTold() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EditTextWithCountInput field = new EditTextWithCountInput(screen);
        List<Integer> left = new ArrayList<>();
        field.setMaxLength(4, left::add);

        field.setText("班a");
        assertEquals(2, (int) left.get(left.size() - 1));
        field.append("级描述很长");
        assertEquals("班a级描", field.getText().toString());
        assertEquals(0, (int) left.get(left.size() - 1));
    }
}
