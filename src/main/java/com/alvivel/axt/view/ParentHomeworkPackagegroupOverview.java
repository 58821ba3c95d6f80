/*
 * Shows a parent's summary of one homework package group: a type icon, a name, a unit and the
 * finish and correct rates. The constructor inflates the layout into this view and binds its
 * children, after which init fills them from the result object. The icon, name and unit are fixed
 * values here; only the two rates come from the data.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.model.dto.StudentHomeworkPackageGroupResultVO;

public class ParentHomeworkPackagegroupOverview extends HomeworkPackagegroupBaseOverview {

    @BindView(R.id.type_icon)
    ImageView typeIcon;
    @BindView(R.id.package_group_name)
    TextView packageGroupName;
    @BindView(R.id.unit_name)
    TextView unitName;
    @BindView(R.id.finish_rate)
    TextView finishRate;
    @BindView(R.id.correct_rate)
    TextView correctRate;
    @BindView(R.id.fan_view)
    FanLayout likeView;

    public ParentHomeworkPackagegroupOverview(Context context) {
        this(context, null);
    }

    public ParentHomeworkPackagegroupOverview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentHomeworkPackagegroupOverview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.parent_homework_packagegroup_overview, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Stores the group result in the inherited field before reading it, so the base class sees the
     * same result; a finish rate of 75 is shown as "75%", and the score fills the correct-rate
     * text.
     */
    @Override
    public void init(StudentHomeworkPackageGroupResultVO studentHomeworkPackageGroupResultVO) {
        homeworkPackageGroupResult = studentHomeworkPackageGroupResultVO.getHomeworkPackageGroup().getHomeworkPackageGroupResult();
        setTypeIcon(1);
        packageGroupName.setText("基础听说");
        unitName.setText("Unit 1");
        finishRate.setText(homeworkPackageGroupResult.getFinishRate() + "%");
        correctRate.setText(homeworkPackageGroupResult.getScore() + "%");
    }

    /**
     * Maps 1, 2 and 3 to their own icons; any other value falls back to the same icon as 1.
     */
    private void setTypeIcon(int type) {
        switch (type) {
            case 1:
                typeIcon.setBackgroundResource(R.drawable.icon_listen_blue);
                break;
            case 2:
                typeIcon.setBackgroundResource(R.drawable.icon_listenvip_blue);
                break;
            case 3:
                typeIcon.setBackgroundResource(R.drawable.icon_penvip_blue);
                break;
            default:
                typeIcon.setBackgroundResource(R.drawable.icon_listen_blue);
                break;
        }

    }
}
