/*
 * Checks the wallpaper picker, whose flat index i counts 36 wallpapers as six screens of six:
 * screen i / 6, pager page i % 6 + 1, dot i % 6. Swiping past a screen's first or last wallpaper
 * rolls to the neighbouring screen, wrapping between 0 and 35. open idles 600 ms after launch so
 * that the pager is filled before any check.
 */
package org.garvivo.android.urumadelvilwp019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectWallpaperActivityTest {

	private final Context mApp = Host.app();
	private final String[] mTitles = mApp.getResources().getStringArray(R.array.titles);

	private SelectWallpaperActivity open(int wallpaper) {
		SharedPreference.write(mApp, Config.PREF_KEY_WALLPAPER, wallpaper);
		SelectWallpaperActivity activity = Host.open(SelectWallpaperActivity.class, null);
		Host.idle(600);
		return activity;
	}

	private static PageHorizontalScrollView pager(SelectWallpaperActivity activity) {
		return (PageHorizontalScrollView) activity.findViewById(R.id.PageHScrollView);
	}

	/** Checks the pager page, the title and the page dot that show the wallpaper at flat index. */
	private void assertShows(SelectWallpaperActivity activity, int index) {
		// Example: index 14 is screen 2, pager page 3 and the third dot.
		assertEquals(index % 6 + 1, pager(activity).getCurrentPage());
		assertEquals(mTitles[index], ((TextView) activity.findViewById(R.id.TextTitle)).getText().toString());
		PageControlLayout dots = (PageControlLayout) activity.findViewById(R.id.PageControl);
		assertEquals(6, dots.getChildCount());
		for (int i = 0; i < 6; i++) {
			assertEquals(i == index % 6 ? R.drawable.pager_select : R.drawable.pager_unselect, Host.imageOf(dots.getChildAt(i)));
		}
	}

	/** Checks that the six wallpaper pages show the wallpapers of screen. */
	private static void assertScreen(SelectWallpaperActivity activity, int screen) {
		for (int i = 0; i < 6; i++) {
			// Page 0 is skipped, so pages 1 to 6 must hold the screen's six wallpapers in order.
			assertEquals(Config.sWallpapers[screen * 6 + i], Host.imageOf(pager(activity).getPageViewAt(i + 1)));
		}
	}

	@Test
	public void opensOnTheSavedWallpaper() {
		SelectWallpaperActivity activity = open(14);
		assertShows(activity, 14);
		assertScreen(activity, 2);
	}

	@Test
	public void swipeMovesPageTitleAndDotAndOkSavesTheFlatIndex() {
		SelectWallpaperActivity activity = open(14);
		// A slow leftward drag moves forward one wallpaper, from 14 to 15.
		Host.swipe(pager(activity), -150, true);
		assertShows(activity, 15);
		activity.findViewById(R.id.ButtonOK).performClick();
		// OK saves the flat index 15, not the page number.
		assertEquals(15, SharedPreference.read(mApp, Config.PREF_KEY_WALLPAPER, -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void edgePagesRollToTheNeighbourScreensAndWrapAtBothEnds() {
		SelectWallpaperActivity activity = open(0);
		// From index 0 a rightward drag goes back past the first wallpaper and wraps to 35 on
		// screen 5; the idle lets the screen refill before the check.
		Host.swipe(pager(activity), 150, true);
		Host.idle(600);
		assertShows(activity, 35);
		assertScreen(activity, 5);
		Host.swipe(pager(activity), -150, true);
		Host.idle(600);
		assertShows(activity, 0);
		assertScreen(activity, 0);
	}

	@Test
	public void brightnessDialogSavesTheSliderOnOkOnly() {
		SelectWallpaperActivity activity = open(0);
		activity.findViewById(R.id.ButtonLight).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		SeekBar seekbar = (SeekBar) shadowOf(dialog).getView().findViewById(R.id.seekbar);
		// The slider starts at 200 with nothing saved; cancelling leaves the key unset, so reading
		// it returns the -1 default.
		assertEquals(200, seekbar.getProgress());
		seekbar.setProgress(120);
		dialog.cancel();
		Host.idle(0);
		assertEquals(-1, SharedPreference.read(mApp, Config.PREF_KEY_BRIGHTNESS, -1));

		activity.findViewById(R.id.ButtonLight).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) shadowOf(dialog).getView().findViewById(R.id.seekbar)).setProgress(80);
		// Only the positive button saves the slider value, here 80.
		Host.tap(dialog.getWindow().getDecorView(), android.R.id.button1);
		assertEquals(80, SharedPreference.read(mApp, Config.PREF_KEY_BRIGHTNESS, -1));
	}

	@Test
	public void frameAndGameButtonsOpenTheirScreens() {
		SelectWallpaperActivity activity = open(0);
		assertEquals(SelectFrameActivity.class.getName(), Host.tap(activity.getWindow().getDecorView(), R.id.ButtonFrame).getComponent().getClassName());
		assertEquals(GameActivity.class.getName(), Host.tap(activity.getWindow().getDecorView(), R.id.ButtonGame).getComponent().getClassName());
	}

	@Test
	public void storeLinksCarryTheScreenClassName() {
		SelectWallpaperActivity activity = open(0);
		Set<String> links = new HashSet<String>();
		for (int id : new int[] {R.id.ButtonReview, R.id.ButtonMore, R.id.ButtonPeso}) {
			Intent link = Host.tap(activity.getWindow().getDecorView(), id);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			// Each link ends with the class name of the screen that opened it; the set size of 3
			// shows the links all differ.
			assertTrue(link.getDataString(), link.getDataString().matches("http://.*market\\.php\\?.*&class=SelectWallpaperActivity"));
			links.add(link.getDataString());
		}
		assertEquals(3, links.size());
	}
}
