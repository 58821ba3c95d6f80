/*
 * List row for one extend unit and its result: the unit's name, a visa type icon, a finished or
 * not-finished status, one ExtendUnitVideoView per template result, and a comment area.
 * displayModel fills the row from the unit's first result and returns this, so hideStatus can be
 * chained. Comments are handed to the caller's CommentLayoutSetter, which can reach the comment
 * view through getCommentLayoutView. The constructor casts the host context to MainFrameActivity.
 */
package com.alvivel.axt.view.parent.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.AccessibleVisaInfoManager;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeworkExtendUnitResult;
import com.alvivel.axt.model.HomeworkTemplateResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.view.AxtLinearLayout;
import com.alvivel.axt.view.VisaIconView;
import com.alvivel.axt.view.comment.NewCommentLayoutView;

import java.util.List;

public class ExtendUnitWithResultItemView extends AxtLinearLayout<ExtendUnit> {

  @BindView(R.id.extend_unit_icon)
  VisaIconView extendUnitIcon;

  @BindView(R.id.extend_unit_name)
  TextView extendUnitName;

  @BindView(R.id.extend_unit_result_status)
  TextView extendUnitResultStatus;

  @BindView(R.id.video_views)
  LinearLayout videoViews;

  @BindView(R.id.bottom_line)
  View bottomLine;

  @BindView(R.id.extend_unit_comment_layout)
  NewCommentLayoutView commentLayoutView;

  public ExtendUnitWithResultItemView(Context context) {
    this(context, null);
  }

  public ExtendUnitWithResultItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExtendUnitWithResultItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_extend_unit_with_result_item, this, true);
    ButterKnife.bind(this);
    // The comment view gets the host activity right after binding, so it is ready before any
    // displayModel call.
    commentLayoutView.setActivityDisplayed((MainFrameActivity)context);
  }

  public ExtendUnitWithResultItemView displayModel(String studentId, ExtendUnit extendUnit, Student student, CommentLayoutSetter commentLayoutSetter) {
    extendUnitName.setText(extendUnit.getName());
    // A unit that carries its own visa info uses that icon type; otherwise the type is looked up
    // in AccessibleVisaInfoManager by studentId and unit id.
    if (extendUnit.getAccessibleVisaInfo() == null) {
      extendUnitIcon.setExtendUnitTypeIcon(extendUnit, AccessibleVisaInfoManager.getInstance().getVisaIconType(studentId, extendUnit.getId()));
    } else {
      extendUnitIcon.setExtendUnitTypeIcon(extendUnit, extendUnit.getAccessibleVisaInfo().getVisaIconType());
    }
    List<HomeworkExtendUnitResult> homeworkExtendUnitResultList = extendUnit.getHomeworkExtendUnitResults();
    // With no results, the row shows not finished, adds no videos and never calls the comment
    // setter.
    if (CollectionUtils.isEmpty(homeworkExtendUnitResultList)) {
      setNotFinished();
    } else {
      // Only the first result is used: if the first of two results is unfinished, the row shows
      // not finished even when the second is finished.
      HomeworkExtendUnitResult homeworkExtendUnitResult = homeworkExtendUnitResultList.get(0);
      if (homeworkExtendUnitResult.isFinished()) {
        setFinished();
      } else {
        setNotFinished();
      }
      // Videos and comments come from that same first result, whether it is finished or not.
      setVideoViews(extendUnit, homeworkExtendUnitResult, student);
      commentLayoutSetter.setCommentLayout(homeworkExtendUnitResult.getComments());
    }
    return this;
  }

  private void setNotFinished() {
    // Finished and not-finished use different grays, so the two states differ in color as well as
    // wording.
    extendUnitResultStatus.setText(context.getString(R.string.not_finished));
    extendUnitResultStatus.setTextColor(context.getResources().getColor(R.color.gray_text_cd));
  }

  private void setFinished() {
    extendUnitResultStatus.setText(context.getString(R.string.home_work_finished));
    extendUnitResultStatus.setTextColor(context.getResources().getColor(R.color.gray_text));
  }

  private void setVideoViews(ExtendUnit extendUnit, HomeworkExtendUnitResult homeworkExtendUnitResult, Student student) {
    // An empty template list adds nothing to videoViews.
    if (CollectionUtils.isNotEmpty(homeworkExtendUnitResult.getHomeworkTemplateResults())) {
      for (HomeworkTemplateResult homeworkTemplateResult : homeworkExtendUnitResult.getHomeworkTemplateResults()) {
        ExtendUnitVideoView extendUnitVideoView = new ExtendUnitVideoView(context);
        extendUnitVideoView.setVideo(extendUnit, homeworkTemplateResult, student);
        videoViews.addView(extendUnitVideoView);
      }
    }
  }

  public ExtendUnitWithResultItemView hideStatus() {
    ViewUtil.setInVisible(extendUnitResultStatus);
    return this;
  }

  public NewCommentLayoutView getCommentLayoutView() {
    return commentLayoutView;
  }

  public void hideBottomLine() {
    ViewUtil.setGone(bottomLine);
  }

  /**
   * Passed to displayModel, which calls it with the first result's comment list.
   */
  public interface CommentLayoutSetter {
    void setCommentLayout(List<Comment> commentList);
  }

}
