/*
 * Stand-in for the ad channel SDK (the ad service is not rebuilt here): a requested ad is ready
 * until it is shown; every call is logged under "JCSDKProxy".
 */
package com.jc.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.jc.plugin.listeners.ProxyChannelSDKListener;

public class JCSDKProxy {
    private static final String TAG = "JCSDKProxy";

    private static Activity sActivity;
    private static ProxyChannelSDKListener sListener;
    private static boolean sInterReady;
    private static boolean sVideoReady;

    public static void init(Activity activity, ProxyChannelSDKListener listener) {
        Log.d(TAG, "init");
        sActivity = activity;
        sListener = listener;
        sInterReady = false;
        sVideoReady = false;
        listener.onChannelSDKInitSuccess();
    }

    public static void requestInterAd() {
        Log.d(TAG, "requestInterAd");
        sInterReady = true;
        sListener.onChannelRequestInterSuccess();
    }

    public static void requestVideo() {
        Log.d(TAG, "requestVideo");
        sVideoReady = true;
        sListener.onChannelRequestVideoSuccess();
    }

    public static boolean isInterAdReady() {
        Log.d(TAG, "isInterAdReady " + sInterReady);
        return sInterReady;
    }

    public static boolean isRewardVideoReady() {
        Log.d(TAG, "isRewardVideoReady " + sVideoReady);
        return sVideoReady;
    }

    public static void showInterAd() {
        Log.d(TAG, "showInterAd");
        if (!sInterReady) {
            sListener.onChannelShowInterFailure("1", "interstitial not ready");
            return;
        }
        sInterReady = false;
        sListener.onChannelShowInterSuccess();
        sListener.onChannelInterClosed();
    }

    public static void showRewardVideo() {
        Log.d(TAG, "showRewardVideo");
        if (!sVideoReady) {
            sListener.onChannelShowVideoFailure("1", "video not ready");
            return;
        }
        sVideoReady = false;
        sListener.onChannelShowVideoSuccess();
        sListener.onChannelRewarded(true);
        sListener.onChannelVideoClosed();
    }

    public static void showBanner() {
        Log.d(TAG, "showBanner");
        sListener.onChannelShowBannerSuccess();
    }

    public static void exitGame() {
        Log.d(TAG, "exitGame");
        sActivity.finish();
    }

    public static void requestPermission(Activity activity) { Log.d(TAG, "requestPermission"); }

    public static void onCreate(Bundle savedInstanceState) { Log.d(TAG, "onCreate"); }

    public static void onStart() { Log.d(TAG, "onStart"); }

    public static void onResume() { Log.d(TAG, "onResume"); }

    public static void onPause() { Log.d(TAG, "onPause"); }

    public static void onStop() { Log.d(TAG, "onStop"); }

    public static void onRestart() { Log.d(TAG, "onRestart"); }

    public static void onDestroy() { Log.d(TAG, "onDestroy"); }

    public static void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent"); }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) { Log.d(TAG, "onActivityResult " + requestCode); }

    public static void onSaveInstanceState(Bundle outState) { Log.d(TAG, "onSaveInstanceState"); }

    public static void onWindowFocusChanged(boolean hasFocus) { Log.d(TAG, "onWindowFocusChanged " + hasFocus); }

    public static void onConfigurationChanged(Configuration newConfig) { Log.d(TAG, "onConfigurationChanged"); }

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) { Log.d(TAG, "onRequestPermissionResult " + requestCode); }
}
