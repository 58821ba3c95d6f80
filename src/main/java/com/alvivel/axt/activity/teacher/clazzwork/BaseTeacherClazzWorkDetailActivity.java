/*
 * Shows one class assignment with every student of the class and their score, and lets a student's
 * score be shared with that student's IM contacts. onCreate loads the class's students from
 * ClazzStudentManager and asks the subclass for the local ClazzWork. It then fills the list
 * header, pairs each student with a score, starts the subclass's remote fetch and attaches the
 * adapter. The adapter reads studentWorkScores on every call, so rebuilding that list changes what
 * the rows show. Tapping a row's chat icon records the student and score, then asks
 * AxtIMShareHandler for related IM members, and the share methods here build their text from
 * currentStudent.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.teacher.clazzwork.vo.StudentWorkScore;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.im.activity.IAxtIMShareable;
import com.alvivel.axt.im.handler.AxtIMShareHandler;
import com.alvivel.axt.im.model.AXTIMShareVO;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.clazzwork.ClazzWorkDetailHeaderLayout;
import com.alvivel.axt.view.custom.NoMoreInfoView;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 班级作业详情页面
 */
public abstract class BaseTeacherClazzWorkDetailActivity extends MainFrameActivity
    implements IAxtIMShareable {

  protected static final String GET_IMMEMBERS_SUCC = "GET_IMMEMBERS_SUCC";

  public static final int FIRST_RANK = 1;
  public static final int SECOND_RANK = 2;
  public static final int THIRD_RANK = 3;

  protected Clazz currentClazz;
  protected ClazzWork currentClazzWork;

  protected List<Student> students;
  /**
   * The list starts empty rather than null, so the adapter's count is zero until it is filled;
   * setStudentWorkScores may replace the list object with a sorted one.
   */
  protected List<StudentWorkScore> studentWorkScores = Lists.newArrayList();

  @BindView(R.id.clazz_work_list)
  protected ListView clazzWorkListView;

  /**
   * displayClazzWorkInfo creates this header and adds it to the list once; later calls only
   * refresh it.
   */
  protected ClazzWorkDetailHeaderLayout headerLayout;

  public StudentClazzScoreAdapter adapter;

  @BindView(R.id.publish_button_layout)
  protected LinearLayout publishButtonLayout;

  @BindView(R.id.publish_clazz_work_button)
  protected Button publishClazzWorkButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState, R.layout.activity_teacher_clazz_work_detail);
    // currentClazz must already be set from the intent by handleBundleData, or getId throws a
    // NullPointerException.
    students = ClazzStudentManager.getInstance().getStudentsByClazzId(currentClazz.getId());
    // The subclass's local copy replaces the work read from the intent. The header, the scores and
    // the shares are all built from it.
    currentClazzWork = this.getClazzWorkLocal();
    displayClazzWorkInfo();
    setStudentWorkScores();

    // The remote fetch starts only after the header and scores exist from local data.
    this.getClazzWorkRemote();

    adapter = new StudentClazzScoreAdapter();
    clazzWorkListView.setAdapter(adapter);
  }

  @Override
  protected void handleBundleData() {
    super.handleBundleData();
    // A missing extra leaves the field null, since getSerializableExtra returns null for an absent
    // key.
    currentClazz = (Clazz) getIntent().getSerializableExtra("KEY_CLAZZ");
    currentClazzWork = (ClazzWork) getIntent().getSerializableExtra("KEY_CLAZZ_WORK");
  }

  private void displayClazzWorkInfo() {
    // The null check stops the header and footer from being added twice when this runs again. The
    // footer is added as not selectable.
    if (headerLayout == null) {
      headerLayout = new ClazzWorkDetailHeaderLayout(this);
      clazzWorkListView.addHeaderView(headerLayout);

      NoMoreInfoView noMoreInfoView = new NoMoreInfoView(this);
      noMoreInfoView.setTipInfo(getString(R.string.no_more_students));
      clazzWorkListView.addFooterView(noMoreInfoView, null, false);
    }

    // students must be non-null here, because its size goes straight to the header.
    headerLayout.displayClazzWorkInfo(currentClazzWork, students.size());
  }

  /**
   * Pairs each student with the first score whose passport id equals the student's id, and a
   * student with no match keeps a null score. For students A and B with a score only for B, A gets
   * null and later shows the no-attendance text. A null or empty student list leaves the result
   * empty.
   */
  protected void setStudentWorkScores() {
    studentWorkScores.clear();

    if (CollectionUtils.isNotEmpty(students)) {
      for (Student student : students) {
        StudentWorkScore studentWorkScore = new StudentWorkScore(student, null);
        studentWorkScores.add(studentWorkScore);

        if (CollectionUtils.isNotEmpty(currentClazzWork.getClazzWorkScores())) {
          for (WorkScore workScore : currentClazzWork.getClazzWorkScores()) {
            // Each score's passport id must be non-null because equals is called on it. break
            // keeps only the first match.
            if (workScore.getPassportId().equals(student.getId())) {
              studentWorkScore.setWorkScore(workScore);
              break;
            }
          }
        }
      }
    }

    // The sorted list replaces the field, and the adapter reads the field each time, so it sees
    // the new order.
    studentWorkScores = StudentWorkScore.getSortedStudentWorkScore(studentWorkScores);
  }

  class StudentClazzScoreAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return studentWorkScores.size();
    }

    @Override
    public StudentWorkScore getItem(int i) {
      return studentWorkScores.get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
      final StudentWorkScore studentWorkScore = getItem(position);
      final Student student = studentWorkScore.getStudent();
      final WorkScore workScore = studentWorkScore.getWorkScore();
      ViewHolder holder;

      // A row's first use inflates the layout and stores its child views in a ViewHolder tag;
      // recycled rows reuse that holder.
      if (convertView == null) {
        convertView =
            getLayoutInflater().inflate(R.layout.custom_list_item_avatar_name_with_two_content, null);
        holder = new ViewHolder();
        holder.studentIcon = CommonBaseAdapter.$(convertView, R.id.display_avatar);
        holder.studentName = CommonBaseAdapter.$(convertView, R.id.display_name);
        holder.scoreText = CommonBaseAdapter.$(convertView, R.id.middle_text);
        holder.middleImage = CommonBaseAdapter.$(convertView, R.id.middle_image);
        holder.lineMarginLeft = CommonBaseAdapter.$(convertView, R.id.margin_left_line);
        holder.imChat = CommonBaseAdapter.$(convertView, R.id.im_share);
        holder.lineFill = CommonBaseAdapter.$(convertView, R.id.fill_line);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      holder.studentName.setText(student.getDisplayName());
      ViewUtil.setVisible(holder.imChat);

      holder
          .studentIcon
          .setRoundAvatar(student.getDisplayAvatarUrl())
          .setStudentRankIcon(studentWorkScore.getStudentRank());
      // Both a missing score and a score object without a score show the no-attendance text.
      if (workScore == null || !workScore.hasScore()) {
        holder.scoreText.setText(R.string.clazz_work_no_attendence);
      } else {
        holder.scoreText.setText(
            String.format(getString(R.string.score_and_unit), workScore.getDisplayScore()));
      }

      ViewUtil.setGone(holder.middleImage);

      // Only the last row shows the full-width line; the others show the indented one. With three
      // students, position 2 gets the full line. Both lines are set on every bind because a
      // recycled row keeps its old state.
      if (position == getCount() - 1) {
        ViewUtil.setGone(holder.lineMarginLeft);
        ViewUtil.setVisible(holder.lineFill);
      } else {
        ViewUtil.setGone(holder.lineFill);
        ViewUtil.setVisible(holder.lineMarginLeft);
      }

      // Only a TeacherClazzWorkDetailActivity shows the share icon, and this decides over the
      // earlier setVisible.
      if (BaseTeacherClazzWorkDetailActivity.this instanceof TeacherClazzWorkDetailActivity) {
        ViewUtil.setVisible(holder.imChat);
      } else {
        ViewUtil.setGone(holder.imChat);
      }

      // The listener is replaced on every bind so that it refers to this position's student and
      // score.
      holder
          .imChat
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The share methods below read currentStudent and the score set on
                  // currentClazzWork, so the most recently tapped row is the one shared.
                  currentStudent = student;
                  currentClazzWork.setWorkScore(workScore);
                  AxtIMShareHandler.getInstance(BaseTeacherClazzWorkDetailActivity.this)
                      .getRelateIMMembers(currentClazzWork.getClazzId(), student.getPassportId());
                }
              });
      return convertView;
    }
  }

  // 获取关于这个学生的IM成员集合后，如果只有一个直接跳会话框分享, 如果大于1个，弹选择框，再跳转分享
  private Student currentStudent;

  @Override
  public void processNoIMMemberToShare() {
    AxtDialogUtil.showToast(CommonApplication.getContext().getString(R.string.no_shareable_parent));
  }

  /**
   * imMembers must hold at least one member. The first member is both the title and the recipient,
   * and the text is the current student's score description.
   */
  @Override
  public void beginSingleChatShare(List<IMMember> imMembers) {
    AxtDialogUtil.showShareDialogWithText(
        BaseTeacherClazzWorkDetailActivity.this,
        new AXTIMShareVO(
            imMembers.get(0).getDisplayName(),
            currentClazzWork.getStudentScoreDisc(currentStudent),
            null,
            null,
            null,
            imMembers.get(0),
            null,
            4));
  }

  @Override
  public void beginGroupChatShare(IMGroup imGroup) {}

  /**
   * The recipient is left null in the share object, and the full member list goes to the selection
   * dialog instead.
   */
  @Override
  public void showChooseIMMembersDialog(List<IMMember> imMembers) {
    AxtDialogUtil.showSelectMemberDialog(
        this,
        imMembers,
        new AXTIMShareVO(
            null, currentClazzWork.getStudentScoreDisc(currentStudent), null, null, null, null, null, 4));
  }

  /**
   * Called once in onCreate, after the local data is displayed.
   */
  protected abstract void getClazzWorkRemote();

  /**
   * Called once in onCreate. Its result replaces the intent's ClazzWork and must be non-null,
   * since the header and the score pairing read it.
   */
  protected abstract ClazzWork getClazzWorkLocal();

  /**
   * Holds the child views of one row, stored as the row's tag so recycled rows skip the lookups.
   */
  class ViewHolder {
    RoundAvatarWithCornerIcon studentIcon;
    TextView studentName;
    TextView scoreText;
    ImageView middleImage;
    View lineMarginLeft;
    ImageView imChat;
    View lineFill;
  }
}
