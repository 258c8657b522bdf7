/*
 * Callback that receives the new zero-based page index after each page change.
 */
package org.garvivo.android.urumadelvilwp019;

public interface PageHorizontalScrollViewListener {
	void onPageChanged(int index);
}
