/*
 * Static helpers for instant-messaging messages: they build the one-line conversation preview, map
 * each message class to a display label, and read or write custom values kept in a message's attrs
 * map. Attribute access goes through getAttrs and setAttrs, which handle only text, file,
 * share-card, transient and long-audio messages. Any class not matched by those instanceof checks
 * reads as having no attributes, and writes to it are dropped. The builders for image, audio,
 * long-audio and video messages store S3Resource descriptions of local files under keys such as
 * s3Original and s3Thumb, and getAttrResource later turns those values back into S3Resource
 * objects. Deleted and recalled flags in attrs drive the system notices produced by
 * getCorrespondingMessage.
 */
package com.alvivel.axt.im.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.ext.app.data.local.VoiceMessageManager;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMLongAudioMessage;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.im.model.AXTIMTransientMessage;
import com.alvivel.axt.im.model.AXTShareCardWithUrlMessage;
import com.alvivel.axt.im.model.AxtSystemMessage;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.lib.image.CustomGallery;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.utils.AxtImageUtil;
import com.alvivel.axt.utils.AxtStringUtils;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class IMMessageUtils {

	/**
	 * Fills the text view asynchronously: the callback receives the conversation's displayed last
	 * message and sets the text there, so the view keeps its old text until the query returns. A
	 * draft wins over everything, then a system message's description, then an empty string when
	 * there is no message, and otherwise a built preview.
	 */
	public static void setLastMessage(final TextView textView, final AXTIMConversation conversation) {
		final Context context = textView.getContext();

		conversation.getDisplayedLastMessage(new AVIMSingleMessageQueryCallback() {
			@Override
			public void done(AVIMMessage message, AVIMException e) {
				// The draft is read inside the callback, when the query completes, not when this
				// method was called.
				String draft = conversation.getDraft();
				String text = "";
				String prefix = "";

				// When a draft exists the message is not used for the text, but it is still
				// checked further down for the unread-voice highlight.
				if (!TextUtils.isEmpty(draft)) {
					text = draft;
					prefix = prefix + context.getString(R.string.im_draft) + " ";
				} else if (message instanceof AxtSystemMessage) {
					textView.setText(((AxtSystemMessage) message).description());
					return;
				} else if (message == null) {
					textView.setText("");
					return;
				} else {
					text = getText(message);

					// In a group, messages from other members get a sender name. It is the
					// member's display name, looked up through the group found by the message's
					// conversation id. The peerName attribute is used instead when the group or
					// member is not found locally.
					if (conversation.isGroupChat() && !AVImClientManager.isCurrentClient(message.getFrom())) {
						IMGroup imGroup = IMGroupManager.getInstance().queryFirstEq("lean_cloud_gid", message.getConversationId());
						IMMember imMember = null;

						if (imGroup != null) {
							imMember = IMMemberManager.getInstance().getIMMemberByIMMemberId(message.getFrom(), (imGroup.getImMemberIds()));
						}
						text = (imMember == null ? getPeerName(message) : imMember.getDisplayName()) + ": " + text;
					}

					// For a muted conversation with unread messages, the formatted count string
					// from im_message_s is put in front, so 3 unread gives that string filled with
					// 3, followed by the sender and text.
					if (conversation.isMuted() && conversation.getUnreadCount() > 0) {
						text = String.format(context.getString(R.string.im_message_s), conversation.getUnreadCount()) + text;
					}

					// The mentioned label replaces the prefix rather than adding to it; this
					// branch is reached only without a draft, so the two never combine.
					if (conversation.isMentioned()) {
						prefix = context.getString(R.string.im_mentioned);
					}

				}

				ForegroundColorSpan fcs = new ForegroundColorSpan(textView.getResources().getColor(R.color.text_red_e6));

				SpannableStringBuilder ssb = new SpannableStringBuilder();
				ssb.append(prefix);

				// Emoji codes in the text are turned into images sized 20dp square.
				ssb.append(FaceConversionUtil.replaceEmoji(context, text, UnitUtil.dip2px(20), UnitUtil.dip2px(20)));

				// Only the prefix (the draft or mentioned label) is coloured red; with an empty
				// prefix the span covers zero characters.
				ssb.setSpan(fcs, 0, prefix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				// Incoming voice messages that are still marked unread also get their voice label
				// coloured red.
				if (message != null && !AVImClientManager.getInstance().isCurrentClient(message.getFrom()) && message instanceof AVIMAudioMessage) {
					boolean isUnread = VoiceMessageManager.getInstance().isUnread(message.getMessageId());
					if (isUnread) {
						String txt = prefix + text;
						String realText = context.getString(R.string.im_voice);
						// The offset of the first occurrence of the voice label is computed on the
						// plain prefix plus text string and applied to the builder as is; a
						// negative index, meaning the label is absent, skips the span.
						int start = txt.indexOf(realText);

						if (start >= 0) {
							ssb.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.text_red_e6)), start, start + realText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
					}
				}

				textView.setText(ssb);

			}
		});
	}

	/**
	 * True only for a text message whose signAt attribute lists the current client id and that was
	 * sent by someone else; every other message type returns false.
	 */
	public static boolean isMentioned(AVIMMessage message) {
		if (message instanceof AVIMTextMessage) {

			Map<String, Object> attrs = ((AVIMTextMessage) message).getAttrs();
			if (attrs != null) {
				// The cast is unchecked: signAt is read as a list of client id strings.
				List<String> signAtList = (List<String>) attrs.get("signAt");
				if (signAtList != null && signAtList.contains(AVImClientManager.getClientId())
						&& !AVImClientManager.getInstance().isCurrentClient(message.getFrom())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the message's own text for text messages and a localized type label for the other
	 * listed types; unknown types and null give an empty string. The checks run in this order, so
	 * a message matching several instanceof tests gets the first matching label.
	 */
	public static String getText(AVIMMessage message) {

		String text = "";

		Context context = AxtApplication.getContext();
		if (message instanceof AVIMTextMessage) {
			text = ((AVIMTextMessage) message).getText();
		}
		else if (message instanceof AVIMImageMessage) {
			text = context.getString(R.string.im_image);
		}
		else if (message instanceof AVIMAudioMessage) {
			text = context.getString(R.string.im_voice);
		}
		else if (message instanceof AVIMVideoMessage) {
			text = context.getString(R.string.im_video);
		}
		else if (message instanceof AVIMLocationMessage) {
			text = context.getString(R.string.im_location);
		}
		else if (message instanceof AXTIMLongAudioMessage) {
			text = context.getString(R.string.im_long_voice);
		}
		else if (message instanceof AVIMFileMessage) {
			text = context.getString(R.string.im_file);
		}
		else if (message instanceof AXTShareCardWithUrlMessage) {
			// Share cards are labelled by resource type: 1, 2 and 3 map to their own strings, and
			// any other value maps to the not-supported label.
			switch (((AXTShareCardWithUrlMessage) message).getShareResourceType()) {
				case 1:
					text = context.getString(R.string.message_homework);
					break;
				case 2:
					text = context.getString(R.string.message_report);
					break;
				case 3:
					text = context.getString(R.string.message_error);
					break;
				default:
					text = context.getString(R.string.not_support_data);
					break;
			}
		}
		return text;
	}

	/**
	 * Reads the sender name stored in attrs. It returns null when the type has no attrs or the key
	 * is missing. It also returns null when the value is not a String, because the failed cast is
	 * caught.
	 */
	public static String getPeerName(AVIMMessage message) {
		String peerName = null;

		Map<String, Object> attrs = getAttrs(message);
		if (attrs != null) {
			try {
				peerName = (String) attrs.get("peerName");
			}
			catch (Exception e) {
			}
		}
		return peerName;
	}

	/**
	 * Works like getPeerName, for the peerAvatar key.
	 */
	public static String getPeerAvatar(AVIMMessage message) {
		String peerAvatar = null;

		Map<String, Object> attrs = getAttrs(message);
		if (attrs != null) {
			try {
				peerAvatar = (String) attrs.get("peerAvatar");
			}
			catch (Exception e) {
			}
		}
		return peerAvatar;
	}

	/**
	 * For any message outside these five classes, including null, the result is null, and callers
	 * treat that as no attributes.
	 */
	public static Map<String, Object> getAttrs(AVIMMessage message) {
		Map<String, Object> attrs = null;
		if (message instanceof AVIMTextMessage) {
			attrs = ((AVIMTextMessage) message).getAttrs();
		}
		else if (message instanceof AVIMFileMessage) {
			attrs = ((AVIMFileMessage) message).getAttrs();
		}
		else if (message instanceof AXTShareCardWithUrlMessage) {
			attrs = ((AXTShareCardWithUrlMessage) message).getAttrs();
		}
		else if (message instanceof AXTIMTransientMessage) {
			attrs = ((AXTIMTransientMessage) message).getAttrs();
		}
		else if (message instanceof AXTIMLongAudioMessage) {
			attrs = ((AXTIMLongAudioMessage) message).getAttrs();
		}
		return attrs;
	}

	/**
	 * Counterpart of getAttrs: it writes only to the same five classes and does nothing for any
	 * other message.
	 */
	public static void setAttrs(AVIMMessage message, Map<String, Object> attrs) {
		if (message instanceof AVIMTextMessage) {
			((AVIMTextMessage) message).setAttrs(attrs);
		}
		else if (message instanceof AVIMFileMessage) {
			((AVIMFileMessage) message).setAttrs(attrs);
		}
		else if (message instanceof AXTShareCardWithUrlMessage) {
			((AXTShareCardWithUrlMessage) message).setAttrs(attrs);
		}
		else if (message instanceof AXTIMTransientMessage) {
			((AXTIMTransientMessage) message).setAttrs(attrs);
		}
		else if (message instanceof AXTIMLongAudioMessage) {
			((AXTIMLongAudioMessage) message).setAttrs(attrs);
		}
	}

	/**
	 * Sent and receipt both count as success; null or any other status counts as failure.
	 */
	public static boolean isMessageSuccess(AVIMMessage message) {
		return (message != null && (message.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent || message.getMessageStatus() == AVIMMessage
				.AVIMMessageStatus.AVIMMessageStatusReceipt));
	}

	/**
	 * The video thumbnail and the original are read from the s3Thumb and s3Original attributes;
	 * file resources share the s3Original key.
	 */
	public static S3Resource getVideoThumbnailResource(AVIMVideoMessage avimVideoMessage) {
		return getAttrResource(avimVideoMessage, "s3Thumb");
	}

	public static S3Resource getVideoResource(AVIMVideoMessage avimVideoMessage) {
		return getAttrResource(avimVideoMessage, "s3Original");
	}

	public static S3Resource getFileResource(AVIMFileMessage message) {
		return getAttrResource(message, "s3Original");
	}

	public static void setResourceForVideo(AVIMVideoMessage avimVideoMessage, S3Resource videoS3Resource, S3Resource thumbS3Resource) {
		addAttr(avimVideoMessage, "s3Original", videoS3Resource);
		addAttr(avimVideoMessage, "s3Thumb", thumbS3Resource);
	}

	/**
	 * Marks a message as deleted and records who deleted it; getCorrespondingMessage reads both
	 * values.
	 */
	public static void setMessageDeleted(AVIMMessage deleteMessage, String fromWho) {
		addAttr(deleteMessage, "deleted", true);
		addAttr(deleteMessage, "deleted_by", fromWho);
	}

	public static String getDeleteBy(AVIMMessage avimMessage) {
		Object deleteBy = getAttr(avimMessage, "deleted_by");
		return deleteBy != null ? deleteBy.toString() : null;
	}

	public static void setMessageRecalled(AVIMMessage deleteMessage) {
		addAttr(deleteMessage, "recalled", true);
	}

	/**
	 * An absent flag counts as false; a present value must be a Boolean for the cast to succeed.
	 */
	public static boolean isDeletedMessage(AVIMMessage avimMessage) {
		Object isDeleted = getAttr(avimMessage, "deleted");
		return isDeleted != null && (Boolean) isDeleted;
	}

	public static boolean isRecalledMessage(AVIMMessage avimMessage) {
		Object isRecalled = getAttr(avimMessage, "recalled");
		return isRecalled != null && (Boolean) isRecalled;
	}

	/**
	 * Returns the S3Resource stored under key, or null when there are no attrs or the key is
	 * absent. A value that is not already an S3Resource is serialized to JSON with Gson and parsed
	 * back as an S3Resource.
	 */
	private static S3Resource getAttrResource(AVIMMessage message, String key) {
		S3Resource s3Resource = null;
		Map<String, Object> attrs = getAttrs(message);
		if (attrs != null) {
			Object resourceObject = attrs.get(key);

			if (resourceObject != null) {
				if (resourceObject instanceof S3Resource) {
					s3Resource = (S3Resource) resourceObject;
				}
				else {
					String json = AXT.getGson().toJson(resourceObject);
					s3Resource = AXT.getGson().fromJson(json, S3Resource.class);
					// Writing the converted object back stores it in the message, so later reads
					// take the instanceof branch and skip the Gson round-trip.
					attrs.put(key, s3Resource);
					IMMessageUtils.setAttrs(message, attrs);
				}
			}
		}
		return s3Resource;
	}

	/**
	 * 图片文件转换为<Code>AVIMImageMessage</Code>
	 */
	public static AVIMImageMessage getImageMessage(CustomGallery gallery) {
		String strBigImage = gallery.getSdcardPath();
		AVIMImageMessage imageMessage = AXTIMMessage.getImageMessage();

		// The image's dimensions are read from the local file before the path is checked, and they
		// are stored as imageWidth and imageHeight whatever the path.
		BitmapFactory.Options options = AxtImageUtil.getLocalImageDimension(strBigImage);
		Map<String, Object> attrs = new HashMap<String, Object>();
		attrs.put("imageWidth", options.outWidth);
		attrs.put("imageHeight", options.outHeight);

		if (StringUtils.isNotEmpty(strBigImage)) {
			S3Resource s3Resource = new S3Resource();
			// Type 1 is used for image resources here; the audio, long-audio and video builders
			// use 2, 5 and 3.
			s3Resource.setType(1);

			s3Resource.setLocalPath(strBigImage);
			s3Resource.setFileName((new File(strBigImage)).getName());
			s3Resource.setFileExtension(AxtStringUtils.getFileExtention(strBigImage));

			// The same local file is the thumbnail source; an s3Original entry is added only when
			// the gallery item asks for the original picture.
			attrs.put("s3Thumb", s3Resource);

			if (gallery.isOriginPic()) {
				S3Resource originResource = new S3Resource();
				originResource.setType(1);
				originResource.setLocalPath(strBigImage);
				originResource.setFileName((new File(strBigImage)).getName());
				originResource.setFileExtension(AxtStringUtils.getFileExtention(strBigImage));
				attrs.put("s3Original", originResource);
			}

		}
		// The message receives this freshly built map as its attrs.
		imageMessage.setAttrs(attrs);
		return imageMessage;
	}

	/**
	 * audio转换为<Code>AVIMAudioMessage</Code>
	 */
	public static AVIMAudioMessage getAudioMessage(String audioPath, String audioTime) {
		// With an empty path the message is returned without any s3Original attribute; the
		// duration string is stored as given.
		AVIMAudioMessage audioFile = AXTIMMessage.getAudioMessage();

		if (StringUtils.isNotEmpty(audioPath)) {
			S3Resource s3ResourceAudio = new S3Resource();
			s3ResourceAudio.setType(2);
			s3ResourceAudio.setLocalPath(audioPath);
			s3ResourceAudio.setFileName((new File(audioPath)).getName());
			s3ResourceAudio.setFileExtension(AxtStringUtils.getFileExtention(audioPath));
			s3ResourceAudio.setDuration(audioTime);
			addAttr(audioFile, "s3Original", s3ResourceAudio);

		}

		return audioFile;
	}

	/**
	 * audio转换为<Code>AXTIMLongAudioMessage</Code>
	 */
	public static AXTIMLongAudioMessage getLongAudioMessage(String audioPath, String audioTime) {
		// Same steps as getAudioMessage, but with the long-audio message class and resource type
		// 5.
		AXTIMLongAudioMessage audioFile = AXTIMMessage.getLongAudioMessage();

		if (StringUtils.isNotEmpty(audioPath)) {
			S3Resource s3ResourceAudio = new S3Resource();

			s3ResourceAudio.setType(5);
			s3ResourceAudio.setLocalPath(audioPath);
			s3ResourceAudio.setFileName((new File(audioPath)).getName());
			s3ResourceAudio.setFileExtension(AxtStringUtils.getFileExtention(audioPath));
			s3ResourceAudio.setDuration(audioTime);
			IMMessageUtils.addAttr(audioFile, "s3Original", s3ResourceAudio);
		}

		return audioFile;
	}

	/**
	 * video转换为<Code>AVIMVideoMessage</Code>
	 */
	public static AVIMVideoMessage getVideoMessage(String videoPath) {
		AVIMVideoMessage videoFile = AXTIMMessage.getVideoMessage();

		if (StringUtils.isNotEmpty(videoPath)) {
			S3Resource videoResource = new S3Resource();

			videoResource.setType(3);
			// The video path goes into the origin local-path field, unlike the other builders, and
			// no thumbnail is set here; setResourceForVideo can later replace s3Original and add
			// s3Thumb.
			videoResource.setLocalPathOrigin(videoPath);
			videoResource.setFileName((new File(videoPath)).getName());
			videoResource.setFileExtension(AxtStringUtils.getFileExtention(videoPath));
			addAttr(videoFile, "s3Original", videoResource);
		}

		return videoFile;
	}

	public static void setImageWidthAndHeight(AVIMFileMessage avimFileMessage, int width, int height) {
		IMMessageUtils.addAttr(avimFileMessage, "imageWidth", width);
		IMMessageUtils.addAttr(avimFileMessage, "imageHeight", height);
	}

	public static void setIsUploading(AVIMFileMessage imageMessage, boolean isUploading) {
		IMMessageUtils.addAttr(imageMessage, "isUploading", isUploading);
	}

	public static void setPlatForm(AVIMMessage avimTypedMessage, String platForm) {
		IMMessageUtils.addAttr(avimTypedMessage, "platform", platForm);
	}

	/**
	 * Read-modify-write of a single attribute: existing attrs are kept, a new map is made when
	 * none exist, and the whole map is written back. For message classes that getAttrs and
	 * setAttrs do not handle, the write is lost.
	 */
	private static void addAttr(AVIMMessage avimFileMessage, String key, Object object) {
		Map<String, Object> attrs = getAttrs(avimFileMessage);
		if (attrs == null) {
			attrs = new HashMap<String, Object>();
		}
		attrs.put(key, object);
		setAttrs(avimFileMessage, attrs);
	}

	private static Object getAttr(AVIMMessage avimFileMessage, String key) {
		Map<String, Object> attrs = getAttrs(avimFileMessage);
		return attrs != null ? attrs.get(key) : null;
	}

	/**
	 * Builds the system notice shown in place of a deleted or recalled message, keeping the
	 * original timestamp; it returns null for ordinary messages.
	 */
	public static AxtSystemMessage getCorrespondingMessage(AVIMMessage originMessage) {
		AxtSystemMessage message = new AxtSystemMessage();
		message.setTimestamp(originMessage.getTimestamp());

		String content;
		String operatorId;
		String operatorName = null;

		if (IMMessageUtils.isDeletedMessage(originMessage)) {
			content = AxtApplication.getContext().getString(R.string.im_deleted_message);
			// For a transient message the sender is the operator. For a stored message the
			// operator id comes from deleted_by and the name from the local member table, so the
			// name stays null when that member is unknown.
			if (originMessage instanceof AXTIMTransientMessage) {
				operatorId = originMessage.getFrom();
				operatorName = IMMessageUtils.getPeerName(originMessage);
			}
			else {

				operatorId = IMMessageUtils.getDeleteBy(originMessage);
				IMMember imMember = IMMemberManager.getInstance().getIMMemberById(operatorId);
				if (imMember != null) {
					operatorName = imMember.getDisplayName();
				}
			}
		}
		else if (IMMessageUtils.isRecalledMessage(originMessage)) {
			content = AxtApplication.getContext().getString(R.string.im_recalled_message);
			operatorId = originMessage.getFrom();
			operatorName = IMMessageUtils.getPeerName(originMessage);
		}
		else {
			return null;
		}

		message.setFrom(operatorId);
		// The current user sees the "you" label before the content, and teachers see the
		// operator's name (empty if unknown). Any other viewer gets null, so no notice is
		// produced.
		if (AVImClientManager.isCurrentClient(operatorId)) {
			content = AxtApplication.getContext().getString(R.string.im_you) + content;
		}
		else if (AxtApplication.isTeacherClient()) {
			content = StringUtils.defaultString(operatorName) + content;
		}
		else {
			return null;
		}
		message.setText(content);
		return message;
	}

	/**
	 * Stops playback only when this message's audio is the one playing. The player is keyed by the
	 * hash of the local path, and the cached download path is used when the local file is missing.
	 */
	public static void stopAudioPlayback(AVIMAudioMessage message) {
		S3Resource resource = AXTIMMessage.getS3Resource(message);
		if (resource != null) {
			String localPath = resource.getLocalPath();
			if (StringUtils.isEmpty(localPath) || !(new File(localPath)).exists()) {
				localPath = Resource.getCachedFilePath(resource.getRemoteUrlString());
			}
			if (localPath != null && AudioUtil.getInstance().isPlaying(localPath.hashCode())) {
				AudioUtil.getInstance().playStop();
			}
		}
	}

	/**
	 * Typed messages with a type number above 100 count as invisible; null and untyped messages do
	 * not.
	 */
	public static boolean isInvisibleMessage(AVIMMessage msg) {
		return msg != null && (msg instanceof AVIMTypedMessage) && ((AVIMTypedMessage)msg).getMessageType() > 100;
	}
}
