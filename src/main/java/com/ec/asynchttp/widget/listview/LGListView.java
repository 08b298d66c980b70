/*
 * Paginated ListView with pull-to-refresh and load-more. requestFristPage and the pull gesture ask
 * the listener for the start page, startLoadMore asks for the next page, and the host answers by
 * calling refreshListDatas with the returned rows and its adapter. mIsLoadMore carries which kind
 * of request is pending from the request to that answer. mRefreshing and mLoading block a second
 * request while one is outstanding, and they are cleared in refreshListDatas or through
 * stopRefresh and stopLoadMore. mPageIndex is the last page actually loaded and moves only when a
 * load-more returns rows.
 */
package com.ec.asynchttp.widget.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ec.asynchttp.base.EWayBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：下拉刷新(从第一页重新请求)、滑到底部或点底部加载下一页。
 * 请求交给 OnLGListViewListener.onRequest(页码, 每页条数, 是否加载更多)，
 * 数据回来后调用 refreshListDatas：第一页替换、加载更多时追加，返回条数少于每页条数即认为没有更多；
 * 返回空数据时回调 onDataEmptyCallback。列表头部有一个下拉刷新用的 header，所以条目的 position 比数据下标大 1。
 */
public class LGListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLGListViewListener {
        void onRequest(int pageIndex, int pageSize, boolean isLoadMore);

        void onDataEmptyCallback(boolean isLoadMore);
    }

    private OnLGListViewListener mListener;
    private EWayBaseAdapter mAdapter;
    /**
     * The list the view owns. adapter.setData receives this same list, and load-more appends to it
     * in place.
     */
    private List<Object> mDatas = new ArrayList<Object>();

    /**
     * Page number of the first page. requestFristPage resets mPageIndex to it.
     */
    private int mStartPageIndex = 1;
    /**
     * Last page loaded; the next load-more asks for mPageIndex + 1.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * Set when a load-more request is sent. The next refreshListDatas reads and clears it to
     * choose between appending and replacing.
     */
    private boolean mIsLoadMore = false;
    /**
     * Turns false once a page comes back shorter than mPageSize. That collapses the footer and
     * blocks further load-more.
     */
    private boolean mHasMore = true;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mRefreshing = false;
    private boolean mLoading = false;

    private TextView mHeaderView;
    private LGListViewFooter mFooterView;
    /**
     * Raw Y of the last touch point, or -1 when no touch sequence is being tracked.
     */
    private float mLastY = -1;
    private int mRefreshHeight;

    public LGListView(Context context) {
        super(context);
        init(context);
    }

    public LGListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LGListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Pull threshold of 60dp, for example 180px at density 3.
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextColor(Color.GRAY);
        // The header text starts at height 0, so nothing shows until a pull stretches it through
        // setHeaderHeight.
        header.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The header is not selectable, and it shifts each data row's position by one.
        addHeaderView(header, null, false);

        mFooterView = new LGListViewFooter(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer is added once and afterwards only collapsed or expanded, according to the
        // paging flags.
        addFooterView(mFooterView, null, false);
        updateFooter();
        // Goes through super so the list itself receives the scroll callbacks used for the
        // bottom-reached check.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(OnLGListViewListener listener) {
        mListener = listener;
    }

    /**
     * @param pageIndex 第一页的页码
     * @param pageSize  每页条数
     */
    public void initPageInfo(int pageIndex, int pageSize) {
        // Changes only the paging state and footer; no request is sent.
        mStartPageIndex = pageIndex;
        mPageIndex = pageIndex;
        mPageSize = pageSize;
        mIsLoadMore = false;
        mHasMore = true;
        updateFooter();
    }

    /**
     * 从第一页重新请求
     */
    public void requestFristPage() {
        // Does not clear mDatas. The old rows stay until refreshListDatas replaces them.
        mPageIndex = mStartPageIndex;
        mIsLoadMore = false;
        mHasMore = true;
        updateFooter();
        if (mListener != null)
            mListener.onRequest(mPageIndex, mPageSize, false);
    }

    private void startLoadMore() {
        // Skipped when load-more is disabled, at the last page, with a request in flight or with
        // no listener. Repeated idle events at the bottom therefore send one request.
        if (!mEnablePullLoad || !mHasMore || mLoading || mRefreshing || mListener == null)
            return;
        mLoading = true;
        mIsLoadMore = true;
        mFooterView.setState(LGListViewFooter.STATE_LOADING);
        // mPageIndex is not advanced here. It moves only when rows arrive, so a page whose request
        // brings no rows does not advance the counter.
        mListener.onRequest(mPageIndex + 1, mPageSize, true);
    }

    /**
     * 把一页数据交给列表：刷新/第一页时替换全部数据，加载更多时追加到末尾
     */
    public void refreshListDatas(List<?> list, EWayBaseAdapter adapter) {
        // The flag is captured and then cleared so that this answer settles the pending request
        // kind once.
        boolean isLoadMore = mIsLoadMore;
        mIsLoadMore = false;
        if (!isLoadMore) {
            // The replace path copies the incoming list, so later changes to the caller's list do
            // not reach the view.
            mDatas = list == null ? new ArrayList<Object>() : new ArrayList<Object>(list);
        } else if (list != null && !list.isEmpty()) {
            mDatas.addAll(list);
            mPageIndex++;
        }
        // With a page size of 10, a page of 10 rows keeps mHasMore true. A page of 7 rows or a
        // null list sets it false, and the footer then collapses.
        mHasMore = list != null && list.size() >= mPageSize;
        adapter.setData(mDatas);
        // The list is re-bound only when a different adapter is passed; otherwise the existing
        // binding is just notified.
        if (mAdapter != adapter)
            setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Both indicators end whichever request this answered. stopLoadMore also re-checks footer
        // visibility against the new mHasMore.
        stopRefresh();
        stopLoadMore();
        // Fires for empty or null pages. isLoadMore tells the host which kind of request got
        // nothing.
        if ((list == null || list.isEmpty()) && mListener != null)
            mListener.onDataEmptyCallback(isLoadMore);
    }

    /**
     * 列表当前的全部数据
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getData() {
        // Unchecked cast. The caller chooses T and gets the backing list itself, so an element of
        // another type fails only when it is read.
        return (List<T>) mDatas;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter type leaves mAdapter null, so the next refreshListDatas calls
        // setAdapter again.
        mAdapter = adapter instanceof EWayBaseAdapter ? (EWayBaseAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling pull-to-refresh during a refresh ends the refresh indicator and collapses the
        // header.
        if (!enable)
            stopRefresh();
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        updateFooter();
    }

    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setState(LGListViewFooter.STATE_NORMAL);
        updateFooter();
    }

    private void updateFooter() {
        if (mEnablePullLoad && mHasMore)
            mFooterView.show();
        else
            mFooterView.hide();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Clamped at 0 so a negative height never reaches the layout.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
        // With a 180px threshold, a height of 120 shows the pull hint and 200 shows the release
        // hint.
        if (mRefreshing)
            mHeaderView.setText("正在刷新...");
        else
            mHeaderView.setText(height >= mRefreshHeight ? "松开刷新" : "下拉刷新");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a preceding down starts tracking from that point.
                if (mLastY == -1)
                    mLastY = ev.getRawY();
                float dy = ev.getRawY() - mLastY;
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && dy > 0) {
                    // The header grows at half the finger distance. A 400px drag gives 200px,
                    // which is past a 180px threshold.
                    setHeaderHeight((int) (dy / 2));
                    // Consumes the move so the list does not also scroll while the header is being
                    // pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past the threshold holds the header at the threshold height and
                // requests the start page. Otherwise the header snaps back, unless a refresh is
                // already showing.
                if (mEnablePullRefresh && !mRefreshing && mHeaderView.getLayoutParams().height >= mRefreshHeight) {
                    mRefreshing = true;
                    setHeaderHeight(mRefreshHeight);
                    requestFristPage();
                } else if (!mRefreshing) {
                    setHeaderHeight(0);
                }
                mLastY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and the footer, so the last position here is the footer.
        // Load-more starts when scrolling stops with the footer visible.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1)
            startLoadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
