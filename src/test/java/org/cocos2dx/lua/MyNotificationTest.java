/*
 * Drives MyNotification.SendNotification through Robolectric's alarm and notification managers. It
 * checks the scheduled alarm and the Message in its intent. It then starts push_service with that
 * intent to see what is shown. The game is paused before firing, because a visible game shows
 * nothing.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Local notifications: the alarm that SendNotification sets, and push_service when it fires. */
@RunWith(RobolectricTestRunner.class)
public class MyNotificationTest {
	private ActivityController<AppActivity> game;
	private AlarmManager alarms;
	private NotificationManager notifications;
	/**
	 * Times are whole seconds since the epoch, as Message.mTime takes them; an hour ahead keeps
	 * the alarm in the future.
	 */
	private final int inAnHour = (int) (System.currentTimeMillis() / 1000) + 3600;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(AppActivity.class).setup();
		alarms = (AlarmManager) game.get().getSystemService(Context.ALARM_SERVICE);
		notifications = (NotificationManager) game.get().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Does the system's part when the alarm fires: starts the service with the alarm's intent. */
	private void fire(ScheduledAlarm alarm) {
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		Robolectric.buildService(push_service.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void aFutureTimeSetsAnAlarmThatShowsTheNotification() {
		MyNotification.SendNotification("Energy", "Your energy is full", inAnHour, 5, 0);
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The alarm fires at the given seconds times 1000, in milliseconds, and a repeat of 0
		// leaves it with no interval.
		assertEquals(inAnHour * 1000L, alarm.getTriggerAtMs());
		assertEquals(0, alarm.getIntervalMs());
		Message message = (Message) shadowOf(alarm.operation).getSavedIntent()
				.getSerializableExtra(MyNotification.SER_KEY);
		assertEquals("Energy", message.mTitle);

		game.pause();
		fire(alarm);
		// Request code 5 is also the notification id, so the shown notification is found under 5.
		Notification shown = shadowOf(notifications).getNotification(5);
		assertEquals("Energy", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your energy is full", shown.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void aRescheduledNotificationShowsItsNewText() {
		MyNotification.SendNotification("Energy", "Your energy is full", inAnHour, 10, 0);
		// With the same request code, the next alarm carries the second call's text.
		MyNotification.SendNotification("Energy", "Half your energy is back", inAnHour, 10, 0);
		game.pause();
		fire(shadowOf(alarms).getNextScheduledAlarm());
		assertEquals("Half your energy is back",
				shadowOf(notifications).getNotification(10).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void repeatSetsADailyAlarm() {
		MyNotification.SendNotification("Daily", "Come back", inAnHour, 6, 1);
		assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void aPastTimeSetsNothing() {
		// Two hours back from inAnHour lies an hour in the past, so neither the one-off nor the
		// repeating request sets an alarm.
		MyNotification.SendNotification("Late", "Too late", inAnHour - 7200, 7, 0);
		MyNotification.SendNotification("Late", "Too late", inAnHour - 7200, 8, 1);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void nothingIsShownWhileTheGameIsInFront() {
		MyNotification.SendNotification("Energy", "Your energy is full", inAnHour, 9, 0);
		// The game is not paused here, so it counts as visible and push_service shows nothing.
		fire(shadowOf(alarms).getNextScheduledAlarm());
		assertNull(shadowOf(notifications).getNotification(9));
	}
}
