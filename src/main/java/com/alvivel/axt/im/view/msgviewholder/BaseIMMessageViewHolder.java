/*
 * Base RecyclerView holder for chat message rows: it inflates the layout a subclass names, binds
 * its views, and hooks click and long-click onto the subclass's content view. A long press builds
 * a list of DialogItem actions, of which the base supplies only Forward. When disableLongClick is
 * set, that list is cut down to the copy entry, and the actions are shown in a list dialog whose
 * clicks run the matching item's listener. setIconAndName resolves the sender into currentMember,
 * which jumpToInfoPagerActivity later reuses. The navigation helpers cast the context to
 * MainFrameActivity, IMChatFragmentActivity or BaseChatActivity, so they only work when the holder
 * sits inside those activities.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.base.MyEventsActivity;
import com.alvivel.axt.activity.parent.homework.ParentHomeworkDetailActivity;
import com.alvivel.axt.activity.teacher.homework.TeacherClazzHomeworkActivity;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.im.activity.AVSingleChatActivity;
import com.alvivel.axt.im.activity.BaseChatActivity;
import com.alvivel.axt.im.activity.ForwardMessageActivity;
import com.alvivel.axt.im.activity.HistoryPicViewActivity;
import com.alvivel.axt.im.activity.IMChatFragmentActivity;
import com.alvivel.axt.im.activity.ParentInfoPagerActivity;
import com.alvivel.axt.im.activity.TeacherInfoPagerActivity;
import com.alvivel.axt.im.model.AXTShareCardWithUrlMessage;
import com.alvivel.axt.im.model.DialogItem;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.util.FileUtils;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.im.view.RecordPlayView;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.service.retrofitservice.model.ShareResource;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.utils.TimeDisplayUtil;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseIMMessageViewHolder<T> extends RecyclerView.ViewHolder {
    public static final String HTTPS = "https://";
    public static final String HTTP = "http://";

    /**
     * When true, the long-press menu keeps only items whose text equals the copy string.
     */
    protected boolean disableLongClick = false;

    /**
     * Reset and filled by setIconAndName, then read by jumpToInfoPagerActivity; it stays null if
     * setIconAndName has not run or found no member.
     */
    private IMMember currentMember;
    /**
     * Read by the Forward action, so it must hold this row's message before a long press.
     */
    protected AVIMMessage message;
    protected String name;

    public BaseIMMessageViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // Binding runs after inflation so the subclass's bound fields resolve inside itemView.
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public abstract View getContentView();

    public abstract void iconOnClick();

    /**
     * Subclasses that override bindData lose these listeners unless they call this method.
     */
    public void bindData(T data) {
        this.getContentView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                contentLongClickEvent();
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same touch.
                return true;
            }
        });

        this.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentOnClick();
            }
        });
    }

    public void setIconAndName(AVIMMessage message, ImageView icon, TextView nameTextView) {
        currentMember = null;
        // In a single chat the name line is hidden and the sender is found by its uid. In a group
        // chat the group is found by conversation id and the sender is looked up among that
        // group's member ids; if no group matches, currentMember stays null.
        if (getContext() instanceof AVSingleChatActivity) {
            ViewUtil.setGone(nameTextView);
            currentMember = IMMemberManager.getInstance().queryFirstEq("lean_cloud_uid", message.getFrom());
        } else {
            IMGroup im_group = IMGroupManager.getInstance().queryFirstEq("lean_cloud_gid", message.getConversationId());
            if (im_group != null) {
                currentMember = IMMemberManager.getInstance().getIMMemberByIMMemberId(message.getFrom(), im_group.getImMemberIds());
            }
        }
        // A member with no icon falls back to the avatar and name carried in the message, even
        // though the member itself was found.
        if (currentMember != null && currentMember.getIcon() != null) {
            ImageUtil.loadToImageView(currentMember.getIcon().getMinPhoto(), icon);
            if (nameTextView != null) {
                nameTextView.setText(currentMember.getDisplayName());
            }
            name = currentMember.getDisplayName();
        } else {
            String avatar = IMMessageUtils.getPeerAvatar(message);
            if (StringUtils.isNotEmpty(avatar)) {
                ImageUtil.loadToImageView(avatar, icon);
            }

            if (nameTextView != null) {
                nameTextView.setText(IMMessageUtils.getPeerName(message));
            }
            name = IMMessageUtils.getPeerName(message);
        }
    }

    public void showTimeTag(AVIMMessage message, TextView time) {
        // The timestamp is turned into a yyyy-MM-dd HH:mm:ss string in the default time zone,
        // because TimeDisplayUtil takes that formatted string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String msgTime = simpleDateFormat.format(message.getTimestamp());
        time.setText(TimeDisplayUtil.getDiffFormatChatTime(getContext(), msgTime));
    }

    public void setData(T data) {
        bindData(data);
    }

    public void showTimeView(boolean isShow, TextView timeView) {
        timeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Removals are collected first and removed afterwards, so the list is not changed while it is
     * being iterated. For example, [Forward, Copy] with disableLongClick set becomes [Copy];
     * matching is by label text.
     */
    private void filerDisableItem(List<DialogItem> list) {
        if (disableLongClick && list != null) {
            List<DialogItem> removeItem = new ArrayList<>();
            for (DialogItem item : list) {
                if (!item.getText().equals(getContext().getString(R.string.message_copy))) {
                    removeItem.add(item);
                }
            }
            list.removeAll(removeItem);
        }
    }

    protected void contentLongClickEvent() {
        List<DialogItem> dialogItems = getDialogItems();
        filerDisableItem(dialogItems);
        // If filtering leaves nothing, no dialog is shown at all.
        if (CollectionUtils.isNotEmpty(dialogItems)) {
            List<String> texts = new ArrayList<>();
            for (DialogItem dialogItem : dialogItems) {
                texts.add(dialogItem.getText());
            }

            // The list dialog needs an Activity; in any other context the long press does nothing.
            if (getContext() instanceof Activity) {
                AxtDialogUtil.showListDialog((Activity) getContext(), null, texts.toArray(new String[texts.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes dialogItems directly, because texts was built in the same
                        // order from the same list.
                        DialogItem dialogItem = dialogItems.get(which);
                        dialogItem.getListener().onClick(dialog, which);
                    }
                });
            }
        }
    }

    /**
     * @return Dialog Items, user click can do some operation on message
     */
    protected List<DialogItem> getDialogItems() {
        // Subclasses override this to add their own actions; the base returns only Forward.
        List<DialogItem> items = new ArrayList<>();

        items.add(new DialogItem(getContext().getString(R.string.forward), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jumpForwardMessageActivity(message);
            }
        }));

        return items;
    }

    public void contentOnClick() {

    }

    public void jumpToImageViewActivity(AVIMImageMessage imageMessage) {
        List<AVIMImageMessage> imMessages = ((IMChatFragmentActivity) getContext()).getChatFragment().getImageMessages();
        // position is -1 if this message is not in the chat fragment's image list.
        int position = imMessages.indexOf(imageMessage);

        ((MainFrameActivity) getContext()).getActivityJumper().to(HistoryPicViewActivity.class)
                .add("KEY_PHOTOLIST", (Serializable) imMessages)
                .add("KEY_CUURENT_POSITION", position)
                .add("KEY_CONTROL_TYPE", 19)
                .add("KEY_NEED_SAVE", true)
                .jump();
    }

    public void jumpToInfoPagerActivity(AVIMMessage message, boolean isSendMessageShow) {
        IMMember imMember = currentMember;

        if (imMember == null) {
            // currentMember may not be set yet, so look the sender up directly
            imMember = IMMemberManager.getInstance().queryFirstEq("lean_cloud_uid", message.getFrom());
        }
        // Without a member there is nothing to show, so no screen opens.
        if (imMember == null) {
            return;
        }

        IMGroupManager imGroupManager = IMGroupManager.getInstance();
        IMGroup imGroup = null;
        // A single chat has no conversation group, so the first group containing the member is
        // used; in either case imGroup may be null and is passed on as it is.
        if (getContext() instanceof AVSingleChatActivity) {
            imGroup = imGroupManager.getFirstIMGroupByIMMemberId(imMember.getId());
        } else {
            imGroup = imGroupManager.queryFirstEq("lean_cloud_gid", message.getConversationId());
        }

        ActivityJumper to = ((MainFrameActivity) getContext()).getActivityJumper();

        if (imMember.isTeacherRole()) {
            to.to(TeacherInfoPagerActivity.class);
        } else {
            to.to(ParentInfoPagerActivity.class);
        }

        // When a parent client views another parent, the send-message option is forced off,
        // whatever the caller asked for.
        isSendMessageShow = imMember.isParentRole() && AxtApplication.isParentClient() ? false : isSendMessageShow;
        to.add("im_member", imMember).add("im_group", imGroup).add("is_send_message_show", isSendMessageShow).jump();
    }

    public void setNameToInputEditText(String fromUid) {
        IMMember fromUidMember = IMMemberManager.getInstance().queryFirstEq("lean_cloud_uid", fromUid);
        if (fromUidMember == null) {
            return;
        }

        BaseChatActivity baseChatActivity = (BaseChatActivity) getContext();
        EditText editText = baseChatActivity.getEditTextContent();
        // The display name plus a trailing space is appended at the end of the input, and the
        // cursor is moved after it; an unknown uid leaves the input untouched.
        String name = fromUidMember.getDisplayName() + " ";

        editText.getText().append(name);
        editText.setSelection(editText.length());
    }

    public void jumpToSharePage(AXTShareCardWithUrlMessage avimTypedMessage, ShareResource shareResource, Context context) {
        // Resource type 1 opens a homework screen built from the shared ids; every other type
        // opens the shared URL in a web page.
        if (avimTypedMessage.getShareResourceType() == 1) {
            HomeWork homework = HomeWork.createHomework(shareResource.getHomeworkId());
            homework.setClazzId(shareResource.getClazzId());
            // Teachers get the class homework screen keyed by class id, and everyone else gets the
            // parent detail screen for the student built from the passport id.
            if (AxtApplication.isTeacherClient()) {
                ((MainFrameActivity) getContext()).getActivityJumper()
                        .add("KEY_CLAZZ_ID", shareResource.getClazzId())
                        .add("KEY_HOMEWORK", homework)
                        .to(TeacherClazzHomeworkActivity.class)
                        .jump();
            } else {
                ((MainFrameActivity) getContext()).getActivityJumper()
                        .add("KEY_STUDENT", Student.createStudent(shareResource.getPassportId()))
                        .add("KEY_HOMEWORK", homework)
                        .to(ParentHomeworkDetailActivity.class)
                        .jump();
            }
        } else {
            String url = shareResource.getUrl();

            if (!url.startsWith(HTTPS) && !url.startsWith(HTTP)) {
                url = "http://" + url;
            }

            ((MainFrameActivity) getContext()).getActivityJumper().to(MyEventsActivity.class)
                    .add("title", context.getString(R.string.learn_report)).add("WEB_URL", url).jump();
        }
    }

    /**
     * The single message is wrapped in a one-item list and the screen is started for a result,
     * recording this activity's class name as its origin.
     */
    public void jumpForwardMessageActivity(AVIMMessage message) {
        ((MainFrameActivity) getContext())
                .getActivityJumper()
                .to(ForwardMessageActivity.class)
                .requestCode(19)
                .addParcelableArrayList("KEY_OPERATIONMESSAGE", Lists.newArrayList(message))
                .add("FORM_ACTIVITY", ((MainFrameActivity) getContext()).getLocalClassName())
                .jump();
    }

    public void setDisableLongClick(boolean disableLongClick) {
        this.disableLongClick = disableLongClick;
    }

    /**
     * Plays only an audio file that already exists at localPath; otherwise an alert is shown. When
     * the holder sits in a BaseChatActivity, the chat menu is hidden while the player dialog
     * opens.
     */
    protected void longVoicePlay(String localPath, S3Resource s3Resource, int contentViewWidth, RecordPlayView.LongVoicePlayOnClickListener longVoicePlayOnClickListener) {
        if (FileUtils.existsFile(localPath)) {
            AxtDialogUtil.showCustomDialogAudioPlay(localPath, s3Resource.getDuration(), itemView.getContext(), contentViewWidth, longVoicePlayOnClickListener);
            if (itemView.getContext() instanceof BaseChatActivity) {
                ((BaseChatActivity) itemView.getContext()).hideChatMenu();
            }
        } else {
            DialogUtil.showAlert(getContext().getString(R.string.information), getContext().getString(R.string.player_button_resource_is_null));
        }
    }
}
