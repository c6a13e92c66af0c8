/*
 * Schedules one-shot alarms that come back to this receiver as broadcasts, and turns each one into
 * a status-bar notification that opens TapFrenzy. addNotification tags the broadcast with an
 * action and an id extra. onReceive shows a notification only when both match one of the two known
 * pairs, and it picks the text resource by id. The id is also the PendingIntent request code and
 * the notification id, so a new alarm for the same id replaces the pending one, and a new
 * notification replaces the shown one.
 */
package com.pet.rescue.legend.notify;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pet.rescue.legend.R;
import com.pet.rescue.legend.TapFrenzy;

public class GameNotifier extends BroadcastReceiver {

	private static final String EXTRA_INT_NOTIFICATION_ID = "extra_notification_id";
	public static final String ACION_DAILY = "tap_daily";
	public static final String ACTION_LIFE = "tap_life";
	public static final int ACTION_DAILY_ID = 19;
	public static final int ACTION_LIFE_ID = 23;

	/**
	 * toExpire is a delay in milliseconds from now. Any id other than ACTION_DAILY_ID gets the
	 * life action, but onReceive then shows nothing unless the id is ACTION_LIFE_ID.
	 */
	public static void addNotification(Context context, long toExpire, int id) {
		Intent intent = new Intent(context, GameNotifier.class);
		intent.putExtra(EXTRA_INT_NOTIFICATION_ID, id);
		if (id == ACTION_DAILY_ID) {
			intent.setAction(ACION_DAILY);
		} else {
			intent.setAction(ACTION_LIFE);
		}
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// An RTC alarm does not wake a sleeping device, so delivery can wait until the device next
		// wakes.
		am.set(AlarmManager.RTC, System.currentTimeMillis() + toExpire, pendingIntent);
	}

	public static final String kOpenedFromNotify = "Open_From_Notify";
	private static final String kChannel = "reminders";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		// The -1 default means a broadcast without the extra matches neither branch.
		int id = intent.getIntExtra(EXTRA_INT_NOTIFICATION_ID, -1);
		if (ACION_DAILY.equals(action) && id == ACTION_DAILY_ID) {
			notify(context, ACTION_DAILY_ID, context.getResources().getString(R.string.notify_daily));
		}
		else if (ACTION_LIFE.equals(action) && id == ACTION_LIFE_ID) {
			notify(context, ACTION_LIFE_ID, context.getResources().getString(R.string.notify_life));
		}
	}
	/**
	 * Starts from a legacy Notification to carry the icon, ticker, default sound and auto-cancel.
	 * recoverBuilder then adds the channel, title, text and tap intent before building.
	 */
	private void notify(Context context, int id, String content) {
		String contentTitle = context.getResources().getString(R.string.app_name);
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = contentTitle;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(context, TapFrenzy.class);
		intent.putExtra(kOpenedFromNotify, true);
		// Using id as the request code keeps the daily and life tap intents as separate
		// PendingIntents even though their Intents are equal.
		PendingIntent pending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE);
		notification = Notification.Builder.recoverBuilder(context, notification).setChannelId(kChannel)
				.setContentTitle(contentTitle).setContentText(content).setContentIntent(pending).build();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel must exist before notify on API 26 and later. Creating it again with the
		// same id does not reset an importance the user has changed.
		notificationManager.createNotificationChannel(new NotificationChannel(kChannel, contentTitle,
				NotificationManager.IMPORTANCE_DEFAULT));
		notificationManager.notify(id, notification);
	}
}
