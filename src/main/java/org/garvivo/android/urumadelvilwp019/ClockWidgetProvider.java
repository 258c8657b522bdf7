/*
 * Drives a home-screen clock widget that redraws itself from a repeating alarm. onUpdate schedules
 * a one-second alarm for each widget id. Each alarm broadcast comes back to onReceive as an update
 * action tagged with this app's URI scheme, and only those tagged broadcasts reach updateView.
 * updateView reads the widget's per-id preferences to draw either a memo or digit images for the
 * current time, then wires taps to two activities. delete clears those preferences and cancels the
 * alarm, rebuilding the intent through buildAlarmIntent so the cancel matches what was scheduled.
 */
package org.garvivo.android.urumadelvilwp019;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

public class ClockWidgetProvider extends AppWidgetProvider {

	/**
	 * Alarm period in milliseconds: 1 * 1000 is one second, so each widget is redrawn about once a
	 * second while its alarm runs.
	 */
	private static int SLOW_INTERVAL = 1 * 1000;
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each id gets its own alarm; setAlarm builds an equal PendingIntent for the same id, so
        // AlarmManager replaces that widget's earlier alarm instead of adding another.
        for (int appWidgetId : appWidgetIds) {
            setAlarm(context, appWidgetId);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts to onUpdate and the other
        // callbacks before the extra handling below.
        super.onReceive(context, intent);
        final String action = intent.getAction();
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            // Falls back to INVALID_APPWIDGET_ID when the extra is missing, which delete treats as
            // a no-op.
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            delete(context, appWidgetId);
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            // System update broadcasts carry no data URI, so the scheme test lets only this
            // class's own alarm broadcasts trigger a redraw; system updates reach onUpdate through
            // super.onReceive instead.
            String scheme = intent.getScheme();
            if (Config.URI_SCHEME.equals(scheme)) {
                final int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);
                updateView(context, appWidgetId);
            }
        }
    }
    
    public static void delete(Context context, int appWidgetId) {
        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Each key is the base key with the widget id appended, e.g. pref_key_clock_font7 for
            // widget 7, matching the keys updateView reads.
            SharedPreference.remove(context, Config.PREF_KEY_CLOCK_STYLE + appWidgetId);
            SharedPreference.remove(context, Config.PREF_KEY_CLOCK_FONT + appWidgetId);
            SharedPreference.remove(context, Config.PREF_KEY_INDEX + appWidgetId);
            SharedPreference.remove(context, Config.PREF_KEY_MEMO + appWidgetId);
            SharedPreference.remove(context, Config.PREF_KEY_MEMO_WIDGET + appWidgetId);
            deleteAlarm(context, appWidgetId);
        }
    	
    }
    
    private static void setAlarm(final Context context, int appWidgetId) {
        final AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // First fires at the current time and then every SLOW_INTERVAL ms of wall-clock time; RTC
        // alarms do not wake the device, so ticks wait while it sleeps.
        alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), SLOW_INTERVAL,
            PendingIntent.getBroadcast(context, 0,
                    buildAlarmIntent(context, appWidgetId), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private static void deleteAlarm(final Context context, int appWidgetId) {
        final AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // cancel matches by Intent equality, so the intent must be rebuilt exactly as in setAlarm
        // for the right widget's alarm to stop.
        alarm.cancel(PendingIntent.getBroadcast(context, 0,
                buildAlarmIntent(context, appWidgetId), PendingIntent.FLAG_UPDATE_CURRENT));
    }
    
    private static Intent buildAlarmIntent(final Context context, int appWidgetId) {
        final Intent intent = new Intent(context, ClockWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The data URI differs per widget id, for example ending in /update/7. Every widget shares
        // request code 0, so this URI is what keeps each widget's PendingIntent distinct, and its
        // scheme is what onReceive checks.
        intent.setData(Uri.parse(Config.URI_SCHEME + "://update/" + appWidgetId));
        return intent;
    }

    public void updateView(Context context, int appWidgetId) {
    	// A font index of 0-3 picks a row of the Config image tables; the value 4 switches the
    	// widget to memo mode instead of a clock.
    	int displayType = SharedPreference.read(context, Config.PREF_KEY_CLOCK_FONT + appWidgetId, 0);
         
    	RemoteViews rview = new RemoteViews(context.getPackageName(), R.layout.widget);
    	if( displayType == 4) {
    		String memo = SharedPreference.read(context, Config.PREF_KEY_MEMO_WIDGET + appWidgetId, "");
    		rview.setTextViewText(R.id.memo, memo);
    		rview.setViewVisibility(R.id.clock, View.GONE);
    		rview.setViewVisibility(R.id.memo, View.VISIBLE);
    	} else {
	    	// true means 24-hour display; the default false gives 12-hour display with an AM/PM
	    	// image.
	    	boolean is24Hour = SharedPreference.read(context, Config.PREF_KEY_CLOCK_STYLE + appWidgetId, false);
	    	rview.setViewVisibility(R.id.clock, View.VISIBLE);
    		rview.setViewVisibility(R.id.memo, View.GONE);
	    	//update time
	        Calendar cal = Calendar.getInstance();
	        int hour = cal.get(Calendar.HOUR_OF_DAY);
	        int min = cal.get(Calendar.MINUTE);
	        int ap = cal.get(Calendar.AM_PM);
	        if (!is24Hour) {
	            hour = (hour % 12);
	            // Index 10 in each font row is a blank placeholder, used here so a single-digit
	            // hour has no leading zero. At 15:07, hour becomes 3, giving h10 10 (blank), h1 3,
	            // m10 0, m1 7 and the PM image. Hours 12 and 0 both reduce to 0 and show the digit
	            // 0.
	            int h10 = (hour / 10 ==  0 ? 10 : hour / 10);
	            int h1 = (hour % 10);
	            int m10 = min / 10;
	            int m1 = min % 10;
	            if (ap == Calendar.AM) {
	                rview.setImageViewResource(R.id.ampm, Config.sClockAmPmRes[displayType][0]);
	            } else {
	                rview.setImageViewResource(R.id.ampm, Config.sClockAmPmRes[displayType][1]);
	            }
	            rview.setImageViewResource(R.id.h10, Config.sClockRes[displayType][h10]);
	            rview.setImageViewResource(R.id.h1, Config.sClockRes[displayType][h1]);
	            rview.setImageViewResource(R.id.m10, Config.sClockRes[displayType][m10]);
	            rview.setImageViewResource(R.id.m1, Config.sClockRes[displayType][m1]);
	            rview.setImageViewResource(R.id.colon, Config.sClockColonRes[displayType]);
	        } else {
	        	int h10 = hour / 10;
	            int h1 = hour % 10;
	            int m10 = min / 10;
	            int m1 = min % 10;
	
	            // 24-hour mode has no AM/PM, so that slot gets the blank placeholder; h10 keeps a
	            // real zero, e.g. 09:05 shows 0 9 0 5.
	            rview.setImageViewResource(R.id.ampm, Config.sClockRes[displayType][10]);
	            rview.setImageViewResource(R.id.h10, Config.sClockRes[displayType][h10]);
	            rview.setImageViewResource(R.id.h1, Config.sClockRes[displayType][h1]);
	            rview.setImageViewResource(R.id.m10, Config.sClockRes[displayType][m10]);
	            rview.setImageViewResource(R.id.m1, Config.sClockRes[displayType][m1]);
	            rview.setImageViewResource(R.id.colon, Config.sClockColonRes[displayType]);
	        }
    	}
        // Index into Config.sWidgetRes (0-20) for the character image shown beside the clock.
        int index = SharedPreference.read(context, Config.PREF_KEY_INDEX + appWidgetId, 0);
        rview.setImageViewResource(R.id.ImageIcon, Config.sWidgetRes[index]);
        
        
        
        // Both tap intents carry Config.CONTENT_URI with the widget id appended, so the launched
        // activity can tell which widget it serves. Their different target components keep the two
        // PendingIntents apart despite the shared request code 0.
        Uri uri = ContentUris.withAppendedId(Config.CONTENT_URI, appWidgetId);
    	//model
        Intent modelClickIntent = new Intent(context, SelectWallpaperActivity.class);
        modelClickIntent.setData(uri);
        PendingIntent modelClickPendingIntent = PendingIntent.getActivity(context, 0, modelClickIntent, 0);
        rview.setOnClickPendingIntent(R.id.ImageIcon, modelClickPendingIntent);
        
    	//clock
        Intent clockClickIntent = new Intent(context, ClockActivity.class);
        clockClickIntent.setData(uri);
        PendingIntent clockClickPendingIntent = PendingIntent.getActivity(context, 0, clockClickIntent, 0);
        rview.setOnClickPendingIntent(R.id.fuki, clockClickPendingIntent);

        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        // Pushes the full view set, replacing whatever was shown before for this id.
        awm.updateAppWidget(appWidgetId, rview);
    }
}
