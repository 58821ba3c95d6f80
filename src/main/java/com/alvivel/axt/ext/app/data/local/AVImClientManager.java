/*
 * Keeps one instant-messaging client session tied to the signed-in user's id and offers
 * conversation lookup, creation and listing on top of it. getInstance replaces the manager with a
 * freshly opened one whenever the current user id differs from the stored clientId, and
 * closeClient tears it down. clientId and the network status are static, so they outlive any
 * single instance. Conversations handed back are wrapped in stored AXTIMConversation records
 * through AXTIMConversationManager. Results reach callers through callbacks, often after
 * background SDK work.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.event.kibana.model.CrashKibanaLogEvent;
import com.alvivel.axt.im.AXTConversationCreatedCallback;
import com.alvivel.axt.im.AXTConversationQueryCallback;
import com.alvivel.axt.im.MessageCPU;
import com.alvivel.axt.im.event.ClientConnectionEvent;
import com.alvivel.axt.im.handler.WebImStatusHandler;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AVImClientManager {
    private static AVImClientManager imClientManager;
    /**
     * Static so getClientId and isCurrentClient work without an instance; set by open and cleared
     * by close.
     */
    private static String clientId;
    private AVIMClient avimClient;
    /**
     * Last state passed to updateNetworkStatus; 0 until the first call.
     */
    private static int network_status = 0;

    public static synchronized AVImClientManager getInstance() {
        // The stored instance is replaced when the user id changed or clientId was cleared. open
        // runs with a null callback, so the new instance is returned before its connection
        // completes.
        if (imClientManager == null || clientId == null || !clientId.equals(AxtApplication.getCurrentLeanCloudUid())) {
            if (StringUtils.isNotBlank(AxtApplication.getCurrentLeanCloudUid())) {
                imClientManager = new AVImClientManager();
                imClientManager.open(AxtApplication.getCurrentLeanCloudUid(),null);
            } else {
                // With no current user id nothing is created: the event is sent and the existing
                // instance, possibly null, is returned.
                CrashKibanaLogEvent.create().setName("im_uid_missing").send();
            }
        }
        return imClientManager;
    }

    public static synchronized void closeClient(){
        if(imClientManager != null){
            imClientManager.close();
            imClientManager = null;
        }
    }

    private AVImClientManager() {
    }

    public static void updateNetworkStatus(int state) {
        network_status = state;
        // Posted sticky so subscribers that register later still receive the latest connection
        // state.
        EventBus.getDefault().postSticky(new ClientConnectionEvent(state));
    }

    public static int getNetworkStatus() {
        return network_status;
    }

    public void open(String theClientId,AVIMClientCallback cb) {
        clientId = theClientId;
        avimClient = AVIMClient.getInstance(clientId);
        avimClient.open(cb);
    }

    public void close() {
        if (avimClient != null) {
            avimClient.close(null);
            avimClient = null;
            // Clearing clientId makes the next getInstance build a new manager even for the same
            // user.
            clientId = null;
            WebImStatusHandler.clearWebImStatus();
            MessageCPU.setFirstLoadingTime();
        }
    }

    public void fetchConversation(String conversationId, AXTConversationCreatedCallback cb) {
        // Uses the SDK client for the current user id, not the stored avimClient.
        AVIMClient newClient = AVIMClient.getInstance(AxtApplication.getCurrentLeanCloudUid());
        final AVIMConversation conversation = newClient.getConversation(conversationId);
        // A conversation with no known members is first fetched from the server so the wrapper
        // gets its details. Wrapping creates a stored record the first time an id is seen.
        if(conversation.getMembers() == null || conversation.getMembers().isEmpty()){
            conversation.fetchInfoInBackground(new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if(e == null){
                        cb.done(AXTIMConversationManager.getInstance().getAXTIMConversation(conversation),null);
                    }else{
                        cb.done(null,e);
                    }
                }
            });
        }else{
            cb.done(AXTIMConversationManager.getInstance().getAXTIMConversation(conversation),null);
        }
    }


    /**
     * Teacher clients name the one-to-one conversation after member. Other clients must pass a
     * group and name it after the current user's display name in that group. Without a group the
     * callback gets (null, null) at once.
     */
    public void createConversation(final IMMember member, final IMGroup imGroup, final AXTConversationCreatedCallback cb) {
        final List<String> members = Arrays.asList(member.getChatUid());
        final String name;
        AVIMClient newClient;

        if (AxtApplication.isTeacherClient()) {
            name = member.getDisplayName();
        } else {
            if (imGroup == null) {
                cb.done(null, null);
                return;
            }
            IMMember curMember = IMMemberManager.getInstance().getIMMemberByIMMemberId(AxtApplication.getCurrentLeanCloudUid(), imGroup.getImMemberIds());
            // Falls back to the raw user id when the current user is not found among the group's
            // members.
            name = (curMember != null) ? curMember.getDisplayName() : AxtApplication.getCurrentLeanCloudUid();
        }
        newClient = AVIMClient.getInstance(clientId);
        newClient.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, final AVIMException e) {
                if (avimClient != null) {
                    Map<String, Object> attributes = new HashMap<>();
                    // Marks the conversation as a single chat through the custom conv_type
                    // attribute.
                    attributes.put("conv_type", "single_chat");
                    avimClient.createConversation(members, name, attributes, false, true,new AVIMConversationCreatedCallback() {
                                @Override
                                public void done(AVIMConversation avimConversation, AVIMException avimException) {
                                    // When creation fails and returns no conversation, all
                                    // conversations are searched, and the first with exactly two
                                    // members including member is returned. If none matches, the
                                    // callback gets the listing's error, which may be null, rather
                                    // than the creation error.
                                    if(avimException != null && avimConversation == null){
                                        fetchAllConversation(new AXTConversationQueryCallback() {
                                            @Override
                                            public void done(List<AXTIMConversation> conversations, AVIMException e) {
                                                if(conversations != null){
                                                    for(AXTIMConversation axtimConversation:conversations){
                                                        if(axtimConversation.getMembers() != null && axtimConversation.getMembers().size() == 2 && axtimConversation.getMembers().contains(member)){
                                                            cb.done(axtimConversation,null);
                                                            return;
                                                        }
                                                    }
                                                    cb.done(null,e);
                                                }else{
                                                    cb.done(null,e);
                                                }
                                            }
                                        });
                                    }else{
                                        // Otherwise the conversation, if any, is wrapped and
                                        // stored, and any creation error is passed along with it.
                                        cb.done(AXTIMConversationManager.getInstance().getAXTIMConversation(avimConversation),avimException);
                                    }
                                }
                            });
                } else {
                    cb.done(null,e);
                }
            }
        });
    }

    /**
     * Ids come in the same order as the records; a null list yields an empty list.
     */
    private List<String> getLeanCloudIds(List<AXTIMConversation> axtimConversations){
        List<String> leanCloudIds = new ArrayList<>();
        if(axtimConversations != null){
            for(AXTIMConversation axtimConversation:axtimConversations){
                leanCloudIds.add(axtimConversation.getId());
            }
        }
        return leanCloudIds;
    }

    /**
     * Attaches each cached SDK conversation to the record with the same id. Records left without
     * one are then deleted from storage and from the list.
     */
    private void setAXTIMConversations(List<AXTIMConversation> axtimConversations,List<AVIMConversation> avimConversations){
        for(AVIMConversation avimConversation : avimConversations){
            for(AXTIMConversation axtimConversation : axtimConversations){
                if(avimConversation.getConversationId().equals(axtimConversation.getId())){
                    axtimConversation.setConversation(avimConversation);
                }
            }
        }
        AXTIMConversationManager.getInstance().filterInvalidConversation(axtimConversations);
    }

    /**
     * Joins stored records with the SDK's cached conversations. With no stored records the
     * callback gets (null, null) and no network query runs. Any exception on the cached path, such
     * as a null client, opens the client instead. It then queries up to 1000 conversations,
     * network first then cache, and merges them into stored records.
     */
    public void fetchAllConversation(final AXTConversationQueryCallback cb) {
        try{
            List<AXTIMConversation> axtimConversations = AXTIMConversationManager.getInstance().queryForAll();
            if(axtimConversations != null && !axtimConversations.isEmpty()){
                // Read cached conversations from the SDK's private storage
                Field storageField = AVIMClient.class.getDeclaredField("storage");
                storageField.setAccessible(true);
                Object storageObject =  storageField.get(avimClient);
                Method cachedMethod = storageObject.getClass().getDeclaredMethod("getCachedConversations", List.class);
                List<AVIMConversation> avimConversations = (List<AVIMConversation>) cachedMethod.invoke(storageObject,getLeanCloudIds(axtimConversations));
                setAXTIMConversations(axtimConversations,avimConversations);
                // Records flagged invalid are dropped from the returned list only; unlike the step
                // before, they stay in storage.
                filterConversation(axtimConversations);
                cb.done(axtimConversations,null);
            }else{
                cb.done(null,null);
            }
        }catch(Exception ex){
            AVIMClient.getInstance(clientId).open(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient aVIMClient, AVIMException exception) {
                    if (aVIMClient != null) {
                        AVIMConversationQuery avimConversationQuery = aVIMClient.getQuery();
                        avimConversationQuery.setLimit(1000);
                        avimConversationQuery.setQueryPolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
                        avimConversationQuery.findInBackground(new AVIMConversationQueryCallback() {
                            @Override
                            public void done(List<AVIMConversation> list, AVIMException e) {
                                cb.done(AXTIMConversationManager.getInstance().getAXTIMConversations(list), e);
                            }
                        });
                    } else {
                        cb.done(null, exception);
                    }
                }
            });
        }
    }

    public AVIMClient getClient() {
        return avimClient;
    }

    public static String getClientId() {
        return clientId;
    }

    /**
     * Null-safe comparison, so it is also true when both ids are null.
     */
    public static boolean isCurrentClient(String theClientId) {
        return StringUtils.equals(clientId, theClientId);
    }

    public static void updateConversationMuteInfo() {
        String currentLeanCloudUid = AxtApplication.getCurrentLeanCloudUid();
        // Skipped without a signed-in user, since getInstance then creates nothing. Each listed
        // conversation refreshes its mute info in the background, with no callback.
        if (StringUtils.isNotBlank(currentLeanCloudUid)) {
            AVImClientManager.getInstance().fetchAllConversation(new AXTConversationQueryCallback() {
                @Override
                public void done(List<AXTIMConversation> axtIMConversations, AVIMException e) {
                    if (axtIMConversations != null) {
                        for (AXTIMConversation conversation : axtIMConversations) {
                            conversation.fetchMuteInfoInBackground(null);
                        }
                    }
                }
            });
        }
    }

    private void filterConversation(List<AXTIMConversation> conversations){
        // Matches are collected first and removed after the loop, so the list is not modified
        // while it is being iterated.
        List<AXTIMConversation> removedConversation = new ArrayList<>();
        for(AXTIMConversation axtimConversation:conversations){
            if(axtimConversation.isInvalidConversation()){
                removedConversation.add(axtimConversation);
            }
        }
        conversations.removeAll(removedConversation);
    }
}
