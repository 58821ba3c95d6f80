/*
 * Lets a teacher pick teachers and students from their other classes and invite them to the
 * current class in one batch. Classes come from the local ClazzManager without the current one; a
 * class's members are fetched from the server the first time its group is opened, and the reply
 * arrives in getClazz. A selection lives in three places that must change together: the checked
 * flag on each MemberVO, the teacherIds and pids lists sent with the invitation, and
 * chosenAvatarUrlList, which drives the avatar strip and the count on the title-bar button.
 * Pressing that button calls batchInviteMembers, and inviteSucc handles the reply.
 */
package com.alvivel.axt.activity.teacher.members;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.im.view.ChosenMemberAvatarAdapter;
import com.alvivel.axt.im.view.ContactChildItemView;
import com.alvivel.axt.im.view.TeacherClazzMembersExpandListAdapter;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.MemberVO;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtLinkedHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AddMembersByClazzsActivity extends MainFrameActivity {
  public static final String EVENT_GET_CLAZZ = "EVENT_GET_CLAZZ";
  public static final String INVITE_SUCC = "INVITE_SUCC";
  /**
   * Passed to getClazz so the reply includes the class's students, teachers and parents.
   */
  public static final String CLAZZ_LINK = "students,teachers,parents";
  @BindView(R.id.chosen_member_list)
  RecyclerView chosenMemberList;
  @BindView(R.id.clazzs_list)
  ExpandableListView expandableListView;
  @BindView(R.id.text_notice)
  TextView textNotice;
  @BindView(R.id.no_other_clazz)
  LinearLayout noClazzesContainer;
  @BindView(R.id.clazz_list_container)
  LinearLayout clazzListContainer;
  /**
   * Keyed by the chosen member's teacher id or pid, and each value holds one group-to-child
   * position; the avatar strip shows the photo of the member at that position.
   */
  private AxtLinkedHashMap<String, Map<Integer, Integer>> chosenAvatarUrlList =
      new AxtLinkedHashMap<>();
  private ChosenMemberAvatarAdapter chosenMemberAvataradapter;
  private List<Clazz> clazzList;
  private Clazz currentClazz;
  /**
   * Teacher ids and student pids to invite; the expandable adapter reads these same list objects
   * through GetChosenInfo.
   */
  private List<String> teacherIds = new ArrayList<>();
  private List<String> pids = new ArrayList<>();
  /**
   * The group whose members are being fetched; getClazz stores the reply in whichever group this
   * holds when it arrives.
   */
  private int currentGroupPosition;
  TeacherClazzMembersExpandListAdapter expandableListAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState, R.layout.activity_add_member_by_clazzs);
    ButterKnife.bind(this);
    clazzList =
        Clazz.getClazzsExceptCurrentAndSort(ClazzManager.getInstance().queryForAll(), currentClazz);
    // With no other classes, only the placeholder is shown and the adapters and click listeners
    // are never set up.
    if (clazzList.size() <= 0) {
      ViewUtil.setGone(clazzListContainer);
      ViewUtil.setVisible(noClazzesContainer);
    } else {
      initAvatarAdapter();

      expandableListView.setGroupIndicator(null);
      expandableListAdapter = new TeacherClazzMembersExpandListAdapter();
      expandableListAdapter.setData(
          clazzList,
          this,
          new TeacherClazzMembersExpandListAdapter.GetChosenInfo() {
            @Override
            public List<String> getChosenTeacherIds() {
              return teacherIds;
            }

            @Override
            public List<String> getChosenPids() {
              return pids;
            }
          });
      expandableListView.setAdapter(expandableListAdapter);
      noticeVisiable();

      ViewUtil.setGone(chosenMemberList);
      ViewUtil.setVisible(textNotice);
      setGroupItemClick();
      setChildItemClick();
      setCompleteClick();
    }
  }

  /**
   * Builds the horizontal avatar strip; its callbacks turn a stored group and child position back
   * into a MemberVO from clazzList.
   */
  private void initAvatarAdapter() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    chosenMemberList.setLayoutManager(layoutManager);

    chosenMemberAvataradapter =
        new ChosenMemberAvatarAdapter(
            this,
            new ChosenMemberAvatarAdapter.UpdateChosenStatus() {
              @Override
              public void updateStatus(int groupPosition, int childPosition) {
                MemberVO memberVO =
                    clazzList.get(groupPosition).getMemberVOList().get(childPosition);
                // Removing an avatar unchecks that person in every loaded class, redraws the list,
                // then updates the notice and button from the adapter's data.
                setUnChosenStatus(memberVO);
                expandableListAdapter.notifyDataSetChanged();
                setListDisByChosenMembers(chosenMemberAvataradapter.getData());
              }

              @Override
              public String getAvatarUrl(int groupPosition, int childPosition) {
                MemberVO memberVO =
                    clazzList.get(groupPosition).getMemberVOList().get(childPosition);
                return memberVO.getMinPhoto(memberVO.getAvatar());
              }
            });
  }

  /**
   * The same person may appear in several classes, so every loaded member whose teacher id (for
   * teachers) or pid (otherwise) matches is unchecked; classes whose members were never fetched
   * are skipped.
   */
  private void setUnChosenStatus(MemberVO memberVO) {
    for (Clazz clazz : clazzList) {
      if (CollectionUtils.isNotEmpty(clazz.getMemberVOList())) {
        for (MemberVO member : clazz.getMemberVOList()) {
          if (memberVO.isTeacher()) {
            teacherIds.remove(memberVO.getTeacherId());
            if (StringUtils.equals(memberVO.getTeacherId(), member.getTeacherId())) {
              member.setChecked(false);
            }
          } else {
            pids.remove(memberVO.getPid());
            if (StringUtils.equals(memberVO.getPid(), member.getPid())) {
              member.setChecked(false);
            }
          }
        }
      }
    }
  }

  private void noticeVisiable() {
    ViewUtil.setGone(chosenMemberList);
    ViewUtil.setVisible(textNotice);
  }

  private void avatarVisiable() {
    ViewUtil.setGone(textNotice);
    ViewUtil.setVisible(chosenMemberList);
  }

  /**
   * Returning true consumes the click, so a group opens only through expandGroup here or in
   * getClazz after the fetch.
   */
  private void setGroupItemClick() {
    expandableListView.setOnGroupClickListener(
        new ExpandableListView.OnGroupClickListener() {
          @Override
          public boolean onGroupClick(
              ExpandableListView parent, View v, int groupPosition, long id) {
            if (expandableListView.isGroupExpanded(groupPosition)) {
              expandableListView.collapseGroup(groupPosition);
            } else {
              currentGroupPosition = groupPosition;
              // An empty member list means not fetched yet; a class that truly has no members is
              // fetched again on each tap.
              if (CollectionUtils.isEmpty(clazzList.get(groupPosition).getMemberVOList())) {
                showProgressDialog();
                getHelper(EVENT_GET_CLAZZ, TeacherHelper.class)
                    .getClazz(clazzList.get(groupPosition).getId(), CLAZZ_LINK);
              } else {
                expandableListView.expandGroup(groupPosition);
              }
            }
            return true;
          }
        });
  }

  private void setChildItemClick() {
    expandableListView.setOnChildClickListener(
        new ExpandableListView.OnChildClickListener() {
          @Override
          public boolean onChildClick(
              ExpandableListView parent,
              View v,
              int groupPosition,
              int childPosition,
              long id) {
            MemberVO item = clazzList.get(groupPosition).getMemberVOList().get(childPosition);
            // Members already added cannot be toggled; the checkbox is toggled by hand because
            // this listener consumes the click, and its new state decides check or uncheck.
            if (!item.isAdded()) {
              CheckBox checkBox = ((ContactChildItemView) v).getSelectCheckBox();
              checkBox.toggle();
              if (checkBox.isChecked()) {
                checkedMember(groupPosition, childPosition, item);
              } else {
                uncheckedMember(item);
              }
              refreshAvatarList();
            }
            // Runs even for added members, so the notice and button always match the current
            // selection.
            setListDisByChosenMembers(chosenAvatarUrlList);

            return true;
          }
        });
  }

  /**
   * Marks the member chosen, records its id for the invitation, and stores a one-entry map from
   * group to child so the strip can find its photo.
   */
  private void checkedMember(int groupPosition, int childPosition, MemberVO item) {
    item.setChecked(true);
    if (item.isTeacher()) {
      teacherIds.add(item.getTeacherId());
    } else {
      pids.add(item.getPid());
    }
    Map<Integer, Integer> map = new HashMap<>();
    map.put(groupPosition, childPosition);
    // uncheckedMember removes by the same key, so both must build the key the same way.
    chosenAvatarUrlList.put(item.isTeacher() ? item.getTeacherId() : item.getPid(), map);
  }

  private void uncheckedMember(MemberVO item) {
    item.setChecked(false);
    if (item.isTeacher()) {
      teacherIds.remove(item.getTeacherId());
    } else {
      pids.remove(item.getPid());
    }
    chosenAvatarUrlList.remove(item.isTeacher() ? item.getTeacherId() : item.getPid());
  }

  /**
   * Scrolls to the newest avatar; Math.max keeps an empty map at position 0 instead of -1.
   */
  private void refreshAvatarList() {
    chosenMemberAvataradapter.setData(chosenAvatarUrlList);
    chosenMemberList.setAdapter(chosenMemberAvataradapter);
    chosenMemberAvataradapter.notifyDataSetChanged();
    chosenMemberList.smoothScrollToPosition(Math.max(0, chosenAvatarUrlList.size() - 1));
  }

  /**
   * With 0 chosen the notice shows and the button is disabled; with 3 chosen the avatars show and
   * the button reads complete_with_quote filled with 3.
   */
  private void setListDisByChosenMembers(
      AxtLinkedHashMap<String, Map<Integer, Integer>> chosenMembers) {
    boolean visible = chosenMembers.size() != 0;
    if (!visible) {
      noticeVisiable();
      completeDisable();
    } else {
      avatarVisiable();
      completeEnable(chosenMembers.size());
    }
  }

  public void setCompleteClick() {
    lib_title_right_layout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            showProgressDialogCancelByTimeout("");
            // Invites every id in teacherIds and pids into the current class.
            getHelper(INVITE_SUCC, TeacherHelper.class)
                .batchInviteMembers(currentClazz.getId(), teacherIds, pids);
          }
        });
  }

  @OnEvent(INVITE_SUCC)
  public void inviteSucc(DataMap dataMap) {
    hideProgressDialog();
    List<String> pidList = dataMap.getAddFailedStudents();
    // With no failures the toast counts all chosen ids, e.g. 2 teachers and 3 students give 5,
    // then RESULT_OK is returned.
    if (CollectionUtils.isEmpty(pidList)) {
      AxtDialogUtil.showSuccToastWithImage(
          String.format(getString(R.string.has_added_x_member, teacherIds.size() + pids.size())));
      setResult(RESULT_OK);
      finish();
    } else {
      // Failed pids are resolved to names from the local StudentManager; the count in the title
      // comes from pidList, not from how many students were found.
      List<Student> students = StudentManager.getInstance().getByPids(pidList);
      showFailedAlert(students, pidList.size());
    }
  }

  /**
   * Names are joined with "、", so students A and B give "A、B".
   */
  private void showFailedAlert(List<Student> students, int failedCount) {
    String name = "";
    for (Student student : students) {
      if (StringUtils.isEmpty(name)) {
        name = StringUtils.join(name, student.getDisplayName());
      } else {
        name = StringUtils.join(name, "、", student.getDisplayName());
      }
    }
    String content = name + getString(R.string.private_school_filled);
    AxtDialogUtil.showAlert(
        getString(R.string.x_invited_failed, failedCount),
        content,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Closing the alert still returns RESULT_OK, since the invitation request itself was
            // answered.
            setResult(RESULT_OK);
            finish();
          }
        });
  }

  @Override
  protected void setTopTitleBar() {
    super.setTopTitleBar();
    ViewUtil.setVisible(lib_title_right_layout);
    ViewUtil.setVisible(lib_title_middle_text);
    ViewUtil.setVisible(lib_title_right_text);
    lib_title_middle_text.setText(getString(R.string.add_by_clazz));
    completeDisable();
  }

  /**
   * Enabling and disabling change clickability, label and colour together, so the button's look
   * matches whether it responds.
   */
  private void completeEnable(int count) {
    lib_title_right_layout.setClickable(true);
    lib_title_right_text.setText(String.format(getString(R.string.complete_with_quote), count));
    lib_title_right_text.setTextColor(getResources().getColor(R.color.teacher_theme_color));
  }

  private void completeDisable() {
    lib_title_right_layout.setClickable(false);
    lib_title_right_text.setText(getString(R.string.complete));
    lib_title_right_text.setTextColor(getResources().getColor(R.color.text_gray_8e));
  }

  @Override
  protected void handleBundleData() {
    super.handleBundleData();
    // This class is left out of the list and is the target of the invitation.
    currentClazz = getModelFromIntent(Clazz.class);
  }

  @OnEvent(EVENT_GET_CLAZZ)
  public void getClazz(Clazz clazz) {
    hideProgressDialog();
    if (clazz == null) {
      // On a null reply the group stays empty and unexpanded, so the next tap fetches again.
      return;
    }
    // Converts the reply's teachers and students into list rows, passing currentClazz along.
    clazzList
        .get(currentGroupPosition)
        .setMemberVOList(
            MemberVO.changeToMemberVo(clazz.getTeachers(), clazz.getStudents(), currentClazz));
    expandableListView.expandGroup(currentGroupPosition);
  }
}
