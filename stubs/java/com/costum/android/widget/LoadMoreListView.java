/* Stand-in for the load-more list view library (com.costum.android.widget): only the members this app calls. */
package com.costum.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that calls OnLoadMoreListener.onLoadMore() when its last row comes into view, once,
 * until onLoadMoreComplete() or onLoadMoreError() is called. After that it calls again only when
 * the end is in view at a different scroll position or row count than at the last call, so an
 * unchanged list does not ask again and again. An OnScrollListener set by the app still gets
 * every scroll call.
 */
public class LoadMoreListView extends ListView {

	/** Called when the end of the list comes into view. */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener mOnLoadMoreListener;
	private OnScrollListener mAppScrollListener;
	private boolean mLoadingMore;
	private int mLastFirst = -1;
	private int mLastVisible = -1;
	private int mLastTotal = -1;
	private Handler mHandler;

	public LoadMoreListView(Context context) {
		super(context);
		init();
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * No footer row is added here, unlike the library's list, which adds a loading footer below
	 * the rows.
	 */
	private void init() {
		mHandler = new Handler(Looper.getMainLooper());
		super.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mAppScrollListener != null) {
					mAppScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (mAppScrollListener != null) {
					mAppScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}
				checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	private void checkLoadMore(int first, int visible, int total) {
		if (mOnLoadMoreListener == null || mLoadingMore) {
			return;
		}
		if (total <= 0 || visible <= 0 || first + visible < total) {
			return;
		}
		if (first == mLastFirst && visible == mLastVisible && total == mLastTotal) {
			return;
		}
		mLastFirst = first;
		mLastVisible = visible;
		mLastTotal = total;
		mLoadingMore = true;
		// Called after the current layout or scroll pass, not inside it.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mLoadingMore && mOnLoadMoreListener != null) {
					mOnLoadMoreListener.onLoadMore();
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mAppScrollListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mOnLoadMoreListener = listener;
	}

	/** The requested rows have arrived; the end may call onLoadMore() again. */
	public void onLoadMoreComplete() {
		mLoadingMore = false;
	}

	/** The load failed or there is nothing more; the end may call onLoadMore() again. */
	public void onLoadMoreError() {
		mLoadingMore = false;
	}
}
