package org.garvivo.android.urumadelvilwp019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Does the host's part for the tests and the start, as Android does for the app. */
class Host {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static ShadowAlarmManager alarms() {
		// The shadow lets tests list and fire the alarms the provider scheduled.
		return shadowOf((AlarmManager) app().getSystemService(AlarmManager.class));
	}

	static AppWidgetManager widgets() {
		return AppWidgetManager.getInstance(app());
	}

	static int placeWidget() {
		// Placing the widget runs the provider's update, which schedules the widget's alarm.
		return shadowOf(widgets()).createWidget(ClockWidgetProvider.class, R.layout.widget);
	}

	/** Fires the alarm that the widget scheduled for appWidgetId and returns the widget's view. */
	static View tick(int appWidgetId) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			// The widget's alarm is found by the last path segment of its intent data, which holds
			// the id.
			if (shadowOf(alarm.operation).getSavedIntent().getData().getLastPathSegment().equals("" + appWidgetId)) {
				alarms().fireAlarm(alarm);
			}
		}
		// Delivers the broadcast the alarm sent before the view is read.
		idle(0);
		View view = shadowOf(widgets()).getViewFor(appWidgetId);
		// Measuring and laying out give the views sizes, which drawing and touches need.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		return view;
	}

	/** Taps a view and returns the activity intent that the tap started. */
	static Intent tap(View parent, int viewId) {
		parent.findViewById(viewId).performClick();
		idle(0);
		// Takes the intent off the started queue. It is null when the tap started no activity.
		return shadowOf(app()).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void idle(long millis) {
		// Advances the main looper clock, running tasks that fall due. 0 runs only what is due
		// now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static int imageOf(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Drags a finger dx pixels across the view's middle; slow leaves no fling velocity. */
	static void swipe(View view, int dx, boolean slow) {
		long t = SystemClock.uptimeMillis();
		// Slow spaces the events a second apart, so even a 150-pixel drag moves only 37.5 pixels a
		// second.
		int step = slow ? 1000 : 10;
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Four moves in quarter steps let the drag pass the touch slop before the finger lifts.
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * step, MotionEvent.ACTION_MOVE, x + dx * i / 4f, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5 * step, MotionEvent.ACTION_UP, x + dx, y, 0));
	}
}
