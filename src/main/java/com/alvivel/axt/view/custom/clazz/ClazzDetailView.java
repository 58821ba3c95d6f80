/*
 * A scrolling detail panel that inflates its fixed layout into itself when built, then fills that
 * layout's text fields from a Clazz on each updateView call. The course and category names are
 * written only when those objects exist, so a null course or category leaves those fields showing
 * whatever they held before.
 */
package com.alvivel.axt.view.custom.clazz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.view.ViewHelper;

public class ClazzDetailView extends ScrollView {

	public ClazzDetailView(Context context) {
		this(context, null);
	}

	public ClazzDetailView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClazzDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Both shorter constructors chain here, so the layout is inflated exactly once per
		// instance, whichever constructor is used.
		LayoutInflater.from(context).inflate(R.layout.clazz_detail_view, this);
	}

	public void updateView(Clazz clazz) {
		ViewHelper.setText(this, R.id.clazz_name, clazz.getDisplayName());
		ViewHelper.setText(this, R.id.clazz_code, clazz.getCode());
		ViewHelper.setText(this, R.id.clazz_date, clazz.getClazzDateScope());

		Course course = clazz.getCourse();
		if (course != null) {
			ViewHelper.setText(this, R.id.clazz_course, course.getName());

			Category category = course.getCategory();
			if (category != null) {
				ViewHelper.setText(this, R.id.clazz_course_category, category.getName());
			}
		}

		String desc = clazz.getTeachingDesc();
		// If the description is empty, a placeholder string resource is shown instead, so the
		// field never ends up blank.
		if(Validator.isEmpty(desc)) {
			desc = ViewHelper.getString(this, R.string.clazz_info_uninput);
		}

		ViewHelper.setText(this, R.id.clazz_descrep, desc);
	}

}
