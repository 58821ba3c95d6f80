package com.alvivel.axt.im.activity;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvivel.axt.activity.teacher.TeacherScreens;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.ext.app.data.local.AXTIMConversationManager;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher client's class chat, with a parent's client in the same run. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTeacherClientTest {
    /**
     * While the teacher's client is closed, the teacher writes to the class group from the web and a parent answers:
     * opening again, the client asks the server how many came from the web and pulls them with the unread answer.
     */
    @Test
    public void messagesSentFromTheWebArePulledWhenTheClientOpensAgain() throws Exception {
        TeacherScreens.loginToHome();
        pump();
        String teacherUid = AVImClientManager.getClientId();
        AVImClientManager.closeClient();
        AxtStubServer.store().sendFromWeb("1006", "明天停课");
        pump();
        AVIMClient parent = AVIMClient.getInstance(AxtStubServer.store().parentWithPhone("13800000001").get("lean_cloud_uid").getAsString());
        parent.open(null);
        AVIMTextMessage answer = new AVIMTextMessage();
        answer.setText("收到");
        parent.getConversation("clazz_1006").sendMessage(answer, null, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                assertEquals(null, e);
            }
        });
        pump();

        AVImClientManager.getInstance();
        assertTrue(await(() -> AxtStubServer.store().webMessages().get(0).toString().contains(teacherUid)));
        assertEquals(answer.getMessageId(), await(() -> {
            AXTIMConversation group = AXTIMConversationManager.getInstance().queryForId("clazz_1006");
            return group != null && answer.getMessageId().equals(group.getLastMessageId()) ? group.getLastMessageId() : null;
        }));
    }
}
