/*
 * Help screen that shows a bundled question-and-answer HTML page from the app assets in a WebView.
 * JavaScript is on and text is shrunk to 70 percent. A back icon is handled by HelpCloseListener.
 */
package com.veltafen.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.veltafen.moa.R;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseFinishActivity {
	
	private WebView webView;
	private WebSettings webSettings;
	private final int textZoomSmall = 70;
	private final int textZoomMedium = 115;
	private final int textZoomLarge = 130;
	private ImageView backIcon;
	
	@SuppressLint("NewApi")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.wb);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLightTouchEnabled(true);
		webSettings.setSupportZoom(true);

		// A wide view port with single-column layout fits the page to the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webView.setHapticFeedbackEnabled(true);
		
	    // Text zoom is a percentage, so 70 draws text at 70 percent of its normal size.
	    webSettings.setTextZoom(textZoomSmall);
		webView.loadUrl("file:///android_asset/Question&Answer/question&Answer.html");
		
		backIcon = (ImageView)findViewById(R.id.iv_help_back);
		backIcon.setOnClickListener(new HelpCloseListener(this));
	}
	
	public void reset(){
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		reset();
		// Runs on every onResume, so the page is reloaded and the back listener replaced each time
		// the screen returns.
		initWebView();
	}
	
}
