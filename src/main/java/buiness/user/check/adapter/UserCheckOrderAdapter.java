/*
 * Binds check orders to list rows and, on the first row only, drives a date-range filter header
 * whose state lives in preferences read and written through AllCommonSpUtil. getView recycles row
 * views through ViewHodler, whose setData fills the header for position 0 and the order body for
 * every row. The Day, Week and Month buttons and the two arrow areas each rewrite the filter keys
 * (mode, offset, display text, begin and end timestamps) and then post OnEventCheckRefresh, so the
 * list owner can reload and rebind. Tapping an order body stores its task type and major type
 * before posting OnEventClickContent with the row position, and the complaint label opens
 * UserComplainFragment with the order's id and number.
 */
package buiness.user.check.adapter;

import android.content.SharedPreferences;
import android.os.Bundle;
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
import buiness.system.activity.CommonFragmentActivity;
import buiness.user.repair.fragment.UserComplainFragment;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.AllCommonSpUtil;
import common.util.TimeUtil;

/**
 * 巡检的适配器
 *
 */
public class UserCheckOrderAdapter extends EWayBaseAdapter {
    /**
     * Created once in the constructor and reused for every row inflation.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Activity used for resources, the preference helpers and launching the complaint screen; it
     * is held for the adapter's whole lifetime.
     */
    private FragmentActivity mContext;
    /**
     * Preferences supplied by the caller; the content click writes the order's task type into them
     * under the key ewaytasktype.
     */
    private SharedPreferences companyid;

    public UserCheckOrderAdapter(FragmentActivity context, SharedPreferences companyid) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.companyid = companyid;
    }

    @Override
    public int getCount() {
        // A null list from the base class counts as empty, so with no data the list never asks
        // getView or getItem for any position.
        return getDatas() == null ? 0 : getDatas().size();
    }

    @Override
    public Object getItem(int position) {
        // Relies on getCount having been non-zero, so the list exists and the position handed in
        // by the list view is within range.
        return getDatas().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the index rather than the order and shift
        // when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler = null;
        // A new row is inflated only when the list offers no recycled view; the holder is stored
        // as the view tag so later reuse skips the findViewById lookups.
        if (convertView == null) {
            // With a null root, the layout_ attributes on the item layout's root element are not
            // applied from any parent.
            convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_check_userorder, null);
            viewHodler = new ViewHodler(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // Every bind goes through setData, which has to reset any state a recycled row may carry
        // over from another position.
        viewHodler.setData((CheckOrderBean) getItem(position), position);
        return convertView;
    }


    /**
     * Holds the child views of one row; because rows are recycled, one holder can serve the header
     * row at one moment and an ordinary row later.
     */
    public class ViewHodler {
        private TextView mTvOrder;
        private TextView mTvTime;
        private ImageView mImgFlag;
        private TextView tvComplain;
        private TextView mTvType;
        private TextView tvXiaJi;
        private TextView tvWeiBao;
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
        private LinearLayout llDateHeader;
        private TextView tvHintDateRange;

        /**
         * Looks up each child once per inflation; every id must exist in
         * eway_adapter_item_check_userorder or later calls on that field fail.
         */
        public ViewHodler(View view) {
            mTvOrder = view.findViewById(R.id.tvOrder);
            mTvTime = view.findViewById(R.id.tvTime);
            mImgFlag = view.findViewById(R.id.imgFlag);
            tvComplain = view.findViewById(R.id.tvComplain);
            mTvType = view.findViewById(R.id.tvType);
            tvXiaJi = view.findViewById(R.id.tvXiaJi);
            tvWeiBao = view.findViewById(R.id.tvWeiBao);
            llTop = view.findViewById(R.id.llTop);
            btDay = view.findViewById(R.id.btDay);
            btMonth = view.findViewById(R.id.btMonth);
            btWeek = view.findViewById(R.id.btWeek);
            view_pager = view.findViewById(R.id.view_pager);
            llindicator = view.findViewById(R.id.llindicator);
            releft = view.findViewById(R.id.releft);
            reright = view.findViewById(R.id.reright);
            leftinfo = view.findViewById(R.id.leftinfo);
            rightinfo = view.findViewById(R.id.rightinfo);
            tvdevide = view.findViewById(R.id.tvdevide);
            tvTypeMajor = view.findViewById(R.id.tvTypeMajor);
            llContent = view.findViewById(R.id.llContent);
            llDateHeader = view.findViewById(R.id.llDateHeader);
            tvHintDateRange = view.findViewById(R.id.tvHintDateRange);
        }

        /**
         * Fills one row: the filter header when position is 0, then the order body unless the
         * order's check number is takeposition. Listeners capture upkeepOrder and position as
         * finals, so later taps act on the order bound in this call.
         */
        public void setData(final CheckOrderBean upkeepOrder, final int position) {
            // Only the first row carries the header; other rows hide llTop, which also hides a
            // header left over on a recycled view.
            if (position == 0) {
                llTop.setVisibility(View.VISIBLE);

                // An empty timerange means no explicit range is stored, so the relative
                // Day/Week/Month navigation is wired up; otherwise the header only displays the
                // stored range.
                if (TextUtils.isEmpty(AllCommonSpUtil.getCheckListFilterInfo(mContext, "timerange"))) {
                    // Selects day mode: highlights Day, shows the label for offset 0, resets
                    // dayNum to empty so the arrows start again from offset 0, and stores
                    // whole-day timestamps before asking for a refresh.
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
                            AllCommonSpUtil.saveCheckListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(0));
                            // first is set to 1 so the next bind restores the header from time and
                            // timeToShaw instead of the fixed defaults further down.
                            AllCommonSpUtil.saveCheckListFilterInfo(mContext, "first", "1");
                            AllCommonSpUtil.saveCheckListFilterInfo(mContext, "time", "day");
                            AllCommonSpUtil.saveCheckListFilterInfo(mContext, "dayNum", "");
                            // Both ends use the same date, padded to cover the full day from
                            // midnight to the last second.
                            String beginDate = TimeUtil.getDayNumV2(0) + " 00:00:00";
                            String endDate = TimeUtil.getDayNumV2(0) + " 23:59:59";
                            AllCommonSpUtil.saveCheckListFilterInfo(mContext, "beginDate", beginDate);
                            AllCommonSpUtil.saveCheckListFilterInfo(mContext, "endDate", endDate);
                            AllCommonSpUtil.saveCheckListFilterInfo(mContext, "moudle", "1");
                            // Posted only after every key has been written, so whatever handles
                            // the refresh sees the complete new filter.
                            ManagedEventBus.getInstance().post(new OnEventCheckRefresh());
                        }
                    });
                    // Selects week mode: resets weekNum and derives label and range from
                    // getWeekNum and getWeekNumV2 with offset 0, taking the start from the second
                    // argument 2 and the end from 1.
                    btWeek.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AllCommonSpUtil.saveCheckListFilterInfo(mContext, "first", "1");
                            btWeek.setBackgroundResource(R.drawable.eway_shape_blue_corner);
                            btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_white));
                            btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            // The label joins the two week bounds with a hyphen; the same string
                            // is saved as timeToShaw so a rebind can show it again without
                            // recomputing.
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
                    // Selects month mode: resets monthNum and takes the start from getMonthNumV2
                    // with second argument 0 and the end with 1.
                    btMonth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AllCommonSpUtil.saveCheckListFilterInfo(mContext, "first", "1");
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
                    // Steps the current mode one period back: reads that mode's stored offset,
                    // subtracts one, saves it and recomputes label and range. In day mode with
                    // dayNum stored as -2, num becomes -3, and both ends of the range come from
                    // getDayNumV2(-3).
                    releft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AllCommonSpUtil.saveCheckListFilterInfo(mContext, "first", "1");
                            // If time holds none of day, week or month, the tap only sets first
                            // and changes nothing else.
                            String timetype = AllCommonSpUtil.getCheckListFilterInfo(mContext, "time");
                            if ("day".equals(timetype)) {
                                int num = 0;
                                // An empty offset, as left by the mode buttons, counts as 0; a
                                // non-empty stored value must be a decimal integer or
                                // Integer.valueOf throws NumberFormatException.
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
                    // Mirror of the left arrow that adds one to the mode's offset; from an empty
                    // dayNum one tap stores 1, and a later left tap brings it back to 0.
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
                    // Restores the button highlight and label for this bind from first: 0 and -2
                    // both show month with offset 0, -1 shows day with offset 0, and any other
                    // value, including the 1 written by every tap, falls back to time and the
                    // saved timeToShaw.
                    if ("0".equals(AllCommonSpUtil.getCheckListFilterInfo(mContext, "first"))) {
                        btMonth.setBackgroundResource(R.drawable.eway_shape_blue_corner);
                        btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
                        btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
                        btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_white));
                        btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                        btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                        // Only the visible header changes in these branches; no filter keys are
                        // written and no refresh is posted.
                        leftinfo.setText(TimeUtil.getMonthNum(0));
                        rightinfo.setVisibility(View.GONE);
                        tvdevide.setVisibility(View.GONE);
                    } else if ("-1".equals(AllCommonSpUtil.getCheckListFilterInfo(mContext, "first"))) {
                        btDay.setBackgroundResource(R.drawable.eway_shape_blue_corner);
                        btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
                        btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
                        btDay.setTextColor(mContext.getResources().getColor(R.color.eway_white));
                        btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                        btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                        leftinfo.setText(TimeUtil.getDayNum(0));
                        tvdevide.setVisibility(View.GONE);
                        rightinfo.setVisibility(View.GONE);
                    } else if ("-2".equals(AllCommonSpUtil.getCheckListFilterInfo(mContext, "first"))) {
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
                        // If time is none of the three values, the buttons keep whatever highlight
                        // and label the recycled view already had.
                        String timetype = AllCommonSpUtil.getCheckListFilterInfo(mContext, "time");
                        if ("day".equals(timetype)) {
                            btDay.setBackgroundResource(R.drawable.eway_shape_blue_corner);
                            btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btDay.setTextColor(mContext.getResources().getColor(R.color.eway_white));
                            btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            // The label comes from timeToShaw rather than being recomputed, so it
                            // matches the offset the arrows or buttons last stored.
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

                    // Date header and arrows are shown here and hidden in the range branch below;
                    // both branches set all four views so a recycled header never mixes the two
                    // modes.
                    llDateHeader.setVisibility(View.VISIBLE);
                    tvHintDateRange.setVisibility(View.GONE);
                    releft.setVisibility(View.VISIBLE);
                    reright.setVisibility(View.VISIBLE);
                } else {
                    // A stored timerange replaces the navigation; the buttons and arrows get no
                    // new listeners in this branch.
                    llDateHeader.setVisibility(View.GONE);
                    tvHintDateRange.setVisibility(View.VISIBLE);
                    releft.setVisibility(View.GONE);
                    reright.setVisibility(View.GONE);
                    // timerange must hold two parts joined by = and each part must be at least ten
                    // characters long, otherwise the index or substring throws; only the first ten
                    // characters of each part are shown around the separator text.
                    String[] times = AllCommonSpUtil.getCheckListFilterInfo(mContext, "timerange").split("=");
                    leftinfo.setText(times[0].substring(0, 10) + "  至  " + times[1].substring(0, 10));
                    rightinfo.setVisibility(View.GONE);
                    tvdevide.setVisibility(View.GONE);
                }

                // A new pager adapter and indicator are built on every bind of row 0; llindicator
                // is emptied first so each bind starts from an empty container, and
                // setOnPageChangeListener replaces the previous listener rather than adding one.
                view_pager.setAdapter(new CheckListMoudleVPAdapter(mContext));
                llindicator.removeAllViews();
                view_pager.setOnPageChangeListener(new ViewPagerIndicator(mContext, view_pager, llindicator, 2));
            } else {
                llTop.setVisibility(View.GONE);
            }
            // An order whose check number is takeposition gets no body, leaving only the header
            // visible when it sits at row 0.
            if ("takeposition".equals(upkeepOrder.getCheckno())) {
                llContent.setVisibility(View.GONE);
            } else {
                llContent.setVisibility(View.VISIBLE);
                // A null type code hides the label; otherwise the first substring matched in the
                // order 01 through 09 decides the label text, its background and the typename
                // written back into the bean.
                if (upkeepOrder.getTypecode() != null) {
                    String typeCode = upkeepOrder.getTypecode();
                    tvTypeMajor.setVisibility(View.VISIBLE);
                    // Matching uses contains, so branch order matters: 0302 has no 01 but does
                    // contain 02, so it takes the 02 branch rather than the 03 one.
                    if (typeCode.contains("01")) {
                        upkeepOrder.setTypename("冷链");
                        tvTypeMajor.setText("冷链");
                        tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_lenglian);
                    } else if (typeCode.contains("02")) {
                        tvTypeMajor.setText("电梯");
                        upkeepOrder.setTypename("电梯");
                        tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_dianti);
                    } else if (typeCode.contains("03")) {
                        tvTypeMajor.setText("空调");
                        upkeepOrder.setTypename("空调");
                        tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_kongtiao);
                    } else if (typeCode.contains("04")) {
                        tvTypeMajor.setText("消防");
                        upkeepOrder.setTypename("消防");
                        tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_xiaofang);
                    } else if (typeCode.contains("05")) {
                        tvTypeMajor.setText("弱电");
                        upkeepOrder.setTypename("弱电");
                        tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_ruodian);
                    } else if (typeCode.contains("06")) {
                        tvTypeMajor.setText("电力");
                        upkeepOrder.setTypename("电力");
                        tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_dianli);
                    } else if (typeCode.contains("07")) {
                        tvTypeMajor.setText("厨房");
                        upkeepOrder.setTypename("厨房");
                        tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_shui);
                    } else if (typeCode.contains("08")) {
                        tvTypeMajor.setText("消杀");
                        upkeepOrder.setTypename("消杀");
                        tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_ruodian);
                    } else if (typeCode.contains("09")) {
                        tvTypeMajor.setText("工程");
                        upkeepOrder.setTypename("工程");
                        tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_ruodian);
                    } else {
                        // Unmatched codes show the literal text null and leave the bean's typename
                        // as it was, which is the value the content click later saves.
                        tvTypeMajor.setText("null");
                        tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_lenglian);
                    }
                } else {
                    tvTypeMajor.setVisibility(View.GONE);
                }

                // Text fields are set on every bind so a recycled row never keeps another order's
                // values.
                mTvOrder.setText(upkeepOrder.getCheckno());
                mTvType.setText(upkeepOrder.getCyctypename());
                mTvTime.setText(upkeepOrder.getBegindate());
                tvXiaJi.setText(upkeepOrder.getCompanyname());
                tvWeiBao.setText(upkeepOrder.getRepaircompanyname());
                // A planflag of 1 takes precedence over every flow and record flag.
                if ("1".equals(upkeepOrder.getPlanflag())) { // 已取消
                    mImgFlag.setBackgroundResource(R.drawable.eway_state_cancle);
                } else {// 按流程标志和记录状态显示图标
                    String flag = upkeepOrder.getFlowflag();
                    int recordflag = upkeepOrder.getRecordflag();
                    // flowflag picks a base icon; any other value clears the background with
                    // resource 0 so a recycled row drops its previous icon.
                    if ("0".equals(flag)) {
                        mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_12);
                    } else if ("1".equals(flag)) {
                        mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_11);
                    } else {
                        mImgFlag.setBackgroundResource(0);
                    }

                    // For flowflag 0 some record flags replace the base icon: flag 0 with
                    // recordflag 2005 first gets icon_12 and then icon_2, while flag 1 with 2005
                    // keeps icon_11 because these checks all require flag 0.
                    if ("0".equals(flag) && recordflag == 2009) {
                        mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_6);
                    } else if ("0".equals(flag) && recordflag == 2005) {
                        mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_2);
                    } else if ("0".equals(flag) && recordflag == 2006) {
                        mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_3);
                    } else if ("0".equals(flag) && recordflag == 2007) {
                        mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_4);
                    }

                }
                // The listener is reattached on each bind so it captures the current order and
                // position, replacing the one from the row's previous use.
                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // commit writes synchronously, so the task type is stored, and the major
                        // type saved next, before OnEventClickContent is posted; typename here is
                        // the value set above when a type code matched.
                        companyid.edit().putString("ewaytasktype", upkeepOrder.getTasktype()).commit();
                        AllCommonSpUtil.saveCheckMajorType(mContext, upkeepOrder.getTypename());
                        // Only the position is sent, so the receiver has to map it back onto the
                        // same data list this adapter shows.
                        ManagedEventBus.getInstance().post(new OnEventClickContent(position));
                    }
                });

                // Opens the complaint screen through the shared fragment host activity, passing
                // the order's check id and number with type check.
                tvComplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle tempBundle = new Bundle();
                        tempBundle.putString("id", upkeepOrder.getCheckid());
                        tempBundle.putString("number", upkeepOrder.getCheckno());
                        tempBundle.putString("type", "check");
                        CommonFragmentActivity.startCommonActivity(mContext, UserComplainFragment.class, true, tempBundle);
                    }
                });
            }
        }
    }
}
