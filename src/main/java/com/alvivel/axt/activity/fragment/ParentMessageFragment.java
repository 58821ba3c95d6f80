/*
 * Shows a parent's message list. On each show, it works out which of the current user's children
 * have no class and shows a join-class tip for them. It then requests the aggregate messages
 * through a helper, whose success and error results come back as the named events handled below.
 * The success handler rebuilds one item per message, choosing a class, IDA-report or system
 * layout. Clicking an item clears its new flag, saves it locally and refreshes the tab red dot
 * before opening the matching screen. An OK result from the notification list re-runs onShow() to
 * reload everything.
 */
package com.alvivel.axt.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.base.BaseTabHomeActivity;
import com.alvivel.axt.activity.parent.message.IDAReportActivity;
import com.alvivel.axt.activity.parent.message.ParentNotificationListActivity;
import com.alvivel.axt.activity.parent.message.joinclazz.AddChosenChildToClazzActivity;
import com.alvivel.axt.activity.parent.message.joinclazz.ChooseChildToAddClazz;
import com.alvivel.axt.activity.parent.record.ParentClazzRecordListActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.ext.app.data.local.AggregateMessageManager;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.AggregateMessage;
import com.alvivel.axt.model.AggregateMessageMeta;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.AggregateMessageHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.alvivel.axt.view.parent.message.MessageItemView;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ParentMessageFragment extends AXTBaseFragment<ParentTabHomeActivity> {


  /**
   * Marks the notification list jump, so that onActivityResult can tell its result apart.
   */
  private static final int REQUEST_CODE_TO_NOTIFICATION_LIST = 16;
  private LinearLayout joinClazzTip;
  private View topLine;
  private LinearLayout messageItems;
  /**
   * Refreshed by every onShow(); the tip's click handler reads this list, so it depends on an
   * earlier onShow() having set it.
   */
  private List<Student> noClazzChildren;

  private static final String GET_AGGREGATE_MESSAGE_SUCC = "GET_AGGREGATE_MESSAGE_SUCC";
  private static final String GET_AGGREGATE_MESSAGE_ERROR = "GET_AGGREGATE_MESSAGE_ERROR";

  public ParentMessageFragment() {
    super();
  }

  public ParentMessageFragment(ParentTabHomeActivity anActivity) {
    super();
    activity = anActivity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(com.alvivel.axt.R.layout.fragment_message_list, container, false);

    joinClazzTip = (RightGrayArrowLinearLayout) layout.findViewById(R.id.join_clazz_tip_layout);
    topLine = layout.findViewById(R.id.top_line);
    messageItems = (LinearLayout) layout.findViewById(R.id.message_items);
    // The top line starts hidden; onShow() shows or hides it together with the tip.
    ViewUtil.setGone(topLine);
    joinClazzTip.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        preventMultipleClick(v);

        // With exactly one child, the add screen opens directly for that child; with any other
        // count, the whole list goes to the chooser.
        if (noClazzChildren.size() == 1) {
          getActivityJumper()
              .to(AddChosenChildToClazzActivity.class)
              .add("FROM_ACTIVITY_CODE", 2)
              .add("KEY_STUDENT", (Serializable) noClazzChildren.get(0))
              .jump();
        } else {
          getActivityJumper()
              .add("KEY_STUDENTS", (Serializable) noClazzChildren)
              .to(ChooseChildToAddClazz.class)
              .jump();
        }
      }
    });
    return layout;
  }

  @Override
  protected void onShow() {
    List<Student> selfChildren = ParentManager.getInstance()
        .getChildren(AxtApplication.getCurrentUserRoleId());
    noClazzChildren = StudentManager.getInstance().getNoClazzChildren(selfChildren);
    // The tip and its line are shown only while at least one child has no class.
    if (CollectionUtils.isNotEmpty(noClazzChildren)) {
      ViewUtil.setVisible(joinClazzTip);
      ViewUtil.setVisible(topLine);
    } else {
      ViewUtil.setGone(joinClazzTip);
      ViewUtil.setGone(topLine);
    }
    // The helper is bound to this fragment with the success event name, and the request is started
    // with a null argument.
    AggregateMessageHelper helper = HelperCenter.get(AggregateMessageHelper.class,
        this,
        GET_AGGREGATE_MESSAGE_SUCC);
    helper.getAggregateMessage(null);
    helper.setErrorCallbackEvent(GET_AGGREGATE_MESSAGE_ERROR);
    // The title progress is started only when attached; either result handler hides it again.
    if (getActivity() != null) {
      ((MainFrameActivity) getActivity()).showTitleProgress(getString(com.alvivel.axt.R.string.loading));
    }
  }

  /**
   * Rebuilds the items from the answer: class messages, IDA reports, and the others as system
   * messages. The helper may hand over a null list.
   */
  @OnEvent(GET_AGGREGATE_MESSAGE_SUCC)
  public void getAggregateMessageSucc(List<AggregateMessage> messages) {
    // A result can arrive after the fragment has left its activity; returning here avoids casting
    // a null activity.
    if (getActivity() == null) {
      return;
    }
    ((MainFrameActivity) getActivity()).hideTitleProgress();
    // Old items are removed first, so a null or empty result leaves the list blank rather than
    // stale.
    messageItems.removeAllViews();
    if (CollectionUtils.isNotEmpty(messages)) {
      for (AggregateMessage message : messages) {
        if (message.isClazzMessage()) {
          messageItems.addView(initClazzMessageItem(message));
        } else if (message.isIdaReportMessage()) {
          messageItems.addView(initIdaMessage(message));
        } else {
          messageItems.addView(initSystemMessage(message));
        }
      }
    }
    // The tab dot is recomputed from the local store, not from this result.
    displayBottomTabRedDot();
  }

  /**
   * The items already shown stay; the loading title ends and the error is shown.
   */
  @OnEvent(GET_AGGREGATE_MESSAGE_ERROR)
  public void getAggregateMessageError(HelperError error) {
    // When detached, the error is dropped silently and the items already shown stay untouched.
    if (getActivity() != null) {
      ((MainFrameActivity) getActivity()).hideTitleProgress();
      toastError(error);
    }
  }

  /**
   * The title is the class name and the icon is the class icon's small photo; a click opens the
   * class record list with the class id and name.
   */
  private MessageItemView initClazzMessageItem(final AggregateMessage message) {
    final MessageItemView item = initMessage(message);
    final AggregateMessageMeta meta = message.getMeta();
    item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        processMessageClick(message, item);
        Bundle bd = new Bundle();
        bd.putString("KEY_CLAZZ_ID", message.getMeta().getClazzId());
        bd.putString("KEY_CLAZZ_NAME", message.getMeta().getClazzName());
        ActivityUtil.jump(getActivity(), ParentClazzRecordListActivity.class, bd);
      }
    });

    // Blank content falls back to the no-status text, so the subtitle is never empty.
    return item.setTitle(meta.getClazzName()).setSubTitle(
        StringUtils.isBlank(meta.getContent()) ? getString(
            com.alvivel.axt.R.string.no_status_message) : meta.getContent()
    ).setRoundIcon(meta.getClazzIcon().getMinPhoto());
  }

  /**
   * The title and icon are fixed and only the content varies; the list is opened for a result so
   * that returning OK reloads via onActivityResult.
   */
  private MessageItemView initSystemMessage(final AggregateMessage message) {
    final MessageItemView item = initMessage(message);
    final AggregateMessageMeta meta = message.getMeta();

    item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        processMessageClick(message, item);

        getFragmentJumper().to(ParentNotificationListActivity.class)
            .requestCode(REQUEST_CODE_TO_NOTIFICATION_LIST)
            .jump();

      }
    });
    return item.setTitle(getString(R.string.system_message_title)).setSubTitle(
        StringUtils.isBlank(meta.getContent())
            ? getString(R.string.no_system_message)
            : meta.getContent()
    ).setRoundIcon(R.drawable.icon_systemmessages_orange);
  }

  /**
   * Unlike the other two builders, there is no fallback for blank content; the content doubles as
   * the report screen's title, next to the report URL.
   */
  private MessageItemView initIdaMessage(final AggregateMessage message) {
    final MessageItemView item = initMessage(message);
    final AggregateMessageMeta meta = message.getMeta();
    item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        processMessageClick(message, item);

        getActivityJumper().to(IDAReportActivity.class)
            .add("KEY_TITLE", meta.getContent())
            .add("KEY_URL", meta.getReportUrl())
            .jump();
      }
    });
    return item.setTitle(getString(R.string.test_report)).setSubTitle(meta.getContent()).setRoundIcon(R.drawable.icon_report_blue);
  }

  /**
   * All three builders start here: the item is tagged with the message id, dated, and given a red
   * dot when the message is new.
   */
  private MessageItemView initMessage(AggregateMessage message) {
    MessageItemView item = new MessageItemView(getActivity());
    item.setTag(message.getId());
    return item.setDate(message.getCreateAt()).setRedDot(message.isNewMessage());
  }

  /**
   * The flag is cleared and saved before displayBottomTabRedDot() asks the store whether any new
   * message remains, so the tab dot already reflects this click.
   */
  private void processMessageClick(AggregateMessage message, MessageItemView itemView) {
    preventMultipleClick(itemView);
    message.setNewMessage(false);
    itemView.setRedDot(false);
    AggregateMessageManager.getInstance().createOrUpdate(message);
    displayBottomTabRedDot();
  }

  @Override
  protected void displayBottomTabRedDot() {
    // The dot on tab index 1 stays while any locally stored message is still new; this cast needs
    // the host to be a BaseTabHomeActivity.
    if (AggregateMessageManager.getInstance().hasNewMessages()) {
      ((BaseTabHomeActivity) getActivity()).getTabBar().showTabRedDotByIndex(1);
    } else {
      ((BaseTabHomeActivity) getActivity()).getTabBar().hideTabRedDotByIndex(1);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Activity activity = getActivity();
    // Only an OK result from the notification list reloads the list; any other code or result is
    // ignored.
    if (resultCode == activity.RESULT_OK) {
      if (requestCode == REQUEST_CODE_TO_NOTIFICATION_LIST) {
        onShow();
      }
    }
  }

}
