/*
 * Shows one text homework package: its name, then either a not-finished notice or one row per
 * exercise with the answer HTML and a score field. Loading stores the package result in the base
 * class and keeps the context and exercise list through setData. loadList then builds the rows and
 * collects every loaded result, null included, into a map that setScoreDis passes to the base
 * class. The fill-line and margin-line methods only switch decoration views on or off.
 */
package com.alvivel.axt.view.packagelistandexerciselist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeworkExercise;
import com.alvivel.axt.model.HomeworkExerciseResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.view.comment.NewCommentLayoutView;
import com.alvivel.axt.view.text.EditTextWithLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewForTextExerciseList extends BaseExerciseList {
    @BindView(R.id.package_name)
    protected TextView packageName;
    @BindView(R.id.comment_layout)
    protected NewCommentLayoutView commentLayoutView;
    @BindView(R.id.text_exercise_list)
    protected LinearLayout textExerciseList;
    @BindView(R.id.text_notice)
    protected TextView textNotice;
    @BindView(R.id.not_finished)
    protected TextView notFinished;
    @BindView(R.id.fill_line_1)
    protected View fillLine1;
    @BindView(R.id.fill_line_2)
    protected View fillLine2;

    @BindView(R.id.margin_left_line_1)
    protected View marginLeftLine1;
    @BindView(R.id.margin_left_line_2)
    protected View marginLeftLine2;

    protected List<HomeworkExerciseResult> homeworkExerciseResultsScored = new ArrayList<>();
    protected List<HomeworkExercise> homeworkExerciseList;
    protected Context context;

    public ViewForTextExerciseList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.view_for_text_exercise_list, this, true);
        ButterKnife.bind(layout);
    }

    public ViewForTextExerciseList(Context context) {
        this(context, null);
    }

    public ViewForTextExerciseList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the voice list, this tolerates a null package result and treats it as not finished,
     * so no rows are built.
     */
    public void loadExerciseListOfPackage(Context context,HomeworkPackage homeworkPackage) {
        homeworkPackageResult = homeworkPackage.getHomeworkPackageResult();
        setData(homeworkPackage, context);
        if (homeworkPackageResult == null || homeworkPackageResult.isPackageNotFinished()) {
            ViewUtil.setVisible(notFinished);
        } else {
            loadList();
        }
    }

    public void loadExerciseListOfPackage(Context context,HomeworkPackage homeworkPackage, PreviewPackage  previewPackage) {
        this.previewPackage = previewPackage;
        loadExerciseListOfPackage(context,homeworkPackage);
    }

    /**
     * Must run before loadList, which inflates rows with this context and walks this exercise
     * list.
     */
    public void setData(HomeworkPackage homeworkPackage, Context context) {
        this.context = context;
        homeworkExerciseList = homeworkPackage.getHomeworkExercises();
        packageName.setText(homeworkPackage.getName());
    }

    /**
     * Rows follow the exercise list order, and the row index is passed to getDisplayTemplateName.
     */
    protected void loadList() {
        textExerciseList.removeAllViews();
        Map<String, HomeworkExerciseResult> originalExerciseResults = new HashMap<String, HomeworkExerciseResult>();
        for(int position =0,length = homeworkExerciseList.size(); position < length; position ++) {
            View convertView = View.inflate(context, R.layout.text_exercise_list_item, null);
            textExerciseList.addView(convertView);
            HomeworkExercise homeworkExercise = homeworkExerciseList.get(position);
            HomeworkExerciseResult homeworkExerciseResult = homeworkExercise.getHomeworkExerciseResult();
            // Null results go in too, so the base class counts exercises with no submission as
            // still to be marked. If an id appears twice, only its later result is kept.
            originalExerciseResults.put(homeworkExercise.getId(), homeworkExerciseResult);
            ViewHolder holder = new ViewHolder();

            holder.exerciseName = (TextView) convertView.findViewById(R.id.exercise_name);
            holder.markScoreEdit = (EditTextWithLocation)convertView.findViewById(R.id.exercise_score_edit);
            holder.scoreView = (TextView) convertView.findViewById(R.id.score_text);
            holder.textOfExercise = (WebView) convertView.findViewById(R.id.text_of_exercise);

            holder.exerciseName.setText(homeworkExercise.getDisplayTemplateName(position));
            View noExerciseData = convertView.findViewById(R.id.no_exercise_data);
            // Invisible rather than gone, so the row keeps the score field's space while the
            // no-data marker shows.
            if (homeworkExerciseResult == null) {
                ViewUtil.setInVisible(holder.markScoreEdit);
                noExerciseData.setVisibility(VISIBLE);
            } else {
                // This map is still being filled. The base class keeps this same map, so entries
                // from later rows are included when scores are counted.
                setScoreDis(homeworkExerciseResult, holder.markScoreEdit, originalExerciseResults);
                holder.textOfExercise.loadDataWithBaseURL(null, homeworkExerciseResult.getAnswerText(), "text/html", "UTF-8", null);
            }
        }
    }

    /**
     * Gone takes both lines out of the layout space, unlike invisible.
     */
    public void hideFillLines() {
        ViewUtil.setGone(fillLine1);
        ViewUtil.setGone(fillLine2);
    }

    /**
     * Makes the two left margin lines visible; nothing here hides them again.
     */
    public void showMarginLeftLines() {
        ViewUtil.setVisible(marginLeftLine1);
        ViewUtil.setVisible(marginLeftLine2);
    }

}
