/*
 * Wraps a Google API client for Play Games sign-in. setup builds the client and stores the
 * listener. onStart and onStop connect and disconnect it with the activity, and a sign-in screen's
 * result either reconnects or reports failure. Success always reaches the listener through
 * onConnected. Every method except the constructor and showAlert uses the client that setup
 * builds, so setup comes first. mConnectOnStart keeps a signed-out player signed out across
 * restarts until beginUserInitiatedSignIn.
 */
package com.obteria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GameHelper implements GoogleApiClient.ConnectionCallbacks {

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	public static final int CLIENT_GAMES = 0x01;
	// the sign-in screen's request code; results under other codes are not GameHelper's
	final static int RC_SIGN_IN = 9001;

	private Activity mActivity;
	private int mRequestedClients;
	private GoogleApiClient mGoogleApiClient = null;
	private GameHelperListener mListener = null;
	// cleared when the player signs out, so that onStart does not sign in again
	private boolean mConnectOnStart = true;

	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
		mRequestedClients = clientsToUse;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this);
		// CLIENT_GAMES is bit 1, so a mask of 0x01 adds the Games API and a mask of 0 builds a
		// client with no API.
		if ((mRequestedClients & CLIENT_GAMES) != 0) {
			builder.addApi(Games.API);
		}
		mGoogleApiClient = builder.build();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void onStart(Activity act) {
		// The activity is replaced on each start so that showAlert builds its dialog on the
		// current one.
		mActivity = act;
		if (mConnectOnStart) {
			mGoogleApiClient.connect();
		}
	}

	public void onStop() {
		mGoogleApiClient.disconnect();
	}

	public void beginUserInitiatedSignIn() {
		mConnectOnStart = true;
		mGoogleApiClient.connect();
	}

	public void signOut() {
		mConnectOnStart = false;
		// Signing out while not connected only clears the flag.
		if (mGoogleApiClient.isConnected()) {
			Games.signOut(mGoogleApiClient);
			mGoogleApiClient.disconnect();
		}
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode != RC_SIGN_IN) {
			return;
		}
		if (responseCode == Activity.RESULT_OK) {
			// A sign-in screen that succeeded connects again, and onConnected then tells the
			// listener.
			mGoogleApiClient.connect();
		} else {
			// Any other response, such as a cancel, reports failure without trying again.
			mListener.onSignInFailed();
		}
	}

	public void showAlert(String message) {
		new AlertDialog.Builder(mActivity).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mListener.onSignInSucceeded();
	}
}
