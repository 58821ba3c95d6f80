/*
 * List row for a class, showing the class icon, name, school and latest homework activity, plus an
 * optional empty-state label. The constructor sets the layout resource, initViewItems binds the
 * child views, and updateItem fills them from a Clazz. isShowEmptyLayout toggles the empty label
 * on its own.
 */
package com.alvivel.axt.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzActivity;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.ImageUtil;

public class TeacherClazzListItem extends BaseListItem<Clazz> {
	private ImageView clazzIcon;

	private TextView clazzName;

	private TextView schoolName;

	private TextView latestActivityDate;

	private TextView latestActivityDesc;

	private TextView emptylayout;

	public TeacherClazzListItem(Context context) {
		this(context, null);
	}

	public TeacherClazzListItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TeacherClazzListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayoutResource(R.layout.teacher_clazz_item_layout);
	}

	@Override
	protected void initViewItems() {
		clazzIcon = (ImageView) $(R.id.clazz_icon);
		clazzName = (TextView) $(R.id.clazz_name);
		schoolName = (TextView) $(R.id.school_name);
        latestActivityDate = (TextView) $(R.id.latest_activity_date);
        latestActivityDesc = (TextView) $(R.id.latest_activity_desc);
        emptylayout = (TextView) $(R.id.empty_layout);
	}
    
	/**
	 * True shows the empty label and false removes it from layout.
	 */
	public void isShowEmptyLayout(boolean flag) {
		if (flag) {
			ViewUtil.setVisible(emptylayout);
		} else {
			ViewUtil.setGone(emptylayout);
		}
	}

	@Override
	public void updateItem(Clazz clazz) {
		// An ended class gets the outdated label appended directly after its name, with no
		// separator.
		if (clazz.isClazzEnd()) {
			clazzName.setText(clazz.getDisplayName() + AxtApplication.getContext().getString(R.string.contact_group_clazz_outdated));
		} else {
			clazzName.setText(clazz.getDisplayName());
		}

		// School name is cleared when absent; the icon is only set when present, otherwise it keeps
		// its current content.
		if (clazz.getSchool() != null) {
			schoolName.setText(clazz.getSchoolName());
		} else {
			schoolName.setText("");
		}

		if (clazz.getIconUrl() != null) {
			ImageUtil.loadToImageView(clazz.getPhoto120x120(), clazzIcon);
		}
        ClazzActivity clazzActivity = clazz.getClazzActivity();
        // With an activity, the date line shows its month and day, and the description shows
        // finished students against all students, for example 18 and 30. Without one, the
        // no-homework text replaces the date and the description is hidden.
        if (clazzActivity !=  null){
        	latestActivityDate.setText(String.format(getString(R.string.date_homework),
        			AxtDateTimeUtils.getMonthAndDayByDateTime(clazzActivity.getDate())));
        	latestActivityDesc.setText(String
                    .format(getString(R.string.latest_homework_finish_count),
                    		clazzActivity.getFinishedStudentsCount(), clazzActivity.getStudentsCount()));
        	// Visibility is set in both branches, so a row updated with a different class does not
        	// keep the previous state.
        	ViewUtil.setVisible(latestActivityDesc);
        } else {
        	latestActivityDate.setText(R.string.no_homework_yet);
        	ViewUtil.setGone(latestActivityDesc);
        }

	}

	/**
	 * Returns the child with id list_item from the inflated layout.
	 */
	public View getListItem() {
		return (View) $(R.id.list_item);
	}
}
