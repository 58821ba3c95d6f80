/*
 * Shows one voice homework package: its name, an optional preview control, then either a
 * not-finished notice or one row per exercise with a player for the recorded answer and a score
 * field. Loading sets the base package result and the preview callback. loadList then builds the
 * rows and passes each playable result to setScoreDis, together with a map of all loaded results
 * keyed by exercise id. A tap on the preview control runs the callback that the package list
 * supplied.
 */
package com.alvivel.axt.view.packagelistandexerciselist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.HomeworkExercise;
import com.alvivel.axt.model.HomeworkExerciseResult;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.utils.AxtViewUtil;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.text.EditTextWithLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ViewForVoiceExerciseList extends BaseExerciseList {

    @BindView(R.id.package_name)
    TextView packageName;
    @BindView(R.id.preview_layout)
    LinearLayout previewLayout;
    @BindView(R.id.voice_exercise_list)
    LinearLayout exerciseList;
    @BindView(R.id.not_finished)
    TextView notFinished;
    List<HomeworkExercise> homeworkExerciseList;

    /**
     * Set by setData and used to inflate rows, so setData must run before loadList.
     */
    private MainFrameActivity context;

    public ViewForVoiceExerciseList(Context context) {
        this(context, null);
    }

    public ViewForVoiceExerciseList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewForVoiceExerciseList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.view_for_voice_exercise_list, this, true);
        ButterKnife.bind(layout);
    }

    /**
     * homeworkPackageResult is read with no null check, so callers must pass a package that has a
     * result, as the package list does.
     */
    public void loadExerciseListOfPackage(MainFrameActivity context,  HomeworkPackage homeworkPackage, PreviewPackage  previewPackage) {
        homeworkPackageResult = homeworkPackage.getHomeworkPackageResult();

        if (homeworkPackage.isDisPreview()) {
            ViewUtil.setVisible(previewLayout);
        } else {
            // Invisible keeps the preview area's space in the layout.
            ViewUtil.setInVisible(previewLayout);
        }
        setData(homeworkPackage, context);
        this.previewPackage = previewPackage;
        if (homeworkPackageResult.isPackageNotFinished()) {
            ViewUtil.setVisible(notFinished);
        } else {
            loadList();
        }
    }

    public void setData(HomeworkPackage homeworkPackage, MainFrameActivity context) {
        this.context = context;
        homeworkExerciseList = homeworkPackage.getHomeworkExercises();
        packageName.setText(homeworkPackage.getName());
    }

    @OnClick(R.id.preview)
    public void setPreview() {
        // Does nothing when no callback was set.
        if(previewPackage != null) previewPackage.preview();
    }

    private void loadList() {
        exerciseList.removeAllViews();

        Map<String, HomeworkExerciseResult> originalExerciseResults = new HashMap<String, HomeworkExerciseResult>();
        int length = homeworkExerciseList.size();
        for(int i = 0; i < length; i ++) {
            View convertView = View.inflate(context, R.layout.list_item_execise, null);
            exerciseList.addView(convertView);
            HomeworkExercise homeworkExercise = homeworkExerciseList.get(i);
            HomeworkExerciseResult homeworkExerciseResult = homeworkExercise.getHomeworkExerciseResult();
            // Every exercise enters the map, with or without a result or a recording, so the base
            // class counts such an entry if it is null or needs marking.
            originalExerciseResults.put(homeworkExercise.getId(),homeworkExerciseResult);

            ViewHolder holder = new ViewHolder();
            holder.markScoreEdit = (EditTextWithLocation)convertView.findViewById(R.id.exercise_score_edit);
            holder.voicePlayer = (PlayerButton) convertView.findViewById(R.id.voice_of_exercise);
            holder.noExerciseData = (TextView) convertView.findViewById(R.id.no_exercise_data);

            //没有录音时voiceUrl为空, 没有提交作业homeworkExerciseResult==null
            if (homeworkExerciseResult == null || StringUtils.isBlank(homeworkExerciseResult.getVoiceUrl())) {
                // Gone takes the player and score field out of the layout, so only the no-data
                // text takes space.
                ViewUtil.setGone(holder.voicePlayer);
                ViewUtil.setGone(holder.markScoreEdit);
                ViewUtil.setVisible(holder.noExerciseData);
            } else {
                ViewUtil.setVisible(holder.voicePlayer);
                ViewUtil.setVisible(holder.markScoreEdit);
                holder.voicePlayer.setAXTResource(homeworkExerciseResult.getVoiceUrl(), homeworkExerciseResult.getVoiceDuration());
                // Only rows that reach this line pass the map to the base class. If no row has a
                // recording, originalExerciseResults keeps its earlier value, which is null on the
                // first load.
                setScoreDis(homeworkExerciseResult, holder.markScoreEdit, originalExerciseResults);
            }
            // Runs for every non-null result, including one with a blank voice URL whose score
            // field was hidden above.
            if (homeworkExerciseResult != null) {
                AxtViewUtil.setViewDisplayByEndClazz(holder.markScoreEdit);
            }
        }
    }

    /**
     * A holder for this class only; inside it, it hides BaseExerciseList.ViewHolder. It adds the
     * player and no-data fields that the base holder lacks.
     */
    class ViewHolder {
        PlayerButton voicePlayer;
        EditTextWithLocation markScoreEdit;
        TextView noExerciseData;
    }
}
