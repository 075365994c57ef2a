/*
 * Stand-in for the Unity Ads SDK (the ad service is not rebuilt here): one video placement that
 * is ready after a good initialize and is spent when shown. Calls are logged under "UnityAds".
 */
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
    private static final String TAG = "UnityAds";
    private static final String PLACEMENT = "video";

    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    public enum FinishState { COMPLETED }

    private static IUnityAdsListener sListener;
    private static boolean sReady;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        Log.d(TAG, "initialize " + gameId);
        sListener = listener;
        sReady = gameId != null && !gameId.isEmpty();
        if (sReady) {
            listener.onUnityAdsReady(PLACEMENT);
        } else {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "empty game id");
        }
    }

    public static boolean isReady() {
        return sReady;
    }

    public static void show(Activity activity) {
        Log.d(TAG, "show");
        if (!sReady) {
            sListener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready");
            return;
        }
        sReady = false;
        // Both callbacks fire at once and always COMPLETED; Unity Ads reports them as the video
        // plays and ends.
        sListener.onUnityAdsStart(PLACEMENT);
        sListener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
    }
}
