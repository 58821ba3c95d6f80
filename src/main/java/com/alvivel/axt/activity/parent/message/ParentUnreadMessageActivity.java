package com.alvivel.axt.activity.parent.message;

import android.os.Bundle;
import android.widget.ListView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.parent.homework.ParentHomeworkDetailActivity;
import com.alvivel.axt.activity.parent.record.ParentClazzRecordDetailActivity;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.SocialActivityMessageHelper;
import com.alvivel.axt.view.list.UnReadMessageListAdapter;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The parent's new comment messages, newest first. KEY_MESSAGETYPE picks class-record comments (1),
 * homework comments (2) or all (3); KEY_CLAZZ_ID and passport_id, when given, keep only that class's
 * or child's messages. Tapping a message marks it read and opens what it comments on.
 */
public class ParentUnreadMessageActivity extends MainFrameActivity implements UnReadMessageListAdapter.SocialMessageItemClick {

    private static final String GET_MESSAGES_SUCC = "GET_MESSAGES_SUCC";

    private UnReadMessageListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_teacher_unread_message);
        adapter = new UnReadMessageListAdapter(new ArrayList<SocialActivityMessage>(), this, this);
        ((ListView) findViewById(R.id.message_list)).setAdapter(adapter);
        getHelper(GET_MESSAGES_SUCC, SocialActivityMessageHelper.class)
                .syncParentUnreadMessage(SocialActivityMessageHelper.UNREAD, getIntent().getIntExtra("KEY_MESSAGETYPE", 3), null, null);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.message);
    }

    @OnEvent(GET_MESSAGES_SUCC)
    void getMessagesSucc(List<SocialActivityMessage> messages) {
        String clazzId = getIntent().getStringExtra("KEY_CLAZZ_ID");
        String passportId = getIntent().getStringExtra("passport_id");
        List<SocialActivityMessage> shown = new ArrayList<>();
        for (SocialActivityMessage message : messages) {
            if ((clazzId == null || StringUtils.equals(clazzId, message.getClazzId()))
                    && (passportId == null || StringUtils.equals(passportId, message.getPassportId()))) {
                shown.add(message);
            }
        }
        adapter.setData(shown);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void jump(SocialActivityMessage message) {
        message.setRead(true);
        getHelper("SET_MESSAGE_READ", SocialActivityMessageHelper.class).setMessagesAsRead(Lists.newArrayList(message));
        if (message.isCommentableRecord()) {
            getActivityJumper().add("KEY_CLAZZ_ID", message.getClazzId())
                    .add("KEY_CLAZZ_RECORD_ID", message.getCommentableId())
                    .to(ParentClazzRecordDetailActivity.class).jump();
        } else {
            HomeWork homeWork = new HomeWork();
            homeWork.setId(message.getHomeworkIdFromMeta());
            homeWork.setClazzId(message.getClazzId());
            Student student = new Student();
            student.setPassportId(message.getPassportId());
            getActivityJumper().add("KEY_HOMEWORK", homeWork).add("KEY_STUDENT", student)
                    .to(ParentHomeworkDetailActivity.class).jump();
        }
    }
}
