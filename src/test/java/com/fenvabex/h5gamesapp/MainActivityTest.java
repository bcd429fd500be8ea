/*
 * Robolectric tests for MainActivity against the local feed, which holds five games. Most tests
 * build the activity with start, which waits until the all-games list has laid out five rows. They
 * then drive views by id and check visibility, text, started intents and Chartboost log lines.
 * Tests that need the loading or error state first redirect the feed with holdFeed or deadUrl, or
 * move the FEED_URL property between clicks of retry.
 */
package com.fenvabex.h5gamesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.dratara.minigamebox.R;

import java.util.concurrent.CountDownLatch;

import lb.moregame.LBMoreGameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {
	/**
	 * Set by start or by a test that builds the activity itself. The list and search helpers read
	 * it, so they work only after one of those.
	 */
	private MainActivity activity;

	private ActivityController<MainActivity> start() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Five laid-out rows, one per game in the feed, means the background fetch has finished
		// and the adapter has been filled on the main looper.
		waitFor(() -> list(R.id.allgames_listview).getChildCount() == 5);
		return controller;
	}

	private ListView list(int gameListId) {
		// Each game-list layout holds its own game_list_view, so the outer id picks which list is
		// meant: all games or search results.
		return (ListView) activity.findViewById(gameListId).findViewById(R.id.game_list_view);
	}

	private static String title(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.game_list_view_app_title)).getText().toString();
	}

	private void search(String query) {
		((SearchView) activity.findViewById(R.id.search_view)).setQuery(query, true);
	}

	@Test
	public void startShowsSplashThenTheFeedsGames() throws Exception {
		// The latch holds back the feed response, so the splash and loading views can be checked
		// before any games arrive.
		CountDownLatch feed = holdFeed();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View splash = activity.findViewById(R.id.splash_imageview);
		View loading = activity.findViewById(R.id.allgames_listview).findViewById(R.id.loading_root);
		assertTrue(shown(splash));
		assertTrue(shown(loading));
		assertFalse(shown(activity.findViewById(R.id.menu_item_categories)));
		// Opening the latch lets the gate redirect the held request to the real feed.
		feed.countDown();
		ListView list = list(R.id.allgames_listview);
		waitFor(() -> list.getChildCount() == 5);
		assertFalse(shown(loading));
		assertTrue(shown(activity.findViewById(R.id.menu_item_categories)));
		assertEquals("Space Racer", title(list, 1));
		assertEquals(3.5f, ((RatingBar) list.getChildAt(1).findViewById(R.id.game_list_view_ratingbar)).getRating(), 0.01f);
		View icon = list.getChildAt(1).findViewById(R.id.game_list_view_app_icon);
		// Icons arrive in their own requests after the rows are shown, so the test waits for the
		// decoded width instead of reading it at once.
		waitFor(() -> bitmapWidth(icon) == 130);
		// The splash is still up at 2900 ms of Robolectric's clock and gone by 3600 ms. The idle
		// calls inside waitFor run due tasks but do not advance that clock.
		idleFor(2900);
		assertTrue(shown(splash));
		idleFor(700);
		assertFalse(shown(splash));
	}

	@Test
	public void rowOpensGameDialogThatLoadsScreenshotsEachTime() throws Exception {
		start();
		list(R.id.allgames_listview).getChildAt(0).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Bubble Pop", ((TextView) dialog.findViewById(R.id.game_dialog_title)).getText().toString());
		assertEquals("Match three bubbles of one colour to pop them.",
				((TextView) dialog.findViewById(R.id.game_dialog_description)).getText().toString());
		assertEquals(4.5f, ((RatingBar) dialog.findViewById(R.id.game_dialog_ratingbar)).getRating(), 0.01f);
		// Closed before the screenshots arrive, the dialog cancels them.
		dialog.findViewById(R.id.game_dialog_close_button).performClick();
		assertFalse(dialog.isShowing());

		// The second click opens a new dialog, which must request the icon and screenshots again
		// instead of relying on the cancelled requests.
		list(R.id.allgames_listview).getChildAt(0).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		waitFor(() -> bitmapWidth(ShadowDialog.getLatestDialog().findViewById(R.id.game_dialog_icon)) == 120);
		LinearLayout screenshots = (LinearLayout) dialog.findViewById(R.id.game_dialog_screenshot);
		assertEquals(2, screenshots.getChildCount());
		// Until a screenshot has loaded, its layout width is not positive, so waiting for both
		// keeps the asserts below from racing the requests.
		waitFor(() -> screenshots.getChildAt(0).getLayoutParams().width > 0 && screenshots.getChildAt(1).getLayoutParams().width > 0);
		// Screenshots are scaled to this fixed height with their aspect kept. If the height is 200
		// px, the widths come to 160*200/90 = 355 and 90*200/160 = 112 after integer division.
		int height = Utils.dip2px(activity, 200);
		// shot-wide.png is 160x90 and shot-tall.png 90x160.
		assertEquals(160 * height / 90, screenshots.getChildAt(0).getLayoutParams().width);
		assertEquals(90 * height / 160, screenshots.getChildAt(1).getLayoutParams().width);
		assertEquals(height, screenshots.getChildAt(1).getLayoutParams().height);
		// Only the view's layout size is scaled; the bitmap keeps its own 90 px width.
		assertEquals(90, bitmapWidth(screenshots.getChildAt(1)));
	}

	@Test
	public void playFromRowOrDialogStartsGameAndRecordsIt() throws Exception {
		start();
		// The play button inside a row starts the game directly, without opening the dialog.
		list(R.id.allgames_listview).getChildAt(0).findViewById(R.id.game_list_view_playbutton).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GamePlayActivity.class.getName(), started.intent.getComponent().getClassName());
		// The game is started for a result with this request code, so MainActivity's result
		// handling runs when the game returns.
		assertEquals(DataCenter.GAME_PLAY_ACTIVITY_CODE, started.requestCode);
		assertEquals(server.url("play/bubble-pop/"), started.intent.getStringExtra("link"));
		// The recorded last-played entry is the link, not the title, and it sits at index 0 as the
		// newest.
		assertEquals(server.url("play/bubble-pop/"), DataCenter.readLastPlayed(activity, 0));

		list(R.id.allgames_listview).getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.game_dialog_play).performClick();
		started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(server.url("play/space-racer/?level=1"), started.intent.getStringExtra("link"));
		assertEquals(server.url("play/space-racer/?level=1"), DataCenter.readLastPlayed(activity, 0));

		// ShadowLog was cleared before the test, so any showInterstitial line must come from the
		// result delivered below.
		assertFalse(logged("Chartboost", "showInterstitial"));
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(logged("Chartboost", "showInterstitial"));
	}

	@Test
	public void categoryShowsItsGamesAsSearchResult() throws Exception {
		start();
		activity.findViewById(R.id.menu_item_categories).performClick();
		assertTrue(shown(activity.findViewById(R.id.categories_view)));
		ListView categories = (ListView) activity.findViewById(R.id.gamecategories_listview);
		// Four categories for five games: a category that several games share appears once, and
		// c:puzzle later matches three games.
		String[] expected = {"puzzle", "action", "racing", "word"};
		assertEquals(expected.length, categories.getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], categories.getItemAtPosition(i));
		}
		shadowOf(categories).performItemClick(1);
		assertTrue(shown(activity.findViewById(R.id.searchresult_listview)));
		assertFalse(shown(activity.findViewById(R.id.categories_view)));
		// A category tap becomes a search query of the form c:<category>, so category filtering
		// goes through the same search path as typed text.
		assertEquals("c:action", ((SearchView) activity.findViewById(R.id.search_view)).getQuery().toString());
		ListView result = list(R.id.searchresult_listview);
		waitFor(() -> result.getChildCount() == 2);
		assertEquals("Space Racer", title(result, 0));
		assertEquals("Tower Builder", title(result, 1));
	}

	@Test
	public void searchMatchesTitleOrDescriptionIgnoringCase() throws Exception {
		start();
		ListView result = list(R.id.searchresult_listview);
		// The no-result view lives inside the search-results layout, next to its list.
		View noResult = activity.findViewById(R.id.searchresult_listview).findViewById(R.id.game_list_view_no_result);
		search("letters");
		assertTrue(shown(activity.findViewById(R.id.searchresult_listview)));
		assertTrue(shown(activity.findViewById(R.id.menu_item_searchresult)));
		waitFor(() -> result.getChildCount() == 1);
		assertEquals("Word Hunt", title(result, 0));
		search("SPACE");
		// The title check keeps this wait from passing on the earlier one-row result for letters.
		waitFor(() -> result.getChildCount() == 1 && title(result, 0).equals("Space Racer"));
		search("c:puzzle");
		// getCount reads the adapter rather than the laid-out rows, so all three matches are
		// counted whether or not they fit on screen.
		waitFor(() -> result.getCount() == 3);
		assertFalse(shown(noResult));
		search("chess");
		// This is checked without waiting, so a query with no match must empty the adapter and
		// show the no-result view at once.
		assertEquals(0, result.getCount());
		assertTrue(shown(noResult));
	}

	@Test
	public void moreGamesTabShowsSdkViewAndRetriesAfterFailure() throws Exception {
		start();
		// The menu item switches to the more-games view, whose libiigames_root hosts the SDK's
		// LBMoreGameView.
		activity.findViewById(R.id.menu_item_libiigames).performClick();
		FenvabexGamesView view = (FenvabexGamesView) activity.findViewById(R.id.libiigames_view);
		assertTrue(shown(view));
		View loading = view.findViewById(R.id.libiigames_loading_root);
		View retry = view.findViewById(R.id.libiigames_loading_retry);
		ViewGroup sdkRoot = (ViewGroup) view.findViewById(R.id.libiigames_root);
		assertFalse(shown(loading));
		assertTrue(sdkRoot.getChildAt(0) instanceof LBMoreGameView);

		// onFailed is called directly, as the SDK would call it. The error shown keeps only the
		// text before the colon and URL, here Timeout.
		view.onFailed("Timeout: http://example.invalid/moregames.xml");
		assertTrue(shown(loading));
		assertTrue(shown(retry));
		TextView error = (TextView) view.findViewById(R.id.libiigames_error_text);
		assertTrue(shown(error));
		assertEquals("Timeout", error.getText().toString());

		retry.performClick();
		assertTrue(shown(view.findViewById(R.id.libiigames_loading_view)));
		assertFalse(shown(retry));
		// One millisecond of clock lets the posted reload run. libiigames_root still has a single
		// child afterwards, so the retry replaces the old SDK view instead of adding a second.
		idleFor(1);
		assertFalse(shown(loading));
		assertEquals(1, sdkRoot.getChildCount());
		assertTrue(sdkRoot.getChildAt(0) instanceof LBMoreGameView);
	}

	@Test
	public void feedFailureShowsErrorAndRetryLoadsAgain() throws Exception {
		// A port with no listener makes the first fetch fail. The text shown is the error cut
		// before its URL, giving Connection refused.
		System.setProperty(FEED_URL, deadUrl());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View allGames = activity.findViewById(R.id.allgames_listview);
		View retry = allGames.findViewById(R.id.loading_retry);
		TextView error = (TextView) allGames.findViewById(R.id.loading_error_text);
		waitFor(() -> shown(retry));
		assertTrue(shown(error));
		assertEquals("Connection refused", error.getText().toString());
		// Categories stay hidden until a feed has loaded.
		assertFalse(shown(activity.findViewById(R.id.menu_item_categories)));

		// Moving the property before the retry shows that each load reads the URL again.
		System.setProperty(FEED_URL, server.url("games.json"));
		retry.performClick();
		assertTrue(shown(allGames.findViewById(R.id.loading_view)));
		assertFalse(shown(retry));
		waitFor(() -> list(R.id.allgames_listview).getChildCount() == 5);
		assertFalse(shown(allGames.findViewById(R.id.loading_root)));

		// An answer that is not a feed shows the error and keeps the games there were.
		System.setProperty(FEED_URL, server.url("images/bubble-pop.png"));
		retry.performClick();
		waitFor(() -> shown(retry));
		assertEquals("Parse data failed.", error.getText().toString());
		// Both the stored data and the list's adapter still hold five games, so a failed parse
		// leaves the earlier result in place.
		assertEquals(5, DataCenter.getInstance().getCurrentData().getAllGameList().size());
		assertEquals(5, list(R.id.allgames_listview).getCount());
	}

	@Test
	public void backAsksBeforeQuitting() throws Exception {
		start();
		assertQuitDialog(activity);
	}

	@Test
	@Config(instrumentedPackages = "com.fenvabex.h5gamesapp")
	public void resumeReloadsFeedOnlyAfterAnHourPaused() throws Exception {
		// Instrumented, the activity reads System.currentTimeMillis from Robolectric's clock.
		idleFor(2 * 60 * 60 * 1000);
		ActivityController<MainActivity> controller = start();
		View loading = activity.findViewById(R.id.allgames_listview).findViewById(R.id.loading_root);
		CountDownLatch feed = holdFeed();
		controller.pause();
		// 59 minutes paused is under the hour, so resume keeps the data and the loading view stays
		// hidden.
		idleFor(59 * 60 * 1000);
		controller.resume();
		assertFalse(shown(loading));
		controller.pause();
		// 61 minutes paused is over the hour, so resume reloads. With the feed held, the loading
		// view shows until the latch opens.
		idleFor(61 * 60 * 1000);
		controller.resume();
		assertTrue(shown(loading));
		feed.countDown();
		waitFor(() -> !shown(loading));
	}

	@Test
	public void draggingAListOrTouchingMoreGamesClearsSearchFocus() throws Exception {
		start();
		SearchView searchView = (SearchView) activity.findViewById(R.id.search_view);
		assertTrue(searchView.requestFocus());
		// A move event on a game list counts as a drag and clears the search view's focus.
		list(R.id.allgames_listview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
		assertFalse(searchView.hasFocus());

		activity.findViewById(R.id.menu_item_libiigames).performClick();
		assertTrue(searchView.requestFocus());
		// On the more-games tab, a single down touch on libiigames_touch is enough to clear the
		// focus.
		activity.findViewById(R.id.libiigames_touch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(searchView.hasFocus());
	}
}
