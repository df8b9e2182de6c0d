/*
 * Bridges a Unity game to the Qihoo game SDK on Android. Unity calls the public CallSdk overloads,
 * which dispatch on an integer type to private do* methods. Each method builds an Intent for
 * ContainerActivity with a function_code and hands it to Matrix together with a callback. The
 * callbacks store a result string in a field. The login, quit and pay callbacks then send an empty
 * message to a fixed Unity object and method, so Unity must read the result back through the
 * matching Get*Data method. Web pages go through the static WebUrl, set just before
 * WebViewActivity is started.
 */
package fenvirex.kpzg.qihoo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.umeng.update.UmengUpdateAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity{

	protected static final String PLATFORM_CODE = "360";
	protected static final String RESPONSE_TYPE_CODE = "code";
	/**
	 * Every callback that notifies Unity targets this object and method with an empty payload, so
	 * the receiver must read the actual result back through the getters.
	 */
	private String mGoName="GSSingletion_GameAndroidSdk"; 
	private String mGoMethod="CallBackAndroidSdk";

	private String mInitData;
	private String mLoginData;
	private String mQuitData;
	private String mPayData;
	public static String WebUrl;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// SDK init happens once per activity creation; doSdkDestroy in onDestroy is its
		// counterpart.
		doSdkInit();
	}
	
	@Override
	protected void onDestroy(){
	    super.onDestroy();
		doSdkDestroy();
	}
	
	public String GetPlatformData()  
	{
		return PLATFORM_CODE;
	}
	
	/**
	 * 退出：1，登录：2，支付：3，显示悬浮窗：4，隐藏悬浮窗：5
	 */
	public void CallSdk(int type) {
		// Passes null for every other argument, so only the non-pay types work through this
		// overload; type 3 needs the full overload because it parses moneyAmount.
		CallSdk(type, null, null, null, null, null, null, null, null, null, null, null);
	}
	
	/**
	 * 打开网页，type 不参与判断
	 */
	public void CallSdk(int type, String url) {
		// Whatever type is passed, the URL is opened.
		doSdkWeb(url);
	}
	
	public void CallSdk(int type, String productName, String moneyAmount, String notifyUri, String productId, String userName, String userId, String qihooUserId,
			String accessToken, String orderId, String rate, String serverID) {
		switch (type) {
		case 1:
			doSdkQuit();
			break;
		case 2:
			doSdkLogin();
			break;
		case 3:
			// moneyAmount must be a whole-number string, and it is multiplied by 100 before being
			// passed on: "6" becomes "600". Non-numeric or null text throws NumberFormatException.
			int newMoney = Integer.parseInt(moneyAmount)*100;
			doSdkPay(productName, Integer.toString(newMoney) , notifyUri, productId, userName, userId, qihooUserId, accessToken, orderId, rate, serverID);
			break;
		case 4:
			doSdkFloatButton(true);
			break;
		case 5:
			doSdkFloatButton(false);
			break;
		// Unknown type values are ignored without any notification to Unity.
		default:
			break;
		}
	}

	public String GetInitData() {
        return mInitData;
    }
	
	/**
	 * SDK初始化回调
	 */
	private IDispatcherCallback mInitCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			// This callback does not message Unity, so GetInitData returns null until the SDK
			// calls back.
			mInitData = data;
		}
	};
	
	/**
	 * 初始化
	 */
	private void doSdkInit() {
        mInitData = null;
        Matrix.init(UnityPlayer.currentActivity, false, mInitCallback);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(UnityPlayer.currentActivity);
    }
	
	/**
	 * 释放资源
	 */
	private void doSdkDestroy() {
		Matrix.destroy(UnityPlayer.currentActivity);
    }
	
	public String GetLoginData() {
        return mLoginData;
    }
	
	/**
	 * 登录及登录回调
	 * errno 为 0 时保存授权码
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			// If the data is null or empty, parsing is skipped but Unity is still notified,
			// leaving mLoginData null.
			if(!TextUtils.isEmpty(data)) {
				try{
					JSONObject json = new JSONObject(data);
					// A missing errno throws JSONException, which is caught below. Only errno 0
					// stores a code; any other value leaves mLoginData null.
					int errCode = json.getInt("errno");
					switch(errCode){
					case 0:
						JSONObject content = json.getJSONObject("data");
						if(content != null){
							// Reads the key "code", the same value requested as response_type in
							// getLoginIntent.
							mLoginData = content.getString(RESPONSE_TYPE_CODE);
						}
						break;
					default:
						break;
					}
				}catch( JSONException e ){
                }
			}

			// Unity is notified on success and on every failure path alike.
			UnityPlayer.UnitySendMessage(mGoName, mGoMethod, "");
		}
	};
	
	/**
	 * 执行登录
	 */
	private void doSdkLogin() {
        // Cleared first so that GetLoginData cannot return a code from an earlier login while this
        // one is pending.
        mLoginData = null;
        Intent intent = getLoginIntent(false, true);
		Matrix.invokeActivity(UnityPlayer.currentActivity, intent, mLoginCallback);
    }

	/**
	 * 登录的跳转界面设置
	 * @param isLandScape 界面方向, true为横屏 false为竖屏
	 * @param isBgTransparent 界面背景是否透明, true为透明 false为半透
	 */
    private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putBoolean("login_bg_transparent", isBgTransparent);
        bundle.putString("response_type", RESPONSE_TYPE_CODE);
        // function_code tells these ContainerActivity intents apart: login 1, pay 2, quit 9 and
        // floating window 20.
        bundle.putInt("function_code", 1);
        Intent intent = new Intent(UnityPlayer.currentActivity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
    
    public String GetQuitData() {
        return mQuitData;
    }
	
	/**
	 * 退出SDK及退出SDK回调
	 */
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			try{
				JSONObject json = new JSONObject(data);
				// When "which" is missing it defaults to -1 and so takes the default branch. Only
				// which == 0 leaves mQuitData null.
				int which = json.optInt( "which", -1 ); 
				switch( which )
				{
				case 0:
					break;
				default:
					// optString returns an empty string when "label" is missing, so any non-zero
					// which yields a non-null result.
					mQuitData = json.optString("label");
					break;
				}
			}
			catch( JSONException e ){
            }
			UnityPlayer.UnitySendMessage(mGoName, mGoMethod, "");
		}
	};
	
	/**
	 * 执行退出SDK
	 */
	private void doSdkQuit() {
        // Cleared first so that a null read means no quit result has arrived yet.
        mQuitData = null;
        Intent intent = getQuitIntent(false);
		Matrix.invokeActivity(UnityPlayer.currentActivity, intent, mQuitCallback);
    }

	/**
	 * 退出界面设置
	 * @param isLandScape 界面方向, true为横屏 false为竖屏
	 */
    private Intent getQuitIntent(boolean isLandScape) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 9);
        Intent intent = new Intent(UnityPlayer.currentActivity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    public String GetPayData() {
        return mPayData;
    }
    
	/**
	 * 支付及支付回调
	 */
	private IDispatcherCallback mPayCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			try {
				JSONObject jsonRes = new JSONObject(data);
				// getString throws if error_msg is absent or the data is unparseable; mPayData
				// then keeps whatever it held before.
				mPayData = jsonRes.getString("error_msg");
			} catch( JSONException e ){
            }
			UnityPlayer.UnitySendMessage(mGoName, mGoMethod, "");
		}
	};
	
	/**
	 * 执行支付
	 */
	private void doSdkPay(String productName, String moneyAmount, String notifyUri, String productId, 
			String userName, String userId, String qihooUserId, String accessToken, String orderId, String rate, String serverID) {
		
        // The amount reaching here has already been multiplied by 100 in CallSdk.
        Intent intent = getPayIntent(false, getQihooPay(productName, moneyAmount, notifyUri, productId, userName, userId, qihooUserId, 
        		accessToken, orderId, rate));
		Matrix.invokeActivity(UnityPlayer.currentActivity, intent, mPayCallback);
    }
	
    /**
	 * 支付界面设置
	 * @param isLandScape 界面方向, true为横屏 false为竖屏
	 * @param pay 支付信息
	 */
	private Intent getPayIntent(boolean isLandScape, QihooPayInfo pay) {
		
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putString("access_token", pay.getAccessToken());
        bundle.putString("qihoo_user_id", pay.getQihooUserId());
        bundle.putString("amount", pay.getMoneyAmount());
        bundle.putString("rate", pay.getExchangeRate());
        bundle.putString("product_name", pay.getProductName());
        bundle.putString("product_id", pay.getProductId());
        bundle.putString("notify_uri", pay.getNotifyUri());
        bundle.putString("app_name", pay.getAppName());
        bundle.putString("app_user_name", pay.getAppUserName());
        bundle.putString("app_user_id", pay.getAppUserId());
        bundle.putString("app_ext_1", pay.getAppExt1());
        bundle.putString("app_ext_2", pay.getAppExt2());
        bundle.putString("app_order_id", pay.getAppOrderId());
        bundle.putInt("function_code", 2);
        Intent intent = new Intent(UnityPlayer.currentActivity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
    
    /**
	 * 支付信息设置
	 */
	private QihooPayInfo getQihooPay(String productName, String moneyAmount, String notifyUri,
    		String productId, String userName, String userId, String qihooUserId, String accessToken, String orderId, String rate ) {
        QihooPayInfo qihooPay = new QihooPayInfo();
        qihooPay.setAccessToken(accessToken);
        qihooPay.setQihooUserId(qihooUserId);
        qihooPay.setMoneyAmount(moneyAmount);
        qihooPay.setExchangeRate(rate);
        qihooPay.setProductName(productName);
        qihooPay.setProductId(productId);
        qihooPay.setNotifyUri(notifyUri);
        // The app name comes from the app's own string resource rather than from the caller.
        qihooPay.setAppName(UnityPlayer.currentActivity.getString(R.string.app_name));
        qihooPay.setAppUserName(userName);
        qihooPay.setAppUserId(userId);
        qihooPay.setAppOrderId(orderId);
        return qihooPay;
    }
    
    /**
     * Holds the most recently requested floating-window state. It is compared against each new
     * request and read later on the UI thread.
     */
    private boolean mVisible = false;
    
    private void doSdkFloatButton(boolean visible){
    	// A repeated request for the current state is dropped, so two show calls in a row run the
    	// SDK call once.
    	if( mVisible == visible )
    	{
    		return;
    	}
    	mVisible = visible;
    	
    	// run reads mVisible when it executes rather than the argument. If a hide arrives before
    	// the runnable runs, nothing is shown. A hide only flips the flag; no SDK call is made for
    	// it.
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if( mVisible )
				{
		        	Intent intent = getSettingIntent(false);
					Matrix.execute(UnityPlayer.currentActivity, intent, new IDispatcherCallback() {
						@Override
						public void onFinished(String data) {
						}
					});
				}
			}
    	});
    }
    
    private Intent getSettingIntent(boolean isLandScape) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 20);
        Intent intent = new Intent(UnityPlayer.currentActivity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
    
    private void doSdkWeb(String url){
    	// The URL travels through this static field rather than an Intent extra. It is shared
    	// across the process, and each call overwrites the previous value.
    	WebUrl = url;
    	final Intent intent = new Intent(UnityPlayer.currentActivity.getApplicationContext(), WebViewActivity.class);
        UnityPlayer.currentActivity.startActivity(intent);
    }
}
