/*
 * Main meter-reading screen. It wires six tappable areas to one click handler and, during view
 * setup, fetches meter-type statistics in the background so the statistics entry has data to pass
 * on. Most taps open a fragment through CommonFragmentActivity. The statistics entry instead
 * serializes the cached response to JSON and starts an activity. The exception entry first asks
 * the server which companies the user may see, and the answer decides where it goes. Both requests
 * reuse the token and login id read in initViews, so initViews must run before either request.
 */
package buiness.readdata.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import buiness.readdata.activity.EwayChaoBiaoCountMainActivity;
import buiness.readdata.bean.InstrumentMeterTypeV2;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.calrelio.R;

import core.bean.CompanyPermionBean;
import core.manager.UserManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 抄表首页
 */

public class ReadDataMainFragment extends EWayBaseFragment implements View.OnClickListener
{

	private RelativeLayout reInstrumentDetail;
	private RelativeLayout reBeginReadData;
	private LinearLayout llTongji;
	private RelativeLayout reInstrumentPay;

	private LinearLayout llSet;
	private LinearLayout    llException;
	/**
	 * Cached meter-type response. It stays null until requestData2 receives a body whose optag is
	 * true, and the statistics entry refuses to open while it is null.
	 */
	private InstrumentMeterTypeV2 opjson = null;
	/**
	 * Login id and token are captured from UserManager in initViews and sent with both server
	 * requests.
	 */
	private String loginid;
	private String ewayToken;

	@Override
	protected int getContainerView()
	{
		return R.layout.readdata_main_fragment;
	}

	@Override
	public String getHeaderTitle()
	{
		return "抄表";
	}


	@Override
	protected void initViews(View paramView)
	{
		this.reInstrumentDetail = ((RelativeLayout)paramView.findViewById(R.id.reInstrumentDetail));
		this.reBeginReadData = ((RelativeLayout)paramView.findViewById(R.id.reBeginReadData));
		this.reInstrumentPay = (RelativeLayout)paramView.findViewById(R.id.reInstrumentPay);
		this.llTongji = ((LinearLayout)paramView.findViewById(R.id.llTongji));
		this.llSet = (LinearLayout)paramView.findViewById(R.id.llSet);
		this.llException = (LinearLayout)paramView.findViewById(R.id.llException);


		// These are read before requestData2 is called below, so that request carries them.
		this.ewayToken = UserManager.getInstance().getUserToken();
		this.loginid = UserManager.getInstance().getUserInfo().getLoginid();

		this.reInstrumentDetail.setOnClickListener(this);
		this.reBeginReadData.setOnClickListener(this);
		this.llTongji.setOnClickListener(this);
		this.llSet.setOnClickListener(this);
		this.llException.setOnClickListener(this);
		this.reInstrumentPay.setOnClickListener(this);
		// The request runs once per view setup and its result arrives asynchronously, so a
		// statistics tap before it lands still finds opjson null.
		requestData2();
	}

	/**
	 * The response is cached only when the body is non-null and optag is true. A failed call, a
	 * null body or a false optag leaves opjson as it was, and every path hides the loading
	 * indicator.
	 */
	public void requestData2()
	{
		showLoading();
		Call<InstrumentMeterTypeV2> call = ReadDataNetService.getRequestMeterEnergyStatisticV2API().getData(this.ewayToken,
				this.loginid, this.mBasecompanyid, this.mBaseversionname);
		call.enqueue(new Callback<InstrumentMeterTypeV2>()
		{
			@Override
			public void onResponse(Call<InstrumentMeterTypeV2> call, Response<InstrumentMeterTypeV2> response)
			{
				stopLoading();
				if (null != response)
				{
					InstrumentMeterTypeV2 temp = response.body();
					if (null != temp)
					{
						if (temp.isOptag())
						{
							opjson = temp;

						}
					}
				}
			}

			@Override
			public void onFailure(Call<InstrumentMeterTypeV2> call, Throwable t)
			{
				stopLoading();
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.llSet:
				// Settings passes true and no bundle, while the detail, pay and start-reading
				// entries pass false with an empty bundle.
				CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentSetMainFragment.class, true, null);
				break;
			case R.id.reInstrumentDetail:
				Bundle bundle0 = new Bundle();
				CommonFragmentActivity.startCommonActivity(getActivity(),
						InstrumentListDetailFragment.class, false, bundle0);
				break;
			case R.id.reInstrumentPay:
				Bundle bundlepay = new Bundle();
				CommonFragmentActivity.startCommonActivity(getActivity(),
						InStrumentListNoLimitPayFragment.class, false, bundlepay);
				break;
			case R.id.reBeginReadData:
				Bundle bundle1 = new Bundle();
				CommonFragmentActivity.startCommonActivity(getActivity(),
						InStrumentListNoLimitFragment.class, false, bundle1);
				break;
			case R.id.llTongji:
				// Guards against a tap before requestData2 has succeeded: it shows a try-again
				// hint and opens nothing.
				if(null == opjson)
				{
					showToast("未拿到仪表类型数据，请稍后重新进入");
					return ;
				}
				Intent intent=new Intent(getActivity(), EwayChaoBiaoCountMainActivity.class);
				// The target activity receives the whole cached response as a JSON string under
				// the key data.
				intent.putExtra("data", JSON.toJSONString(opjson));
				getActivity().startActivity(intent);
				break;
			case R.id.llException:
				// The exception entry does not navigate directly; the company-permission response
				// decides the target screen.
				requestGetUnitType();
				break;

		}
	}

	/**
	 * Branches on the number of permitted companies. More than one opens
	 * ChoseCompanyExTreeFragment with the permission data as JSON. Exactly one opens
	 * InstrumentEXListFragment for that company. Zero or less shows a no-unit toast. A false optag
	 * shows the server's message, and a null body or a transport failure shows a generic failure
	 * toast.
	 */
	public void requestGetUnitType()
	{
		showLoading();
		Call<CompanyPermionBean> call = ReadDataNetService.getRequestGetCompanyPersissionAPI().getData(this.ewayToken,
				this.loginid, this.mBasecompanyid, this.mBaseversionname);
		call.enqueue(new Callback<CompanyPermionBean>()
		{
			@Override
			public void onResponse(Call<CompanyPermionBean> call, Response<CompanyPermionBean> response)
			{
				stopLoading();
				CompanyPermionBean tempbean = response.body();
				if (null == tempbean)
				{
					showToast("请求失败");
				}
				else
				{
					if (tempbean.isOptag())
					{
						// For example, a count of 3 opens the company tree chooser, while a count
						// of 1 skips it and goes straight to the list.
						if (tempbean.getOpjson().getCompanyCount() > 1)
						{
							Bundle bundleEx = new Bundle();
							bundleEx.putString("data", JSON.toJSONString(tempbean.getOpjson()));
							CommonFragmentActivity.startCommonActivity(ReadDataMainFragment.this.getActivity(), ChoseCompanyExTreeFragment.class, true, bundleEx);


						}
						else if (tempbean.getOpjson().getCompanyCount() == 1)
						{

							// Empty strings leave meter type, fee type, month and number range
							// unset. objType 0 and comeFrom 1 are passed as-is. companyId is the
							// first entry of the id list, so that list needs at least one id
							// whenever the count is 1.
							Bundle tempBundle = new Bundle();
							tempBundle.putString("meterType", "");
							tempBundle.putString("feeType", "");
							tempBundle.putString("month", "");
							tempBundle.putString("beginNumber", "");
							tempBundle.putString("endNumber", "");
							tempBundle.putString("objType", "0");
							tempBundle.putString("companyId", tempbean.getOpjson().getCompanyIds().get(0));
							tempBundle.putString("comeFrom", "1");
							CommonFragmentActivity.startCommonActivity(getActivity(), InstrumentEXListFragment.class, true, tempBundle);
						}
						else
						{
							showToast("无单位数据");
						}
					}
					else
					{
						showToast(tempbean.getOpmsg());
					}
				}
			}

			@Override
			public void onFailure(Call<CompanyPermionBean> call, Throwable t)
			{
				stopLoading();
				showToast("请求失败");
			}
		});
	}

}
