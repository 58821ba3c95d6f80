/*
 * Shows a child's name on a class name card. The name comes only from the KEY_CHILD_NAME intent
 * extra and is written into the card's value text view, and the right-hand area of the title bar
 * is hidden.
 */
package com.alvivel.axt.activity.parent.child.clazz;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;
import com.google.common.base.Preconditions;

public class ClazzNameCardActivity extends BaseChildClazzActivity {

    public static final String KEY_CHILD_NAME = "KEY_CHILD_NAME";



    @BindView(R.id.name_card_name)
    ViewDisplayInfoClickableNoArrow childNameText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_card);
        ButterKnife.bind(this);
        lib_title_right_layout.setVisibility(View.GONE);
        String childName = getIntent().getStringExtra(KEY_CHILD_NAME);
        // Fails fast with a NullPointerException if the screen is launched without the name.
        Preconditions.checkNotNull(childName);
        childNameText.getValueTextView().setText(childName);
    }

}
