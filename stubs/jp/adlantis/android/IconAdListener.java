// Stand-in for the Adlantis ad SDK's IconAdListener.
package jp.adlantis.android;

public interface IconAdListener {
	void onFailedToReceiveAd(AdRequestNotifier req);
	void onReceiveAd(AdRequestNotifier req);
	void onTouchAd(AdRequestNotifier req);
	void onReceiveAd(AdRequestNotifier req, int successfulIconCount);
}
