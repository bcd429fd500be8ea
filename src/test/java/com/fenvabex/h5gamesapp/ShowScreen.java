/*
 * Builds the activity named by the screen system property and lets the splash and feed finish. It
 * then prints every visible text and, for the grid screen, the titles in each teaser row, and
 * draws the decor view into a bitmap written as a PNG. NATIVE graphics mode lets the drawing
 * produce real pixels.
 */
package com.fenvabex.h5gamesapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratara.minigamebox.R;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the activity named by -Dscreen (MainActivity or
 * MainNewActivity) in Robolectric against the feed stand-in, waits until the splash is gone and
 * the feed has loaded, then prints the text on screen and saves the window as target/<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen extends AppTestSupport {

	@Test
	public void show() throws Exception {
		String screen = System.getProperty("screen", "MainActivity");
		// An unknown name throws ClassNotFoundException, and a class that is not an Activity makes
		// asSubclass throw ClassCastException.
		Class<? extends Activity> type = Class.forName("com.fenvabex.h5gamesapp." + screen).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		// 3600 ms of clock takes the splash past the point where the MainActivity test sees it
		// gone.
		idleFor(3600);
		List<DataCenter.GameInfo> games = DataCenter.getInstance().getCurrentData().getAllGameList();
		waitFor(() -> !games.isEmpty());
		// A hundred rounds of clock and real sleep give the image requests time to finish before
		// the window is drawn; nothing checks that they did.
		for (int i = 0; i < 100; i++) {
			idleFor(10);
			Thread.sleep(10);
		}
		View window = activity.getWindow().getDecorView();
		System.out.println("== " + screen + " ==");
		printTexts(window);
		if (activity instanceof MainNewActivity) {
			ListView grid = (ListView) activity.findViewById(R.id.game_new_list_view);
			for (int row = 1; row < grid.getChildCount(); row++) {
				StringBuilder line = new StringBuilder("teaser row " + row + ":");
				// Row r holds games 3(r-1) up to 3r-1, clipped to the list size. With five games,
				// row 1 prints games 0 to 2 and row 2 prints games 3 and 4.
				for (int i = (row - 1) * 3; i < Math.min(row * 3, games.size()); i++) {
					line.append(" [").append(games.get(i).getTitle()).append("]");
				}
				System.out.println(line);
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		String file = "target/" + screen + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("window saved as " + file);
	}

	private static void printTexts(View view) {
		// isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
		// whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
