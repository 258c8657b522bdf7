/*
 * Checks that Util.getRandomNumber(6, current) never returns current and, over many draws, reaches
 * every other value.
 */
package org.garvivo.android.urumadelvilwp019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class UtilTest {

	@Test
	public void randomNumberNeverRepeatsTheCurrentScreenAndReachesEveryOther() {
		for (int current = -1; current < 6; current++) {
			Set<Integer> seen = new HashSet<Integer>();
			for (int i = 0; i < 1000; i++) {
				int next = Util.getRandomNumber(6, current);
				assertNotEquals(current, next);
				seen.add(next);
			}
			// With -1 no value is excluded, so all 6 must appear; otherwise 5.
			assertEquals(current == -1 ? 6 : 5, seen.size());
		}
	}
}
