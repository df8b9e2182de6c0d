package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for the 360 game SDK's callback, which is not rebuilt here: the SDK answers each call
 * through it with a JSON string.
 */
public interface IDispatcherCallback {

	void onFinished(String data);
}
