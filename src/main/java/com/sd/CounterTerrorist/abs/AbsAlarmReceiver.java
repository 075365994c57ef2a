/*
 * Schedules a repeating broadcast aimed only at this app's package that wakes the device every
 * three minutes. The receiver class itself is abstract and adds no receive logic here.
 */
package com.sd.CounterTerrorist.abs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.sd.CounterTerrorist.Release;

public abstract class AbsAlarmReceiver extends BroadcastReceiver{
	public static void Register(Context context)
	{
		Intent intent = new Intent();
		intent.setAction(NotificationHelper.ACTION_ALARM);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.setPackage(Release.packageName);
		PendingIntent pending_intent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Cancelling the matching pending intent first restarts the schedule from now, so repeated
		// calls don't stack alarms.
		alarm.cancel(pending_intent);
		long firstTime = SystemClock.elapsedRealtime();
		alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 3L * 60 * 1000, pending_intent);
	}
}
