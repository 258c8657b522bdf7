/*
 * Plays the janken game screen with preset total points, combo and last play time. The opponent's
 * hand is random, so the scoring test repeats picks until it has seen all nine pick and hand
 * pairs, then checks each pair's score. The level-up test likewise loops until it has seen both a
 * crossing and a non-crossing. Other tests check the five-minute wait after a play and the level
 * image shown for a given total.
 */
package org.garvivo.android.urumadelvilwp019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Both lists use the same order (0 rock, 1 scissors, 2 paper), so a shown hand's index lines
	 * up with a button index.
	 */
	private static final int[] BUTTONS = {R.id.ButtonRock, R.id.ButtonScissor, R.id.ButtonPaper};
	private static final List<Integer> HANDS = Arrays.asList(R.drawable.jan_gu_01, R.drawable.jan_cyo_01, R.drawable.jan_pa_01);
	private final Context mApp = Host.app();

	private GameActivity open(int total, int combo, long lastPlayTime) {
		SharedPreference.write(mApp, Config.PREF_KEY_TOTAL_POINT, total);
		SharedPreference.write(mApp, Config.PREF_KEY_COMBO, combo);
		SharedPreference.write(mApp, Config.PREF_KEY_LAST_PLAY_TIME, lastPlayTime);
		return Host.open(GameActivity.class, null);
	}

	private static int total() {
		return SharedPreference.read(Host.app(), Config.PREF_KEY_TOTAL_POINT, -1);
	}

	@Test
	public void aPickShowsTheOpponentsHandAndScoresByIt() {
		Set<String> seen = new HashSet<String>();
		// 3 picks times 3 hands gives nine outcomes; the 500-round limit keeps the loop finite if
		// some outcome never comes up.
		for (int round = 0; seen.size() < 9 && round < 500; round++) {
			int pick = round % 3;
			// A last play time of 0 makes a game due, so the playable layout shows.
			GameActivity activity = open(10, 2, 0);
			long before = System.currentTimeMillis();
			activity.findViewById(BUTTONS[pick]).performClick();
			// The opponent's hand is read from the image on screen and mapped back to an index
			// through HANDS.
			int hand = HANDS.indexOf(Host.imageOf(activity.findViewById(R.id.ImageJanken)));
			seen.add(pick + "/" + hand);
			String result = ((TextView) activity.findViewById(R.id.TextResult)).getText().toString();
			// Rock beats scissors, scissors beat paper, paper beats rock.
			if (hand == (pick + 1) % 3) {
				// With combo 2, a win raises the combo to 3 and the total to 15, written as 10 + 2
				// + 3. A draw adds 1 and keeps the combo, and a loss keeps the total and resets
				// the combo to 0.
				assertEquals(mApp.getString(R.string.win), result);
				assertEquals(10 + 2 + 3, total());
				assertEquals(3, SharedPreference.read(mApp, Config.PREF_KEY_COMBO, -1));
			} else if (hand == pick) {
				assertEquals(mApp.getString(R.string.draw), result);
				assertEquals(10 + 1, total());
				assertEquals(2, SharedPreference.read(mApp, Config.PREF_KEY_COMBO, -1));
			} else {
				assertEquals(mApp.getString(R.string.lose), result);
				assertEquals(10, total());
				assertEquals(0, SharedPreference.read(mApp, Config.PREF_KEY_COMBO, -1));
			}
			assertEquals(mApp.getString(R.string.total_point, total()), ((TextView) activity.findViewById(R.id.TextTotal)).getText().toString());
			long played = SharedPreference.read(mApp, Config.PREF_KEY_LAST_PLAY_TIME, 0L);
			// The play time is stamped somewhere between the click and this check.
			assertTrue(played >= before && played <= System.currentTimeMillis());

			int stored = total();
			// A second pick on the same screen leaves the stored total unchanged, so each screen
			// scores one pick.
			activity.findViewById(BUTTONS[(pick + 1) % 3]).performClick();
			assertEquals(stored, total());
		}
		assertEquals(9, seen.size());
	}

	@Test
	public void withinFiveMinutesOfAPlayTheScreenShowsTheWaitLayout() {
		// Four minutes ago falls inside the five-minute wait; the second open, six minutes ago,
		// falls outside it.
		GameActivity activity = open(10, 0, System.currentTimeMillis() - 4 * 60 * 1000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LayoutTimeout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.LayoutCanPlay).getVisibility());
		// The wait layout shows the level image as well: wid_03 for 10 points.
		assertEquals(R.drawable.wid_03, Host.imageOf(activity.findViewById(R.id.ImageIconTimeout)));
		activity.findViewById(R.id.ButtonBackTimeout).performClick();
		assertTrue(activity.isFinishing());

		activity = open(10, 0, System.currentTimeMillis() - 6 * 60 * 1000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LayoutCanPlay).getVisibility());
	}

	@Test
	public void backAfterCrossingALevelShowsTheNewLevelAndOtherwiseCloses() {
		boolean crossed = false, stayed = false;
		// Loops until both outcomes have occurred, with 200 rounds as the limit.
		for (int round = 0; !(crossed && stayed) && round < 200; round++) {
			// 7 points is level 1; a win or a draw reaches level 2 at 8 points.
			GameActivity activity = open(7, 0, 0);
			// A draw also reaches 8 points, so both win and draw lead to the crossing branch.
			activity.findViewById(R.id.ButtonRock).performClick();
			// Keeping the latest dialog from before Back lets the test tell whether Back showed a
			// new one.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			activity.findViewById(R.id.ButtonBack).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (total() >= 8) {
				crossed = true;
				assertNotSame(before, dialog);
				assertEquals(R.drawable.wid_03, shadowOf(dialog).getIconId());
				assertEquals(mApp.getString(R.string.levelup_msg), shadowOf(dialog).getMessage().toString());
				Host.tap(dialog.getWindow().getDecorView(), android.R.id.button1);
			} else {
				stayed = true;
				assertSame(before, dialog);
			}
			// On either branch the screen ends up finishing.
			assertTrue(activity.isFinishing());
		}
		assertTrue(crossed && stayed);
	}

	@Test
	public void levelImageFollowsThePointsAndIsRandomAtTheTopLevel() {
		// 13 points show wid_03 and 14 show wid_04, so 14 is a level boundary.
		assertEquals(R.drawable.wid_03, Host.imageOf(open(13, 0, 0).findViewById(R.id.ImageIcon)));
		assertEquals(R.drawable.wid_04, Host.imageOf(open(14, 0, 0).findViewById(R.id.ImageIcon)));
		Set<Integer> images = new HashSet<Integer>();
		// At 180 points the image is random, so two different images within 50 opens confirm this.
		// Each must lie between the wid_01 and wid_21 resource ids.
		for (int round = 0; images.size() < 2 && round < 50; round++) {
			images.add(Host.imageOf(open(180, 0, 0).findViewById(R.id.ImageIcon)));
		}
		assertEquals(2, images.size());
		for (int image : images) {
			assertTrue(image >= R.drawable.wid_01 && image <= R.drawable.wid_21);
		}
	}
}
