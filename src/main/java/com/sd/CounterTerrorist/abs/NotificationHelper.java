/*
 * Shows and clears the app's notifications and passes reminder-alarm registration on.
 * showNotification builds an auto-cancelling notification whose tap opens the given activity
 * class. It decodes the large icon from resources and reads the title and text from string ids.
 * Posting again under the same id replaces the earlier notification. clearNotification cancels
 * every notification of the app, not only those posted here. setEnsureNotifies only hands the
 * context to AbsAlarmReceiver.Register.
 */
package com.sd.CounterTerrorist.abs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

/**
 * Posts and clears the reminder notifications and keeps their alarm standing.
 */
public class NotificationHelper {
	/**
	 * The reminder alarm's broadcast action; GameAlarmReceiver's filter in the manifest uses it.
	 */
	public static final String ACTION_ALARM = "com.sd.CounterTerrorist.ACTION_ALARM";

	public static void showNotification(Context context, int id, int smallIcon, int largeIcon, int title, int text, Class<?> activity) {
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification that opens the same
		// activity class shares one PendingIntent.
		PendingIntent content = PendingIntent.getActivity(context, 0, new Intent(context, activity), PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(smallIcon)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
				.setContentTitle(context.getString(title))
				.setContentText(context.getString(text))
				.setAutoCancel(true)
				.setContentIntent(content)
				.build();
		getManager(context).notify(id, notification);
	}

	public static void clearNotification(Context context) {
		getManager(context).cancelAll();
	}

	public static void setEnsureNotifies(Context context) {
		AbsAlarmReceiver.Register(context);
	}

	private static NotificationManager getManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
