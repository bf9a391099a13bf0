/*
 * Wraps a GameHelper for Google Play Games sign-in, leaderboards and achievements. init must come
 * first: it stores the activity as the context and sets up the helper with this object as its
 * listener, and every other method dereferences _gameHelper. The owning activity forwards onStart,
 * onStop and onActivityResult here. The show and submit methods post their work to the given
 * activity's UI thread. Submissions are silently skipped when the user is not signed in, while the
 * show methods alert the user when offline or signed out.
 */
package com.obteria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.galridex.panpaka.R;
import com.google.android.gms.games.Games;

public class MyPlayServices implements GameHelper.GameHelperListener{

	private GameHelper _gameHelper;
	/**
	 * Request codes for started activities; only RC_UNUSED is passed, for the leaderboard and
	 * achievement screens.
	 */
	final int RC_RESOLVE = 5000; final int RC_UNUSED = 5001;
	
	private Context _context = null;

	public void init(Activity pActivity) {
		_context = pActivity;

		// initiate Play Services
		_gameHelper = new GameHelper(pActivity, GameHelper.CLIENT_GAMES);
		_gameHelper.setup(this);
	}

	public boolean isSignedInPlayServices(){
		return _gameHelper.isSignedIn();
	}

	public void signInPlayServices(){
		_gameHelper.beginUserInitiatedSignIn();
	}

	public void signOutPlayServices(){
		_gameHelper.signOut();
	}

	public void onStart(){
		// The cast holds because init only accepts an Activity.
		_gameHelper.onStart((Activity)_context);
	}

	public void onStop(){
		_gameHelper.onStop();
	}

	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		_gameHelper.onActivityResult(requestCode, responseCode, intent);
	}

	// Play Services Leaderboard =======================================================================================
	public void showLeaderboard(final Activity activity){
		activity.runOnUiThread(new Runnable(){
			public void run() {
				// Connectivity is checked before sign-in so an offline user sees the no-connection
				// message and not the not-available one.
				if (checkNetworkConnection() == false){
					_gameHelper.showAlert(activity.getString(R.string.leaderboards_no_connection));
				}else if (isSignedInPlayServices()){
					activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(_gameHelper.getApiClient()), RC_UNUSED);
				}else{
					_gameHelper.showAlert(activity.getString(R.string.leaderboards_not_available));
				}
			}
		});
	}
	// add Score
	public void addRanking(final Activity activity, final int score, final String leaderBoardId){

		activity.runOnUiThread(new Runnable(){
			public void run() {
				if (isSignedInPlayServices()){
					Games.Leaderboards.submitScore(_gameHelper.getApiClient(), leaderBoardId, score);
				}
			}
		});
	}
	// Play Services Achievements =======================================================================================
	public void showAchievements(final Activity activity){
		activity.runOnUiThread(new Runnable(){
			public void run() {
				if (checkNetworkConnection() == false){
					_gameHelper.showAlert(activity.getString(R.string.achievements_no_connection));
				}else if (isSignedInPlayServices()){
					activity.startActivityForResult(Games.Achievements.getAchievementsIntent(_gameHelper.getApiClient()), RC_UNUSED);
				}else{ 
					_gameHelper.showAlert(activity.getString(R.string.achievements_not_available));
				}

			}
		});
	}
	// add Achievement
	public void addAchievement(final Activity activity, final String achievementId){
		activity.runOnUiThread(new Runnable(){
			public void run() {
				if (isSignedInPlayServices()){
					Games.Achievements.unlock(_gameHelper.getApiClient(), achievementId);
				}
			}
		});
	}
	// add Achievement with percentage
	public void addAchievementWithPercentage(final Activity activity, final String achievementId, final int percentage){

		activity.runOnUiThread(new Runnable(){
			public void run() {
				if (isSignedInPlayServices()){
					// The percentage argument is passed unchanged as the achievement's step count.
					Games.Achievements.setSteps(_gameHelper.getApiClient(), achievementId, percentage);
				}
			}
		});
	}

	/**
	 * Sign-in failure triggers no action here.
	 */
	@Override
	public void onSignInFailed() {

	}

	/**
	 * Sign-in success triggers no action here.
	 */
	@Override
	public void onSignInSucceeded() {

	}
	
	private boolean checkNetworkConnection(){
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// isConnectedOrConnecting counts a network that is still coming up as available.
		if (cm.getActiveNetworkInfo() != null) {
			// a network is active
			return cm.getActiveNetworkInfo().isConnectedOrConnecting();
		}else{
			// no network is active
			return false;
		}
	}
}
