/*
 * Shows a dialog listing the activities that accept a plain-text ACTION_SEND, then sends text to
 * the one the user taps. Both public methods query the PackageManager, sort the matches by label,
 * copy each label, icon and package into an AppData row, and let AppAdapter render the rows in a
 * ListView inside an AlertDialog. A tap builds a new send intent aimed at that row's package.
 * openDialog sends the app name with a store link, openMessageDialog sends the caller's message,
 * and in both methods labels matching Facebook get the bare link instead.
 */
package org.garvivo.android.urumadelvilwp019;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Share {
	
	public static void openDialog(Activity activity){

		List<AppData> appData = new ArrayList<AppData>();
		final PackageManager pm = activity.getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		// MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT. Each match
		// becomes one row, so a package with two share activities appears twice, and both rows
		// target that package.
		final List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// Sorting happens before the rows are built, so a list position equals the index in
		// appData, which the click handler relies on.
		Collections.sort(resolveInfo, new ResolveInfo.DisplayNameComparator(pm));
		for (int i=0; i<resolveInfo.size(); i++) {

			AppData data = new AppData();
			final ResolveInfo info = resolveInfo.get(i);
			data._appName = info.loadLabel(pm).toString();
			data._icon = info.loadIcon(pm);
			data._packageName = info.activityInfo.packageName;
			
			appData.add(data);
		}
		
		LayoutInflater inflater = activity.getLayoutInflater();
		final View content = inflater.inflate(R.layout.dialog_list, null, false);
		final ListView list = (ListView)content.findViewById(android.R.id.list);
		// Drawable alpha runs from 0 to 255, so 80 leaves the divider at about a third of full
		// opacity.
		list.getDivider().setAlpha(80);
		list.setAdapter(new AppAdapter(activity, appData));
		
		String title;
		if(Util.isJapan()){
			title = "アプリケーションを選択";
		}
		else{
			title = "Complete action using";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setIcon(R.drawable.icon);
		builder.setView(content);
		final AlertDialog dialog = builder.create();
		dialog.show();

		// The listener is attached after show. It reads the row by position and dismisses the
		// dialog after starting the target.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppData data = appData.get(position);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// setPackage restricts resolution to that package, and FLAG_ACTIVITY_NEW_TASK
				// starts the target in its own task.
				intent.setPackage(data._packageName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
				// The test checks whether the label occurs inside the literal word, so the labels
				// "Facebook" and "facebook" both match. Such targets get only the store link,
				// without the app name in front.
				if("Facebook".contains(data._appName) || "facebook".contains(data._appName)){
					intent.putExtra(Intent.EXTRA_TEXT, "http://market.android.com/details?id="+activity.getPackageName());
				}
				else{
					intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)+" http://market.android.com/details?id="+activity.getPackageName());
				}
				activity.startActivity(intent);
				dialog.dismiss();
			}
		});
	}

	public static void openMessageDialog(Activity activity, final String msg){

		List<AppData> appData = new ArrayList<AppData>();
		final PackageManager pm = activity.getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		final List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		Collections.sort(resolveInfo, new ResolveInfo.DisplayNameComparator(pm));
		for (int i=0; i<resolveInfo.size(); i++) {

			AppData data = new AppData();
			final ResolveInfo info = resolveInfo.get(i);
			data._appName = info.loadLabel(pm).toString();
			data._icon = info.loadIcon(pm);
			data._packageName = info.activityInfo.packageName;
			
			appData.add(data);
		}
		
		LayoutInflater inflater = activity.getLayoutInflater();
		final View content = inflater.inflate(R.layout.dialog_list, null, false);
		final ListView list = (ListView)content.findViewById(android.R.id.list);
		list.getDivider().setAlpha(80);
		list.setAdapter(new AppAdapter(activity, appData));
		
		String title;
		if(Util.isJapan()){
			title = "アプリケーションを選択";
		}
		else{
			title = "Complete action using";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setIcon(R.drawable.icon);
		builder.setView(content);
		final AlertDialog dialog = builder.create();
		dialog.show();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppData data = appData.get(position);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.setPackage(data._packageName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
				if("Facebook".contains(data._appName) || "facebook".contains(data._appName)){
					intent.putExtra(Intent.EXTRA_TEXT, "http://market.android.com/details?id="+activity.getPackageName());
				}
				else{
					// Outside the Facebook case, the caller's msg is sent unchanged; this is the
					// only difference from openDialog.
					intent.putExtra(Intent.EXTRA_TEXT, msg);
				}
				activity.startActivity(intent);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Plain adapter over the AppData list, whose item ids are simply the positions.
	 */
	static class AppAdapter extends BaseAdapter {
		private LayoutInflater _inflater;
		private List<AppData> _data;

		public AppAdapter(final Context context, final List<AppData> data) {
			_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			_data = data;
		}

		public int getCount() {
			return _data.size();
		}

		public Object getItem(final int position) {
			return _data.get(position);
		}

		public long getItemId(final int position) {
			return position;
		}

		public View getView(final int position, View convertView, final ViewGroup parent) {
			// A recycled row is reused and re-bound below; a new row is inflated only when none is
			// offered.
			if (convertView == null) {
				convertView = _inflater.inflate(R.layout.dialog_list_at, null);
			}
			AppData data = (AppData) getItem(position);
			TextView appName = (TextView)convertView.findViewById(R.id.label);
			ImageView appIcon = (ImageView)convertView.findViewById(R.id.icon);
			// If the row layout lacks the label or icon view, the row is returned unbound rather
			// than throwing.
			if (data != null && appName != null && appIcon != null) {
				appName.setText(data._appName);
				appIcon.setImageDrawable(data._icon);
			}
			return convertView;
		}
	}

	/**
	 * One share target: its label, its icon and its package, filled once per resolved activity.
	 */
	static class AppData {
		String _appName;
		Drawable _icon;
		String _packageName;
	}
}
