/*
 * Binds a list of repair orders (ReportOrderDetailBean) to rows showing the order number,
 * description, units, creation time, a trade-type tag and a status icon. On the first row, unless
 * the adapter was built with flag 2017, it also shows a day/week/month filter bar. The bar's
 * buttons write the chosen period to shared filter preferences through AllCommonSpUtil and post
 * OnEventRefresh on ManagedEventBus so a listener can reload the list. Tapping a row saves
 * job-flow values and opens either RepairFaultFillFragment or UserOrderDetailFragment, depending
 * on the status name. For status 2010 the reback link goes through showOkDialog, which can post
 * OnEventCallReBack followed by OnEventRefresh.
 */
package buiness.user.repair.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.repair.adapter.RepairListMoudleVPAdapter;
import buiness.repair.adapter.ViewPagerIndicator;
import buiness.repair.frament.RepairFaultFillFragment;
import buiness.sliding.model.PersonMessInfoBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.widget.dialog.HintDialog;
import buiness.user.repair.fragment.UserComplainFragment;
import buiness.user.repair.fragment.UserOrderDetailFragment;
import buiness.user.repair.model.bean.ReportOrderDetailBean;
import buiness.user.repair.model.callback.OnEventCallReBack;
import buiness.user.repair.model.callback.OnEventRefresh;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.base.EWayBaseAdapter;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.AllCommonSpUtil;
import common.util.TimeUtil;

/**
 * Item list adapter; the data comes from the base class via getDatas(), and each row's widgets are
 * cached in a ViewHodler stored as the view's tag.
 */
public class UserRepairListAdapter extends EWayBaseAdapter {


	/**
	 * Created once from the activity in the constructor and used for every row inflation.
	 */
	private LayoutInflater mLayoutInflater;
	/**
	 * Used for resources, preferences, dialogs and starting fragment screens, so it must be a
	 * FragmentActivity.
	 */
	private FragmentActivity mContext;
	//flag为2017时不显示顶部筛选栏
	private int flag;

	/**
	 * Leaves flag at 0, so the filter bar is shown on position 0.
	 */
	public UserRepairListAdapter(FragmentActivity context) {
		super();
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	
    /**
     * Pass 2017 to keep the filter bar hidden on every row; any other value behaves like the
     * one-argument constructor.
     */
    public UserRepairListAdapter(FragmentActivity context,int flag) {
		super();
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		this.flag=flag;
	}


	@Override
	public int getCount() {
		// A null data list counts as empty, so the list shows no rows instead of failing.
		return getDatas() == null ? 0 : getDatas().size();

	}

	@Override
	public Object getItem(int position) {

		// Unlike getCount there is no null check here; callers must only ask for positions below
		// getCount().
		return getDatas().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across data changes.
		return position;
	}

	/**
	 * Recycles rows: a new row is inflated and tagged with its holder only when convertView is
	 * null; otherwise the holder is read back from the tag. Every bind then calls setData, which
	 * must reset anything a previous order may have left on the reused views.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		View view = null;
		if (convertView == null) {
			// Inflated with a null parent, so layout params from the parent are not applied to the
			// row root.
			view = mLayoutInflater.inflate(R.layout.eway_adapter_item_user_repairlist, null);
			viewHodler = new ViewHodler(view);
			view.setTag(viewHodler);

		} else {
			view = convertView;
			viewHodler = (ViewHodler) view.getTag();

		}
		// The cast requires every data item to be a ReportOrderDetailBean.
		viewHodler.setData((ReportOrderDetailBean) getItem(position),position);
		return view;
	}
	

	/**
	 * Holds one row's views, found once in the constructor, and fills them per order in setData.
	 * Its click handlers close over the order being bound.
	 */
	public class ViewHodler {

		private TextView mTvOrder;// 单号

		private ImageView mImgFlag;// 状态标识

		private TextView mTvContent;// 故障描述

		private TextView mTvTradeType;// 职能单位

		private TextView mTvTime;// 时间
		
		/**
		 * Separator between leftinfo and rightinfo; every filter path in setData hides it together
		 * with rightinfo.
		 */
		private TextView tvdevide;
		private TextView tvTypeMajor;
		private Button btDay;
		private Button btWeek;
		private Button btMonth;
		private TextView leftinfo;
		private TextView rightinfo;
		/**
		 * Forward arrow area of the filter bar; it moves the saved period one step later.
		 */
		private RelativeLayout  reright;
		/**
		 * Back arrow area of the filter bar; it moves the saved period one step earlier.
		 */
		private RelativeLayout  releft;
		private ViewPager view_pager;
		private LinearLayout llTop;
		private LinearLayout llindicator;
		private TextView tvCreateRepairUnit;
		private TextView tvReBack;
		

		private TextView tvComplain;
		
		
		/**
		 * Clickable body of the row; it is hidden for placeholder orders.
		 */
		private RelativeLayout llContent;// 主体
		
		
		/**
		 * Each id must exist in eway_adapter_item_user_repairlist, or the matching field is null
		 * and setData fails when it touches it.
		 */
		public ViewHodler(View view) {

			mTvOrder = (TextView) view.findViewById(R.id.tvOrder);

			mTvContent = (TextView) view
					.findViewById(R.id.tvOrderContent);

			mTvTime = (TextView) view.findViewById(R.id.tvTime);

			mTvTradeType = (TextView) view.findViewById(R.id.tvTradeType);

			mImgFlag = (ImageView) view.findViewById(R.id.imgFlag);
			
			
            tvComplain = (TextView) view.findViewById(R.id.tvComplain);
			
            tvCreateRepairUnit = (TextView) view.findViewById(R.id.tvCreateRepairUnit);
            
            
            
            llTop = (LinearLayout) view.findViewById(R.id.llTop);
            btDay = (Button) view.findViewById(R.id.btDay);
            btMonth = (Button) view.findViewById(R.id.btMonth);
            btWeek = (Button) view.findViewById(R.id.btWeek);
            view_pager = (ViewPager) view.findViewById(R.id.view_pager);
            llindicator=(LinearLayout) view.findViewById(R.id.llindicator);
            releft = (RelativeLayout) view.findViewById(R.id.releft);
            reright = (RelativeLayout) view.findViewById(R.id.reright);
            leftinfo = (TextView) view.findViewById(R.id.leftinfo);
            rightinfo = (TextView) view.findViewById(R.id.rightinfo);
            tvdevide=(TextView) view.findViewById(R.id.tvdevide);
            tvTypeMajor=(TextView) view.findViewById(R.id.tvTypeMajor);
            llContent = (RelativeLayout) view.findViewById(R.id.llContent);
            tvReBack = (TextView) view.findViewById(R.id.tvReBack);
         
           
		}

		/**
		 * Runs on every bind. It first sets up or hides the filter bar, then may stop early for
		 * placeholder orders, then fills the order fields and wires the row, complaint and reback
		 * clicks.
		 */
		@SuppressWarnings({ "unused", "deprecation" })
		public void setData(final ReportOrderDetailBean Order,int position) {
		    // Only the row at position 0 carries the filter bar. Its listeners and pager adapter
		    // are recreated on each bind of that row.
		    if(position==0&&flag!=2017){
		    	llTop.setVisibility(View.VISIBLE);
		    	 // Day button: selects today. It stores an empty dayNum so the arrows start again
		    	 // from offset 0, and stores first="1" so later binds restore this choice instead
		    	 // of the month default. It saves a range covering the whole of today from
		    	 // 00:00:00 to 23:59:59 and posts a refresh.
		    	 btDay.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							btDay.setBackgroundResource(R.drawable.eway_shape_blue_corner);
							btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btDay.setTextColor(mContext.getResources().getColor(R.color.eway_white));
							btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							leftinfo.setText(TimeUtil.getDayNum(0));
							tvdevide.setVisibility(View.GONE);
							rightinfo.setVisibility(View.GONE);
							// The "timeToShaw" value is the label text; later binds copy it
							// straight back into leftinfo without recomputing it.
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(0));
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "time", "day");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "dayNum", "");
							// 保存筛选时间段
							String beginDate = TimeUtil.getDayNumV2(0)+" 00:00:00";
							String endDate =  TimeUtil.getDayNumV2(0)+" 23:59:59";
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "0");

							OnEventRefresh event = new OnEventRefresh();
							ManagedEventBus.getInstance().post(event);
						}
					});
					
					// Week button: same steps as the day button, but the label and range come from
					// getWeekNum / getWeekNumV2 at offset 0. Argument 2 gives the start and
					// argument 1 gives the end, and weekNum is reset to empty.
					btWeek.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							btWeek.setBackgroundResource(R.drawable.eway_shape_blue_corner);
							btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_white));
							btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							// The label joins the start and the end of the week with "-", matching
							// the value saved under "timeToShaw" below.
							CharSequence strLeft=TimeUtil.getWeekNum(0,2)+"-"+TimeUtil.getWeekNum(0, 1);
							leftinfo.setText(strLeft);
							tvdevide.setVisibility(View.GONE);
							rightinfo.setVisibility(View.GONE);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "time", "week");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "weekNum", "");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getWeekNum(0, 2)+"-"+TimeUtil.getWeekNum(0, 1));
							// 保存筛选时间段
							String beginDate = TimeUtil.getWeekNumV2(0, 2)+" 00:00:00";
							String endDate =  TimeUtil.getWeekNumV2(0, 1)+" 23:59:59";
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "0");
							OnEventRefresh event = new OnEventRefresh();
							ManagedEventBus.getInstance().post(event);
						}
					});
					
					// Month button: same steps again. The begin date uses getMonthNumV2(0,0) and
					// the end date uses getMonthNumV2(0,1), and monthNum is reset to empty.
					btMonth.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							btMonth.setBackgroundResource(R.drawable.eway_shape_blue_corner);
							btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_white));
							btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							leftinfo.setText(TimeUtil.getMonthNum(0));
							rightinfo.setVisibility(View.GONE);
							tvdevide.setVisibility(View.GONE);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getMonthNum(0));
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "time", "month");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "monthNum", "");
							// 保存筛选时间段
							String beginDate = TimeUtil.getMonthNumV2(0,0)+" 00:00:00";
							String endDate = TimeUtil.getMonthNumV2(0,1)+" 23:59:59";
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "0");
							OnEventRefresh event = new OnEventRefresh();
							ManagedEventBus.getInstance().post(event);
						}
					});			
					// A new pager adapter is attached on each bind of row 0. The indicator
					// container is emptied before a new ViewPagerIndicator is set as page
					// listener, with 2 passed as its last argument.
					RepairListMoudleVPAdapter repairListMoudleVPAdapter=new RepairListMoudleVPAdapter(mContext);
					view_pager.setAdapter(repairListMoudleVPAdapter); 
					llindicator.removeAllViews();
					view_pager.setOnPageChangeListener (new ViewPagerIndicator(mContext, view_pager, llindicator, 2));
					// Back arrow: reads the saved unit from "time" and its offset, where empty
					// counts as 0, then subtracts 1 and saves the new offset, label and range
					// before posting a refresh. Example for week: weekNum "" becomes 0, then -1,
					// so "-1" is stored and the range runs from getWeekNumV2(-1,2) 00:00:00 to
					// getWeekNumV2(-1,1) 23:59:59. If "time" is none of day/week/month, only
					// first="1" is written and no refresh is posted.
					releft.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");
							String timetype = AllCommonSpUtil.getRepairListFilterInfo(mContext, "time");
							if ("day".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "dayNum"))) {
									// Integer.valueOf throws NumberFormatException if the stored
									// offset is not a plain integer; the code here only ever
									// writes numbers or an empty string.
									num = Integer.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "dayNum"));
								}
								num = num - 1;
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "dayNum", num + "");
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(num));
								leftinfo.setText(TimeUtil.getDayNum(num));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getDayNumV2(num)+" 00:00:00";
								String endDate =  TimeUtil.getDayNumV2(num)+" 23:59:59";
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "0");
								OnEventRefresh event = new OnEventRefresh();
								ManagedEventBus.getInstance().post(event);
							} else if ("week".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "weekNum"))) {
									num = Integer.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "weekNum"));
								}
								num = num - 1;
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "weekNum", num + "");
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw",
										TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
								leftinfo.setText(TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getWeekNumV2(num,2)+" 00:00:00";
								String endDate =  TimeUtil.getWeekNumV2(num,1)+" 23:59:59";
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "0");
								OnEventRefresh event = new OnEventRefresh();
								ManagedEventBus.getInstance().post(event);
							} else if ("month".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "monthNum"))) {
									num = Integer.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "monthNum"));
								}
								num = num - 1;
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "monthNum", num + "");
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getMonthNum(num));
								leftinfo.setText(TimeUtil.getMonthNum(num));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getMonthNumV2(num,0)+" 00:00:00";
								String endDate =  TimeUtil.getMonthNumV2(num,1)+" 23:59:59";
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "0");
								OnEventRefresh event = new OnEventRefresh();
								ManagedEventBus.getInstance().post(event);
							}
					
						}
					});
					// Forward arrow: mirrors the back arrow but adds 1. Example for day: dayNum
					// "-1" becomes 0, which stores "0" and shows today's label and range again.
					// Because the offset is stored as "0" rather than empty, the next step
					// continues from 0.
					reright.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");
							String timetype = AllCommonSpUtil.getRepairListFilterInfo(mContext, "time");
							if ("day".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "dayNum"))) {
									num = Integer.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "dayNum"));
								}
								num = num + 1;
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "dayNum", num + "");
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(num));
								leftinfo.setText(TimeUtil.getDayNum(num));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getDayNumV2(num)+" 00:00:00";
								String endDate =  TimeUtil.getDayNumV2(num)+" 23:59:59";
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "0");	
								OnEventRefresh event = new OnEventRefresh();
								ManagedEventBus.getInstance().post(event);
							} else if ("week".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "weekNum"))) {
									num = Integer.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "weekNum"));
								}
								num = num + 1;
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "weekNum", num + "");
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw",
										TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
								leftinfo.setText(TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getWeekNumV2(num,2)+" 00:00:00";
								String endDate =  TimeUtil.getWeekNumV2(num,1)+" 23:59:59";
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "0");
								OnEventRefresh event = new OnEventRefresh();
								ManagedEventBus.getInstance().post(event);
							} else if ("month".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "monthNum"))) {
									num = Integer.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "monthNum"));
								}
								num = num + 1;
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "monthNum", num + "");
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getMonthNum(num));
								leftinfo.setText(TimeUtil.getMonthNum(num));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getMonthNumV2(num,0)+" 00:00:00";
								String endDate =  TimeUtil.getMonthNumV2(num,1)+" 23:59:59";
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "0");
								OnEventRefresh event = new OnEventRefresh();
								ManagedEventBus.getInstance().post(event);
							}
					
						}
					});	
					 
					// When first is "0", the bar shows the current month as its default look. This
					// branch only changes views and writes no filter preferences.
					if("0".equals(AllCommonSpUtil.getRepairListFilterInfo(mContext, "first"))){
					    btMonth.setBackgroundResource(R.drawable.eway_shape_blue_corner);
						btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
						btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
						btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_white));
						btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
						btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
						leftinfo.setText(TimeUtil.getMonthNum(0));
						rightinfo.setVisibility(View.GONE);
						tvdevide.setVisibility(View.GONE);	
					    
					}else{
					   String timetype = AllCommonSpUtil.getRepairListFilterInfo(mContext, "time");
					   if ("day".equals(timetype)) {
						   btDay.setBackgroundResource(R.drawable.eway_shape_blue_corner);
							btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btDay.setTextColor(mContext.getResources().getColor(R.color.eway_white));
							btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							leftinfo.setText(AllCommonSpUtil.getRepairListFilterInfo(mContext, "timeToShaw"));
							tvdevide.setVisibility(View.GONE);
							rightinfo.setVisibility(View.GONE);
						} else if ("week".equals(timetype)) {
							 btWeek.setBackgroundResource(R.drawable.eway_shape_blue_corner);
								btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
								btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
								btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_white));
								btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
								btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
								leftinfo.setText(AllCommonSpUtil.getRepairListFilterInfo(mContext, "timeToShaw"));
								tvdevide.setVisibility(View.GONE);
								rightinfo.setVisibility(View.GONE);
						} else if ("month".equals(timetype)) {
							  btMonth.setBackgroundResource(R.drawable.eway_shape_blue_corner);
								btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
								btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
								btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_white));
								btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
								btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
								leftinfo.setText(AllCommonSpUtil.getRepairListFilterInfo(mContext, "timeToShaw"));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
						}
					}
		    }else{
		    	
		    	// Rows other than the first, and every row when flag is 2017, hide the bar,
		    	// because a recycled first-row view may still show it.
		    	llTop.setVisibility(View.GONE);
		    	
		    }
			// 报修状态标识
			if ("takeposition".equals(Order.getFlagname())) {
				llContent.setVisibility(View.GONE);
				return;

			}else{
				llContent.setVisibility(View.VISIBLE);
				
			}
			// A null trade type hides the tag; otherwise the tag shows the name and picks its
			// background from the first matching substring, so the order of the checks matters.
			// Example: "消防水系统" contains "水", which is tested before "消防", so it gets the water
			// background. Names that match nothing reuse the first case's background.
			if(Order.getTradetypename()!=null){
				String strn = Order.getTradetypename();
				tvTypeMajor.setVisibility(View.VISIBLE);
				
				tvTypeMajor.setText(strn);
				if(strn.contains("冷链")){
					tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_lenglian);
				}else if(strn.contains("电梯")){
					tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_dianti);
				}else if(strn.contains("空调")){
					tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_kongtiao);
				}else if(strn.contains("电力")){
					tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_dianli);
				}else if(strn.contains("水")){
					tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_shui);
				}else if(strn.contains("消防")){
					tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_xiaofang);
				}else if(strn.contains("弱电")){
					tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_ruodian);
				}else{
					tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_lenglian);
				}
				
			}else{
				tvTypeMajor.setVisibility(View.GONE);
				
			}
			
			// Row click: builds the arguments for the next screen. It also clears the saved
			// job-flow info before writing doFlow, isChecking, isUserDefined and isedit, so values
			// from the previously opened order do not survive.
			llContent.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("jobid", Order.getRepairid());
					// The status code is passed on as-is; the icon mapping further down uses the
					// same value.
					bundle.putInt("jobFlag", Order.getFlag());// 工单状态   

					String flagName = Order.getFlagname();
					AllCommonSpUtil.clearJobFloewProcessInfo(mContext);
					AllCommonSpUtil.saveJobFlowProcessInfo(mContext, "doFlow",
							Order.isDoFlow() + "");
					AllCommonSpUtil.saveJobFlowProcessInfo(mContext, "isChecking",
							Order.getIsChecking());
					AllCommonSpUtil.saveJobFlowProcessInfo(mContext, "isUserDefined",
							Order.isUserDefined() + "");
					AllCommonSpUtil.saveJobFlowProcessInfo(mContext, "isedit",
							Order.getIsedit() + "");
					// flagName must not be null here, since equals is called on it. These three
					// status names open the fault-fill screen with editing arguments; every other
					// name opens the read-only detail screen.
					if(flagName.equals("待确认")||flagName.equals("已确认")||flagName.equals("挂单中")){
					   bundle.putString("canoperOrder", Order.getCanoper());
					   bundle.putString("jobCode", Order.getRepairno());
					   bundle.putString("EwayHistoryjobid", Order.getRepairid());
					   bundle.putString("touserId", Order.getGroupid());   
					   // Saves the order's sign address through AllCommonSpUtil before the
					   // fault-fill screen is started.
					   AllCommonSpUtil.saveSignAddrkWaterInfo(mContext,Order.getSignAddr() );
					   
					   
					   
						// Reads the logged-in person's superior company from the saved login JSON.
						// Any parse failure or null along the chain is swallowed and leaves
						// supercompany as "".
						String json = AllCommonSpUtil.getLoginPersonInfo(mContext);
						String supercompany = "";
						try {
							PersonMessInfoBean personMessInfotemp = JSON.parseObject(json, PersonMessInfoBean.class);
							 supercompany = personMessInfotemp.getOpjson().getSupcompanyname();
						} catch (Exception e) {
						}
					   
					   // Example: with supercompany "A" and company name "B" the saved text is
					   // "A-B"; after a failed parse it becomes "-B".
					   String strtemp = supercompany+ "-" + Order.getCompanyname();
					   
					   AllCommonSpUtil.saveOwershipRepairWaterInfo(mContext,strtemp);
					   					   
					   
					   CommonFragmentActivity.startCommonActivity(mContext, RepairFaultFillFragment.class, true, bundle);
					}else{
					   // The whole bean is passed to the detail screen as a Serializable.
					   bundle.putSerializable("userDetail", Order);
					   CommonFragmentActivity.startCommonActivity(mContext, UserOrderDetailFragment.class, true, bundle);
					}
				}
			});

			mTvOrder.setText(Order.getRepairno());// 单号
			mTvTradeType.setText(Order.getRepaircompanyname());// 职能单位
			
			tvCreateRepairUnit.setText(Order.getCompanyname());
			
			mTvTime.setText(Order.getCreatedate());// 时间
			
			// This local flag is the order's status code and hides the adapter's flag field for
			// the rest of the method, so the checks below compare status codes.
			final int flag = Order.getFlag();
            // These values are copied into finals so the reback listener created further down can
            // use them.
            final String active = Order.getActive();
            final String daterange = Order.getDaterange();
            final String repairid = Order.getRepairid();
			// A null or empty description is shown as "空" instead of a blank line.
			if(Order.getRepairname()==null || Order.getRepairname().equals("")){
				mTvContent.setText("空");// 描述
			}else{
				mTvContent.setText(Order.getRepairname());// 描述
			}			

			// A checking value of "1" wins over every status code. For codes not listed here the
			// background is cleared, so a recycled row does not keep the icon it showed last.
			if ("1".equals(Order.getIsChecking())) {
				mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_approving);// 审批中
			} else if (flag == 2003) {
				mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_7);
			} else if (flag == 2005) {
				mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_2);
			} else if (flag == 2006) {
				mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_3);
			} else if (flag == 2007) {
				mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_4);
			} else if (flag == 2009) {
				mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_6);
			} else if (flag == 2010) {
				mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_1);
			} else if (flag == 2008) {
				mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_5);
			} else if (flag == 2001) {
				mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_8);
			} else if (flag == 2004) {
				mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_9);
			} else if (flag == 2012) {
				mImgFlag.setBackgroundResource(R.drawable.app);
			} else {
				mImgFlag.setBackgroundResource(0);
			}
			
                        // The complaint link passes the order's id and number, with type "repair",
                        // to UserComplainFragment. It is rewired on each bind so it always refers
                        // to the current order.
                        tvComplain.setOnClickListener(new OnClickListener() {
			    @Override
			    public void onClick(View v) {
				Bundle tempBundle = new Bundle();
				tempBundle.putString("id", Order.getRepairid());
				tempBundle.putString("number", Order.getRepairno());
				tempBundle.putString("type", "repair");// 工单
				CommonFragmentActivity.startCommonActivity(mContext, UserComplainFragment.class, true, tempBundle);
			    }
			});
                        

                        // The reback link only shows for status 2010. An active value of "1" asks
                        // for confirmation, "0" shows the date-range notice, and any other value
                        // makes the click do nothing. Other statuses hide the link again, because
                        // a recycled row may still be showing it.
                        if (2010 == flag) {
					tvReBack.setVisibility(View.VISIBLE);
					tvReBack.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if ("1".equals(active)) {
								showOkDialog(null, repairid);
							} else if ("0".equals(active)){
								showOkDialog(daterange, repairid);
							}
							
						}
					});
				} else {
					tvReBack.setVisibility(View.GONE);
				}
			
		}
	}
	
	/**
	 * Shows a two-button HintDialog. A null range gives the confirmation text; a non-null range
	 * gives the notice that the order is past its allowed number of days. The left button only
	 * closes the dialog.
	 */
	private void showOkDialog(final String range,final String repairid) {
		final HintDialog hintDialog = new HintDialog(mContext, R.style.HintDialog);
		hintDialog.show();
		if (range == null) {
			hintDialog.setDialogHint("激活后工单变为变为待确认状态，可以二次修改，如需继续请确认，否则请取消。");
		} else {
			// The range string is placed between fixed texts as a day count; it is shown as
			// received, with no formatting.
			hintDialog.setDialogHint("工单已超出激活时间" + range + "天范围，无法激活。");
		}
		hintDialog.setLeftText("退出");
		hintDialog.setRightText("确定");
		hintDialog.setLeftOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hintDialog.dismiss();
			}
		});
		// Right button: when range is null or empty it posts OnEventCallReBack for this repairid
		// with false, then OnEventRefresh, in that order, so the list reloads after the reback
		// request. For a range notice it only closes the dialog.
		hintDialog.setRightOnClickListener(new OnClickListener() {
						
			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(range)) {
					OnEventCallReBack event = new OnEventCallReBack(repairid, false);
					ManagedEventBus.getInstance().post(event);
					OnEventRefresh event1 = new OnEventRefresh();
					ManagedEventBus.getInstance().post(event1);
				}
				
				hintDialog.dismiss();
			}
		});
		
	}


}
