/*
 * Robolectric tests for MainNewActivity against the same local feed. Its ListView shows a header
 * row first, then the five games as rows of three teasers, so it has three children: the header
 * row, a full row, and a row holding two. start waits for those three rows. The tests then check
 * the splash, the interstitials logged under the Chartboost tag, the last-played strip in the
 * header, the more-games button and the retry path.
 */
package com.fenvabex.h5gamesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratara.minigamebox.R;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest extends AppTestSupport {
	private MainNewActivity activity;
	private ListView list;

	/**
	 * Assigns both activity and list, which header and playedLink read.
	 */
	private ActivityController<MainNewActivity> start() throws Exception {
		ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).setup();
		activity = controller.get();
		list = (ListView) activity.findViewById(R.id.game_new_list_view);
		waitFor(() -> list.getChildCount() == 3);
		return controller;
	}

	private View header() {
		// Child 0 carries the visible header; the other rows contain the same id but keep it
		// hidden.
		return list.getChildAt(0).findViewById(R.id.game_list_header_parent);
	}

	private String playedLink() {
		// Takes the next started intent off the shadow's queue, so each call returns the following
		// start.
		return shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("link");
	}

	@Test
	public void startShowsSplashAdThenHeaderAndRowsOfThree() throws Exception {
		CountDownLatch feed = holdFeed();
		activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
		View splash = activity.findViewById(R.id.splash_imageview_new);
		View loading = activity.findViewById(R.id.loading_root_new);
		assertTrue(shown(splash));
		assertTrue(shown(loading));
		feed.countDown();
		list = (ListView) activity.findViewById(R.id.game_new_list_view);
		waitFor(() -> list.getChildCount() == 3);
		assertFalse(shown(loading));
		assertTrue(shown(header()));
		assertTrue(shown(header().findViewById(R.id.game_list_header_moregames)));
		assertFalse(shown(list.getChildAt(1).findViewById(R.id.game_list_header_parent)));
		View last = list.getChildAt(2);
		assertTrue(shown(last.findViewById(R.id.game_list_image2)));
		// Five games leave two for the second row, so its third slot is hidden.
		assertFalse(shown(last.findViewById(R.id.game_list_image3)));
		// Five games: Bubble Pop, Space Racer, Word Hunt, then Tower Builder and Candy Match.
		waitFor(() -> bitmapWidth(last.findViewById(R.id.game_list_image1)) == 150
				&& bitmapWidth(last.findViewById(R.id.game_list_image2)) == 160);

		idleFor(2900);
		assertTrue(shown(splash));
		// The interstitial is logged when the splash ends, not before.
		assertFalse(logged("Chartboost", "showInterstitial"));
		idleFor(700);
		assertFalse(shown(splash));
		assertTrue(logged("Chartboost", "showInterstitial"));
	}

	@Test
	public void playingATeaserRecordsItAndRefreshesLastPlayedOnReturn() throws Exception {
		ActivityController<MainNewActivity> controller = start();
		// Nothing has been played yet in this test, so the last-played title stays hidden.
		assertFalse(shown(header().findViewById(R.id.game_list_header_lastplayed_title)));
		// Row 1, slot 2 is the feed's second game, Space Racer; row 2, slot 1 below is the fourth,
		// Tower Builder.
		list.getChildAt(1).findViewById(R.id.game_list_image2).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GamePlayActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(server.url("play/space-racer/?level=1"), started.intent.getStringExtra("link"));
		list.getChildAt(2).findViewById(R.id.game_list_image1).performClick();
		assertEquals(server.url("play/tower-builder/"), playedLink());

		controller.pause();
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		// The log is cleared after the result arrives, so the interstitial line asserted next is
		// written by the resume.
		ShadowLog.clear();
		controller.resume();
		assertTrue(logged("Chartboost", "showInterstitial"));
		assertTrue(shown(header().findViewById(R.id.game_list_header_lastplayed_title)));
		View first = header().findViewById(R.id.game_list_header_lastplayed_image1);
		// The strip lists newest first: Tower Builder, played last, takes slot 1 and Space Racer
		// slot 2. Each slot's tag holds the GameInfo it plays.
		assertEquals("Tower Builder", ((DataCenter.GameInfo) first.getTag()).getTitle());
		assertEquals("Space Racer", ((DataCenter.GameInfo) header().findViewById(R.id.game_list_header_lastplayed_image2).getTag()).getTitle());
		// With two games played, the third slot stays hidden.
		assertFalse(shown(header().findViewById(R.id.game_list_header_lastplayed_image3)));
		waitFor(() -> bitmapWidth(first) == 150);

		first.performClick();
		assertEquals(server.url("play/tower-builder/"), playedLink());
	}

	@Test
	public void moreGamesButtonOpensSdkDialog() throws Exception {
		start();
		header().findViewById(R.id.game_list_header_moregames).performClick();
		assertTrue(logged("LBMoreGame", "showMoreGameDialog"));
	}

	@Test
	public void feedFailureShowsErrorAndRetryLoads() throws Exception {
		// The first load is refused; the property is pointed back at the feed before retry is
		// clicked.
		System.setProperty(FEED_URL, deadUrl());
		activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
		View retry = activity.findViewById(R.id.loading_retry_new);
		waitFor(() -> shown(retry));
		TextView error = (TextView) activity.findViewById(R.id.loading_error_text_new);
		assertTrue(shown(error));
		assertEquals("Connection refused", error.getText().toString());
		System.setProperty(FEED_URL, server.url("games.json"));
		retry.performClick();
		assertTrue(shown(activity.findViewById(R.id.loading_view_new)));
		assertFalse(shown(retry));
		list = (ListView) activity.findViewById(R.id.game_new_list_view);
		waitFor(() -> list.getChildCount() == 3);
		assertFalse(shown(activity.findViewById(R.id.loading_root_new)));
	}

	@Test
	public void backAsksBeforeQuitting() throws Exception {
		start();
		assertQuitDialog(activity);
	}
}
