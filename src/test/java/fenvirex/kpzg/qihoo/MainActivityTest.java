/*
 * Checks MainActivity's SDK bridge under Robolectric. Matrix, UmengUpdateAgent and UnityPlayer log
 * each call, and Matrix answers at once, so each test reads its results from three places: the
 * intent of the screen that was started, the activity's Get* values, and counts of log lines.
 * Matrix.nextAnswer is static and shared by every test; setting it replaces only the next answer.
 */
package fenvirex.kpzg.qihoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.umeng.update.UmengUpdateAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> mHost;
	private MainActivity mActivity;

	@Before
	public void setUp() {
		// The override lives on across tests, and setup() below already runs init, so it must be
		// cleared before the activity is built.
		Matrix.nextAnswer = null;
		// setup() runs create, start and resume, so init and the update check have logged before
		// any test body runs.
		mHost = Robolectric.buildActivity(MainActivity.class).setup();
		mActivity = mHost.get();
	}

	@Test
	public void startInitsTheSdkAndChecksForUpdatesOnAnyNetwork() {
		assertEquals("360", mActivity.GetPlatformData());
		assertEquals("init answer=" + mActivity.GetInitData(), lastLog(Matrix.TAG));
		// The update agent defaults to Wi-Fi only, so "false" shows the activity turned that off
		// before checking.
		assertEquals("checked for an update, only on Wi-Fi: false", lastLog(UmengUpdateAgent.TAG));
	}

	@Test
	public void signInKeepsTheCode() {
		mActivity.CallSdk(2);
		Intent screen = openedScreen(1);
		assertEquals("code", screen.getStringExtra("response_type"));
		assertNotNull(mActivity.GetLoginData());
		// The default sign-in answer holds a random code, so the test matches the log's tail
		// against the stored value rather than a fixed string.
		assertTrue(lastLog(Matrix.TAG).endsWith("{\"code\":\"" + mActivity.GetLoginData() + "\"}}"));
		assertEquals(1, gameMessages());
	}

	@Test
	public void failedSignInLeavesNoCode() {
		// Each failing answer follows a good sign-in, so the null shows the stored code was
		// cleared, not just never set; a nonzero errno clears it even when data holds a code.
		mActivity.CallSdk(2);
		Matrix.nextAnswer = "{\"errno\":4009911,\"data\":{\"code\":\"old\"}}";
		mActivity.CallSdk(2);
		assertNull(mActivity.GetLoginData());
		mActivity.CallSdk(2);
		Matrix.nextAnswer = "not json";
		mActivity.CallSdk(2);
		assertNull(mActivity.GetLoginData());
		assertEquals(4, gameMessages());
	}

	@Test
	public void paymentOpensThePayScreenInHundredths() {
		// Whole units: "6" reaches the screen as amount "600".
		pay("6");
		Intent screen = openedScreen(2);
		assertEquals("600", screen.getStringExtra("amount"));
		assertEquals(mActivity.getString(R.string.app_name), screen.getStringExtra("app_name"));
		assertEquals("Gold", screen.getStringExtra("product_name"));
		assertEquals("https://game.test/notify", screen.getStringExtra("notify_uri"));
		assertEquals("gold_60", screen.getStringExtra("product_id"));
		assertEquals("Ann", screen.getStringExtra("app_user_name"));
		assertEquals("u1", screen.getStringExtra("app_user_id"));
		assertEquals("q1", screen.getStringExtra("qihoo_user_id"));
		assertEquals("token", screen.getStringExtra("access_token"));
		assertEquals("order1", screen.getStringExtra("app_order_id"));
		assertEquals("10", screen.getStringExtra("rate"));
		// Matrix's default payment answer is unpaid, and its error_msg becomes the pay result.
		assertEquals("not paid", mActivity.GetPayData());

		Matrix.nextAnswer = "{\"error_code\":0,\"error_msg\":\"paid\"}";
		pay("6");
		assertEquals("paid", mActivity.GetPayData());
		assertEquals(2, gameMessages());
	}

	@Test
	public void paymentOfAPartAmountThrowsAndOpensNothing() {
		// The amount is parsed as an integer before any screen starts, so "6.5" throws and nothing
		// opens.
		assertThrows(NumberFormatException.class, () -> pay("6.5"));
		assertNull(shadowOf(mActivity).getNextStartedActivity());
	}

	@Test
	public void quitKeepsTheLabelUnlessThePlayerStays() {
		mActivity.CallSdk(1);
		openedScreen(9);
		assertEquals("leave the game", mActivity.GetQuitData());
		Matrix.nextAnswer = "{\"which\":0,\"label\":\"stay\"}";
		mActivity.CallSdk(1);
		// which 0 means the player stays, and the stored label is dropped.
		assertNull(mActivity.GetQuitData());
		assertEquals(2, gameMessages());
	}

	@Test
	public void floatingButtonCallsTheSdkOnlyWhenItComesToShow() {
		// Shows then hides the floating button: a second show while it is shown makes no SDK call,
		// and a show after hide (5) calls again.
		mActivity.CallSdk(4);
		assertEquals(1, floatButtonShows());
		mActivity.CallSdk(4);
		mActivity.CallSdk(5);
		assertEquals(1, floatButtonShows());
		mActivity.CallSdk(4);
		assertEquals(2, floatButtonShows());
	}

	@Test
	public void webPageIsShownInWebViewActivity() {
		mActivity.CallSdk(7, "https://game.test/news");
		Intent page = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		WebView webView = web.findViewById(R.id.webView);
		assertEquals("https://game.test/news", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void releaseDestroysTheSdk() {
		mHost.destroy();
		assertEquals("destroy", lastLog(Matrix.TAG));
	}

	/**
	 * Argument order: product name, amount, notify URI, product id, user name, user id, platform
	 * user id, token, order id, rate, and one more value the tests never check.
	 */
	private void pay(String moneyAmount) {
		mActivity.CallSdk(3, "Gold", moneyAmount, "https://game.test/notify", "gold_60", "Ann", "u1", "q1", "token",
				"order1", "10", "s1");
	}

	private Intent openedScreen(int functionCode) {
		// Takes the next started intent off the queue, so a second call sees the one after; if
		// nothing started it is null and the next line throws.
		Intent screen = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(functionCode, screen.getIntExtra("function_code", 0));
		return screen;
	}

	private String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// Throws if nothing was logged under the tag.
		return logs.get(logs.size() - 1).msg;
	}

	private int gameMessages() {
		// Counts only messages with an empty payload sent to this object and method.
		return logs(UnityPlayer.TAG, "UnitySendMessage GSSingletion_GameAndroidSdk.CallBackAndroidSdk(\"\")");
	}

	private int floatButtonShows() {
		return logs(Matrix.TAG, "execute function_code=20");
	}

	private int logs(String tag, String msg) {
		int count = 0;
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(tag)) {
			if (log.msg.equals(msg)) {
				count++;
			}
		}
		return count;
	}
}
