/*
 * A group-row variant of AssignTaskPackageItem that keeps all three parent constructors.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

public class AssignTaskPackageGroupItem extends AssignTaskPackageItem {

    public AssignTaskPackageGroupItem(Context context) {
        super(context);
    }

    public AssignTaskPackageGroupItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssignTaskPackageGroupItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This replaces the parent's init: it hides the arrow and sets the unit name to 18
     * density-independent pixels.
     */
    @Override
    public void init() {
        goneArrow();
        getUnitName().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    }

}
