/*
 * Checks the clock widget through Robolectric's widget and alarm shadows. Placing a widget
 * schedules an alarm back to the provider that repeats every 1000 ms. Each fired alarm redraws the
 * widget from that id's settings, and taps open screens with the widget id in their data. A delete
 * broadcast clears that id's settings and alarm only. Tests set the time by shifting the default
 * time zone, and restoreZone puts the original zone back after each test.
 */
package org.garvivo.android.urumadelvilwp019;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetProviderTest {

	/**
	 * Captured when the instance is built, before any test shifts the zone.
	 */
	private final TimeZone mZone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(mZone);
	}

	/** Moves the default time zone so that the local time now is hour:minute and half a minute. */
	private static void at(int hour, int minute) {
		// Worked example for at(21, 47): the target is 1307 * 60000 + 30000 = 78,450,000 ms. If
		// UTC now is 10:00:00.000 (36,000,000 ms into the day), the offset is 42,450,000 ms
		// (+11:47:30). That is under half a day, so it stays positive, and local time reads
		// 21:47:30. Adding a day before % keeps the remainder non-negative, because Java's % takes
		// the dividend's sign. The extra half minute keeps the check away from a minute boundary.
		long day = 24L * 60 * 60 * 1000;
		long offset = ((hour * 60 + minute) * 60000L + 30000 - System.currentTimeMillis() % day + day) % day;
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
	}

	private static int[] clockOf(View widget) {
		// The slots in order are the am/pm mark, hour tens, hour ones, colon, minute tens and
		// minute ones.
		int[] ids = {R.id.ampm, R.id.h10, R.id.h1, R.id.colon, R.id.m10, R.id.m1};
		int[] images = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			images[i] = Host.imageOf(widget.findViewById(ids[i]));
		}
		return images;
	}

	@Test
	public void placedWidgetTicksTheTimeInItsSavedFontStyleAndIcon() {
		int id = Host.placeWidget();
		// The alarm's saved intent must target the provider itself, so each firing redraws the
		// widget.
		ShadowAlarmManager.ScheduledAlarm alarm = Host.alarms().peekNextScheduledAlarm();
		assertEquals(1000, alarm.interval);
		assertEquals(ClockWidgetProvider.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		SharedPreference.write(Host.app(), Config.PREF_KEY_CLOCK_FONT + id, 2);
		SharedPreference.write(Host.app(), Config.PREF_KEY_CLOCK_STYLE + id, true);
		// Font 2 draws s_ digits, a style of true selects the 24-hour clock, and index 5 shows
		// icon wid_06.
		SharedPreference.write(Host.app(), Config.PREF_KEY_INDEX + id, 5);
		at(21, 47);
		View widget = Host.tick(id);
		// In 24-hour mode the am/pm slot holds dummy and 21:47 reads 2 1 : 4 7.
		assertArrayEquals(new int[] {R.drawable.dummy, R.drawable.s_2, R.drawable.s_1, R.drawable.s_colon, R.drawable.s_4, R.drawable.s_7},
				clockOf(widget));
		assertEquals(R.drawable.wid_06, Host.imageOf(widget.findViewById(R.id.ImageIcon)));
	}

	@Test
	public void twelveHourClockAtMidnightNoonAndNineOFive() {
		int id = Host.placeWidget();
		// With nothing stored the widget uses a 12-hour clock with f_ digits. Midnight shows AM
		// 0:00, noon shows PM 0:00, and 9:05 shows AM 9:05 with the hour tens slot left as dummy.
		at(0, 0);
		assertArrayEquals(new int[] {R.drawable.f_am, R.drawable.dummy, R.drawable.f_0, R.drawable.f_colon, R.drawable.f_0, R.drawable.f_0},
				clockOf(Host.tick(id)));
		at(12, 0);
		assertArrayEquals(new int[] {R.drawable.f_pm, R.drawable.dummy, R.drawable.f_0, R.drawable.f_colon, R.drawable.f_0, R.drawable.f_0},
				clockOf(Host.tick(id)));
		at(9, 5);
		assertArrayEquals(new int[] {R.drawable.f_am, R.drawable.dummy, R.drawable.f_9, R.drawable.f_colon, R.drawable.f_0, R.drawable.f_5},
				clockOf(Host.tick(id)));
	}

	@Test
	public void memoFontShowsTheWidgetMemoInsteadOfTheClock() {
		int id = Host.placeWidget();
		// Font 4 hides the clock view and shows the memo saved under PREF_KEY_MEMO_WIDGET instead.
		SharedPreference.write(Host.app(), Config.PREF_KEY_CLOCK_FONT + id, 4);
		SharedPreference.write(Host.app(), Config.PREF_KEY_MEMO_WIDGET + id, "Buy milk");
		View widget = Host.tick(id);
		TextView memo = (TextView) widget.findViewById(R.id.memo);
		assertEquals(View.VISIBLE, memo.getVisibility());
		assertEquals("Buy milk", memo.getText().toString());
		assertEquals(View.GONE, widget.findViewById(R.id.clock).getVisibility());
	}

	@Test
	public void iconAndBubbleTapsOpenTheirScreensForThatWidget() {
		// Placing a first widget means the tested id is not the only one, so the intents must
		// carry the right id.
		Host.placeWidget();
		int id = Host.placeWidget();
		View widget = Host.tick(id);
		Intent icon = Host.tap(widget, R.id.ImageIcon);
		assertEquals(SelectWallpaperActivity.class.getName(), icon.getComponent().getClassName());
		// The icon intent's data is the package's content URI with the widget id as the last path
		// segment, and the bubble intent carries the same data.
		assertEquals("content://org.garvivo.android.urumadelvilwp019/" + id, icon.getDataString());
		Intent bubble = Host.tap(widget, R.id.fuki);
		assertEquals(ClockActivity.class.getName(), bubble.getComponent().getClassName());
		assertEquals(icon.getData(), bubble.getData());
	}

	@Test
	public void removingAWidgetClearsItsSettingsAndAlarmAndLeavesTheOther() {
		int[] ids = {Host.placeWidget(), Host.placeWidget()};
		for (int id : ids) {
			SharedPreference.write(Host.app(), Config.PREF_KEY_CLOCK_STYLE + id, true);
			SharedPreference.write(Host.app(), Config.PREF_KEY_CLOCK_FONT + id, 3);
			SharedPreference.write(Host.app(), Config.PREF_KEY_INDEX + id, 7);
			SharedPreference.write(Host.app(), Config.PREF_KEY_MEMO + id, "memo");
			SharedPreference.write(Host.app(), Config.PREF_KEY_MEMO_WIDGET + id, "memo");
		}
		// Sent as the host does on removal; idle(0) lets the broadcast run before the checks.
		Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(Host.app(), ClockWidgetProvider.class);
		deleted.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]);
		Host.app().sendBroadcast(deleted);
		Host.idle(0);

		for (int i = 0; i < 2; i++) {
			int id = ids[i];
			// -1 and null are the defaults returned once a key is gone, so every key of the first
			// widget must be removed and every key of the second kept.
			assertEquals(i == 1 ? 3 : -1, SharedPreference.read(Host.app(), Config.PREF_KEY_CLOCK_FONT + id, -1));
			assertEquals(i == 1, SharedPreference.read(Host.app(), Config.PREF_KEY_CLOCK_STYLE + id, false));
			assertEquals(i == 1 ? 7 : -1, SharedPreference.read(Host.app(), Config.PREF_KEY_INDEX + id, -1));
			assertEquals(i == 1 ? "memo" : null, SharedPreference.read(Host.app(), Config.PREF_KEY_MEMO + id, null));
			assertEquals(i == 1 ? "memo" : null, SharedPreference.read(Host.app(), Config.PREF_KEY_MEMO_WIDGET + id, null));
		}
		// Only the second widget's alarm stays scheduled, identified by the last path segment of
		// its intent data.
		assertEquals(1, Host.alarms().getScheduledAlarms().size());
		assertEquals("" + ids[1], shadowOf(Host.alarms().peekNextScheduledAlarm().operation).getSavedIntent().getData().getLastPathSegment());
	}
}
