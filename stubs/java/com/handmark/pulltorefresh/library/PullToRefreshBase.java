// Stand-in for the handmark PullToRefresh library's base view: holds one view and calls the refresh listener when it is pulled down at its top or up at its end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private final T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener;
	private boolean mRefreshing;
	private float mDownY;
	private boolean mAtTop;
	private boolean mAtBottom;

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		mRefreshableView = refreshableView;
		// The inner view was made from the same attributes; only the outer one keeps the id
		refreshableView.setId(NO_ID);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mAtTop = !mRefreshableView.canScrollVertically(-1);
			mAtBottom = !mRefreshableView.canScrollVertically(1);
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - mDownY;
			float min = 50 * getResources().getDisplayMetrics().density;
			// Past 50 dp the listener is called at once, with nothing drawn; the library instead
			// shows its header or footer loading view while the pull goes on.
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
		if (mMode != Mode.PULL_FROM_END && !mRefreshing && mOnRefreshListener != null) {
			mRefreshing = true;
			mOnRefreshListener.onPullDownToRefresh(this);
		}
	}

	// 上拉加载更多
	public void pullUp() {
		if (mMode != Mode.PULL_FROM_START && !mRefreshing && mOnRefreshListener != null) {
			mRefreshing = true;
			mOnRefreshListener.onPullUpToRefresh(this);
		}
	}

	public void onRefreshComplete() {
		mRefreshing = false;
	}
}
