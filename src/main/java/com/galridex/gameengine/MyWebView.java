/*
 * Shares one WebView, which init creates hidden and openURL lays over the game when a page opens.
 * removeView hides and detaches it, so the next openURL adds it again. init must run first, since
 * openURL and removeView use the activity and view it sets.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;

public class MyWebView {
	private static MyWebView mInstance = null;
	private Activity mActivity = null;
	public WebView myWebView = null;

	public static MyWebView getInstance() {
		if (mInstance == null) {
			mInstance = new MyWebView();
		}
		return mInstance;
	}

	public void init(Activity activity) {
		mActivity = activity;
		myWebView = new WebView(activity);
		myWebView.setFocusableInTouchMode(true);
		myWebView.setVisibility(View.GONE);
	}

	// The game may call this from the GL thread, so the view is changed on the UI thread.
	public void openURL(final String url) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// The view is added only while it has no parent, because adding a view that is
				// already attached would throw.
				if (myWebView.getParent() == null) {
					// laid over the game view
					mActivity.addContentView(myWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
				myWebView.loadUrl(url);
				myWebView.setVisibility(View.VISIBLE);
				myWebView.requestFocus();
			}
		});
	}

	public void removeView() {
		// Precondition: the page is attached; once it has been removed, getParent is null.
		myWebView.setVisibility(View.GONE);
		((ViewGroup) myWebView.getParent()).removeView(myWebView);
	}
}
