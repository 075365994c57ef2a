package com.sd.CounterTerrorist;

/**
 * Release settings of this build.
 */
public class Release {
	// The manifest's package; the reminder alarm is aimed at it.
	public static final String packageName = "com.sd.CounterTerrorist";
}
