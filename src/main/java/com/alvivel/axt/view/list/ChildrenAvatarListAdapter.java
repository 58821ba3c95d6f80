/*
 * Shows one avatar cell per Student in a RecyclerView and tracks which cell is chosen. The chosen
 * index lives in a static field, so every instance of this adapter reads and writes the same
 * value. A tap marks its cell chosen, stores its position, rebinds every cell so the old choice
 * clears, and then reports the tap to the listener. setData must be given a list before the
 * adapter is bound or counted, and setListener must be called before a cell can be tapped, because
 * the listener is called without a check.
 */
package com.alvivel.axt.view.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvivel.axt.R;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.parent.child.RoundIconWithReddotAndCornerIcon;

import java.util.List;

public class ChildrenAvatarListAdapter extends RecyclerView.Adapter<ChildrenAvatarListAdapter.ViewHolder> {
	/**
	 * Static, so it is shared by all instances and outlives any one of them; it starts at 1, so
	 * the second cell shows as chosen before any tap.
	 */
	public static int chosenPosition = 1;
	public static String pid;
	private Context context;
	private OnItemClickLitener mOnItemClickLitener;
	private List<Student> dataList;

	public ChildrenAvatarListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Student> dataList) {
		this.dataList = dataList;
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	public void setListener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_child_avatar, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.item = (RoundIconWithReddotAndCornerIcon) view.findViewById(R.id.child_avatar);
		// Each cell gets a third of the screen width, so on a 1080 px screen a cell is 360 px wide
		// and three avatars fill one row.
		viewHolder.item.setLayoutParams(new LinearLayout.LayoutParams(AxtUtil.getScreenWidth(context) / 3,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		Student displayModel = dataList.get(position);
		// A student whose passport id contains a hyphen gets the mocked display instead of its own
		// data.
		if (displayModel.getPassportId().contains("-")) {
			holder.item.setMockedDis();
		} else {
			holder.item.display(displayModel);
		}
		// Both branches are needed because a recycled holder still shows the chosen state of the
		// cell it held before.
		if (chosenPosition == position) {
			holder.item.setChoosed();
		} else {
			holder.item.setUnchoosed();
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.item.setChoosed();
				// The position was captured when the cell was bound; notifyDataSetChanged then
				// rebinds every cell, which clears the cell chosen before.
				chosenPosition = position;
				notifyDataSetChanged();
				mOnItemClickLitener.onItemClick(holder.item, position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		RoundIconWithReddotAndCornerIcon item;

		public ViewHolder(View view) {
			super(view);
		}
	}
}
