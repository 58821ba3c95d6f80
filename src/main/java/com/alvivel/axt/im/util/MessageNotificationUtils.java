/*
 * Decides whether an incoming chat message should raise a system notification, and posts it. A
 * shared static list of conversation ids, kept through addTag and removeTag, suppresses both
 * notifications and unread counting for those conversations. Notifications appear only while the
 * app is in the background. Each one opens through NotificationBroadcastReceiver and gets a random
 * id, so it does not replace an earlier one.
 */
package com.alvivel.axt.im.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.im.handler.NotificationBroadcastReceiver;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMTransientMessage;
import com.alvivel.axt.im.model.AxtSystemMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avospush.notification.NotificationCompat;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class MessageNotificationUtils {

	/**
	 * Duplicates are never added, so a single removeTag call clears an id.
	 */
	private static List<String> notificationTagList = new LinkedList<String>();

	public static void addTag(String tag) {
		if (!notificationTagList.contains(tag)) {
			notificationTagList.add(tag);
		}
	}

	public static void removeTag(String tag) {
		notificationTagList.remove(tag);
	}

	/**
	 * In the foreground this is always false; in the background it is true unless the conversation
	 * id is tagged or the conversation is muted.
	 */
	public static boolean isShowNotification(AXTIMConversation conversation) {
		boolean isAppOnForeground = ((AxtApplication) AxtApplication.getContext()).isAppOnForeground();

		return !isAppOnForeground ? (!notificationTagList.contains(conversation.getId()) && !conversation.isMuted()) : false;
	}

	private static void showNotification(Context context, String title, String content, boolean isMuted, Intent notificationIntent) {
		notificationIntent.setFlags(0);
		// The same random number serves as the PendingIntent request code and as the notification
		// id. Each call therefore posts a separate notification with its own pending intent
		// instead of updating an earlier one.
		int intentCode = new Random().nextInt();
		PendingIntent intent = PendingIntent.getBroadcast(context, intentCode, notificationIntent, 0);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.push).setContentTitle(title)
				.setAutoCancel(true).setContentIntent(intent).setContentText(content);
		// Sound and vibration defaults are added only for unmuted notifications.
		if (!isMuted) {
			mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
		}

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = mBuilder.build();
		mNotificationManager.notify(intentCode, notification);
	}

	public static void clearAllNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

	public static void receiveMessage(Context context, AVIMTypedMessage message, AXTIMConversation conversation) {

		// System, transient and invisible messages never notify. The title is the peerName
		// attribute, and the text is either the mentioned label or the message's type label.
		if (isShowNotification(conversation) && !(message instanceof AxtSystemMessage) && !(message instanceof AXTIMTransientMessage) && !IMMessageUtils.isInvisibleMessage(message)) {
			String messageText = getMessageText(message, conversation);

			String peerName = IMMessageUtils.getPeerName(message);
			Intent notificationIntent = new Intent(context, NotificationBroadcastReceiver.class);
			showNotification(context, peerName, messageText , conversation.isMuted(), notificationIntent);
		}
	}

	/**
	 * The offline summary checks only the foreground state, not tags or mute, and always uses
	 * sound and vibration; num fills the count in the text.
	 */
	public static void receiveOfflineMessage(Context context, int num) {
		boolean isAppOnForeground = ((AxtApplication) AxtApplication.getContext()).isAppOnForeground();
		if (!isAppOnForeground) {
			String messageText = AxtApplication.getContext().getString(R.string.new_offline_message_text, num);
			String title = AxtApplication.getContext().getString(R.string.new_offline_message_title);
			Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
			showNotification(context, title, messageText , false, intent);
		}
	}

	/**
	 * Tagged conversations skip unread counting.
	 */
	public static boolean isNeedAddUnread(String conversationId) {
		return !notificationTagList.contains(conversationId);
	}

	private static String getMessageText(AVIMTypedMessage message, AXTIMConversation conversation) {
		String messageText ;
		if (conversation.isMentioned()) {
			messageText = AxtApplication.getContext().getString(R.string.im_mentioned);
		}else{
			messageText = IMMessageUtils.getText(message);
		}
		return messageText;
	}

}
