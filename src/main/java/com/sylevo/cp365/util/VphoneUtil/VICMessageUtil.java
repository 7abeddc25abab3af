/*
 * Builds chat items for text, voice and picture messages, each stamped with the current
 * millisecond time and the logged-in username. It turns those items into a JSON body and sends it
 * through a Linphone chat room to sip:user@domain:443. Incoming Messages are parsed back into
 * items, linked to a conversation through the chat record DAO, and announced with a notification
 * sound. It also answers or rejects the first ringing call, places outgoing calls, and resizes
 * Base64 images to fit a 100–140 by 70–140 box. The only shared state is one static state
 * listener, which every send uses.
 */
package com.sylevo.cp365.util.VphoneUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.linphone.LinphoneManager;
import com.sylevo.cp365.linphone.LinphoneUtils;
import com.sylevo.cp365.provider.ChatRecordDao;
import com.sylevo.cp365.provider.DaoFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONObject;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;

public class VICMessageUtil {

	/**
	 * One listener instance is shared by every send: it is called directly before each send and
	 * then passed to room.sendMessage for the core's later state changes.
	 */
	private static LinphoneChatMessage.StateListener msgStatusListener = new MsgStatusListener();

	/**
	 * Finds the first call in IncomingReceived state and accepts it with default parameters plus
	 * ZRTP media encryption. Any exception is swallowed, so a failure leaves the method silent
	 * with no result.
	 */
	public static void acceptCall() {
		try {
			// first call that is still ringing
			LinphoneCall call = null;
			if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
				Iterator<LinphoneCall> iterator = LinphoneUtils.getLinphoneCalls(LinphoneManager.getLc())
						.iterator();
				while (iterator.hasNext()) {
					LinphoneCall candidate = iterator.next();
					if (LinphoneCall.State.IncomingReceived == candidate.getState()) {
						call = candidate;
						break;
					}
				}
			}
			LinphoneCallParams params = LinphoneManager.getLc()
					.createDefaultCallParameters();
			params.setMediaEnctyption(LinphoneCore.MediaEncryption.ZRTP);

			// Video is turned on only when all four checks pass. For example, if the remote side
			// offers video but camera auto-accept is off, the call is answered audio-only.
			if (call != null && call.getRemoteParams() != null
					&& call.getRemoteParams().getVideoEnabled()
					&& LinphoneManager.isInstanciated()
					&& LinphoneManager.getInstance().isAutoAcceptCamera()) {
				params.setVideoEnabled(true);
			} else {
				params.setVideoEnabled(false);
			}

			if (LinphoneManager.getInstance().acceptCallWithParams(call,
					params)) {
				LinphoneCallParams remoteParams = call.getRemoteParams();
				if (remoteParams != null && remoteParams.getVideoEnabled()
						&& LinphoneManager.getInstance().isAutoAcceptCamera()) {
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns false when the core is destroyed or absent; otherwise it returns the core's network
	 * reachability.
	 */
	private static boolean checkCanSendSip() {
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc == null) {
			return false;
		}
		return lc.isNetworkReachable();
	}

	/**
	 * The voice data is referenced only by its local file path, and content is left unset. The
	 * duration is stored as the decimal string of the given long, and the userId comes from the
	 * default shared preferences ("" when unset).
	 */
	public static Conversation.MsgItem createAudioMessage(String filePath, long duration) {
		Conversation.MsgItem item = new Conversation.MsgItem();
		item.setPackageId(nextPackageId());
		item.setResLocalPath(filePath);
		// 发送新消息时，都记录为已读状态
		item.setRead(true);
		item.setSentState(2);
		item.setRoomId("0");
		item.setRoomName("0");
		item.setDate("" + System.currentTimeMillis());
		item.setType(MsgType.VOICE);
		item.setMsgState("0");
		item.setDuration(String.valueOf(duration));

		item.setUserId(PreferenceManager.getDefaultSharedPreferences(CaiboApp.getContext())
				.getString(CaiboApp.getContext().getString(R.string.pref_username_key), ""));
		return item;
	}

	/**
	 * Returns null when decoding the image at width 150 or compressing it fails. Otherwise the
	 * compressed bytes are Base64-encoded into the content, and the source path is kept as
	 * resLocalPath.
	 */
	public static Conversation.MsgItem createImageMessage(String imagePath, boolean bSave) {
		Conversation.MsgItem item = null;
		Bitmap bitmap = LinxunUtil.decodeBitmapInFixedWidth(imagePath, 150);
		if (bitmap != null) {
			byte[] buffer = LinxunUtil.compressToBytes(bitmap, 20);
			if (buffer != null) {
				String strBase64 = Base64.encodeToString(buffer, Base64.DEFAULT);
				// The bitmap can be recycled at this point because only the Base64 text is kept
				// from here on.
				bitmap.recycle();
				item = new Conversation.MsgItem();
				item.setPackageId(nextPackageId());
				item.setContent(strBase64);
				// 发送新消息时，都记录为已读状态
				item.setRead(true);
				item.setSentState(2);
				item.setRoomId("0");
				item.setRoomName("0");
				item.setDate("" + System.currentTimeMillis());
				item.setType(MsgType.PICTURE);
				item.setResLocalPath(imagePath);
				item.setMsgState("0");

				item.setUserId(PreferenceManager.getDefaultSharedPreferences(CaiboApp.getContext())
						.getString(CaiboApp.getContext().getString(R.string.pref_username_key), ""));
			}
		}

		return item;
	}

	/**
	 * The content is stored as raw text here; the Base64 encoding for sending happens later, in
	 * getSingleMessageBody.
	 */
	public static Conversation.MsgItem createTextMessage(String content) {
		Conversation.MsgItem item = new Conversation.MsgItem();
		item.setPackageId(nextPackageId());
		item.setContent(content);
		// 发送新消息时，都记录为已读状态
		item.setRead(true);
		item.setSentState(2);
		item.setRoomId("0");
		item.setRoomName("0");
		item.setDate(String.valueOf(System.currentTimeMillis()));
		item.setType(MsgType.TEXT);
		item.setMsgState("0");

		item.setUserId(PreferenceManager.getDefaultSharedPreferences(CaiboApp.getContext())
				.getString(CaiboApp.getContext().getString(R.string.pref_username_key), ""));
		return item;
	}

	/**
	 * Sets the item's local path from its url only when the url is non-empty; nothing is fetched
	 * here.
	 */
	private static void downloadResouse(Conversation.MsgItem pMsg) {
		if (!TextUtils.isEmpty(pMsg.getUrl())) {
			String path = getResLocalPath(pMsg);
			pMsg.setResLocalPath(path);
		}
	}

	/**
	 * Reads the whole file through a 1000-byte buffer. Returns null when the file is missing or a
	 * read fails, after printing the stack trace.
	 */
	public static byte[] getBytes(String filePath) {
		byte[] buffer = null;
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * The delay is known only for SipMessage; every other Message type yields -1.
	 */
	private static long getMessageDelayTime(Message pMsg) {
		long delayTime = -1;
		if (pMsg instanceof SipMessage) {
			SipMessage sMsg = (SipMessage) pMsg;
			delayTime = sMsg.getDelaytime();
		}
		return delayTime;
	}

	/**
	 * A delay of zero or less falls back to the current time.
	 */
	private static long getMessageTime(Message pMsg) {
		long time = getMessageDelayTime(pMsg);
		if (time <= 0) {
			time = System.currentTimeMillis();
		}
		return time;
	}

	public static String getResLocalPath(Conversation.MsgItem pMsg) {
		if (!TextUtils.isEmpty(pMsg.getContent()) && pMsg.getType() == MsgType.VOICE) {
			return "";
		} else {
			String dir = "";
			switch (pMsg.getType()) {
				case PICTURE:
					break;
				default:
					break;
			}
			String[] urlValues = pMsg.getUrl().split("\\/");
			return dir + "/" + urlValues[urlValues.length - 1].trim();
		}
	}

	/**
	 * Serializes the item as JSON with the keys content, type, url, duration, mStatus and extra.
	 * Text-type content is Base64-encoded from UTF-8 bytes using DEFAULT flags.
	 */
	private static String getSingleMessageBody(Conversation.MsgItem msgitem) {
		JsonObject json = new JsonObject();
		String content = msgitem.getContent();

		// voice and picture content is already Base64
		if (msgitem.getType() != MsgType.VOICE && msgitem.getType() != MsgType.PICTURE) {
			try {
				// If UTF-8 encoding were unsupported, the content would be sent unencoded.
				content = Base64.encodeToString(content.getBytes("utf-8"), Base64.DEFAULT);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		json.addProperty("content", content);
		json.addProperty("type", msgitem.getType().toString());
		json.addProperty("url", msgitem.getUrl());
		json.addProperty("duration", msgitem.getDuration());
		json.addProperty("mStatus", msgitem.getMsgState());
		json.addProperty("extra", msgitem.getExtra());
		return json.toString();
	}

	/**
	 * Inline content always counts as present. Otherwise the local file must exist and be
	 * non-empty; a zero-length file is deleted, and the method then returns false.
	 */
	public static boolean isResourceExist(Conversation.MsgItem pMsg) {
		String path = "";
		if (TextUtils.isEmpty(pMsg.getContent())) {
			path = getResLocalPath(pMsg);
			File file = new File(path);
			if (file.exists()) {
				try {
					if (file.length() > 0) {
						return true;
					}
					file.delete();
				} catch (Exception ex) {
				}
			}
			return false;
		} else {
			return true;
		}
	}

	public static void makeCall(UserInfoVO user) {
		if (user != null) {
			String userName = new String(Base64.decode(user.getUserid(), Base64.DEFAULT));
			String userDomain = new String(Base64.decode(user.getSipDomain(), Base64.DEFAULT));
			final StringBuilder buf = new StringBuilder();
			buf.append("sip:").append(userName).append("@").append(userDomain).append(":").append("443");
			if (LinphoneManager.isInstanciated()) {
				try {
					// The call is set up on a new thread so the caller is not blocked. The catch
					// covers only creating and starting that thread.
					new Thread() {
						@Override
						public void run() {
							LinphoneManager.getInstance().newOutgoingCall(buf.toString());
						}
					}.start();
				} catch (Exception ex) {
					Log.i("whw", "________ make call " + ex);
				}
			}
		}
	}

	/**
	 * Because ids come from the millisecond clock, items created within the same millisecond get
	 * equal ids.
	 */
	public static String nextPackageId() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * Returns null if any required step throws. That includes a body that is not JSON, a missing
	 * "type", a missing "url" for voice or picture, or invalid Base64 in text content.
	 */
	public static Conversation.MsgItem parseMessageFromChat(Message msg) {
		Conversation.MsgItem msgItem = null;
		try {
			// The sender name is the part of from before the first '@'; for example, "bob@host"
			// gives "bob".
			String userName = msg.getFrom().split("@")[0];
			JSONObject jsobj = new JSONObject(msg.getBody());
			String mtype = jsobj.getString("type");
			String content = "";
			if (jsobj.has("content")) {
				content = jsobj.getString("content");
			}
			String duration = "";
			if (jsobj.has("duration")) {
				duration = jsobj.getString("duration");
			}

			// A missing mStatus leaves this empty, and the item's msgState is then left untouched
			// further down.
			String mStatus = "";
			try {
				mStatus = jsobj.getString("mStatus");
			} catch (Exception ex) {
			}

			String extra = "";
			if (jsobj.has("extra")) {
				extra = jsobj.getString("extra");
			}

			String url = "";
			String to = "";
			String money = "";
			// The top-level to and money are taken only when both keys are present.
			if (jsobj.has("to") && jsobj.has("money")) {
				to = jsobj.getString("to");
				money = jsobj.getString("money");
			}
			MsgType type = MsgType.getType(mtype);
			if (type == MsgType.VOICE || type == MsgType.PICTURE) {
				url = jsobj.getString("url");
			} else {
				content = new String(Base64.decode(content.getBytes("utf-8"), Base64.DEFAULT), "utf-8");
				// A decoded body that is a JSON object with "to" and "money" keys is read into the
				// to and money fields and is shown with empty content; plain text stays as it is.
				if (content.startsWith("{") && content.contains("\"to\"") && content.contains("\"money\"")) {
					JSONObject obj = new JSONObject(content);
					to = obj.getString("to");
					money = obj.getString("money");
					content = "";
				}
			}
			ChatRecordDao dao = (ChatRecordDao) DaoFactory.getDao(CaiboApp.getContext(),
					DaoFactory.DaoType.CHAT_RECORD_DAO);
			long convId = dao.findConversationIdByUid(userName);
			msgItem = new Conversation.MsgItem();
			msgItem.setPackageId(msg.getPacketID());
			msgItem.setConversionId(convId);
			msgItem.setType(type);
			msgItem.setUrl(url);
			msgItem.setContent(content);
			msgItem.setUserId(userName);
			msgItem.setRecipienttUId(PreferenceManager.getDefaultSharedPreferences(CaiboApp.getContext())
					.getString(CaiboApp.getContext().getString(R.string.pref_username_key), ""));
			msgItem.setDuration(duration);
			msgItem.setTo(to);
			msgItem.setMoney(money);
			msgItem.setExtra(extra);
			if (!TextUtils.isEmpty(mStatus)) {
				msgItem.setMsgState(mStatus);
			}
			// A positive delay marks the message as offline and uses the delay as its date.
			// Otherwise the SipMessage send time is used, then the current time. For example, a
			// delay of -1 with a send time of 0 gives the current time and offline false.
			long time = getMessageDelayTime(msg);
			if (time <= 0) {
				if (msg instanceof SipMessage) {
					SipMessage sMsg = (SipMessage) msg;
					time = sMsg.getMsgSendtime();
					if (time <= 0) {
						time = System.currentTimeMillis();
					}
				} else {
					time = System.currentTimeMillis();
				}
				msgItem.setOfflineMsg(false);
			} else {
				msgItem.setOfflineMsg(true);
			}
			msgItem.setDate(String.valueOf(time));
			// Received items get sent state 1, while items created for sending use 2.
			msgItem.setSentState(1);
		} catch (Exception e) {
		}
		if (msgItem == null) {
			return null;
		}
		// Pictures skip the path assignment, so their resLocalPath stays unset here.
		if (msgItem.getType() != MsgType.PICTURE) {
			downloadResouse(msgItem);
		}

		{
			// The R.raw.msg notification sound plays for every parsed message, and the player is
			// released when playback completes.
			final MediaPlayer player = MediaPlayer.create(CaiboApp.getContext(),
					Uri.parse("android.resource://" + CaiboApp.getContext().getPackageName() + "/"
							+ R.raw.msg));
			player.start();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					player.release();
				}
			});
		}
		return msgItem;
	}

	/**
	 * Terminates the first call in IncomingReceived state; any exception is swallowed.
	 */
	public static void rejectCall() {
		try {
			// first call that is still ringing
			LinphoneCall call = null;
			if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
				Iterator<LinphoneCall> iterator = LinphoneUtils.getLinphoneCalls(LinphoneManager.getLc())
						.iterator();
				while (iterator.hasNext()) {
					LinphoneCall candidate = iterator.next();
					if (LinphoneCall.State.IncomingReceived == candidate.getState()) {
						call = candidate;
						break;
					}
				}
			}
			LinphoneManager.getLc().terminateCall(call);
		} catch (Exception e) {
		}
	}

	/**
	 * Decodes Base64 into a bitmap and fits it toward a width of 100–140 and a height of 70–140,
	 * keeping the top-left area when cropping. Example: 200x50 scales by 0.7 to 140x35, is
	 * stretched to 280x70, then cropped to 140x70.
	 */
	public static Bitmap scaleBitmap(String oriBitMap) {
		byte buffer[] = Base64.decode(oriBitMap, Base64.DEFAULT);
		Bitmap orginBitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
		float scale = 0;
		int oriWidth = orginBitmap.getWidth();
		int oriHeight = orginBitmap.getHeight();
		int newWidth = 0;
		int newHeight = 0;
		// The bounds are exclusive, so only sizes strictly inside them are returned unchanged. A
		// width of exactly 100 or 140 goes to the else branch but keeps its size.
		if (oriWidth > 100 && oriWidth < 140 && oriHeight > 70 && oriHeight < 140) {

		} else {
			if (oriWidth < 100) {
				scale = 100f / oriWidth;
				newWidth = 100;
				newHeight = (int) (oriHeight * scale);
			} else if (oriWidth > 140) {
				scale = 140f / oriWidth;
				newWidth = 140;
				newHeight = (int) (oriHeight * scale);
			} else {
				newWidth = oriWidth;
			}

			Bitmap oriMap = orginBitmap;

			// Rescaling happens only when the width changed; otherwise newHeight, which may be 0,
			// is not used.
			if (oriWidth != newWidth) {
				oriMap = Bitmap.createScaledBitmap(orginBitmap, newWidth, newHeight, false);
				orginBitmap.recycle();
			}

			// A height below 70 is stretched to 70 with the aspect ratio kept. The result is then
			// cut to 140 wide from the left edge.
			if (oriMap.getHeight() < 70) {
				Bitmap stretched = Bitmap.createScaledBitmap(oriMap,
						(int) ((float) oriMap.getWidth() / oriMap.getHeight() * 70f), 70, false);
				oriMap.recycle();
				oriMap = stretched;
				if (oriMap.getWidth() > 140) {
					oriMap = Bitmap.createBitmap(stretched, 0, 0, 140, stretched.getHeight());
					stretched.recycle();
				}
			}

			// A height above 140 is cropped to the top 140 rows; for example, 50x300 becomes
			// 100x600 and then 100x140.
			if (oriMap.getHeight() > 140) {
				Bitmap uncropped = oriMap;
				oriMap = Bitmap.createBitmap(uncropped, 0, 0, oriMap.getWidth(), 140);
				uncropped.recycle();
			}

			orginBitmap = oriMap;
		}

		return orginBitmap;
	}

	public static boolean sendMessage(Conversation.MsgItem msgitem, UserInfoVO toUser) {
		return sendSipMessage(msgitem, toUser);
	}

	/**
	 * Returns false for a null item or user. The envelope carries etype "chat", mid set to the
	 * item's packageId, and uid set to the current account's userId.
	 */
	private static boolean sendSipMessage(Conversation.MsgItem msgitem, UserInfoVO toUser) {
		if (msgitem == null || toUser == null) {
			return false;
		}
		String userName = new String(Base64.decode(toUser.getUserid(), Base64.DEFAULT));
		String userDomain = new String(Base64.decode(toUser.getSipDomain(), Base64.DEFAULT));
		final StringBuilder buf = new StringBuilder();
		buf.append("sip:").append(userName).append("@").append(userDomain).append(":").append("443");
		SipMessageVO sipMsgVo = new SipMessageVO();
		sipMsgVo.setEtype("chat");
		sipMsgVo.setMid(msgitem.getPackageId());
		sipMsgVo.setUid(CaiboApp.getApp().getCurrentAccount().userId);
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		SipMessageVO.Body body = gson.fromJson(
				getSingleMessageBody(msgitem),
				SipMessageVO.Body.class);
		sipMsgVo.setBody(body);
		return sendSipMessage(buf.toString(), sipMsgVo.toJosnString());
	}

	/**
	 * to is the peer's SIP URI. Returns false when the core is gone or the network is
	 * unreachable. A true result only means the message was handed to the chat room.
	 */
	private static boolean sendSipMessage(String to, String message) {
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (!checkCanSendSip()) {
			return false;
		}
		if (lc != null) {
			LinphoneChatRoom room = lc.getOrCreateChatRoom(to);
			LinphoneChatMessage msg = room.createLinphoneChatMessage(message);
			// The shared listener is notified with Delivered before the message is queued, then
			// registered for the core's later state changes.
			msgStatusListener.onLinphoneChatMessageStateChanged(msg,
					LinphoneChatMessage.State.Delivered);
			room.sendMessage(msg, msgStatusListener);
		}
		return true;
	}

	/**
	 * Same as the two-argument form, but when bAndroid is false it adds a TO_OS custom header
	 * carrying platForm.
	 */
	private static boolean sendSipMessage(String to, String message,
			String platForm, boolean bAndroid) {
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (!checkCanSendSip()) {
			return false;
		}
		if (lc != null) {
			LinphoneChatRoom room = lc.getOrCreateChatRoom(to);
			LinphoneChatMessage msg = room.createLinphoneChatMessage(message);
			if (!bAndroid) {
				msg.addCustomHeader("TO_OS", platForm);
			}
			msgStatusListener.onLinphoneChatMessageStateChanged(msg,
					LinphoneChatMessage.State.Delivered);
			room.sendMessage(msg, msgStatusListener);
		}
		return true;
	}

}
