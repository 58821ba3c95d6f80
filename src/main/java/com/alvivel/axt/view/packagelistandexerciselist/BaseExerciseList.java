/*
 * Base for the per-package exercise lists. Subclasses build the rows and pass each result and its
 * score field to setScoreDis. When the field loses focus, setScoreDis writes the typed score back
 * into the result and records that result in currentExerciseResults. The three-argument form also
 * keeps the subclass's map of loaded results. setScoredHomeworkPackageList compares the two maps
 * to collect the marked results and reports whether it found as many as were left to mark.
 */
package com.alvivel.axt.view.packagelistandexerciselist;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.HomeworkExerciseResult;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.view.BaseLinearLayoutView;
import com.alvivel.axt.view.text.EditTextWithLocation;
import com.google.common.primitives.Floats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseExerciseList extends BaseLinearLayoutView {

    /**
     * Holds the results edited in this view, keyed by exercise id. Only the focus-loss callbacks
     * fill it, so there is at most one entry per id, for each field the user has left.
     */
    protected Map<String, HomeworkExerciseResult> currentExerciseResults = new HashMap<String, HomeworkExerciseResult>();
    /**
     * Maps each exercise id to its loaded result, with null where there is none. Only the
     * three-argument setScoreDis assigns it. That method keeps the subclass's map itself, so ids
     * added after the call are still seen here.
     */
    protected Map<String, HomeworkExerciseResult> originalExerciseResults;
    /**
     * The subclass sets this on load. setScoredHomeworkPackageList writes into it, so it must be
     * non-null by then.
     */
    protected HomeworkPackageResult homeworkPackageResult;
    protected PreviewPackage previewPackage;

    public BaseExerciseList(Context context) {
        super(context);
    }

    public BaseExerciseList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseExerciseList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Edits the result object in place when the field loses focus. Text that Float.valueOf takes
     * sets the score; empty or non-numeric text, such as a lone decimal point, sets it to null.
     * Repeated edits replace the entry for the same id.
     */
    protected void setScoreDis(final HomeworkExerciseResult homeworkExerciseResult, final EditTextWithLocation editTextWithLocation) {
        editTextWithLocation.setEditWithValueOrNot(homeworkExerciseResult.isNeedMarked(), homeworkExerciseResult.getScore(), !homeworkExerciseResult.isNeedMarked(),
                new EditTextWithLocation.AfterUnFocus() {
                    @Override
                    public void doAfterUnFocus() {
                        String inputScore = editTextWithLocation.getText().toString();
                        homeworkExerciseResult.setScore(Floats.tryParse(inputScore));
                        currentExerciseResults.put(homeworkExerciseResult.getExerciseId(), homeworkExerciseResult);
                    }
                });
    }

    protected void setScoreDis(final HomeworkExerciseResult homeworkExerciseResult, final EditTextWithLocation editTextWithLocation,
                                Map<String, HomeworkExerciseResult> originalExerciseResults) {
        this.originalExerciseResults = originalExerciseResults;
        editTextWithLocation.setEditWithValueOrNot(homeworkExerciseResult.isNeedMarked(), homeworkExerciseResult.getScore(), !homeworkExerciseResult.isNeedMarked(),
                new EditTextWithLocation.AfterUnFocus() {
                    @Override
                    public void doAfterUnFocus() {
                        String inputScore = editTextWithLocation.getText().toString();
                        homeworkExerciseResult.setScore(Floats.tryParse(inputScore));
                        currentExerciseResults.put(homeworkExerciseResult.getExerciseId(), homeworkExerciseResult);
                    }
                });
    }

    /**
     * Takes this class's own ViewHolder, not a subclass's holder of the same name. It calls the
     * two-argument form, so originalExerciseResults stays as it was.
     */
    protected void setScoreDis(final HomeworkExerciseResult homeworkExerciseResult, final ViewHolder viewHolder) {
        setScoreDis(homeworkExerciseResult, viewHolder.markScoreEdit);
    }

    /**
     * Counts loaded entries that are null or still need marking. For example, {a: null, b: needs
     * marking, c: marked} gives 2. With no map the count is 0. The entries are copied into a list
     * before the loop.
     */
    public int getNotMarkedHomeworkExerciseResultCount() {
        int notMarkedCount = 0;
        if (originalExerciseResults != null && originalExerciseResults.entrySet() != null) {
            for (Map.Entry<String, HomeworkExerciseResult> entry : new ArrayList<Map.Entry<String, HomeworkExerciseResult>>(originalExerciseResults.entrySet())) {
                if(entry.getValue() == null || entry.getValue().isNeedMarked()) ++notMarkedCount;
            }
        }
        return notMarkedCount;
    }

    /**
     * Returns true when the number of marked results equals the number left to mark at load, for
     * example 2 and 2. The package result is always given the marked list, even when it is empty,
     * but it is only added to the caller's list when that list is non-empty.
     */
    public boolean setScoredHomeworkPackageList(List<HomeworkPackageResult> scoredHomeworkPackageList) {

        List<HomeworkExerciseResult> markedExerciseResults = HomeworkPackageResult.getMarkedExerciseResult(originalExerciseResults, currentExerciseResults);

        homeworkPackageResult.setHomeworkExerciseResults(markedExerciseResults);
        if (CollectionUtils.isNotEmpty(markedExerciseResults)) {
            scoredHomeworkPackageList.add(homeworkPackageResult);
        }

        int notMarkedHomeworkExerciseResultCount = getNotMarkedHomeworkExerciseResultCount();

        return (markedExerciseResults.size() == notMarkedHomeworkExerciseResultCount);
    }

    /**
     * The package list supplies this callback so that the preview control opens that package's
     * preview.
     */
    public interface PreviewPackage {
        void preview();
    }

    /**
     * Holds the row views of one text exercise. A subclass that declares its own ViewHolder hides
     * this name inside itself.
     */
    public class ViewHolder {
        public TextView exerciseName;
        public EditTextWithLocation markScoreEdit;
        public TextView scoreView;
        public WebView textOfExercise;

        protected ViewHolder() {
        }
    }
}
