/*
 * Hands out DAO instances by type, keeping one process-wide ChatRecordDao.
 */
package com.sylevo.cp365.provider;

import android.content.Context;
import android.util.Log;

public class DaoFactory {

	public enum DaoType {
		FRIEND_DAO, CHAT_RECORD_DAO;
	}
	private static ChatRecordDao chatRecordDao = null;
	private static Context context;

	/**
	 * 根据不同的dao的类型来获得不同的实现类
	 */
	public static AbstractDAO getDao(Context context, DaoType type) {
		AbstractDAO dao = null;
		DaoFactory.context = context;
		switch (type) {
		case CHAT_RECORD_DAO:
			// Built once with the first caller's context; later calls reuse it even with another
			// context. Any other type logs an error and returns null.
			if (chatRecordDao == null) {
				synchronized (DaoFactory.class) {
					if (chatRecordDao == null) {
						chatRecordDao = new ChatRecordDao(context);
					}
				}
			}
			dao = chatRecordDao;
			break;
		default:
			Log.e("", "the dao not exist!");
			break;
		}
		return dao;
	}
}
