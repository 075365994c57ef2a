/*
 * Decides on each broadcast whether to post one reminder notification. It acts only when the local
 * hour is 11 or 19 and the notice switch in the PACKAGE_NAME preferences is on, and at most once
 * per day for each of those two hours. Each hour's last notice time is stored under its own key.
 * It measures whole days from a gap start derived from the last flush timestamp. On days 1 to 3 it
 * picks at random among the reminders whose stored countdowns have run out, plus the daily bonus
 * if it was not claimed today. Later, on every fifth day, it shows one of two inactivity messages,
 * and only at 19.
 */
package com.sd.CounterTerrorist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sd.CounterTerrorist.abs.AbsAlarmReceiver;
import com.sd.CounterTerrorist.abs.AbsUnityActivity;
import com.sd.CounterTerrorist.abs.NotificationHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class GameAlarmReceiver extends AbsAlarmReceiver {

    /**
     * Names the SharedPreferences file that onReceive reads and writes.
     */
    public static String PACKAGE_NAME = "com.sd.CounterTerrorist";
    public static long startTime = 0;

    //hour of notice
    private int getHourOfNotice() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY);
    }
	
	/**
	 * A missing key gives true. A value stored under another type makes getBoolean throw
	 * ClassCastException, which is caught, so the result is true then too.
	 */
	private boolean isNoticeOn(SharedPreferences sp){
		boolean noticeOn = true;
		try{
			noticeOn = sp.getBoolean(AbsUnityActivity.KEY_NOTIFI_SWITCH, true);
		}catch(Exception e){
			
		}
		return noticeOn;
	}
	
	private boolean isTodayAlreadyNoticeAt19(SharedPreferences sp){
		Calendar now = Calendar.getInstance();
		Calendar lastNotice = Calendar.getInstance();
		// A missing key gives 0, the epoch, which is never today, so the first alarm in each hour
		// slot passes this check.
		long lastNoticeTime = sp.getLong(AbsUnityActivity.KEY_LAST_NOTICE_TIME_19, 0);
		lastNotice.setTimeInMillis(lastNoticeTime);
		
		return isSameDay(now, lastNotice);
	}
	
	private boolean isTodayAlreadyNotice11(SharedPreferences sp){
		Calendar now = Calendar.getInstance();
		Calendar lastNotice = Calendar.getInstance();
		long lastNoticeTime = sp.getLong(AbsUnityActivity.KEY_LAST_NOTICE_TIME_11, 0);
		lastNotice.setTimeInMillis(lastNoticeTime);
		
		return isSameDay(now, lastNotice);
	}
	
	/**
	 * Compares calendar dates in the default time zone, so 23:59 and 00:01 of the next day count
	 * as different days.
	 */
	private static boolean isSameDay(Calendar c1, Calendar c2){
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&  
			   c1.get(Calendar.DAY_OF_YEAR) ==  c2.get(Calendar.DAY_OF_YEAR);
	}
	
	private static boolean isSameDay(long t1, long t2){
		Calendar c1 = Calendar.getInstance();
		Calendar c2= Calendar.getInstance();
		c1.setTimeInMillis(t1);
		c2.setTimeInMillis(t2);
		return isSameDay(c1, c2);
	}
		
	@Override
	public void onReceive(Context context, Intent intent) {
		int hour = getHourOfNotice();
		// The alarm may fire at any time; this lets through any minute within 11:xx or 19:xx, so
		// 19:59 passes and 20:00 does not.
		if(hour != 19 && hour != 11){//not in notice time
			return;
		}
		
		SharedPreferences sp = context.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
		if(!isNoticeOn(sp)){
			return;
		}
		
		if ((hour == 19 && isTodayAlreadyNoticeAt19(sp)) || (hour == 11 && isTodayAlreadyNotice11(sp))){
			return;
		}

        long now = System.currentTimeMillis();
        long lastFlushNoticeTimeStamp = sp.getLong(AbsUnityActivity.KEY_FLUSH_NOTICE_TIME_STAMP, 0);
        int elapsedSeconds = (int)((now - lastFlushNoticeTimeStamp)/1000);
        long startDay = getGapStartTime(lastFlushNoticeTimeStamp);
        // whole days elapsed since the gap start
        int days = (int)((now - startDay)/1000/60/60/24);
        // Zero days happens when the flush was at 19:00 or later the same day. For example, a
        // flush at 19:30 gives a start of 10:30, and 19:45 is only 9 hours later.
        if (days == 0) return;

        System.out.println("on receive!!");

        if (days <= 3) {
            List<Integer> messages = new ArrayList<Integer>();
            // Each countdown defaults to 0 seconds, so with no stored value any positive elapsed
            // time counts as due.
            if(elapsedSeconds > sp.getInt(AbsUnityActivity.KEY_SPIN_FULL_REMAIN, 0)){
                messages.add(R.string.NFSpin);
            }
            if(elapsedSeconds > sp.getInt(AbsUnityActivity.KEY_ENERGY_FULL_REMAIN, 0)){
                messages.add(R.string.NFEnergy);
            }

            if(elapsedSeconds > sp.getInt(AbsUnityActivity.KEY_FREE_TRAIN_FULL_REMAIN, 0)){
                messages.add(R.string.NFFreeTraining);
            }

            if(!isSameDay(sp.getLong(AbsUnityActivity.KEY_CLAIM_DAILY_BONUS, 0), now)){
                messages.add(R.string.NFDailyBonus);
            }

            if(messages.size() > 0){
                Random rand = new Random();
                int randIdx = rand.nextInt(messages.size());
                NotificationHelper.showNotification(context, 2, R.drawable.notify_icon, R.drawable.app_icon, R.string.app_name, messages.get(randIdx), GameActivity.class);
                SharedPreferences.Editor e = sp.edit();
                // The time is stored only when a notification was shown. If nothing was due, later
                // alarms in the same hour can try again.
                e.putLong((hour == 19 ? AbsUnityActivity.KEY_LAST_NOTICE_TIME_19 : AbsUnityActivity.KEY_LAST_NOTICE_TIME_11), System.currentTimeMillis()).commit();
            }
        } else if (days % 5 == 0) {
            if(hour == 19){
                Random rand = new Random();
                int randIdx = rand.nextInt(2);
                NotificationHelper.showNotification(context, 2, R.drawable.notify_icon, R.drawable.app_icon, R.string.app_name, randIdx == 0 ? R.string.NFInactivity1 : R.string.NFInactivity2, GameActivity.class);
            SharedPreferences.Editor e = sp.edit();
            e.putLong((hour == 19 ? AbsUnityActivity.KEY_LAST_NOTICE_TIME_19 : AbsUnityActivity.KEY_LAST_NOTICE_TIME_11), System.currentTimeMillis()).commit();
            }
        }
	}

    /**
     * A time before 19:00 moves back one full day. A time at or after 19:00 stays on the same date
     * with its hour set to 10, keeping minutes and seconds, so 20:15 becomes 10:15.
     */
    private long getGapStartTime(long timeStamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour < 19) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        } else {
            c.set(Calendar.HOUR_OF_DAY, 10);
        }
        return (c.getTimeInMillis());
    }

    /**
     * Returns 19:00:00.000 today in local time.
     */
    private long getNoticeTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 19);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return (c.getTimeInMillis());
    }

    private boolean isNewUserEveryStartup() {
        return true;
    }
}
