/*
 * Shows the ranking rules screen by inflating activity_ranking_rules through MainFrameActivity's
 * two-argument onCreate and putting the rules string in the title bar's middle text.
 */
package com.alvivel.axt.activity.parent.homework;

import android.os.Bundle;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

public class RankingRulesActivity extends MainFrameActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_ranking_rules);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.rules);
    }

}
