/*
 * Opens ClockActivity and then GameActivity under Robolectric. It checks that each screen's
 * LayoutAd holds exactly two children, an AdView first and then a MasAdView, which is the fallback
 * the test name expects after a failed ad load.
 */
package org.garvivo.android.urumadelvilwp019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import mediba.ad.sdk.android.MasAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest {

	@Test
	public void aFailedAdLoadAddsTheFallbackAdOnEachScreenWithAnAdView() {
		// A null intent opens each screen without any widget id in its data.
		for (Activity activity : new Activity[] {Host.open(ClockActivity.class, null), Host.open(GameActivity.class, null)}) {
			LinearLayout layoutAd = (LinearLayout) activity.findViewById(R.id.LayoutAd);
			assertEquals(2, layoutAd.getChildCount());
			assertTrue(layoutAd.getChildAt(0) instanceof AdView);
			assertTrue(layoutAd.getChildAt(1) instanceof MasAdView);
		}
	}
}
