package org.garvivo.android.urumadelvilwp019;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageHorizontalScrollViewTest {

	@Test
	public void snapsAfterAFifthOfAPageWithoutAFlingAndOnePageAtMostWithOne() {
		PageHorizontalScrollView view = new PageHorizontalScrollView(Host.app(), null);
		// Prepares the view before pages are added.
		view.init();
		for (int i = 0; i < 8; i++) {
			view.addPageView(new ImageView(Host.app()), new LinearLayout.LayoutParams(500, 100));
		}
		// Each page is as wide as the 500-pixel viewport, so a fifth of a page is 100 pixels.
		view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 500, 100);
		List<Integer> pages = new ArrayList<Integer>();
		// setPage(3) does not report, so the list holds one entry per swipe that turned a page.
		view.setOnPageScrollListener(pages::add);

		// A drag scrolls by its length less the touch slop; a fifth of this page is 100 pixels. Slow
		// drags turn the page from a fifth on, flings from any distance and never by more than one.
		int slop = ViewConfiguration.get(Host.app()).getScaledTouchSlop();
		// The first two slow drags fall 5 pixels short and turn nothing. The -1200 fling still
		// moves just one page.
		int[][] swipes = {{-(95 + slop), 1}, {95 + slop, 1}, {-(105 + slop), 1}, {105 + slop, 1}, {-(30 + slop), 0}, {30 + slop, 0}, {-1200, 0}};
		for (int[] swipe : swipes) {
			view.setPage(3);
			Host.swipe(view, swipe[0], swipe[1] == 1);
		}
		assertEquals(Arrays.asList(4, 2, 4, 2, 4), pages);
	}
}
