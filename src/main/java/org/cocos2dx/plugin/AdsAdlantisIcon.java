/*
 * Shows Adlantis icon ads as small floating windows placed at given screen coordinates. Each add
 * call builds one icon view from JSON, attaches it to the window manager as a sub-window and
 * registers it in a shared icon set and in a local list. showAds then loads the set. hideAds
 * removes every listed view from the window and drops the set and the list, so a later add starts
 * a new set. All view work is posted to the main thread through PluginWrapper. Load results reach
 * AdsWrapper through the static adapter reference.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Hashtable;

import jp.adlantis.android.AdRequestNotifier;
import jp.adlantis.android.AdlantisIconAdSet;
import jp.adlantis.android.AdlantisIconView;
import jp.adlantis.android.IconAdListener;

import org.json.JSONObject;

public class AdsAdlantisIcon extends AdsAdlantisPlugin {
	/**
	 * Static so the listener can report results; it holds the most recently constructed instance.
	 */
	private static AdsAdlantisIcon mAdapter = null;
	private AdlantisIconAdSet iconSet = null;
	private WindowManager mWm = null;
	private ArrayList<AdlantisIconView> iconlist = null;
	
	private class AdlantisIconAdListener implements IconAdListener{
		@Override
		public void onFailedToReceiveAd(AdRequestNotifier req) {
			// unknown error code
			int errorNo = 6;
			String errorMsg = "Unknow error";
			LogD("failed to receive ad : " + errorNo +" , " + errorMsg);
			
			AdsWrapper.onAdsResult(mAdapter, errorNo, errorMsg);
		}

		@Override
		public void onReceiveAd(AdRequestNotifier req) {
			LogD("onReceiveAd invoked");
			// Code 0 tells AdsWrapper the request succeeded.
			AdsWrapper.onAdsResult(mAdapter, 0, "Ads request received success!");
		}
		
		@Override
		public void onTouchAd(AdRequestNotifier req) {
		}
		
		@Override
		public void onReceiveAd(AdRequestNotifier req, int successfulIconCount) {
			LogD("onReceiveAd invoked");
			AdsWrapper.onAdsResult(mAdapter, 0, "Ads request received success! count:"+successfulIconCount);
		}
	}
	
	public AdsAdlantisIcon(Context context) {
		super(context);
		mAdapter = this;
	}

	@Override
	public void showAds(Hashtable<String, String> adsInfo, int pos) {
		showIconAd();
	}
	
	private void showIconAd(){
        LogD("showIconAd");
        // Only logs; the load is still posted, and the null check is repeated on the main thread,
        // where add calls queued earlier may have created the set.
        if(iconSet == null){
			LogD("No icon is added");
		}
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				if(iconSet!=null){
					iconSet.load();
				}
			}
		});
	}
	
	public void add(final JSONObject iconInfo){
		LogD("add:" + iconInfo.toString());
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The set is created lazily on the first add with the publisher id, and the
				// listener is attached only at that point.
				if (iconSet == null){
					iconSet = new AdlantisIconAdSet(mContext,mPublishID);
			        iconSet.addRequestListener(new AdlantisIconAdListener());
				}
				try{
			        // Coordinates arrive as strings; a missing key or non-number throws, and the
			        // catch below logs it and skips this icon. For example "10.7" and "20" place
			        // the icon at 10,20, since the int cast truncates.
			        float x = Float.valueOf(iconInfo.getString("x"));
			        float y = Float.valueOf(iconInfo.getString("y"));
			        
			        // Text shows only for "yes" in any case; the colour must then be a string
			        // Color.parseColor accepts, such as "#FF0000", or the icon is skipped.
			        boolean showText = iconInfo.getString("showText").equalsIgnoreCase("yes");
			        int textColor = Color.BLACK;
			        if(showText){
			        	textColor = Color.parseColor(iconInfo.getString("textColor"));
			        }
			        
			        // The cast throws if mContext is not an Activity, which the catch also
			        // handles.
			        AdlantisIconView iconView = new AdlantisIconView((Activity)mContext);
			        iconView.setTextColor(textColor);
			        
			        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			        lp.width = AdlantisIconView.getIconWidth(mContext);
			        // The icon gets more height when it carries a text label.
			        lp.height = showText?AdlantisIconView.getTextIconHeight(mContext):AdlantisIconView.getIconHeight(mContext);
			        LogD("x="+x+";y="+y);
			        lp.x = (int)x;
			        lp.y = (int)y;
			        lp.gravity = Gravity.TOP|Gravity.LEFT;
			        LogD("lp.x="+lp.x+";lp.y="+lp.y);
			        // The first sub-window type: the view is attached to the activity window,
			        // not to a system overlay.
			        lp.type = WindowManager.LayoutParams.FIRST_SUB_WINDOW;
			        // Not focusable, so key input keeps going to the game window.
			        lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			        lp.format = PixelFormat.TRANSLUCENT;
			        if (mWm == null){
			        	mWm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
			        }
			        // If addView throws, the icon is never registered in the set or the list.
			        mWm.addView(iconView, lp);
			        
			        iconSet.add(iconView);
			        if(iconlist == null){
			        	iconlist =new ArrayList<AdlantisIconView>();
			        }
			        iconlist.add(iconView);
				}catch(Exception e){
					LogE("icon info error ", e);
				}
			}
		});
		
	}

	@Override
	public void hideAds(Hashtable<String, String> adsInfo) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(iconSet!=null){
			        LogD("hide Ads");
			        if (mWm != null && iconlist != null){
			        	// Removes each view that add attached, since every attached view was also
			        	// listed.
			        	for(int i=0;i<iconlist.size();i++){
			        		mWm.removeView(iconlist.get(i));
			        	}
			        }
			        if (iconlist != null){
			        	iconlist.clear();
			        }
			        iconlist = null;
					iconSet.removeAll();
					iconSet = null;
				}
			}
		});
	}

}
