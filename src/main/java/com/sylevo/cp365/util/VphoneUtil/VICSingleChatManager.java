/*
 * Takes incoming chat Messages, parses each into an item through VICMessageUtil, saves it with the
 * chat record DAO, and announces it to registered listeners. Parsing and saving run under the
 * class lock, so concurrent deliveries are stored one at a time. Listener notification happens
 * after the lock is released.
 */
package com.sylevo.cp365.util.VphoneUtil;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.provider.ChatRecordDao;
import com.sylevo.cp365.provider.DaoFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VICSingleChatManager {

	/**
	 * Copy-on-write, so a delivery iterates over a snapshot while listeners are added or removed
	 * on other threads or from their own callbacks.
	 */
	private static List<OnMessageChangedListener> messagedListenerList = new CopyOnWriteArrayList<OnMessageChangedListener>();

	public static void addMessagedListener(OnMessageChangedListener listener) {
		messagedListenerList.add(listener);
	}

	/**
	 * Listeners run on the caller's thread in registration order, and null entries are skipped.
	 */
	public static void notifyNewMessage(Conversation.MsgItem msgItem) {
		for (OnMessageChangedListener listener : messagedListenerList) {
			if (listener == null) {
				continue;
			}
			listener.onNewIncomingMessage(msgItem);
		}
	}

	/**
	 * Returns without saving or notifying when parsing yields null.
	 */
	public static void parseSingleChat(Message msg) {
		msg.getFrom().split("@");
		msg.getPacketID();
		Conversation.MsgItem msgItem = null;
		// Listeners are notified only after this lock is released, so a slow listener does not
		// hold up the saving of other messages.
		synchronized (VICSingleChatManager.class) {
			if ((msgItem = VICMessageUtil.parseMessageFromChat(msg)) == null) {
				return;
			}
			ChatRecordDao dao = (ChatRecordDao) DaoFactory.getDao(CaiboApp.getContext(),
					DaoFactory.DaoType.CHAT_RECORD_DAO);
			dao.saveMsgItem(msgItem);
		}
		notifyNewMessage(msgItem);
	}

	public static void removeMessagedListener(OnMessageChangedListener listener) {
		messagedListenerList.remove(listener);
	}
}
