/*
 * Shows a horizontal row of page dots, one ImageView per page. setResourceId stores the two
 * drawable ids. setPageCount rebuilds the children and marks page 0. updatePage repaints every
 * child so that only the indexed one shows the select image. Call setResourceId before
 * setPageCount, because both fields are 0 until it is called and setPageCount paints at once.
 */
package org.garvivo.android.urumadelvilwp019;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of page indicators: the current page shows the select image and every other page the
 * unselect image.
 */
public class PageControlLayout extends LinearLayout {

	private int mSelectResId;
	private int mUnselectResId;

	public PageControlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	// ------------------------------------------------------------
	// 選択中と非選択の画像を設定
	// ------------------------------------------------------------
	public void setResourceId(int selectResId, int unselectResId) {
		mSelectResId = selectResId;
		mUnselectResId = unselectResId;
	}

	// ------------------------------------------------------------
	// ページ数分のインジケータを作成、最初のページを選択
	// ------------------------------------------------------------
	public void setPageCount(int count) {
		// Clearing first makes a repeated call replace the old dots instead of appending to them.
		removeAllViews();
		for (int i = 0; i < count; i++) {
			addView(new ImageView(getContext()));
		}
		// The first page starts selected, so a count of 0 simply leaves an empty row.
		updatePage(0);
	}

	// ------------------------------------------------------------
	// 指定ページのインジケータを選択中にする
	// ------------------------------------------------------------
	public void updatePage(int index) {
		// An index outside 0..count-1 matches no child, so every dot shows the unselect image and
		// nothing fails.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView)getChildAt(i)).setImageResource(i == index ? mSelectResId : mUnselectResId);
		}
	}
}
