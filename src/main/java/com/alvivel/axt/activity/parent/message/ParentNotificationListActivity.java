/*
 * Shows a parent's system notifications. Stored messages for the current user role are loaded and
 * sorted so top-flagged ones lead, shown at once, and then merged with messages fetched from the
 * server when the GET_MESSAGES event arrives. The inner adapter draws each row according to the
 * notification type, handling class invitations, removal from a class, study-online guidance,
 * grade upgrades and homework notices. Accepting an invitation disables its button and sends the
 * request; on the AGREE_SUCC event the activity records that a class was joined, which finish
 * reports to the caller as RESULT_OK.
 */
package com.alvivel.axt.activity.parent.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.NotifycationBaseAdapter;
import com.alvivel.axt.activity.parent.homework.HowToStudyOnlineActivity;
import com.alvivel.axt.activity.parent.homework.ParentHomeworkDetailActivity;
import com.alvivel.axt.ext.app.data.local.HomeWorkManager;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.NotificationMessageHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtWXUtil;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ParentNotificationListActivity extends MainFrameActivity {
    public static final String AGREE_FAILED = "AGREE_FAILED";
    public static final String AGREE_SUCC = "AGREE_SUCC";
    public static final String GET_MESSAGES = "GET_MESSAGES ";
    private List<NotificationMessage> messages = new ArrayList<NotificationMessage>();
    private LinearLayout noData;
    private ListView messageList;
    private NotifycationBaseAdapter adapter;
    /**
     * Set once an invitation succeeds; read only in finish.
     */
    private boolean hasJoinClazz = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        noData = (LinearLayout) findViewById(R.id.no_data);
        messageList = (ListView) findViewById(R.id.message_list);
        adapter = new ParentNotificationMessageAdapter(this);
        // Local messages are shown before the network sync starts, so the list shows stored
        // messages without waiting for the server.
        getDbMessages();
        loadDataToList();
        syncSystemMessage();
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.page_title_system_message);
    }

    private void syncSystemMessage() {
        // The helper is tied to the GET_MESSAGES key; its result is delivered to setGetMessages
        // rather than returned here.
        NotificationMessageHelper helper = getHelper(GET_MESSAGES, NotificationMessageHelper.class);
        helper.getSystemMessages();
    }

    private void getDbMessages() {
        messages = NotificationMessageManager.getInstance().getAllForParent(AxtApplication.getCurrentUserRoleId());
        messages = NotificationMessage.sortMessageWithTopFlag(messages);
    }

    @OnEvent(GET_MESSAGES)
    public void setGetMessages(List<NotificationMessage> notificationMessages) {
        // Server messages are appended to the current list, then the whole list is sorted again so
        // top-flagged messages stay in front.
        messages.addAll(notificationMessages);
        messages = NotificationMessage.sortMessageWithTopFlag(messages);
        loadDataToList();
    }

    private void loadDataToList() {
        // The adapter is set again on every load, and the empty view is toggled from the adapter's
        // data only after the list has been handed over.
        messageList.setAdapter(adapter);
        adapter.setDataList(messages);
        noDataViewShowOrNot();
    }

    private void noDataViewShowOrNot() {
        if (adapter.isDataNotEmpty()) {
            noData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }

    @OnEvent(AGREE_SUCC)
    public void agreedInvitation(NotificationMessage message) {
        // Only the join flag and a refresh request happen here; the button was already disabled
        // when the request was sent.
        postRefreshStudyListOfClazzFragment();
        hasJoinClazz = true;
    }

    private void setDisableAgree(TextView agreeButton) {
        agreeButton.setTextColor(getResources().getColor(R.color.color_gray_light));
        agreeButton.setText(R.string.message_has_join);
        agreeButton.setClickable(false);
    }

    private void setEnableAgree(TextView agreeButton) {
        agreeButton.setTextColor(getResources().getColor(R.color.theme_color_teacher));
        agreeButton.setText(R.string.agree);
        agreeButton.setClickable(true);
    }

    @Override
    public void finish() {
        // Without a successful join the result stays at Android's default, so callers should
        // refresh only on RESULT_OK.
        if (hasJoinClazz) {
            setResult(RESULT_OK, new Intent());
        }
        super.finish();
    }

    class ParentNotificationMessageAdapter extends NotifycationBaseAdapter {
        Activity activity;

        public ParentNotificationMessageAdapter(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onDrawItemView(View messageView, NotificationMessage message) {
            super.onDrawItemView(messageView, message);
            // The agree button is looked up for every row type, because the non-invitation
            // branches have to hide it.
            final TextView agreeButton = (TextView) $(messageView, R.id.agree_add_clazz);
            // Default description; the grade-upgrade branch overwrites it with the raw content.
            description.setText(message.getDiscirptionStrForParent(activity));
            // Branches set the visibility of the row's widgets and the row's clickability
            // explicitly instead of relying on the view's earlier state.
            if (message.typeIsInvent()) {
                notificationIcon.setImageResource(R.drawable.icon_square_add_blue);
                title.setText(R.string.search_invent);
                ViewUtil.setVisible(agreeButton);
                ViewUtil.setGone(seeOperationMessage);
                ViewUtil.setVisible(time);
                ViewUtil.setGone(rightRreyArrow);
                // An already agreed invitation shows the disabled joined state and gets no click
                // listener.
                if (message.isAgreed()) {
                    setDisableAgree(agreeButton);
                } else {
                    setEnableAgree(agreeButton);
                    agreeButton.setOnClickListener(v -> {

                        // The button is disabled before the request is sent, which blocks a second
                        // tap while it is pending; with no network nothing is sent and an error
                        // toast is shown instead.
                        if (Device.isNetworkConnected()) {
                            outerActivity().setDisableAgree(agreeButton);
                            outerActivity().getHelper(AGREE_SUCC, NotificationMessageHelper.class).parentAgreeInvitation(message);
                        } else {
                            AxtDialogUtil.showErrorToastWithImage(outerActivity().getString(R.string.loading_error_from_net));
                        }
                    });
                }
                // Invitation rows react only through the agree button, not through the whole row.
                messageView.setClickable(false);
            } else if (message.typeIsKickedFromClazz()) {
                title.setText(R.string.quit_clazz_notice);
                notificationIcon.setImageResource(R.drawable.icon_leaveclass_red);
                ViewUtil.setGone(agreeButton);
                ViewUtil.setGone(seeOperationMessage);
                ViewUtil.setVisible(time);
                ViewUtil.setGone(rightRreyArrow);
                messageView.setClickable(false);
            } else if (message.isHowToStudyOnLineMessage()) {
                title.setText(R.string.how_to_study_online_message_title);
                notificationIcon.setImageResource(R.drawable.icon_systemmessages_orange);
                ViewUtil.setGone(agreeButton);
                ViewUtil.setInVisible(time);
                ViewUtil.setVisible(rightRreyArrow);
                // For unpinned messages the cancel-top link is invisible rather than gone, so it
                // keeps its space in the row.
                if (message.isSetTop()) ViewUtil.setVisible(seeOperationMessage);
                else ViewUtil.setInVisible(seeOperationMessage);
                seeOperationMessage.setText(R.string.cancel_set_top);
                seeOperationMessage.setTextColor(outerActivity().getColorByResId(R.color.parent_theme_color));
                // Unpinning clears the flag, saves the message, sorts the outer list again so the
                // message leaves the top group, and redraws the list.
                seeOperationMessage.setOnClickListener(v -> {
                    outerActivity().preventViewMultipleClick(v);
                    ViewUtil.setInVisible(seeOperationMessage);
                    message.setSetTop(false);
                    NotificationMessageManager.getInstance().createOrUpdate(message);
                    outerActivity().messages = NotificationMessage.sortMessageWithTopFlag(outerActivity().messages);
                    outerActivity().adapter.setDataList(outerActivity().messages);
                    outerActivity().adapter.notifyDataSetChanged();
                });
                messageView.setClickable(true);
                messageView.setOnClickListener(v -> {
                    outerActivity().preventViewMultipleClick(v);
                    // The student is looked up by the passport id carried in the message and
                    // passed on under KEY_STUDENT.
                    Student student = StudentManager.getInstance().getByPid(message.getPassportIdForStudyOnlineMessage());
                    outerActivity().getActivityJumper().to(HowToStudyOnlineActivity.class)
                            .add("KEY_STUDENT", student).jump();
                });
            } else if (message.typeIsGradeUpgrade()) {
                // Grade-upgrade rows show the stored content text under a generic title and are
                // not clickable.
                notificationIcon.setImageResource(R.drawable.icon_systemmessages_orange);
                ViewUtil.setGone(agreeButton);
                ViewUtil.setGone(seeOperationMessage);
                ViewUtil.setGone(updateClazz);
                ViewUtil.setVisible(time);
                ViewUtil.setGone(rightRreyArrow);
                description.setText(message.getContent());
                title.setText(R.string.system_message);
                messageView.setClickable(false);
            } else {
                // Any other type is treated as a homework notice that opens the homework when
                // tapped.
                ViewUtil.setGone(agreeButton);
                ViewUtil.setInVisible(seeOperationMessage);
                ViewUtil.setVisible(time);
                ViewUtil.setVisible(rightRreyArrow);
                title.setText(R.string.homework_notice);
                notificationIcon.setImageResource(R.drawable.icon_homework_blue_round);
                messageView.setClickable(true);
                messageView.setOnClickListener(v -> {
                    outerActivity().preventViewMultipleClick(v);

                    Student student = StudentManager.getInstance().getByPid(message.getPayloadPassportId());
                    HomeWork homeWork = HomeWorkManager.getInstance().queryForId(message.getPayloadHomeworkId());

                    // Open the mini program when homework and student are known locally, else the native detail page
                    if (homeWork != null && student != null && !StringUtils.isBlank(student.getUuid())) {
                        Map<String, Object> params = Maps.newHashMap();
                        params.put("homeworkId", homeWork.getId());
                        params.put("homeworkType", homeWork.getHomeworkType());
                        AxtWXUtil.jumpToMiniProgram("/pages/homework-detail/index", params, student.getUuid(), true);
                    } else {
                        // Only ids taken from the message are filled in, the homework id, class id
                        // and student passport id; the other fields are left unset.
                        HomeWork work = new HomeWork();
                        work.setId(message.getPayloadHomeworkId());
                        work.setClazzId(message.getClazzId());
                        Student localStudent = new Student();
                        localStudent.setPassportId(message.getPayloadPassportId());
                        outerActivity().getActivityJumper().to(ParentHomeworkDetailActivity.class)
                                .add("KEY_HOMEWORK", work)
                                .add("KEY_STUDENT", localStudent).jump();
                    }

                });
            }

        }

        /**
         * Gives the lambdas an explicit handle on the enclosing activity, so they can reach its
         * private fields and methods.
         */
        private ParentNotificationListActivity outerActivity() {
            return ParentNotificationListActivity.this;
        }
    }
}
