/*
 * Reads the running system's SDK level; IsHigherThan23 is true from level 24 up.
 */
package com.yx.hardware;

import android.os.Build;

public class AndroidVersion {
	/**
	 * The SDK level of the running system.
	 */
	public static int getVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean IsHigherThan23() {
		return getVersion() > 23;
	}
}
