/*
 * Shows a header row for one student's package group result: avatar, VIP level icon, name, finish
 * and correct rates, and a like control. init fills every field from the value object and shows
 * the like control only when the group result is remote and finished. Tapping like disables the
 * control at once and asks FavResourceHelper to record the like. The helper's result arrives
 * either as EVENT_LIKE, which increases the local count, or as EVENT_LIKE_ERR, which enables the
 * control again and shows a toast.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.dto.StudentHomeworkPackageGroupResultVO;
import com.alvivel.axt.service.FavResourceHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.view.custom.clazz.ClazzTaskLikeView;

public class TeacherHomeworkPackagegroupOverview extends HomeworkPackagegroupBaseOverview {
    public Context context;
    public static final String EVENT_LIKE = "EVENT_LIKE";
    public static final String EVENT_LIKE_ERR = "EVENT_LIKE_ERR";

    @BindView(R.id.student_avater)
    ImageView studentAvater;
    @BindView(R.id.vip_level)
    ImageView vipLevel;
    @BindView(R.id.students_name)
    TextView studentsName;
    @BindView(R.id.finish_rate)
    TextView finishRate;
    @BindView(R.id.correct_rate)
    TextView correctRate;
    @BindView(R.id.like_view)
    ClazzTaskLikeView likeView;
    public View.OnClickListener likeClicker;


    /**
     * Local copy of the like count, increased after each successful like so the shown count
     * updates without a reload.
     */
    private int fansCount;

    public TeacherHomeworkPackagegroupOverview(Context context) {
        this(context, null);
    }

    public TeacherHomeworkPackagegroupOverview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherHomeworkPackagegroupOverview(Context context, AttributeSet attrs,
                                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.teacher_homework_packagegropup_overview, this, true);
        ButterKnife.bind(this);
    }


    @Override
    public void init(StudentHomeworkPackageGroupResultVO studentHomeworkPackageGroupResultVO) {
		// Stores the group result in the inherited field; dataEnable and the like handling below
		// read it.
		this.homeworkPackageGroupResult = studentHomeworkPackageGroupResultVO.getHomeworkPackageGroup().getHomeworkPackageGroupResult();
		setVipLevel(studentHomeworkPackageGroupResultVO.getStudent().getStudentVisaType());
		setStudentsName(studentHomeworkPackageGroupResultVO.getStudent().getDisplayName());
		setStudentAvater(studentHomeworkPackageGroupResultVO.getStudent().getMinPhoto());
		setCorrectRate(studentHomeworkPackageGroupResultVO.getScore());
		setFinishRate(studentHomeworkPackageGroupResultVO.getFnishedRate());
        this.fansCount = homeworkPackageGroupResult.getFansAmounts();
        setLikeView(fansCount, homeworkPackageGroupResult.isFans());
        setLikeClicker(new LikeClicker(homeworkPackageGroupResult.getId()));

		// Hidden with setInVisible rather than removed, so the control keeps its space in the row.
		if(dataEnable() && homeworkPackageGroupResult.isFinish()) {
			ViewUtil.setVisible(likeView);
		} else {
			ViewUtil.setInVisible(likeView);
		}

	}

    /**
     * False when there is no group result or it is not remote, which keeps the like control
     * hidden.
     */
    private boolean dataEnable() {
        return  homeworkPackageGroupResult != null && homeworkPackageGroupResult.isRemote();
    }
    /**
     * Only disables the control when there is already a fan; it never enables it, so enabling is
     * left to the error handler.
     */
    private void setLikeView(int fanCount, boolean hasFan) {
        likeView.setOperationCount(fanCount);
        if(hasFan) {
            likeView.disable();
        }
    }

	private void setVipLevel(int level){
		Student.setVipLevel(vipLevel,level);
	}


	public void setLikeClicker(View.OnClickListener clicker) {
        this.likeClicker = clicker;
        likeView.setClick(clicker);
    }

	private void setStudentAvater(String url) {
		// An empty URL falls back to the placeholder drawable.
		if(Validator.isEmpty(url)) {
			ImageUtil.loadToImageView(R.drawable.icon_child_placeholder, studentAvater);
		} else {
			ImageUtil.loadToImageView(url, studentAvater);
		}

	}

	private void setStudentsName(String studentsName) {
		this.studentsName.setText(studentsName);

	}

	private void setFinishRate(int finishRate) {
		// The rate is an integer inserted into the localized format, and "%" is appended after
		// formatting; for 75 the text is the formatted string followed by "%".
		String str = String.format(context.getString(R.string.homework_finish_rate), finishRate);
		this.finishRate.setText(str + "%");
	}

	private void setCorrectRate(int correctRate) {
		String str = String.format(context.getString(R.string.homework_correct_rate), correctRate);
		this.correctRate.setText(str + "%");

	}

    /**
     * Success handler for EVENT_LIKE, the event passed to HelperCenter in LikeClicker. For
     * example, a count of 3 becomes 4 and the control stays disabled.
     */
    @OnEvent(EVENT_LIKE)
    public void like(FavResource favResource) {
        fansCount ++;
        setLikeView(fansCount, true);
        likeView.invalidate();
    }

    public class LikeClicker implements View.OnClickListener {
        String packageGroupResultID;
        LikeClicker(String packageGroupResultID) {
            this.packageGroupResultID = packageGroupResultID;
        }
        @Override
        public void onClick(View v) {
            // Disabled before the request so repeated taps cannot send duplicate likes while it is
            // pending.
            likeView.disable();
            FavResourceHelper helper = HelperCenter.get(FavResourceHelper.class, TeacherHomeworkPackagegroupOverview.this, EVENT_LIKE);
            helper.teacherFav("HomeworkPackageGroupResult", packageGroupResultID);
            helper.setErrorCallbackEvent(EVENT_LIKE_ERR);
        }
    }

    /**
     * On failure the control is enabled again so the user can retry, and the error is shown.
     */
    @OnEvent(EVENT_LIKE_ERR)
    public void like(HelperError error) {
        likeView.enable();
        defaultToastError(error);
    }
}
