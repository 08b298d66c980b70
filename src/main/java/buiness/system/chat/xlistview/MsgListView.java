/*
 * A ListView with a pull-to-refresh header at the top and a "load more" footer at the bottom, both
 * built in code. onTouchEvent measures how far the finger has moved down while the first row is
 * showing and sets the header to half that height. If the finger is lifted once the header has
 * reached mRefreshHeight, the view enters the refreshing state and calls onRefresh. Further pulls
 * are ignored until the caller calls stopRefresh. Tapping the footer calls onLoadMore, but only
 * while pull-load is enabled.
 */
package buiness.system.chat.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 聊天记录列表：在顶部下拉时回调 onRefresh（加载更早的消息），数据回来后调用 stopRefresh；
 * setPullLoadEnable(true) 时底部显示"加载更多"，点击回调 onLoadMore。
 * 头部和底部各占一个 position，所以 getCount() 比消息条数多。
 */
public class MsgListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Can be null; both callbacks are skipped until setXListViewListener is called.
	 */
	private IXListViewListener mListener;
	private TextView mHeaderView;
	private TextView mFooterView;
	private boolean mEnablePullLoad = true;
	/**
	 * Set true when a pull is released past the threshold and cleared only by stopRefresh, so
	 * every pull in between is ignored.
	 */
	private boolean mRefreshing = false;
	/**
	 * -1 means no ACTION_DOWN has been recorded for the current gesture.
	 */
	private float mLastY = -1;
	/**
	 * 50dp converted to pixels, e.g. 100 px at density 2. It is both the release threshold and the
	 * height the header stays at while loading.
	 */
	private int mRefreshHeight;

	public MsgListView(Context context) {
		super(context);
		init(context);
	}

	public MsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MsgListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mRefreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setTextColor(Color.GRAY);
		// The header starts at height 0, so it is invisible until the user pulls.
		header.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Passing false as isSelectable keeps the header row from being clicked or focused like a
		// message row.
		addHeaderView(header, null, false);

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setTextColor(Color.GRAY);
		// Vertical padding is a quarter of the refresh height, e.g. 100 / 4 = 25 px at density 2.
		mFooterView.setPadding(0, mRefreshHeight / 4, 0, mRefreshHeight / 4);
		mFooterView.setText("加载更多");
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEnablePullLoad && mListener != null) {
					mListener.onLoadMore();
				}
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(mFooterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		// Applies the default to the footer's visibility, so the flag and the view start out in
		// agreement.
		setPullLoadEnable(true);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 加载更早的消息结束，收起头部
	 */
	public void stopRefresh() {
		mRefreshing = false;
		// Because mRefreshing is cleared first, setHeaderHeight shows the pull hint rather than
		// the loading text.
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		// Negative heights are clamped to 0, so a pull back upward collapses the header and never
		// gives an invalid height.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
		if (mRefreshing) {
			mHeaderView.setText("正在加载...");
		} else {
			// The label is chosen from the requested height, so it switches to "release" exactly
			// when releasing would trigger a refresh.
			mHeaderView.setText(height >= mRefreshHeight ? "松开加载更早的消息" : "下拉加载更早的消息");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// If the view never saw ACTION_DOWN, the first move becomes the baseline, so dy starts
			// at 0 instead of jumping.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			// mLastY is not updated on each move, so dy is the total distance since the finger
			// went down, not the step since the last event.
			float dy = ev.getRawY() - mLastY;
			if (!mRefreshing && getFirstVisiblePosition() == 0 && dy > 0) {
				// The header grows at half the finger's speed, e.g. a 240 px drag gives a 120 px
				// header, which passes a 100 px threshold.
				setHeaderHeight((int) (dy / 2));
				// Consuming the move stops ListView from scrolling the list while the header is
				// being pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The height checked here is the last one set during ACTION_MOVE.
			if (!mRefreshing && mHeaderView.getLayoutParams().height >= mRefreshHeight) {
				mRefreshing = true;
				setHeaderHeight(mRefreshHeight);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (!mRefreshing) {
				setHeaderHeight(0);
			}
			// Resets the marker so the next gesture takes a fresh baseline.
			mLastY = -1;
			break;
		}
		// Every event still reaches ListView, so taps and normal scrolling keep working.
		return super.onTouchEvent(ev);
	}
}
