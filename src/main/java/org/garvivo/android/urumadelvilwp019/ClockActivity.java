/*
 * Provides the settings screen for one clock widget instance. It reads the widget id from the
 * launching intent's data URI and appends it to each per-widget preference key, so every widget
 * keeps its own clock format, font, memo and icon. onCreate builds the views once and fills them
 * from saved preferences. onResume refreshes the game-dependent parts (total points, combo, janken
 * button look and which icons are unlocked), and onClick routes every button. Settings are written
 * only when one of the three OK buttons is pressed, which saves them all together and closes the
 * screen.
 */
package org.garvivo.android.urumadelvilwp019;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Date;

import mediba.ad.sdk.android.MasAdView;

public class ClockActivity extends Activity implements View.OnClickListener {
	/**
	 * Total points, read from preferences in updateViews. canCheck compares it against the level
	 * table, so it holds the value from the last resume, not live changes made elsewhere.
	 */
	private int mTotal = 0;
	/**
	 * Widget instance id parsed from the intent's data URI and appended to each per-widget
	 * preference key. It stays 0 when the intent has no data, so all such launches share the same
	 * keys.
	 */
	private int mAppWidgetId = 0;
	/**
	 * Icon index chosen for the widget. It is loaded from preferences in setupViews, changed only
	 * when an unlocked icon is tapped, and saved on OK.
	 */
	private int mIconIndex = 0;
	
	
	/**
	 * Character budget shown by the memo counter, as 140 minus the current length.
	 */
	private static final int MEMO_MAX_LENGTH = 140;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			Uri uri = intent.getData();
			// ContentUris.parseId takes the last path segment as a number; for example, a URI
			// ending in /12 gives id 12.
			if (uri != null)
				mAppWidgetId = (int)ContentUris.parseId(uri);
		}

		// setupViews sets the content layout, so it must run before the ad view below is looked
		// up.
		setupViews();

		AdView adView = (AdView)findViewById(R.id.adView);
		adView.setAdListener(new AdListener(){
			@Override
			public void onDismissScreen(Ad ad) {
			}
			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
				// 広告が取得できなかった場合は別の広告に切り替える
				LinearLayout layoutAd = (LinearLayout)findViewById(R.id.LayoutAd);
				// Fallback: when the AdView receives no ad, a MasAdView with refresh animation 0
				// is created instead.
				MasAdView mad = new MasAdView(ClockActivity.this);
				mad.setRefreshAnimation(0);
				// The fallback view is appended to the LayoutAd container, and the AdView that
				// failed is not removed here.
				layoutAd.addView(mad);
			}
			@Override
			public void onLeaveApplication(Ad ad) {
			}
			@Override
			public void onPresentScreen(Ad ad) {
			}
			@Override
			public void onReceiveAd(Ad ad) {
			}
		});

		//AdRequestに、広告の取得に必要なパラメータを設定する
		AdRequest adRequest = new AdRequest();
		//AdRequestを使用して、広告の取得処理を開始する
		adView.loadAd(adRequest);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes points, combo, janken button state and icon locks each time the screen
		// returns, for example after GameActivity closes, so newly earned icons become selectable.
		updateViews();
	}

	private void setupViews() {
		// Keeps the soft keyboard hidden when the screen opens, even though the memo EditText is
		// on it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The layout must be set before any findViewById call below, or those lookups find
		// nothing.
		setContentView(R.layout.clock);
		
		// One locale check decides every localized image below and whether the three text links
		// are shown.
		boolean isJapan = Util.isJapan();
		
		//今日の日付表示と、曜日の表示
		TextView textDate = (TextView)findViewById(R.id.TextDate);
		textDate.setText(Util.getDateStr(isJapan) + " " + Util.getWeekDay(isJapan));
		
		//すべての関するボタン類にsetOnClickListener
		ImageButton buttonJanken = (ImageButton)findViewById(R.id.ButtonJanken);
		ImageButton buttonWallpaper = (ImageButton)findViewById(R.id.ButtonSetLiveWallpaper);
		ImageButton buttonMore = (ImageButton)findViewById(R.id.ButtonMore);
		
		Button buttonPeso = (Button)findViewById(R.id.ButtonPeso);
		Button buttonModel = (Button)findViewById(R.id.ButtonModel);
		ImageView imagePesoClock = (ImageView)findViewById(R.id.ImageClockBanner);
		TextView textLink1 = (TextView)findViewById(R.id.TextLink1);
		TextView textLink2 = (TextView)findViewById(R.id.TextLink2);
		TextView textLink3 = (TextView)findViewById(R.id.TextLink3);
		
		if (isJapan) {
			buttonWallpaper.setBackgroundResource(R.drawable.btn_set_selector);
			buttonMore.setBackgroundResource(R.drawable.btn_more_selector);
			
			imagePesoClock.setImageResource(R.drawable.peso_clock);
			
			textLink1.setVisibility(View.VISIBLE);
			textLink2.setVisibility(View.VISIBLE);
			textLink3.setVisibility(View.VISIBLE);
		} else {
			//フラグをチェックして画像を変える
			buttonWallpaper.setBackgroundResource(R.drawable.btn_set_selector_en);
			buttonMore.setBackgroundResource(R.drawable.btn_more_selector_en);
			
			imagePesoClock.setImageResource(R.drawable.peso_clock_en);
			
			textLink1.setVisibility(View.GONE);
			textLink2.setVisibility(View.GONE);
			textLink3.setVisibility(View.GONE);
		}
				
		//クリックイベントの登録
		buttonJanken.setOnClickListener(this);
		// Every clickable view uses this activity as its listener, and onClick branches on the
		// view id.
		buttonWallpaper.setOnClickListener(this);
		buttonMore.setOnClickListener(this);
		buttonPeso.setOnClickListener(this);
		buttonModel.setOnClickListener(this);
		imagePesoClock.setOnClickListener(this);
		
		//フォントスタイル逆輸入設定の準備（ここでチェックを反映させる）
		//フォントスタイルは、単純にint値を0,1,2,3,4で保存
		int fontStyle = SharedPreference.read(getApplicationContext(), Config.PREF_KEY_CLOCK_FONT + mAppWidgetId, 0);
		RadioGroup fontGroup = (RadioGroup)findViewById(R.id.RadioGroup2);
		// Stored values 0 to 4 map to RadioType1 to RadioType5. Any other value checks nothing
		// here and leaves the layout's own selection.
		if (fontStyle == 0) {
			fontGroup.check(R.id.RadioType1);
		} else if (fontStyle == 1) {
			fontGroup.check(R.id.RadioType2);
		}else if (fontStyle == 2) {
			fontGroup.check(R.id.RadioType3);
		} else if (fontStyle == 3) {
			fontGroup.check(R.id.RadioType4);
		} else if (fontStyle == 4) {
			fontGroup.check(R.id.RadioType5);
		}
		//OKボタンの準備		
		ImageButton okButton = (ImageButton)findViewById(R.id.ButtonClockFontOK);
		okButton.setOnClickListener(this);
		
		//最後はCLEARボタンとSHAREボタンのイベント設定
		ImageButton clearButton = (ImageButton)findViewById(R.id.ButtonClear);
		clearButton.setOnClickListener(this);
		ImageButton shareButton = (ImageButton)findViewById(R.id.ButtonShare);
		shareButton.setOnClickListener(this);
		
		//メモの準備
		String memo = SharedPreference.read(getApplicationContext(), Config.PREF_KEY_MEMO + mAppWidgetId, "");
		final TextView textRest = (TextView)findViewById(R.id.TextLimit);
		// Initial remaining count: a saved memo of 5 characters shows 135, and a saved memo longer
		// than 140 would show a negative number.
		textRest.setText(String.format(getString(R.string.limit), MEMO_MAX_LENGTH - memo.length()));
		final EditText editText = (EditText)findViewById(R.id.EditMemo);
		editText.setText(memo);
		// Recomputes the remaining count after every edit, including the clear done by the Clear
		// dialog, which brings it back to 140.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String text = editText.getText().toString();
				textRest.setText(String.format(getString(R.string.limit), MEMO_MAX_LENGTH - text.length()));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		//icon関連の準備
		mIconIndex = SharedPreference.read(getApplicationContext(), Config.PREF_KEY_INDEX + mAppWidgetId, 0);
		// The preview shows the saved icon without a level check, and the index must be within
		// Config.sWidgetRes.
		setIconPreview(mIconIndex);
		//各種アイコンのクリックイベントの設定
		ImageView image1 = (ImageView)findViewById(R.id.ImageIcon01);
		image1.setOnClickListener(this);
		ImageView image2 = (ImageView)findViewById(R.id.ImageIcon02);
		image2.setOnClickListener(this);
		ImageView image3 = (ImageView)findViewById(R.id.ImageIcon03);
		image3.setOnClickListener(this);
		ImageView image4 = (ImageView)findViewById(R.id.ImageIcon04);
		image4.setOnClickListener(this);
		ImageView image5 = (ImageView)findViewById(R.id.ImageIcon05);
		image5.setOnClickListener(this);
		ImageView image6 = (ImageView)findViewById(R.id.ImageIcon06);
		image6.setOnClickListener(this);
		ImageView image7 = (ImageView)findViewById(R.id.ImageIcon07);
		image7.setOnClickListener(this);
		ImageView image8 = (ImageView)findViewById(R.id.ImageIcon08);
		image8.setOnClickListener(this);
		ImageView image9 = (ImageView)findViewById(R.id.ImageIcon09);
		image9.setOnClickListener(this);
		ImageView image10 = (ImageView)findViewById(R.id.ImageIcon10);
		image10.setOnClickListener(this);
		ImageView image11 = (ImageView)findViewById(R.id.ImageIcon11);
		image11.setOnClickListener(this);
		ImageView image12 = (ImageView)findViewById(R.id.ImageIcon12);
		image12.setOnClickListener(this);
		ImageView image13 = (ImageView)findViewById(R.id.ImageIcon13);
		image13.setOnClickListener(this);
		ImageView image14 = (ImageView)findViewById(R.id.ImageIcon14);
		image14.setOnClickListener(this);
		ImageView image15 = (ImageView)findViewById(R.id.ImageIcon15);
		image15.setOnClickListener(this);
		ImageView image16 = (ImageView)findViewById(R.id.ImageIcon16);
		image16.setOnClickListener(this);
		ImageView image17 = (ImageView)findViewById(R.id.ImageIcon17);
		image17.setOnClickListener(this);
		ImageView image18 = (ImageView)findViewById(R.id.ImageIcon18);
		image18.setOnClickListener(this);
		ImageView image19 = (ImageView)findViewById(R.id.ImageIcon19);
		image19.setOnClickListener(this);
		ImageView image20 = (ImageView)findViewById(R.id.ImageIcon20);
		image20.setOnClickListener(this);
		ImageView image21 = (ImageView)findViewById(R.id.ImageIcon21);
		image21.setOnClickListener(this);
		
		//OKボタンのイベント登録
		ImageButton iconOkButton = (ImageButton)findViewById(R.id.ButtonIconOK);
		iconOkButton.setOnClickListener(this);
		
		//時刻表示形式の逆輸入処理の準備
		boolean format = SharedPreference.read(this, Config.PREF_KEY_CLOCK_STYLE + mAppWidgetId, false);
		RadioGroup group = (RadioGroup)findViewById(R.id.RadioGroup);
		if (format) {
			group.check(R.id.Radio24);
		} else {
			group.check(R.id.Radio12);
		}
		ImageButton clockStyleOkButton = (ImageButton)findViewById(R.id.ButtonClockStyleOK);
		clockStyleOkButton.setOnClickListener(this);
	}
		
	//結果の反映
	private void updateViews() {
		// The default of 0 makes a never-played game count as far in the past, so the button
		// starts with its enabled look.
		long lastPlayTime = SharedPreference.read(getApplicationContext(), Config.PREF_KEY_LAST_PLAY_TIME, 0L);
		long now = (new Date()).getTime();
		
		ImageButton buttonJanken = (ImageButton)findViewById(R.id.ButtonJanken);
		
		boolean isJapan = Util.isJapan();
		// 前回のプレイから5分経過していればじゃんけんボタンを有効表示にする
		if (Math.abs(now - lastPlayTime) > 300000L){
			if (isJapan) {
				buttonJanken.setBackgroundResource(R.drawable.btn_janken_selector);
			} else {
				buttonJanken.setBackgroundResource(R.drawable.btn_janken_selector_en);
			}
		} else {
			if (isJapan) {
				buttonJanken.setBackgroundResource(R.drawable.btn_janken_disable_selector);
			} else {
				buttonJanken.setBackgroundResource(R.drawable.btn_janken_disable_selector_en);
			}
		}
		//TOTALポイントとCOMBO数の取得
		mTotal = SharedPreference.read(getApplicationContext(), Config.PREF_KEY_TOTAL_POINT, 0);
		int combo = SharedPreference.read(getApplicationContext(), Config.PREF_KEY_COMBO, 0);
		
		//テキストの反映
		TextView totalText = (TextView)findViewById(R.id.TextTotal);
		totalText.setText(String.format(getString(R.string.total_point), mTotal));
	
		TextView comboText = (TextView)findViewById(R.id.TextCombo);
		comboText.setText(String.format(getString(R.string.combo), combo));

		// For each icon slot i, the real icon is shown once mTotal reaches sLevelTable[i],
		// otherwise the hatena placeholder; with a threshold of 100, a total of 99 shows the
		// placeholder and 100 shows the icon. sLevelTable and sWidgetRes must be at least as long
		// as sImageIconIds.
		int size = Config.sImageIconIds.length;
		for (int i = 0; i < size; i++) {
			if (mTotal >= Config.sLevelTable[i])
				((ImageView)findViewById(Config.sImageIconIds[i])).setImageResource(Config.sWidgetRes[i]);
			else
				((ImageView)findViewById(Config.sImageIconIds[i])).setImageResource(R.drawable.hatena);
		}
	}

	private void setIconPreview(int index) {
		ImageView imageIconPreview = (ImageView)findViewById(R.id.ImageIconPreview);
		imageIconPreview.setImageResource(Config.sWidgetRes[index]);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// All three OK buttons save every section at once, not just their own, and then close the
		// screen.
		if (id == R.id.ButtonClockFontOK || id == R.id.ButtonIconOK || id == R.id.ButtonClockStyleOK) {
			RadioGroup group = (RadioGroup)findViewById(R.id.RadioGroup);
			// Only an explicit 12-hour choice stores false; any other state, including no
			// selection, stores true.
			if (group.getCheckedRadioButtonId() == R.id.Radio12) {
				SharedPreference.write(ClockActivity.this, Config.PREF_KEY_CLOCK_STYLE + mAppWidgetId, false);						
			} else {
				SharedPreference.write(ClockActivity.this, Config.PREF_KEY_CLOCK_STYLE + mAppWidgetId, true);
			}
			RadioGroup fontGroup = (RadioGroup)findViewById(R.id.RadioGroup2);
			// If no font radio is checked, no font is written and the previously saved value
			// stays.
			int checkedId = fontGroup.getCheckedRadioButtonId();
			if (checkedId == R.id.RadioType1) {
				SharedPreference.write(getApplicationContext(), Config.PREF_KEY_CLOCK_FONT + mAppWidgetId, 0);						
			} else if (checkedId == R.id.RadioType2){
				SharedPreference.write(getApplicationContext(), Config.PREF_KEY_CLOCK_FONT + mAppWidgetId, 1);						
			} else if (checkedId == R.id.RadioType3){
				SharedPreference.write(getApplicationContext(), Config.PREF_KEY_CLOCK_FONT + mAppWidgetId, 2);						
			} else if (checkedId == R.id.RadioType4){
				SharedPreference.write(getApplicationContext(), Config.PREF_KEY_CLOCK_FONT + mAppWidgetId, 3);						
			} else if (checkedId == R.id.RadioType5){
				SharedPreference.write(getApplicationContext(), Config.PREF_KEY_CLOCK_FONT + mAppWidgetId, 4);						
			}
			
			EditText editText = (EditText)findViewById(R.id.EditMemo);
			String memo = editText.getText().toString();
			// The widget copy flattens lines, so "a\nb" becomes "a b". An empty memo becomes
			// "...", while a memo of only spaces is kept as is.
			String memo_widget = memo.replace("\n", " ");
			if ("".equals(memo_widget))
				memo_widget = "...";
			
			// The raw memo keeps its newlines so setupViews restores it as typed, while the
			// flattened copy goes under a separate key.
			SharedPreference.write(getApplicationContext(), Config.PREF_KEY_MEMO + mAppWidgetId, memo);
			SharedPreference.write(getApplicationContext(), Config.PREF_KEY_MEMO_WIDGET + mAppWidgetId, memo_widget);
			// mIconIndex is saved as it stands, even if no icon was tapped in this session.
			SharedPreference.write(getApplicationContext(), Config.PREF_KEY_INDEX + mAppWidgetId, mIconIndex);
			finish();
		} else if (id == R.id.ButtonClear) {
			// Clearing only empties the field; nothing is saved until an OK button is pressed.
			final EditText edit = (EditText)findViewById(R.id.EditMemo);
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.app_name).setIcon(R.drawable.icon).setMessage(R.string.clear_confirm).create();
			dialog.setButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					edit.setText("");					
				}
			});
			
			dialog.setButton2(getString(R.string.no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
			
		} else if (id == R.id.ButtonShare) {
			EditText editText = (EditText)findViewById(R.id.EditMemo);
			String memo = editText.getText().toString();
			// Shares the text currently in the field, which may differ from the saved memo.
			Share.openMessageDialog(this, memo);
		} else if (id == R.id.ButtonJanken) {
			// Starts the game whatever the button's enabled or disabled look, and ignores any
			// exception from startActivity.
			try {
				Intent intent = new Intent(this, GameActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);				
			} catch (Exception e) {
				//なにもしない
			}
		} else if (id == R.id.ButtonSetLiveWallpaper) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setIcon(R.drawable.icon);
			builder.setMessage(R.string.setting_livewallpapaer_desc);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// If no activity handles the live wallpaper chooser, startActivity throws
						// and the exception is swallowed, so the dialog simply closes.
						Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e) {
						//なにもしない
					}						
				}		
			});
			builder.show();
			
		} else if (id == R.id.ButtonMore) {
			// The four market links share one base query and differ only in the type (pub or
			// detail) and val parameters.
			Util.startMarketWithClassName(this, "http://market.example/lite/market.php?from=examplelwp019" + "&type=pub&val=" + "Example Studio");
		} else if (id == R.id.ImageClockBanner) {
			Util.startMarketWithClassName(this, "http://market.example/lite/market.php?from=examplelwp019" + "&type=detail&val=" + "org.garvivo.android.pesoclocklite");
		} else if (id == R.id.ButtonPeso) {
			Util.startMarketWithClassName(this, "http://market.example/lite/market.php?from=examplelwp019" + "&type=pub&val=" + "peso.apps.pub.arts");
		} else if (id == R.id.ButtonModel) {
			Util.startMarketWithClassName(this, "http://market.example/lite/market.php?from=examplelwp019" + "&type=pub&val=" + "baroqueworks");
			
		} else if (id == R.id.ImageIcon01) {
			//すでにとっていなければcanCheck
			if (canCheck(0)) {
				// A locked icon leaves mIconIndex and the preview unchanged, since canCheck shows
				// its own dialog and returns false.
				mIconIndex = 0;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon02) {
			//すでにとっていなければcanCheck
			if (canCheck(1)) {
				mIconIndex = 1;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon03) {
			if (canCheck(2)) {
				mIconIndex = 2;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon04) {
			if (canCheck(3)) {
				mIconIndex = 3;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon05) {
			if (canCheck(4)) {
				mIconIndex = 4;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon06) {
			if (canCheck(5)) {
				mIconIndex = 5;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon07) {
			if (canCheck(6)) {
				mIconIndex = 6;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon08) {
			if (canCheck(7)) {
				mIconIndex = 7;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon09) {
			if (canCheck(8)) {
				mIconIndex = 8;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon10) {
			if (canCheck(9)) {
				mIconIndex = 9;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon11) {
			if (canCheck(10)) {
				mIconIndex = 10;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon12) {
			if (canCheck(11)) {
				mIconIndex = 11;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon13) {
			if (canCheck(12)) {
				mIconIndex = 12;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon14) {
			if (canCheck(13)) {
				mIconIndex = 13;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon15) {
			if (canCheck(14)) {
				mIconIndex = 14;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon16) {
			if (canCheck(15)) {
				mIconIndex = 15;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon17) {
			if (canCheck(16)) {
				mIconIndex = 16;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon18) {
			if (canCheck(17)) {
				mIconIndex = 17;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon19) {
			if (canCheck(18)) {
				mIconIndex = 18;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon20) {
			if (canCheck(19)) {
				mIconIndex = 19;
				setIconPreview(mIconIndex);
			}
		} else if (id == R.id.ImageIcon21) {
			if (canCheck(20)) {
				mIconIndex = 20;
				setIconPreview(mIconIndex);
			}
		}
	}

	//現在のTOTALポイントを元に、条件を満たしているかを判断する。
	private boolean canCheck(int index) {
		// An icon is unlocked when the current total reaches its threshold, and the index must be
		// within Config.sLevelTable.
		if (mTotal >= Config.sLevelTable[index]) {
			return true;
		} else {
			// Locked case: offers to open the game. dialog.show does not wait for an answer, so
			// false is returned at once.
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.app_name).setIcon(R.drawable.icon).setMessage(R.string.need_jyanken).create();
			dialog.setButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//じゃんけんゲームをする
					try {
						Intent intent = new Intent(ClockActivity.this, GameActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);					
					} catch (Exception e) {
						//なにもしない
					}
				}
			});
			dialog.setButton2(getString(R.string.no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//なにもしない
				}
			});
			dialog.show();
			
		}
		// Reached only for locked icons, after their dialog has been shown.
		return false;
	}
}
