/*
 * Shows up to nine pictures from a list of resources. setImagesData rebuilds the cells through the
 * adapter, onMeasure sets the cell size from the width, and onLayout places the cells in rows of
 * three at that size. A single picture gets one cell spanning two columns and the gap between
 * them. A tap calls the adapter with the picture's index and the whole list.
 */
package com.alvivel.axt.view.custom.clazzrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvivel.axt.model.Resource;

import java.util.List;

/**
 * Shows up to nine pictures in rows of three square cells; a single picture takes a cell twice
 * as wide. A tap on a picture goes to the adapter with its index.
 */
public class NineGridImageView extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;
    private final int gap;
    private NineGridImageViewAdapter adapter;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A gap of 4 dp between cells, converted to pixels and truncated.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(final List<Resource> resources) {
        removeAllViews();
        // An empty list hides the view and adds nothing, because the loop runs zero times; null
        // also hides it and returns early.
        setVisibility(resources == null || resources.isEmpty() ? GONE : VISIBLE);
        if (resources == null) {
            return;
        }
        for (int i = 0; i < Math.min(resources.size(), MAX_SIZE); i++) {
            // The adapter must be set before any non-empty list arrives, since every cell comes
            // from it.
            ImageView imageView = adapter.generateImageView(getContext());
            adapter.onDisplayImage(imageView, resources.get(i), resources);
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemImageClick(index, resources);
                }
            });
            addView(imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // With 300 px of content width and a 4 px gap, each cell is (300 - 8) / 3 = 97 px. One
        // picture becomes 97 * 2 + 4 = 198 px square. Five pictures take 2 rows, 2 * 97 + 4 = 198
        // px high.
        cellSize = (width - gap * (COLUMNS - 1)) / COLUMNS;
        int height = 0;
        if (count == 1) {
            cellSize = cellSize * 2 + gap;
            height = cellSize;
        } else if (count > 1) {
            int rows = (count + COLUMNS - 1) / COLUMNS;
            height = rows * cellSize + (rows - 1) * gap;
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the cellSize stored by onMeasure; for a single picture that is the doubled size, so
        // the cell fills columns 0 and 1.
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cellSize + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
