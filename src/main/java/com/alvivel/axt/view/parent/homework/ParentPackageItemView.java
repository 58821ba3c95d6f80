/*
 * Shows one subjective voice package: its name, a status text, one VoiceExerciseView per exercise
 * result, comments and a bottom divider. setVoiceExerciseViews does the whole fill. With a
 * finished result, it appends an exercise row for each entry in the result's exercise map and then
 * loads the comments. Otherwise it writes only a not-finished status. PackageGroupItemView creates
 * these rows and can call showBottomLine on them afterwards.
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

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeworkExercise;
import com.alvivel.axt.model.HomeworkExerciseResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.view.AxtLinearLayout;
import com.alvivel.axt.view.comment.NewCommentLayoutView;

import java.util.Map;
import java.util.Set;

public class ParentPackageItemView extends AxtLinearLayout {

    @BindView(R.id.package_name)
    TextView packageName;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.exercise_container)
    LinearLayout exerciseContainer;
    @BindView(R.id.comment_layout)
    NewCommentLayoutView commentLayoutView;
    @BindView(R.id.bottom_line)
    View bottomLine;

    public ParentPackageItemView(Context context) {
        this(context, null);
    }

    public ParentPackageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentPackageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.list_item_parent_package, this, true);
        ButterKnife.bind(this);
    }

    public void setPackageName(String packageNameText) {
        packageName.setText(packageNameText);
    }

    public void setStatusText(String text) {
        statusText.setText(text);
    }

    /**
     * Rows accumulate: each call appends after the existing rows, and nothing here removes them.
     */
    public void addExerciseView(View exerciseView) {
        exerciseContainer.addView(exerciseView);
    }

    public ParentPackageItemView setVoiceExerciseViews(HomeworkPackage lessonTaskPackage, HomeworkPackageResult homeworkPackageResult) {
        setPackageName(lessonTaskPackage.getName());
        // A null result is handled the same as an unfinished one.
        if (homeworkPackageResult != null && homeworkPackageResult.isPackageFinished()) {
            // Rows follow the iteration order of the map from getExerciseResultMap, so their order
            // depends on that map's implementation.
            Set<Map.Entry<HomeworkExercise, HomeworkExerciseResult>> entrySet = homeworkPackageResult.getExerciseResultMap().entrySet();
            for (Map.Entry<HomeworkExercise, HomeworkExerciseResult> exerciseEntry : entrySet) {
                VoiceExerciseView voiceExerciseView = new VoiceExerciseView(context);
                voiceExerciseView.setData(exerciseEntry.getKey(), exerciseEntry.getValue());
                addExerciseView(voiceExerciseView);
            }
            // Comments are considered only for finished results.
            setComments(homeworkPackageResult);
        } else {
            // In this branch, no exercise rows or comments are added.
            setStatusText(context.getString(R.string.not_finished));
        }
        return this;
    }

    /**
     * The result must not be null, because getComments is called on it directly. When isNotEmpty
     * reports no comments, the comment view keeps its current visibility.
     */
    public ParentPackageItemView setComments(HomeworkPackageResult homeworkPackageResult) {
        if (CollectionUtils.isNotEmpty(homeworkPackageResult.getComments())) {
            commentLayoutView.loadCommentsJustDisplay(homeworkPackageResult.getComments());
            ViewUtil.setVisible(commentLayoutView);
        }
        return this;
    }

    /**
     * Called by PackageGroupItemView.addNotFinishedPackageView after the placeholder row is
     * filled.
     */
    public void showBottomLine() {
        ViewUtil.setVisible(bottomLine);
    }

}
