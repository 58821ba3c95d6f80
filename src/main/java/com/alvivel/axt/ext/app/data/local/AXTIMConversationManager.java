/*
 * Stores AXTIMConversation records keyed by conversation id and keeps them in step with SDK
 * conversation objects. Lookups attach the live AVIMConversation to the stored record, and new ids
 * get a record created on the spot. Records without an attached conversation are deleted from
 * storage and from the list in hand. filterOffConversations narrows a list to one-to-one chats and
 * to group chats whose local group is switched on.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.IMGroup;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AXTIMConversationManager extends BaseManager<AXTIMConversation, String> {

    public AXTIMConversationManager(Class<AXTIMConversation> dataClass) throws SQLException {
        super(dataClass);
    }

    public static AXTIMConversationManager getInstance() {
        return (AXTIMConversationManager) BaseManager.getInstance();
    }

    public void updateConversation(AXTIMConversation axtimConversation) {
        update(axtimConversation);
    }

    public void gotoChat() {
    }

    /**
     * Merges an SDK list into the stored records. Matching records get the SDK conversation
     * attached, unknown ids get new records, and stored records absent from the SDK list are
     * deleted. Example: stored A and B with SDK list A and C returns A and C, and B is removed
     * from storage. A null list returns null.
     */
    public List<AXTIMConversation> getAXTIMConversations(List<AVIMConversation> avimConversations) {
        List<AXTIMConversation> axtimConversations = null;
        if (avimConversations == null) {
            axtimConversations = null;
        } else {
            axtimConversations = queryForAll();
            if (axtimConversations == null) {
                axtimConversations = new ArrayList<>();
            }

            for (AVIMConversation avimConversation : avimConversations) {
                boolean isExist = false;
                for (AXTIMConversation axtimConversation : axtimConversations) {
                    if (avimConversation.getConversationId().equals(axtimConversation.getId())) {
                        isExist = true;
                        axtimConversation.setConversation(avimConversation);
                        break;
                    }
                }
                if (!isExist) {
                    axtimConversations.add(getAXTIMConversation(avimConversation));
                }
            }
            filterInvalidConversation(axtimConversations);
        }
        return axtimConversations;
    }

    /**
     * The list must be mutable. Matches are collected first so removal happens after the loop, and
     * each removed record is also deleted from storage.
     */
    public void filterInvalidConversation(List<AXTIMConversation> axtimConversations) {
        List<AXTIMConversation> deleteConversations = new ArrayList<>();
        for (AXTIMConversation axtimConversation : axtimConversations) {
            if (axtimConversation.getConversation() == null) {
                deleteById(axtimConversation.getId());
                deleteConversations.add(axtimConversation);
            }
        }
        axtimConversations.removeAll(deleteConversations);
    }

    public AXTIMConversation getAXTIMConversation(AVIMConversation avimConversation) {
        AXTIMConversation axtimConversation = null;
        if (avimConversation == null) {
            axtimConversation = null;
        } else {
            // The first sight of an id creates a stored record stamped with the current time as
            // its receive time.
            axtimConversation = queryForId(avimConversation.getConversationId());
            if (axtimConversation == null) {
                axtimConversation = new AXTIMConversation();
                axtimConversation.setConversation(avimConversation);
                axtimConversation.setReceiveTime(System.currentTimeMillis());
                create(axtimConversation);
            } else {
                axtimConversation.setConversation(avimConversation);
            }
        }
        return axtimConversation;
    }

    public List<AXTIMConversation> filterOffConversations(List<AXTIMConversation> axtimConversationList) {
        List<AXTIMConversation> resultConversations = Lists.newArrayList();
        for(AXTIMConversation axtimConversation : axtimConversationList){
            if(!axtimConversation.isGroupChat()){
                resultConversations.add(axtimConversation);
            }else{
                // A group chat is kept only if it has an attached conversation and its local group
                // exists and is on; a group missing locally hides the chat.
                String conversationId = axtimConversation.getConversation().getConversationId();
                IMGroup imGroup = IMGroupManager.getInstance().getIMGroupByConversationId(conversationId);
                if(imGroup != null && imGroup.isGroupOn()){
                    resultConversations.add(axtimConversation);
                }
            }
        }
        return resultConversations;
    }
}
