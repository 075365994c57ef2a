/*
 * Stand-in for the ad platform (the ad service is not rebuilt here). Its handler logs every
 * message under "Platform": 0 and 4 preload the full-screen ad, 9 shows the small one and 17 the
 * exit one when it is ready, 16 closes what shows and tells the close listener.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {
    private static final String TAG = "Platform";

    public static Resources.GetServerTimeListener serverTimeListener;
    public static Resources.InAppBillingStartConsumeListener consumeListener;
    public static Resources.FullScreenCloseListener closeListener;

    private static Handler sHandler;
    private static boolean sReady;
    private static boolean sSmallShowing;
    private static boolean sShowing;

    public static void setFull_Admob_ID(String id) {
        Log.d(TAG, "setFull_Admob_ID " + id);
    }

    public static void setFaceBookADID(String id) {
        Log.d(TAG, "setFaceBookADID " + id);
    }

    public static void onCreate(Activity activity, boolean landscape, boolean testTime) {
        Log.d(TAG, "onCreate landscape=" + landscape + " testTime=" + testTime);
        sReady = false;
        sSmallShowing = false;
        sShowing = false;
    }

    public static void onStart() {
        Log.d(TAG, "onStart");
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onStop() {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
        Log.d(TAG, "setGetServerTimeListener");
        serverTimeListener = listener;
    }

    public static void setInAppBillingStartConsumeListener(Resources.InAppBillingStartConsumeListener listener) {
        Log.d(TAG, "setInAppBillingStartConsumeListener");
        consumeListener = listener;
    }

    public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
        Log.d(TAG, "setFullScreenCloseListener");
        closeListener = listener;
    }

    public static Handler getHandler(Activity activity) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Log.d(TAG, "message " + msg.what + " " + msg.arg1 + " " + msg.arg2 + " " + msg.obj);
                    if (msg.what == 0 || msg.what == 4) {
                        sReady = true;
                    } else if (msg.what == 9) {
                        sSmallShowing = sReady;
                    } else if (msg.what == 17) {
                        sShowing = sReady;
                    } else if (msg.what == 16 && (sSmallShowing || sShowing)) {
                        sSmallShowing = false;
                        sShowing = false;
                        closeListener.onFullSCreenClosed();
                    }
                }
            };
        }
        return sHandler;
    }

    public static boolean isFullScreenSmallIsReady() {
        return sReady;
    }

    public static boolean isFullScreenSmallShowing() {
        return sSmallShowing;
    }

    public static boolean isFullScreenShowing() {
        return sShowing;
    }

    public static void getServerTime() {
        Log.d(TAG, "getServerTime");
        serverTimeListener.onServerTimeRecived(System.currentTimeMillis() / 1000L);
    }

    public static void getTestServerTime() {
        Log.d(TAG, "getTestServerTime");
        serverTimeListener.onServerTimeRecived(System.currentTimeMillis() / 1000L);
    }
}
