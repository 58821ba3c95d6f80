package com.alvivel.axt.activity.parent.account;

import com.alvivel.axt.activity.base.BaseAccountBindActivity;

/**
 * Parent variant of the account binding screen; parents keep every binding row, QQ included.
 */
public class ParentAccountBindActivity extends BaseAccountBindActivity {
}
