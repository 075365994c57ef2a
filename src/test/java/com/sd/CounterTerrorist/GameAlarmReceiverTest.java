/*
 * Fires the reminder alarm under Robolectric and checks which reminders it posts. Each case sets
 * the local hour, the time since the last flush, which items are ready, the daily-bonus claim and
 * the switch. Every case starts with nothing ready and the bonus claimed now, sets only the
 * preferences it needs, moves the clock with at() and reads the texts that fire() returns. A
 * firing that posts keeps the next one in the same slot silent, while the 11 and 19 o'clock slots
 * count separately.
 */
package com.sd.CounterTerrorist;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.sd.CounterTerrorist.abs.AbsUnityActivity;
import com.sd.CounterTerrorist.abs.NotificationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The receiver is reached through the alarm that the app registers; now is put in the hour a
 * case needs by the default time zone, which the receiver reads through Calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAlarmReceiverTest {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    /**
     * Saved so restoreZone can put back the JVM-wide default that at() replaces.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same preferences file the app uses, named by AbsUnityActivity.PACKAGE_NAME.
        prefs = app.getSharedPreferences(AbsUnityActivity.PACKAGE_NAME, Context.MODE_PRIVATE);
        // Nothing is ready unless a case makes it so.
        prefs.edit().putInt(AbsUnityActivity.KEY_SPIN_FULL_REMAIN, Integer.MAX_VALUE)
                .putInt(AbsUnityActivity.KEY_ENERGY_FULL_REMAIN, Integer.MAX_VALUE)
                .putInt(AbsUnityActivity.KEY_FREE_TRAIN_FULL_REMAIN, Integer.MAX_VALUE)
                .putLong(AbsUnityActivity.KEY_CLAIM_DAILY_BONUS, System.currentTimeMillis()).commit();
        // Registers the alarm that fire() takes from the AlarmManager.
        NotificationHelper.setEnsureNotifies(app);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts now at half past the given hour, local time. */
    private static void at(int hour) {
        long now = System.currentTimeMillis();
        // Example: UTC now at 22:00 and hour 19 give 19.5 h − 22 h = −2.5 h. Java's % keeps the
        // sign, so adding DAY and taking % again gives 21.5 h, and 22:00 + 21.5 h is 19:30 local.
        // The double remainder keeps the offset within 0..DAY.
        long offset = ((hour * HOUR + HOUR / 2 - now % DAY) % DAY + DAY) % DAY;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    private void flushedAgo(long millis) {
        prefs.edit().putLong(AbsUnityActivity.KEY_FLUSH_NOTICE_TIME_STAMP, System.currentTimeMillis() - millis).commit();
    }

    /** Fires the registered reminder alarm and returns the texts of the reminders it posted. */
    private List<String> fire() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Earlier notifications are cancelled so the list holds only this firing's.
        manager.cancelAll();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // peek leaves the alarm scheduled, so later fire() calls in the same case reuse it.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The receiver's work is posted to the main thread, so it runs before the notifications
        // are read.
        Logs.idle();
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Every reminder carries the app name as its title.
            assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            texts.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        return texts;
    }

    private String text(int id) {
        return app.getString(id);
    }

    @Test
    public void readyItemIsRemindedOncePerSlot() {
        // The game is started first, and the case's values are written after it.
        Robolectric.buildActivity(GameActivity.class).setup();
        at(19);
        flushedAgo(2 * HOUR);
        // A remain of 60 counts as ready when the last flush was two hours back.
        prefs.edit().putInt(AbsUnityActivity.KEY_ENERGY_FULL_REMAIN, 60).commit();

        assertEquals(List.of(text(R.string.NFEnergy)), fire());
        // A second firing in the same slot posts nothing.
        assertEquals(List.of(), fire());
    }

    @Test
    public void elevenAndNineteenAreSeparateSlots() {
        flushedAgo(2 * HOUR);
        prefs.edit().putInt(AbsUnityActivity.KEY_SPIN_FULL_REMAIN, 0).commit();
        at(11);
        assertEquals(List.of(text(R.string.NFSpin)), fire());
        assertEquals(List.of(), fire());
        at(19);
        assertEquals(List.of(text(R.string.NFSpin)), fire());
    }

    @Test
    public void nothingWhenSwitchedOffOrAtOtherHours() {
        flushedAgo(2 * HOUR);
        prefs.edit().putInt(AbsUnityActivity.KEY_FREE_TRAIN_FULL_REMAIN, 0).commit();
        // 15:30 is in neither slot, so even a ready item is not reminded.
        at(15);
        assertEquals(List.of(), fire());
        at(19);
        prefs.edit().putBoolean(AbsUnityActivity.KEY_NOTIFI_SWITCH, false).commit();
        assertEquals(List.of(), fire());
        prefs.edit().putBoolean(AbsUnityActivity.KEY_NOTIFI_SWITCH, true).commit();
        assertEquals(List.of(text(R.string.NFFreeTraining)), fire());
    }

    @Test
    public void firstThreeDaysRemindOnlyReadyItems() {
        at(19);
        prefs.edit().putInt(AbsUnityActivity.KEY_SPIN_FULL_REMAIN, 0).commit();
        flushedAgo(10 * 60 * 1000L);
        // With the last flush ten minutes back, a ready spin still gives nothing.
        assertEquals("day 0", List.of(), fire());

        flushedAgo(2 * DAY + 2 * HOUR);
        prefs.edit().putInt(AbsUnityActivity.KEY_SPIN_FULL_REMAIN, Integer.MAX_VALUE).commit();
        // Empty firings do not use up the 19 o'clock slot, as the next firing here still posts.
        assertEquals("nothing ready, bonus claimed today", List.of(), fire());

        prefs.edit().putLong(AbsUnityActivity.KEY_CLAIM_DAILY_BONUS, System.currentTimeMillis() - DAY).commit();
        // A bonus last claimed a day back brings the daily-bonus reminder.
        assertEquals(List.of(text(R.string.NFDailyBonus)), fire());
    }

    @Test
    public void everyFifthDayRemindsInactivityAtNineteenOnly() {
        prefs.edit().putInt(AbsUnityActivity.KEY_SPIN_FULL_REMAIN, 0).commit();
        at(19);
        flushedAgo(3 * DAY + 2 * HOUR);
        // Three days and two hours after the flush, the ready spin gives nothing.
        assertEquals("day 4", List.of(), fire());

        // Four days and two hours back: nothing at 11, and at 19 exactly one of the two inactivity
        // texts replaces the ready spin.
        flushedAgo(4 * DAY + 2 * HOUR);
        at(11);
        assertEquals(List.of(), fire());
        at(19);
        List<String> texts = fire();
        assertEquals(1, texts.size());
        assertTrue(texts.get(0), List.of(text(R.string.NFInactivity1), text(R.string.NFInactivity2)).contains(texts.get(0)));
    }
}
