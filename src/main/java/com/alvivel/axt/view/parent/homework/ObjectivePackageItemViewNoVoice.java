/*
 * Shows one row for an objective homework package that has no voice playback: the package name, a
 * times-done subtitle, a star rating or a status text, and a divider. The constructor inflates the
 * layout into this view and binds the fields, so setData and hideLine can be called right after
 * construction. setData picks one of three displays from two questions: is there a finished
 * result, and is the package a flash card. Both public methods return this, so calls can be
 * chained.
 */
package com.alvivel.axt.view.parent.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageResult;
import com.alvivel.axt.view.AxtLinearLayout;
import com.alvivel.axt.view.CustomRatingBar;

public class ObjectivePackageItemViewNoVoice extends AxtLinearLayout {
    @BindView(R.id.package_name)
    TextView packageName;
    @BindView(R.id.sub_title)
    TextView subTitle;
    @BindView(R.id.rating_bar)
    CustomRatingBar ratingBar;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.line)
    View line;

    public ObjectivePackageItemViewNoVoice(Context context) {
        this(context, null);
    }

    public ObjectivePackageItemViewNoVoice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObjectivePackageItemViewNoVoice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.list_item_objective_package_no_voice, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Hides the divider; nothing in this class shows it again.
     */
    public ObjectivePackageItemViewNoVoice hideLine() {
        ViewUtil.setGone(line);
        return this;
    }

    public ObjectivePackageItemViewNoVoice setData(HomeworkPackage lessonTaskPackage, HomeworkPackageResult homeworkPackageResult) {
        packageName.setText(lessonTaskPackage.getName());
        // A null result is handled the same as an unfinished one: both go to the not-finished
        // branch.
        if (homeworkPackageResult != null && homeworkPackageResult.isPackageFinished()) {
            // getTimes() fills the done_times format string; for example, a result finished 3
            // times puts 3 into its placeholder.
            subTitle.setText(String.format(context.getString(R.string.done_times), homeworkPackageResult.getTimes()));
            // A finished flash card shows a finished label in place of the rating bar.
            if (lessonTaskPackage.isFlashCard()) {
                ViewUtil.setGone(ratingBar);
                statusText.setText(context.getString(R.string.home_work_finished));
                ViewUtil.setVisible(subTitle);
                ViewUtil.setVisible(statusText);
            }
            else {
                // If the score has a fraction, intValue() drops it; for example, 4.7 gives a
                // rating of 4.
                ratingBar.setRating(homeworkPackageResult.getScore().intValue());
                ViewUtil.setVisible(subTitle);
                // Each branch sets the visibility of subTitle, ratingBar and statusText, so
                // calling setData again on the same row leaves no visibility from an earlier call.
                ViewUtil.setGone(statusText);
                ViewUtil.setVisible(ratingBar);
            }
        } else {
            // The unfinished state shows only the name and the not-finished status.
            ViewUtil.setGone(subTitle);
            ViewUtil.setGone(ratingBar);
            statusText.setText(context.getString(R.string.not_finished));
            ViewUtil.setVisible(statusText);
        }
        return this;
    }

}
