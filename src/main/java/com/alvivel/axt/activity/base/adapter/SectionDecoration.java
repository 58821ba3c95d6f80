/*
 * Draws a bold black group title above the first item of each group in a RecyclerView and spaces
 * the rows to fit it. A caller-supplied callback provides a group id and title for each adapter
 * position. An item starts a group when its id differs from the previous item's. getItemOffsets
 * reserves topGap above group starts and titleBottomPadding above other rows. onDraw then writes
 * each visible group start's title just above that child.
 */
package com.alvivel.axt.activity.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import com.alvivel.axt.R;

public class SectionDecoration extends RecyclerView.ItemDecoration {

	private DecorationCallback callback;
	private TextPaint textPaint;
	private int topGap;
	private int titleBottomPadding;

	public SectionDecoration(Context context, DecorationCallback decorationCallback) {
		Resources res = context.getResources();
		callback = decorationCallback;

		textPaint = new TextPaint();
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(res.getDimensionPixelSize(R.dimen.special_large_text));
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.LEFT);

		titleBottomPadding = res.getDimensionPixelSize(R.dimen.dip16);
		topGap = res.getDimensionPixelSize(R.dimen.section_header_gap);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		final int pos = parent.getChildAdapterPosition(view);
		// An item with no adapter position, for example one being removed, gets the smaller
		// padding rather than the gap.
		if (pos != RecyclerView.NO_POSITION && isFirstInGroup(pos))
			outRect.top = topGap;
		else
			outRect.top = titleBottomPadding;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		final int left = parent.getPaddingLeft();
		final int count = parent.getChildCount();
		for (int layoutPos = 0; layoutPos < count; layoutPos++) {
			final View child = parent.getChildAt(layoutPos);
			final int adapterPos = parent.getChildAdapterPosition(child);
			if (adapterPos == RecyclerView.NO_POSITION)
				continue;
			if (isFirstInGroup(adapterPos)) {
				// The y value is the text baseline, placed titleBottomPadding above the row's top,
				// so the glyphs rise into the upper part of the topGap space.
				c.drawText(callback.getGroupTitle(adapterPos), left, child.getTop() - titleBottomPadding, textPaint);
			}
		}
	}

	/**
	 * Ids are compared with equals, so getGroupId must not return null for pos - 1; ids A, A, B
	 * make positions 0 and 2 group starts.
	 */
	private boolean isFirstInGroup(int pos) {
		if (pos == 0) {
			return true;
		} else {
			final String prevGroupId = callback.getGroupId(pos - 1);
			final String groupId = callback.getGroupId(pos);
			return !prevGroupId.equals(groupId);
		}
	}

	/**
	 * Positions passed in are adapter positions; getGroupTitle is only asked for positions that
	 * start a group.
	 */
	public interface DecorationCallback {

		String getGroupId(int position);

		String getGroupTitle(int position);
	}

}
