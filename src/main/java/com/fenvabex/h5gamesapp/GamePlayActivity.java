/*
 * Plays one game page full-screen in a WebView. onCreate reads the "link" extra, appends query
 * parameters and loads it; onDestroy detaches and destroys the WebView; back blanks the page
 * before leaving.
 */
package com.fenvabex.h5gamesapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dratara.minigamebox.R;

public class GamePlayActivity extends Activity{
	private WebView webView;
	private FrameLayout webViewParent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_play_activity_layout);
		String link = getIntent().getStringExtra("link");
		
		/* 需要加上locale和p两个参数 */
		link += link.indexOf('?') == -1 ? "?" : "&";
		link += "locale=en&p=gamesite.example"; 
		
		webViewParent = (FrameLayout) findViewById(R.id.game_play_webview_parent);
		webView = new WebView(this);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Loading the URL here and returning true keeps every navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webViewParent.addView(webView, lp);
		
		webView.loadUrl(link);
	}
	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent before destroy.
		webViewParent.removeView(webView);
		webView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Blanking the page stops the running game before the activity finishes; back never steps
		// through the WebView's history.
		webView.loadUrl("about:blank");
		super.onBackPressed();
	}
}
