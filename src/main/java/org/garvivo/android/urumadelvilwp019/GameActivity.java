/*
 * Runs a once-per-five-minutes rock-paper-scissors game that awards points toward character
 * levels. onCreate loads the saved total and combo, then shows either the playable layout or a
 * timeout layout depending on the last play time, and sets up a banner ad. A button tap goes to
 * doJanken, which draws a random hand, scores the round through won, draw or lost, and stamps the
 * play time so only one round happens per visit. On leaving, getLevelUpResId compares the entry
 * total with the new total to decide whether to announce a new level before finishing.
 */
package org.garvivo.android.urumadelvilwp019;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Date;

import mediba.ad.sdk.android.MasAdView;

public class GameActivity extends Activity implements View.OnClickListener {

    /**
     * Total points as read on entry; it is never changed after onCreate, so it is the baseline for
     * scoring and for the level-up check.
     */
    private int mTotal = 0;
    private int mNewTotal = 0;
    /**
     * Consecutive wins so far, as read on entry.
     */
    private int mCombo = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        
        mTotal = SharedPreference.read(getApplicationContext(), Config.PREF_KEY_TOTAL_POINT, 0);
        // mTotal stays the total as it was on entry. mNewTotal holds the total after this play, so
        // the back button can tell whether a level threshold was crossed.
        mNewTotal = mTotal;
        mCombo = SharedPreference.read(getApplicationContext(), Config.PREF_KEY_COMBO, 0);
        
        
        ((TextView)findViewById(R.id.TextTotal)).setText(String.format(getString(R.string.total_point), mTotal));
        ((TextView)findViewById(R.id.TextCombo)).setText(String.format(getString(R.string.combo), mCombo));

        // The default of 0 means a first-time player is always allowed to play.
        long lastPlayTime = SharedPreference.read(getApplicationContext(), Config.PREF_KEY_LAST_PLAY_TIME, 0L);
        // The check below takes the absolute difference, so a stored time more than five minutes
        // in the future also counts as elapsed; 5 * 60 * 1000 is 300000 ms.
        long now = new Date().getTime();
        //5分経っていれば遊べる
        if(Math.abs(now - lastPlayTime) > 5 * 60 * 1000) {
            setupViews();
        } else {
            setupTimeoutViews();
        }
        //admob
        
        AdView adView = (AdView)findViewById(R.id.adView);
        // If the AdMob banner fails to load, a mediba MasAdView is added to LayoutAd in its place.
        adView.setAdListener( new AdListener() {
			
			@Override
			public void onReceiveAd(Ad ad) {}
			
			@Override
			public void onPresentScreen(Ad ad) {}
			
			@Override
			public void onLeaveApplication(Ad ad) {}
			
			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
				LinearLayout layoutAd = (LinearLayout) findViewById(R.id.LayoutAd);
                MasAdView masView = new MasAdView(GameActivity.this);
                masView.setRefreshAnimation(0);
                layoutAd.addView(masView);
			}
			
			@Override
			public void onDismissScreen(Ad ad) {}
		});
        AdRequest request = new AdRequest();
        adView.loadAd(request);
    }
    
    private void setupTimeoutViews() {
        LinearLayout layout = (LinearLayout)findViewById(R.id.LayoutTimeout);
        layout.setVisibility(View.VISIBLE);
        
        ((ImageView)findViewById(R.id.ImageIconTimeout)).setImageResource(getWidgetRes(mTotal));
        
        // The back button image depends on Util.isJapan, the same choice setupViews makes.
        ImageButton imageBack = (ImageButton)findViewById(R.id.ButtonBackTimeout);
        if(Util.isJapan()) {
            imageBack.setBackgroundResource(R.drawable.btn_back_selector);
        } else {
            imageBack.setBackgroundResource(R.drawable.btn_back_selector_en);
        }
        imageBack.setOnClickListener(this);
    }
    
    private void setupViews() {
        LinearLayout layout = (LinearLayout)findViewById(R.id.LayoutCanPlay);
        layout.setVisibility(View.VISIBLE);
        
        ((ImageView)findViewById(R.id.ImageIcon)).setImageResource(getWidgetRes(mTotal));
        
        ImageButton imageBack = (ImageButton)findViewById(R.id.ButtonBack);
        if(Util.isJapan()) {
            imageBack.setBackgroundResource(R.drawable.btn_back_selector);
        } else {
            imageBack.setBackgroundResource(R.drawable.btn_back_selector_en);
        }
        imageBack.setOnClickListener(this);
        // Rock, scissors and paper all route to onClick, which passes 0, 1 and 2 to doJanken.
        findViewById(R.id.ButtonRock).setOnClickListener(this);
        findViewById(R.id.ButtonScissor).setOnClickListener(this);
        findViewById(R.id.ButtonPaper).setOnClickListener(this);
    }
    
    /**
     * Scans sLevelTable from the top down for the highest threshold the total meets. For a total
     * of 25, 30 fails and 20 at index 4 passes, giving wid_05. At the top level (index 20, 180
     * points or more) the image is instead chosen through Util.getRandomNumber over all
     * twenty-one.
     */
    private int getWidgetRes(int total) {
        int index = 0;
        int length = Config.sWidgetRes.length;
        
        for(int i = length - 1; i >= 0; i--) {
            if(total >= Config.sLevelTable[i]) {
                index = i;
                break;
            }
        }
        if(index >= length - 1) {
            //ランダムで返す
            return Config.sWidgetRes[Util.getRandomNumber(length, -1)];
        } else {
            return Config.sWidgetRes[index];
        }
    }
    
    private void doJanken(int select) {

        ImageView imv = (ImageView)findViewById(R.id.ImageJanken);
        
        // ImageJanken stays hidden until the first round; once it is shown, further taps do
        // nothing, which limits play to one round per visit.
        if(imv.getVisibility() != View.VISIBLE) {
            imv.setVisibility(View.VISIBLE);
            findViewById(R.id.TextJanken).setVisibility(View.GONE);
            
            
            // Opponent hand uses the same coding as select: 0 rock, 1 scissors, 2 paper. Each
            // branch sets the opponent image and picks the outcome, e.g. opponent scissors (1)
            // against player rock (0) is a win.
            int result = Util.getRandomNumber(3, -1);
            //結果
            if(result == 0) {
                //グー
                imv.setImageResource(R.drawable.jan_gu_01);
                
                if(select == 0) {
                    //引き分け
                    draw();
                } else if(select == 1) {
                    //負け
                    lost();
                } else if(select == 2) {
                    //勝ち
                    won();
                }
                
            } else if(result == 1) {
                //チョキ
                imv.setImageResource(R.drawable.jan_cyo_01);
                if(select == 0) {
                    //勝ち
                    won();
                } else if(select == 1) {
                    //引き分け
                    draw();
                } else if(select == 2) {
                    //負け
                    lost();
                }
                
            } else if(result == 2) {
                //パー
                imv.setImageResource(R.drawable.jan_pa_01);
                if(select == 0) {
                    //負け
                    lost();
                } else if(select == 1) {
                    //勝ち
                    won();
                } else if(select == 2) {
                    //引き分け
                    draw();
                }
                
            }
            findViewById(R.id.LayoutResult).setVisibility(View.VISIBLE);
            
            long now = new Date().getTime();
            // Stamping the play time starts the five-minute wait that onCreate checks next time.
            SharedPreference.write(getApplicationContext(), Config.PREF_KEY_LAST_PLAY_TIME, now);
            
        }
        
    }
    private void won() {
        int combo = mCombo + 1;
        // A win scores 3 + combo - 1, which is 2 plus the new combo. A first win (mCombo 0) scores
        // 3, and a fourth straight win (mCombo 3) scores 6. The points are always added to mTotal,
        // the entry total.
        mNewTotal = mTotal + 3 + combo - 1;
        
        ((TextView)findViewById(R.id.TextResult)).setText(R.string.win);
        ((TextView)findViewById(R.id.TextPoint)).setText(String.format(getString(R.string.win_point_detail), (3 + combo - 1)));
        ((TextView)findViewById(R.id.TextTotal)).setText(String.format(getString(R.string.total_point), mNewTotal));
        ((TextView)findViewById(R.id.TextCombo)).setText(String.format(getString(R.string.combo), combo));
        
        SharedPreference.write(getApplicationContext(), Config.PREF_KEY_TOTAL_POINT, mNewTotal);
        SharedPreference.write(getApplicationContext(), Config.PREF_KEY_COMBO, combo);
    }
    
    private void draw() {
        // A draw adds one point and leaves the saved combo untouched.
        mNewTotal = mTotal + 1;
        
        ((TextView)findViewById(R.id.TextResult)).setText(R.string.draw);
        ((TextView)findViewById(R.id.TextPoint)).setText(R.string.draw_point_detail);
        ((TextView)findViewById(R.id.TextTotal)).setText(String.format(getString(R.string.total_point), mNewTotal));
        
        SharedPreference.write(getApplicationContext(), Config.PREF_KEY_TOTAL_POINT, mNewTotal);
    }
    
    private void lost() {
        // A loss keeps the total and resets the saved combo to 0.
        mNewTotal = mTotal;
        
        ((TextView)findViewById(R.id.TextResult)).setText(R.string.lose);
        ((TextView)findViewById(R.id.TextPoint)).setText(R.string.lose_point_detail);
        ((TextView)findViewById(R.id.TextCombo)).setText(String.format(getString(R.string.combo), 0));
        
        SharedPreference.write(getApplicationContext(), Config.PREF_KEY_COMBO, 0);
    }
    
    /**
     * Finds the level band [T(i), T(i+1)) that holds the entry total. It returns the next level's
     * image only if the new total reaches T(i+1), and -1 otherwise. For example, an entry total of
     * 7 lies in [3, 8); a win worth 3 makes 10, so wid_03 is returned. Only one step up is
     * checked, and an entry total of 180 or more matches no band and yields -1.
     */
    private int getLevelUpResId() {

        int res = -1;
        int length = Config.sLevelTable.length;
        for(int i = 0; i < length - 1; i++) {
            if(mTotal >= Config.sLevelTable[i] && mTotal < Config.sLevelTable[i + 1]) {
                if(mNewTotal >= Config.sLevelTable[i + 1]) {
                    res = Config.sWidgetRes[i + 1];
                } 
                
                break;
            }
        }
        
        return res;
    }
    
    @Override
    public void onClick(View v) {
        final int target = v.getId();
        // The timeout screen never scores a round, so it finishes without a level check.
        if(target == R.id.ButtonBackTimeout) {
            finish();
        } else if(target == R.id.ButtonBack) {
            // -1 means no level was crossed, so the activity just closes. Otherwise a dialog shows
            // the new level's image and closes the activity on OK.
            int id = getLevelUpResId();
            if(id == -1) {
                finish();
            } else {
                AlertDialog dlg = new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setIcon(id)
                    .setMessage(R.string.levelup_msg)
                    .create();
                dlg.setButton("OK", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int which) {
                          finish();
                       }
                    });
                dlg.show();
            }
        } else if(target == R.id.ButtonRock) {
            doJanken(0);
        } else if(target == R.id.ButtonScissor) {
            doJanken(1);
        } else if(target == R.id.ButtonPaper) {
            doJanken(2);
        }
    }
}
