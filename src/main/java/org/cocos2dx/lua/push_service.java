/*
 * Takes the Message from the starting intent. Only while the game is not visible does it create
 * the channel and post a notification whose tap reopens AppActivity. Either way it stops this
 * start and returns START_NOT_STICKY.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the alarm that MyNotification sets: shows the Message it carries, unless the game is in front.
 */
public class push_service extends Service {
	static final String CHANNEL_ID = "push";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Message message = (Message) intent.getSerializableExtra(MyNotification.SER_KEY);
		if (!MyNotification.getIsVisible()) {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Creating a channel that already exists is allowed, so this runs on every start.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			// 点击通知打开游戏
			PendingIntent open = PendingIntent.getActivity(this, message.mRequestCode,
					new Intent(this, AppActivity.class), PendingIntent.FLAG_IMMUTABLE);
			Notification notification = new Notification.Builder(this, CHANNEL_ID)
					.setSmallIcon(getApplicationInfo().icon)
					.setContentTitle(message.mTitle)
					.setContentText(message.mText)
					.setContentIntent(open)
					.setAutoCancel(true)
					.build();
			// The request code doubles as the notification id, so a later message with the same
			// code replaces the shown notification instead of adding a second one.
			manager.notify(message.mRequestCode, notification);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
