// Stand-in for the Appirater rating-prompt library, which the registries here don't serve.
package com.sbstrm.appirater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Appirater {
	/**
	 * Only launches count here, against a fixed three, whereas Appirater also waits a number of
	 * days.
	 */
	private static final int LAUNCHES_UNTIL_PROMPT = 3;

	public static void appLaunched(final Context context, String appName, final String marketUrl) {
		final SharedPreferences prefs = context.getSharedPreferences("appirater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		int launches = prefs.getInt("launch_count", 0) + 1;
		prefs.edit().putInt("launch_count", launches).commit();
		if (launches < LAUNCHES_UNTIL_PROMPT) {
			return;
		}
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
				}
				// Later counts the launches again; Rate and No, thanks stop asking.
				prefs.edit().putInt("launch_count", 0).putBoolean("dontshowagain", which != DialogInterface.BUTTON_NEUTRAL).commit();
			}
		};
		new AlertDialog.Builder(context)
				.setTitle("Rate " + appName)
				.setPositiveButton("Rate", answer)
				.setNeutralButton("Remind me later", answer)
				.setNegativeButton("No, thanks", answer)
				.show();
	}
}
