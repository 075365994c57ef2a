/*
 * Opens a package's store details page by starting an ACTION_VIEW intent on a market: URI built
 * from the package name.
 */
package com.sd.CounterTerrorist.abs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppHelper {
	/**
	 * Opens the store page of the given package.
	 */
	public static void rate(Activity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}
}
