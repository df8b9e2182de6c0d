package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's update service, which is not rebuilt here: it logs that it checked for an
 * update and whether only on Wi-Fi.
 */
public class UmengUpdateAgent {

	public static final String TAG = "UmengUpdateAgent";

	private static boolean sUpdateOnlyWifi = true;

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
		sUpdateOnlyWifi = updateOnlyWifi;
	}

	public static void update(Context context) {
		Log.i(TAG, "checked for an update, only on Wi-Fi: " + sUpdateOnlyWifi);
	}
}
