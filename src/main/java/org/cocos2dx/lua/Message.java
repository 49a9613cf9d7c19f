/*
 * Serializable, so it can travel as an alarm intent's extra; every field is fixed at construction.
 */
package org.cocos2dx.lua;

import java.io.Serializable;

/**
 * One local notification, as MyNotification.SendNotification schedules it and push_service shows it.
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;

	public final String mTitle;
	public final String mText;
	public final int mTime; // 1970年到现在的秒
	/**
	 * push_service uses it both as the notification id and as the request code of the tap intent.
	 */
	public final int mRequestCode;
	public final int mRepeat; // 0 只提醒一次，否则每天重复

	public Message(String title, String text, int time, int requestCode, int repeat) {
		mTitle = title;
		mText = text;
		mTime = time;
		mRequestCode = requestCode;
		mRepeat = repeat;
	}
}
