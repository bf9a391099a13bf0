// Stand-in for the Adlantis ad SDK's AdlantisIconAdSet: there is no ad server.
package jp.adlantis.android;

import android.content.Context;

import java.util.ArrayList;

public class AdlantisIconAdSet implements AdRequestNotifier {
	private final String mPublisherId;
	private final ArrayList<AdlantisIconView> mIcons = new ArrayList<AdlantisIconView>();
	private final ArrayList<IconAdListener> mListeners = new ArrayList<IconAdListener>();

	public AdlantisIconAdSet(Context context, String publisherId) {
		mPublisherId = publisherId;
	}

	public void addRequestListener(IconAdListener listener) {
		mListeners.add(listener);
	}

	public void add(AdlantisIconView iconView) {
		mIcons.add(iconView);
	}

	public void removeAll() {
		mIcons.clear();
	}

	/**
	 * Answers at once without an ad server request, whereas the SDK loads icon ads from the
	 * network.
	 */
	public void load() {
		for (IconAdListener listener : mListeners) {
			if (mPublisherId == null || mPublisherId.length() == 0 || mIcons.isEmpty()) {
				listener.onFailedToReceiveAd(this);
			} else {
				listener.onReceiveAd(this, mIcons.size());
			}
		}
	}
}
