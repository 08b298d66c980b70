/*
 * Shows the step history of one order. Arguments supply jobid, an "orderDetail" type and a
 * "HideHead" flag. initViews requests the history once, with a loading indicator, and the success
 * callback fills the order-number and customer fields and hands the steps to an LGListView. Paging
 * on the list is switched off both before the request and after the data arrives, so the list only
 * shows the single result. When HideHead is "YES", onResume hides the header view.
 */
package buiness.repair.frament;

import android.view.View;
import android.widget.TextView;

import buiness.repair.adapter.DynamicQueryAdapter;
import buiness.repair.model.bean.DynamicQueryBean;
import buiness.repair.model.bean.DynamicQueryListBean;
import buiness.repair.net.RepairHttpApi;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class DynamicQueryFragment extends EWayBaseFragment {


    public LGListView mLGListView;
    public String jobid;
    public List<DynamicQueryBean> mOrderList = new ArrayList<DynamicQueryBean>();
    public DynamicQueryAdapter mDynamicQueryAdapter;
    /**
     * Sent with the request, and compared with 1171 to choose between checkno and jobcode for the
     * order number shown.
     */
    public int mType = 0;
    private View mParamView;
    private TextView mTvOrderId;
    private TextView mTvUserName;
    /**
     * The value "YES" hides the header in onResume; any other value, including null, leaves it
     * shown.
     */
    private String HideHead = "";

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_repair_dynamicquery;
    }

    /**
     * subClass override this method to init views
     *
     * @param paramView
     */
    @Override
    protected void initViews(View paramView) {
        super.initViews(paramView);
        mTvOrderId = (TextView) paramView.findViewById(R.id.tvOrderId);
        mTvUserName = (TextView) paramView.findViewById(R.id.tvUserName);
        // Reads the arguments without a null test, so they must be set before the view is created.
        jobid = getArguments().getString("jobid");
        mType = getArguments().getInt("orderDetail");
        HideHead = getArguments().getString("HideHead");
        // Keeps an existing adapter when the view is created again, instead of making a new one.
        if (mDynamicQueryAdapter == null) {
            mDynamicQueryAdapter = new DynamicQueryAdapter(getActivity());
        }
        mLGListView = (LGListView) paramView.findViewById(R.id.lgListView);
        mLGListView.setPullLoadEnable(false);
        mLGListView.setPullRefreshEnable(false);
        // Stored so that onResume can find the header view later.
        mParamView = paramView;
        requetQuery();
    }

    @Override
    public String getHeaderTitle() {
        return "动态查询";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header stays hidden after the fragment returns to the
        // foreground.
        if ("YES".equals(HideHead)) {
            mParamView.findViewById(R.id.header).setVisibility(View.GONE);
        }
    }

    private void requetQuery() {
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getLoginid();
        showLoading();
        RepairHttpApi.requestDynamicQuery(getActivity(), ewayToken, loginid, jobid, mType, new OnCommonCallBack<DynamicQueryListBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, DynamicQueryListBean t) {
                // Callbacks can arrive after the fragment is detached or while the Activity is
                // finishing; this check skips all UI updates in those cases.
                if (isAdded() && !getActivity().isFinishing()) {
                    String orderid;
                    String userName;
                    // When mType is 1171, the order number comes from checkno; otherwise it comes
                    // from jobcode. The customer name is read the same way in both cases.
                    if (mType == 1171) {
                        orderid = t.getCheckno();
                        userName = t.getCustomername();
                    } else {
                        orderid = t.getJobcode();
                        userName = t.getCustomername();
                    }
                    // A null or empty value shows the text "空" instead of a blank field, and the
                    // user name below is handled the same way.
                    if (orderid != null && !orderid.equals("")) {
                        mTvOrderId.setText(orderid);
                    } else {
                        mTvOrderId.setText("空");
                    }
                    if (userName != null && !userName.equals("")) {
                        mTvUserName.setText(userName);
                    } else {
                        mTvUserName.setText("空");
                    }
                    // Passes the step count to the adapter before the list receives the steps,
                    // e.g. four steps give setNum(4).
                    mDynamicQueryAdapter.setNum(t.getStep().size());
                    mLGListView.refreshListDatas(t.getStep(), mDynamicQueryAdapter);
                    // mOrderList is replaced by the list that the view now holds.
                    mOrderList = mLGListView.getData();
                    mLGListView.setPullLoadEnable(false);
                    mLGListView.setPullRefreshEnable(false);
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (isAdded() && !getActivity().isFinishing()) {
                    showToast(msg);
                }


            }

            @Override
            public void onFinsh() {
                if (isAdded() && !getActivity().isFinishing()) {
                    stopLoading();
                }

            }
        });
    }

    /**
     * Both callbacks have empty bodies.
     */
    public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
        @Override
        public void onRequest(int pageIndex, int pageSize, boolean isLoadMore) {

        }

        @Override
        public void onDataEmptyCallback(boolean isLoadMore) {

        }
    };
}
