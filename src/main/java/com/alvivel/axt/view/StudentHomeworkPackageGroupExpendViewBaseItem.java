/*
 * Abstract homework-package list row that shows a name, a score text, a rating bar, a done count
 * and an arrow. Subclasses fill it through init, using the visibility helpers and setters.
 * clickEnable and setmClicker share the clickDisabled flag, so setting a listener later does not
 * make a disabled row clickable again.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.HomeworkPackage;

public abstract class StudentHomeworkPackageGroupExpendViewBaseItem extends LinearLayout {

    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.package_group_name)
    TextView packageName;
    @BindView(R.id.package_score)
    TextView packageScore;
    @BindView(R.id.package_rating_score)
    CustomRatingBar pageScore;
    @BindView(R.id.done_count_in_clazz_content)
    TextView doneCount;
    @BindView(R.id.right_grey_arrow)
    ImageView arrow;

    /**
     * Kept for subclasses, which receive the constructor's context.
     */
    protected Context context;

    private boolean clickDisabled;

    public StudentHomeworkPackageGroupExpendViewBaseItem(Context context) {
        this(context, null);
    }

    public StudentHomeworkPackageGroupExpendViewBaseItem(Context context, AttributeSet attrs) {
        // Unlike most views here, this constructor does not chain to a defStyle form.
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The fields are bound against this row, because the inflated layout is attached to it.
        ButterKnife.bind(inflater.inflate(R.layout.package_list_item_view, this, true));
    }

    public abstract void init(HomeworkPackage homeworkPackage);

    public void visiblePackageScore() {
        ViewUtil.setVisible(packageScore);
    }

    public void gonPackageScore() {
        ViewUtil.setGone(packageScore);
    }

    public void visiblePageScore() {
        ViewUtil.setVisible(pageScore);
    }

    /**
     * Invisible keeps the rating bar's space; gonePageScore removes it.
     */
    public void invisiblePageScore() {
        ViewUtil.setInVisible(pageScore);
    }

    public void gonePageScore() {
        ViewUtil.setGone(pageScore);
    }

    public void visibleDoneCount() {
        ViewUtil.setVisible(doneCount);
    }

    public void goneDoneCount() {
        ViewUtil.setGone(doneCount);
    }

    public void visibleArrow() {
        ViewUtil.setVisible(arrow);
    }

    public void goneArrow() {
        // Despite the method name, the arrow is made invisible, so it still takes up space.
        ViewUtil.setInVisible(arrow);
    }

    public void setPackageName(String name) {
        this.packageName.setText(name);
    }

    public void setPackageScore(String score) {
        this.packageScore.setText(score);
    }

    public void setPageScore(float score, boolean showAnim) {
        // showAnim is passed through to CustomRatingBar to animate the change.
        pageScore.setRating(score, showAnim);
    }

    public void setDoneCount(String count) {
        doneCount.setText(count);
    }

    public void clickEnable(boolean enable) {
        // Enabled rows get the gray_EE background and disabled rows get white.
        if (enable) {
            contentLayout.setBackgroundResource(R.color.gray_EE);
        } else {
            contentLayout.setBackgroundResource(R.color.white);
        }
        // The flag is remembered so a listener set later by setmClicker respects it.
        clickDisabled = !enable;
        setClickable(enable);
    }

    public void setmClicker(View.OnClickListener mClicker) {
        // A null listener is ignored, and any existing listener stays in place.
        if (mClicker != null ) {
            setOnClickListener(mClicker);
            // setOnClickListener makes the view clickable, so clickability is reapplied from the
            // flag afterwards.
            setClickable(!clickDisabled);
        }
    }

}
