/*
 * Renders a list of repair orders as rows. Each row's layout is inflated once and its child views
 * are cached in a holder, so recycled rows skip the lookups. Row 0 also carries a header where the
 * user picks a day, week or month period and steps backward or forward through it. Each header
 * action writes its state under AllCommonSpUtil filter keys, such as the beginDate/endDate window,
 * and then posts OnEventRepairRefresh on ManagedEventBus for a subscriber to reload. If a custom
 * "timerange" is stored, the header shows that range instead. Each row shows its order's fields
 * and a state icon chosen by flag code, and a click on it posts OnEventClickContent with the row
 * position.
 */
package buiness.repair.adapter;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.check.model.callback.OnEventClickContent;
import buiness.repair.model.bean.RepairOrderDetailBean;
import buiness.repair.model.callback.OnEventRepairRefresh;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.AllCommonSpUtil;
import common.util.TimeUtil;

public class RepairOrderAdapter extends EWayBaseAdapter implements Filterable {
	private FragmentActivity mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Preferences passed in by the caller; a row click writes the tapped order's netpoint id into
	 * them under "ewaycompanyid" before posting the click event.
	 */
	private SharedPreferences companyid;

	@Override
	public Filter getFilter() {
		return null;
	}

	/**
	 * The fragment argument is not kept. The inflater is built once here and reused by every
	 * getView call that needs a new row.
	 */
	public RepairOrderAdapter(FragmentActivity context, SharedPreferences companyid, Fragment fragment) {
		super();
		this.mContext = context;
		this.companyid = companyid;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null data list counts as empty, so the list shows zero rows until data is set on the
		// base adapter.
		return getDatas() == null ? 0 : getDatas().size();
	}

	@Override
	public Object getItem(int position) {
		// Assumes the data list is non-null and the position is in range. getView casts the result
		// to RepairOrderDetailBean, so the list must hold only that type.
		return getDatas().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler mHolder = null;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout params from the XML are not
			// applied against the list.
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_repairorder, null);
			mHolder = new ViewHodler(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) convertView.getTag();
		}
		// Rebinds data and listeners on every call, fresh or recycled, so a reused view never
		// keeps the previous item's text, visibility or click targets.
		mHolder.setData((RepairOrderDetailBean) getItem(position), position);
		return convertView;
	}

	/**
	 * One holder per inflated row. It holds the content views and also the header controls, which
	 * every row layout contains but only position 0 uses.
	 */
	public class ViewHodler {
		private TextView mTvOrder;
		private TextView mTvStore;
		private TextView mTvUser;
		private TextView mTvContent;
		private TextView mTvTime;
		private ImageView mImgFlag;
		private LinearLayout llTop;// 顶部header
		private Button btDay;// 日
		private Button btMonth;// 月
		private Button btWeek;// 周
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

		/**
		 * Looks up each child once per inflated view; later binds reuse these references through
		 * the view's tag.
		 */
		public ViewHodler(View view) {
			mTvOrder = (TextView) view.findViewById(R.id.tvOrder);
			mTvStore = (TextView) view.findViewById(R.id.tvStore);
			mTvUser = (TextView) view.findViewById(R.id.tvUser);
			mTvContent = (TextView) view.findViewById(R.id.tvContent);
			mTvTime = (TextView) view.findViewById(R.id.tvTime);
			mImgFlag = (ImageView) view.findViewById(R.id.imgFlag);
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
		 * Binds the header first (position 0 only) and then the order content. The captured Order
		 * and position are read later by the row's click listener.
		 */
		public void setData(final RepairOrderDetailBean Order, final int position) {
			if (position == 0) {
				llTop.setVisibility(View.VISIBLE);
				// 是否选择具体时间段
				String spTimeRange = AllCommonSpUtil.getRepairListFilterInfo(mContext, "timerange");
				// An empty "timerange" selects period mode (day/week/month with arrows). A
				// non-empty value selects the fixed custom-range display in the else branch.
				if (TextUtils.isEmpty(spTimeRange)) {
					llDateHeader.setVisibility(View.VISIBLE);
					tvHintDateRange.setVisibility(View.GONE);
					releft.setVisibility(View.VISIBLE);
					reright.setVisibility(View.VISIBLE);
					// Picking day highlights it, shows today's label and stores time=day with
					// beginDate/endDate covering that one date. Clearing "dayNum" makes the arrows
					// count again from offset 0.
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
							// Writing "first" as "1" makes later rebinds restore the header from
							// the stored "time" and "timeToShaw" rather than from defaults.
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(0));
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "time", "day");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "dayNum", "");
							// Both bounds use the same getDayNumV2(0) date. " 00:00:00" and "
							// 23:59:59" then span that whole day.
							String beginDate = TimeUtil.getDayNumV2(0) + " 00:00:00";
							String endDate = TimeUtil.getDayNumV2(0) + " 23:59:59";
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
							ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
						}
					});

					// Week mode uses getWeekNum(n, 2) as the period's start and getWeekNum(n, 1)
					// as its end. The V2 variants give the matching beginDate and endDate.
					btWeek.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							btWeek.setBackgroundResource(R.drawable.eway_shape_blue_corner);
							btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_white));
							btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							leftinfo.setText(TimeUtil.getWeekNum(0, 2) + "-" + TimeUtil.getWeekNum(0, 1));
							tvdevide.setVisibility(View.GONE);
							rightinfo.setVisibility(View.GONE);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw",
									TimeUtil.getWeekNum(0, 2) + "-" + TimeUtil.getWeekNum(0, 1));
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "time", "week");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "weekNum", "");
							String beginDate = TimeUtil.getWeekNumV2(0, 2) + " 00:00:00";
							String endDate = TimeUtil.getWeekNumV2(0, 1) + " 23:59:59";
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
							ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
						}
					});
					// Month mode takes beginDate from getMonthNumV2(n, 0) and endDate from
					// getMonthNumV2(n, 1). Resetting "monthNum" restarts stepping at offset 0.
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
							tvdevide.setVisibility(View.GONE);
							rightinfo.setVisibility(View.GONE);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getMonthNum(0));
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "time", "month");
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "monthNum", "");
							String beginDate = TimeUtil.getMonthNumV2(0, 0) + " 00:00:00";
							String endDate = TimeUtil.getMonthNumV2(0, 1) + " 23:59:59";
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
							ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
						}
					});

					// Steps one period back in whichever mode "time" holds. It reads that mode's
					// offset key (empty counts as 0), decrements it, saves it, then recomputes the
					// label, the stored "timeToShaw" and both bounds before posting a refresh.
					releft.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");
							String timetype = AllCommonSpUtil.getRepairListFilterInfo(mContext, "time");
							// If "time" holds none of the three mode values, the click only sets
							// "first" and posts no refresh.
							if ("day".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "dayNum"))) {
									// The shown code writes only "" or an integer string to the
									// offset keys. Integer.valueOf would throw
									// NumberFormatException on any other stored text.
									num = Integer
											.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "dayNum"));
								}
								// Example: in day mode with "dayNum" reset to "", num goes 0 → -1,
								// "-1" is saved, and the bounds come from getDayNumV2(-1). A
								// second click reaches -2.
								num--;
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "dayNum", "" + num);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(num));
								// 跳转到对应的日期
								leftinfo.setText(TimeUtil.getDayNum(num));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getDayNumV2(num) + " 00:00:00";
								String endDate = TimeUtil.getDayNumV2(num) + " 23:59:59";
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
								ManagedEventBus.getInstance().post(new OnEventRepairRefresh());

							} else if ("week".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "weekNum"))) {
									num = Integer
											.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "weekNum"));
								}
								// Each mode keeps its own offset key. Stepping weeks leaves
								// "dayNum" and "monthNum" untouched until their own buttons reset
								// them.
								num--;
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "weekNum", "" + num);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw",
										TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
								// 跳转
								leftinfo.setText(TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getWeekNumV2(num, 2) + " 00:00:00";
								String endDate = TimeUtil.getWeekNumV2(num, 1) + " 23:59:59";
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
								ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
							} else if ("month".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "monthNum"))) {
									num = Integer
											.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "monthNum"));
								}
								num--;
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "monthNum", "" + num);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw",
										TimeUtil.getMonthNum(num));
								// 对应跳转
								leftinfo.setText(TimeUtil.getMonthNum(num));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getMonthNumV2(num, 0) + " 00:00:00";
								String endDate = TimeUtil.getMonthNumV2(num, 1) + " 23:59:59";
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
								ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
							}
						}
					});

					// Mirror of the left arrow that increments the offset. Example: in week mode
					// with "weekNum" at -1, one click saves "0", and the label and bounds return
					// to the current week.
					reright.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");
							String timetype = AllCommonSpUtil.getRepairListFilterInfo(mContext, "time");
							if ("day".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "dayNum"))) {
									num = Integer
											.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "dayNum"));
								}
								num++;
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "dayNum", "" + num);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(num));
								// 跳转到对应的日期
								leftinfo.setText(TimeUtil.getDayNum(num));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								String beginDate = TimeUtil.getDayNumV2(num) + " 00:00:00";
								String endDate = TimeUtil.getDayNumV2(num) + " 23:59:59";
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
								ManagedEventBus.getInstance().post(new OnEventRepairRefresh());

							} else if ("week".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "weekNum"))) {
									num = Integer
											.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "weekNum"));
								}
								num++;
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "weekNum", "" + num);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw",
										TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
								leftinfo.setText(TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								// 跳转周
								String beginDate = TimeUtil.getWeekNumV2(num, 2) + " 00:00:00";
								String endDate = TimeUtil.getWeekNumV2(num, 1) + " 23:59:59";
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
								ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
							} else if ("month".equals(timetype)) {
								int num = 0;
								if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "monthNum"))) {
									num = Integer
											.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "monthNum"));
								}
								num++;
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "monthNum", "" + num);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw",
										TimeUtil.getMonthNum(num));
								leftinfo.setText(TimeUtil.getMonthNum(num));
								rightinfo.setVisibility(View.GONE);
								tvdevide.setVisibility(View.GONE);
								// 跳转月
								String beginDate = TimeUtil.getMonthNumV2(num, 0) + " 00:00:00";
								String endDate = TimeUtil.getMonthNumV2(num, 1) + " 23:59:59";
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
								AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
								ManagedEventBus.getInstance().post(new OnEventRepairRefresh());

							}
						}
					});
					// Restores button highlight and label on every rebind from the stored "first".
					// "0" shows the current month, "-1" shows today, and "1" shows the stored
					// mode. Any other value leaves the buttons as the layout or last bind left
					// them.
					if ("0".equals(AllCommonSpUtil.getRepairListFilterInfo(mContext, "first"))) {
						btMonth.setBackgroundResource(R.drawable.eway_shape_blue_corner);
						btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
						btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
						btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_white));
						btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
						btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
						leftinfo.setText(TimeUtil.getMonthNum(0));
						rightinfo.setVisibility(View.GONE);
						tvdevide.setVisibility(View.GONE);
					} else if ("-1".equals(AllCommonSpUtil.getRepairListFilterInfo(mContext, "first"))) {
						btDay.setBackgroundResource(R.drawable.eway_shape_blue_corner);
						btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
						btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
						btDay.setTextColor(mContext.getResources().getColor(R.color.eway_white));
						btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
						btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
						leftinfo.setText(TimeUtil.getDayNum(0));
						tvdevide.setVisibility(View.GONE);
						rightinfo.setVisibility(View.GONE);
					} else if ("1".equals(AllCommonSpUtil.getRepairListFilterInfo(mContext, "first"))) {
						String timetype = AllCommonSpUtil.getRepairListFilterInfo(mContext, "time");
						if ("day".equals(timetype)) {
							btDay.setBackgroundResource(R.drawable.eway_shape_blue_corner);
							btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
							btDay.setTextColor(mContext.getResources().getColor(R.color.eway_white));
							btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
							// Shows the stored "timeToShaw" instead of recomputing it. That way a
							// stepped period's label survives row recycling and list refreshes.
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
					llDateHeader.setVisibility(View.VISIBLE);
					tvHintDateRange.setVisibility(View.GONE);
					releft.setVisibility(View.VISIBLE);
					reright.setVisibility(View.VISIBLE);
				} else {
					llDateHeader.setVisibility(View.GONE);
					tvHintDateRange.setVisibility(View.VISIBLE);
					releft.setVisibility(View.GONE);
					reright.setVisibility(View.GONE);
					// Expects "timerange" to be two parts joined by "=", each with at least 10
					// characters. Characters 0–9 of each part are shown around the separator. A
					// value without "=" or with a shorter part throws.
					String[] times = AllCommonSpUtil.getRepairListFilterInfo(mContext, "timerange").split("=");
					leftinfo.setText(times[0].substring(0, 10)+"  至  "+times[1].substring(0, 10));
					rightinfo.setVisibility(View.GONE);
					tvdevide.setVisibility(View.GONE);
				}

				// The pager gets a new adapter each time row 0 binds. The indicator container is
				// cleared of earlier child views before a new ViewPagerIndicator is attached with
				// it and the count 2.
				view_pager.setAdapter(new RepairListMoudleVPAdapter(mContext));
				llindicator.removeAllViews();
				view_pager.setOnPageChangeListener(new ViewPagerIndicator(mContext, view_pager, llindicator, 2));
			} else {
				// A recycled view that last showed row 0 would otherwise keep its header visible
				// on another position.
				llTop.setVisibility(View.GONE);
			}
			// An order whose flagname is "takeposition" hides the whole content block, and its
			// fields and click listener are not bound.
			if ("takeposition".equals(Order.getFlagname())) {
				llContent.setVisibility(View.GONE);
			} else {
				llContent.setVisibility(View.VISIBLE);
				// When the trade type name is non-null, its background comes from the first
				// substring test that matches, in the listed order. A name containing two category
				// words takes the earlier one. Names matching none get the same background as the
				// first case.
				if (Order.getTradetypename() != null) {
					String strn = Order.getTradetypename();
					tvTypeMajor.setVisibility(View.VISIBLE);
					tvTypeMajor.setText(strn);

					if (strn.contains("冷链")) {
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_lenglian);
					} else if (strn.contains("电梯")) {
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_dianti);
					} else if (strn.contains("空调")) {
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_kongtiao);
					} else if (strn.contains("电力")) {
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_dianli);
					} else if (strn.contains("水")) {
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_shui);
					} else if (strn.contains("消防")) {
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_xiaofang);
					} else if (strn.contains("弱电")) {
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_ruodian);
					} else {
						tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_lenglian);
					}

				} else {
					tvTypeMajor.setVisibility(View.GONE);
				}

				llContent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// commit() writes the preference synchronously before the event is posted.
						// A subscriber reading "ewaycompanyid" on that event therefore sees this
						// order's netpoint id.
						companyid.edit().putString("ewaycompanyid", Order.getNetpointid()).commit();
						ManagedEventBus.getInstance().post(new OnEventClickContent(position));
					}
				});

				mTvOrder.setText(Order.getJobcode());
				mTvTime.setText(Order.getRepaircreatedate());
				// The flag is read once and drives both the state icon and the dispatch label
				// below.
				int flag = Order.getFlag();

				// A null or empty job name shows the placeholder text in place of an empty field.
				if (Order.getJobname() != null && !Order.getJobname().equals("")) {
					mTvContent.setText(Order.getJobname());
				} else {
					mTvContent.setText("空");
				}
				if (Order.getNetpoint() != null && !Order.getNetpoint().equals("")) {
					mTvStore.setText(Order.getNetpoint());
				} else {
					mTvStore.setText("空");
				}

				// With no customer name, the user field shows the netpoint instead. The store
				// field is then overwritten with the placeholder, replacing the text set just
				// above.
				if (Order.getCustomername() != null && !Order.getCustomername().equals("")) {
					mTvUser.setText(Order.getCustomername());
				} else {
					mTvUser.setText(Order.getNetpoint());
					mTvStore.setText("空");
				}
				// Each known flag code selects a state icon. Any other code clears the icon.
				if (flag == 2003) {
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
				// 显示是否派单
				if (flag == 2003) {
					if ("1".equals(Order.getIsmanager()) && "1".equals(Order.getCanoper())) {
						tvHadSendOrder.setVisibility(View.VISIBLE);
						tvHadSendOrder.setText("待派单");
						tvHadSendOrder.setTextColor(mContext.getResources().getColor(R.color.eway_red));
					} else if ("1".equals(Order.getIsmanager()) && "0".equals(Order.getCanoper())) {
						tvHadSendOrder.setVisibility(View.VISIBLE);
						tvHadSendOrder.setText("已派单");
						tvHadSendOrder.setTextColor(mContext.getResources().getColor(R.color.eway_green_more));
					} else {
						tvHadSendOrder.setVisibility(View.GONE);
					}
				} else {
					tvHadSendOrder.setVisibility(View.GONE);
				}
			}
		}

	}
}
