/*
 * Shows one meter's exception history for a given month. meterId and doDate come from the fragment
 * arguments, the month header is built from doDate, and a single non-paged request fills the list.
 * Each list request calls requetGetData whatever the page number, and the progress layout's error
 * button retries by requesting the first page again.
 */
package buiness.readdata.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import buiness.readdata.adapter.InstrumentEXListDetailAdapter;
import buiness.readdata.bean.InstrumentExItemBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.fragment.EWayProgressFragment;

import com.ec.asynchttp.widget.ProgressLayout;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.manager.UserManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstrumentExListDetailFragment extends EWayProgressFragment
{
	
	private LGListView lgListView;
	
	private InstrumentEXListDetailAdapter mAdapter;
	
	private ProgressLayout mProgressLayout;
	
	private String ewayToken, loginid;
	
	/*FromUp*/
	private String meterId, doDate;
	
    private TextView tvShowMonth;
	
	@Override
	protected int getContainerView()
	{
		return R.layout.eway_fragment_ex_instrument_detail;
	}
	
	@Override
	public String getHeaderTitle()
	{
		return "历史记录";
	}
	
	@Override
	protected void initViews(View view)
	{
		if (getArguments() != null)
		{
			meterId = getArguments().getString("meterId");
			doDate = getArguments().getString("doDate");
			
			ewayToken = UserManager.getInstance().getUserToken();
			loginid = UserManager.getInstance().getUserInfo().getLoginid();
			
			mAdapter = new InstrumentEXListDetailAdapter(getActivity());

			tvShowMonth = (TextView) view.findViewById(R.id.tvShowMonth);

			// Takes the first four characters as the year and everything from index 5 as the
			// month, so a value of form yyyy-MM reads as yyyy年MM月. A null or shorter value throws
			// and only a toast is shown; the list still loads.
			try{
                tvShowMonth.setText(doDate.substring(0,4)  + "年" +
                        doDate.substring(5,doDate.length())+ "月" );
            }catch(Exception e){
                showToast("日期出错");
            }
			mProgressLayout = (ProgressLayout) view.findViewById(R.id.progressLayout);
			lgListView = (LGListView) view.findViewById(R.id.lgListView);
			// With pull refresh and load-more off, the list is requested only here and on retry.
			lgListView.setPullLoadEnable(false);
			lgListView.setPullRefreshEnable(false);
			lgListView.setXListViewListener(mOnLGListViewListener);
			lgListView.setOnItemClickListener(null);
			
			lgListView.setAdapter(mAdapter);
			lgListView.requestFristPage();
			
			// The enqueued call answers on a later callback, so the error button is wired before
			// any response can show the error view.
			setRefresh();
		}
	}
	
	
	public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener()
	{
		
		@Override
		public void onRequest(int pageNum, int pageCount, boolean isLoadMore)
		{
			// The page arguments are unused; the whole history comes in one call keyed by meterId
			// and doDate.
			requetGetData();
		}
		
		@Override
		public void onDataEmptyCallback(boolean isLoadMore)
		{
			if (!isLoadMore)
				mProgressLayout.showErrorText("没有数据");
		}
	};
	
	
	/**
	 * If optag is true, the opjson list goes straight to the adapter; if it is false, opmsg is
	 * shown. A null body shows a load failure, and a transport failure shows a network hint.
	 */
	public void requetGetData()
	{
		
		Call<InstrumentExItemBean> call = ReadDataNetService.getRequestGetEnergyEXDetailAPI()
		.getData(ewayToken, loginid, mBasecompanyid, mBaseversionname, meterId, doDate);
		call.enqueue(new Callback<InstrumentExItemBean>()
		{
			@Override
			public void onResponse(Call<InstrumentExItemBean> call, Response<InstrumentExItemBean> response)
			{
				InstrumentExItemBean tempbean = response.body();
				if (tempbean != null)
				{
					if (tempbean.isOptag())
					{
						mProgressLayout.showContent();
						lgListView.refreshListDatas(tempbean.getOpjson(), mAdapter);
					}
					else
					{
						mProgressLayout.showErrorText(tempbean.getOpmsg());
					}
				}
				else
				{
					mProgressLayout.showErrorText("加载失败");
				}
			}
			
			@Override
			public void onFailure(Call<InstrumentExItemBean> call, Throwable t)
			{
				mProgressLayout.showErrorText("请检查网络");
			}
		});
	}
	
	
	private void setRefresh()
	{
		mProgressLayout.setErrorButtonClick(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mProgressLayout.showProgress();
				lgListView.requestFristPage();
			}
		});
	}
}
