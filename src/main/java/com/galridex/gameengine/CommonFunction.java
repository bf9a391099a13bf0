/*
 * Static glue between the activity's lifecycle and the game helpers. init builds the web view, the
 * billing connection holder and the Play Games wrapper. The later lifecycle calls forward to those
 * helpers, so init must run first, because each method reads the fields it sets. The saved
 * instance state carries the URL of a visible page across recreation.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obteria.MyPlayServices;

public class CommonFunction {
	private static final String WEB_VIEW_URL = "webViewUrl";
	public static InGamePurchase IGPurchase = null;
	public static MyPlayServices PlayServices = null;

	public static void init(Activity activity) {
		MyWebView.getInstance().init(activity);
		IGPurchase = new InGamePurchase();
		PlayServices = new MyPlayServices();
		PlayServices.init(activity);
	}

	// A page that was open when the state was saved opens again.
	public static void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.getString(WEB_VIEW_URL) != null) {
			MyWebView.getInstance().openURL(savedInstanceState.getString(WEB_VIEW_URL));
		}
	}

	public static void onSaveInstanceState(Bundle outState) {
		// A hidden page is not saved, so only a page the player can still see opens again after
		// recreation.
		if (MyWebView.getInstance().myWebView.getVisibility() == View.VISIBLE) {
			outState.putString(WEB_VIEW_URL, MyWebView.getInstance().myWebView.getUrl());
		}
	}

	public static void onStart() {
		PlayServices.onStart();
	}

	public static void onStop() {
		PlayServices.onStop();
	}

	public static void onActivityResult(int requestCode, int responseCode, Intent intent) {
		PlayServices.onActivityResult(requestCode, responseCode, intent);
	}
}
