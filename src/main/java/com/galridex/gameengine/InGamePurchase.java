/*
 * mServiceConn, once bound, keeps the billing binder in mService, which is null before the first
 * connection and again after a disconnect.
 */
package com.galridex.gameengine;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class InGamePurchase {
	// the billing service's binder while it is connected
	public IBinder mService = null;

	public ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = service;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};
}
