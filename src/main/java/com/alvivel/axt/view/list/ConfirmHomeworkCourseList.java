/*
 * Builds a read-only summary of homework about to be assigned, with one block per selected course
 * entry. For each DataToAssignHomework, loadCourseList inflates a row, resolves its package groups
 * and extend units through the local managers, and fills in the title, course name and total
 * duration. It then adds one PgAndExtendUnitDisView per package group, followed by one per extend
 * unit. Each call first empties the container, so calling it again replaces the blocks instead of
 * adding to them.
 */
package com.alvivel.axt.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.ext.app.data.local.ExtendUnitManager;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageGroupManager;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkUnitGroup;
import com.alvivel.axt.model.dto.DataToAssignHomework;
import com.alvivel.axt.view.PgAndExtendUnitDisView;

import java.util.List;

public class ConfirmHomeworkCourseList extends LinearLayout {
	private LinearLayout courseList;
	private Context context;

	public ConfirmHomeworkCourseList(Context context) {
		this(context, null);
	}

	public ConfirmHomeworkCourseList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ConfirmHomeworkCourseList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		// Because a parent is given, the layout is attached to this view, so generateView is this
		// view and course_list is found among its children.
		View generateView = LayoutInflater.from(context).inflate(R.layout.confirm_homework_course_list, this);
		courseList = (LinearLayout) generateView.findViewById(R.id.course_list);
	}

	public void loadCourseList(String defaultPublishText, 
			List<DataToAssignHomework> selectedCategories, boolean isOnTime) {
		courseList.removeAllViews();
		ViewHolder holder;
		for (DataToAssignHomework item : selectedCategories) {
			// The row is inflated without a parent, so its root layout attributes from XML are not
			// applied; addView gives it default LinearLayout parameters.
			View view = LayoutInflater.from(context).inflate(R.layout.list_item_course_list_confirm, null);
			// The holder is local to this pass and is never stored as a tag; it only bundles the
			// row's views for the calls below.
			holder = new ViewHolder();
			courseList.addView(view);
			holder.categoryName = (TextView) view.findViewById(R.id.category_name);
			holder.publishOnTime = (TextView) view.findViewById(R.id.publish_on_time);
			holder.courseNameSub = (TextView) view.findViewById(R.id.course_name_sub);
			holder.courseDuration = (TextView) view.findViewById(R.id.course_duration);
			holder.confirmPgList = (LinearLayout) view.findViewById(R.id.confirm_pg_list);
			// When the on-time label is shown, the title is limited to 9 ems to leave room for it;
			// otherwise it may take up to 20.
			if (isOnTime) {
				ViewUtil.setVisible(holder.publishOnTime);
				holder.categoryName.setMaxEms(9);
			} else {
				ViewUtil.setGone(holder.publishOnTime);
				holder.categoryName.setMaxEms(20);
			}
			// Ids become package groups, and the list returned by getPackageGroupsWithAllRelated
			// replaces the queried one for both the text and the child views.
			List<HomeworkPackageGroup> selectedPgList = HomeworkPackageGroupManager.getInstance()
					.queryForIds(item.getPackageGroupIds());
			selectedPgList = HomeworkPackageGroupManager.getInstance().getPackageGroupsWithAllRelated(selectedPgList);
			List<ExtendUnit> selectedUnits = ExtendUnitManager.getInstance().getExtendUnitListByIds(
					item.getExtendUnitIds());
			// Units are sorted once here, so the title and the child list see the same order.
			selectedUnits = HomeWork.getSortedExtendUnits(selectedUnits);
			setTextDisOfHomeworkItem(defaultPublishText, holder, item.getCourseId(), selectedPgList, selectedUnits);
			loadHomeworkPgList(holder.confirmPgList, selectedPgList, selectedUnits, item);
		}
	}

	private void setTextDisOfHomeworkItem(String defaultPublishText, ViewHolder holder, String courseId,
			List<HomeworkPackageGroup> selectedPackageGroups, List<ExtendUnit> selectedUnits) {
		Course course = CourseManager.getInstance().queryForId(courseId);
		holder.categoryName.setText(HomeWork.getHomeWorkTitleName(selectedUnits, selectedPackageGroups,
				defaultPublishText));
		holder.courseNameSub.setText(course.getName());
		// Total duration is the package group sum plus the extend unit sum; for example, 20 plus
		// 15 gives 35, which is formatted into total_time.
		holder.courseDuration.setText(String.format(getContext().getString(R.string.total_time),
				HomeworkPackageGroup.getTotalDurationTimeOfPgList(selectedPackageGroups)
						+ ExtendUnit.getTotalDurationTimeOfUnitList(selectedUnits)));
	}

	private void loadHomeworkPgList(LinearLayout contentLayout, List<HomeworkPackageGroup> homeworkPgList,
			List<ExtendUnit> selectedExtendUnits, DataToAssignHomework homeworkItem) {
		contentLayout.removeAllViews();
		HomeWork.sortHomeworkPackageGroupsByPosition(homeworkPgList);
		// All package groups are added before any extend unit.
		for (HomeworkPackageGroup item : homeworkPgList) {
			PgAndExtendUnitDisView pgAndExtendUnitDisView = new PgAndExtendUnitDisView(context);
			pgAndExtendUnitDisView.loadPackageGroupItem(item);
			contentLayout.addView(pgAndExtendUnitDisView);
		}
		for (ExtendUnit item : selectedExtendUnits) {
			// Each unit is paired with the unit group from this entry that matches its id.
			HomeworkUnitGroup unitGroup = HomeworkUnitGroup.getUnitGroupByGroupListAndUnitId(
					homeworkItem.getUnitGroups(), item.getId());
			PgAndExtendUnitDisView pgAndExtendUnitDisView = new PgAndExtendUnitDisView(context);
			pgAndExtendUnitDisView.loadExtendUnitItem(unitGroup, homeworkItem.getCourseId(), item);
			contentLayout.addView(pgAndExtendUnitDisView);
		}
	}

	static class ViewHolder {
		TextView categoryName;
		LinearLayout confirmPgList;
		TextView courseNameSub;
		TextView courseDuration;
		TextView publishOnTime;
	}

}
