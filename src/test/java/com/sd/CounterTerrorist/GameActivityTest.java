/*
 * Drives GameActivity under Robolectric and checks what its calls reach by reading the messages
 * logged per tag through Logs. Lines under "Unity" are messages to the game's UnityHandler object,
 * and "Platform", "Store" and "Flurry" hold the ad, billing and analytics calls. Each test builds
 * a fresh activity with start(), which also runs queued main-thread work, so startup messages are
 * already in the log. Tests that count only later messages clear ShadowLog first. Static state
 * such as Store's paid flag is shared across tests, so a test that changes it puts it back.
 */
package com.sd.CounterTerrorist;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Store;
import com.sd.CounterTerrorist.abs.AbsUnityActivity;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.yx.uabridge.UnityHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import static com.sd.CounterTerrorist.Logs.U;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Kept so a test can drive pause, stop and destroy on the same activity after start().
     */
    private ActivityController<GameActivity> controller;

    /**
     * setup() runs create through resume; Logs.idle then runs what those steps posted, so the
     * returned activity has finished its startup work.
     */
    private GameActivity start() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        Logs.idle();
        return controller.get();
    }

    /**
     * Inclusive on both ends; the failure text shows the value and the range.
     */
    private static void assertBetween(long low, long value, long high) {
        assertTrue(value + " not in " + low + ".." + high, low <= value && value <= high);
    }

    @Test
    public void startSetsUpUnityAlarmStoreAdsAndFlurry() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted before start, so the later count of zero shows that starting
        // clears notifications already shown.
        notifications.notify(2, new Notification.Builder(app).setSmallIcon(R.drawable.notify_icon).build());

        GameActivity activity = start();

        // The Unity player is the first child of the content frame, so it fills the screen.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A repeating alarm is left behind with an interval of 3 × 60 × 1000 = 180000 ms, three
        // minutes.
        assertEquals(3 * 60 * 1000L, shadowOf(alarms).peekNextScheduledAlarm().interval);
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(Logs.of("Store").contains("onCreate"));
        List<String> platform = Logs.of("Platform");
        // The ad ids and the landscape and test-time flags handed to Platform at start are logged
        // verbatim.
        assertTrue(platform.contains("setFull_Admob_ID YOUR_ADMOB_AD_UNIT_ID"));
        assertTrue(platform.contains("setFaceBookADID YOUR_FACEBOOK_PLACEMENT_ID"));
        assertTrue(platform.contains("onCreate landscape=false testTime=false"));
        // Start installs all three Platform listeners; later tests call serverTimeListener
        // directly.
        assertNotNull(Platform.serverTimeListener);
        assertNotNull(Platform.consumeListener);
        assertNotNull(Platform.closeListener);
        // Two message codes sent during start, compared as the exact logged strings.
        assertTrue(platform.containsAll(List.of("message 0 0 0 null", "message 4 0 0 null")));
        assertTrue(Logs.of("Flurry").contains("onStartSession YOUR_FLURRY_API_KEY"));
        List<String> unity = Logs.unity();
        // Exactly these three Handle messages, in lifecycle order and without repeats; other Unity
        // messages are filtered out first.
        assertEquals(List.of(U + "Handle onCreate", U + "Handle onStart", U + "Handle onResume"),
                unity.stream().filter(m -> m.startsWith(U + "Handle")).toList());
        // Unity Ads reports ready during start, and that reaches Unity as a message.
        assertTrue(unity.contains(U + "UnityAdsReady video"));
        // Keep-screen-on is set while the game runs.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        int bars = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Only the three immersive bits are compared, so other visibility flags may be set too.
        assertEquals(bars, activity.getWindow().getDecorView().getSystemUiVisibility() & bars);
    }

    @Test
    public void lifecycleReachesUnityPlatformAndFlurry() {
        GameActivity activity = start();
        // Two pauses and a resume after start, then stop and destroy; each step must reach the
        // Unity handler, the player, Platform, Store and Flurry.
        controller.pause().resume().pause().stop().destroy();

        // The unprefixed "pause", "resume" and "quit" are the player's own lines, next to the
        // handler messages.
        assertTrue(Logs.unity().containsAll(List.of(U + "Handle onPause", U + "Handle onResume", U + "Handle onStop",
                U + "Handle onDestroy", "pause", "resume", "quit")));
        assertTrue(Logs.of("Platform").containsAll(List.of("onPause", "onResume", "onStop", "onDestroy")));
        assertTrue(Logs.of("Store").contains("onDestroy"));
        assertTrue(Logs.of("Flurry").contains("onEndSession"));
        // After destroy the keep-screen-on flag is cleared again.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void analyticsEventsReachFlurry() {
        GameActivity activity = start();
        activity.logEvent("level_won");
        activity.logEvent("shop", Collections.singletonMap("item", "rifle"));

        // An event without parameters is logged by name, and one with a map adds the map's text,
        // {item=rifle}.
        assertTrue(Logs.of("Flurry").containsAll(List.of("logEvent level_won", "logEvent shop {item=rifle}")));
    }

    @Test
    public void fullScreenAdsShowAndCloseToUnity() {
        GameActivity activity = start();
        // The small full-screen ad is ready right after start.
        assertTrue(activity.isFullScreenSmallIsReady());

        activity.showAds();
        // Reading a log runs the queued main-thread work, and the showing state is checked only
        // after that.
        Logs.of("Platform");
        assertTrue(activity.isFullScreenSmallIsShowing());
        activity.hideAds();
        Logs.of("Platform");
        assertFalse(activity.isFullScreenSmallIsShowing());

        activity.showExitAds();
        Logs.of("Platform");
        assertTrue(activity.isFullScreenShowing());
        activity.hideExitAds();

        // hideAds and hideExitAds each send one onFullScreenClosed, so two in all.
        assertEquals(2, Collections.frequency(Logs.unity(), U + "Handle onFullScreenClosed"));
        assertFalse(activity.isFullScreenShowing());
    }

    @Test
    public void adFreeIsPersistedAndStopsAds() {
        GameActivity activity = start();
        assertFalse(activity.getAdFree());
        // Turning ad-free on takes effect at once: the small full-screen ad stops reporting ready.
        activity.setAdFree(true);
        assertFalse(activity.isFullScreenSmallIsReady());
        // Full teardown and a cleared log, so the second start's messages are counted on their
        // own.
        controller.pause().stop().destroy();
        ShadowLog.clear();

        activity = start();
        // The flag survives into a new activity instance, so it is stored, not only held in
        // memory.
        assertTrue(activity.getAdFree());
        assertFalse(activity.isFullScreenSmallIsReady());
        activity.showAds();
        activity.showExitAds();
        activity.showFeatureview();
        activity.showFeatureviewRect(AbsUnityActivity.PORT_TOP);

        // No message lines at all: neither the startup codes 0 and 4 nor any from the show calls.
        assertEquals(List.of(), Logs.of("Platform").stream().filter(m -> m.startsWith("message")).toList());
    }

    @Test
    public void featureViewPlacements() {
        GameActivity activity = start();
        // Drops the startup messages so the list below holds only the feature-view calls.
        ShadowLog.clear();
        activity.showFeatureview();
        // The seven placement constants, plus 7, which is none of them.
        int[] types = {AbsUnityActivity.PORT_BOTTOM, AbsUnityActivity.PORT_TOP, AbsUnityActivity.LAND_BOTTOM,
                AbsUnityActivity.LAND_TOP, AbsUnityActivity.LAND_BOTTOM_LEFT, AbsUnityActivity.LAND_TOP_RIGHT,
                AbsUnityActivity.LAND_TOP_LEFT, 7};
        for (int type : types) {
            activity.showFeatureviewRect(type);
        }
        activity.hideFeatureview();

        // Portrait placements use a 480×800 frame, so the bottom strip is (0,720)-(480,800), 80
        // high. Landscape uses 800×480, so a centred 500-wide strip starts at (800−500)/2 = 150.
        // Type 7 sends nothing, giving seven rectangles for eight calls between the
        // showFeatureview and hideFeatureview messages.
        assertEquals(List.of("message 5 0 0 null",
                "message 5 14 12 Rect(0, 720 - 480, 800)", "message 5 14 12 Rect(0, 0 - 480, 80)",
                "message 5 14 12 Rect(150, 400 - 650, 480)", "message 5 14 12 Rect(150, 0 - 650, 80)",
                "message 5 14 12 Rect(0, 400 - 500, 480)", "message 5 14 12 Rect(350, 0 - 800, 80)",
                "message 5 14 12 Rect(0, 0 - 500, 80)", "message 6 0 0 null"), Logs.of("Platform"));
    }

    @Test
    public void moreGamesAndRate() {
        GameActivity activity = start();
        activity.moreGames();
        // rate starts a store intent whose URI carries the given package.
        activity.rate("com.example.shooter");

        // moreGames sends message 2 to Platform.
        assertTrue(Logs.of("Platform").contains("message 2 0 0 null"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.shooter", store.getDataString());
    }

    @Test
    public void preferencesWithDefaults() {
        GameActivity activity = start();
        // Unset keys read as false, Integer.MAX_VALUE and 0L.
        assertFalse(activity.getPrefBoolean("sound"));
        assertEquals(Integer.MAX_VALUE, activity.getPrefInt("level"));
        assertEquals(0L, activity.getPrefLong("coins"));

        activity.setPrefBoolean("sound", true);
        activity.setPrefInt("level", 7);
        // 12345678901 is above Integer.MAX_VALUE (2147483647), so reading it back unchanged shows
        // the value is stored as a long.
        activity.setPrefLong("coins", 12345678901L);

        assertTrue(activity.getPrefBoolean("sound"));
        assertEquals(7, activity.getPrefInt("level"));
        assertEquals(12345678901L, activity.getPrefLong("coins"));
    }

    @Test
    public void reminderDataFromTheGame() {
        GameActivity activity = start();
        // Both stamps are taken from the clock between these two readings.
        long before = System.currentTimeMillis();
        activity.claimDailyBonus();
        activity.setFlushNoticeTimeStamp();
        long after = System.currentTimeMillis();
        activity.setNotifiSwitch(false);
        activity.setEnergyFullRemain(3725);
        activity.setSpinFullRemain(600);
        activity.setFreeTrainFullRemain(1800);
        activity.setLastNoticeTime(42L);

        assertBetween(before, activity.getClaimDailyBonusTime(), after);
        assertBetween(before, activity.getFlushNoticeTimeStamp(), after);
        // The switch and the spin value are read back through their preference keys, the ones the
        // alarm receiver reads.
        assertFalse(activity.getPrefBoolean(AbsUnityActivity.KEY_NOTIFI_SWITCH));
        assertEquals(3725, activity.getEnergyFullRemain());
        assertEquals(600, activity.getPrefInt(AbsUnityActivity.KEY_SPIN_FULL_REMAIN));
        assertEquals(1800, activity.getFreeTrainFullRemain());
        assertEquals(42L, activity.getLastNoticeTime());

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Removes the alarm left by start, so the count of one afterwards is the alarm
        // setEnsureNotifies made.
        shadowOf(alarms).getNextScheduledAlarm();
        activity.setEnsureNotifies();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(2, new Notification.Builder(activity).setSmallIcon(R.drawable.notify_icon).build());
        // clearNotification removes a notification the test posted itself.
        activity.clearNotification();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void paidPurchasesReachUnityUnpaidBuysNothing() {
        GameActivity activity = start();
        activity.purchase(1);
        // While Store is unpaid, a purchase sends no PurchaseSuccess to Unity.
        assertFalse(Logs.unity().contains(U + "PurchaseSuccess 1"));
        ShadowLog.clear();

        // The paid flag is static; it is reset in finally so later tests start unpaid even when an
        // assert fails.
        Store.setPaid(true);
        try {
            activity.purchase(3);
            activity.purchase(6);
            List<String> unity = Logs.unity();
            assertTrue(unity.containsAll(List.of(U + "PurchaseSuccess 3", U + "PurchaseSuccess 6")));
        } finally {
            Store.setPaid(false);
        }
        // The two paid purchases log exactly one Platform line, message 6.
        assertEquals(List.of("message 6 0 0 null"), Logs.of("Platform"));
        // Both paid items are consumed, under the SKU names logged.
        assertTrue(Logs.of("Store").containsAll(List.of("consumeAsync gold_1999", "consumeAsync cash_199")));

        activity.startActivityForResult(new Intent("com.example.BUY"), 42);
        shadowOf(activity).receiveResult(new Intent("com.example.BUY"), GameActivity.RESULT_OK, null);
        // A result for request code 42 is forwarded to Store with that code.
        assertTrue(Logs.of("Store").contains("onActivityResult 42"));
    }

    @Test
    public void serverTimeReachesUnityOnlyWhenPositive() {
        GameActivity activity = start();
        // Seconds, the unit in which the times reach Unity.
        long before = System.currentTimeMillis() / 1000L;
        activity.getTime();
        activity.getServerTime();
        activity.getTestServerTime();
        long after = System.currentTimeMillis() / 1000L;

        // Each of the three calls sends one GetServerTime, and each value must fall within the
        // device clock's window.
        List<String> times = Logs.unity().stream().filter(m -> m.startsWith(U + "GetServerTime")).toList();
        assertEquals(3, times.size());
        for (String time : times) {
            assertBetween(before, Long.parseLong(time.substring((U + "GetServerTime ").length())), after);
        }
        // The two server-time calls also ask Platform.
        assertTrue(Logs.of("Platform").containsAll(List.of("getServerTime", "getTestServerTime")));

        ShadowLog.clear();
        // A server time of 0 sends nothing to Unity; only positive times are forwarded.
        Platform.serverTimeListener.onServerTimeRecived(0);
        assertTrue(Logs.unity().isEmpty());
    }

    @Test
    public void toastShowsMessageAndNothingForNull() {
        GameActivity activity = start();
        activity.showToast("Mission complete");
        // The toast is shown from posted work, so the queue is run before it is read.
        Logs.idle();
        assertEquals("Mission complete", ShadowToast.getTextOfLatestToast());

        activity.showToast(null);
        Logs.idle();
        // A null message shows no toast, so the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void deviceInfo() {
        GameActivity activity = start();
        assertTrue(activity.isNetworkOk());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // With both mobile and Wi-Fi network info removed, the network counts as not available.
        assertFalse(activity.isNetworkOk());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().toString(), activity.getStorageRoot());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // When external storage is not mounted, the storage root falls back to the download cache
        // directory.
        assertEquals(Environment.getDownloadCacheDirectory().toString(), activity.getStorageRoot());

        // The SDK level the tests run under.
        assertEquals(35, activity.getAndroidVersion());
    }

    @Test
    public void sharingOpensChoosers() {
        GameActivity activity = start();
        activity.sharePhoto("/sdcard/shot.png", "Look at this headshot");
        activity.shareText("Join my squad");

        // The latest started activity comes first.
        Intent text = shadowOf(activity).getNextStartedActivity();
        // The text share is a chooser wrapping the send intent under EXTRA_INTENT.
        assertEquals("Join my squad", ((Intent) text.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, photo.getAction());
        Intent send = photo.getParcelableExtra(Intent.EXTRA_INTENT);
        // The photo path is turned into a file: URI.
        assertEquals("file:///sdcard/shot.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("Look at this headshot", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unityAdsPlayThenErrorWhenNotReady() {
        GameActivity activity = start();
        assertTrue(activity.isUnityAdsReady());
        activity.showUnityAds();
        // One play sends start and finish, and afterwards the ad is no longer ready.
        assertTrue(Logs.unity().containsAll(List.of(U + "UnityAdsStart video", U + "UnityAdsFinish video")));
        assertFalse(activity.isUnityAdsReady());

        activity.showUnityAds();
        // Showing when not ready sends an error with null text and shows the toast.
        assertTrue(Logs.unity().contains(U + "UnityAdsError null"));
        assertEquals("No video clips available! Please try it later.", ShadowToast.getTextOfLatestToast());

        // A direct SDK error forwards its message text and shows a second toast.
        activity.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "timeout");
        assertTrue(Logs.unity().contains(U + "UnityAdsError timeout"));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void tuningAnswers() {
        GameActivity activity = start();
        // getLerp gives 1.0, 0.5, 0.6 and 0.7 for 0 to 3, and 0.8 for -1.
        assertEquals(1.0f, activity.getLerp(0), 0f);
        assertEquals(0.5f, activity.getLerp(1), 0f);
        assertEquals(0.6f, activity.getLerp(2), 0f);
        assertEquals(0.7f, activity.getLerp(3), 0f);
        assertEquals(0.8f, activity.getLerp(-1), 0f);
        // A base of 10 becomes 15 on an 800×480 screen and stays 10 on 1920×1080.
        assertEquals(15f, activity.getAdapterScreen(10f, 800, 480), 0f);
        assertEquals(10f, activity.getAdapterScreen(10f, 1920, 1080), 0f);
        // The expected sensitivity for a 1080×1920 screen at 442.897 is 0.325, within 1e-5.
        assertEquals(0.325f, activity.defaultSensitive(1080, 1920, 442.897f), 1e-5f);
        assertTrue(activity.isOpenTutorial() && activity.isOpenPlayingTutor() && activity.isPurchaseOn());
        assertFalse(activity.isNewUserEveryStartup());
    }

    @Test
    public void questMessagesReachUnity() {
        // UnityHandler is a singleton that works without an activity being started.
        UnityHandler handler = UnityHandler.getInstance();
        // The bytes are decoded as UTF-8, so non-ASCII quest text reaches Unity intact.
        handler.onClaimQuest("击败 10 名敌人".getBytes(StandardCharsets.UTF_8));
        // Null and empty arrays send nothing, which leaves only two messages.
        handler.onClaimQuest(null);
        handler.onClaimQuest(new byte[0]);
        handler.onNewQuest("quest_7");

        assertEquals(List.of(U + "Claim 击败 10 名敌人", U + "NewQuest quest_7"), Logs.unity());
    }
}
