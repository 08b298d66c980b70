/*
 * Shows a paged, pull-to-refresh list of acceptance orders filtered by the approval state passed
 * in under the "mType" argument. initViews calls initData to read that argument and the user data,
 * wires the list to mOnLGListViewListener, and asks the list for its first page. The list answers
 * through onRequest with a page number, which requestGetData sends together with the status code,
 * keyword and user identifiers. A good reply goes into the list through the shared adapter, while
 * empty or failed replies turn the progress layout into an error text. From initViews until
 * onDestroy the fragment is registered on the event bus, so a keyword event reloads the list from
 * page 0.
 */
package buiness.acceptance.fragment;

import android.view.View;

import buiness.acceptance.YanShouDanListBean;
import buiness.acceptance.adaptaer.YanshouOrderListAdapter;
import buiness.acceptance.bean.FilterOrderorCloseEvent;
import buiness.acceptance.enums.AccepType;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.ProgressLayout;
import com.ec.asynchttp.widget.listview.LGListView;
import com.ec.util.AllLibCacheUtil;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

public class AcceptanceOrderListFragment extends EWayBaseFragment {
    private ProgressLayout mProgressLayout;
    private LGListView lgListView;

    /**
     * Read from the arguments in initData and used only there, to pick mStatus.
     */
    AccepType mType; //判断是查全部，未审批，审批中，已审批
    private String ewayToken;
    private String loginid;
    private String companyid;
    /**
     * Page index the list last asked for; requestGetData sends it as text, so page 2 goes out as
     * "2".
     */
    private int pagenum;
    private YanshouOrderListAdapter mAdapter;

    /**
     * Status code sent to the server: ALL gives "-1" and YISHENPI gives "2".
     */
    private String mStatus;
    private String mId;
    /**
     * Stays null until a FilterOrderorCloseEvent arrives, and is then sent as it is.
     */
    private String mKeyword;



    @Override
    protected int getContainerView() {
        return R.layout.eway_acceptance_orderlist_fragmentl;
    }


    @Override
    protected void initViews(View paramView) {
        // Must run before setAdapter, because initData is what creates mAdapter.
        initData();
        mProgressLayout = (ProgressLayout) paramView.findViewById(R.id.progressLayout);
        lgListView = (LGListView) paramView.findViewById(R.id.lgListView);
        lgListView.setPullLoadEnable(true);
        lgListView.setPullRefreshEnable(true);
        lgListView.setXListViewListener(mOnLGListViewListener);
        lgListView.setOnItemClickListener(null);
        lgListView.setAdapter(mAdapter);
        // This makes the list call onRequest, which sends the first request.
        lgListView.requestFristPage();
        setRefresh();

        // The detail screen posts a FilterOrderorCloseEvent with an empty keyword after a
        // send-back or submit succeeds, so this list then reloads without a keyword filter.
        ManagedEventBus.getInstance().register(this);

    }

    @Override
    public void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    //按关键字重新加载第一页
    public void onEventMainThread(FilterOrderorCloseEvent event) {
        if (event != null) {
            mKeyword = event.getKeyword();
            // The list passes its own page through onRequest anyway, which overwrites this value.
            pagenum = 0;
            lgListView.requestFristPage();

        }
    }


    private void setRefresh() {
        // The error view's button shows the spinner again and restarts from the first page.
        mProgressLayout.setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mProgressLayout.showProgress();
                lgListView.requestFristPage();
            }
        });
    }

    public void initData() {

        // The switch below throws a NullPointerException if no AccepType was stored under "mType".
        mType = (AccepType) getArguments().getSerializable("mType");

        switch (mType) {
            case ALL:
                mStatus = "-1";
                break;
            case WEISHENPI:
                mStatus = "0";
                break;
            case SHENPIZHONG:
                mStatus = "1";
                break;
            case YISHENPI:
                mStatus = "2";
                break;
            default:
                break;
        }

        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        companyid = AllLibCacheUtil.getLocCompanyidInfo(getActivity());
        mAdapter = new YanshouOrderListAdapter(getActivity());
    }

    public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
        @Override
        public void onRequest(int page, int pagesize, boolean isLoadMore) {
            pagenum = page;
            requestGetData();
        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {
            // An empty first page shows "没有数据"; an empty load-more leaves the rows already shown.
            if (isLoadMore == false) {
                mProgressLayout.showErrorText("没有数据");
            }
        }
    };

    public void requestGetData() {
        EWayCommonHttpApi.requestGetAcceptanceList(getActivity(), ewayToken, loginid, "" + pagenum, companyid, mId, mStatus, mKeyword, new OnCommonCallBack<YanShouDanListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, YanShouDanListBean yanShouDanListBean) {
                // A null body or optag false is shown the same way as a failed request.
                if (yanShouDanListBean != null && yanShouDanListBean.isOptag()) {
                    mProgressLayout.showContent();
                    lgListView.refreshListDatas(yanShouDanListBean.getOpjson(), mAdapter);
                } else {
                    // msg is the raw reply here; the server's message is opmsg.
                    String error = yanShouDanListBean == null ? msg : yanShouDanListBean.getOpmsg();
                    showToast(error);
                    mProgressLayout.showErrorText(error);
                }

            }

            @Override
            public void onFail(int statusCode, String msg) {
                showToast(msg);
                mProgressLayout.showErrorText(msg);
            }

            @Override
            public void onFinsh() {

            }
        });

    }
}
