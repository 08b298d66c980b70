/*
 * Shows a paged ranking list from one of two server endpoints, chosen by the "mWhichorder"
 * argument, inside a pull-to-refresh and load-more wrapper. initViews reads the arguments, builds
 * the adapter over mList and installs the refresh listener. Both listener callbacks set mPageIndex
 * and then call requestGetData. The response handler either replaces or extends mList depending on
 * mPageIndex, turns load-more off when a page holds fewer than 10 rows, and stops whichever
 * indicator the page index selects. mList, mPageIndex and the refresh view are shared between the
 * listener and the network callbacks.
 */
package buiness.readdata.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import buiness.readdata.adapter.InstrumentCountOrderAdapter;
import buiness.readdata.bean.InstrumentOrderData;
import buiness.readdata.bean.InstrumentOrderUpData;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.ui.MyFooter;
import buiness.system.ui.MyHeader;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 仪表云-排行榜
 */
public class InstrumentMoreOrderFragment extends EWayBaseFragment {


    private ListView lv ;
    private InstrumentCountOrderAdapter mInstrumentCountOrderAdapter ;

    private XRefreshView refreshView ;
    private ListView listView ;
    /**
     * Set to 0 on pull-down refresh and incremented on load-more. Each request sends it as its
     * page, and the response handlers use it to choose between stopRefresh and stopLoadMore.
     */
    private int mPageIndex = 0 ;

    /**
     * Selects the ranking: "0" uses the total-order endpoint and header, and "1" uses the
     * area-order endpoint. It is read from the arguments in initViews.
     */
    private String mWhichorder ;

    /**
     * Request body sent unchanged with every page. initViews replaces it with the object parsed
     * from the "data" argument JSON.
     */
    private InstrumentOrderUpData mUpdata = new InstrumentOrderUpData() ;


    /**
     * Read once in initViews and passed as the first two parameters of every ranking request.
     */
    private String  ewayToken ;
    private String  loginid ;


    @Override
    protected int getContainerView() {
        return R.layout.instrument_more_order_fragment;
    }

    @Override
    protected void initViews(View paramView) {



        // All setup, including the adapter and listener, depends on the arguments. Without them
        // only a toast is shown and no request is ever made.
        if(getArguments()!=null){

            mWhichorder = getArguments().getString("mWhichorder") ;
            String  json = getArguments().getString("data") ;
            mUpdata = JSON.parseObject(json,InstrumentOrderUpData.class) ;

            ewayToken = UserManager.getInstance().getUserToken();

            loginid = UserManager.getInstance().getUserInfo().getLoginid() ;


            // The adapter is given mList itself, so the clear and addAll calls elsewhere change
            // what it shows once notifyDataSetChanged runs. mList is a field initializer, so it
            // already exists here even though it is declared further down.
            mInstrumentCountOrderAdapter = new InstrumentCountOrderAdapter(getActivity() ,mList) ;
            refreshView = (XRefreshView) paramView.findViewById(R.id.custom_view);
            listView = (ListView) paramView.findViewById(R.id.listView) ;

            refreshView.setCustomHeaderView(new MyHeader(getActivity()));

            refreshView.setCustomFooterView(new MyFooter(getActivity()));


            listView.setAdapter(mInstrumentCountOrderAdapter);

            refreshView.setPullRefreshEnable(true);

            refreshView.setPullLoadEnable(true);

            refreshView.restoreLastRefreshTime(0);

            refreshView.setMoveHeadWhenDisablePullRefresh(true);

            // With auto refresh on, the view starts a refresh by itself, so the first page is
            // fetched through onRefresh rather than by a direct call here.
            refreshView.setAutoRefresh(true);

            refreshView.setMoveForHorizontal(true);

            refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                @Override
                public void onRefresh(boolean isPullDown) {


                    // Resetting to 0 makes the response handler clear the list and call
                    // stopRefresh. The list is also emptied at once, so old rows disappear while
                    // loading.
                    mPageIndex = 0 ;
                    mList.clear();
                    mInstrumentCountOrderAdapter.notifyDataSetChanged();

                    requestGetData();


                }

                @Override
                public void onLoadMore(boolean isSilence) {

                    // The new value is the page requested; for example, after page 0 a load-more
                    // asks for page 1.
                    mPageIndex++;

                    requestGetData();

                }
            });

        }else{
            showToast("请重新进入本页面");
        }


    }


    @Override
    public String getHeaderTitle() {
        return "0".endsWith(mWhichorder)?"总量榜":"面积排行榜";
    }

    /**
     * Rows shown by the adapter, collected across pages. They are cleared on refresh and again
     * when page 0 arrives.
     */
    private List<InstrumentOrderData.OpjsonBean.RowsBean> mList = new ArrayList<InstrumentOrderData.OpjsonBean.RowsBean>() ;


    /**
     * Ends the indicator that matches the current request: page 0 means a pull-down refresh, and
     * any later page means a load-more.
     */
    private void stopIndicator(){
        if (mPageIndex == 0) {
            refreshView.stopRefresh();
        } else {
            refreshView.stopLoadMore();
        }
    }

    public void requestGetData(){

        Call<InstrumentOrderData> call = null;

        // Both endpoints take the same arguments and only the chosen API differs. Any mWhichorder
        // other than "0" or "1" leaves call null.
        if("0".equals(mWhichorder)){
            call = ReadDataNetService.getRequestGetTotalOrderAPI().
                    getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, mPageIndex, mUpdata);

        }else if("1".equals(mWhichorder)){
            call = ReadDataNetService.getRequestGetAreaOrderAPI().
                    getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, mPageIndex, mUpdata);
        }


        if(call==null){

            showToast("数据错误");

        }else{



            call.enqueue(new Callback<InstrumentOrderData>() {
                @Override
                public void onResponse(Call<InstrumentOrderData> call, Response<InstrumentOrderData> response) {


                    if(response!=null){

                        if(response.body()!=null){
                            InstrumentOrderData tempdata = response.body() ;
                            if(tempdata!=null){

                                if(tempdata.isOptag()){

                                    // The first page replaces the whole list, and later pages
                                    // are added after it.
                                    if (mPageIndex == 0) {
                                        mList.clear();
                                    }

                                    mList.addAll(tempdata.getOpjson().getRows()) ;

                                    mInstrumentCountOrderAdapter.notifyDataSetChanged();

                                    // A page of fewer than 10 rows is taken as the last one, so
                                    // load-more is switched off. For example, 7 rows disables it,
                                    // while 10 rows keeps it on so the next page can be asked for.
                                    if(tempdata.getOpjson().getRows().size()>=0&&tempdata.getOpjson().getRows().size()<10){
                                        refreshView.setPullLoadEnable(false);
                                    }else{
                                        refreshView.setPullLoadEnable(true);
                                    }

                                    // The indicator is stopped after 100 ms through a Handler
                                    // created here. Retrofit delivers Android callbacks on the
                                    // main thread, so the Handler posts back to that thread.
                                    if (mPageIndex == 0) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshView.stopRefresh();
                                            }
                                        },100);
                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshView.mPullLoading = true;
                                                refreshView.stopLoadMore();
                                            }
                                        },100);
                                    }

                                }else{

                                    // When the server marks the response as failed, the list is
                                    // left untouched, the indicator closes at once and the server
                                    // message is shown.
                                    stopIndicator();
                                    showToast(tempdata.getOpmsg());
                                }

                            }

                        }else{
                            stopIndicator();
                        }

                    }

                }

                @Override
                public void onFailure(Call<InstrumentOrderData> call, Throwable t) {

                    if(t!=null){

                        // As in onResponse, the page index decides which indicator to close, again
                        // after 100 ms.
                        if (mPageIndex == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshView.stopRefresh();
                                }
                            },100);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshView.stopLoadMore();
                                }
                            },100);
                        }


                        LogCatUtil.ewayLogger(t.toString());
                        showToast("连接失败，请检查网络！");


                    }
                }
            });

        }


    }
}
