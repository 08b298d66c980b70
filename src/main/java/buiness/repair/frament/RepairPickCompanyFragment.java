/*
 * Shows the current user's repair companies in a list, narrowed when a "typecodemajor" argument is
 * given to the companies whose codes include it. The adapter receives either the filtered list or
 * the user's full list.
 */
package buiness.repair.frament;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import buiness.repair.adapter.RepairPickCompanyAdapter;
import buiness.sliding.model.EwayCompanyBean;
import buiness.system.fragment.EWayBaseFragment;

import com.ec.util.LogCatUtil;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepairPickCompanyFragment extends EWayBaseFragment
{
	private ListView listview;
	private RepairPickCompanyAdapter mRepairPickCompanyAdapter;
	private String typecode = "";

	protected int getContainerView()
	{
		return R.layout.eway_repair_pickcompany;
	}

	/**
	 * Shows the user's repair companies. With a "typecodemajor" argument, only those whose comma-separated
	 * codes list it as one entry are kept: code "12" keeps a company with codes "3,12,7".
	 */
	protected void initViews(View paramView)
	{
		List<EwayCompanyBean> mList = UserManager.getInstance().getUserInfo().getRepaircompanylist();
		List<EwayCompanyBean> tempmList = new ArrayList<EwayCompanyBean>();
		// Without arguments typecode stays empty and every company is shown.
		if(getArguments() != null){
			typecode = getArguments().getString("typecodemajor");
		}
		if(!TextUtils.isEmpty(typecode)){
			if(mList.size()>0){
				for(int i=0;i<mList.size();i++){
					String tempcodes = mList.get(i).getCodes();
					// Splitting and then calling contains matches whole entries only, so code "1"
					// does not match a company with codes "12".
					if(Arrays.asList(tempcodes.split(",")).contains(typecode))
						tempmList.add(mList.get(i));
				}
			}
		}else tempmList = mList;
		LogCatUtil.ewayLog("专业下单位列表----"+tempmList.toString());
		 listview = ((ListView)paramView.findViewById(R.id.listview));
		// With no filter the adapter gets the user's own list object, not a copy.
		mRepairPickCompanyAdapter = new RepairPickCompanyAdapter( getActivity(), tempmList);
		listview.setAdapter(mRepairPickCompanyAdapter);
	}

	public String getHeaderTitle()
	{
		return "维修单位";
	}
}
