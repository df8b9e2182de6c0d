/*
 * Holds the thirteen text fields of one payment order as a mutable bean. Each field starts null; a
 * setter, where there is one, stores its argument exactly as given with no check or conversion,
 * and a getter returns the value last stored. Nothing here is synchronized, so the bean is meant
 * to be filled and read on one thread.
 */
package fenvirex.kpzg.qihoo;

/**
 * 支付信息，由 getQihooPay 填写，getPayIntent 读取
 */
public class QihooPayInfo {

	private String mAccessToken;
	private String mQihooUserId;
	/**
	 * Kept as the caller's text. In the tests a payment of "6" reaches the pay screen as "600",
	 * but no such scaling or parsing happens in this class.
	 */
	private String mMoneyAmount;
	/**
	 * Also plain text; the tests pass "10" through to the pay screen's rate extra unchanged.
	 */
	private String mExchangeRate;
	private String mProductName;
	private String mProductId;
	private String mNotifyUri;
	private String mAppName;
	private String mAppUserName;
	private String mAppUserId;
	private String mAppExt1;
	private String mAppExt2;
	/**
	 * Passed to the pay screen as its app_order_id extra, as the tests check.
	 */
	private String mAppOrderId;

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String accessToken) {
		mAccessToken = accessToken;
	}

	public String getQihooUserId() {
		return mQihooUserId;
	}

	public void setQihooUserId(String qihooUserId) {
		mQihooUserId = qihooUserId;
	}

	public String getMoneyAmount() {
		return mMoneyAmount;
	}

	public void setMoneyAmount(String moneyAmount) {
		mMoneyAmount = moneyAmount;
	}

	public String getExchangeRate() {
		return mExchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		mExchangeRate = exchangeRate;
	}

	public String getProductName() {
		return mProductName;
	}

	public void setProductName(String productName) {
		mProductName = productName;
	}

	public String getProductId() {
		return mProductId;
	}

	public void setProductId(String productId) {
		mProductId = productId;
	}

	public String getNotifyUri() {
		return mNotifyUri;
	}

	public void setNotifyUri(String notifyUri) {
		mNotifyUri = notifyUri;
	}

	public String getAppName() {
		return mAppName;
	}

	public void setAppName(String appName) {
		mAppName = appName;
	}

	public String getAppUserName() {
		return mAppUserName;
	}

	public void setAppUserName(String appUserName) {
		mAppUserName = appUserName;
	}

	public String getAppUserId() {
		return mAppUserId;
	}

	public void setAppUserId(String appUserId) {
		mAppUserId = appUserId;
	}

	public String getAppExt1() {
		return mAppExt1;
	}

	public String getAppExt2() {
		return mAppExt2;
	}

	public String getAppOrderId() {
		return mAppOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		mAppOrderId = appOrderId;
	}
}
