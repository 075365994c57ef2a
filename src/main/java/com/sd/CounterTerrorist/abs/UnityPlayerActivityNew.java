/*
 * Hosts the Unity player as the activity's whole content view and passes pause, resume, window
 * focus and destruction on to it. onCreate must run before the others, since every other callback
 * uses mUnityPlayer.
 */
package com.sd.CounterTerrorist.abs;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity engine: the player is this activity's content view and follows its lifecycle.
 */
public class UnityPlayerActivityNew extends Activity {
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	protected void onDestroy() {
		// The player is quit before the activity's own teardown runs.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
}
