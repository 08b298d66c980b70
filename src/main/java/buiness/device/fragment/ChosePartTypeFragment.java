/*
 * Requests the part types for the device type code passed in the arguments, then lists their
 * names. Tapping a row posts a PartTypeSmall event with that row's id and name, and closes the
 * activity; AddDevicePartFragment receives that event to set its type. A loading indicator is
 * shown before the request and stopped in onFail and onFinsh.
 */
package buiness.device.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import buiness.device.adapter.ChosePartUnitAdapter;
import buiness.device.model.PartTypeSmallBean;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 选择配件类型 之类
 */
public class ChosePartTypeFragment extends EWayBaseFragment {

	private ListView mListview;
	/**
	 * Filled only from the server response; row positions match the response's opjson entries.
	 */
	private List<String> mList = new ArrayList<String>();
	private ChosePartUnitAdapter mChosePartUnitAdapter;
	private String devicetypecode;

	@Override
	protected int getContainerView() {
		return R.layout.addunit_part_fragment;
	}

	@Override
	protected void initViews(View paramView) {
		mListview = (ListView) paramView.findViewById(R.id.listView);

		initDatas();
	}

	@Override
	public String getHeaderTitle() {
		return "配件类型";
	}

	private void initDatas() {
		// Set by AddDevicePartFragment when it opens this screen.
		devicetypecode = getArguments().getString("devicetypecode");
		requestData();
	}

	public void requestData() {
		showLoading();
		EWayCommonHttpApi.requestDevicePartsType(getActivity(),
				UserManager.getInstance().getUserToken(),
				UserManager.getInstance().getLoginid(), devicetypecode,
				new OnCommonCallBack<PartTypeSmallBean>() {
					@Override
					public void onSuccess(int statusCode,
							final String msg,
							final PartTypeSmallBean partTypeSmallBean) {
						// A non-empty list fills the rows; an empty list shows the server's
						// message instead.
						if (partTypeSmallBean != null&& (!(partTypeSmallBean.getOpjson().size() <= 0))) {
								// Names are added in opjson order, so a tapped row's position
								// indexes the same entry that the click handler reads.
								for (int i = 0;i< partTypeSmallBean.getOpjson().size(); i++) {
									mList.add(
											partTypeSmallBean.getOpjson().get(i).getPartName());
								}
								mChosePartUnitAdapter = new ChosePartUnitAdapter(getActivity(), mList);
								mListview.setAdapter(mChosePartUnitAdapter);

								mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent,View view,
											int position,long id) {

										// 发送事件驱动
										 ManagedEventBus.getInstance().post(new PartTypeSmallBean.PartTypeSmall(partTypeSmallBean.getOpjson().get(position).getPartId(), partTypeSmallBean.getOpjson().get(position).getPartName()));
										 // Finishing returns to the add-part form, which gets the
										 // posted type.
										 getActivity().finish();
									}
								});
						} else if (partTypeSmallBean != null) {
							showToast(partTypeSmallBean.getOpmsg());
						}
					}

					@Override
					public void onFail(int statusCode, String msg) {
						// Both onFail and onFinsh stop the loading indicator.
						stopLoading();
						showToast(msg);
					}

					@Override
					public void onFinsh() {
						stopLoading();
					}
				});
	}

}
