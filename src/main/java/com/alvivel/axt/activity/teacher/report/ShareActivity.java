/*
 * Base activity for screens that share content. onCreate builds a share board and a conversation
 * board, and initTitle turns the right title button into a share icon. A tap on that icon runs
 * shareAction, which first asks the subclass to fill the board through setShareContent and then
 * shows it; on the parent client the IM option is hidden. The IAxtIMShareable callbacks here only
 * close the progress dialog and leave the real share steps to subclasses. The back key closes an
 * open share board before any other back handling.
 */
package com.alvivel.axt.activity.teacher.report;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.im.activity.IAxtIMShareable;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.CustomOpenConversationBoard;
import com.alvivel.axt.view.CustomeShareBoardView;
import com.umeng.socialize.Config;

import java.util.List;

public abstract  class ShareActivity extends MainFrameActivity implements IAxtIMShareable {
	
	protected CustomeShareBoardView shareView;
	protected CustomOpenConversationBoard chatBoard;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initShareBoard();
		// Config.dialog is a static field, so each new instance of a subclass replaces the dialog
		// it holds with one built for this activity.
		Config.dialog = DialogUtil.getProgressDialog(this, "", true, 0, true, 1, null);
	}
	
	protected void initShareBoard() {
		shareView = new CustomeShareBoardView(this);
		chatBoard = new CustomOpenConversationBoard(this);
	}
	
	/**
	 * Runs at the start of every shareAction, before the board is shown; subclasses whose content
	 * comes from elsewhere leave it empty.
	 */
	protected abstract void setShareContent();
	
	protected void initTitle() {
		 
        lib_title_right_layout.setVisibility(View.VISIBLE);
        makeRightButtonToIconButton(R.drawable.icon_share);
        lib_title_right_layout.setOnClickListener(new RightTitleListener());
	}
	class RightTitleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            processRightTitleClick(v);
        }

    }
	
	protected void processRightTitleClick(View v) {
        // Blocks repeat taps on the view for DEFAULT_MULTICLICK_PERIOD, so one tap opens the board
        // once.
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
		shareAction();
    }
	
	protected void shareAction() {
		setShareContent();
		if (AxtApplication.isParentClient()) {
			shareView.setShareToIMGone();
		}
		shareView.show();
	}

	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            // Back closes an open board and consumes the press, so the default back handling
	            // does not run.
	            if (shareView != null && shareView.isShowing()) {
	                shareView.dismiss();
	                return true;
	            }
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	
	public CustomeShareBoardView getSharenBoard() {
		return shareView;
	}
	
	public CustomOpenConversationBoard getChatBoard() {
		return chatBoard;
	}
	
	/**
	 * Each default IM callback here only hides the progress dialog; this one also shows a toast
	 * saying no parent can be shared with.
	 */
	@Override
	public void processNoIMMemberToShare() {
		hideProgressDialog();
        AxtDialogUtil.showToast(CommonApplication.getContext().getString(R.string.no_shareable_parent));
	}

	@Override
	public void beginGroupChatShare(IMGroup imGroup) {
		hideProgressDialog();
	}


	@Override
	public void beginSingleChatShare(List<IMMember> imMemberList) {
		hideProgressDialog();
	}
	
	@Override
    public void showChooseIMMembersDialog(List<IMMember> imMemberList) {
    	hideProgressDialog();
    }
	
}
