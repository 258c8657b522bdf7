/*
 * Lets the user page through wallpapers grouped into screens, save the index of the chosen one,
 * and open the frame, game, brightness and store-link actions. A PageHorizontalScrollView holds
 * eight ImageViews. Pages 1 to 6 show the current screen's wallpapers, and pages 0 and 7 are
 * edges: landing on one makes onPageChanged step mCurrentScreen back or forward with wraparound
 * and move the pager back inside. The wallpaper index is mCurrentScreen*Config.sEachNum plus the
 * page minus 1, and it drives the title, the dot indicator and the saved choice. Screen changes
 * run in a Runnable posted 500 ms later while a non-cancelable progress dialog is up.
 */
package org.garvivo.android.urumadelvilwp019;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import mediba.ad.sdk.android.MasAdView;

public class SelectWallpaperActivity extends Activity implements PageHorizontalScrollViewListener, View.OnClickListener{

    private TextView         mTextTitle;
    private PageHorizontalScrollView mViewer;
	private PageControlLayout mPageControl;
	private LayoutInflater mInflater;
	/**
	 * Brightness from 0 to 200, the range of the seek bar. It is read in onCreate with 200 as the
	 * passed fallback and changes live while the slider moves.
	 */
	private int mBrightness;
    /**
     * Index of the screen on display, kept within 0 to Config.sTotalScreen-1 by the wraparound in
     * onPageChanged.
     */
    private int mCurrentScreen = 0;
	/**
	 * One title per wallpaper, looked up at mCurrentScreen*Config.sEachNum plus the wallpaper's
	 * slot on the screen.
	 */
	private String mTitleArray[];
	/**
	 * Null whenever no progress dialog is open; dismissProgressDialog resets it, so the next show
	 * builds a fresh dialog.
	 */
	private ProgressDialog mProgressDialog;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
		mBrightness = SharedPreference.read(this,Config.PREF_KEY_BRIGHTNESS,200);
        mTitleArray = getResources().getStringArray(R.array.titles);
        setupViews();

        LinearLayout layoutAd = (LinearLayout) findViewById(R.id.LayoutAd);
		final MasAdView mad = new MasAdView(this);
		mad.setRefreshAnimation(0);
		layoutAd.addView(mad);

 	    // The saved index splits into a screen and a slot. With six wallpapers per screen, index
 	    // 14 gives screen 2 and slot 2, which is shown on pager page 3 because page 0 is an edge.
 	    int wallpaperIndex = SharedPreference.read(this,Config.PREF_KEY_WALLPAPER,0);
 	    mCurrentScreen = wallpaperIndex / Config.sEachNum;
 	    final int page = wallpaperIndex % Config.sEachNum;
 	    // Filling the pager images, jumping to the saved page and updating the title and dots all
 	    // happen together in this Runnable, which also closes the dialog opened below.
 	    Runnable showScreen = new Runnable() {
			public void run() {
				setWallpaper(mCurrentScreen);
				mViewer.setPage(page+1);
				mTextTitle.setText(mTitleArray[mCurrentScreen*Config.sEachNum+page]);
				mPageControl.updatePage(page);
				dismissProgressDialog();
			}
		};
		// The Handler binds to the main thread's looper, so the Runnable runs on the UI thread
		// about 500 ms later. Showing the dialog after posting still works, because the post
		// cannot run before onCreate returns.
		Handler handle = new Handler();
		handle.postDelayed(showScreen, 500);
		showProgressDialog();
    }
    
	@Override
	protected void onDestroy() {
	        super.onDestroy();
	        // Ends the whole process once this activity is destroyed, which also takes down any
	        // other activity in the process.
	        System.exit(0);
	}
    
    private void setupViews() {
        // Must come first, because every findViewById below looks up views in this layout.
        setContentView(R.layout.select_wallpaper);
        mTextTitle = (TextView)findViewById(R.id.TextTitle);
        ImageButton buttonOK = (ImageButton) findViewById(R.id.ButtonOK);
        ImageButton buttonFrame = (ImageButton) findViewById(R.id.ButtonFrame);
        ImageButton buttonLight = (ImageButton) findViewById(R.id.ButtonLight);
        ImageButton buttonGame = (ImageButton) findViewById(R.id.ButtonGame);
        ImageButton buttonReview = (ImageButton) findViewById(R.id.ButtonReview);
        ImageButton buttonMore = (ImageButton) findViewById(R.id.ButtonMore);
        
        // A Japanese locale gets the Japanese logo and button artwork, and any other locale gets
        // the _en variants. The light button keeps its layout background in both cases.
        if(Util.isJapan()){
            ImageView imageView = (ImageView) findViewById(R.id.ImageFeelingOfDay);
            imageView.setImageResource(R.drawable.logo01);

            buttonOK.setBackgroundResource(R.drawable.btn_ok_selector);
            buttonFrame.setBackgroundResource(R.drawable.btn_frame_selector);
            buttonGame.setBackgroundResource(R.drawable.btn_game_selector);
            buttonReview.setBackgroundResource(R.drawable.btn_review_selector);
        	buttonMore.setBackgroundResource(R.drawable.btn_more_s_selector);
        }
        else{
            ImageView imageView = (ImageView) findViewById(R.id.ImageFeelingOfDay);
            imageView.setImageResource(R.drawable.logo_en01);

            buttonOK.setBackgroundResource(R.drawable.btn_ok_selector_en);
            buttonFrame.setBackgroundResource(R.drawable.btn_frame_selector_en);
            buttonGame.setBackgroundResource(R.drawable.btn_game_selector_en);
            buttonReview.setBackgroundResource(R.drawable.btn_review_selector_en);
        	buttonMore.setBackgroundResource(R.drawable.btn_more_s_selector_en);
        }

        buttonOK.setOnClickListener(this);
        buttonFrame.setOnClickListener(this);
        buttonLight.setOnClickListener(this);
        buttonGame.setOnClickListener(this);
        buttonReview.setOnClickListener(this);
        buttonMore.setOnClickListener(this);
        
        ImageButton buttonAd = (ImageButton) findViewById(R.id.ButtonPeso);
        buttonAd.setOnClickListener(this);
        
    	mViewer = (PageHorizontalScrollView)findViewById(R.id.PageHScrollView);
		mViewer.init();
    	mViewer.setOnPageScrollListener(this);
    	
    	// Falls back to 480 pixels if no display is returned. Each page is made as wide as the
    	// display, so one page fills the screen width.
    	int width = 480;
        Display disp = getWindowManager().getDefaultDisplay();
        if(disp != null){
        	width = disp.getWidth();
        }
        
        Context context = getApplication();
        ImageView img;
        // Eight identical pages are added. Indices 1 to 6 receive wallpapers in setWallpaper,
        // while 0 and 7 stay blank edges that trigger a screen change.
        img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_START);
	    mViewer.addPageView(img, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

	    img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_START);
	    mViewer.addPageView(img, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

	    img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_START);
	    mViewer.addPageView(img, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

	    img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_START);
	    mViewer.addPageView(img, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

	    img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_START);
	    mViewer.addPageView(img, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

	    img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_START);
	    mViewer.addPageView(img, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

	    img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_START);
	    mViewer.addPageView(img, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

    	img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_START);
    	mViewer.addPageView(img, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        mPageControl = (PageControlLayout) findViewById(R.id.PageControl);
		mPageControl.setResourceId(R.drawable.pager_select, R.drawable.pager_unselect);
		// The dots cover only the inner pages, so the two edge pages are left out of the count.
		mPageControl.setPageCount(mViewer.getPageCount()-2);
    }

	/**
	 * Fills pager pages 1 to 6 with the six wallpapers of one screen; Config.sWallpapers must
	 * hold six entries per screen.
	 */
	private void setWallpaper(int currentScreen){
		for(int i=0; i<Config.sEachNum; i++){
			ImageView img = (ImageView)mViewer.getPageViewAt(i+1);
			// With six per screen, screen 2 reads Config.sWallpapers[12] through [17].
			int resourceindex = currentScreen*Config.sEachNum+i;
			img.setImageResource(Config.sWallpapers[resourceindex]);
		}
	}

	/**
	 * Runs when the pager reports a new page. Inner pages only update the title and dots, while
	 * the edge pages swap in a neighbouring screen.
	 */
	public void onPageChanged(int currentPage) {
		// Page 0 means the user scrolled past the first wallpaper. The code goes to the previous
		// screen, wrapping from 0 to Config.sTotalScreen-1, and lands on page 6, the last
		// wallpaper slot.
		if(currentPage == 0){
			showProgressDialog();
			mCurrentScreen--;
			if(mCurrentScreen < 0){
				mCurrentScreen = Config.sTotalScreen-1;
			}
			
			Runnable showScreen = new Runnable() {
				public void run(){
					mViewer.setPage(6);
					mPageControl.updatePage(5);
					setWallpaper(mCurrentScreen);
					// The title index is screen*sEachNum+5, the last wallpaper of the new screen,
					// which matches page 6 and dot 5.
					mTextTitle.setText(mTitleArray[mCurrentScreen*Config.sEachNum+6-1]);
					dismissProgressDialog();
				}
			};

			Handler handle = new Handler();
			handle.postDelayed(showScreen, 500);
		}
		else if(currentPage == 7){
			showProgressDialog();
			mCurrentScreen++;
			if(mCurrentScreen > Config.sTotalScreen-1){
				mCurrentScreen = 0;
			}

			Runnable showScreen = new Runnable() {
				public void run(){
					mViewer.setPage(1);
					mPageControl.updatePage(0);
					setWallpaper(mCurrentScreen);
					mTextTitle.setText(mTitleArray[mCurrentScreen*Config.sEachNum]);
					dismissProgressDialog();
				}
			};

			Handler handle = new Handler();
			handle.postDelayed(showScreen, 500);
		}
		else{
			// Inner page p maps to dot p-1 and to title index screen*sEachNum+p-1. For example,
			// page 4 on screen 1 gives dot 3 and, with six per screen, title 9.
			mPageControl.updatePage(currentPage-1);
			mTextTitle.setText(mTitleArray[mCurrentScreen*Config.sEachNum+currentPage-1]);
		}
	}
	
	public void onClick(final View v) {
        int id = v.getId();

        if ( id == R.id.ButtonOK ) {
			// Uses the same index formula as the title: page 3 on screen 2 saves 14 with six per
			// screen. finish then closes this activity.
			int selectedindex = mCurrentScreen*Config.sEachNum+mViewer.getCurrentPage()-1;
			SharedPreference.write(this,Config.PREF_KEY_WALLPAPER,selectedindex);
			finish();
        }
		else if ( id == R.id.ButtonFrame ) {
			// A failed start is swallowed, leaving this screen unchanged.
			try{
				Intent intent = new Intent(this, SelectFrameActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			catch(Exception ex){
			}
		}
		else if ( id == R.id.ButtonLight ) {
			// シークバー追加のダイアログ
			View view = mInflater.inflate(R.layout.seekdialog, (ViewGroup) findViewById(R.id.dialog_root));
			SeekBar seekbar = (SeekBar) view.findViewById(R.id.seekbar);
			// The slider range of 0 to 200 matches mBrightness. Moving the slider changes
			// mBrightness at once, but only the OK button writes it to preferences. Closing the
			// dialog any other way keeps the moved value in memory for the next opening without
			// saving it.
			seekbar.setMax(200);
			seekbar.setProgress(mBrightness);
			seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {    			
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {    			
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					mBrightness = progress;
				}
			});

			AlertDialog dialog =  new AlertDialog.Builder(this)
			.setTitle(R.string.brightness)
			.setView(view)
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					SharedPreference.write(SelectWallpaperActivity.this,Config.PREF_KEY_BRIGHTNESS,mBrightness);
				}
			}).create();
			dialog.show();
		}
		else if ( id == R.id.ButtonGame ) {
			try{
				final Intent intent = new Intent(this, GameActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			catch(Exception ex){
			}
		}
		else if ( id == R.id.ButtonReview ) {
			// Each store link goes through Util.startMarketWithClassName, which appends this
			// activity's class name to the query.
			Util.startMarketWithClassName(this, "http://promo.example/lite/market.php?from=urumadelvilwp019&type=detail&val=org.garvivo.android.urumadelvilwp019");
		}
		else if ( id == R.id.ButtonMore ) {
			Util.startMarketWithClassName(this, "http://promo.example/lite/market.php?from=urumadelvilwp019&type=pub&val=Sample Publisher");
		}
		else if ( id == R.id.ButtonPeso ) {
			Util.startMarketWithClassName(this, "http://promo.example/lite/market.php?from=urumadelvilwp019&type=detail&val=org.garvivo.android.pesoclocklite");
		}
    }
	
	/**
	 * Builds a dialog only if none is held, so a call after a dismiss gets a new instance. The
	 * user cannot cancel it, and in this class only the posted Runnables dismiss it.
	 */
	private void showProgressDialog(){
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(this.getString(R.string.please_wait));
			mProgressDialog.setCancelable(false);
		}
		
		mProgressDialog.show();
	}

	private void dismissProgressDialog(){
		// A repeated call does nothing, because the first call already cleared the field.
		if(mProgressDialog != null){
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
