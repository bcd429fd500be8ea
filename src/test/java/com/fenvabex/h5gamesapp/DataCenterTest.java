/*
 * Robolectric unit tests for two static helpers: the last-played list kept by DataCenter, and the
 * trimming of error messages by Utils.formatNoHttpErrorMessage.
 */
package com.fenvabex.h5gamesapp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {

	@Test
	public void lastPlayedKeepsSixMostRecentWithoutDuplicates() {
		Context context = RuntimeEnvironment.getApplication();
		for (int i = 1; i <= 7; i++) {
			DataCenter.addNewLastPlayed(context, "game" + i);
		}
		DataCenter.addNewLastPlayed(context, "game4");
		// Seven adds keep game7 down to game2 newest first and drop game1. Adding game4 again
		// moves it to the front instead of listing it twice.
		String[] expected = {"game4", "game7", "game6", "game5", "game3", "game2"};
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], DataCenter.readLastPlayed(context, i));
		}
	}

	@Test
	public void errorMessageIsCutBeforeTheUrl() {
		assertEquals("Timeout. ", Utils.formatNoHttpErrorMessage("Timeout. The requested URL is: http://127.0.0.1/"));
		assertEquals("Connection refused", Utils.formatNoHttpErrorMessage("Connection refused: http://127.0.0.1/"));
		assertEquals("Parse data failed.", Utils.formatNoHttpErrorMessage("Parse data failed."));
	}
}
