/*
 * Checks SelectFrameActivity against the frame index saved under PREF_KEY_FRAME. The saved index
 * checks the matching radio button, counting from 0 for Radio01. A click saves the new index and
 * closes the screen, and a saved index out of range checks the first button.
 */
package org.garvivo.android.urumadelvilwp019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameActivityTest {

	private static SelectFrameActivity open(int frame) {
		SharedPreference.write(Host.app(), Config.PREF_KEY_FRAME, frame);
		return Host.open(SelectFrameActivity.class, null);
	}

	private static int checked(SelectFrameActivity activity) {
		return ((RadioGroup) activity.findViewById(R.id.RadioGroup01)).getCheckedRadioButtonId();
	}

	@Test
	public void checksTheSavedFrameAndAPickSavesItAndCloses() {
		SelectFrameActivity activity = open(4);
		// Index 4 checks Radio05; clicking Radio08 saves 7.
		assertEquals(R.id.Radio05, checked(activity));
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.Radio08).performClick();
		assertEquals(7, SharedPreference.read(Host.app(), Config.PREF_KEY_FRAME, -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aSavedFrameOutsideTheRangeChecksTheFirst() {
		// Both a value too large (10) and a negative one (-1) fall back to Radio01.
		assertEquals(R.id.Radio01, checked(open(10)));
		assertEquals(R.id.Radio01, checked(open(-1)));
	}
}
