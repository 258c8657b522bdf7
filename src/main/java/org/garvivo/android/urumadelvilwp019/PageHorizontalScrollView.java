/*
 * Turns a horizontal scroll view into a pager whose pages are the children of one horizontal
 * LinearLayout, each one view width wide. Drags are handled by the superclass. When a gesture ends
 * on up, cancel or outside, the measured x velocity picks a fling direction. scrollPageByFling
 * then moves mPageIndex by at most one, and snapTo starts a Scroller animation that computeScroll
 * plays to its end. init must run before any page method, and a listener must be set before any
 * page change, because mListener is called without a null check.
 */
package org.garvivo.android.urumadelvilwp019;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class PageHorizontalScrollView extends HorizontalScrollView {

	// 水平レイアウト
	protected LinearLayout mPageHorizontalLayout = null;

	/**
	 * These fling codes are passed to scrollPageByFling; FLING_LEFT means the finger moved right
	 * (positive x velocity), toward earlier pages.
	 */
	private static final int FLING_NO   = 0;
	private static final int FLING_RIGHT = 1;
	private static final int FLING_LEFT  = 2;

	private int mTouchSlop;
	private int mMinimumFlingVelocity;
	private int mMaximumFlingVelocity;
	/**
	 * Y of the last down event, against which onInterceptTouchEvent measures vertical movement.
	 */
	private float mLastMotionY;

	/**
	 * Zero-based current page; its scroll offset is mPageIndex * getWidth().
	 */
	private int	mPageIndex = 0;

	// for compute scroll
	private Scroller	mScroller;
	/**
	 * While true, computeScroll follows mScroller instead of the superclass.
	 */
	private boolean		mIsDuringSnap = false;
	private int			mScrollToX = -1;

	// free scroll
	private MotionEvent mDownStart;
	private VelocityTracker mVelocityTracker;

	public PageHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The decelerating interpolator makes each snap slow down as it reaches the page edge.
		mScroller = new Scroller(context, new DecelerateInterpolator());
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		mTouchSlop = configuration.getScaledTouchSlop();

		setSmoothScrollingEnabled(true);
		setHorizontalFadingEdgeEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	// ------------------------------------------------------------
	// 水平レイアウトを取得、無ければ作成する
	// ------------------------------------------------------------
	public void init() {
		// A child declared in layout XML is reused, and the cast requires it to be a LinearLayout.
		View child = this.getChildAt(0);
		if (child != null) {
			mPageHorizontalLayout = (LinearLayout)child;
		} else {
			mPageHorizontalLayout = new LinearLayout(this.getContext());
			mPageHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
			this.addView(mPageHorizontalLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Masking drops the pointer index, so multi-touch actions still match these cases.
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE: {
		        final float y = ev.getY();
		        final float yDiff = Math.abs(y - mLastMotionY);
		        // Within the touch slop, the superclass decides whether to take a horizontal drag;
		        // beyond it, false leaves vertical drags to the child views.
		        if (yDiff < mTouchSlop) {
		        	return super.onInterceptTouchEvent(ev);
		        }
		        else {
		        	return false;
		        }
		      }

			// After recording Y, control falls through to the default case and reaches the
			// superclass.
			case MotionEvent.ACTION_DOWN: {
		        mLastMotionY = ev.getY();
		      }
		    default:
		      break;
		    }

		    return super.onInterceptTouchEvent(ev);

	}

	// ------------------------------------------------------------
	// タッチイベント
	// ------------------------------------------------------------
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ( mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);


		boolean ret = false;
		// The action is not masked here, so pointer-indexed actions land in the default case.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE: {
				// Velocity is in pixels per second (units of 1000), capped at the platform
				// maximum.
				final VelocityTracker velocityTracker = mVelocityTracker;
				velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);

				int initialVelocity = (int) velocityTracker.getXVelocity();
				if (mVelocityTracker != null ) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}

				// フリックあり
				if ( Math.abs(initialVelocity) > mMinimumFlingVelocity ) {
					// Example: a velocity of 800 above the minimum is positive, so FLING_LEFT is
					// chosen.
					if ( initialVelocity > 0 ) {
						scrollPageByFling(FLING_LEFT);
					} else {
						scrollPageByFling(FLING_RIGHT);
					}

				// 慣性なしスクロール
				} else {
					scrollPageByFling(FLING_NO);
				}
				if ( mDownStart != null ) {
					mDownStart.recycle();
				}
				mDownStart = null;
				// The superclass does not see the release, so its own fling never starts and the
				// page snap decides the position.
				ret = true;
				break;
			}
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE: {
				// A touch stops any running snap, so the finger alone moves the view.
				if ( mIsDuringSnap ) {
					mScroller.abortAnimation();
					mIsDuringSnap = false;
				}
				// Only the first down or move of a gesture is copied; it is recycled and cleared again
				// when the gesture ends.
				if ( mDownStart == null ) {
					mDownStart = MotionEvent.obtain(event);
				}
				// にげる
			}
			// Down and move fall through to here, so the superclass still drags the content under
			// the finger.
			default: {
				ret = super.onTouchEvent(event);
			}
		}

		return ret;
	}

    @Override
    public void computeScroll() {

        if (mIsDuringSnap) {
        	// computeScrollOffset returns false once the animation has ended, which clears the
        	// snap flag.
        	if ( mScroller.computeScrollOffset() ) {
        		scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
        		postInvalidate();
        	}
        	else {
        		mIsDuringSnap = false;
        	}
        }
        else {
        	super.computeScroll();
        }
    }



	// ------------------------------------------------------------
	// ページスクロール
	// ------------------------------------------------------------
	private void scrollPageByFling(int fling) {

		int	orgPageIndex = mPageIndex;

		int pageW = getWidth();
		int pageScroll = mPageIndex * pageW;
		int scrollX = getScrollX();

		// 慣性しきい値無し
		if ( fling == FLING_NO ) {
			// With width 500 on page 2 (pageScroll 1000), thx is 100. A scrollX of 1100 or more
			// goes to page 3, 900 or less goes to page 1, and anything between snaps back to 1000.
			int thx = pageW / 5;
			if ( scrollX >= pageScroll + thx) {
				mPageIndex++;
			} else if ( scrollX <= pageScroll - thx){
				mPageIndex--;
			}
		} else if (fling == FLING_LEFT) {
			// A fling turns the page only if the drag already passed the current page in that
			// direction. For example, a FLING_RIGHT at 1020 from page 2 goes to page 3, but at 990
			// it snaps back to 1000.
			if ( scrollX < pageScroll ) {
				mPageIndex--;
			}
		}
		else if (fling == FLING_RIGHT) {
			if ( scrollX > pageScroll ) {
				mPageIndex++;
			}
		}

		mScrollToX = mPageIndex * pageW;
		int duration = getSnapDuration(orgPageIndex, mPageIndex);

		snapTo(scrollX, mScrollToX, duration);	

		// The listener is told only when the page index actually changed.
		if ( mPageIndex != orgPageIndex ) {
			mListener.onPageChanged(mPageIndex);
		}
	}

	/**
	 * Animates to the given page and reports it, doing nothing when it is already current.
	 */
	public void scrollPage(int page) {

		if ( mPageIndex != page ) {
			int pageW = getWidth();
			mScrollToX = page * pageW;
			snapTo(getScrollX(), mScrollToX ,getSnapDuration(mPageIndex, page));
			mPageIndex = page;
			mListener.onPageChanged(mPageIndex);
		}
	}

	/**
	 * Jumps without animation or a listener call; before layout, getWidth() is 0, so the scroll
	 * lands at 0.
	 */
	public void setPage(int page) {

		mPageIndex = page;

		int pageW = getWidth();
		mScrollToX = page * pageW;
		scrollTo(mScrollToX, 0);
	}

	private void snapTo(int from, int to ,int duration) {	
        mIsDuringSnap = true;
        // Stopping a running animation lets the new one start cleanly from the given start
        // position.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        int delta = to - from;
        mScroller.startScroll(from, 0, delta, 0, duration);
        // The redraw triggers computeScroll, which drives the animation frame by frame.
        invalidate();
	}

	protected int getSnapDuration(int prev,int next) {
		int page = Math.abs(next - prev);
		// Example: moving from page 1 to page 3 takes 100 + 200 = 300 ms, and staying on the same
		// page still takes 100 ms.
		return 100 + (100 * page);
	}


	// ------------------------------------------------------------
	// Scroll Listener
	// ------------------------------------------------------------
	protected PageHorizontalScrollViewListener mListener;

	/**
	 * Must be set before any page change, since the listener is called unchecked.
	 */
	public void setOnPageScrollListener(PageHorizontalScrollViewListener listener) {
		this.mListener = listener;
	}


	// ------------------------------------------------------------
	// ページのViewかLayoutを追加する
	// ------------------------------------------------------------
	public void addPageView(View view) {
		// Pages go into the inner layout, so init must have run.
		mPageHorizontalLayout.addView(view);
	}


	// ------------------------------------------------------------
	public void addPageView(View view, LinearLayout.LayoutParams params) {
		mPageHorizontalLayout.addView(view, params);
	}


	// ------------------------------------------------------------
	// ページのレイアウトViewを削除する
	// ------------------------------------------------------------
	public void removePageViewAt(int index) {
		mPageHorizontalLayout.removeViewAt(index);
	}


	// ------------------------------------------------------------
	public void removePageViews(int start, int count) {
		mPageHorizontalLayout.removeViews(start, count);
	}


	// ------------------------------------------------------------
	public void removePageAllView() {
		mPageHorizontalLayout.removeAllViews();
	}

	// ------------------------------------------------------------
	// ページ数を取得
	// ------------------------------------------------------------
	public int getPageCount() {
		// The page count is the number of children of the inner layout.
		return mPageHorizontalLayout.getChildCount();
	}

	// ------------------------------------------------------------
	// 指定ページのViewを取得
	// ------------------------------------------------------------
	public View getPageViewAt(int index) {
		return mPageHorizontalLayout.getChildAt(index);
	}

	/**
	 * Holds the target page as soon as a snap begins, even while the animation is still running.
	 */
	public int getCurrentPage() {
		return mPageIndex;
	}

}
