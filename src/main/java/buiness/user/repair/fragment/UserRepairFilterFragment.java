/*
 * A filter screen for repair orders. It collects up to four criteria: a date range, one creator
 * from a staff list fetched from the server, one device type from the logged-in user's info, and a
 * set of companies chosen on a separate tree screen that reports back through the event bus.
 * initViews reads the credentials, builds the lists, registers on the bus and starts both network
 * requests. Pressing OK checks the dates and saves the range to shared preferences. It turns the
 * checked list rows into IDs, posts either an empty-filter event or a RepairFilterEvent, and
 * closes the activity. One adapter serves both the creator list and the type list, switched by a
 * flag.
 */
package buiness.user.repair.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.readdata.bean.CompanyNodeTreeBean;
import buiness.readdata.bean.InstrumentChosedCompanyOrRegionEvent;
import buiness.readdata.fragment.ChoseCompanyTreeFragment;
import buiness.readdata.net.ReadDataNetService;
import buiness.repair.model.bean.RepairPeoplesDetailBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.widget.DatePickDialog;
import buiness.system.widget.widget.OnSureLisener;
import buiness.system.widget.widget.bean.DateType;
import buiness.user.repair.adapter.UserRepairFilterAdapter;
import buiness.user.repair.model.bean.RepairFilterEvent;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

import core.bean.EmptyOrderFilterEvent;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UserRepairFilterFragment extends EWayBaseFragment implements View.OnClickListener {

    private ImageView return_iv;

    private Button btReset, btOK;
    
    private TextView msg_tv;
    
    private TextView clearFilter;
    
    private ImageView ivRight2,ivRight3,ivRight4;
    
    private RelativeLayout relative2,relative3,relative4;
    
    private ListView listview;
    
    private UserRepairFilterAdapter mUserRepairFilterAdapter;
    
    /**
     * Empty starting list for the adapter, so the ListView shows no rows until the relative3 or
     * relative4 tab swaps in a real list.
     */
    private List<String> mlist = new ArrayList<String>();
    
    private LinearLayout llChoseUnit,llChoseDate;
    
    private TextView tvNumTotal;
    
    private Button btChoseStartTime,btChoseEndTime;
    
    private TextView tvClearTime;
    
    /**
     * Creator rows in "name=id" form, filled by requestPeoples. A row's index equals its adapter
     * position, which is the key stored in check map 3.
     */
    private List<String> mlistMan = new ArrayList<String>();
    
    /**
     * Device type rows in "typename=devicetypeid" form, with indexes matching the keys of check
     * map 4. Index 0 is the "全部=" row, which maps to no type filter.
     */
    private List<String> mListMajor = new ArrayList<String>();
    
    /**
     * Comma-joined company IDs from the last tree selection; an empty string means no company
     * filter is applied.
     */
    private String companyids = "";
    
    private String ewayToken;
    private String loginid;
    /**
     * Stays null until RequestGetCompanyTree succeeds with optag true; the llChoseUnit handler
     * refuses to open the tree screen while it is null.
     */
    private CompanyNodeTreeBean mCompanyNodeTreeBean;
    /**
     * Initial adapter flag, used before either list tab is picked; the tabs later replace it with
     * "3" or "4".
     */
    private String mFlag = "-1";
    /**
     * Company total from the tree response, kept so that reset can put it back into tvNumTotal.
     */
    private String totalUnitNum = "";
    
    @Override
    protected int getContainerView() {
        return R.layout.eway_user_repair_filter;
    }

    @Override
    protected void initViews(View paramView) {
    	
    	// Both requests started at the end of this method use the token and login ID, so these
    	// reads must come before them.
    	ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        
        return_iv = (ImageView) paramView.findViewById(R.id.return_iv);
        btReset = (Button) paramView.findViewById(R.id.mbtReset);
        btOK = (Button) paramView.findViewById(R.id.btOK);
        msg_tv = (TextView) paramView.findViewById(R.id.msg_tv);
        clearFilter = (TextView) paramView.findViewById(R.id.clearFilter);
        
        ivRight2 = (ImageView) paramView.findViewById(R.id.ivRight2);
        ivRight3 = (ImageView) paramView.findViewById(R.id.ivRight3);
        ivRight4 = (ImageView) paramView.findViewById(R.id.ivRight4);
        
        relative2 = (RelativeLayout) paramView.findViewById(R.id.relative2);
        relative3 = (RelativeLayout) paramView.findViewById(R.id.relative3);
        relative4 = (RelativeLayout) paramView.findViewById(R.id.relative4);
        
        listview = (ListView) paramView.findViewById(R.id.listview);
        
        llChoseUnit = (LinearLayout) paramView.findViewById(R.id.llChoseUnit);
        tvNumTotal = (TextView) paramView.findViewById(R.id.tvNumTotal);
        
        btChoseStartTime = (Button) paramView.findViewById(R.id.btChoseStartTime);
        btChoseEndTime = (Button) paramView.findViewById(R.id.btChoseEndTime);
        tvClearTime = (TextView) paramView.findViewById(R.id.tvClearTime);
        llChoseDate = (LinearLayout) paramView.findViewById(R.id.llChoseDate);
        
        mUserRepairFilterAdapter = new UserRepairFilterAdapter(getActivity(), mFlag, mlist);
        listview.setAdapter(mUserRepairFilterAdapter);
        
        msg_tv.setText("筛选");
        clearFilter.setVisibility(View.VISIBLE);
        
        relative2.setOnClickListener(this);
        relative3.setOnClickListener(this);
        relative4.setOnClickListener(this);
        return_iv.setOnClickListener(this);
        clearFilter.setOnClickListener(this);
        llChoseUnit.setOnClickListener(this);
        btOK.setOnClickListener(this);
        btReset.setOnClickListener(this);
        
        btChoseStartTime.setOnClickListener(this);
        btChoseEndTime.setOnClickListener(this);
        tvClearTime.setOnClickListener(this);
        
        // "全部=".split("=") yields a single element, because trailing empty strings are dropped.
        // When this row is picked, the length check in onClick therefore sets tempTypeid to "",
        // meaning no type filter.
        mListMajor.add("全部=");
        if(UserManager.getInstance().getUserInfo().getDevicetypelist() != null &&
        		UserManager.getInstance().getUserInfo().getDevicetypelist().size() > 0){
        	for(int i = 0;i < UserManager.getInstance().getUserInfo().getDevicetypelist().size();i++){
        		mListMajor.add(UserManager.getInstance().getUserInfo().getDevicetypelist().get(i).getTypename()+"="+
        				UserManager.getInstance().getUserInfo().getDevicetypelist().get(i).getDevicetypeid());
        	}
        }
        
        // Registered here and unregistered in onDestroy, so company selections made on the tree
        // screen reach onEventMainThread while this fragment lives.
        ManagedEventBus.getInstance().register(this);
        
    	requestPeoples();
    	RequestGetCompanyTree();
    }
    
    void RequestGetCompanyTree() {

        // Requests the company tree with a fixed "0" last argument. A null response, a null body
        // or a failure leaves mCompanyNodeTreeBean null and totalUnitNum empty.
        Call<CompanyNodeTreeBean> call = ReadDataNetService.getRequestGetCompanyNodeTreeAPI()
                .getData(ewayToken, loginid, mBasecompanyid, mBaseversionname,"0");
        call.enqueue(new retrofit2.Callback<CompanyNodeTreeBean>() {

            @Override
            public void onResponse(Call<CompanyNodeTreeBean> call, Response<CompanyNodeTreeBean> response) {

                if (response == null || response.body() == null) {
                } else {
                    mCompanyNodeTreeBean = response.body();
                    if (mCompanyNodeTreeBean.isOptag() == true) {
                    	// Shows the full company count as the default number, which is what reset
                    	// restores from totalUnitNum.
                    	tvNumTotal.setText(""+mCompanyNodeTreeBean.getOpjson().getTotal());
                    	totalUnitNum = mCompanyNodeTreeBean.getOpjson().getTotal();
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyNodeTreeBean> call, Throwable t) {
            }
        });
    }
    
    @Override
    public void onDestroy() {
        // Balances the register call in initViews, so the bus no longer delivers to a destroyed
        // fragment.
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }
    
    /**
     * Delivered by the event bus on the main thread. It shows how many companies were chosen and
     * stores their IDs joined with commas, for example ["12","30","7"] becomes "12,30,7", with no
     * comma after the last.
     */
    public void onEventMainThread(InstrumentChosedCompanyOrRegionEvent event) {
        if (event != null) {
        	tvNumTotal.setText(""+event.getChosedids().size());
        	
        	StringBuilder sb = new StringBuilder();
        	if(event.getChosedids() != null && event.getChosedids().size() > 0){
        		List<String> dataTemp = event.getChosedids();
            	for(int i = 0;i < dataTemp.size();i++){
            		if(i != dataTemp.size()-1){
            			sb.append(dataTemp.get(i)+",");
            		}else{
            			sb.append(dataTemp.get(i));
            		}
            	}
        	}
        	companyids = sb.toString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btOK:
            	// The buttons' text is the only record of the picked dates, and it is empty when
            	// no date was picked or after a clear.
            	String tempbegindate = "";
            	String tempenddate = "";
            	if(!TextUtils.isEmpty(btChoseStartTime.getText().toString())){
            		tempbegindate = btChoseStartTime.getText().toString();	
            	}
            	if(!TextUtils.isEmpty(btChoseEndTime.getText().toString())){
            		tempenddate = btChoseEndTime.getText().toString();	
            	}
            	// A range needs both ends. If only one is set, the user gets a toast and the
            	// screen stays open without saving anything.
            	if(!TextUtils.isEmpty(tempbegindate) && TextUtils.isEmpty(tempenddate)){
            		showToast("请选择结束时间");
            		return;
            	}
            	if(!TextUtils.isEmpty(tempenddate) && TextUtils.isEmpty(tempbegindate)){
            		showToast("请选择开始时间");
            		return;
            	}
            	if(!TextUtils.isEmpty(tempbegindate) && !TextUtils.isEmpty(tempenddate)){
            		// Stored as "yyyy-MM-dd 00:00:00=yyyy-MM-dd 23:59:59", so the range covers
            		// both whole days. An empty value clears the saved range; the time range
            		// travels only through this preference, not in the posted event.
            		AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "timerange", tempbegindate+" 00:00:00="+tempenddate+" 23:59:59");
            	}else{
            		AllCommonSpUtil.saveRepairListFilterInfo(getActivity(), "timerange", "");
            	}
            	String tempCreateman = "";
            	String tempTypeid = "";
            	Map<Integer,Boolean> temp3 = mUserRepairFilterAdapter.getIsCheckMap3();
            	Map<Integer,Boolean> temp4 = mUserRepairFilterAdapter.getIsCheckMap4();
            	// A selection is read only when exactly one key is in the map. That key is a list
            	// position, which indexes mlistMan; with no keys or several, tempCreateman stays
            	// empty. The Boolean values themselves are not consulted.
            	if(temp3.size() > 0){
            		if(temp3.size() == 1){
            			for (Map.Entry<Integer, Boolean> entry : temp3.entrySet()) {
                           int temposition = entry.getKey();
                           tempCreateman = mlistMan.get(temposition);
                         } 
            		}
            	}
            	if(temp4.size() > 0){
            		if(temp4.size() == 1){
            			for (Map.Entry<Integer, Boolean> entry : temp4.entrySet()) {
                           int temposition = entry.getKey();
                           tempTypeid = mListMajor.get(temposition);
                         } 
            		}
            	}
            	// Keeps only the ID after "=". For "全部=", split returns one element, so the result
            	// becomes "" and no creator filter is applied.
            	if(!TextUtils.isEmpty(tempCreateman)){
            		String[] temparr = tempCreateman.split("=");
            		if(temparr != null && temparr.length == 2){
            			tempCreateman = temparr[1];
            		}else{
            			tempCreateman = "";
            		}
            	}
            	if(!TextUtils.isEmpty(tempTypeid)){
            		String[] temparr = tempTypeid.split("=");
            		if(temparr != null && temparr.length == 2){
            			tempTypeid = temparr[1];
            		}else{
            			tempTypeid = "";
            		}
            	}
            	boolean isEmptyTime = false;
            	if(!TextUtils.isEmpty(tempbegindate) && !TextUtils.isEmpty(tempenddate)){
            		isEmptyTime = false;
            	}else{
            		isEmptyTime = true;
            	}
            	// With no creator, type, companies or dates, an EmptyOrderFilterEvent is posted
            	// instead of a filter event.
            	if(TextUtils.isEmpty(tempCreateman) && TextUtils.isEmpty(tempTypeid) && TextUtils.isEmpty(companyids) && isEmptyTime){
            		ManagedEventBus.getInstance().post(new EmptyOrderFilterEvent());
            	}else{
            		RepairFilterEvent tempevent = new RepairFilterEvent();
            		tempevent.setCompanyids(companyids);
            		tempevent.setCreateman(tempCreateman);
            		tempevent.setTypeid(tempTypeid);
                	ManagedEventBus.getInstance().post(tempevent);
            	}
                // Finishes the host activity after posting; the subscribers of either event are
                // the ones that act on the choice.
                getActivity().finish();
                break;
            case R.id.llChoseUnit:
            	
            	// The tree screen needs the serialized tree, so it is not opened before
            	// RequestGetCompanyTree has stored a bean.
            	if(mCompanyNodeTreeBean == null){
            		showToast("无数据，请稍后重新打开本界面重试");
            		return;
            	}
            	Bundle bundle2 = new Bundle();
            	// The tree is passed as a JSON string in the bundle. The chosen IDs come back
            	// later as an InstrumentChosedCompanyOrRegionEvent handled in onEventMainThread.
            	bundle2.putString("mInstrumentCountCompanyNodeTreeBean",
                        JSON.toJSONString(mCompanyNodeTreeBean));
            	bundle2.putString("objType", "2");
            	bundle2.putString("pageType", "");
                CommonFragmentActivity.startCommonActivity(getActivity(),
                		ChoseCompanyTreeFragment.class, false, bundle2);
            	break;
            case R.id.relative2:
            	// The date tab shows the date panel and hides the list; each tab shows exactly one
            	// of the three tick icons.
            	ivRight2.setVisibility(View.VISIBLE);
            	ivRight3.setVisibility(View.GONE);
            	ivRight4.setVisibility(View.GONE);
            	
            	llChoseDate.setVisibility(View.VISIBLE);
            	listview.setVisibility(View.GONE);
            	
            	break;
            case R.id.relative3:
            	ivRight3.setVisibility(View.VISIBLE);
            	ivRight2.setVisibility(View.GONE);
            	ivRight4.setVisibility(View.GONE);
            	
            	// Points the shared adapter at the creator rows with flag "3". Each time either
            	// list tab is picked, the adapter is refilled and redrawn.
            	mUserRepairFilterAdapter.setFlag("3");
            	mUserRepairFilterAdapter.setMlist(mlistMan);
            	mUserRepairFilterAdapter.notifyDataSetChanged();
            	llChoseDate.setVisibility(View.GONE);
            	listview.setVisibility(View.VISIBLE);
            	
            	break;
            case R.id.btChoseStartTime:
            	// The argument tells the dialog which button to fill: 0 for the start date, 1 for
            	// the end date.
            	this.showPicTimeDialog(0);
            	break;
            case R.id.btChoseEndTime:
            	this.showPicTimeDialog(1);
            	break;
            case R.id.tvClearTime:
            	btChoseStartTime.setText("");
            	btChoseEndTime.setText("");
            	break;
            case R.id.mbtReset:
            case R.id.clearFilter:
            	// Reset clears both dates, the company IDs and both check maps, and puts back the
            	// full company count. The saved time-range preference changes only when OK is
            	// pressed.
            	btChoseStartTime.setText("");
            	btChoseEndTime.setText("");
            	tvNumTotal.setText(totalUnitNum);
            	companyids = "";
            	mUserRepairFilterAdapter.getIsCheckMap3().clear();
            	mUserRepairFilterAdapter.getIsCheckMap4().clear();
            	mUserRepairFilterAdapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), "已清除筛选数据", Toast.LENGTH_SHORT).show();
                break;
            case R.id.return_iv:
            	// Pops this screen off the fragment back stack when there is one; otherwise it
            	// closes the whole activity.
            	if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.relative4:
            	ivRight3.setVisibility(View.GONE);
            	ivRight2.setVisibility(View.GONE);
            	ivRight4.setVisibility(View.VISIBLE);
            	
            	// Same tab switch as relative3, but showing mListMajor with flag "4", whose checks
            	// are stored in check map 4.
            	mUserRepairFilterAdapter.setFlag("4");
            	mUserRepairFilterAdapter.setMlist(mListMajor);
            	mUserRepairFilterAdapter.notifyDataSetChanged();
            	llChoseDate.setVisibility(View.GONE);
            	listview.setVisibility(View.VISIBLE);
            	
            	break;
            default:
                break;
        }
    }

    /**
     * 开始时间和结束时间弹框
     * 
     * @param flag 0 为开始时间，1 为结束时间
     */
    public void showPicTimeDialog(final int flag) {
        // Year, month and day picker with a 30-year limit. The chosen date is written to the
        // button only after the checks below pass.
        DatePickDialog dialog = new DatePickDialog(getActivity());
        dialog.setYearLimt(30);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {

            @Override
            public void onSure(Date date) {
                // Uses the same pattern the checks parse with and that onClick later saves, so the
                // button text can be parsed back.
                String timeTemp = new SimpleDateFormat("yyyy-MM-dd").format(date);
                // The end date must be strictly later than the start; the same day is rejected. A
                // start date must exist first. A start date later than an end date already set is
                // rejected.
                if (1 == flag) { // 结束时间须晚于开始时间
                    if (TextUtils.isEmpty(btChoseStartTime.getText())) {
                        showToast("请先选择开始时间");
                        return;
                    }
                    try {
						SimpleDateFormat dateForma = new SimpleDateFormat("yyyy-MM-dd");
						String timebegin = btChoseStartTime.getText().toString();
						Date dateStartTemp = dateForma.parse(timebegin);
						long startTemp = dateStartTemp.getTime();
						if (date.getTime() <= startTemp) {
						    showToast("结束时间应大于开始时间");
						    return;
						}
					} catch (ParseException e) {
					}
                }

                if (flag == 0) {
                    if (!TextUtils.isEmpty(btChoseEndTime.getText())) {
                        try {
                            SimpleDateFormat dateForma = new SimpleDateFormat("yyyy-MM-dd");
                            if (dateForma.parse(timeTemp).after(dateForma.parse(btChoseEndTime.getText().toString()))) {
                                showToast("结束时间应大于开始时间");
                                return;
                            }
                        } catch (ParseException e) {
                        }
                    }
                    // Reached only when no end date is set or the new start is not after it; a
                    // start equal to the end date is accepted here.
                    btChoseStartTime.setText(timeTemp);
                } else {
                    btChoseEndTime.setText(timeTemp);
                }
            }
        });
        dialog.show();
    }
    
    /**
     * Fills mlistMan from the server. A result with no entries leaves mlistMan empty, without even
     * the "全部=" row, so the creator tab then shows nothing.
     */
    private void requestPeoples() {
    	
        EWayCommonHttpApi.requestNetpointerList(getActivity(), ewayToken, loginid, new OnCommonCallBack<RepairPeoplesDetailBean>() {

            @Override
            public void onSuccess(int statusCode, String msg, RepairPeoplesDetailBean t) {

                // Each of the three callbacks stops the loading indicator, whichever way the
                // request ends.
                stopLoading();
                // If the fragment is detached or its activity is finishing, the result is dropped
                // and neither the list nor the adapter is touched.
                if (isAdded() == false || getActivity().isFinishing() == true) {
                    return;
                }
                if (t.getOpjson() == null || t.getOpjson().size() == 0) {
                    return;
                }
                // Added first so that position 0 means all creators; its empty ID part becomes no
                // creator filter when OK is pressed.
                mlistMan.add("全部=");
                
                for(int i = 0;i < t.getOpjson().size();i++){
                	mlistMan.add(t.getOpjson().get(i).getEmployeename()+"="+t.getOpjson().get(i).getEmployeeid());
                }
                // Redraws the adapter; the new rows show at once only if the creator tab has
                // already set mlistMan as its list.
                mUserRepairFilterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinsh() {

                stopLoading();
            }

            @Override
            public void onFail(int statusCode, String msg) {

                stopLoading();
            }
        });
    }

}
