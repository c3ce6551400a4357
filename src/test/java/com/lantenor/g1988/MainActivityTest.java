/*
 * Robolectric tests that drive MainActivity through Play services sign-in, the permission request,
 * loading the page and binding its script interface, analytics logging and the back key, with a
 * local login server answering on port 8080. One server is started before all tests and stopped
 * after them, and the tests that read its report queue clear it first. Each test builds the
 * activity with start(), startSignedIn() or startGame(), each adding a step to the one before: set
 * up the activity and idle the main looper; install Play services and add a Google account first;
 * then grant the permissions and wait for the page's script interface. The tests then check the
 * outcome through the last permission request, the page and the activities started for result.
 */
package com.lantenor.g1988;

import static com.lantenor.g1988.Start.addAccount;
import static com.lantenor.g1988.Start.answerPermissions;
import static com.lantenor.g1988.Start.installPlayServices;
import static com.lantenor.g1988.Start.runUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.facebook.FacebookSdk;

import gameserver.LoginServer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * One key-down event, reused for every back press.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	/**
	 * Shared by all tests: it binds loopback port 8080, which a second server could not take while
	 * this one is open.
	 */
	private static LoginServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@BeforeClass
	public static void startServer() throws Exception
	{
		server = new LoginServer();
	}

	@AfterClass
	public static void stopServer()
	{
		server.stop();
	}

	private void start()
	{
		// setup() runs create, start, post-create, resume and visible; idling the looper then runs
		// the work those steps posted to it.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void startSignedIn(String token)
	{
		installPlayServices(app);
		addAccount(app, "ann@example.com", token);
		start();
	}

	private void startGame(String token) throws InterruptedException
	{
		startSignedIn(token);
		answerPermissions(controller, PackageManager.PERMISSION_GRANTED);
		// The page is bound only after posted and background steps, so this polls; runUntil fails
		// the test after about 100 rounds.
		runUntil(() -> shadowOf(page()).getJavascriptInterface("MainActivity") != null);
	}

	private PermissionsRequest asked()
	{
		return shadowOf(activity).getLastRequestedPermission();
	}

	private WebView page()
	{
		return Start.page(activity);
	}

	private IntentForResult started(int requestCode)
	{
		// Takes the intent off the queue, so the next call sees the one after it; with none
		// started, reading requestCode throws NullPointerException.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	@Test
	public void startWithPlayServicesConnectsAndAsksForPermissions()
	{
		startSignedIn("token");
		assertTrue(FacebookSdk.isInitialized());
		assertEquals(9001, asked().requestCode);
		assertArrayEquals(new String[] {"android.permission.GET_ACCOUNTS", "android.permission.WRITE_EXTERNAL_STORAGE"},
				asked().requestedPermissions);
	}

	@Test
	public void startWithoutPlayServicesShowsTheErrorDialogAndStops()
	{
		// Play services are never installed here, so the availability check fails and the test
		// expects an error dialog, with no permission request and no activity started for result.
		addAccount(app, "ann@example.com", "token");
		start();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(asked());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void failedConnectionIsResolvedForResultAndSuspendedOneRetried()
	{
		installPlayServices(app);
		start();
		// With no account, connecting fails and its resolution, an account chooser, is expected
		// under request code 1002; cancelling it must show the Google Game Service toast.
		shadowOf(activity).receiveResult(started(1002).intent, Activity.RESULT_CANCELED, null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Google Game Service"));
		// A suspension must start a new connection attempt, which fails again while there is still
		// no account, so a second resolution is expected.
		activity.onConnectionSuspended(1);
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult resolution = started(1002);
		// The account is added before answering OK, so the next attempt finds it and the
		// permission request follows.
		addAccount(app, "ann@example.com", "token");
		shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(9001, asked().requestCode);
	}

	@Test
	public void deniedOrDismissedPermissionShowsTheToastAndAsksAgainOnResume()
	{
		startSignedIn("token");
		PermissionsRequest first = asked();
		// An empty result, as when the dialog is dismissed, comes first and then a real denial;
		// neither may load the page, and the activity must ask again on resume, so the last
		// request differs from the first.
		activity.onRequestPermissionsResult(9001, new String[0], new int[0]);
		answerPermissions(controller, PackageManager.PERMISSION_DENIED);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Android"));
		assertNotSame(first, asked());
		assertNull(page());
	}

	@Test
	public void grantedPermissionLoadsThePageBindsTheActivityAndSendsTheLoginReport() throws Exception
	{
		server.reports.clear();
		startGame("token");
		assertEquals("file:///android_asset/www/index.html", shadowOf(page()).getLastLoadedUrl());
		assertSame(activity, shadowOf(page()).getJavascriptInterface("MainActivity"));
		// token=accessToken means the query carried accessToken and not idToken, as LoginServer
		// reports it.
		assertEquals("login server: email=ann@example.com token=accessToken info={\"os\":\"Android\",\"osVer\":\"15\","
				+ "\"screen\":\"320x470\",\"timezone\":0,\"lang\":\"en\",\"clientVer\":\"1.0\"}", server.reports.poll(10, TimeUnit.SECONDS));
		// The logged text ends with the server's reply, "signed in " and the email.
		runUntil(() -> ShadowLog.getLogsForTag("g1988").toString().contains("responseContent:signed in ann@example.com"));
	}

	@Test
	public void consentResultSendsTheAccessTokenOrShowsTheToast() throws Exception
	{
		server.reports.clear();
		// A null token leaves the account without one, so the token lookup asks for consent, which
		// must start under request code 1003.
		startGame(null);
		runUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		shadowOf(activity).receiveResult(started(1003).intent, Activity.RESULT_OK, new Intent().putExtra("authtoken", "yes"));
		assertTrue(server.reports.poll(10, TimeUnit.SECONDS).contains("email=ann@example.com token=accessToken"));
		activity.onActivityResult(1003, Activity.RESULT_CANCELED, null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Google Game Service"));
	}

	@Test
	public void pageAnalyticsLogFirebaseEvents()
	{
		startSignedIn("token");
		activity.sendFireBaseAnalytics("home", "menu.open");
		activity.sendFireBaseAnalyticsWithValue("shop", "coin.buy", 2.5);
		activity.sendFireBaseAnalyticsCustom("play", "level.end", "score", 7, "", 8, null, 9);
		activity.sendFireBaseAnalyticsCustomString("play", "stage.pick", "river");
		// Dots in event names become underscores, the number 7 is logged as 7.0, and the pairs
		// whose name is empty or null are expected to be dropped.
		assertEquals(Arrays.asList("event menu_open ACTION=menu_open", "event coin_buy VALUE=2.5 ACTION=coin_buy",
				"event level_end score=7.0 ACTION=level_end", "event stage_pick optname=river ACTION=stage_pick"),
				ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg).toList());
	}

	@Test
	public void backKeyBeforeInitsuccessEndsTheAppOnTheSecondPress()
	{
		startSignedIn("token");
		// Before Initsuccess the first press must only toast and be consumed; the second must
		// finish the activity and kill the process.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backKeyAfterInitsuccessAsksThePage() throws Exception
	{
		startGame("token");
		// The first call only toasts; the second asks the page through tf.androidBackMain().
		activity.showExitDialog();
		assertEquals(1, ShadowToast.shownToastCount());
		activity.showExitDialog();
		assertEquals("tf.androidBackMain()", shadowOf(page()).getLastEvaluatedJavascript());
		// Once Initsuccess has been called, the back key asks the page through tf.androidBackBtn()
		// instead.
		activity.Initsuccess();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals("tf.androidBackBtn()", shadowOf(page()).getLastEvaluatedJavascript());
	}
}
