/*
 * Shows a titled, fixed list of eleven member rights. Each right is a MemberRightItemView with a
 * string and an icon, added in order to the item_container layout.
 */
package com.alvivel.axt.activity.parent.payment;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.view.parent.payment.MemberRightItemView;

public class MemberRightsActivity extends MainFrameActivity {

    @BindView(R.id.item_container)
    LinearLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_member_rights);
        initRightsList();
    }

    @Override
    protected void setTopTitleBar() {
        // Sets only the middle title text. Unlike the payment screens, it does not restyle the
        // bar's background or left button.
        lib_title_middle_text.setText(R.string.member_rights_activity);
    }

    private void initRightsList() {
        // setText and setIcon return the item view, so each row is built in one chained
        // expression. Rows appear top to bottom in the order added, pairing right0 with
        // member_right_1 through right10 with member_right_11.
        MemberRightItemView view0 = new MemberRightItemView(this).setText(getString(R.string.right0)).setIcon(R.drawable.member_right_1);
        container.addView(view0);
        MemberRightItemView view1 = new MemberRightItemView(this).setText(getString(R.string.right1)).setIcon(R.drawable.member_right_2);
        container.addView(view1);
        MemberRightItemView view2 = new MemberRightItemView(this).setText(getString(R.string.right2)).setIcon(R.drawable.member_right_3);
        container.addView(view2);
        MemberRightItemView view3 = new MemberRightItemView(this).setText(getString(R.string.right3)).setIcon(R.drawable.member_right_4);
        container.addView(view3);
        MemberRightItemView view4 = new MemberRightItemView(this).setText(getString(R.string.right4)).setIcon(R.drawable.member_right_5);
        container.addView(view4);
        MemberRightItemView view5 = new MemberRightItemView(this).setText(getString(R.string.right5)).setIcon(R.drawable.member_right_6);
        container.addView(view5);
        MemberRightItemView view6 = new MemberRightItemView(this).setText(getString(R.string.right6)).setIcon(R.drawable.member_right_7);
        container.addView(view6);
        MemberRightItemView view7 = new MemberRightItemView(this).setText(getString(R.string.right7)).setIcon(R.drawable.member_right_8);
        container.addView(view7);
        MemberRightItemView view8 = new MemberRightItemView(this).setText(getString(R.string.right8)).setIcon(R.drawable.member_right_9);
        container.addView(view8);
        MemberRightItemView view9 = new MemberRightItemView(this).setText(getString(R.string.right9)).setIcon(R.drawable.member_right_10);
        container.addView(view9);
        // Only this final row calls hideLine. The ten rows above it keep their line.
        MemberRightItemView view10 = new MemberRightItemView(this).setText(getString(R.string.right10)).setIcon(R.drawable.member_right_11).hideLine();
        container.addView(view10);
    }

}
