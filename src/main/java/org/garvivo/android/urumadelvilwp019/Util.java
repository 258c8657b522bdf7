/*
 * Static helpers: a Japanese-locale test that picks text and artwork, date and weekday strings in
 * Japanese or English form, a random screen pick that avoids the current one, and store-link
 * launching through an ACTION_VIEW intent.
 */
package org.garvivo.android.urumadelvilwp019;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Calendar;
import java.util.Locale;

public class Util {
	
	/**
	 * With currentScreen -1 any screen from 0 to totalScreen-1 is picked; otherwise an offset of 1
	 * to totalScreen-1 is added so the result differs from currentScreen.
	 */
	public static int getRandomNumber(int totalScreen, int currentScreen){
		int nextScreen;
		if(currentScreen == -1){
			nextScreen = (int)(Math.random() * totalScreen);
		}
		else{
			// pick a value other than currentScreen, wrapping around totalScreen
			nextScreen = currentScreen+1+(int)(Math.random() * (totalScreen - 1));
			if(nextScreen > totalScreen){
				nextScreen -= totalScreen;
			}
			if(nextScreen>totalScreen-1){
				nextScreen = 0;
			}
		}
		return nextScreen;
	}

	public static boolean isJapan(){
		Locale locale = Locale.getDefault();
		// True only for the exact ja_JP locale; Japanese with another country or no country counts
		// as not Japan.
		return Locale.JAPAN.equals(locale);
	}

	public static String getDateStr(boolean isJapan){
		Calendar calendar = Calendar.getInstance();
        int year   = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1; no field is zero-padded.
        int month  = calendar.get(Calendar.MONTH)+1;
        int date   = calendar.get(Calendar.DATE);

        String dateStr;
        if(isJapan){
        	dateStr = year + "年" + month + "月" + date + "日";
        }
        else{
        	dateStr = year + "." + month + "." + date;
        }
        return dateStr;
	}

	public static String getWeekDay(boolean isJapan){
		Calendar calendar = Calendar.getInstance();
		String wDay = "";

		int weekDay =calendar.get(Calendar.DAY_OF_WEEK);
		if(isJapan){
			switch(weekDay){
			case Calendar.SUNDAY :
				wDay = "(日)";
				break;
			case Calendar.MONDAY :
				wDay = "(月)";
				break;
			case Calendar.TUESDAY :
				wDay = "(火)";
				break;
			case Calendar.WEDNESDAY :
				wDay = "(水)";
				break;
			case Calendar.THURSDAY :
				wDay = "(木)";
				break;
			case Calendar.FRIDAY :
				wDay = "(金)";
				break;
			case Calendar.SATURDAY :
				wDay = "(土)";
				break;
			// Any value outside the seven constants falls back to the Sunday label.
			default :
				wDay = "(日)";
				break;
			}
		}
		else{
			switch(weekDay){
			case Calendar.SUNDAY :
				wDay = "(Sun)";
				break;
			case Calendar.MONDAY :
				wDay = "(Mon)";
				break;
			case Calendar.TUESDAY :
				wDay = "(Tue)";
				break;
			case Calendar.WEDNESDAY :
				wDay = "(Wed)";
				break;
			case Calendar.THURSDAY :
				wDay = "(Thu)";
				break;
			case Calendar.FRIDAY :
				wDay = "(Fri)";
				break;
			case Calendar.SATURDAY :
				wDay = "(Sat)";
				break;
			default :
				wDay = "(Sun)";
				break;
			}
		}
		return wDay;
	}
	
	public static void startMarket(Context context, String url){
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity context, such
			// as the application context passed below. Any failure, including no app able to open
			// the link, is swallowed.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public static void startMarketWithClassName(Activity activity, String url){
		// The caller's simple class name is appended as a class parameter, so url must already
		// carry a query string. Called from SelectWallpaperActivity, the suffix is
		// &class=SelectWallpaperActivity.
		String className = activity.getClass().getSimpleName();
		StringBuilder sb = new StringBuilder(url);
		sb.append("&class=");
		sb.append(className);
		Util.startMarket(activity.getApplicationContext(), sb.toString());
	}

}
