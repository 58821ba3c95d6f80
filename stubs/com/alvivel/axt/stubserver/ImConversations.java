package com.alvivel.axt.stubserver;

import static com.alvivel.axt.stubserver.StubStore.str;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMClientStatusCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's side of the class chat groups in the LeanCloud IM stand-in: as the app's server keeps
 * each group's conversation in LeanCloud, every group it serves is written as the "_Conversation"
 * record with the group's lean_cloud_gid as its id, the chat uids of the group's members, and
 * conv_type group_chat. Messages the web sends go through the same service.
 */
final class ImConversations {
    private ImConversations() {
    }

    /** The icon of a member or group without a photo: every size there, with no url. */
    static JsonObject noPhoto() {
        JsonObject icon = new JsonObject();
        for (String size : new String[]{"origin", "180x180", "120x120", "60x60"}) {
            icon.addProperty(size, "");
        }
        return icon;
    }

    /** Creates or updates the conversation of the group; members are found among those served with it. */
    static void sync(JsonObject group, List<JsonObject> members) {
        String gid = str(group, "lean_cloud_gid");
        List<String> memberIds = new ArrayList<>();
        for (JsonElement id : group.getAsJsonArray("im_member_ids")) {
            memberIds.add(id.getAsString());
        }
        List<String> uids = new ArrayList<>();
        for (JsonObject member : members) {
            if (memberIds.contains(str(member, "id")) && !uids.contains(str(member, "lean_cloud_uid"))) {
                uids.add(str(member, "lean_cloud_uid"));
            }
        }
        synchronized (ImConversations.class) {
            List<AVObject> found = new AVQuery<AVObject>("_Conversation").whereEqualTo("objectId", gid).find();
            AVObject record = found.isEmpty() ? new AVObject("_Conversation") : found.get(0);
            if (found.isEmpty()) {
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("conv_type", "group_chat");
                record.put("objectId", gid);
                record.put("attr", attributes);
                record.put("c", str(group, "master_uid"));
                record.put("mu", new ArrayList<String>());
                record.put("tr", false);
                record.put("createdAt", new Date());
            }
            record.put("name", str(group, "name"));
            record.put("m", uids);
            record.put("updatedAt", new Date());
            record.save();
        }
    }

    /** Sends a text to the conversation as the chat user, as the web does: the user's client is opened for it when closed. */
    static void sendText(final String conversationId, String uid, final String text) {
        final AVIMClient client = AVIMClient.getInstance(uid);
        client.getClientStatus(new AVIMClientStatusCallback() {
            @Override
            public void done(final AVIMClient.AVIMClientStatus status) {
                client.open(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient opened, AVIMException e) {
                        AVIMTextMessage message = new AVIMTextMessage();
                        message.setText(text);
                        client.getConversation(conversationId).sendMessage(message, null, new AVIMConversationCallback() {
                            @Override
                            public void done(AVIMException sent) {
                                if (status != AVIMClient.AVIMClientStatus.AVIMClientStatusOpened) {
                                    client.close(null);
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
