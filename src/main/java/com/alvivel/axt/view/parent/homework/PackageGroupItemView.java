/*
 * Shows one group of homework packages: a header with an icon and a title, a container that
 * collects one child view per package, and a bottom divider. After the constructor inflates and
 * binds the layout, callers fill the header with setData and then add children through the add
 * methods. Each add method builds a new child view, fills it and appends it to subView in call
 * order. The method chosen sets the child's kind: subjective voice, text exercise list, objective
 * with or without voice, or an unfinished placeholder.
 */
package com.alvivel.axt.view.parent.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.view.AxtLinearLayout;
import com.alvivel.axt.view.VisaIconView;
import com.alvivel.axt.view.packagelistandexerciselist.ViewForTextExerciseList;

public class PackageGroupItemView extends AxtLinearLayout {
    @BindView(R.id.title_icon)
    VisaIconView titleIcon;
    @BindView(R.id.title_text)
    TextView titleText;
    /**
     * Children are appended here in the order the add methods are called, and this class never
     * removes them.
     */
    @BindView(R.id.sub_view)
    LinearLayout subView;
    /**
     * Bound from R.id.line; this is the group's own divider, separate from each child's divider.
     */
    @BindView(R.id.line)
    View bottomLine;

    public PackageGroupItemView(Context context) {
        this(context, null);
    }

    public PackageGroupItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.list_item_package_group, this, true);
        ButterKnife.bind(this);
    }

    public PackageGroupItemView setData(HomeworkPackageGroup homeworkPackageGroup) {
        // The group writes its own icon and display name into the two header views.
        homeworkPackageGroup.setTypeIconAndDisplayName(titleIcon, titleText);
        return this;
    }

    /**
     * Returns the new child so the caller can adjust it further, as addNotFinishedPackageView
     * does.
     */
    public ParentPackageItemView addVoiceSubjectiveView(HomeworkPackage lessonTaskPackage, HomeworkPackageResult homeworkPackageResult) {
        ParentPackageItemView voiceSubjectiveView = new ParentPackageItemView(context);
        voiceSubjectiveView.setVoiceExerciseViews(lessonTaskPackage, homeworkPackageResult);
        subView.addView(voiceSubjectiveView);
        return voiceSubjectiveView;
    }

    public void addTextSubjectiveView(HomeworkPackage lessonTaskPackage) {
        // Text exercises are listed through a ViewForTextExerciseList, not a package row.
        ViewForTextExerciseList viewForTextExerciseListParent = new ViewForTextExerciseList(context);
        viewForTextExerciseListParent.loadExerciseListOfPackage(context, lessonTaskPackage);
        viewForTextExerciseListParent.hideFillLines();
        viewForTextExerciseListParent.showMarginLeftLines();
        subView.addView(viewForTextExerciseListParent);
    }

    public void addVoiceObjectiveView(HomeworkPackage lessonTaskPackage, HomeworkPackageResult homeworkPackageResult) {
        // Each call inflates a fresh row, so adding the same package twice shows two rows.
        ObjectivePackageItemViewWithVoice view = new ObjectivePackageItemViewWithVoice(context);
        view.setData(lessonTaskPackage, homeworkPackageResult);
        subView.addView(view);
    }

    public void addNoVoiceObjectiveView(HomeworkPackage lessonTaskPackage, HomeworkPackageResult homeworkPackageResult) {
        ObjectivePackageItemViewNoVoice view = new ObjectivePackageItemViewNoVoice(context);
        view.setData(lessonTaskPackage, homeworkPackageResult);
        subView.addView(view);
    }

    /**
     * A null result sends the child into its not-finished branch, so it shows only the package
     * name and a not-finished status. Its bottom divider is then made visible.
     */
    public void addNotFinishedPackageView(HomeworkPackage lessonTaskPackage) {
        addVoiceSubjectiveView(lessonTaskPackage, null).showBottomLine();
    }

    /**
     * Toggles only the group's divider; the child rows keep their own dividers.
     */
    public void showBottomLine() {
        ViewUtil.setVisible(bottomLine);
    }

    public void goneBottomLine() {
        ViewUtil.setGone(bottomLine);
    }
}
