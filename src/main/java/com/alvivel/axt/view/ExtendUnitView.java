/*
 * A row view for one extend unit that shows a type icon, the unit name and a status notice. The
 * constructor inflates the row, binds the child views, hides the done count and rating bar, and
 * shows the icon and notice. The short loader sets only the name and hides the notice. The full
 * loader sets the icon and name, then picks a status from the first result only. A finished
 * library book shows the "check" text with an arrow and runs the Jump callback on click; any other
 * unit shows finished or not finished with the arrow hidden. No results at all also means not
 * finished.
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

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.AccessibleVisaInfoManager;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeworkExtendUnitResult;

import java.util.List;

public class ExtendUnitView extends LinearLayout {

    @BindView(R.id.type_icon)
    VisaIconView typeIcon;

    @BindView(R.id.package_name)
    TextView extendUnitName;

    @BindView(R.id.done_count_in_student_detail)
    TextView doneCount;

    @BindView(R.id.package_rating_score)
    CustomRatingBar customRatingBar;

    @BindView(R.id.right_grey_arrow)
    ImageView rightGrayArrow;

    @BindView(R.id.check_or_mark_notice)
    TextView checkOrMarkNotice;

    /**
     * Kept so the status setters can read string resources.
     */
    private Context context;

    public ExtendUnitView(Context context) {
        this(context, null);
    }

    public ExtendUnitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendUnitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes contentView this view, so bind fills the annotated fields above.
        View contentView = inflater.inflate(R.layout.package_list_item_view, this, true);
        ButterKnife.bind(contentView);
        // Default visibility for this row: the done count and rating bar are never shown by the
        // methods here.
        ViewUtil.setGone(doneCount);
        ViewUtil.setGone(customRatingBar);
        ViewUtil.setVisible(typeIcon);
        ViewUtil.setVisible(checkOrMarkNotice);
    }

    /**
     * Leaves the type icon as it was and hides the status notice.
     */
    public void loadExtendUnitItem(ExtendUnit unit) {
        extendUnitName.setText(unit.getName());
        ViewUtil.setGone(checkOrMarkNotice);
    }

    public void loadExtendUnitItem(String courseId, ExtendUnit unit, final ExtendUnitView.Jump jump) {
        // The icon type always comes from the manager lookup by course id and unit id, unlike
        // ExtendUnitDetailView, which first tries the unit's own visa info.
        typeIcon.setExtendUnitTypeIcon(unit, AccessibleVisaInfoManager.getInstance().getVisaIconType(courseId, unit.getId()));
        extendUnitName.setText(unit.getName());
        List<HomeworkExtendUnitResult> results = unit.getHomeworkExtendUnitResults();
        if (CollectionUtils.isNotEmpty(results)) {
            if (unit.isLibraryBook()) {
                // Only the first result decides the status; any later results are ignored.
                boolean isFinished  = results.get(0).isFinished();
                if (isFinished) {
                    checkOrMarkNotice.setText(context.getText(R.string.check));
                    ViewUtil.setVisible(rightGrayArrow);
                    // The click listener is attached only in this branch, so jump must be non-null
                    // when a finished library book is loaded.
                    this.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jump.jumpToSubExtendUnit();
                        }
                    });

                } else {
                    setNotFinished();
                }
            } else {
                boolean isFinished  = results.get(0).isFinished();
                if (isFinished) {
                    setFinished();
                } else {
                    setNotFinished();
                }
            }
        } else {
            // A null or empty result list is shown the same as an unfinished one.
            setNotFinished();
        }
    }

    /**
     * Both status setters hide the arrow; only the finished library-book branch shows it.
     */
    private void setNotFinished() {
        checkOrMarkNotice.setText(context.getText(R.string.not_finished));
        ViewUtil.setGone(rightGrayArrow);
    }

    private void setFinished() {
        checkOrMarkNotice.setText(context.getText(R.string.home_work_finished));
        ViewUtil.setGone(rightGrayArrow);
    }

    /**
     * Callback the owner supplies to open a library book's sub-units when its finished row is
     * clicked.
     */
    interface Jump {
        void jumpToSubExtendUnit();
    }

}
