/*
 * Builds ExampleGame, a subclass of AbsUnity_UnityAds_Activity, and checks that the base class
 * initialises Unity Ads with the game id the subclass returns. Its video and error callbacks must
 * send messages to the UnityHandler object, with a toast on errors. In test mode the time must
 * come from the device clock. Each test passes its own game id in the launch intent.
 */
package com.yx.general;

import android.content.Intent;

import com.sd.CounterTerrorist.Logs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.sd.CounterTerrorist.Logs.U;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AbsUnity_UnityAds_ActivityTest {
    /** The example of a game built on the base activity: its Unity Ads id comes with the intent. */
    public static class ExampleGame extends AbsUnity_UnityAds_Activity {
        @Override public String getUnityAdsGameId() { return getIntent().getStringExtra("unityAdsGameId"); }
        @Override public boolean isLandscape() { return true; }
        @Override public boolean isPlatform() { return true; }
        @Override public boolean isFlurry() { return false; }
        @Override public boolean isTapjoy() { return false; }
        @Override public boolean isTestTime() { return true; }
        @Override public String getPurchaseId() { return "example_key"; }
        /**
         * An array of 14 null ids.
         */
        @Override public String[] getSkuId() { return new String[14]; }
        @Override public String getFlurryId() { return ""; }
        @Override public String getGAId() { return ""; }
        @Override public String getTapjoyAppId() { return ""; }
        @Override public String getTapjoySecretKey() { return ""; }
        @Override public String getAdmobId() { return "example_admob"; }
        @Override public String getFacebookId() { return "example_facebook"; }
    }

    private ExampleGame start(String gameId) {
        Intent intent = new Intent().putExtra("unityAdsGameId", gameId);
        // The intent goes to buildActivity, so getIntent() in getUnityAdsGameId returns it.
        return Robolectric.buildActivity(ExampleGame.class, intent).setup().get();
    }

    @Test
    public void subclassGetsUnityAds() {
        ExampleGame game = start("1234567");
        // The id from the intent reaches the SDK's initialize call as logged.
        assertTrue(Logs.of("UnityAds").contains("initialize 1234567"));
        assertTrue(game.isUnityAdsReady());

        game.showUnityAds();
        assertTrue(Logs.unity().containsAll(List.of(U + "UnityAdsReady video", U + "UnityAdsStart video", U + "UnityAdsFinish video")));

        // After one play the ad is no longer ready, so this call reports an error with null text
        // and shows the toast.
        game.showUnityAds();
        assertTrue(Logs.unity().contains(U + "UnityAdsError null"));
        assertEquals("No video clips available! Please try it later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdkErrorReachesUnityWithToast() {
        // An empty id makes initialisation fail; the SDK's error text reaches Unity and one toast
        // is shown.
        ExampleGame game = start("");
        assertFalse(game.isUnityAdsReady());
        assertTrue(Logs.unity().contains(U + "UnityAdsError empty game id"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void testModeTimeIsTheDeviceClockInSeconds() {
        ExampleGame game = start("1234567");
        long before = System.currentTimeMillis() / 1000L;
        game.getTime();
        long after = System.currentTimeMillis() / 1000L;

        List<String> unity = Logs.unity();
        // The last Unity message is the time; the prefix is stripped to leave the seconds.
        long time = Long.parseLong(unity.get(unity.size() - 1).substring((U + "GetServerTime ").length()));
        assertTrue(before <= time && time <= after);
        // With isTestTime true, Platform is never asked for the server time.
        assertFalse(Logs.of("Platform").contains("getServerTime"));
    }
}
