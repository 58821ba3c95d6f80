/*
 * Lists the image, video, file and long audio messages of one group chat in a four-column grid
 * grouped under date headers. A tab bar filters by type, and a multi-select mode forwards the
 * chosen items. Messages are fetched once: loadMessage resolves the conversation from mImGroup and
 * queries all messages into allMessage, and only then calls initData to build the adapter and
 * listeners. Each tab change rebuilds objectList from allMessage through filterMessage and pushes
 * it to the adapter in notifyAdapter. A scroll listener keeps a floating date tab in step with the
 * header nearest the top, using the times list taken from the adapter.
 */
package com.alvivel.axt.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.im.AXTConversationCreatedCallback;
import com.alvivel.axt.im.MessageCPU;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.util.SpaceItemDecoration;
import com.alvivel.axt.im.view.ChatFileAdapter;
import com.alvivel.axt.im.view.SearchGroupItemView;
import com.alvivel.axt.im.view.msgviewholder.ChatHeaderViewHolder;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.List;

public class IMChatFileActivity extends MainFrameActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Filter tags passed from onCheckedChanged to filterMessage; each one selects which message
     * types are kept.
     */
    private static final int ALL = 1;
    private static final int VIDEO = 2;
    private static final int FILE = 3;
    private static final int IMAGE = 4;
    private static final int LONG_VOICE = 5;



    private static final int COLUMN_COUNT = 4;
    /**
     * Gap passed with the column count to SpaceItemDecoration.
     */
    private static final int SPACE = 8;
    @BindView(R.id.chat_file_radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.chat_file_recycler_view)
    RecyclerView mChatFileRecyclerView;
    @BindView(R.id.float_tab)
    SearchGroupItemView floatTab;
    @BindView(R.id.forward_ln)
    LinearLayout forwardLn;
    @BindView(R.id.forward)
    Button forward;
    private ChatFileAdapter chatFileAdapter;
    /**
     * Every message of the conversation; it is null until the query succeeds, so getImageMessages
     * and the filters depend on a finished load.
     */
    private List<AVIMMessage> allMessage;
    /**
     * Mixed list for the adapter: date header strings, each followed by messages of that date,
     * rebuilt on each filter change.
     */
    private List<Object> objectList;
    protected IMGroup mImGroup;
    /**
     * Date labels from the adapter; the scroll listener reads them to step back one header and
     * adds to them as headers scroll past the top.
     */
    private List<String> times;
    private static final int FORWARD_MESSAGE = 17;
    boolean isMultiSelect = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.im_chat_file_activity);
        // loadMessage reads mImGroup, which handleBundleData fills from the intent, so that must
        // have run first.
        loadMessage();
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        mImGroup = getModelFromIntent(IMGroup.class);
    }

    /**
     * Runs only after messages load, so chatFileAdapter stays null if either query fails; it
     * configures the views, hands objectList to the adapter and checks the initial tab.
     */
    private void initData() {
        floatTab.setBackgroundColor(getColorByResId(R.color.bg_color_gray));
        ViewUtil.setGone(floatTab);
        forward.setBackgroundColor(AxtApplication.getThemeColor());

        mRadioGroup.setOnCheckedChangeListener(this);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, COLUMN_COUNT);
        mChatFileRecyclerView.setLayoutManager(gridLayoutManager);
        chatFileAdapter = new ChatFileAdapter();
        chatFileAdapter.setData(objectList);
        chatFileAdapter.setOnClickSelectListener(new ChatFileAdapter.OnClickSelectListener() {
            @Override
            public void onClick(boolean isHasSelected) {
                if (isHasSelected) {
                    ViewUtil.setVisible(forwardLn);
                } else {
                    ViewUtil.setGone(forwardLn);
                }
            }
        });
        mChatFileRecyclerView.addItemDecoration(new SpaceItemDecoration(COLUMN_COUNT, SPACE, chatFileAdapter));
        mChatFileRecyclerView.setAdapter(chatFileAdapter);
        // Date headers span all four columns, so each date starts a new row; every other cell
        // takes one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                boolean isHeader = chatFileAdapter.isHeader(position);
                return isHeader ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        // Checked after the listener is set so that, when this changes the checked id,
        // onCheckedChanged builds the first filtered list.
        mRadioGroup.check(R.id.chat_file_all);
        times = chatFileAdapter.getTimeTabs();
        mChatFileRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Update the floating date tab from the first visible date header
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    ViewUtil.setVisible(floatTab);
                    View view = recyclerView.getChildAt(i);
                    // Non-header cells are skipped, and the loop stops at the first header it
                    // finds, so only that header drives the tab.
                    if (!(view instanceof SearchGroupItemView)) {
                        continue;
                    }
                    // Scrolling up with the header still below the top edge means the previous
                    // date is now at the top: for times [A, B] and header B the index is 0, so the
                    // tab shows A. Both an unknown time (indexOf -1, giving -2) and the first time
                    // (giving -1) clamp to 0.
                    if (dy < 0) {
                        if (view.getTop() > 0) {
                            ChatHeaderViewHolder groupViewHolder = (ChatHeaderViewHolder) recyclerView.getChildViewHolder(view);
                            String time = groupViewHolder.getTime();
                            int index = times.indexOf(time)-1 >= 0 ? times.indexOf(time)-1:0;
                            floatTab.setSearchGroupName(times.get(index));

                        }
                    } else {
                        // Scrolling down, or a dy of 0, shows a header's date once it reaches or
                        // passes the top edge and adds it to times if it is new.
                        ChatHeaderViewHolder groupViewHolder = (ChatHeaderViewHolder) recyclerView.getChildViewHolder(view);
                        String time = groupViewHolder.getTime();
                        if (view.getTop() <= 0) {
                            floatTab.setSearchGroupName(time);
                            if (!times.contains(time)) {
                                times.add(time);
                            }
                        }
                    }
                    break;
                }
            }
        });

    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        lib_title_middle_text.setText(R.string.chat_file);
        ViewUtil.setVisible(lib_title_right_layout);
        lib_title_line.setVisibility(View.GONE);
        setTitleRightText(getString(R.string.select));
    }


    @OnClick(R.id.lib_title_right_text)
    public void titleRightTextonClick() {
        // Guards the title button before messages load, or after a failed load, when no adapter
        // exists.
        if (chatFileAdapter == null) {
            return;
        }
        // Leaving multi-select restores the back control, clears any selection and hides the
        // forward bar; entering hides the back control and relabels the button as cancel.
        if (isMultiSelect) {
            isMultiSelect = false;
            setTitleRightText(getString(R.string.select));
            ViewUtil.setVisible(lib_title_left_layout);
            chatFileAdapter.setMultiSelect(false);
            chatFileAdapter.notifyDataSetChanged();
            chatFileAdapter.clearSelectedItem();
            ViewUtil.setGone(forwardLn);
        } else {
            isMultiSelect = true;
            ViewUtil.setInVisible(lib_title_left_layout);
            setTitleRightText(getString(R.string.cancel));
            chatFileAdapter.setMultiSelect(true);
            chatFileAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.lib_title_left_text)
    public void titleLeftTextonClick() {
        // While multi-selecting, the left title action does nothing, so the screen cannot be
        // closed mid-selection.
        if (!isMultiSelect) {
            finish();
        }

    }


    private void loadMessage() {
        AVImClientManager.getInstance().fetchConversation(mImGroup.getImGid(), new AXTConversationCreatedCallback() {
            @Override
            public void done(AXTIMConversation conversation, AVIMException e) {
                // On either failure the error is shown as a toast and initData never runs.
                if (e != null) {
                    DialogUtil.showToast(e.getMessage());
                    return;
                }
                MessageCPU messageCPU = new MessageCPU(conversation);
                messageCPU.queryAllMessages(new AVIMMessagesQueryCallback() {
                    @Override
                    public void done(List<AVIMMessage> list, AVIMException e) {
                        if (e != null) {
                            DialogUtil.showToast(e.getMessage());
                            return;
                        }
                        allMessage = list;
                        initData();
                    }
                });
            }
        });
    }

    private void filterMessage(List<AVIMMessage> listMessage, final int tag) {
        // A fresh list on each call, so the adapter gets a new reference in notifyAdapter.
        objectList = Lists.newArrayList();
        for (AVIMMessage avimMessage : listMessage) {
            // Untyped messages never appear, and an unknown tag leaves isAdd false, so nothing is
            // added for it.
            if (avimMessage instanceof AVIMTypedMessage) {
                boolean isAdd = false;
                AVIMTypedMessage avimTypedMessage = (AVIMTypedMessage) avimMessage;
                switch (tag) {
                    case ALL:
                        isAdd = (avimTypedMessage.getMessageType() == AXTIMMessage.TYPE_IMAGE)
                                || (avimTypedMessage.getMessageType() == AXTIMMessage.TYPE_VIDEO)
                                || (avimTypedMessage.getMessageType() == AXTIMMessage.TYPE_LONG_AUDIO)
                                || (avimTypedMessage.getMessageType() == AXTIMMessage.TYPE_FILE);
                        break;
                    case VIDEO:
                        isAdd = avimTypedMessage.getMessageType() == AXTIMMessage.TYPE_VIDEO;
                        break;
                    case FILE:
                        isAdd = avimTypedMessage.getMessageType() == AXTIMMessage.TYPE_FILE;
                        break;
                    case IMAGE:
                        isAdd = avimTypedMessage.getMessageType() == AXTIMMessage.TYPE_IMAGE;
                        break;
                    case LONG_VOICE:
                        isAdd = avimTypedMessage.getMessageType() == AXTIMMessage.TYPE_LONG_AUDIO;
                        break;
                }
                if (isAdd) {
                    // The header label comes from the yyyy-MM-dd form of the timestamp. The
                    // contains check scans the whole list, so each label is added once, before the
                    // first matching message of that day. If other days come in between, a later
                    // message of the same day is appended at the end rather than under its header.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String s = simpleDateFormat.format(avimMessage.getTimestamp());
                    if (!objectList.contains(AxtDateTimeUtils.getMonthAndDay(s))) {
                        objectList.add(AxtDateTimeUtils.getMonthAndDay(s));
                    }
                    objectList.add(avimMessage);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.chat_file_all:
                filterMessage(allMessage, ALL);
                break;
            case R.id.chat_file_video:
                filterMessage(allMessage, VIDEO);
                break;
            case R.id.chat_file_file:
                filterMessage(allMessage, FILE);
                break;
            case R.id.chat_file_image:
                filterMessage(allMessage, IMAGE);
                break;
            case R.id.chat_file_long_voice:
                filterMessage(allMessage, LONG_VOICE);
                break;
        }
        // Runs for every checked id, even one not matched above, and reuses the last objectList in
        // that case.
        notifyAdapter();

    }

    public void notifyAdapter() {
        chatFileAdapter.setData(objectList);
        chatFileAdapter.notifyDataSetChanged();
        // The grid returns to the top and the floating tab is hidden, since the old date no longer
        // matches the new content.
        mChatFileRecyclerView.scrollToPosition(0);
        ViewUtil.setGone(floatTab);
    }

    @OnClick(R.id.forward)
    public void forwardOnClick() {
        // Request code FORWARD_MESSAGE brings the result back to onActivityResult, which shows a
        // toast on RESULT_OK.
        getActivityJumper()
                .to(ForwardMessageActivity.class)
                .requestCode(FORWARD_MESSAGE)
                .addParcelableArrayList("KEY_OPERATIONMESSAGE",
                        Lists.newArrayList(chatFileAdapter.getSelectedItem()))
                .jump();
    }



    /**
     * Filters allMessage rather than the current tab's list, so the result ignores the selected
     * tab.
     */
    public List<AVIMImageMessage> getImageMessages() {
        return AXTIMMessage.filterImageMessage(allMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FORWARD_MESSAGE && resultCode == RESULT_OK) {
            DialogUtil.showToast(getString(R.string.forward_success));
        }
    }
}
