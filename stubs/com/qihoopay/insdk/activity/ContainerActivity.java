package com.qihoopay.insdk.activity;

import android.app.Activity;

/**
 * Stand-in for the 360 game SDK's screen (sign-in, payment, quit), which is not rebuilt here: a
 * plain Activity that the SDK's intents name.
 */
public class ContainerActivity extends Activity {
}
