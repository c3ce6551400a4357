/*
 * Helpers that shape a Robolectric device for MainActivity, shared with MainActivityTest, plus one
 * test that runs the whole start. The device gets Play services and a Google account before the
 * activity is built. Once it is set up and the looper idled, the permission request is answered
 * through a pause and resume, and the run then polls until the page is bound and a login response
 * is logged. The login server runs for the whole test and is stopped in finally even when a step
 * fails.
 */
package com.lantenor.g1988;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import gameserver.LoginServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The start command: Robolectric hosts MainActivity as a device would, with Google Play services installed,
// the Google account and its token from -Daccount and -Dtoken, and the login server stand-in running.
@RunWith(RobolectricTestRunner.class)
public class Start
{
	/**
	 * addAccount stores the token under this exact string, and the token lookup peeks by account
	 * and scope, so a token is found only when it is asked for with this same scope.
	 */
	static final String SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/userinfo.profile";

	static void installPlayServices(Application app)
	{
		PackageInfo gms = new PackageInfo();
		// Only the package name matters: availability is decided by whether this package can be
		// looked up.
		gms.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(gms);
	}

	static void addAccount(Application app, String name, String token)
	{
		Account account = new Account(name, "com.google");
		shadowOf(AccountManager.get(app)).addAccount(account);
		// A null token leaves the account without one, which sends the token lookup down the
		// consent path.
		if (token != null) AccountManager.get(app).setAuthToken(account, SCOPE, token);
	}

	// The player answers the permission dialog, which has paused the activity; it resumes as the dialog closes.
	static void answerPermissions(ActivityController<MainActivity> controller, int result)
	{
		Activity activity = controller.get();
		String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		int[] results = new int[asked.length];
		Arrays.fill(results, result);
		// Granting only on GRANTED keeps the permission checks in line with the answer; a denial
		// leaves the permissions unset.
		if (result == PackageManager.PERMISSION_GRANTED) shadowOf(activity.getApplication()).grantPermissions(asked);
		controller.pause();
		// The request is answered as the result of the activity it started, carrying the names and
		// results extras of Android's permission result, each entry set to the same answer.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
						.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static WebView page(Activity activity)
	{
		// The first child of the content frame; null while no page has been added, as after a
		// denial.
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void runUntil(BooleanSupplier done) throws InterruptedException
	{
		// At most 100 rounds, each moving the looper clock 100 ms and sleeping 50 ms so the server
		// and other threads can run: about 5 s of wall time and 10 s of looper time.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		// Checks once more, so a condition still false after the last round fails the test.
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void start() throws Exception
	{
		// Sends Robolectric's log output to the console, so the run can be watched.
		ShadowLog.stream = System.out;
		LoginServer server = new LoginServer();
		try
		{
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
			installPlayServices(app);
			addAccount(app, System.getProperty("account", "player@example.com"), System.getProperty("token", "token-1988"));
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			shadowOf(Looper.getMainLooper()).idle();
			answerPermissions(controller, PackageManager.PERMISSION_GRANTED);
			// Done when the page is bound and any login server response has been logged.
			runUntil(() -> shadowOf(page(controller.get())).getJavascriptInterface("MainActivity") != null
					&& ShadowLog.getLogsForTag("g1988").toString().contains("responseContent"));
		}
		finally
		{
			server.stop();
		}
	}
}
