/*
 * Base class for the Robolectric tests. One local feed server runs for the whole test JVM. Before
 * each test, the FEED_URL system property is pointed at its games.json, and the static instance
 * fields of DataCenter and LBMoreGameDataCenter are nulled by reflection so each test builds fresh
 * data. Some helpers redirect the feed (holdFeed, deadUrl), and the others drive the main looper
 * and inspect views and logs. Tests that change the property do so after @Before has set it.
 */
package com.fenvabex.h5gamesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import feedserver.FeedServer;
import lb.moregame.LBMoreGameDataCenter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Serves the feed stand-in to every test and gives each test fresh SDK singletons. */
public abstract class AppTestSupport {
	static final String FEED_URL = "h5games.feed.url";
	static FeedServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The field is static and only filled when null, so the server started for the first test
		// class is reused by later classes in the same JVM.
		if (server == null) {
			server = FeedServer.start();
		}
	}

	@Before
	public void resetSingletons() throws Exception {
		// This is set again before every test because holdFeed, deadUrl and some tests overwrite
		// the property, and the new value would otherwise carry over.
		System.setProperty(FEED_URL, server.url("games.json"));
		setStatic(DataCenter.class, "instance");
		setStatic(LBMoreGameDataCenter.class, "instance");
		ShadowLog.clear();
	}

	/**
	 * Nulls a static field by name, private ones included. The field must exist, or
	 * getDeclaredField throws NoSuchFieldException.
	 */
	private static void setStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/**
	 * Points the feed at a server that holds each request until the returned latch opens, then
	 * redirects it to the stand-in: the loading state stays on screen meanwhile.
	 */
	static CountDownLatch holdFeed() throws IOException {
		CountDownLatch latch = new CountDownLatch(1);
		// Port 0 lets the system pick a free loopback port, which is read back below to build the
		// URL.
		HttpServer gate = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		gate.createContext("/", exchange -> {
			try {
				// This blocks the server's handling of the exchange, not the test thread, so the
				// app's request stays pending until the test counts down.
				latch.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.getResponseHeaders().set("Location", server.url("games.json"));
			// A length of -1 means no body. The client follows the 302 to the real feed, so once
			// the latch opens the app loads the games as usual.
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		gate.start();
		System.setProperty(FEED_URL, "http://127.0.0.1:" + gate.getAddress().getPort() + "/");
		return latch;
	}

	/** The address of a port on this machine where nothing listens. */
	static String deadUrl() throws IOException {
		// Binding port 0 finds a free port. Closing the socket at the end of the try block leaves
		// nothing listening there, so a request to it is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/games.json";
		}
	}

	/** Back shows the Quit dialog: NO keeps the activity, YES finishes it. */
	static void assertQuitDialog(Activity activity) {
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/** Runs the main looper until the condition holds, while the queue's threads work. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 1000 rounds of idling plus a 10 ms sleep, about 10 seconds, give the background
		// HTTP threads time to post their results before the final assert fails the test.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	static void idleFor(long millis) {
		// Advances Robolectric's clock and runs the main-looper tasks that fall due within the
		// span, with no real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}

	static int bitmapWidth(View imageView) {
		// The view must be an ImageView whose drawable is a BitmapDrawable, or the casts throw.
		return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap().getWidth();
	}

	static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// This is a substring match, so a message such as showInterstitial followed by a
			// location counts.
			if (item.msg.contains(message)) {
				return true;
			}
		}
		return false;
	}
}
