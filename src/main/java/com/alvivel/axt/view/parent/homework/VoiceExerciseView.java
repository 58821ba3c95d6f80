/*
 * Shows a student's recorded answer to a voice exercise. A player button is loaded with the
 * recording's URL and duration. A text line shows either a waiting-for-correction note in gray or
 * the score in the theme color. setData does all the filling, and only from the result argument.
 */
package com.alvivel.axt.view.parent.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeworkExercise;
import com.alvivel.axt.model.HomeworkExerciseResult;
import com.alvivel.axt.utils.AxtDecimalUtil;
import com.alvivel.axt.view.AxtLinearLayout;
import com.alvivel.axt.view.PlayerButton;

public class VoiceExerciseView extends AxtLinearLayout {

    @BindView(R.id.voice_player)
    PlayerButton voicePlayer;
    @BindView(R.id.score_text)
    TextView scoreText;

    public VoiceExerciseView(Context context) {
        this(context, null);
    }

    public VoiceExerciseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceExerciseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated children to this view, so ButterKnife.bind(this) can
        // find them by id.
        layoutInflater.inflate(R.layout.list_item_voice_exercise, this, true);
        ButterKnife.bind(this);
    }

    public void setData(HomeworkExercise homeworkExercise, HomeworkExerciseResult result) {
        // With a null result nothing is changed, and the view keeps whatever it showed before.
        if(result == null) return;

        voicePlayer.setAXTResource(result.getVoiceUrl(), result.getVoiceDuration());
        // While the answer still needs marking, no score is shown.
        if (result.isNeedMarked()) {
            scoreText.setTextColor(context.getResources().getColor(R.color.gray_text_cd));
            scoreText.setText(context.getString(R.string.waiting_for_corrected));
        } else {
            scoreText.setTextColor(context.getResources().getColor(R.color.parent_theme_color));
            // The score is turned into a float, formatted by AxtDecimalUtil.getDisplayNumber, and
            // put into the work_score_text format string. getScore() must not be null here, or
            // floatValue throws.
            String scoreTextInfo = String.format(context.getString(R.string.work_score_text), AxtDecimalUtil.getDisplayNumber(result.getScore().floatValue()));
            scoreText.setText(scoreTextInfo);
        }
    }
}
