package com.alvivel.axt.activity.parent.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.AggregateMessageManager;
import com.alvivel.axt.model.AggregateMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.AggregateMessageHelper;

import java.util.List;

/**
 * Lists aggregate messages of one type for one student and refreshes red dots when a message's
 * target page returns.
 */
public class ParentMessageListActivity extends MainFrameActivity {


    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
    public static final int REPORT_CODE = 21;
    /**
     * Must stay equal to MessageAdapter.CLAZZ_LIST_CODE (both 20), or class-record returns are not
     * recognised.
     */
    public static final int CLAZZ_LIST_CODE = 20;
    MessageAdapter adapter;
    private String messageType;
    private String passportId;
    private static final String GET_AGGREGATE_MESSAGE_SUCC = "GET_AGGREGATE_MESSAGE_SUCC";
    private static final String GET_AGGREGATE_MESSAGE_ERROR = "GET_AGGREGATE_MESSAGE_ERROR";

    @BindView(R.id.message_list)
    ListView messageListView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle, R.layout.parent_base_message_list);
        adapter = new MessageAdapter(this);
        // syncMessage reads messageType and passportId, so handleBundleData must have set them
        // before this point.
        syncMessage(messageType);
        // The dialog is hidden in getAggregateMessageSucc.
        showProgressDialog();
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        // Extras must be present and carry MESSAGE_TYPE, because setTopTitleBar calls equals on
        // it.
        messageType = getIntent().getExtras().getString(MESSAGE_TYPE);
        Student student = getModelFromIntent(Student.class);
        // Without a student in the intent, passportId stays null and is passed to the request and
        // the local query as is.
        passportId = student == null ? null : student.getPassportId();
    }

    private void syncMessage(String messageType) {
        // The helper's result arrives as the GET_AGGREGATE_MESSAGE_SUCC event, handled by
        // getAggregateMessageSucc.
        AggregateMessageHelper aggregateMessageHelper = HelperCenter.get(AggregateMessageHelper.class, this, GET_AGGREGATE_MESSAGE_SUCC);
        aggregateMessageHelper.getAggregateMessage(messageType, passportId);
        aggregateMessageHelper.setErrorCallbackEvent(GET_AGGREGATE_MESSAGE_ERROR);
    }

    @OnEvent(GET_AGGREGATE_MESSAGE_SUCC)
    public void getAggregateMessageSucc(List<AggregateMessage> aggregateMessageList) {
        hideProgressDialog();
        adapter.setData(aggregateMessageList);
        // The adapter is attached only once data exists, since its getCount needs the list.
        messageListView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the local store for the matching type so red dots cleared on click disappear.
        if (requestCode == CLAZZ_LIST_CODE) {
            updateRedDot("ClazzMessage");
        }
        else if (requestCode == REPORT_CODE) {
            updateRedDot("IdaMessage");
        }

    }

        private void updateRedDot(String code) {
            List<AggregateMessage> aggregateMessageList = AggregateMessageManager.getInstance().queryMessageListByTypeOrPidAndSort(passportId, code);
            adapter.setData(aggregateMessageList);
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        // Any other type keeps the title set by the base class.
        if (messageType.equals("ids_report")) {
            lib_title_middle_text.setText(R.string.test_report);
        }
        else if (messageType.equals("clazzroom_record")) {
            lib_title_middle_text.setText(R.string.clazz_record);
        }
    }
    }
