/*
 * Adapter that renders each Course as a row showing its name, and passes taps and long presses
 * with that course to listeners that may be unset.
 */
package com.alvivel.axt.view.list;

import android.view.View;
import android.widget.TextView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Course;

import java.util.List;

public class CourseAdapter extends CommonBaseAdapter<Course> {

	private OnItemClickListener onItemClickListener;

	private OnLongItemClickListener onLongItemClickListener;

	public CourseAdapter() {
		super(R.layout.list_item_category);
	}

	@Override
	public void setDataList(List<Course> dataList) {
		super.setDataList(dataList);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
		this.onLongItemClickListener = onLongItemClickListener;
	}

	@Override
	public void onDrawItemView(View convertView, final Course course) {
		TextView categoryName = (TextView) $(convertView, R.id.category_name);
		categoryName.setText(course.getName());
		// Listeners are set on every draw, so the row reports the course it was last drawn with.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// ViewUtil.preventViewMultipleClick runs on the tapped view, with 1000 as its
				// argument, before any listener is told.
				ViewUtil.preventViewMultipleClick(view, 1000);
				// With no listener registered, a tap does nothing further.
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(course);
				}

			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (onLongItemClickListener != null) {
					onLongItemClickListener.onLongItemClick(course);
				}

				// It returns true even without a listener, so the long press is consumed and no
				// ordinary click follows it.
				return true;
			}
		});
	}

	public interface OnItemClickListener {
		public void onItemClick(Course course);
	}

	public interface OnLongItemClickListener {
		public void onLongItemClick(Course course);
	}

}
