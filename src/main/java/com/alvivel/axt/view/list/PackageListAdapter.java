/*
 * Lists the package groups a child can do, one row per group, showing the group's type icon, its
 * name, its course unit and a nested list of its packages. The rows come from the group list,
 * while the group and package results are only looked up by id to pair with them. The nested
 * package rows are cleared and built again with new views on every getView call. setData must run
 * before the adapter is shown, because getCount and getView read its fields directly.
 */
package com.alvivel.axt.view.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.view.PackageItemView;
import com.alvivel.axt.view.VisaIconView;

import java.util.List;

public class PackageListAdapter extends BaseAdapter {
    private Context context;
    private List<HomeworkPackageGroupResult> packageGroupResultListCanDo;
    private List<HomeworkPackageGroup> packageGroupListCanDo;
    private HomeWork homeWork;
    private ILiteDispatchActivity activity;

    public PackageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only references are stored, so later changes to these lists show up the next time the rows
     * are drawn.
     */
    public void setData(List<HomeworkPackageGroupResult> homeworkPackageGroupResultList, List<HomeworkPackageGroup> PackageGroupListCanDo,HomeWork homeWork,String passportId,ILiteDispatchActivity activity) {
        this.packageGroupResultListCanDo = homeworkPackageGroupResultList;
        this.packageGroupListCanDo = PackageGroupListCanDo;
        this.homeWork = homeWork;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count comes from the group list alone; the result list is never used to add or
        // remove rows.
        return packageGroupListCanDo.size();
    }

    @Override
    public Object getItem(int position) {
        return packageGroupListCanDo.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        HomeworkPackageGroup homeworkPackageGroup = (HomeworkPackageGroup) getItem(position);
        // The group's result is found by matching the group's id against the result list, and it
        // is later used for the package results and the homework result id.
        HomeworkPackageGroupResult homeworkPackageGroupResult = HomeworkPackageGroupResult.getPackageGroupResultByGroupIdAndList(homeworkPackageGroup.getId(), packageGroupResultListCanDo);

        // The row is inflated only once; its child views are cached in a ViewHolder kept as the
        // row's tag, so a recycled row skips inflation and the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Because no parent is passed, the root's layout attributes from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_package_can_do_on_phone, null);

            viewHolder.packageGroupName = (TextView) convertView.findViewById(R.id.package_group_name);
            viewHolder.typeIcon = (VisaIconView) convertView.findViewById(R.id.type_icon);
            viewHolder.unitName = (TextView) convertView.findViewById(R.id.unit_name);
            viewHolder.packageList = (LinearLayout) convertView.findViewById(R.id.package_list);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The group object fills in both the icon and the name text itself.
        homeworkPackageGroup.setTypeIconAndName(viewHolder.typeIcon,viewHolder.packageGroupName);
        viewHolder.unitName.setText(homeworkPackageGroup.getCourseUnit().getDisplayName());

        displayPackageList( homeworkPackageGroupResult, activity, viewHolder.packageList,homeworkPackageGroup,homeWork);
        return convertView;
    }

    private void displayPackageList(HomeworkPackageGroupResult homeworkPackageGroupResult,
                                         ILiteDispatchActivity activity, LinearLayout packageListLayout, HomeworkPackageGroup homeworkPackageGroup,HomeWork homeWork) {
        // A recycled row still holds another group's package rows, so every row is cleared; only
        // non-empty groups add package rows again.
        packageListLayout.removeAllViews();
        if (!homeworkPackageGroup.isEmptyPackageGroup()) {

            List<HomeworkPackage> homeworkPackageList = homeworkPackageGroup.getHomeworkPackages();
            // These results are matched to the packages one by one below.
            List<HomeworkPackageResult> homeworkPackageResultList = homeworkPackageGroupResult.getHomeworkPackageResults();

            // One row is added for each package that passes the filter below, showing the package
            // with the child's result for it.
            for (int i = 0; i < homeworkPackageList.size(); i++) {
                HomeworkPackage homeworkPackage = homeworkPackageList.get(i);
                // The matching result is stored on the package object itself, so the model is
                // changed as a side effect of drawing it.
                homeworkPackage.setHomeworkPackageResult(HomeworkPackageResult.getPackageResultWithIdAndList(homeworkPackage.getId(), homeworkPackageResultList));

                // if homework have more exercise or empty packageGroup, display only html5 package
                if (homeworkPackageGroup.isMoreExerciseOrEmptyPackageGroup() && !homeworkPackage.isHtml5On()) {
                    // For example, a group of this kind that holds three packages, only one of
                    // them with HTML5 on, shows just one row.
                    continue;
                }

                // A new item view is made for each package on every call, so no package row is
                // ever reused.
                PackageItemView parentPackageItemView = new PackageItemView(context);
                // This list opens no screen from a package row, so a tap on the row does nothing.
                parentPackageItemView.loadPackageItemView(null, homeWork.getClazzId(), homeworkPackageGroupResult.getHomeworkResultId(), homeworkPackage, bundle -> { });
                packageListLayout.addView(parentPackageItemView);
            }
        }
    }

    /**
     * Caches the four views of a group row so a recycled row avoids findViewById.
     */
    class ViewHolder {
        TextView packageGroupName;
        VisaIconView typeIcon;
        TextView unitName;
        LinearLayout packageList;
    }
}
