// Stand-in for Cocos2d-x plugin-x's AdsWrapper: it logs the result that the engine hands to the game.
package org.cocos2dx.plugin;

import android.util.Log;

public class AdsWrapper {
	public static void onAdsResult(InterfaceAds adapter, int code, String msg) {
		Log.d("AdsWrapper", adapter.getClass().getName() + " " + code + " " + msg);
	}
}
