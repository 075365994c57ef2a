/*
 * Reads what the code under test logged, per tag, from Robolectric's ShadowLog. Main-thread work
 * still queued is run first, so messages that are posted rather than logged at once are included.
 * unity() reads the "Unity" tag, whose lines start with U.
 */
package com.sd.CounterTerrorist;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What reached a stand-in: the messages it logged under its tag. */
public class Logs {
    /** How a message sent to the game's UnityHandler object is logged, before method and text. */
    public static final String U = "UnitySendMessage UnityHandler ";

    /** Runs what is queued on the main thread, where the app and the stand-ins post their work. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> of(String tag) {
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static List<String> unity() {
        return of("Unity");
    }
}
