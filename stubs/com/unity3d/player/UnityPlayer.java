/*
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here). It records what
 * the activity hands to the engine and what is sent to the game's scripts, under the tag "Unity".
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        Log.d(TAG, "player created");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void quit() {
        Log.d(TAG, "quit");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    /**
     * Only logs; Unity's version calls the named method on the named scene object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
