/*
 * Stand-in for the Flurry analytics SDK (the service is not rebuilt here): each call is logged
 * under "Flurry".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "Flurry";

    public static void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "onStartSession " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "onEndSession");
    }

    /**
     * Only logs; Flurry's logEvent records the event for its analytics.
     */
    public static void logEvent(String eventName) {
        Log.d(TAG, "logEvent " + eventName);
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        Log.d(TAG, "logEvent " + eventName + " " + parameters);
    }
}
