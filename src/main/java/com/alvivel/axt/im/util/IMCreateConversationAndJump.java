/*
 * Opens chat screens and sends share content, first obtaining the right conversation from
 * AVImClientManager. The jump methods create a one-to-one conversation or fetch a group one, then
 * open AVSingleChatActivity or GroupChatActivity, or show a network or generic error toast. The
 * share methods hand the conversation to sendMessage, which builds an image or share-card message
 * from an AXTIMShareVO, plus an optional text message. Every share send reports to one static
 * listener, whose toast wording depends on the static isGroupShare flag.
 */
package com.alvivel.axt.im.util;

import android.content.Context;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.im.AXTConversationCreatedCallback;
import com.alvivel.axt.im.activity.AVSingleChatActivity;
import com.alvivel.axt.im.activity.GroupChatActivity;
import com.alvivel.axt.im.handler.LeanCloudChatHandler;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMShareVO;
import com.alvivel.axt.im.model.AXTShareCardWithUrlMessage;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.lib.image.CustomGallery;
import com.alvivel.axt.service.retrofitservice.model.ShareResource;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class IMCreateConversationAndJump {
    /**
     * isGroupShare is read when a result arrives, not when the send began, so the wording follows
     * the most recent sendMessage call.
     */
    static LeanCloudChatHandler.MessageSendListener listener = new LeanCloudChatHandler.MessageSendListener() {
        @Override
        public void success() {
            if (isGroupShare) {
                AxtDialogUtil.showSuccToastWithImage(AxtApplication.getContext().getString(R.string.share_group_succ));
            } else {
                AxtDialogUtil.showSuccToastWithImage(AxtApplication.getContext().getString(R.string.share_succ));
            }

        }

        @Override
        public void failed() {
            if (isGroupShare) {
                AxtDialogUtil.showErrorToastWithImage(AxtApplication.getContext().getString(R.string.share_group_failed));
            } else {
                AxtDialogUtil.showErrorToastWithImage(AxtApplication.getContext().getString(R.string.share_failed));
            }
        }
    };
    /**
     * Written by sendMessage on every call and read only by listener.
     */
    private static boolean isGroupShare = false;

    /**
     * Does nothing for a null member. On success the chat opens with the conversation id and the
     * member as extras; on error, the toast reports a network failure when offline and a generic
     * failure otherwise.
     */
    public static void createSingleConversationAndJump(final IMMember member, final IMGroup imGroup, final ActivityJumper activityJumper) {
        if (null != member) {
            AVImClientManager.getInstance().createConversation(member, imGroup, new AXTConversationCreatedCallback() {
                @Override
                public void done(AXTIMConversation avimConversation, AVIMException e) {
                    if (e == null) {
                        activityJumper.to(AVSingleChatActivity.class)
                                .add("KEY_IM_GROUP_CONVERSION_ID", avimConversation.getId())
                                .add("imMember", member).jump();
                    } else {
                        if (!Device.isNetworkConnected()) {
                            AxtDialogUtil.showErrorToastWithImage(CommonApplication.getContext().getResources().getString(R.string.loading_error_from_net));
                        } else {
                            AxtDialogUtil.showErrorToastWithImage(CommonApplication.getContext().getResources().getString(R.string.operation_failed));
                        }
                    }
                }
            });
        }
    }

    public static void groupConversationAndJump(final String axtImConversationId, final IMGroup imGroup, final ActivityJumper activityJumper) {
        // An empty id opens the screen with just the IMGroup when a network is present, and shows
        // an error toast when offline. A non-empty id is fetched first, and the screen then gets
        // the IMGroup if one was given, or the bare conversation id if not.
        if (StringUtils.isEmpty(axtImConversationId)) {
            if (Device.isNetworkConnected()) {
                jumpToGroupChatActivity(imGroup, activityJumper);
            } else {
                AxtDialogUtil.showErrorToastWithImage(CommonApplication.getContext().getResources().getString(R.string.loading_error_from_net));
            }
        } else {
            AVImClientManager.getInstance().fetchConversation(axtImConversationId, new AXTConversationCreatedCallback() {
                @Override
                public void done(AXTIMConversation avimConversation, AVIMException e) {
                    if (e == null) {
                        if (imGroup == null) {
                            jumpToGroupChatActivity(axtImConversationId, activityJumper);
                        } else {
                            jumpToGroupChatActivity(imGroup, activityJumper);
                        }
                    } else {
                        if (!Device.isNetworkConnected()) {
                            AxtDialogUtil.showErrorToastWithImage(CommonApplication.getContext().getResources().getString(R.string.loading_error_from_net));
                        } else {
                            AxtDialogUtil.showErrorToastWithImage(CommonApplication.getContext().getResources().getString(R.string.operation_failed));
                        }
                    }
                }
            });
        }

    }

    public static void groupConversationAndJump(final IMGroup imGroup, final ActivityJumper activityJumper) {
        // imGroup must not be null; a null conversation id takes the empty-id path above.
        if (imGroup.getImGid() == null) {
            groupConversationAndJump(null, imGroup, activityJumper);
        } else {
            groupConversationAndJump(imGroup.getImGid(), imGroup, activityJumper);
        }

    }

    public static void groupConversationAndJump(final String axtImConversationId, final ActivityJumper activityJumper) {
        // No IMGroup is passed here, so a fetched conversation opens by its id.
        groupConversationAndJump(axtImConversationId, null, activityJumper);
    }

    private static void jumpToGroupChatActivity(IMGroup imGroup, ActivityJumper activityJumper) {
        // Both variants start GroupChatActivity with request code 200; they differ only in the
        // extra they pass.
        activityJumper.to(GroupChatActivity.class).add("imGroup", imGroup).requestCode(200).jump();
    }

    private static void jumpToGroupChatActivity(String axtImConversationId, ActivityJumper activityJumper) {
        activityJumper.to(GroupChatActivity.class).add("KEY_IM_GROUP_CONVERSION_ID", axtImConversationId).requestCode(200).jump();
    }

    public static void createSingleConversationAndSendMessage(final Context context, final AXTIMShareVO vo) {
        AVImClientManager.getInstance().createConversation(vo.axtIMMember, null, new AXTConversationCreatedCallback() {
            @Override
            public void done(AXTIMConversation avimConversation, AVIMException e) {
                // An error and being offline both show the network toast here, so sendMessage is
                // reached from this path only with a null exception.
                if (e == null && Device.isNetworkConnected()) {
                    sendMessage(e, context, vo, avimConversation, false);
                } else {
                    AxtDialogUtil.showErrorToastWithImage(context.getResources().getString(R.string.loading_error_from_net));
                }
            }
        });
    }

    public static void getGroupConversationAndSendMessage(final Context context, final AXTIMShareVO vo) {
        // vo.axtIMGroup must be set. Any fetch error goes to sendMessage, which chooses the toast.
        AVImClientManager.getInstance().fetchConversation(vo.axtIMGroup.getImGid(), new AXTConversationCreatedCallback() {
            @Override
            public void done(AXTIMConversation avimConversation, AVIMException e) {
                sendMessage(e, context, vo, avimConversation, true);
            }
        });
    }

    private static void sendMessage(AVIMException e, Context context, AXTIMShareVO vo, AXTIMConversation conversation, boolean isGroup) {
        // The flag is set before the error check, so even a failed fetch updates it.
        isGroupShare = isGroup;
        if (e == null) {
            if (null != vo) {

                // share type 5: picture
                if (vo.shareType == 5) {
                    // The picture is sent from its local file path, marked as not the original
                    // picture.
                    CustomGallery item = new CustomGallery();
                    item.setSdcardPath(vo.picToSend.getAbsolutePath());
                    item.setOriginPic(false);

                    AVIMImageMessage imageMessage = IMMessageUtils.getImageMessage(item);
                    LeanCloudChatHandler chatHandler = new LeanCloudChatHandler(context);
                    chatHandler.sendMessage(imageMessage, conversation, listener);

                } else if (vo.shareType == 1
                        || vo.shareType == 2
                        || vo.shareType == 3) {

                    // Types 1, 2 and 3 use one card format, with the type number stored in the
                    // ShareResource; any other type sends no main message.
                    AXTShareCardWithUrlMessage axtShareCardWithUrlMessage = new AXTShareCardWithUrlMessage();

                    ShareResource shareResource = new ShareResource();
                    shareResource.setTitle(vo.axtSharedTitle);
                    shareResource.setContent(vo.axtSharedContent);
                    shareResource.setIcon(vo.axtSharedIconResId);
                    shareResource.setClazzId(vo.clazzId);
                    shareResource.setPassportId(vo.passportId);
                    shareResource.setHomeworkId(vo.homeworkId);
                    shareResource.setUrl(vo.axtSharedUrl);
                    shareResource.setType(vo.shareType);

                    Map<String, Object> shareAttr = new HashMap<>();
                    shareAttr.put("shareResource", shareResource);
                    axtShareCardWithUrlMessage.setAttrs(shareAttr);

                    // The card text is computed from the message after the shareResource attribute
                    // is attached to it.
                    axtShareCardWithUrlMessage.setText(IMMessageUtils.getText(axtShareCardWithUrlMessage));
                    LeanCloudChatHandler chatHandler = new LeanCloudChatHandler(context);
                    chatHandler.sendMessage(axtShareCardWithUrlMessage, conversation, listener);
                }
            }

            // The optional note goes out as a separate text message, even when no main message was
            // sent. It reads vo outside the null check above, so vo must not be null here.
            if (StringUtils.isNotEmpty(vo.additionChatMessage)) {
                AVIMTextMessage message = new AVIMTextMessage();
                message.setText(vo.additionChatMessage);
                LeanCloudChatHandler chatHandler = new LeanCloudChatHandler(context);
                chatHandler.sendMessage(message, conversation, listener);
            }
        } else {
            if (!Device.isNetworkConnected()) {
                AxtDialogUtil.showErrorToastWithImage(context.getResources().getString(R.string.loading_error_from_net));
            } else {
                AxtDialogUtil.showErrorToastWithImage(context.getResources().getString(R.string.operation_failed));
            }
        }
    }
}
