/*
 * Keeps a ListView at the same scroll spot after its data is refreshed. When an item is clicked,
 * the adapter records the first visible position and the pixel offset of the top child, then hands
 * the click to onListItemClick. Every later notifyDataSetChanged scrolls the list back to that
 * recorded spot. clearRetainItemPosition resets the spot to the top of the list.
 */
package com.alvivel.android.lib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.alvivel.android.lib.util.ViewUtil;

public abstract class RetainPositionAdapter<M> extends CommonBaseAdapter<M> {

  private int firstViewPosition;
  private int scrolledY;

  private ListView listView;

  protected RetainPositionAdapter(Class cls, Context context, ListView listView) {
    super(cls, context);
    this.listView = listView;
  }

  public void retainItemPositionInListView() {
    if (listView != null) {
      firstViewPosition = listView.getFirstVisiblePosition();
      // If the list has no children, scrolledY keeps whatever value it had from an earlier call.
      if (listView.getChildCount() > 0) {
        View v = listView.getChildAt(0);
        // getTop is negative when the first row is partly scrolled off. For example, -30 means 30
        // pixels are hidden, and that value is later passed as the y offset.
        scrolledY = (v == null) ? 0 : v.getTop();
      }
    }
  }

  public void clearRetainItemPosition() {
    firstViewPosition = 0;
    scrolledY = 0;
  }

  @Override
  public void onDrawItemView(View itemView, final M itemData) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewUtil.preventViewMultipleClick(v, 1000);

        // The position is recorded before the subclass handles the click, so a refresh the handler
        // triggers restores the spot as it was at the moment of the click.
        retainItemPositionInListView();

        onListItemClick(v, itemData);
      }
    });
  }

  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
    if (listView != null) {
      // If nothing was recorded, or after a clear, both values are 0 and the list jumps to its
      // top.
      listView.setSelectionFromTop(firstViewPosition, scrolledY);
    }
  }

  protected abstract void onListItemClick(View v, M itemData);
}
