/*
 * Shows one level of the contact tree, the groups and people under the department given by
 * "deptid", and reloads it when the user pulls down. initViews reads the arguments and passes
 * comfrom and isDefaultLevel to the list adapter. It registers on the event bus and sets up the
 * refresh view with auto refresh on, so getGroupAndPep runs through the refresh listener rather
 * than being called directly. While registered, an add-person event of type 0, 1 or 2 closes this
 * screen; onDestroy unregisters it.
 */
package buiness.contact.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import buiness.contact.adapter.ContactGroupAndPepAdapter;
import buiness.contact.bean.DeptCommListBean;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.model.callback.OnEventAddPeporCopyBean;
import buiness.system.ui.MyFooter;
import buiness.system.ui.MyHeader;

import com.andview.refreshview.XRefreshView;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.AllLibCacheUtil;
import com.calrelio.R;

import common.util.BadgeView;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

public class ContactNextFragment extends EWayBaseFragment {

	private ListView listView;
	private LinearLayout tvNewFriend;
	private EditText edSearchBox;
	private ImageView ivSerch;
	private List<DeptCommListBean.OpjsonBean> mList = new ArrayList<DeptCommListBean.OpjsonBean>();
	private ContactGroupAndPepAdapter mAddpter;
	private TextView tvFriend;
	private XRefreshView refreshView;
	private BadgeView bv;

	private String ewaytoken;
	private String loginid;

	private String deptid = "";
	/**
	 * Stays -1 when no arguments are given. isDefaultLevel also picks which cached company id the
	 * request sends.
	 */
	private int comfrom = -1;
	private int isDefaultLevel = -1;

	@Override
	protected int getContainerView() {
		return R.layout.eway_contact_group_pepple;
	}

	@Override
	protected void initViews(View paramView) {
		if (getArguments() != null) {
			deptid = getArguments().getString("deptid", "");
			comfrom = getArguments().getInt("comfrom", -1);
			isDefaultLevel = getArguments().getInt("isDefaultLevel", -1);
		}

		TextView tvToolBarLeft = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarLeft);
		tvToolBarLeft.setVisibility(View.VISIBLE);

		ewaytoken = UserManager.getInstance().getUserInfo().getEwaytoken();
		loginid = UserManager.getInstance().getUserInfo().getLoginid();

		listView = (ListView) paramView.findViewById(R.id.listView);
		tvNewFriend = (LinearLayout) paramView.findViewById(R.id.tvNewFriend);
		edSearchBox = (EditText) paramView.findViewById(R.id.edSearchBox);
		ivSerch = (ImageView) paramView.findViewById(R.id.ivSerch);
		tvFriend = (TextView) paramView.findViewById(R.id.tvFriend);
		bv = new BadgeView(getActivity(), tvFriend);
		mAddpter = new ContactGroupAndPepAdapter(getActivity(), mList, comfrom, isDefaultLevel);
		listView.setAdapter(mAddpter);
		// Paired with the unregister in onDestroy, so bus events reach this fragment only from
		// setup until it is destroyed.
		ManagedEventBus.getInstance().register(this);

		refreshView = (XRefreshView) paramView.findViewById(R.id.custom_view);
		refreshView.setCustomHeaderView(new MyHeader(getActivity()));
		refreshView.setCustomFooterView(new MyFooter(getActivity()));
		refreshView.setPullRefreshEnable(true);// 允许下拉刷新
		refreshView.setPullLoadEnable(false);
		refreshView.setMoveHeadWhenDisablePullRefresh(true);
		// With auto refresh on, the listener below fires once when the view is set up, which gives
		// the first load; each pull-down calls it again.
		refreshView.setAutoRefresh(true);
		refreshView.setMoveForHorizontal(true);
		refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh(boolean isPullDown) {
				getGroupAndPep();
			}
		});

		tvNewFriend.setVisibility(View.GONE);
	}

	private void getGroupAndPep() {
		String companyidtemp = "";
		// A value of -1 uses the local company id and 0 uses the upper company id. Any other value
		// leaves the id empty, and the request is sent with it empty.
		if (isDefaultLevel == -1) {
			companyidtemp = AllLibCacheUtil.getLocCompanyidInfo(getActivity());
		} else if (isDefaultLevel == 0) {
			companyidtemp = AllLibCacheUtil.getUpCompanyidInfo(getActivity());
		}

		EWayCommonHttpApi.requestGetGroupAndPepList(getActivity(), ewaytoken, loginid, companyidtemp, deptid,
				new OnCommonCallBack<DeptCommListBean>() {
					@Override
					public void onSuccess(int statusCode, String msg, DeptCommListBean deptCommListBean) {
						stopLoading();
						if (deptCommListBean != null && deptCommListBean.isOptag()) {
							// An empty or missing list keeps whatever rows were shown before and
							// only shows the no-data toast.
							if (deptCommListBean.getOpjson() != null && deptCommListBean.getOpjson().size() > 0) {
								mList.clear();
								mList.addAll(deptCommListBean.getOpjson());
								mAddpter.notifyDataSetChanged();
							} else {
								showToast("没有数据");
							}
						} else if (deptCommListBean != null) {
							showToast(deptCommListBean.getOpmsg());
						}

					}

					@Override
					public void onFail(int statusCode, String msg) {
						// Stopping the refresh indicator is left to onFinsh.
						showToast(msg);
					}

					@Override
					public void onFinsh() {
						// The refresh view becomes visible only here, once a request ends. The
						// indicator is stopped 100 ms later by a Handler bound to the calling
						// thread's looper.
						ContactNextFragment.this.refreshView.setVisibility(View.VISIBLE);

						new Handler().postDelayed(new Runnable() {
							public void run() {
								ContactNextFragment.this.refreshView.stopRefresh();
							}
						}, 100);
					}
				});

	}

	@Override
	public String getHeaderTitle() {
		return getArguments() != null ? getArguments().getString("deptname", "") : "";
	}

	public void onEventMainThread(OnEventAddPeporCopyBean event) {
		// Type 2 is what ContactChoseNextFragment posts when a person is picked. Other types are
		// ignored and the screen stays open.
		if (event != null && (event.getType() == 0 || event.getType() == 1 || event.getType() == 2)) {
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();
	}
}
