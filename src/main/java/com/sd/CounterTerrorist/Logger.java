/*
 * Writes debug lines to the Android log, always under the CounterTerrorist tag.
 */
package com.sd.CounterTerrorist;

import android.util.Log;

/**
 * Debug lines of the game shell, all under one tag.
 */
public class Logger {
	public static final String TAG = "CounterTerrorist";

	public static void D(String message) {
		Log.d(TAG, message);
	}
}
