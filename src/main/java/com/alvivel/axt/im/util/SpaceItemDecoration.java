/*
 * Adds gaps between the grid items of the chat file list, using the column index that the adapter
 * records for each position.
 */
package com.alvivel.axt.im.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvivel.axt.im.view.ChatFileAdapter;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	private int space;

	private int columnCount;
	
	private ChatFileAdapter chatFileAdapter;

	public SpaceItemDecoration(int columnCount, int space, ChatFileAdapter chatFileAdapter) {
		this.columnCount = columnCount;
		this.space = space;
		this.chatFileAdapter = chatFileAdapter;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildPosition(view);
		int columnIndex = chatFileAdapter.getSpaceState().get(position);
		if (columnIndex >= 0) {
			// Splits space so each column gets the same total side inset. With 3 columns and space
			// 30, columns 0, 1 and 2 get left/right of 0/20, 10/10 and 20/0, plus 30 below. A
			// negative index leaves the rect untouched.
			outRect.left = columnIndex * space / columnCount;
			outRect.right = (columnCount - columnIndex - 1) * space / columnCount;
			outRect.bottom = space;
		}
	}
}
