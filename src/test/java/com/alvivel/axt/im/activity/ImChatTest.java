/*
 * Each test logs the parent in through ClientDriver and then works the chats from the contact
 * list. conversationOf opens the teacher's IM client in the same process, either to watch or to
 * send the other side. Two fields are shared: home, the logged-in screen, and shown, the
 * controller of the screen follow built last. The image and video tests pause and resume shown so
 * that the chat acts on pending results. lastMessage polls the teacher's side until the newest
 * message has the expected type, because media is uploaded before it is sent. MediaScanner and
 * Microphone replace the media store and the recorder for the tests that register them.
 */
package com.alvivel.axt.im.activity;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.ext.app.data.local.AXTIMConversationManager;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.ext.app.model.RecorderBean;
import com.alvivel.axt.im.ImageResultProvider;
import com.alvivel.axt.im.model.AXTIMLongAudioMessage;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.view.IMMessageItemAdapter;
import com.alvivel.axt.im.view.msgviewholder.BaseIMMessageViewHolder;
import com.alvivel.axt.im.view.msgviewholder.RightVoiceMessageHolder;
import com.alvivel.axt.lib.image.CustomGallery;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The chat jobs of the parent client, with the class's teacher as a second IM client in the same
 * run: the parent logs in through the app, opens chats from the contact list and sends through the
 * chat screen; the teacher's client takes and sends messages of the class group "clazz_<id>".
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    /**
     * The parent's home screen from logIn; contacts() opens the contact list from its title
     * button.
     */
    private Activity home;
    /**
     * Set by every follow call, so it always holds the chat or forward screen opened last; pausing
     * and resuming it runs the chat's resume path, where it reads pending image or camera results.
     */
    private ActivityController<? extends Activity> shown;

    @Before
    public void logIn() throws Exception {
        // Every test starts from the seeded parent's home screen, reached through the app's own
        // login.
        home = new ClientDriver().runToScreen("13800000001", "123456", ParentTabHomeActivity.class);
    }

    /** Each test is a fresh start of the app, as a new process would be: the next one gets its own event bus. */
    @After
    public void dropEventBus() {
        ClientDriver.dropEventBus();
    }

    @Test
    public void contactListShowsTheClassGroupAndItsTeacher() throws Exception {
        ParentContactExpandableActivity contacts = contacts();
        // The seeded parent has one class and so one group; the group's first child is the group's
        // own entry and its second is the teacher.
        assertEquals(1, contacts.adapter.getGroupCount());
        IMGroup group = (IMGroup) contacts.adapter.getGroup(0);
        assertEquals("1班", group.getName());
        // Child 0 belongs to the group itself, so tapping it opens the group chat.
        assertEquals(group.getImGid(), ((IMMember) contacts.adapter.getChild(0, 0)).getImGroup().getImGid());
        assertEquals("张老师", ((IMMember) contacts.adapter.getChild(0, 1)).getDisplayName());
    }

    @Test
    public void tappingTheTeacherOpensASingleChatWithBothClients() throws Exception {
        ParentContactExpandableActivity contacts = contacts();
        IMMember teacher = (IMMember) contacts.adapter.getChild(0, 1);
        // Child position 1 is the teacher; position 0 would open the group chat instead.
        contacts.onChildClick(contacts.expandableListView, null, 0, 1, 0);
        pump();
        AVSingleChatActivity chat = follow(AVSingleChatActivity.class);
        assertNotNull(chat.axtImConversation);
        // A teacher and a parent share the class group, but a tap on the teacher must give a
        // separate two-person conversation.
        assertFalse(chat.axtImConversation.isGroupChat()); // its own conversation, not the class group of the same two
        assertTrue(chat.axtImConversation.getMembers().contains(teacher.getChatUid()));
        assertTrue(chat.axtImConversation.getMembers().contains(AVImClientManager.getClientId()));
        // The same conversation, fetched through the teacher's own client, must list the parent
        // too, so both clients see one membership.
        AVIMConversation seenByTeacher = conversationOf(teacher.getChatUid(), chat.axtImConversation.getId());
        assertTrue(seenByTeacher.getMembers().contains(AVImClientManager.getClientId()));
    }

    @Test
    public void textMessagesGoBothWaysInTheGroupChat() throws Exception {
        GroupChatActivity chat = openGroupChat();
        AVIMConversation teacherSide = conversationOf(teacherUid(), chat.axtImConversation.getId());

        chat.mEditTextContent.setText("老师好");
        chat.findViewById(R.id.btn_send).performClick();
        pump();
        // Waits until the newest message on the teacher's side is a text message, then checks its
        // text and that the parent's client sent it.
        AVIMMessage got = lastMessage(teacherSide, AVIMTextMessage.class);
        assertTrue(got instanceof AVIMTextMessage);
        assertEquals("老师好", ((AVIMTextMessage) got).getText());
        assertEquals(AVImClientManager.getClientId(), got.getFrom());

        AVIMTextMessage reply = new AVIMTextMessage();
        reply.setText("你好，明天见");
        teacherSide.sendMessage(reply, null, noError());
        pump();
        // The teacher's reply must appear as the last entry of the parent's open chat, sent from
        // the teacher's uid.
        List<AVIMMessage> messages = ((IMMessageItemAdapter) chat.chatFragment.recyclerView.getAdapter()).getMessageList();
        AVIMMessage last = messages.get(messages.size() - 1);
        assertEquals("你好，明天见", ((AVIMTextMessage) last).getText());
        assertEquals(teacherUid(), last.getFrom());
    }

    /** A message forwarded from its menu to the class group (an open group among the recent chats) reaches the teacher there. */
    @Test
    public void aMessageForwardedToTheClassGroupReachesTheTeacher() throws Exception {
        GroupChatActivity chat = openGroupChat();
        AVIMConversation teacherSide = conversationOf(teacherUid(), chat.axtImConversation.getId());
        send(chat, "明天放假");
        tapMenuOfLastMessage(chat, R.string.forward);
        ForwardMessageActivity forward = follow(ForwardMessageActivity.class);
        // Child (0,0) of the forward list is the class group, so after forwarding the group holds
        // the text twice: the original and the forward.
        forward.onChildClick(forward.expandableListView, null, 0, 0, 0);
        List<String> texts = new ArrayList<>();
        // Each round first checks the copies that the previous round's callback found, then clears
        // them and queries the last 10 messages again, so the count of 2 always comes from one
        // query.
        assertEquals(2, (int) await(() -> {
            if (texts.size() == 2) return 2;
            texts.clear();
            teacherSide.queryMessages(10, new AVIMMessagesQueryCallback() {
                @Override
                public void done(List<AVIMMessage> messages, AVIMException e) {
                    for (AVIMMessage m : messages) {
                        if (m instanceof AVIMTextMessage && "明天放假".equals(((AVIMTextMessage) m).getText())) texts.add("明天放假");
                    }
                }
            });
            return null;
        }));
    }

    /** The parent recalls a message from its menu: the server is told which one. */
    @Test
    public void aRecalledMessageIsReportedToTheServer() throws Exception {
        GroupChatActivity chat = openGroupChat();
        send(chat, "发错了");
        tapMenuOfLastMessage(chat, R.string.message_recall);
        // await gets null while no message change is stored, so it waits until the recall has
        // reached the server.
        List<JsonObject> changes = await(() -> AxtStubServer.store().messageChanges().isEmpty() ? null : AxtStubServer.store().messageChanges());
        assertEquals("recalled", changes.get(0).get("operation").getAsString());
        assertEquals(chat.axtImConversation.getId(), changes.get(0).get("conv_id").getAsString());
    }

    private static void send(GroupChatActivity chat, String text) throws InterruptedException {
        chat.mEditTextContent.setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        pump();
    }

    /** Long-presses the chat's last message and taps the item of its menu. */
    private static void tapMenuOfLastMessage(GroupChatActivity chat, int item) {
        ClientDriver.texts(chat); // lays the chat out, so that its list has rows
        RecyclerView list = chat.chatFragment.recyclerView;
        ((BaseIMMessageViewHolder) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1)).getContentView().performLongClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Picks the menu entry by its label text, so the test does not depend on where the entry
        // sits in the menu.
        menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf(chat.getString(item)));
    }

    @Test
    public void aRecordedVoiceIsUploadedAndReachesTheTeacher() throws Exception {
        GroupChatActivity chat = openGroupChat();
        AVIMConversation teacherSide = conversationOf(teacherUid(), chat.axtImConversation.getId());
        // A small file in the cache is handed to the chat as a finished 3.6 s recording, skipping
        // the recorder.
        File voice = new File(chat.getCacheDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4});
        }
        chat.onFinish(new RecorderBean(3.6f, voice.getPath()));
        AVIMMessage got = lastMessage(teacherSide, AVIMAudioMessage.class);
        assertTrue(String.valueOf(got), got instanceof AVIMAudioMessage);
        Map<String, Object> original = (Map<String, Object>) ((AVIMAudioMessage) got).getAttrs().get("s3Original");
        // A 3.6 s recording arrives as "3", so the duration sent drops the fraction.
        assertEquals("3", String.valueOf(original.get("duration")));
        // The voice is uploaded to the local stub server first, and the message carries the
        // uploaded file's URL.
        assertTrue(String.valueOf(original), String.valueOf(original.get("remoteUrlString")).startsWith("http://127.0.0.1"));
    }

    @Test
    public void aChosenImageIsUploadedAndReachesTheTeacher() throws Exception {
        GroupChatActivity chat = openGroupChat();
        AVIMConversation teacherSide = conversationOf(teacherUid(), chat.axtImConversation.getId());
        File picture = new File(chat.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Marks this conversation as waiting for a picked image and gives the provider the 64 x 48
        // picture; the pause and resume below lets the chat collect it.
        ImageResultProvider.setNeedResult(chat.axtImConversation.getId());
        CustomGallery item = new CustomGallery();
        item.setSdcardPath(picture.getPath());
        ImageResultProvider.setImageResult(Collections.singletonList(item));
        shown.pause().resume();
        AVIMMessage got = lastMessage(teacherSide, AVIMImageMessage.class);
        assertTrue(String.valueOf(got), got instanceof AVIMImageMessage);
        Map<String, Object> attrs = ((AVIMImageMessage) got).getAttrs();
        // imageWidth comes from the picture itself, and the thumbnail is uploaded to the stub
        // server too.
        assertEquals(64, ((Number) attrs.get("imageWidth")).intValue());
        assertTrue(String.valueOf(attrs), String.valueOf(((Map<String, Object>) attrs.get("s3Thumb")).get("remoteUrlString")).startsWith("http://127.0.0.1"));
    }

    @Test
    @Config(shadows = Microphone.class)
    public void aLongRecordingFromTheRecordPanelReachesTheTeacher() throws Exception {
        GroupChatActivity chat = openGroupChat();
        AVIMConversation teacherSide = conversationOf(teacherUid(), chat.axtImConversation.getId());
        tapMenu(chat, R.string.record);
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.record_bt).performClick();
        pump();
        // Recording must first be started and pumped; the await then waits for the send row to
        // show before send is tapped.
        panel.findViewById(R.id.record_bottom_text).performClick(); // "complete" while recording
        await(() -> panel.findViewById(R.id.complete_send_ln).isShown());
        panel.findViewById(R.id.send).performClick();
        // From the record panel the message is the app's long audio type, not the plain audio
        // message that onFinish sends.
        AVIMMessage got = lastMessage(teacherSide, AXTIMLongAudioMessage.class);
        assertTrue(String.valueOf(got), got instanceof AXTIMLongAudioMessage);
        Map<String, Object> original = (Map<String, Object>) ((AXTIMLongAudioMessage) got).getAttrs().get("s3Original");
        // The 3000 ms the Microphone registers reads back as "3".
        assertEquals("3", String.valueOf(original.get("duration")));
    }

    @Test
    public void aFilmedVideoShowsInTheChatAndReachesTheTeacher() throws Exception {
        GroupChatActivity chat = openGroupChat();
        AVIMConversation teacherSide = conversationOf(teacherUid(), chat.axtImConversation.getId());
        // The provider must be registered before the video menu is tapped, because starting the
        // camera calls the media store.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        tapMenu(chat, R.string.video);
        Intent camera = next();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The camera intent names the output file, and the test writes the filmed bytes to that
        // path itself.
        File video = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(video)) { // the camera films 2 s at 320 x 240
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // The retriever shadow is given width, height, duration and a frame at 1 s (1_000_000 µs)
        // for this path, so reading the file yields 320 x 240, 2000 ms and a frame.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1_000_000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // The camera's result is delivered by hand; the chat acts on it in the pause and resume
        // that follows.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shown.pause().resume();
        ClientDriver.texts(chat); // the chat lays out its bubbles
        pump();
        List<AVIMMessage> shownMessages = ((IMMessageItemAdapter) chat.chatFragment.recyclerView.getAdapter()).getMessageList();
        // The video must show in the parent's own list before the test checks that it reached the
        // teacher.
        assertTrue(shownMessages.get(shownMessages.size() - 1) instanceof AVIMVideoMessage);
        AVIMMessage got = lastMessage(teacherSide, AVIMVideoMessage.class);
        assertTrue(String.valueOf(got), got instanceof AVIMVideoMessage);
    }

    @Test
    public void aMemberChangeMakesTheParentReadTheGroupsAgain() throws Exception {
        contacts();
        IMGroup group = IMGroupManager.getInstance().queryForAll().get(0);
        AVIMConversation teacherSide = conversationOf(teacherUid(), group.getImGid());
        // Deleting the stored group locally means only a fresh read from the server can bring it
        // back.
        IMGroupManager.getInstance().delete(group);

        // The teacher adds a member; the await passes once the parent has stored the group again,
        // under the same gid.
        teacherSide.addMembers(Collections.singletonList("p-new"), noError());
        assertEquals(group.getImGid(), await(() -> IMGroupManager.getInstance().queryForAll().isEmpty() ? null
                : IMGroupManager.getInstance().queryForAll().get(0).getImGid()));
    }

    @Test
    public void messagesSentWhileAwayCountAsUnreadWhenTheClientOpensAgain() throws Exception {
        contacts();
        String gid = IMGroupManager.getInstance().queryForAll().get(0).getImGid();
        AVIMConversation teacherSide = conversationOf(teacherUid(), gid);
        // The parent's client is closed before the teacher sends, so the message is missed live.
        AVImClientManager.closeClient();
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText("放学后请来接孩子");
        teacherSide.sendMessage(message, null, noError());
        pump();

        // getInstance opens the client again; on opening, the missed message is counted as unread
        // and recorded as the conversation's last message.
        AVImClientManager.getInstance();
        pump();
        AXTIMConversation stored = AXTIMConversationManager.getInstance().queryForId(gid);
        assertEquals(1, stored.getUnreadCount());
        assertEquals(message.getMessageId(), stored.getLastMessageId());
    }

    /** Taps the chat menu's item of the given label. */
    private static void tapMenu(GroupChatActivity chat, int label) {
        for (int i = 0; i < chat.chatMenuGridView.getAdapter().getCount(); i++) {
            // Each menu item is a map with a "TEXT" label resource id; == unboxes the Integer, so
            // an item without TEXT would throw.
            if (((Map<String, Integer>) chat.chatMenuGridView.getAdapter().getItem(i)).get("TEXT") == label) {
                chat.chatMenuGridView.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    /** The phone's media store, which scans the camera's output file as the camera is started (no other call is made). */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's microphone: a started recorder writes an AMR header and frames, which read as 3 s. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Override
        @Implementation
        protected void start() {
            // super.start keeps the shadow's recording state; the output file is written after it
            // so the recorder's output exists and has content.
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4});
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Registers a 3000 ms duration for the output path as a data source, so any retriever
            // later set to that path reads 3 s.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    Uri.parse(getOutputPath())), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        }
    }

    private ParentContactExpandableActivity contacts() throws Exception {
        // The home title's right button opens the parent's contact list; pump lets it load its
        // groups and members.
        home.findViewById(R.id.lib_title_right_layout).performClick();
        ParentContactExpandableActivity contacts = follow(ParentContactExpandableActivity.class);
        pump();
        return contacts;
    }

    /** The group's own entry heads its members in the contact list. */
    private GroupChatActivity openGroupChat() throws Exception {
        ParentContactExpandableActivity contacts = contacts();
        contacts.onChildClick(contacts.expandableListView, null, 0, 0, 0);
        pump();
        GroupChatActivity chat = follow(GroupChatActivity.class);
        assertNotNull(chat.axtImConversation);
        return chat;
    }

    /**
     * Checks that the next started intent targets the expected screen, builds and sets up that
     * screen from it, and stores its controller in shown.
     */
    private <T extends Activity> T follow(Class<T> screen) throws Exception {
        Intent next = next();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
        shown = controller;
        pump();
        return controller.get();
    }

    private static String teacherUid() {
        // Returns the first member with the teacher role from the stored contacts, so contacts()
        // or openGroupChat must have run first.
        for (IMMember member : IMMemberManager.getInstance().queryForAll()) {
            if (member.isTeacherRole()) {
                return member.getChatUid();
            }
        }
        throw new AssertionError("no teacher among the members");
    }

    /** The conversation as the given member's own client sees it. */
    private static AVIMConversation conversationOf(String clientId, String conversationId) throws Exception {
        // Opens the client with that id in this process and fetches the conversation's info; pump
        // runs the callback, so the members are loaded before the conversation is returned.
        AVIMClient client = AVIMClient.getInstance(clientId);
        client.open(null);
        AVIMConversation conversation = client.getConversation(conversationId);
        conversation.fetchInfoInBackground(noError());
        pump();
        return conversation;
    }

    /** The conversation's last message, asked again until it is of the type (a voice or picture is uploaded first). */
    private static AVIMMessage lastMessage(AVIMConversation conversation, Class<? extends AVIMMessage> type) throws Exception {
        // Holds the last query's result between await rounds: a round returns it if its newest
        // message has the type, otherwise clears it and asks again for one message.
        List<AVIMMessage> found = new ArrayList<>();
        return await(() -> {
            if (!found.isEmpty() && type.isInstance(found.get(0))) return found.get(0);
            found.clear();
            conversation.queryMessages(1, new AVIMMessagesQueryCallback() {
                @Override
                public void done(List<AVIMMessage> messages, AVIMException e) {
                    found.addAll(messages);
                }
            });
            return null;
        });
    }

    /**
     * Any error passed to the callback fails the test through the assertion.
     */
    private static AVIMConversationCallback noError() {
        return new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                assertEquals(null, e);
            }
        };
    }

    /** With the class group ticked in multi-select and the selection cancelled, a tap on the group forwards the message there once. */
    @Test
    public void aCancelledSelectionIsNotForwardedWithTheTappedTarget() throws Exception {
        GroupChatActivity chat = openGroupChat();
        AVIMConversation teacherSide = conversationOf(teacherUid(), chat.axtImConversation.getId());
        send(chat, "周五开家长会");
        tapMenuOfLastMessage(chat, R.string.forward);
        ForwardMessageActivity forward = follow(ForwardMessageActivity.class);
        // The title's right text enters multi-select, a tap with the row view ticks the group, the
        // left title layout cancels the selection, and the plain tap after that forwards.
        forward.onClickTitleRightText();
        forward.onChildClick(forward.expandableListView, forward.adapter.getChildView(0, 0, true, null, forward.expandableListView), 0, 0, 0);
        forward.OnClickTitleleftLayout(forward.findViewById(R.id.lib_title_left_layout));
        forward.onChildClick(forward.expandableListView, null, 0, 0, 0);
        List<String> texts = new ArrayList<>();
        // Each answer replaces texts with the copies found among the last 10 messages.
        AVIMMessagesQueryCallback count = new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> messages, AVIMException e) {
                texts.clear();
                for (AVIMMessage m : messages) {
                    if (m instanceof AVIMTextMessage && "周五开家长会".equals(((AVIMTextMessage) m).getText())) texts.add("周五开家长会");
                }
            }
        };
        await(() -> {
            // Waits until two copies are seen: the original and one forward.
            if (texts.size() >= 2) return true;
            teacherSide.queryMessages(10, count);
            return null;
        });
        // One more query after everything has settled confirms there are exactly two, so the
        // cancelled selection added no third copy.
        pump();
        teacherSide.queryMessages(10, count);
        pump();
        assertEquals(2, texts.size());
    }

    /** A voice of the parent's own that came without a duration (as from another device) shows in the chat like any other. */
    @Test
    public void aVoiceWithoutADurationShowsInTheChat() throws Exception {
        GroupChatActivity chat = openGroupChat();
        Map<String, Object> original = new HashMap<>();
        original.put("remoteUrlString", AxtStubServer.baseUrl() + "/uploads/voice.amr");
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("s3Original", original);
        // A fresh audio message with only a remote URL in s3Original and no duration, added
        // straight to the chat's list.
        AVIMAudioMessage voice = AXTIMMessage.getAudioMessage();
        voice.setAttrs(attrs);
        chat.chatFragment.addMessage(voice);
        ClientDriver.texts(chat); // the chat lays out its bubbles
        RecyclerView list = chat.chatFragment.recyclerView;
        // The last row still gets the right-hand voice holder, so a missing duration does not
        // change how the message is shown.
        assertTrue(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) instanceof RightVoiceMessageHolder);
    }

    /** A child's profile page is titled as a child's profile, not with one fixed person's name. */
    @Test
    public void aChildsProfileIsTitledAsOne() throws Exception {
        // The profile is started with a bare intent that carries no child extras, so its title can
        // come only from the child_info string.
        ChildInfoPagerActivity profile = Robolectric.buildActivity(ChildInfoPagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChildInfoPagerActivity.class)).setup().get();
        assertEquals(profile.getString(R.string.child_info), ((TextView) profile.findViewById(R.id.lib_title_middle_text)).getText().toString());
    }
}
