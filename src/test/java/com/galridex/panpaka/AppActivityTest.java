/*
 * Robolectric tests that launch the game activity and check, through what it visibly does, the
 * game view setup, billing binding, rating prompt, back key, web page handling, Play Games sign-in
 * and screens, and icon ads. Each test starts with the launch in the controller field. launch()
 * adds more launches, and these count toward the rating prompt, whose count persists in shared
 * preferences within a test. Main-looper idling is needed wherever posted work must run before the
 * assertions.
 */
package com.galridex.panpaka;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.util.Log;
import android.view.*;

import com.galridex.gameengine.*;
import com.google.android.gms.games.Games;
import com.obteria.MyPlayServices;

import java.util.*;
import java.util.stream.Collectors;

import jp.adlantis.android.AdlantisIconView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private static final String PAGE = "https://example.com/page";
	// each test starts with one launch
	private final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
	private final AppActivity activity = controller.get();
	/**
	 * Read right after the field launch, since field initializers run in order, so later launch()
	 * calls don't change which instance the Play Games tests use.
	 */
	private final MyPlayServices play = CommonFunction.PlayServices;

	private static AppActivity launch() {
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	// Robolectric's WebView hands requestFocus to a provider that refuses it, so the page takes focus as a View would.
	private static void openFocusedPage() {
		MyWebView.getInstance().openURL(PAGE);
		ReflectionHelpers.callInstanceMethod(View.class, MyWebView.getInstance().myWebView, "handleFocusGainInternal",
				ClassParameter.from(int.class, View.FOCUS_DOWN), ClassParameter.from(Rect.class, null));
	}

	// the rating prompt while it shows
	private static AlertDialog prompt() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null both when no dialog was made and when the last one has been dismissed, so
		// assertNull(prompt()) holds once a button has been answered.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static void answer(int button) {
		// Requires a showing prompt; idling runs any work the click posted to the main looper.
		prompt().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean back() {
		// A down and an up event make one full press; isFinishing then tells whether the activity
		// chose to finish rather than keep running.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return activity.isFinishing();
	}

	@Test
	public void launchPutsUpTheGameViewAndSetsUpTheHelpers() {
		Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		assertSame(view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		int i = 0;
		// Reads mRedSize, mGreenSize, mBlueSize, mAlphaSize, mDepthSize and mStencilSize in turn
		// against 5, 6, 5, 0, 16 and 8: an RGB565 colour buffer with no alpha, a 16-bit depth
		// buffer and an 8-bit stencil buffer.
		for (String size : "Red Green Blue Alpha Depth Stencil".split(" ")) {
			assertEquals(new int[] {5, 6, 5, 0, 16, 8}[i++], (int) ReflectionHelpers.getField(chooser, "m" + size + "Size"));
		}
		// The launch must have handed this activity to PluginWrapper.init.
		assertSame(activity, ReflectionHelpers.getStaticField(PluginWrapper.class, "sContext"));
	}

	@Test
	public void billingConnectionKeepsTheServiceUntilDisconnected() {
		IBinder billing = new Binder();
		// Registers the binder that Robolectric hands to a bindService call for this component
		// name.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), billing);
		// The service is registered only now, so a new launch is needed for a bind that reaches
		// it; idling delivers the connection callback.
		launch();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(billing, CommonFunction.IGPurchase.mService);
		CommonFunction.IGPurchase.mServiceConn.onServiceDisconnected(null);
		assertNull(CommonFunction.IGPurchase.mService);
	}

	@Test
	public void ratingPromptFromTheThirdLaunchLaterAndRate() {
		// The field launch is the first counted launch and launch() the second, so no prompt
		// appears; the third launch shows it.
		assertNull(prompt());
		launch();
		assertNull(prompt());
		launch();
		assertTrue(shadowOf(prompt()).getTitle().toString().contains(activity.getString(R.string.app_name)));
		answer(AlertDialog.BUTTON_NEUTRAL);
		// Later resets the count to zero, so launches four and five count 1 and 2 and stay quiet,
		// and the sixth, the third since Later, prompts again.
		launch();
		launch();
		assertNull(prompt());
		AppActivity sixth = launch();
		answer(AlertDialog.BUTTON_POSITIVE);
		// Rate starts a view intent on the store listing from the activity that showed the prompt.
		Intent rate = shadowOf(sixth).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.galridex.panpaka", rate.getDataString());
	}

	@Test
	public void ratingPromptNoThanksStopsIt() {
		launch();
		launch();
		answer(AlertDialog.BUTTON_NEGATIVE);
		// No, thanks sets the stop flag, so this fourth launch returns before counting.
		launch();
		assertNull(prompt());
	}

	@Test
	public void windowFocusGivesTheGameViewFocusBack() {
		openFocusedPage();
		// The page holds focus when the window regains it, and the game view must take focus back.
		activity.onWindowFocusChanged(true);
		assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
	}

	@Test
	public void noDialogAndDestroyEndsTheProcess() {
		assertNull(activity.onCreateDialog(1));
		// The activity has no dialogs to build, and destroying it must kill its own process.
		controller.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backWithAFocusedPageClosesIt() {
		openFocusedPage();
		// Back is consumed while the page has focus: the page is detached, focus returns to the
		// game view and the activity keeps running.
		assertFalse(back());
		assertNull(MyWebView.getInstance().myWebView.getParent());
		assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
	}

	@Test
	public void backWithAnUnfocusedPageFinishes() {
		MyWebView.getInstance().openURL(PAGE);
		// The page stays open, but with focus on the game view, back finishes the activity.
		Cocos2dxGLSurfaceView.getInstance().requestFocus();
		assertTrue(back());
	}

	@Test
	public void backWithNoPageFinishes() {
		assertTrue(back());
	}

	@Test
	public void recreationOpensTheSavedPageAgain() {
		MyWebView.getInstance().openURL(PAGE);
		Bundle state = new Bundle();
		// The page is visible, so the saved state carries its URL, and a launch restored from that
		// state opens it again.
		controller.saveInstanceState(state);
		Robolectric.buildActivity(AppActivity.class).setup(state);
		assertEquals(PAGE, MyWebView.getInstance().myWebView.getUrl());
		// A plain launch afterwards leaves the shared page unattached.
		launch();
		assertNull(MyWebView.getInstance().myWebView.getParent());
	}

	// Play Games, on the instance that the launch set up

	@Test
	public void signInAtStartUntilSignedOut() {
		// The field launch signed in at start. After signOut, a stop and restart must not sign in
		// again, while an explicit sign-in does.
		assertTrue(play.isSignedInPlayServices());
		play.signOutPlayServices();
		controller.pause().stop().restart();
		assertFalse(play.isSignedInPlayServices());
		play.signInPlayServices();
		assertTrue(play.isSignedInPlayServices());
	}

	@Test
	public void stopAndSignInResultsReachPlayServices() {
		controller.pause().stop();
		assertFalse(play.isSignedInPlayServices());
		// 5001 is the code the Play screens are started with, so it is ignored; only 9001 with
		// RESULT_OK connects again.
		activity.onActivityResult(5001, Activity.RESULT_OK, null);
		assertFalse(play.isSignedInPlayServices());
		activity.onActivityResult(9001, Activity.RESULT_OK, null);
		assertTrue(play.isSignedInPlayServices());
	}

	// no network, signed in, signed out
	private void showsScreen(Runnable show, String screen, int noConnection, int notAvailable) {
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		// The current network is kept so that it can be restored for the second case, which must
		// be online.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// This first case runs while signed in, so the network check must come before the sign-in
		// check.
		show.run();
		assertEquals(activity.getString(noConnection), alert());
		shadowOf(cm).setActiveNetworkInfo(network);
		show.run();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_" + screen, started.intent.getAction());
		assertEquals(5001, started.requestCode);
		play.signOutPlayServices();
		show.run();
		assertEquals(activity.getString(notAvailable), alert());
	}

	private static String alert() {
		// The message of the newest alert dialog, shown or not; with no dialog made this throws.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void showLeaderboards() {
		showsScreen(() -> play.showLeaderboard(activity), "LEADERBOARDS", R.string.leaderboards_no_connection, R.string.leaderboards_not_available);
	}

	@Test
	public void showAchievements() {
		showsScreen(() -> play.showAchievements(activity), "ACHIEVEMENTS", R.string.achievements_no_connection, R.string.achievements_not_available);
	}

	@Test
	public void scoresAreKeptOnlyWhenSignedIn() {
		play.addRanking(activity, 100, "board");
		// Signed in, the 50 doesn't lower the kept 100 because a board keeps its best; the 200
		// after sign-out is dropped, so 100 remains.
		play.addRanking(activity, 50, "board");
		play.signOutPlayServices();
		play.addRanking(activity, 200, "board");
		assertEquals(Long.valueOf(100), Games.Leaderboards.scores.get("board"));
	}

	@Test
	public void achievementsAreKeptOnlyWhenSignedIn() {
		play.addAchievement(activity, "first");
		play.addAchievementWithPercentage(activity, "half", 50);
		play.signOutPlayServices();
		// Only the unlock and the step setting made while signed in are kept.
		play.addAchievement(activity, "second");
		play.addAchievementWithPercentage(activity, "most", 80);
		assertEquals(Set.of("first"), Games.Achievements.unlocked);
		assertEquals(Map.of("half", 50), Games.Achievements.steps);
	}

	// icon ads, as plugin-x calls them

	private static final Map<String, String> PLAIN = Map.of("x", "10.7", "y", "20", "showText", "no");
	/**
	 * The AdsWrapper log line for result code 0 with one icon counted.
	 */
	private static final String LOADED = AdsAdlantisIcon.class.getName() + " 0 Ads request received success! count:1";
	/**
	 * Declared after the activity field, so it wraps the launched activity.
	 */
	private final AdsAdlantisIcon ads = new AdsAdlantisIcon(activity);

	private void configure() {
		ads.configDeveloperInfo(new Hashtable<String, String>(Map.of("AdlantisPublisherID", "publisher")));
	}

	private void add(Map<String, String> info) {
		ads.add(new JSONObject(info));
		// Idling runs any work that add posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<View> icons() {
		// Icons are found among the window manager's views rather than in the activity's layout.
		ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		return wm.getViews().stream().filter(v -> v instanceof AdlantisIconView).collect(Collectors.toList());
	}

	// what AdsWrapper was last given
	private String show() {
		// The newest AdsWrapper line is taken, so the result is null only when no result has been
		// logged in this test at all.
		ads.showAds(null, 0);
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> results = ShadowLog.getLogsForTag("AdsWrapper");
		return results.isEmpty() ? null : results.get(results.size() - 1).msg;
	}

	@Test
	public void configureSetsThePublisherId() {
		// With a publisher ID and one icon, the request succeeds with a count of 1.
		configure();
		add(PLAIN);
		assertEquals(LOADED, show());
	}

	@Test
	public void addPutsIconsIntoTheWindow() {
		add(PLAIN);
		// showText YES selects the taller text icon and its #ff0000 colour; both icons are pinned
		// top-left and take no focus.
		add(Map.of("x", "0", "y", "0", "showText", "YES", "textColor", "#ff0000"));
		List<View> icons = icons();
		WindowManager.LayoutParams plain = (WindowManager.LayoutParams) icons.get(0).getLayoutParams();
		assertEquals(List.of(10, 20, Gravity.TOP | Gravity.LEFT, AdlantisIconView.getIconHeight(activity)), List.of(plain.x, plain.y, plain.gravity, plain.height));
		assertNotEquals(0, plain.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		assertEquals(AdlantisIconView.getTextIconHeight(activity), icons.get(1).getLayoutParams().height);
		assertEquals(Color.RED, ((AdlantisIconView) icons.get(1)).getCurrentTextColor());
	}

	@Test
	public void badIconInfoIsLoggedAndAddsNothing() {
		// One info lacks showText and the other has a colour that doesn't parse; each logs one
		// error and adds no icon.
		add(Map.of("x", "1", "y", "2"));
		add(Map.of("x", "1", "y", "2", "showText", "yes", "textColor", "reddish"));
		assertTrue(icons().isEmpty());
		assertEquals(2, ShadowLog.getLogsForTag("AdsAdlantis").stream().filter(log -> log.type == Log.ERROR).count());
	}

	@Test
	public void showWithoutPublisherFailsAndWithoutIconsDoesNothing() {
		// With no icons nothing is reported; with one icon but no publisher ID, the load fails
		// with code 6 and the message Unknow error.
		assertNull(show());
		add(PLAIN);
		assertEquals(AdsAdlantisIcon.class.getName() + " 6 Unknow error", show());
	}

	@Test
	public void hideRemovesTheIcons() {
		configure();
		add(PLAIN);
		add(PLAIN);
		// Both icon windows go away; a later add and show still report a count of 1, so hiding
		// also emptied the set.
		ads.hideAds(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(icons().isEmpty());
		add(PLAIN);
		assertEquals(LOADED, show());
	}
}
