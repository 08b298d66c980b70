/*
 * Lists people for a repair or check job and hands the chosen one back, with the "repairType"
 * argument tag choosing the purpose. initViews reads the tag, job id, company id and assessment
 * type from the arguments, wires the list view and asks for the first page. The list listener
 * fetches people through RepairHttpApi and fills the adapter. The item listener either posts a bus
 * event or opens RepairTelDetailFragment, then finishes the host activity. A failure on page one
 * shows the error view, whose button reloads page one; later pages show a toast.
 */
package buiness.repair.frament;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import buiness.repair.adapter.RepairPeoplesAdapter;
import buiness.repair.model.bean.RepairPeoplesBean;
import buiness.repair.model.bean.RepairPeoplesDetailBean;
import buiness.repair.model.callback.OnEventAddPeople;
import buiness.repair.model.callback.OnEventAssessmentPeoples;
import buiness.repair.net.RepairHttpApi;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.setting.KeyConstants;
import buiness.system.widget.dialog.HintDialog;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class RepairPeoplesFragment extends EWayProgressFragment
implements View.OnClickListener
{
	public LGListView mLGListView;
	public RepairPeoplesAdapter mRepairMoreTelAdapter;
	/**
	 * Mirrors the list view's data and is replaced after each non-empty response; item clicks
	 * index into it, so it must match the rows shown.
	 */
	public List<RepairPeoplesBean> mRepairTelDetailList = new ArrayList();
	/**
	 * Purpose tag from the "repairType" argument; it picks the title, the click action, the
	 * adapter type and the empty-result handling.
	 */
	private int mTag = 0;

    private String mJobId = null;
    private String mNetpointid = "";//评价单位网点id;
    private String mAssessmentType = null;
    /**
     * Assessment type sent with each request: it is 0 unless no assessment type was given, in
     * which case onRequest sets it to 7001 and it stays 7001 for later requests.
     */
    private int xxassessmentType = 0;

	public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener()
	{
		public void onRequest(final int page, int pageSize, boolean isLoadMore)
		{
			String ewayToken = UserManager.getInstance().getUserToken();
			String loginid = UserManager.getInstance().getLoginid();
            // Without an assessment type, fall back to type 7001 and the stored company id
            if (mAssessmentType==null||"".equals(mAssessmentType)){
                xxassessmentType=7001;
                SharedPreferences ewaycompanyid=getApplicationContext().getSharedPreferences("ewaycompanyid", Context.MODE_PRIVATE);
                mNetpointid=ewaycompanyid.getString("ewaycompanyid","");
            }

			// The page number goes to the server and also decides, through setErrorToast, whether
			// a failure shows the full error view (page 1) or only a toast.
			RepairHttpApi.requestPeoplesList(getActivity(),ewayToken, loginid,
			page, mTag, mNetpointid, mJobId,xxassessmentType,
			new OnCommonCallBack<RepairPeoplesDetailBean>()
			{
				public void onSuccess(int statusCode, String msg, RepairPeoplesDetailBean t)
				{
					if ((!RepairPeoplesFragment.this.isAdded()) ||
							(RepairPeoplesFragment.this.getActivity().isFinishing()))
						return;
					// When optag is false, the callback's msg is shown rather than the bean's
					// opmsg.
					if (t.isOptag())
					{
						// A non-empty page replaces the adapter data, and the list's data is read
						// back into mRepairTelDetailList so clicks resolve to the shown rows.
						if ((t.getOpjson() != null) && (t.getOpjson().size() != 0))
						{
							RepairPeoplesFragment.this.showContent();
							RepairPeoplesFragment.this.mLGListView.refreshListDatas(t.getOpjson(), RepairPeoplesFragment.this.mRepairMoreTelAdapter);
							RepairPeoplesFragment.this.mRepairTelDetailList = RepairPeoplesFragment.this.mLGListView.getData();
							RepairPeoplesFragment.this.mRepairMoreTelAdapter.setType(RepairPeoplesFragment.this.mTag);
						}else if (RepairPeoplesFragment.this.mTag == KeyConstants.TAG_REPAIR_ASSESSMENT){
                            if (xxassessmentType==0){
                                showOkDialog("没有评价人数据，请联系公司新增评价人后再操作！");
								setErrorToast("没有评价人数据，请联系公司新增评价人后再操作！",page);
                            }else if (xxassessmentType==7001){
                                showOkDialog("没有评价人数据，请联系公司新增评价人后再操作！");
								setErrorToast("没有评价人数据，请联系公司新增评价人后再操作！",page);
                            }
                        }
						else
						{
							// For any other purpose an empty list shows the server's opmsg.
							RepairPeoplesFragment.this.setErrorToast(t.getOpmsg(), page);
						}
					}
					else
						RepairPeoplesFragment.this.setErrorToast(msg, page);
				}

				public void onFail(int statusCode, String msg)
				{
					// Callbacks can arrive after the fragment is detached or while its activity is
					// finishing; these checks skip the UI work in that case.
					if ((RepairPeoplesFragment.this.isAdded()) &&
							(!RepairPeoplesFragment.this.getActivity().isFinishing()))
						setErrorToast(msg, page);
				}

				public void onFinsh()
				{
					if ((RepairPeoplesFragment.this.isAdded()) &&
							(!RepairPeoplesFragment.this.getActivity().isFinishing()))
					{
						// Runs after both success and failure: it stops both indicators and turns
						// off pull-to-refresh and load-more, so after the first answer only the
						// error view's button from setRefresh requests again.
						RepairPeoplesFragment.this.mLGListView.stopRefresh();
						RepairPeoplesFragment.this.mLGListView.stopLoadMore();
						RepairPeoplesFragment.this.mLGListView.setPullLoadEnable(false);
						RepairPeoplesFragment.this.mLGListView.setPullRefreshEnable(false);
					}
				}
			});
		}

		// Only an empty first-page load switches to the error view; an empty load-more is ignored.
		public void onDataEmptyCallback(boolean isLoadMore)
		{
			if (!isLoadMore)
				RepairPeoplesFragment.this.showError("加载失败");
		}
	};
	public AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view, int postion, long id)
		{
			// The list view's header row shifts item positions by one
			RepairPeoplesBean repairPeoplesBean = RepairPeoplesFragment.this.mRepairTelDetailList.get(postion - 1);
			// Picking a repairer or an assessor posts the bean on the event bus for whoever opened
			// this screen, then closes it.
			if (RepairPeoplesFragment.this.mTag == KeyConstants.TAG_REPAIR_PEOPLE)
			{
				OnEventAddPeople eventAddPeople = new OnEventAddPeople();
				eventAddPeople.setRepairPeoplesBean(repairPeoplesBean);
				ManagedEventBus.getInstance().post(eventAddPeople);
				RepairPeoplesFragment.this.getActivity().finish();
			}else if (RepairPeoplesFragment.this.mTag == KeyConstants.TAG_REPAIR_ASSESSMENT){
                OnEventAssessmentPeoples eventPeople = new OnEventAssessmentPeoples();
                eventPeople.setRepairPeoplesBean(repairPeoplesBean);
                ManagedEventBus.getInstance().post(eventPeople);
                RepairPeoplesFragment.this.getActivity().finish();
            }
			else
			{
				// Any other tag opens RepairTelDetailFragment with the tag, the job id and the
				// whole bean.
				Bundle bundle = new Bundle();
				bundle.putInt("repairType", RepairPeoplesFragment.this.mTag);
				bundle.putString("jobid", RepairPeoplesFragment.this.mJobId);
				// The target user id comes from the employee id for the repair and check order and
				// reorder tags, and from the person id for every other tag.
				if ((RepairPeoplesFragment.this.mTag == KeyConstants.TAG_REPAIR_REORDER) || (RepairPeoplesFragment.this.mTag == KeyConstants.TAG_REPAIR_ORDER) ||
						(RepairPeoplesFragment.this.mTag == KeyConstants.TAG_CHECK_REORDER) || (RepairPeoplesFragment.this.mTag == KeyConstants.TAG_CHECK_ORDER))
					bundle.putString("touserId", repairPeoplesBean.getEmployeeid());
                else bundle.putString("touserId", repairPeoplesBean.getPersionid());
				bundle.putSerializable("peoplesType", repairPeoplesBean);
				CommonFragmentActivity.startCommonActivity(RepairPeoplesFragment.this.getActivity(), RepairTelDetailFragment.class, true, bundle);
				RepairPeoplesFragment.this.getActivity().finish();
			}
		}
	};

	protected int getContainerView()
	{
		return R.layout.eway_fragment_moretel;
	}

	protected void initViews(View paramView)
	{
		super.initViews(paramView);
		// getArguments() is used without a null check, so arguments must be set; the fields are
		// read before requestFristPage so the first request sees them.
		this.mTag = getArguments().getInt("repairType");
        this.mAssessmentType=getArguments().getString("AssessmentType");
		this.mJobId = getArguments().getString("jobid");
		this.mNetpointid = getArguments().getString("netpointid");
		// An existing adapter is kept if initViews runs again on the same instance.
		if (this.mRepairMoreTelAdapter == null)
			this.mRepairMoreTelAdapter = new RepairPeoplesAdapter(getActivity());
		this.mLGListView = ((LGListView)paramView.findViewById(R.id.lgListView));
		this.mLGListView.setPullLoadEnable(true);
		this.mLGListView.setPullRefreshEnable(true);
		this.mLGListView.setXListViewListener(this.mOnLGListViewListener);
		this.mLGListView.setOnItemClickListener(this.mOnItemClickListener);
		this.mLGListView.requestFristPage();
		setRefresh();
	}

	public String getHeaderTitle()
	{
		// Any tag not named here, such as the order or check tags, gets the last, default title.
		return this.mTag == KeyConstants.TAG_REPAIR_PEOPLE ? "维修员" : (
				this.mTag == KeyConstants.TAG_REPAIR_REORDER ? "改派单" : (
						this.mTag == KeyConstants.TAG_REPAIR_MORETEL ? "更多联系人" : this.mTag == KeyConstants.TAG_REPAIR_ASSESSMENT ? "评价人" : "派单"));
	}

	public void onClick(View paramView)
	{
	}

	private void showOkDialog(String dialogHint) {
		// Builds a notice with one visible button: the left button is hidden, and both buttons
		// only dismiss the dialog.
		final HintDialog hintDialog = new HintDialog(getActivity(),  R.style.HintDialog);
		hintDialog.show();
		hintDialog.setDialogHint(dialogHint);
		hintDialog.setLeftText("退出");
		hintDialog.getmTvDialogLeft().setVisibility(View.GONE);
		hintDialog.setRightText("确定");
		hintDialog.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hintDialog.dismiss();
			}
		});
		hintDialog.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hintDialog.dismiss();
			}
		});
	}
	private void setErrorToast(String msg, int page) {
		// On page 1 the error view replaces the content and offers the retry button from
		// setRefresh; later pages keep the list and only show a toast.
		if (page == 1) {
			showError(msg);
		} else {
			showToast(msg);
		}
	}
	private void setRefresh() {
		setErrorButtonClick(new View.OnClickListener() {
			public void onClick(View v) {
				// Retry shows the progress view and asks for page one again.
				RepairPeoplesFragment.this.showProgress();
				RepairPeoplesFragment.this.mLGListView.requestFristPage();
			}
		});
	}
}
