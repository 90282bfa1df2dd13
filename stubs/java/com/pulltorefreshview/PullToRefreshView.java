// Stand-in for the PullToRefreshView widget: a vertical container whose list, pulled down at its top or up at its end, calls the header or footer refresh listener.
package com.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * A pull of more than 50 dp between touch down and up calls the header listener at the list's top,
 * or the footer listener at its end. mRefreshing blocks further calls until the matching complete
 * method clears it.
 */
public class PullToRefreshView extends LinearLayout {
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private View mList;
	private boolean mRefreshing;
	private float mDownY;
	private boolean mAtTop;
	private boolean mAtBottom;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	// The list whose edges the pull is measured at; without it the first child
	public void compatSwipeMenuListView(SwipeMenuListView list) {
		mList = list;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View list = mList != null ? mList : getChildAt(0);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mAtTop = !list.canScrollVertically(-1);
			mAtBottom = !list.canScrollVertically(1);
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - mDownY;
			float min = 50 * getResources().getDisplayMetrics().density;
			if (dy > min && mAtTop) {
				pullDown();
			} else if (dy < -min && mAtBottom) {
				pullUp();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 下拉刷新
	public void pullDown() {
		if (!mRefreshing && mOnHeaderRefreshListener != null) {
			mRefreshing = true;
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	// 上拉加载更多
	public void pullUp() {
		if (!mRefreshing && mOnFooterRefreshListener != null) {
			mRefreshing = true;
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	public void onHeaderRefreshComplete() {
		mRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		mRefreshing = false;
	}
}
