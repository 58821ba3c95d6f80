/*
 * Shows one student row with avatar, rank badge and name, and lets the user share that student's
 * homework status over IM. The constructors inflate the row layout and bind its child views, and
 * loadViewWithData fills them and keeps the student, homework and result in fields. The share icon
 * asks AxtIMShareHandler for IM members related to the class and student, passing this view as the
 * IAxtIMShareable. The share callbacks build their title and subtitle from the stored fields, so
 * they depend on loadViewWithData having run first.
 */
package com.alvivel.axt.view.homeworkstudentlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.im.activity.IAxtIMShareable;
import com.alvivel.axt.im.handler.AxtIMShareHandler;
import com.alvivel.axt.im.model.AXTIMShareVO;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StudentNotStartHomeworkItemView extends LinearLayout implements IAxtIMShareable {
	protected Context context;
	protected RoundAvatarWithCornerIcon studentIcon;
	protected TextView studentName;
	protected ImageView imShare;

	protected HomeWorkResult currentHomeworkResult;
	protected Student currentStudent;
	protected HomeWork currentHomework;

	public StudentNotStartHomeworkItemView(Context context) {
		this(context, null);
	}

	public StudentNotStartHomeworkItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor ends here; the context is stored before init because init needs it to
	 * reach the layout inflater.
	 */
	public StudentNotStartHomeworkItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	protected void init() {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached to this LinearLayout, so the returned view is this view itself
		// and the lookups search the inflated row.
		View view = layoutInflater.inflate(R.layout.student_not_start_homework_list_item, this, true);
		initializeView(view);
	}

	protected void initializeView(View view) {
		studentIcon = (RoundAvatarWithCornerIcon) (view.findViewById(R.id.student_icon));
		studentName = (TextView) (view.findViewById(R.id.student_name));
		imShare = (ImageView) (view.findViewById(R.id.im_share));

	}

	public void loadViewWithData(final Student student, final HomeWork homeWork,
			final HomeWorkResult currentHomeworkResult) {
		// A null student returns before anything changes, so the row keeps what it last showed and
		// the stored fields stay as they were.
		if (student == null) {
			return;
		}
		// Without a result, -99 is passed to setStudentRankIcon in place of a rank.
		int rankIcon = -99;
		if (currentHomeworkResult != null) {
			rankIcon = currentHomeworkResult.getRank();
		}
		studentIcon.setRoundAvatar(student.getDisplayAvatarUrl()).setStudentRankIcon(rankIcon);

		studentName.setText(student.getDisplayName());
		this.currentStudent = student;
		this.currentHomeworkResult = currentHomeworkResult;
		this.currentHomework = homeWork;

		// The listener is replaced on every load, so a click uses the class id and passport id of
		// the student loaded last.
		imShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				AxtIMShareHandler.getInstance(StudentNotStartHomeworkItemView.this).getRelateIMMembers(homeWork.getClazzId(),
						student.getPassportId());
			}
		});
	}

	private String getHomeworkSubText() {
		String subtext;
		// There are three cases. No result, or a result that has not started, gives the
		// not-started wording. Started but unfinished gives the in-progress wording. Finished
		// fills in the finish rate and average score, each with a percent sign appended, so 80 and
		// 92 become 80% and 92%.
		if (currentHomeworkResult != null && !currentHomeworkResult.isNotStart()) {
			if (!currentHomeworkResult.isFinished()) {
				subtext = String.format(context.getString(R.string.dialog_not_finished),
						currentHomework.getCourseName(), context.getString(R.string.share_homework_doing));
			} else {
				subtext = String.format(context.getString(R.string.dialog_sub_text),
						currentHomework.getCourseName(), currentHomeworkResult.getFinishRate() + "%",
						currentHomeworkResult.getAvgScore() + "%");
			}
		} else {
			subtext = String.format(context.getString(R.string.dialog_not_finished),
					currentHomework.getCourseName(), context.getString(R.string.share_homework_not_start));
		}
		return subtext;
	}

	private String getShareTitle() {
		// The parts are joined with no separator, so the only gap is the explicit space after the
		// name, and the homework label follows the date directly.
		return StringUtils.join(new CharSequence[]{
				studentName.getText(),
				" ",
				AxtDateTimeUtils.getAxtDisplayDateTime(context, currentHomework.getPublishedAt()),
				context.getString(R.string.homework),
		});
	}

	@Override
	public void beginGroupChatShare(IMGroup axtIMGroup) {

	}

	@Override
	public void processNoIMMemberToShare() {

	}

	@Override
	public void beginSingleChatShare(List<IMMember> IMMembers) {
		// Only the first member of the list is put into the share object.
		AXTIMShareVO shareVO = new AXTIMShareVO(getShareTitle(), getHomeworkSubText(), null,
				"icon_homework_blue", null, IMMembers.get(0), null, 1,
				currentHomework.getClazzId(), currentHomework.getId(), currentStudent.getPassportId());
		AxtDialogUtil.showShareDialogWithTextAndPic(context, shareVO);

	}

	@Override
	public void showChooseIMMembersDialog(List<IMMember> IMMembers) {
		// This is the same share object as the single-chat case but without a member; the dialog
		// receives the whole list to pick from.
		AXTIMShareVO shareVO = new AXTIMShareVO(getShareTitle(), getHomeworkSubText(), null,
				"icon_homework_blue", null, null, null, 1,
				currentHomework.getClazzId(), currentHomework.getId(), currentStudent.getPassportId());
		AxtDialogUtil.showSelectMemberDialog(context, IMMembers, shareVO);
	}

}
