/*
 * Drives JCDEMOActivity and checks, through the logs under the JCSDKProxy and JCDEMOActivity tags,
 * which SDK call each button and lifecycle step reaches and which ad callbacks follow. JUnit makes
 * a new test instance per test, so the field initialisers build and set up a fresh activity each
 * time.
 */
package demo.jc.com.mytestapplication;

import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Button;

import com.sd.CounterTerrorist.Logs;
import com.sd.CounterTerrorist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JCDEMOActivityTest {
    private final ActivityController<JCDEMOActivity> controller = Robolectric.buildActivity(JCDEMOActivity.class).setup();
    private final JCDEMOActivity activity = controller.get();

    /**
     * Checks the button's label first, then clears the log so the returned list holds only the SDK
     * calls of this click.
     */
    private List<String> clickAndLog(int id, String word) {
        Button button = activity.findViewById(id);
        assertEquals(word, button.getText().toString());
        ShadowLog.clear();
        button.performClick();
        return Logs.of("JCSDKProxy");
    }

    @Test
    public void demoScreenRunsTheSdkAndShowsReadyAds() {
        // Start asks for permissions, initialises, and forwards create, start and resume.
        assertTrue(Logs.of("JCSDKProxy").containsAll(List.of("requestPermission", "init", "onCreate", "onStart", "onResume")));
        assertTrue(Logs.of("JCDEMOActivity").contains("channel init sdk success."));

        clickAndLog(R.id.btn_request_inter, "request interstitial");
        // One request click runs through to show and close: the logged callbacks are request
        // success, show success, then closed.
        assertEquals(List.of("channel request inter success.", "channel show inter success.", "channel inter closed."),
                Logs.of("JCDEMOActivity"));
        clickAndLog(R.id.btn_request_video, "request video");
        // The video adds a rewarded true callback before it closes.
        assertEquals(List.of("channel request video success.", "channel show video success.", "channel rewarded---true",
                "channel video closed"), Logs.of("JCDEMOActivity"));

        controller.pause().stop().destroy();
        assertTrue(Logs.of("JCSDKProxy").containsAll(List.of("onPause", "onStop", "onDestroy")));
    }

    @Test
    public void eachButtonReachesItsSdkCall() {
        assertEquals("showBanner", clickAndLog(R.id.btn_show_banner, "show banner").get(0));
        assertEquals("requestInterAd", clickAndLog(R.id.btn_request_inter, "request interstitial").get(0));
        assertEquals("requestVideo", clickAndLog(R.id.btn_request_video, "request video").get(0));
        // With the requested ads already shown and closed, the show buttons only check readiness,
        // which is false, and make no further call.
        assertEquals(List.of("isInterAdReady false"), clickAndLog(R.id.btn_show_inter, "show interstitial"));
        assertEquals(List.of("isRewardVideoReady false"), clickAndLog(R.id.btn_show_video, "show video"));
    }

    @Test
    public void backKeyExitsTheGame() {
        // Back key down calls exitGame and finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Logs.of("JCSDKProxy").contains("exitGame"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingJarIsCaughtWithoutToastAndSharedStorageIsNotLoaded() throws Exception {
        // An empty target.jar on shared external storage; the assert below shows the loader never
        // searches it.
        File shared = new File(Environment.getExternalStorageDirectory(), "target.jar");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), new byte[0]);
        // System.err is swapped so the printed stack trace can be read, and it is restored in
        // finally even if the click throws.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            clickAndLog(R.id.btn_load_jar, "load jar");
        } finally {
            System.setErr(err);
        }
        // The loader's ClassNotFoundException names each archive that it searched.
        assertTrue(printed.toString().contains("ClassNotFoundException"));
        assertFalse(printed.toString().contains(shared.getPath()));
        // The failure shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
