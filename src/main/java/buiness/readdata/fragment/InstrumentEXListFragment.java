/*
 * Shows a paged list of abnormal meter readings from the server, filtered by meter type, fee type,
 * month, number range, object type and company taken from the fragment arguments. The list's
 * onRequest callback calls requetGetList with a zero-based page, and the response rows go to the
 * adapter, or an error text appears in the progress layout. When comeFrom is "1", a right-side
 * sliding filter menu and a month picker are set up first, and page one is requested only after a
 * month is confirmed or the picker is cancelled; otherwise page one loads at once. The filter
 * menu's InstrumentChosedClassExDataEvent arrives through the event bus, replaces the filter
 * fields and reloads page one.
 */
package buiness.readdata.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import buiness.readdata.adapter.InstrumentEXListAdapter;
import buiness.readdata.bean.InstrumentChosedClassExDataEvent;
import buiness.readdata.bean.InstrumentExListItem;
import buiness.readdata.bean.InstrumentSearchUpBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.widget.dialog.HintDialog;
import buiness.system.widget.widget.DatePickDialog;
import buiness.system.widget.widget.OnSureLisener;
import buiness.system.widget.widget.bean.DateType;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.ProgressLayout;
import com.ec.asynchttp.widget.listview.LGListView;
import com.ec.view.slidingmenu.SlidingMenu;
import com.calrelio.R;

import common.util.TimeUtil;

import core.manager.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstrumentEXListFragment extends EWayProgressFragment implements OnClickListener
{
	private LinearLayout llbootom;
	
	private LGListView lgListView;
	
	private InstrumentEXListAdapter mAdapter;
	
	private ProgressLayout mProgressLayout;
	
	/*主界面传进来的参数*/
	private String mComeFrom = "";
	
	/**
	 * Query filters sent with every request; they start from the arguments and are overwritten by
	 * the month picker and by filter events.
	 */
	private String meterType, feeType, month, beginNumber, endNumber, objType, companyId;
	
	private String ewayToken, loginid;
	
	private SlidingMenu mMenu;
	
	private InstrumentFilterEXFragment mInstrumentFilterEXFragment;
	
	private DatePickDialog dialog;
	
	@Override
	protected int getContainerView()
	{
		return R.layout.eway_fragment_ex_instrument;
	}
	
	@Override
	public String getHeaderTitle()
	{
		return "异常列表";
	}
	
	@Override
	protected void initViews(View view)
	{
		// Without arguments nothing is initialised, so the adapter, list and progress layout stay
		// null.
		if (getArguments() != null)
		{
			mComeFrom = getArguments().getString("comeFrom");
			
			meterType = getArguments().getString("meterType");
			feeType = getArguments().getString("feeType");
			month = getArguments().getString("month");
			beginNumber = getArguments().getString("beginNumber");
			endNumber = getArguments().getString("endNumber");
			objType = getArguments().getString("objType");
			companyId = getArguments().getString("companyId");
			
			ewayToken = UserManager.getInstance().getUserToken();
			loginid = UserManager.getInstance().getUserInfo().getLoginid();
			
			// The adapter gets the month here and again through setMonth each time month changes,
			// so it must exist before any month update.
			mAdapter = new InstrumentEXListAdapter(getActivity(), month);
			llbootom = (LinearLayout) view.findViewById(R.id.llbootom);
			mProgressLayout = (ProgressLayout) view.findViewById(R.id.progressLayout);
			lgListView = (LGListView) view.findViewById(R.id.lgListView);
			lgListView.setPullLoadEnable(true);
			lgListView.setPullRefreshEnable(true);
			lgListView.setXListViewListener(mOnLGListViewListener);
			lgListView.setOnItemClickListener(null);
			
			lgListView.setAdapter(mAdapter);
			setRefresh();
			
			// Registration lets onEventMainThread receive filter results; onDestroy undoes it.
			ManagedEventBus.getInstance().register(this);
			
			/*判断是否需要过滤条件之类的*/
			if ("1".equals(mComeFrom))
			{
				// initMenu must run before showDateChose, because the picker callbacks act only
				// when mInstrumentFilterEXFragment is set; without it, cancelling or confirming
				// would load nothing.
				initMenu();
				llbootom.setVisibility(View.VISIBLE);
				llbootom.setOnClickListener(this);
				showDateChose();/*选择日期*/
			}
			else
			{
				llbootom.setVisibility(View.GONE);
				lgListView.requestFristPage();/*请求数据*/
			}
		}
	}
	
	/**
	 * 选择月份
	 *
	 */
	public void showDateChose()
	{
		
		// This listener handles cancel: it falls back to the current month, updates the filter
		// fragment and adapter, shows progress and reloads page one.
		dialog = new DatePickDialog(getActivity(), true, new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if (mInstrumentFilterEXFragment != null)
				{
					showToast("取消将默认选择当前月份查看");
					month = TimeUtil.getSSNowMonthTime();/*获取当前日期*/
					mInstrumentFilterEXFragment.setMonthData(month);
					mAdapter.setMonth(month);
					mProgressLayout.showProgress();
					lgListView.requestFristPage();

					dialog.dismiss();
				}
				
			}
		});
		
		dialog.setYearLimt(30);
		
		dialog.setTitle("选择查看月份");
		
		dialog.setType(DateType.TYPE_YM);
		
		dialog.setMessageFormat("yyyy-MM");
		
		dialog.setOnChangeLisener(null);
		
		dialog.setOnSureLisener(new OnSureLisener()
		{
			@Override
			public void onSure(Date date)
			{
				/*选择了月份就进行查询*/
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
				String timeTemp = dateFormat.format(date);
				
				if (mInstrumentFilterEXFragment != null)
				{
					// timeTemp has the form yyyy-MM, so splitting on "-" puts the year in strs[0]
					// and the two-digit month in strs[1].
					String[] strs = timeTemp.split("-");
					showHintMonthDialog(strs[0], strs[1]);
				}
			}
		});
		dialog.show();
		
	}
	
	/**
	 * Asks the user to confirm the year and month; the left button reopens the picker, while the
	 * right one rebuilds "year-month", applies it to the filter fragment and adapter, and reloads
	 * page one.
	 */
	private void showHintMonthDialog(final String yearTemp, final String monthTemp)
	{
		final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog);
		hintDialog.show();
		hintDialog.setDialogHint("本次查看月份为" + yearTemp + "年" + monthTemp + "月，无误请确认选择，否则请取消重新选择");
		hintDialog.setLeftText("取消重选");
		hintDialog.setRightText("确定");
		hintDialog.setLeftOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Reopening builds a new DatePickDialog and replaces the dialog field.
				showDateChose();
				hintDialog.dismiss();
			}
		});
		hintDialog.setRightOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String monthchosed = yearTemp + "-" + monthTemp;
				if (mInstrumentFilterEXFragment != null)
				{
					month = monthchosed;
					mInstrumentFilterEXFragment.setMonthData(month);
					mAdapter.setMonth(month);
					mProgressLayout.showProgress();
					lgListView.requestFristPage();
				}
				hintDialog.dismiss();
			}
		});
	}
	
	/**
	 * 选中查询后的操作
	 *
	 * @param event
	 */
	public void onEventMainThread(InstrumentChosedClassExDataEvent event)
	{
		/*接收到传递过来的筛选的值*/
		if (event != null)
		{
			// Closes the sliding menu before the new filters are applied.
			mMenu.toggle();
			
			List<String> tempSetMeter = new ArrayList<>();
			List<String> tempSetFee = new ArrayList<>();
			
			/*仪表分类Number类型全都大于2*/
			Set<String> mConditions = event.getSet();
			// Non-empty values longer than two characters count as meter types, and shorter ones
			// as fee types; e.g. {"1001","01"} gives meterType "1001" and feeType "01". The joined
			// order follows the set's iterator.
			Iterator iterator = mConditions.iterator();
			while (iterator.hasNext())
			{
				String tempva = iterator.next().toString();
				if (!TextUtils.isEmpty(tempva))
				{
					if (tempva.length() > 2)
					{
						tempSetMeter.add(tempva);
					}
					else
					{
						tempSetFee.add(tempva);
					}
				}
				
			}
			
			/*Meter*/
			StringBuilder sbMeter = new StringBuilder();
			// Joins with commas and no trailing comma: ["a","b","c"] becomes "a,b,c", and an empty
			// list gives "".
			for (int i = 0; i < tempSetMeter.size(); i++)
			{
				if (i == tempSetMeter.size() - 1)
				{
					sbMeter.append(tempSetMeter.get(i));
				}
				else
				{
					sbMeter.append(tempSetMeter.get(i) + ",");
				}
			}
			
			/*Fee*/
			StringBuilder sbFee = new StringBuilder();
			for (int i = 0; i < tempSetFee.size(); i++)
			{
				if (i == tempSetFee.size() - 1)
				{
					sbFee.append(tempSetFee.get(i));
				}
				else
				{
					sbFee.append(tempSetFee.get(i) + ",");
				}
			}
			
			meterType = sbMeter.toString();
			feeType = sbFee.toString();
			// objType and companyId are not in the event and keep their argument values.
			month = event.getMonth();
			mAdapter.setMonth(month);
			beginNumber = event.getBeginNumber();
			endNumber = event.getEndNumber();
			
			lgListView.requestFristPage();
		}
	}
	
	public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener()
	{
		
		@Override
		public void onRequest(int pageNum, int pageCount, boolean isLoadMore)
		{
			// The page is sent zero-based: pageNum 1 becomes "0", pageNum 2 becomes "1".
			requetGetList(pageNum - 1 + "");
		}
		
		@Override
		public void onDataEmptyCallback(boolean isLoadMore)
		{
			// The "no data" text is shown only when the empty result is not a load-more.
			if (!isLoadMore)
				mProgressLayout.showErrorText("没有数据");
		}
	};
	
	@Override
	public void onDestroy()
	{
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.llbootom:
				// mMenu exists only when comeFrom is "1", which is also the only case where
				// llbootom is visible and gets this listener.
				mMenu.showMenu();
				break;
			
			default:
				break;
		}
	}
	
	/**
	 * 初始化侧拉控件数据
	 *
	 */
	private void initMenu()
	{
		
		// Builds a right-side SlidingMenu attached to the activity content and puts the filter
		// fragment in its menu_frame; the month picker updates this same fragment instance.
		mInstrumentFilterEXFragment = new InstrumentFilterEXFragment();
		
		/** 配置侧拉控件 **/
		
		mMenu = new SlidingMenu(getActivity());
		mMenu.setOffsetFadeDegree(0.3F);
		mMenu.setMode(SlidingMenu.RIGHT);
		mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		mMenu.setShadowWidthRes(R.dimen.shadow_width);
		mMenu.setShadowDrawable(R.drawable.shadow);
		mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mMenu.setFadeEnabled(true);
		mMenu.setFadeDegree(0.35f);
		mMenu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);
		mMenu.setMenu(R.layout.sliding_menu_menu);
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, mInstrumentFilterEXFragment).commit();
	}
	
	private void setRefresh()
	{
		// Retry from the error view shows the spinner and reloads page one with the current
		// filters.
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
	
	/**
	 * Builds the search body from the current filter fields and sends it with the token, login id
	 * and page. If optag is true, the rows go to the list through refreshListDatas; if it is
	 * false, the server's opmsg is shown; a null body shows a load failure, and a transport
	 * failure shows a network hint.
	 */
	public void requetGetList(String curpage)
	{
		
		InstrumentSearchUpBean bean = new InstrumentSearchUpBean();
		bean.setMeterType(meterType);
		bean.setFeeType(feeType);
		bean.setMonth(month);
		bean.setBeginNumber(beginNumber);
		bean.setEndNumber(endNumber);
		bean.setObjType(objType);
		bean.setCompanyId(companyId);
		
		Call<InstrumentExListItem> call =
		ReadDataNetService.getRequestGetMeterExecptionListAPI().getData(ewayToken, loginid, curpage, mBasecompanyid, mBaseversionname, bean);
		call.enqueue(new Callback<InstrumentExListItem>()
		{
			@Override
			public void onResponse(Call<InstrumentExListItem> call, Response<InstrumentExListItem> response)
			{
				InstrumentExListItem tempbean = response.body();
				if (tempbean != null)
				{
					if (tempbean.isOptag())
					{
						mProgressLayout.showContent();
						lgListView.refreshListDatas(tempbean.getOpjson().getRows(), mAdapter);
					}
					else
					{
						mProgressLayout.showErrorText(tempbean.getOpmsg());
					}
				}
				else
				{
					mProgressLayout.showErrorText("数据加载失败");
				}
			}
			
			@Override
			public void onFailure(Call<InstrumentExListItem> call, Throwable t)
			{
				mProgressLayout.showErrorText("请检查网络");
			}
		});
	}
}
