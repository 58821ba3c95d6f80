/*
 * Feeds a RecyclerView grid of chat files in which String entries in dataList are time headers and
 * the other entries are messages. getItemViewType maps each entry to a holder type by its class,
 * and onBindViewHolder fills the holder and, in multi-select mode, keeps selectedItem in step with
 * each checkbox and reports through OnClickSelectListener whether anything is selected.
 * getItemCount also rebuilds spaceState, each item's column within its row, and binding records
 * each header seen in timeTabs.
 */
package com.alvivel.axt.im.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.im.model.AXTIMLongAudioMessage;
import com.alvivel.axt.im.view.msgviewholder.BaseChatFileItemViewHolder;
import com.alvivel.axt.im.view.msgviewholder.ChatFileItemViewHolder;
import com.alvivel.axt.im.view.msgviewholder.ChatHeaderViewHolder;
import com.alvivel.axt.im.view.msgviewholder.ChatImageItemViewHolder;
import com.alvivel.axt.im.view.msgviewholder.ChatLongVoiceViewHolder;
import com.alvivel.axt.im.view.msgviewholder.ChatVideoItemViewHolder;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;
import com.google.common.collect.Lists;

import java.util.List;

public class ChatFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items per grid row, used when computing spaceState.
     */
    private final static int COLUMN_COUNT = 4;

    private final int VIDEO_TYPE = 1;
    private final int IMAGE_TYPE = 2;
    private final int FILE_TYPE = 3;
    private final int TEXT_TYPE = 4;
    private final int LONG_VOICE_TYPE = 5;

    /**
     * Mixed list of header Strings and messages; setData must run before any count or bind.
     */
    private List<Object> dataList;
    private List<Integer> spaceState;
    private List<String> timeTabs;

    private boolean isMultiSelect = false;
    private List<AVIMMessage> selectedItem = Lists.newArrayList();
    private OnClickSelectListener onClickSelectListener;

    public ChatFileAdapter() {
    }

    public boolean isHeader(int position) {
        return dataList.get(position) instanceof String;
    }

    /**
     * timeTabs is reset here as well, since it describes the previous list.
     */
    public void setData(List<Object> fileList) {
        this.dataList = fileList;
        this.timeTabs = Lists.newArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIDEO_TYPE:
                return new ChatVideoItemViewHolder(parent.getContext());
            case IMAGE_TYPE:
                return new ChatImageItemViewHolder(parent.getContext());
            case FILE_TYPE:
                return new ChatFileItemViewHolder(parent.getContext());
            case TEXT_TYPE:
                return new ChatHeaderViewHolder(parent.getContext());
            case LONG_VOICE_TYPE:
                return new ChatLongVoiceViewHolder(parent.getContext());
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        Object data = dataList.get(position);
        if (type == TEXT_TYPE) {
            ((ChatHeaderViewHolder) holder).bindData(data);
            // A header is recorded only once it has been bound, and a repeated header string is
            // kept once.
            if (!timeTabs.contains(data)) {
                timeTabs.add((String) data);
            }
        } else {
            BaseChatFileItemViewHolder fileHolder = (BaseChatFileItemViewHolder) holder;
            fileHolder.bindData(data);
            if (isMultiSelect) {
                fileHolder.showCheckBox();
                // The position is stored on the box so the listener reads the item of this bind,
                // not of an earlier use of the holder.
                fileHolder.getCheckBox().setTag(position);
                fileHolder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        AVIMMessage imMessage = (AVIMMessage) dataList.get((int) buttonView.getTag());
                        if (isChecked) {
                            // A message is added once even if its box is checked again.
                            if (!selectedItem.contains(imMessage)) {
                                selectedItem.add(imMessage);
                            }
                        } else if (selectedItem.contains(imMessage)) {
                            selectedItem.remove(imMessage);
                        }
                        // Reports true while at least one item is selected and false once the
                        // selection is empty; onClickSelectListener must be set before
                        // multi-select binding.
                        if (CollectionUtils.isEmpty(selectedItem)) {
                            onClickSelectListener.onClick(false);
                        } else {
                            onClickSelectListener.onClick(true);
                        }
                    }
                });
                // The new listener is attached before this call, so if a recycled box changes
                // state it fires; since the state comes from selectedItem itself, the add or
                // remove leaves the selection as it was, but the selection listener is still
                // called.
                fileHolder.getCheckBox().setChecked(selectedItem.contains(data));
            } else {
                fileHolder.hideCheckBox();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Rebuilt on every call: -1 for a header, otherwise the item's column in its row counted
        // from the last header. For header, a, b, c, d, e the values are -1, 0, 1, 2, 3, 0.
        int indexInRow = 0;
        spaceState = Lists.newArrayList();
        for (Object object : dataList) {
            if (object instanceof String) {
                spaceState.add(-1);
                indexInRow = 0;
            } else {
                spaceState.add((indexInRow - 1) % COLUMN_COUNT);
            }
            indexInRow++;
        }

        return dataList.size();
    }

    /**
     * Reflects the list as of the last getItemCount call.
     */
    public List<Integer> getSpaceState() {
        return spaceState;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = dataList.get(position);
        if (object instanceof String) {
            return TEXT_TYPE;
        }
        // Image and video are tested before the general file type, so an object matching several
        // checks takes the first type that matches.
        if (object instanceof AVIMImageMessage) {
            return IMAGE_TYPE;
        }
        if (object instanceof AVIMVideoMessage) {
            return VIDEO_TYPE;
        }
        if (object instanceof AVIMFileMessage) {
            return FILE_TYPE;
        }
        if (object instanceof AXTIMLongAudioMessage) {
            return LONG_VOICE_TYPE;
        }
        return 0;
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public List<String> getTimeTabs() {
        return timeTabs;
    }

    /**
     * Empties the selection without touching checkboxes already on screen.
     */
    public void clearSelectedItem() {
        selectedItem.clear();
    }

    public interface OnClickSelectListener {

        void onClick(boolean isSelect);
    }

    public void setOnClickSelectListener(OnClickSelectListener onClickSelectListener) {
        this.onClickSelectListener = onClickSelectListener;
    }

    public List<AVIMMessage> getSelectedItem() {
        return selectedItem;
    }
}
