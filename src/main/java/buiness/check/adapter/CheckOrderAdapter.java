/*
 * Binds a list of CheckOrderBean orders into rows. Row 0 also carries a header with day/week/month
 * buttons, previous/next arrows and a pager. The header keeps its state in the check-list filter
 * store of AllCommonSpUtil. Each tap there writes the period unit, an offset, a display label and
 * a begin/end timestamp pair, sets "first" to "1", and then posts OnEventCheckRefresh. A later
 * bind of row 0 reads that store back to choose the highlighted button and the label, unless a
 * stored "timerange" replaces the navigation with a fixed range. Tapping an order row stores its
 * company id and type name, then posts OnEventClickContent with the row position.
 */
package buiness.check.adapter;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.check.model.bean.CheckOrderBean;
import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.check.model.callback.OnEventClickContent;
import buiness.repair.adapter.ViewPagerIndicator;
import buiness.user.check.adapter.CheckListMoudleVPAdapter;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.AllCommonSpUtil;
import common.util.TimeUtil;

public class CheckOrderAdapter extends EWayBaseAdapter {
	private LayoutInflater mLayoutInflater;
	private FragmentActivity mContext;
	/**
	 * Preferences that the row click handler writes into, under the keys "ewaycompanyid" and
	 * "ewayzhuanye".
	 */
	private SharedPreferences	companyid;
	private SharedPreferences	customerinfo;

	public CheckOrderAdapter(FragmentActivity context, SharedPreferences companyid, SharedPreferences customerinfo) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		this.companyid = companyid;
		this.customerinfo = customerinfo;
	}

	@Override
	public int getCount() {
		// A null data list counts as zero rows, so the list can be bound before any data arrives.
		return getDatas() == null ? 0 : getDatas().size();
	}

	@Override
	public Object getItem(int position) {
		// Relies on the list having called getCount first, so position is always within the
		// non-null data list.
		return getDatas().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Uses the holder pattern: a view is inflated and its children are looked up only once.
		// The holder then rides on the view's tag for later reuse.
		ViewHodler viewHodler = null;
		if (convertView == null) {
			// 第一次加载
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_checkorder, null);
			viewHodler = new ViewHodler(convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		// Recycled views keep whatever the previous row set on them. That is why setData resets
		// visibility, text and icons on every branch instead of only on the ones that differ.
		viewHodler.setData((CheckOrderBean) getItem(position), position);

		return convertView;
	}

	/**
	 * Caches the child views of one inflated row. It also holds the binding logic, which reaches
	 * the adapter's context and preferences through the outer instance.
	 */
	public class ViewHodler {

		private TextView mTvOrder;
		private TextView mTvStore;
		private TextView mTvUser;
		private TextView mTvType;
		private TextView mTvTime;
		private ImageView mImgFlag;
		private TextView mTvPlanTime;
		private LinearLayout llTop;
		private Button btDay;
		private Button btMonth;
		private Button btWeek;
		private ViewPager view_pager;
		private LinearLayout llindicator;
		private RelativeLayout releft;
		private RelativeLayout reright;
		private TextView leftinfo;
		private TextView rightinfo;
		private TextView tvdevide;
		private TextView tvTypeMajor;
		private RelativeLayout llContent;
		private TextView tvHadSendOrder;
		private LinearLayout llDateHeader;
		private TextView tvHintDateRange;

		public ViewHodler(View view) {
			mTvOrder = (TextView) view.findViewById(R.id.tvOrder);
			mTvStore = (TextView) view.findViewById(R.id.tvStore);
			mTvUser = (TextView) view.findViewById(R.id.tvUser);
			mTvType = (TextView) view.findViewById(R.id.tvType);
			mTvTime = (TextView) view.findViewById(R.id.tvTime);
			mImgFlag = (ImageView) view.findViewById(R.id.imgFlag);
			mTvPlanTime = (TextView) view.findViewById(R.id.tvPlanTime);
			llTop = (LinearLayout) view.findViewById(R.id.llTop);
			btDay = (Button) view.findViewById(R.id.btDay);
			btMonth = (Button) view.findViewById(R.id.btMonth);
			btWeek = (Button) view.findViewById(R.id.btWeek);
			view_pager = (ViewPager) view.findViewById(R.id.view_pager);
			llindicator = (LinearLayout) view.findViewById(R.id.llindicator);
			releft = (RelativeLayout) view.findViewById(R.id.releft);
			reright = (RelativeLayout) view.findViewById(R.id.reright);
			leftinfo = (TextView) view.findViewById(R.id.leftinfo);
			rightinfo = (TextView) view.findViewById(R.id.rightinfo);
			tvdevide = (TextView) view.findViewById(R.id.tvdevide);
			tvTypeMajor = (TextView) view.findViewById(R.id.tvTypeMajor);
			llContent = (RelativeLayout) view.findViewById(R.id.llContent);
			tvHadSendOrder = (TextView) view.findViewById(R.id.tvHadSendOrder);
			llDateHeader = (LinearLayout) view.findViewById(R.id.llDateHeader);
			tvHintDateRange = (TextView) view.findViewById(R.id.tvHintDateRange);
		}

		/**
		 * Binds one order. The row at position 0 additionally builds the period header. Every row
		 * then fills the order content unless its checkno marks it as a placeholder. position is
		 * final because the click listener captures it.
		 */
		public void setData(final CheckOrderBean upkeepOrder, final int position) {

			// Only the first row shows the header. Other rows must hide it explicitly, because a
			// recycled first-row view can end up lower in the list.
			if (position == 0) {
				llTop.setVisibility(View.VISIBLE);
				// An empty "timerange" means the user is browsing by day/week/month with arrows. A
				// non-empty one switches to a fixed range display in the else branch.
				if (TextUtils.isEmpty(AllCommonSpUtil.getCheckListFilterInfo(mContext, "timerange"))) {
					// Selects the day unit. It highlights its own button, shows today's label, and
					// resets "dayNum" to empty so that later arrow taps start again from offset 0.
					btDay.setOnClickListener(new View.OnClickListener() {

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
							// "timeToShaw" holds the label text. It is saved so that a later
							// rebind of row 0 can restore the label from the else branch further
							// down, without recomputing it.
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(0));
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "first", "1");
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "time", "day");
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "dayNum", "");
							// The day range spans a single date, from its first second (00:00:00)
							// to its last (23:59:59). The beginDate/endDate pair is what the
							// refresh listener can read back from the store.
							String beginDate = TimeUtil.getDayNumV2(0) + " 00:00:00";
							String endDate = TimeUtil.getDayNumV2(0) + " 23:59:59";
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "beginDate", beginDate);
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "endDate", endDate);
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "moudle", "1");
							// Posting the event comes after all the saves, so any subscriber
							// reading the store sees the new range.
							ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
						}
					});
					// Same sequence as the day button, but for weeks. It resets only "weekNum", so
					// a day or month offset saved earlier stays in the store.
					btWeek.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							btWeek.setBackgroundResource(R.drawable.eway_shape_blue_corner);
							btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_white));
							btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							// The label is two getWeekNum results for offset 0 joined by "-": mode
							// 2 first, then mode 1. The begin/end pair below uses the V2 variants
							// in the same order.
							leftinfo.setText(TimeUtil.getWeekNum(0, 2) + "-" + TimeUtil.getWeekNum(0, 1));
							tvdevide.setVisibility(View.GONE);
							rightinfo.setVisibility(View.GONE);
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "first", "1");
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "time", "week");
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "weekNum", "");
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "timeToShaw", TimeUtil.getWeekNum(0, 2) + "-" + TimeUtil.getWeekNum(0, 1));
							String beginDate = TimeUtil.getWeekNumV2(0, 2) + " 00:00:00";
							String endDate = TimeUtil.getWeekNumV2(0, 1) + " 23:59:59";
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "beginDate", beginDate);
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "endDate", endDate);
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "moudle", "1");
							ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
						}
					});
					// Same sequence again, for months. The range starts at getMonthNumV2(0, 0) and
					// ends at getMonthNumV2(0, 1).
					btMonth.setOnClickListener(new View.OnClickListener() {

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
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "first", "1");
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "time", "month");
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "monthNum", "");
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "timeToShaw", TimeUtil.getMonthNum(0));
							String beginDate = TimeUtil.getMonthNumV2(0, 0) + " 00:00:00";
							String endDate = TimeUtil.getMonthNumV2(0, 1) + " 23:59:59";
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "beginDate", beginDate);
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "endDate", endDate);
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "moudle", "1");
							ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
						}
					});
					// The left arrow moves one unit back in the current unit. It reads the saved
					// offset for that unit, decrements it, saves it, and recomputes the label and
					// the range from the new offset.
					releft.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "first", "1");
							// If "time" holds none of "day", "week" or "month", the tap still sets
							// "first" to "1" but changes nothing else and posts no event.
							String timetype = AllCommonSpUtil.getCheckListFilterInfo(mContext, "time");
							if ("day".equals(timetype)) {
								int num = 0;
								// An empty offset counts as 0. For example, after a day-button tap
								// "dayNum" is "", so one left tap stores "-1" and a second stores
								// "-2", each time recomputing for that day offset.
								if (!TextUtils.isEmpty(AllCommonSpUtil.getCheckListFilterInfo(mContext, "dayNum"))) {
									num = Integer.valueOf(AllCommonSpUtil.getCheckListFilterInfo(mContext, "dayNum"));
								}
								num--;
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "dayNum", num + "");
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(num));
								leftinfo.setText(TimeUtil.getDayNum(num));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getDayNumV2(num) + " 00:00:00";
								String endDate = TimeUtil.getDayNumV2(num) + " 23:59:59";
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "moudle", "1");
								ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
							} else if ("week".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getCheckListFilterInfo(mContext, "weekNum"))) {
									num = Integer.valueOf(AllCommonSpUtil.getCheckListFilterInfo(mContext, "weekNum"));
								}
								num--;
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "weekNum", num + "");
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "timeToShaw", TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
								leftinfo.setText(TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getWeekNumV2(num, 2) + " 00:00:00";
								String endDate = TimeUtil.getWeekNumV2(num, 1) + " 23:59:59";
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "moudle", "1");
								ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
							} else if ("month".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getCheckListFilterInfo(mContext, "monthNum"))) {
									num = Integer.valueOf(AllCommonSpUtil.getCheckListFilterInfo(mContext, "monthNum"));
								}
								num--;
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "monthNum", num + "");
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "timeToShaw", TimeUtil.getMonthNum(num));
								leftinfo.setText(TimeUtil.getMonthNum(num));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getMonthNumV2(num, 0) + " 00:00:00";
								String endDate = TimeUtil.getMonthNumV2(num, 1) + " 23:59:59";
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "moudle", "1");
								ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
							}
						}
					});
					// The right arrow mirrors the left arrow, but increments the offset. From
					// "-2", one tap gives "-1", and further taps can go past 0 into positive
					// offsets.
					reright.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AllCommonSpUtil.saveCheckListFilterInfo(mContext, "first", "1");
							String timetype = AllCommonSpUtil.getCheckListFilterInfo(mContext, "time");
							if ("day".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getCheckListFilterInfo(mContext, "dayNum"))) {
									num = Integer.valueOf(AllCommonSpUtil.getCheckListFilterInfo(mContext, "dayNum"));
								}
								num++;
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "dayNum", num + "");
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(num));
								leftinfo.setText(TimeUtil.getDayNum(num));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getDayNumV2(num) + " 00:00:00";
								String endDate = TimeUtil.getDayNumV2(num) + " 23:59:59";
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "moudle", "1");
								ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
							} else if ("week".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getCheckListFilterInfo(mContext, "weekNum"))) {
									num = Integer.valueOf(AllCommonSpUtil.getCheckListFilterInfo(mContext, "weekNum"));
								}
								num++;
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "weekNum", num + "");
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "timeToShaw", TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
								leftinfo.setText(TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getWeekNumV2(num, 2) + " 00:00:00";
								String endDate = TimeUtil.getWeekNumV2(num, 1) + " 23:59:59";
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "moudle", "1");
								ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
							} else if ("month".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getCheckListFilterInfo(mContext, "monthNum"))) {
									num = Integer.valueOf(AllCommonSpUtil.getCheckListFilterInfo(mContext, "monthNum"));
								}
								num++;
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "monthNum", num + "");
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "timeToShaw", TimeUtil.getMonthNum(num));
								leftinfo.setText(TimeUtil.getMonthNum(num));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getMonthNumV2(num, 0) + " 00:00:00";
								String endDate = TimeUtil.getMonthNumV2(num, 1) + " 23:59:59";
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveCheckListFilterInfo(mContext, "moudle", "1");
								ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
							}
						}
					});
					// "first" decides how the header looks when row 0 is bound. "0" and "-2" give
					// the month look at offset 0, and "-1" gives the day look at offset 0. These
					// branches only restyle the header; they save nothing.
					if ("0".equals(AllCommonSpUtil.getCheckListFilterInfo(mContext, "first"))) {// 调用月
						btMonth.setBackgroundResource(R.drawable.eway_shape_blue_corner);
						btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
						btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
						btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_white));
						btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
						btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
						leftinfo.setText(TimeUtil.getMonthNum(0));
						rightinfo.setVisibility(View.GONE);
						tvdevide.setVisibility(View.GONE);
					} else if ("-1".equals(AllCommonSpUtil.getCheckListFilterInfo(mContext, "first"))) {// 调用日
						btDay.setBackgroundResource(R.drawable.eway_shape_blue_corner);
						btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
						btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
						btDay.setTextColor(mContext.getResources().getColor(R.color.eway_white));
						btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
						btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
						leftinfo.setText(TimeUtil.getDayNum(0));
						tvdevide.setVisibility(View.GONE);
						rightinfo.setVisibility(View.GONE);
					} else if ("-2".equals(AllCommonSpUtil.getCheckListFilterInfo(mContext, "first"))) {// 调用月
						btMonth.setBackgroundResource(R.drawable.eway_shape_blue_corner);
						btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
						btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
						btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_white));
						btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
						btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
						leftinfo.setText(TimeUtil.getMonthNum(0));
						rightinfo.setVisibility(View.GONE);
						tvdevide.setVisibility(View.GONE);
					} else {
						String timetype = AllCommonSpUtil.getCheckListFilterInfo(mContext, "time");
						if ("day".equals(timetype)) {
							btDay.setBackgroundResource(R.drawable.eway_shape_blue_corner);
							btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btDay.setTextColor(mContext.getResources().getColor(R.color.eway_white));
							btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							leftinfo.setText(AllCommonSpUtil.getCheckListFilterInfo(mContext, "timeToShaw"));
							tvdevide.setVisibility(View.GONE);
							rightinfo.setVisibility(View.GONE);
						} else if ("week".equals(timetype)) {
							btWeek.setBackgroundResource(R.drawable.eway_shape_blue_corner);
							btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_white));
							btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							leftinfo.setText(AllCommonSpUtil.getCheckListFilterInfo(mContext, "timeToShaw"));
							tvdevide.setVisibility(View.GONE);
							rightinfo.setVisibility(View.GONE);
						} else if ("month".equals(timetype)) {
							btMonth.setBackgroundResource(R.drawable.eway_shape_blue_corner);
							btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_white));
							btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							leftinfo.setText(AllCommonSpUtil.getCheckListFilterInfo(mContext, "timeToShaw"));
							rightinfo.setVisibility(View.GONE);
							tvdevide.setVisibility(View.GONE);
						}
					}
					// In arrow-navigation mode the date header and both arrows are shown and the
					// range hint is hidden. Because views are recycled, these must be set back
					// explicitly after the fixed-range mode hid them.
					llDateHeader.setVisibility(View.VISIBLE);
					tvHintDateRange.setVisibility(View.GONE);
					releft.setVisibility(View.VISIBLE);
					reright.setVisibility(View.VISIBLE);

				} else {
					// Fixed-range mode. The arrows are hidden and no listeners are set in this
					// bind, so the range cannot be stepped from here.
					llDateHeader.setVisibility(View.GONE);
					tvHintDateRange.setVisibility(View.VISIBLE);
					releft.setVisibility(View.GONE);
					reright.setVisibility(View.GONE);
					// The stored range holds two parts separated by "=". Each part is cut to its
					// first ten characters, and the two are joined by a fixed separator text to
					// form the label.
					String[] times = AllCommonSpUtil.getCheckListFilterInfo(mContext, "timerange").split("=");
					leftinfo.setText(times[0].substring(0, 10) + "  至  " + times[1].substring(0, 10));
					rightinfo.setVisibility(View.GONE);
					tvdevide.setVisibility(View.GONE);
				}
				// Every bind of row 0 gives the pager a fresh CheckListMoudleVPAdapter.
				view_pager.setAdapter(new CheckListMoudleVPAdapter(mContext));
				// The indicator container is emptied first, so the ViewPagerIndicator built next
				// starts from an empty layout rather than adding to old content.
				llindicator.removeAllViews();
				view_pager.setOnPageChangeListener(new ViewPagerIndicator(mContext, view_pager, llindicator, 2));
			} else {
				llTop.setVisibility(View.GONE);
			}

			// A row whose checkno equals "takeposition" shows no order content. If it is at
			// position 0, only the header part of that row is visible.
			if ("takeposition".equals(upkeepOrder.getCheckno())) {
				llContent.setVisibility(View.GONE);
			} else {
				llContent.setVisibility(View.VISIBLE);
				// With no typecode the tag is hidden. Otherwise the code tests contains() in the
				// fixed order 01 to 09, and the first match wins. For example, "0203" has no "01",
				// so it takes the 02 branch.
				if (upkeepOrder.getTypecode() != null) {
					String strn = upkeepOrder.getTypecode();
					tvTypeMajor.setVisibility(View.VISIBLE);
					if (strn.contains("01")) {
						// Each branch also writes the label into the bean's typename. The row
						// click handler later reads that typename, so the label stored on click is
						// the one chosen here.
						upkeepOrder.setTypename("冷链");
						tvTypeMajor.setText("冷链");
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_lenglian);
					} else if (strn.contains("02")) {
						tvTypeMajor.setText("电梯");
						upkeepOrder.setTypename("电梯");
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_dianti);
					} else if (strn.contains("03")) {
						tvTypeMajor.setText("空调");
						upkeepOrder.setTypename("空调");
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_kongtiao);
					} else if (strn.contains("04")) {
						tvTypeMajor.setText("消防");
						upkeepOrder.setTypename("消防");
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_xiaofang);
					} else if (strn.contains("05")) {
						tvTypeMajor.setText("弱电");
						upkeepOrder.setTypename("弱电");
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_ruodian);
					} else if (strn.contains("06")) {
						tvTypeMajor.setText("电力");
						upkeepOrder.setTypename("电力");
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_dianli);
					} else if (strn.contains("07")) {
						tvTypeMajor.setText("厨房");
						upkeepOrder.setTypename("厨房");
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_shui);
					} else if (strn.contains("08")) {
						tvTypeMajor.setText("消杀");
						upkeepOrder.setTypename("消杀");
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_ruodian);
					} else if (strn.contains("09")) {
						tvTypeMajor.setText("工程");
						upkeepOrder.setTypename("工程");
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_ruodian);
					} else {
						tvTypeMajor.setText("null");
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_lenglian);
					}
				} else {
					tvTypeMajor.setVisibility(View.GONE);
				}

				// The listener captures this row's bean and position. A recycled view gets a new
				// listener on every bind, so a click always refers to the row currently shown.
				llContent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each putString runs in its own edit/commit pair, so the company id is
						// written before the type name. Both are written before the event is
						// posted.
						companyid.edit().putString("ewaycompanyid", upkeepOrder.getCompanyid()).commit();
						companyid.edit().putString("ewayzhuanye", upkeepOrder.getTypename()).commit();
						AllCommonSpUtil.saveCheckMajorType(mContext, upkeepOrder.getTypename());
						ManagedEventBus.getInstance().post(new OnEventClickContent(position));
					}
				});
				mTvOrder.setText(upkeepOrder.getCheckno());
				mTvType.setText(upkeepOrder.getCyctypename());
				// 预计开工时间
				String doTime = upkeepOrder.getDodate();
				// A null or empty planned date shows the placeholder text instead of an empty
				// field.
				if (doTime == null || "".equals(doTime)) {
					mTvPlanTime.setText("空");
				} else {
					mTvPlanTime.setText(upkeepOrder.getDodate());
				}
				// 派单时间
				mTvTime.setText(upkeepOrder.getBegindate());

				// A planflag of "1" shows the cancel icon and skips the flowflag/recordflag status
				// logic.
				if ("1".equals(upkeepOrder.getPlanflag())) {
					mImgFlag.setBackgroundResource(R.drawable.eway_state_cancle);
				} else {
					String flag = upkeepOrder.getFlowflag();
					int recordflag = upkeepOrder.getRecordflag();

					// The icon is first chosen by flowflag alone. Any value other than "0" or "1"
					// clears the background, so a recycled view keeps no stale icon.
					if ("0".equals(flag)) {// 未开工 是0 已开工是1
						mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_12);
					} else if ("1".equals(flag)) {
						mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_11);
					} else {
						mImgFlag.setBackgroundResource(0);
					}
					// When flowflag is "0", these recordflag codes override the icon set above.
					// For example, flowflag "0" with recordflag 2006 first gets icon_12, then
					// icon_3. With flowflag "1", recordflag is ignored and icon_11 stays.
					if ("0".equals(flag) && recordflag == 2009) {// 已接单
						mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_6);
					} else if ("0".equals(flag) && recordflag == 2005) {// 待接单
						mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_2);
					} else if ("0".equals(flag) && recordflag == 2006) {// 已拒绝
						mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_3);
					} else if ("0".equals(flag) && recordflag == 2007) {// 已过期
						mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_4);
					}
				}

				// 标记 已派单 、待派单
				if (2003 == upkeepOrder.getRecordflag()) {// 已确认状态
					// The dispatch label appears only for recordflag 2003 when ismanager is "1". A
					// canoper of "1" gives the red label, "0" gives the green one, and any other
					// combination hides it.
					if ("1".equals(upkeepOrder.getIsmanager()) && "1".equals(upkeepOrder.getCanoper())) {
						tvHadSendOrder.setVisibility(View.VISIBLE);
						tvHadSendOrder.setText("待派单");
						tvHadSendOrder.setTextColor(mContext.getResources().getColor(R.color.eway_red));
					} else if ("1".equals(upkeepOrder.getIsmanager()) && "0".equals(upkeepOrder.getCanoper())) {
						tvHadSendOrder.setVisibility(View.VISIBLE);
						tvHadSendOrder.setText("已派单");
						tvHadSendOrder.setTextColor(mContext.getResources().getColor(R.color.eway_green_more));
					} else {
						tvHadSendOrder.setVisibility(View.GONE);
					}
				} else {
					// All other recordflag values hide the label, clearing what a recycled view
					// may still show.
					tvHadSendOrder.setVisibility(View.GONE);
				}

				// If a customer name is present, the user field shows it and the store field shows
				// the company name. Otherwise the company name moves into the user field and the
				// store field shows the placeholder text.
				if (upkeepOrder.getCustomername() != null && !"".equalsIgnoreCase(upkeepOrder.getCustomername())) {
					mTvUser.setText(upkeepOrder.getCustomername());
					mTvStore.setText(upkeepOrder.getCompanyname());
				} else {
					mTvUser.setText(upkeepOrder.getCompanyname());
					mTvStore.setText("空");
				}
			}
		}
	}
}
