/*
 * Shows a screen whose one WebView loads MainActivity's static WebUrl when created.
 */
package fenvirex.kpzg.qihoo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 显示 MainActivity.WebUrl 指向的网页
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		WebView webView = findViewById(R.id.webView);
		// Reads a static field rather than the intent, so whatever was stored last before creation
		// loads.
		webView.loadUrl(MainActivity.WebUrl);
	}
}
