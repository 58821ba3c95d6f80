/*
 * Shows one row for an objective homework package that can carry a recording: the package name, a
 * subtitle, a voice player next to a rating, a status text, comments and a divider. setData first
 * picks a story-time, finished or not-finished display. It then shows comments whenever the result
 * has any, whichever branch ran. The constructor inflates and binds the layout, so setData can
 * follow right away. Both public methods return this for chaining.
 */
package com.alvivel.axt.view.parent.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.view.AxtLinearLayout;
import com.alvivel.axt.view.CustomRatingBar;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.comment.NewCommentLayoutView;

public class ObjectivePackageItemViewWithVoice extends AxtLinearLayout {
    @BindView(R.id.package_name)
    TextView packageName;
    @BindView(R.id.sub_title)
    TextView subTitle;
    @BindView(R.id.voice_player)
    PlayerButton voicePlayer;
    @BindView(R.id.rating_bar)
    CustomRatingBar ratingBar;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.voice_and_score_layout)
    RelativeLayout voiceAndScoreLayout;
    @BindView(R.id.comment_layout)
    NewCommentLayoutView commentLayoutView;
    @BindView(R.id.line)
    View line;

    public ObjectivePackageItemViewWithVoice(Context context) {
        this(context, null);
    }

    public ObjectivePackageItemViewWithVoice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObjectivePackageItemViewWithVoice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.list_item_objective_package_with_voice, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Hides the divider; nothing in this class shows it again.
     */
    public ObjectivePackageItemViewWithVoice hideLine() {
        ViewUtil.setGone(line);
        return this;
    }

    public ObjectivePackageItemViewWithVoice setData(HomeworkPackage lessonTaskPackage, HomeworkPackageResult homeworkPackageResult) {
        packageName.setText(lessonTaskPackage.getName());
        // Story-time packages are checked first, so they never show a rating or subtitle, even
        // when their result is finished.
        if (lessonTaskPackage.isStoryTime()) {
            ViewUtil.setGone(ratingBar);
            ViewUtil.setGone(subTitle);
            // Only the text is set here; statusText keeps whatever visibility it already had.
            statusText.setText(context.getString(R.string.excluding_results));
            // The recording is loaded and the voice block shown only when the result has a
            // payload; otherwise voiceAndScoreLayout keeps its current visibility.
            if (homeworkPackageResult != null && homeworkPackageResult.payloadIsNotEmpty()) {
                voicePlayer.setAXTResource(homeworkPackageResult.getVoiceUrl(), homeworkPackageResult.getVoiceDuration());
                ViewUtil.setVisible(voiceAndScoreLayout);
                ViewUtil.setGone(ratingBar);
            }
        } else if (homeworkPackageResult != null && homeworkPackageResult.isPackageFinished()) {
            // If the score has a fraction, intValue() drops it; for example, 3.9 gives a rating of
            // 3.
            ratingBar.setRating(homeworkPackageResult.getScore().intValue());
            ViewUtil.setGone(statusText);
            ViewUtil.setVisible(ratingBar);
            // Every finished package that is not story time gets its recording loaded and the
            // voice-and-score block shown.
            voicePlayer.setAXTResource(homeworkPackageResult.getVoiceUrl(), homeworkPackageResult.getVoiceDuration());
            ViewUtil.setVisible(voiceAndScoreLayout);

            // Only read-aloud or dialogue packages show the done-times subtitle; other finished
            // packages hide it.
            if (lessonTaskPackage.isReadAloudOrDialogue()) {
                subTitle.setText(String.format(context.getString(R.string.done_times), homeworkPackageResult.getTimes()));
                ViewUtil.setVisible(subTitle);
            } else {
                ViewUtil.setGone(subTitle);
            }
        } else {
            // The not-finished display hides the rating and subtitle and leaves
            // voiceAndScoreLayout as it was.
            ViewUtil.setGone(ratingBar);
            ViewUtil.setGone(subTitle);
            statusText.setText(context.getString(R.string.not_finished));
            ViewUtil.setVisible(statusText);
        }
        // This check sits outside the branches, so a story-time or unfinished result that has
        // comments still shows them. When there are no comments, the comment view keeps its
        // current visibility.
        if (homeworkPackageResult != null && CollectionUtils.isNotEmpty(homeworkPackageResult.getComments())) {
            commentLayoutView.loadCommentsJustDisplay(homeworkPackageResult.getComments());
            ViewUtil.setVisible(commentLayoutView);
        }
        return this;
    }

}
