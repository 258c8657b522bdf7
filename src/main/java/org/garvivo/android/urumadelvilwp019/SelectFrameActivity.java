/*
 * Lets the user pick one of ten frame choices with radio buttons and stores the choice as an index
 * from 0 to 9 under Config.PREF_KEY_FRAME through SharedPreference. On creation it reads the
 * stored index, checks the matching button, and only then registers itself as the listener. The
 * first change of selection writes the new index and closes the activity.
 */
package org.garvivo.android.urumadelvilwp019;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

public class SelectFrameActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Viewの細かい設定
     */
    private void setupViews() {
        setContentView(R.layout.choose);

        // ラジオボタンの設定
        RadioGroup group = (RadioGroup) findViewById(R.id.RadioGroup01);
        // The default of 0 covers the case where nothing has been stored yet. Any stored value
        // outside 0 to 9 falls through to the final branch and shows Radio01.
        int c = SharedPreference.read(this, Config.PREF_KEY_FRAME, 0);
        if (c == 0) {
            group.check(R.id.Radio01);
        } else if (c == 1) {
            group.check(R.id.Radio02);
        } else if (c == 2) {
            group.check(R.id.Radio03);
        } else if (c == 3) {
            group.check(R.id.Radio04);
        } else if (c == 4) {
            group.check(R.id.Radio05);
        } else if (c == 5) {
            group.check(R.id.Radio06);
        } else if (c == 6) {
            group.check(R.id.Radio07);
        } else if (c == 7) {
            group.check(R.id.Radio08);
        } else if (c == 8) {
            group.check(R.id.Radio09);
        } else if (c == 9) {
            group.check(R.id.Radio10);
        } else {
            group.check(R.id.Radio01);
        }
        // The listener is attached after the initial check, so restoring the saved choice does not
        // fire onCheckedChanged, which would save and finish at once.
        group.setOnCheckedChangeListener(this);
    }

    /**
     * ラジオボタンが選択されたときの処理
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 保存する
        if (checkedId == R.id.Radio01) {
            // This mapping must stay in step with the chain in setupViews, Radio01 to 0 through
            // Radio10 to 9. For example, picking Radio04 writes 3, and the next launch checks
            // Radio04 again.
            SharedPreference.write(this, Config.PREF_KEY_FRAME, 0);
        } else if (checkedId == R.id.Radio02) {
            SharedPreference.write(this, Config.PREF_KEY_FRAME, 1);
        } else if (checkedId == R.id.Radio03) {
            SharedPreference.write(this, Config.PREF_KEY_FRAME, 2);
        } else if (checkedId == R.id.Radio04) {
            SharedPreference.write(this, Config.PREF_KEY_FRAME, 3);
        } else if (checkedId == R.id.Radio05) {
            SharedPreference.write(this, Config.PREF_KEY_FRAME, 4);
        } else if (checkedId == R.id.Radio06) {
            SharedPreference.write(this, Config.PREF_KEY_FRAME, 5);
        } else if (checkedId == R.id.Radio07) {
            SharedPreference.write(this, Config.PREF_KEY_FRAME, 6);
        } else if (checkedId == R.id.Radio08) {
            SharedPreference.write(this, Config.PREF_KEY_FRAME, 7);
        } else if (checkedId == R.id.Radio09) {
            SharedPreference.write(this, Config.PREF_KEY_FRAME, 8);
        } else if (checkedId == R.id.Radio10) {
            SharedPreference.write(this, Config.PREF_KEY_FRAME, 9);
        } else {
            // Any other id, such as -1 when the group is cleared, saves 0. Either way the activity
            // then finishes, so each visit saves at most one choice.
            SharedPreference.write(this, Config.PREF_KEY_FRAME, 0);
        }

        // 終了
        finish();
    }
}
