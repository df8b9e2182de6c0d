/*
 * Drives one session in a fixed order through a single activity: start, sign-in, payment, floating
 * button show and hide, web page, quit, then destroy. Each step sees the state left by the steps
 * before it, and nothing is asserted.
 */
package fenvirex.kpzg.qihoo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Unity game's part against the plug-in under Robolectric, printing each
 * call's result and the stand-ins' log lines. Run it with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void play() {
		// Prints each log line as it is written, so the logged calls appear in call order between
		// the printed results.
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity game = host.get();
		System.out.println("GetPlatformData: " + game.GetPlatformData());
		System.out.println("GetInitData: " + game.GetInitData());

		game.CallSdk(2);
		System.out.println("GetLoginData: " + game.GetLoginData());

		// The same argument order as the test's pay helper; the amount must be a whole number or
		// the call throws.
		game.CallSdk(3, "Gold", "6", "https://game.test/notify", "gold_60", "Ann", "u1", "q1", "token", "order1", "10", "s1");
		System.out.println("GetPayData: " + game.GetPayData());

		game.CallSdk(4);
		game.CallSdk(5);

		game.CallSdk(0, "https://game.test/news");
		Intent page = shadowOf(game).getNextStartedActivity();
		// Builds the web screen from the intent that was just started, so it loads the URL stored
		// by the call above.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		System.out.println("WebViewActivity loads: " + shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

		game.CallSdk(1);
		System.out.println("GetQuitData: " + game.GetQuitData());
		// Ends the session; Matrix logs its destroy last.
		host.destroy();
	}
}
