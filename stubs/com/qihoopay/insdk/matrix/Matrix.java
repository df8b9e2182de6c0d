package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.UUID;

/**
 * Stand-in for the 360 game SDK's entry point (sign-in and billing), which is not rebuilt here.
 * It starts the screen that an intent names, logs the intent's function_code with its answer, and
 * answers at once: a fresh code for a sign-in, unpaid for a payment, leave for the quit screen.
 */
public class Matrix {

	public static final String TAG = "Matrix";

	/** Replaces the next answer; set by a test's own call only. */
	public static String nextAnswer;

	public static void init(Activity activity, boolean isLandscape, IDispatcherCallback callback) {
		String answer = answer("{\"errno\":0,\"data\":{\"msg\":\"init success\"}}");
		Log.i(TAG, "init answer=" + answer);
		callback.onFinished(answer);
	}

	public static void destroy(Activity activity) {
		Log.i(TAG, "destroy");
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		int functionCode = intent.getIntExtra("function_code", 0);
		context.startActivity(intent);
		String answer;
		switch (functionCode) {
		case 1:
			answer = "{\"errno\":0,\"data\":{\"code\":\"" + UUID.randomUUID() + "\"}}";
			break;
		case 2:
			answer = "{\"error_code\":1,\"error_msg\":\"not paid\"}";
			break;
		case 9:
			answer = "{\"which\":2,\"label\":\"leave the game\"}";
			break;
		default:
			answer = "{}";
			break;
		}
		answer = answer(answer);
		Log.i(TAG, "invokeActivity function_code=" + functionCode + " answer=" + answer);
		callback.onFinished(answer);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		Log.i(TAG, "execute function_code=" + intent.getIntExtra("function_code", 0));
		callback.onFinished("");
	}

	private static String answer(String answer) {
		if (nextAnswer != null) {
			answer = nextAnswer;
			nextAnswer = null;
		}
		return answer;
	}
}
