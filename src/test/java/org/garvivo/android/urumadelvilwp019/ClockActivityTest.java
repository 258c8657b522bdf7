/*
 * Drives ClockActivity the way a user reaches it from the widget: place a widget, fire its alarm
 * tick, tap the bubble and open the activity with the intent that tap started, so the screen
 * receives that widget's id. Per-widget settings are stored under a Config key with the id
 * appended, while points and combo use plain keys. Assertions read the values back through
 * SharedPreference or from the widget view drawn on the next tick.
 */
package org.garvivo.android.urumadelvilwp019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {

	private final Context mApp = Host.app();
	/**
	 * JUnit builds a new test instance for each test method, so each test places its own widget
	 * before its body runs.
	 */
	private final int mId = Host.placeWidget();

	/** Opens the widget's settings the way its bubble tap does. */
	private ClockActivity openFromWidget() {
		// The widget must tick once before it has a view to tap. The bubble's click intent carries
		// the widget id as the last segment of its data.
		return Host.open(ClockActivity.class, Host.tap(Host.tick(mId), R.id.fuki));
	}

	private static String text(ClockActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void showsDatePointsAndTheIconsThatThePointsUnlock() {
		SharedPreference.write(mApp, Config.PREF_KEY_TOTAL_POINT, 10);
		SharedPreference.write(mApp, Config.PREF_KEY_COMBO, 3);
		ClockActivity activity = openFromWidget();
		Calendar now = Calendar.getInstance();
		// The date reads year.month.day with the month counted from 1, followed by a parenthesised
		// weekday; only the prefix is compared, so the weekday wording does not matter.
		assertTrue(text(activity, R.id.TextDate).startsWith(now.get(Calendar.YEAR) + "." + (now.get(Calendar.MONTH) + 1) + "." + now.get(Calendar.DATE) + " ("));
		assertEquals(mApp.getString(R.string.total_point, 10), text(activity, R.id.TextTotal));
		assertEquals(mApp.getString(R.string.combo, 3), text(activity, R.id.TextCombo));
		// With 10 points, icon 03 is unlocked but 04 and 21 are not; locked icons show the hatena
		// image.
		assertEquals(R.drawable.wid_03, Host.imageOf(activity.findViewById(R.id.ImageIcon03)));
		assertEquals(R.drawable.hatena, Host.imageOf(activity.findViewById(R.id.ImageIcon04)));
		assertEquals(R.drawable.hatena, Host.imageOf(activity.findViewById(R.id.ImageIcon21)));
	}

	@Test
	public void restoresThatWidgetsChoicesAndOkSavesThemForTheWidgetToDraw() {
		SharedPreference.write(mApp, Config.PREF_KEY_TOTAL_POINT, 100);
		// Font 3 checks the fourth font button and a stored style of true checks Radio24; index 1
		// previews wid_02, so icon indices count from 0.
		SharedPreference.write(mApp, Config.PREF_KEY_CLOCK_FONT + mId, 3);
		SharedPreference.write(mApp, Config.PREF_KEY_CLOCK_STYLE + mId, true);
		SharedPreference.write(mApp, Config.PREF_KEY_MEMO + mId, "old");
		// All four keys end in this widget's id, so another widget's settings are left alone.
		SharedPreference.write(mApp, Config.PREF_KEY_INDEX + mId, 1);
		ClockActivity activity = openFromWidget();
		RadioGroup fonts = (RadioGroup) activity.findViewById(R.id.RadioGroup2);
		RadioGroup styles = (RadioGroup) activity.findViewById(R.id.RadioGroup);
		assertEquals(R.id.RadioType4, fonts.getCheckedRadioButtonId());
		assertEquals(R.id.Radio24, styles.getCheckedRadioButtonId());
		assertEquals("old", text(activity, R.id.EditMemo));
		assertEquals(R.drawable.wid_02, Host.imageOf(activity.findViewById(R.id.ImageIconPreview)));

		fonts.check(R.id.RadioType5);
		styles.check(R.id.Radio12);
		((EditText) activity.findViewById(R.id.EditMemo)).setText("line one\nline two");
		// Tapping the unlocked icon 03 moves the preview to wid_03, which OK then saves as index
		// 2.
		activity.findViewById(R.id.ImageIcon03).performClick();
		assertEquals(R.drawable.wid_03, Host.imageOf(activity.findViewById(R.id.ImageIconPreview)));
		activity.findViewById(R.id.ButtonIconOK).performClick();

		assertTrue(activity.isFinishing());
		// Radio12 saves the style as false; the default true passed to read makes a missing key
		// fail the check.
		assertFalse(SharedPreference.read(mApp, Config.PREF_KEY_CLOCK_STYLE + mId, true));
		assertEquals(2, SharedPreference.read(mApp, Config.PREF_KEY_INDEX + mId, 0));
		assertEquals("line one\nline two", SharedPreference.read(mApp, Config.PREF_KEY_MEMO + mId, ""));
		// A further tick is needed before the widget redraws with the saved memo; its newline
		// appears as a space.
		TextView memo = (TextView) Host.tick(mId).findViewById(R.id.memo);
		assertEquals("line one line two", memo.getText().toString());
	}

	@Test
	public void lockedIconAsksForTheGameAndYesOpensIt() {
		ClockActivity activity = openFromWidget();
		// With no points stored, icon 02 is locked. Tapping it asks the user to play the janken
		// game and leaves the preview on wid_01.
		activity.findViewById(R.id.ImageIcon02).performClick();
		AlertDialog dialog = latestDialog();
		assertEquals(mApp.getString(R.string.need_jyanken), shadowOf(dialog).getMessage().toString());
		assertEquals(R.drawable.wid_01, Host.imageOf(activity.findViewById(R.id.ImageIconPreview)));
		// android.R.id.button1 is the dialog's positive button.
		Intent game = Host.tap(dialog.getWindow().getDecorView(), android.R.id.button1);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
	}

	@Test
	public void memoCounterCountsDownAndClearAsksBeforeEmptyingTheField() {
		SharedPreference.write(mApp, Config.PREF_KEY_MEMO + mId, "note");
		ClockActivity activity = openFromWidget();
		// The counter shows the characters left out of 140: "note" leaves 140 - 4 = 136, and
		// appending " two" (4 chars) leaves 132.
		assertEquals(mApp.getString(R.string.limit, 136), text(activity, R.id.TextLimit));
		((EditText) activity.findViewById(R.id.EditMemo)).append(" two");
		assertEquals(mApp.getString(R.string.limit, 132), text(activity, R.id.TextLimit));

		activity.findViewById(R.id.ButtonClear).performClick();
		assertEquals(mApp.getString(R.string.clear_confirm), shadowOf(latestDialog()).getMessage().toString());
		// button2, the negative button, keeps the text. Only button1 empties it and resets the
		// counter to 140.
		Host.tap(latestDialog().getWindow().getDecorView(), android.R.id.button2);
		assertEquals("note two", text(activity, R.id.EditMemo));
		activity.findViewById(R.id.ButtonClear).performClick();
		Host.tap(latestDialog().getWindow().getDecorView(), android.R.id.button1);
		assertEquals("", text(activity, R.id.EditMemo));
		assertEquals(mApp.getString(R.string.limit, 140), text(activity, R.id.TextLimit));

		activity.findViewById(R.id.ButtonClockStyleOK).performClick();
		// Saving an empty memo stores "..." as the text the widget shows.
		assertEquals("...", SharedPreference.read(mApp, Config.PREF_KEY_MEMO_WIDGET + mId, ""));
	}

	@Test
	public void jankenButtonShowsWhetherAGameIsDueAndOpensTheGame() {
		ClockActivity activity = openFromWidget();
		// With no last play time stored, a game is due and the enabled selector shows.
		assertEquals(R.drawable.btn_janken_selector_en, Host.backgroundOf(activity.findViewById(R.id.ButtonJanken)));
		Intent game = Host.tap(activity.getWindow().getDecorView(), R.id.ButtonJanken);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());

		// One minute ago falls within the five-minute wait, so a freshly opened screen shows the
		// disabled selector.
		SharedPreference.write(mApp, Config.PREF_KEY_LAST_PLAY_TIME, System.currentTimeMillis() - 60000);
		activity = openFromWidget();
		assertEquals(R.drawable.btn_janken_disable_selector_en, Host.backgroundOf(activity.findViewById(R.id.ButtonJanken)));
	}

	@Test
	public void liveWallpaperOkOpensTheSystemChooser() {
		ClockActivity activity = openFromWidget();
		activity.findViewById(R.id.ButtonSetLiveWallpaper).performClick();
		assertEquals(mApp.getString(R.string.setting_livewallpapaer_desc), shadowOf(latestDialog()).getMessage().toString());
		Intent chooser = Host.tap(latestDialog().getWindow().getDecorView(), android.R.id.button1);
		// The positive button starts the system live wallpaper chooser.
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, chooser.getAction());
	}

	@Test
	public void storeLinksCarryTheScreenClassName() {
		ClockActivity activity = openFromWidget();
		Set<String> links = new HashSet<String>();
		for (int id : new int[] {R.id.ButtonMore, R.id.ImageClockBanner, R.id.ButtonPeso, R.id.ButtonModel}) {
			Intent link = Host.tap(activity.getWindow().getDecorView(), id);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			// Each link is an http store URL that ends with the class name of the screen that
			// opened it; the set size of 4 shows the links all differ.
			assertTrue(link.getDataString(), link.getDataString().matches("http://.*market\\.php\\?.*&class=ClockActivity"));
			links.add(link.getDataString());
		}
		assertEquals(4, links.size());
	}
}
