/*
 * Grid adapter for a class's teachers. In the teacher client, one extra cell is appended after the
 * teachers, showing an add-member icon in place of a teacher.
 */
package com.alvivel.axt.view.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeacherGridAdapter extends BaseAdapter {
	Activity context;
	List<Teacher> data;
	ViewHolder holder;

	class ViewHolder {
		TextView text;
		CircleImageView userIcon;
	}

	public TeacherGridAdapter(Activity context, List<Teacher> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * This is the number of extra cells: 1 in the teacher client, 0 otherwise.
	 */
	private int extraIconSize() {
		if (AxtApplication.isTeacherClient()) {
			return 1;
		}
		return 0;
	}

	@Override
	public int getCount() {
		// For example, 3 teachers in the teacher client give 4 cells: positions 0 to 2 are
		// teachers and 3 is the add-member cell.
		return data.size() + extraIconSize();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call and the holder field is overwritten, so convertView
		// is not reused.
		convertView = inflater.inflate(R.layout.activity_clazz_member_teacher_item, null);
		holder = new ViewHolder();
		holder.text = (TextView) convertView.findViewById(R.id.user_name);
		holder.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
		convertView.setTag(holder);
		// Only the last position in the teacher client becomes the add-member cell, with empty
		// text.
		if (AxtApplication.isTeacherClient() && position == getCount() - 1) {
			holder.text.setText("");
			holder.userIcon.setImageResource(R.drawable.icon_add_member);
		} else {
			if (data != null && data.size() > 0) {
				holder.text.setText(data.get(position).getDisplayName());
				String teacherIconUrl = data.get(position).getIconUrl();
				// An empty icon URL shows the placeholder teacher drawable instead of loading an
				// image.
				if (!Validator.isEmpty(teacherIconUrl)) {
					ImageUtil.loadToImageView(teacherIconUrl, holder.userIcon);
				} else {
					holder.userIcon.setImageResource(R.drawable.icon_teacher_placeholder);
				}
			}
		}
		return convertView;
	}

}
