/*
 * Tests GamePlayActivity, started with title and link extras. The WebView it adds loads the link
 * with locale and p parameters appended, and back loads about:blank and finishes the activity.
 */
package com.fenvabex.h5gamesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dratara.minigamebox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {

	private static GamePlayActivity play(String link) {
		Intent intent = new Intent().putExtra("title", "Game").putExtra("link", link);
		return Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
	}

	private static WebView webView(GamePlayActivity activity) {
		// The WebView is taken as child 0 of game_play_webview_parent, so this helper depends on
		// the activity adding it there first.
		return (WebView) ((ViewGroup) activity.findViewById(R.id.game_play_webview_parent)).getChildAt(0);
	}

	@Test
	public void loadsLinkWithLocaleAndBackUnloadsIt() {
		GamePlayActivity activity = play("http://127.0.0.1/play/bubble-pop/");
		assertEquals("http://127.0.0.1/play/bubble-pop/?locale=en&p=gamesite.example",
				shadowOf(webView(activity)).getLastLoadedUrl());
		activity.onBackPressed();
		assertEquals("about:blank", shadowOf(webView(activity)).getLastLoadedUrl());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void linkWithQueryGetsParametersAfterAmpersand() {
		// A link that already has a query gets the added parameters joined with & rather than ?.
		assertEquals("http://127.0.0.1/play/space-racer/?level=1&locale=en&p=gamesite.example",
				shadowOf(webView(play("http://127.0.0.1/play/space-racer/?level=1"))).getLastLoadedUrl());
	}
}
