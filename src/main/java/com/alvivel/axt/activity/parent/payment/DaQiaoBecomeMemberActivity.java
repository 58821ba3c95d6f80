package com.alvivel.axt.activity.parent.payment;

import com.alvivel.axt.R;

/**
 * The become-member prompt for DaQiao students, whose subtitle names the DaQiao membership.
 */
public class DaQiaoBecomeMemberActivity extends BecomeMemberActivity {

    @Override
    protected void setSubtitle() {
        subTitle.setText(R.string.upgrade_to_daqiao_member_subtitle);
    }
}
