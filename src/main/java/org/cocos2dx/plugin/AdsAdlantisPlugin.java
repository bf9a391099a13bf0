/*
 * Base for Adlantis ad plugins: keeps the context and takes the publisher ID from the developer
 * info under the AdlantisPublisherID key, which leaves it null when that key is absent, with
 * tagged logging for subclasses.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public abstract class AdsAdlantisPlugin implements InterfaceAds {
	private static final String LOG_TAG = "AdsAdlantis";
	protected Context mContext = null;
	protected String mPublishID = null;

	public AdsAdlantisPlugin(Context context) {
		mContext = context;
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {
		mPublishID = devInfo.get("AdlantisPublisherID");
	}

	protected static void LogD(String msg) {
		Log.d(LOG_TAG, msg);
	}

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
	}
}
