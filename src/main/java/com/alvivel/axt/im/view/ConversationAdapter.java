/*
 * Drives a RecyclerView list of conversations preceded by optional status header rows.
 * getItemCount rebuilds typeMaps and headCount on every call, and getItemViewType and the
 * adapter-position math depend on those two values. Every list position maps to mConversations
 * index minus headCount. setConversations and resortItem keep the list in descending
 * sortedTimestamp order. updateConversation applies change events in place, moves rows, or inserts
 * new conversations at the top.
 */
package com.alvivel.axt.im.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.im.event.ConversationChangeEvent;
import com.alvivel.axt.im.handler.WebImStatusHandler;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.view.msgviewholder.ConversationVH;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes stored in typeMaps. Header types come first, followed by one TYPE_ITEM per
     * conversation.
     */
    private static final int TYPE_HEAD_SEARCH = 1;
    private static final int TYPE_HEAD_NETWORK = 2;
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_HEAD_WEB_IM = 4;

    private List<AXTIMConversation> mConversations = new ArrayList<>();
    ConversationVH.JumpFromFragment jumpFromFragment;
    /**
     * Built by getItemCount and read by getItemViewType. Each position's type is only as current
     * as the last getItemCount call.
     */
    private List<Integer> typeMaps;
    /**
     * Number of header rows before the first conversation. It is 0 or 1, because only one of the
     * network and web IM bars is added and the search bar is never added.
     */
    private int headCount;

    public ConversationAdapter(ConversationVH.JumpFromFragment jumpFromFragment) {
        this.jumpFromFragment = jumpFromFragment;
    }

    /**
     * Linear scan by id that returns the first matching index, or -1 when no conversation matches.
     */
    private static int indexOfConversation(List<AXTIMConversation> axtimConversations, String conversationID) {
        int i;
        for (i = 0; i < axtimConversations.size(); i++) {
            AXTIMConversation conversation = axtimConversations.get(i);
            if (conversation.getId().equals(conversationID)) {
                return i;
            }
        }
        return -1;
    }

    public List<AXTIMConversation> getConversations() {
        return mConversations;
    }

    /**
     * Keeps the caller's list itself and sorts it in place, newest sortedTimestamp first. A null
     * argument gives a new empty list.
     */
    public void setConversations(List<AXTIMConversation> conversations) {
        if (conversations == null) {
            mConversations = new ArrayList<>();
        } else {
            mConversations = conversations;
            Collections.sort(mConversations, new Comparator<AXTIMConversation>() {
                @Override
                public int compare(AXTIMConversation lhs, AXTIMConversation rhs) {
                    return Long.compare(rhs.getSortedTimestamp(), lhs.getSortedTimestamp());
                }
            });
        }
        notifyDataSetChanged();
    }

    /**
     * Matches by id against conversations whose id is non-null. Only the first match is handled,
     * then the method returns. Example: with headCount 1, an UNREAD_COUNT event matching index 3
     * refreshes adapter row 4. An event for an unknown id falls through to the insert at the top.
     */
    public void updateConversation(ConversationChangeEvent event) {
        final AXTIMConversation newConversation = event.conversation;
        for(int i = 0; i < mConversations.size(); i++) {
            if (mConversations.get(i).getId() != null && mConversations.get(i).getId().equals(newConversation.getId())) {
                AXTIMConversation changedConversation = mConversations.get(i);
                switch (event.getType()) {
                    case DRAFT:
                        changedConversation.setDraft(newConversation.getDraft());
                        // A cleared draft no longer pins the row to the top, so the row returns to
                        // its timestamp order. A non-empty draft moves the row to the front
                        // without sorting.
                        if(TextUtils.isEmpty(changedConversation.getDraft())) {
                            resortItem();
                            notifyDataSetChanged();
                        } else {
                            mConversations.remove(i);
                            mConversations.add(0, changedConversation);
                            notifyDataSetChanged();
                        }
                        break;
                    case UNREAD_COUNT:
                        changedConversation.setUnreadCount(newConversation.getUnreadCount());
                        changedConversation.setMentioned(newConversation.isMentioned());
                        notifyItemChanged(getInsertedPos() + i);
                        break;
                    case MESSAGE_DELETE_OR_RECALL:
                        // The whole object is replaced because deleting or recalling a message can
                        // change the sort timestamp, so the list is sorted again.
                        mConversations.set(i, newConversation);
                        resortItem();
                        notifyDataSetChanged();
                        break;
                    default:
                        if (i == 0) {//第一个位置不改变位置
                            mConversations.set(0, newConversation);
                            notifyItemChanged(getInsertedPos());
                        } else {
                            // The row is moved to the front first and then sorted, so it ends up
                            // wherever its new timestamp places it.
                            mConversations.remove(i);
                            mConversations.add(0, newConversation);
                            resortItem();
                            notifyDataSetChanged();
                        }
                        break;
                }
                return;
            }
        }

        // An unmatched conversation goes to the front without sorting. Its row is headCount, just
        // below the headers.
        mConversations.add(0, newConversation);
        notifyItemInserted(getInsertedPos());
    }

    /**
     * Uses the same newest-first comparator as setConversations.
     */
    private void resortItem() {
        Collections.sort(mConversations, new Comparator<AXTIMConversation>() {
            @Override
            public int compare(AXTIMConversation lhs, AXTIMConversation rhs) {
                return Long.compare(rhs.getSortedTimestamp(), lhs.getSortedTimestamp());
            }
        });
    }

    public void deleteConversation(AXTIMConversation conversation) {
        // The position must be taken before removal, because after removal indexOf returns -1.
        // Example: index 2 with headCount 1 gives row 3.
        int pos = getDeletePos(conversation);
        mConversations.remove(conversation);

        notifyItemRemoved(pos);
        // getItemCount also rebuilds typeMaps and headCount here, so types for the shifted rows
        // stay current.
        notifyItemRangeChanged(pos, getItemCount());
    }

    private int getInsertedPos() {
        return headCount;
    }

    private int getDeletePos(AXTIMConversation imGroup) {
        return mConversations.indexOf(imGroup) + headCount;
    }

    /**
     * No case handles TYPE_HEAD_SEARCH. That type is never listed, because hasSearchBar returns
     * false. The header holders are anonymous subclasses, since RecyclerView.ViewHolder is
     * abstract.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEAD_NETWORK:
                viewHolder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_connection_status_bar, parent, false)) {};
                break;
            case TYPE_ITEM:
                viewHolder = new ConversationVH(parent);
                break;
            case TYPE_HEAD_WEB_IM:
                viewHolder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_web_im_status_bar, parent, false)) {};
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                ((ConversationVH) holder).setAXTIMConversation(mConversations.get(position - headCount), jumpFromFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return typeMaps.get(position);
    }

    /**
     * Example: network not connected with five conversations gives typeMaps [NETWORK, ITEM×5],
     * headCount 1 and count 6. When connected and web IM is online, the web IM bar takes the
     * header slot instead.
     */
    @Override
    public int getItemCount() {
        int headCount = 0;
        typeMaps = new ArrayList<>();
        if (hasSearchBar()) {
            headCount++;
            typeMaps.add(TYPE_HEAD_SEARCH);
        }
        if (hasNetworkBar()) {
            headCount++;
            typeMaps.add(TYPE_HEAD_NETWORK);
        } else if (WebImStatusHandler.isWebImOnline()) {
            headCount++;
            typeMaps.add(TYPE_HEAD_WEB_IM);
        }

        this.headCount = headCount;

        // The loop variable is unused; the loop only adds one TYPE_ITEM per conversation.
        for(AXTIMConversation imGroup : mConversations) {
            typeMaps.add(TYPE_ITEM);
        }
        return typeMaps.size();
    }

    private boolean hasSearchBar() {
        return false;
    }

    // 2: connected
    private boolean hasNetworkBar() {
        return AVImClientManager.getNetworkStatus() != 2;
    }
}
