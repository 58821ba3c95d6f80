package com.alvivel.axt.activity.parent.homework;

import com.alvivel.axt.view.CustomeShareBoardView;

/**
 * A screen that owns a share board, so views inside it can fill and open that board.
 */
public interface IShareActivity {
    void showShareView();

    CustomeShareBoardView getShareView();
}
