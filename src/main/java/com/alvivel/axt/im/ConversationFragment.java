package com.alvivel.axt.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.BaseTabHomeActivity;
import com.alvivel.axt.activity.fragment.AXTBaseFragment;
import com.alvivel.axt.activity.parent.message.ParentMessageListActivity;
import com.alvivel.axt.activity.parent.message.ParentNotificationListActivity;
import com.alvivel.axt.activity.parent.message.joinclazz.AddChosenChildToClazzActivity;
import com.alvivel.axt.activity.parent.message.joinclazz.ChooseChildToAddClazz;
import com.alvivel.axt.activity.teacher.message.TeacherNotificationListActivity;
import com.alvivel.axt.event.RefreshConversationListEvent;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.ext.app.data.local.AXTIMConversationManager;
import com.alvivel.axt.ext.app.data.local.AXTIMTypeConversationManager;
import com.alvivel.axt.im.activity.AVSingleChatActivity;
import com.alvivel.axt.im.activity.GroupChatActivity;
import com.alvivel.axt.im.activity.SearchContactActivity;
import com.alvivel.axt.im.event.ClientConnectionEvent;
import com.alvivel.axt.im.event.ConversationChangeEvent;
import com.alvivel.axt.im.event.ConversationOperationEvent;
import com.alvivel.axt.im.event.IMGroupMembersChangeEvent;
import com.alvivel.axt.im.event.WebImStatusChangeEvent;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMTypeConversation;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.view.ConversationAdapter;
import com.alvivel.axt.im.view.SearchBoxView;
import com.alvivel.axt.im.view.msgviewholder.ConversationVH;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.IMParentHelper;
import com.alvivel.axt.service.retrofitservice.helper.IMTeacherHelper;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.avos.avoscloud.im.v2.AVIMException;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends AXTBaseFragment<BaseTabHomeActivity> {

    public static final String KEY_IM_GROUP_CONVERSION_ID = "KEY_IM_GROUP_CONVERSION_ID";
    private static final int REQUEST_CODE = 19;
    protected static final String GET_AGGREGATE_RECORD_SUCC = "GET_AGGREGATE_RECORD_SUCC";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_contact_and_group)
    SearchBoxView mSearchBarLn;

    LinearLayoutManager mLinearLayoutManager;

    ConversationAdapter mAdapter;
    protected List<Student> noClazzChildren;
    protected LinearLayout joinClazzTip;
    protected View topLine;
    private static final String GET_IM_GROUP_SUCC = "get_im_group_succ";
    protected List<AXTIMTypeConversation> imWithTypeConversations = new ArrayList<>();
    public static final String TYPE_RECORD = "clazzroom_record";
    public static final String TYPE_REPORT = "ids_report";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_conversation, container, false);
        ButterKnife.bind(this, root);
        mSearchBarLn.setSearchText(getString(R.string.select_contact_group));

        mLinearLayoutManager = new LinearLayoutManager(root.getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(mAdapter);
        EventBus.getDefault().register(this);
        refreshIMGroups();
        AVImClientManager.updateConversationMuteInfo();
        joinClazzTip = (RightGrayArrowLinearLayout) root.findViewById(R.id.join_clazz_tip_layout);
        topLine = root.findViewById(R.id.top_line);
        ViewUtil.setGone(topLine);
        clickJoinClazz();
        syncMessage();
        return root;
    }

    // Hook for subclasses.
    protected void syncMessage() {
    }

    private void updateTitleByNetwork(){
        if(!Device.isNetworkConnected()){
            AVImClientManager.updateNetworkStatus(1);
        }else{
            AVImClientManager.updateNetworkStatus(2);
        }
    }

    private void initAdapter() {
        mAdapter = new ConversationAdapter(new ConversationVH.JumpFromFragment() {
            @Override
            public void jump(AXTIMTypeConversation axtimTypeConversation) {
                updateRedDot(axtimTypeConversation);
                if (axtimTypeConversation.isClazzMessage()) {
                    jumpToDetaiList(TYPE_RECORD);
                } else if (axtimTypeConversation.isNotification()) {
                    if (AxtApplication.isParentClient()){
                        getFragmentJumper().to(ParentNotificationListActivity.class).requestCode(REQUEST_CODE).jump();
                    }else {
                        getFragmentJumper().to(TeacherNotificationListActivity.class).requestCode(REQUEST_CODE).jump();
                    }
                } else if (axtimTypeConversation.isIDA()) {
                    jumpToDetaiList(TYPE_REPORT);
                }
            }

            @Override
            public void jumpToChatRoom(AXTIMConversation conversation) {
                if (!conversation.isGroupChat()) {
                    getFragmentJumper()
                            .add(KEY_IM_GROUP_CONVERSION_ID, conversation.getId())
                            .add("FROM", getActivity().getLocalClassName())
                            .to(AVSingleChatActivity.class)
                            .requestCode(REQUEST_CODE).jump();
                } else {
                    getFragmentJumper()
                            .add(KEY_IM_GROUP_CONVERSION_ID, conversation.getId())
                            .add("FROM", getActivity().getLocalClassName())
                            .to(GroupChatActivity.class)
                            .requestCode(REQUEST_CODE).jump();
                }
            }
        });
    }

    private void jumpToDetaiList(String type) {
        getFragmentJumper().add("MESSAGE_TYPE", type).to(ParentMessageListActivity.class).requestCode(REQUEST_CODE).jump();
    }

    private void updateRedDot(AXTIMTypeConversation typeConversation) {
        typeConversation.setUnRead(false);
        AXTIMTypeConversationManager.getInstance().updateConversationReadStatus(typeConversation);
    }

    private void clickJoinClazz() {
        joinClazzTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preventMultipleClick(v);
                if (noClazzChildren.size() == 1) {
                    getActivityJumper().to(AddChosenChildToClazzActivity.class)
                            .add("FROM_ACTIVITY_CODE", 2)
                            .add("KEY_STUDENT", noClazzChildren.get(0))
                            .jump();
                } else {
                    // choose one
                    getActivityJumper().add("KEY_STUDENTS", (Serializable) noClazzChildren)
                            .to(ChooseChildToAddClazz.class)
                            .jump();
                }
            }
        });
    }

    private void refreshIMGroups() {
        if (AxtApplication.isParentClient()) {
            getHelper(GET_IM_GROUP_SUCC, IMParentHelper.class).getIMGroupsForParent();
        } else {
            getHelper(GET_IM_GROUP_SUCC, IMTeacherHelper.class).getImGroupsForTeacher();
        }
    }

    protected void getRecentConversations() {
        final List<AXTIMTypeConversation> axtimTypeConversationListDisplay = AXTIMTypeConversationManager.getInstance().queryForAll();
        AVImClientManager.getInstance().fetchAllConversation(new AXTConversationQueryCallback() {
            @Override
            public void done(List<AXTIMConversation> conversations, AVIMException e) {
                if(e == null && getActivity() != null){
                    if(conversations == null){
                        conversations = new ArrayList<>();
                    }

                    conversations.addAll(axtimTypeConversationListDisplay);

                    mAdapter.setConversations(conversations);
                    updateRedDot();
                }
            }
        });
    }

    private void updateRedDot() {
        List<AXTIMConversation> conversations = mAdapter.getConversations();
        int count = 0;
        for (AXTIMConversation conversation : conversations) {
            count += conversation.isMuted() ? 0 : conversation.getUnreadCount();
        }
        ((BaseTabHomeActivity) getActivity()).getTabBar().showTabRedDotWithText(count);
    }

    @OnEvent(GET_IM_GROUP_SUCC)
    private void getIMGroupSucc(List<IMGroup> imGroups) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onShow() {
        updateTitleByNetwork();
    }

    public void onEvent(ConversationChangeEvent event) {
        if (!event.conversation.isInvalidConversation()) {
            mAdapter.updateConversation(event);
        }
        updateRedDot();
    }

    public void onEvent(ConversationOperationEvent event) {
        AXTIMConversation coversation = event.getCoversation();
        switch (event.getType()) {
            case DELETE:
                mAdapter.deleteConversation(coversation);
                AXTIMConversationManager.getInstance().delete(coversation);
                updateRedDot();
                MessageCPU messageCPU = new MessageCPU(coversation);
                messageCPU.deleteMessages();
                break;
        }
    }

    public void onEvent(IMGroupMembersChangeEvent event) {
        refreshIMGroups();
    }

    public void onEvent(ClientConnectionEvent event) {
        mAdapter.notifyDataSetChanged();
        // 若当前Fragment已经不在前台则不处理任何事件
        BaseTabHomeActivity activity = (BaseTabHomeActivity) getActivity();
        if(activity != null && activity.getCurrentShowFragment() instanceof ConversationFragment){
            switch (event.status) {
                case 1:
                    if(Device.isNetworkConnected()){
                        activity.setTitleText(getString(R.string.im_connecting));
                    }else{
                        activity.setTitleText(getString(R.string.im_not_connected));
                    }
                    break;
                case 2:
                    getRecentConversations();
                    activity.setTitleText(getString(R.string.im_messages));
                    break;
                case 3:
                    activity.setTitleText(getString(R.string.im_not_connected));
                    break;
            }

        }

    }

    public void onEvent(WebImStatusChangeEvent event){
        mAdapter.notifyDataSetChanged();
    }

    // Hook for subclasses.
    protected void syncMessageByType(String messageType, String successEvent) {
    }

    public void onEvent(RefreshConversationListEvent event) {
        syncMessageByType(TYPE_RECORD, GET_AGGREGATE_RECORD_SUCC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getRecentConversations();
        updateRedDot();
    }

    @OnClick(R.id.search_contact_and_group)
    public void searchBarOnClick(){
        getActivityJumper().to(SearchContactActivity.class).jump();
    }

    protected void showSearchBar(){
        ViewUtil.setVisible(mSearchBarLn);
    }
}
