// Stand-in for Cocos2d-x plugin-x's InterfaceAds.
package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * Plugin-x's InterfaceAds declares more methods.
 */
public interface InterfaceAds {
	public void configDeveloperInfo(Hashtable<String, String> devInfo);
	public void showAds(Hashtable<String, String> adsInfo, int pos);
	public void hideAds(Hashtable<String, String> adsInfo);
}
