/*
 * Renders a list of repair orders in a ListView, where the row at position 0 also carries a
 * date-filter header (day, week or month with back and forward arrows, or a fixed date range). The
 * header buttons and arrows write their choice into preference storage through AllCommonSpUtil
 * under keys such as "time", "first", "dayNum", "weekNum", "monthNum", "timeToShaw", "beginDate"
 * and "endDate". They then post OnEventRefresh on the ManagedEventBus, so whichever subscriber
 * handles that event can reload with the stored range. Rebinding row 0 reads the same keys back to
 * restore the header. Order rows post OnEventClickContent when clicked, open UserComplainFragment
 * for complaints, and confirm a roll-back through a HintDialog that posts OnEventCallReBack.
 */
package buiness.user.repair.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.check.model.callback.OnEventClickContent;
import buiness.repair.adapter.RepairListMoudleVPAdapter;
import buiness.repair.adapter.ViewPagerIndicator;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.widget.dialog.HintDialog;
import buiness.user.repair.fragment.UserComplainFragment;
import buiness.user.repair.model.bean.ReportOrderDetailBean;
import buiness.user.repair.model.callback.OnEventCallReBack;
import buiness.user.repair.model.callback.OnEventRefresh;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.AllCommonSpUtil;
import common.util.TimeUtil;

import java.util.List;

/**
 * Adapter over the caller's list reference: the constructor stores that reference as given, so
 * items the caller adds or removes are used after notifyDataSetChanged without being passed in
 * again.
 */
public class UserRepairListMainAdapter extends BaseAdapter {

    /**
     * Kept as a FragmentActivity rather than a plain Context because it serves as the context for
     * preference reads and writes, resource colours, the HintDialog and
     * CommonFragmentActivity.startCommonActivity.
     */
    private FragmentActivity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * May be null; getCount maps null to zero rows, but getItem and setData index it directly and
     * rely on getView being called only for positions below getCount.
     */
    private List<ReportOrderDetailBean> mOrderList;

    public UserRepairListMainAdapter(FragmentActivity context, List<ReportOrderDetailBean> orderList) {

        mContext = context;
        // Created once here and reused for every row inflation in getView.
        mLayoutInflater = LayoutInflater.from(context);
        mOrderList = orderList;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so the ListView never calls getView or getItem in that case.
        return null == mOrderList ? 0 : mOrderList.size();
    }

    @Override
    public Object getItem(int i) {
        // No null or bounds check; the index must be below getCount, which the ListView keeps to.
        return mOrderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed ahead
        // of a given order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // View-holder pattern: the holder is created once per inflated row and then reused each
        // time the ListView recycles that view for another position.
        ViewHodler viewHodler = null;
        if (null == view) {

            // Inflating with a null parent means layout parameters declared on the item's root
            // element are not resolved against the ListView.
            view = mLayoutInflater.inflate(R.layout.eway_adapter_item_user_repairlist, null);
            viewHodler = new ViewHodler(view);
            // The holder is stored as the tag so a recycled view skips all the findViewById
            // lookups done in the ViewHodler constructor.
            view.setTag(viewHodler);
        }
        else {
            viewHodler = (ViewHodler) view.getTag();
        }

        // Binds only when the position lies inside the current list; otherwise the view is
        // returned still showing whatever it last held.
        if(null!= mOrderList && mOrderList.size()>0 && mOrderList.size()>i){
            viewHodler.setData((ReportOrderDetailBean) getItem(i), i);
        }

        return view;
    }

    /**
     * Caches the child views of one row and binds them in setData. Every listener is created again
     * on each bind, so the values it captures belong to the row currently shown and not to the one
     * the view showed before recycling.
     */
    public class ViewHodler {
        private ImageView mImgFlag;


        private TextView mTvOrder;

        private TextView mTvContent;
        private TextView mTvTime;
        private TextView mTvTradeType;
        private TextView tvCreateRepairUnit;
        private TextView tvComplain;
        private TextView tvReBack;
        private LinearLayout llTop;
        private Button btDay, btMonth, btWeek;
        private ViewPager view_pager;
        private LinearLayout llindicator;

        private RelativeLayout releft;
        private RelativeLayout reright;
        private TextView leftinfo;
        private TextView rightinfo;
        private TextView tvdevide;
        private TextView tvTypeMajor;
        private RelativeLayout llContent;
        private View viewTakePos;
        private LinearLayout llDateHeader;
        private TextView tvHintDateRange;

        /**
         * Looks up every child once per inflated row; each id must exist in
         * eway_adapter_item_user_repairlist, or the matching field stays null and setData fails
         * when it touches it.
         */
        public ViewHodler(View view) {
            mTvOrder = (TextView) view.findViewById(R.id.tvOrder);
            mTvContent = (TextView) view.findViewById(R.id.tvOrderContent);
            mTvTime = (TextView) view.findViewById(R.id.tvTime);
            mTvTradeType = (TextView) view.findViewById(R.id.tvTradeType);
            tvCreateRepairUnit = (TextView) view.findViewById(R.id.tvCreateRepairUnit);
            mImgFlag = (ImageView) view.findViewById(R.id.imgFlag);

            tvComplain = (TextView) view.findViewById(R.id.tvComplain);
            tvReBack = (TextView) view.findViewById(R.id.tvReBack);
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
            viewTakePos = view.findViewById(R.id.viewTakePos);

            llDateHeader = (LinearLayout) view.findViewById(R.id.llDateHeader);
            tvHintDateRange = (TextView) view.findViewById(R.id.tvHintDateRange);

        }

        /**
         * Binds three independent parts in order: the filter header (row 0 only), the trailing
         * spacer (last row of a list of two or more), then the order content. Order must not be
         * null, because its flag name is read before any other check.
         */
        public void setData(final ReportOrderDetailBean Order, final int position) {

            //显示第一个条目的时间筛选头信息
            if (position == 0) {
                llTop.setVisibility(View.VISIBLE);

                // An empty "timerange" preference selects the interactive day/week/month header.
                // Any stored range switches to the fixed-range text in the else branch.
                if(TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "timerange"))) {

                    llDateHeader.setVisibility(View.VISIBLE);
                    tvHintDateRange.setVisibility(View.GONE);
                    releft.setVisibility(View.VISIBLE);
                    reright.setVisibility(View.VISIBLE);

                    // Selecting "day" highlights this button and whitens the other two. It shows
                    // today's label, clears "dayNum" so the arrows count from offset 0 again, and
                    // sets "first" to "1" so the next rebind restores the header from "time" and
                    // "timeToShaw" rather than from a default.
                    btDay.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            btDay.setBackgroundResource(R.drawable.eway_shape_blue_corner);
                            btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btDay.setTextColor(mContext.getResources().getColor(R.color.eway_white));
                            btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            leftinfo.setText(TimeUtil.getDayNum(0));
                            tvdevide.setVisibility(View.GONE);
                            rightinfo.setVisibility(View.GONE);
                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(0));

                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");

                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "time", "day");

                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "dayNum", "");

                            // The query range spans the whole chosen day: the same date string
                            // from getDayNumV2 gets a start-of-day suffix for the begin value and
                            // an end-of-day suffix for the end value.
                            String beginDate = TimeUtil.getDayNumV2(0) + " 00:00:00";
                            String endDate = TimeUtil.getDayNumV2(0) + " 23:59:59";

                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");

                            // The adapter does not reload anything itself; the refresh depends
                            // entirely on a subscriber to OnEventRefresh reading the preferences
                            // just written.
                            ManagedEventBus.getInstance().post(new OnEventRefresh());
                        }
                    });

                    // Same steps as the day button for the week unit: "weekNum" is cleared to
                    // restart at offset 0, and the label and "timeToShaw" join the getWeekNum
                    // results for second argument 2 and then 1 with a dash.
                    btWeek.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            btWeek.setBackgroundResource(R.drawable.eway_shape_blue_corner);
                            btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_white));
                            btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            leftinfo.setText(TimeUtil.getWeekNum(0, 2) + "-" + TimeUtil.getWeekNum(0, 1));
                            tvdevide.setVisibility(View.GONE);
                            rightinfo.setVisibility(View.GONE);

                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "time", "week");

                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "weekNum", "");

                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");

                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getWeekNum(0, 2) + "-" + TimeUtil.getWeekNum(0, 1));

                            // beginDate uses the getWeekNumV2 result with second argument 2 and
                            // endDate the one with argument 1, matching the order used for the
                            // label above.
                            String beginDate = TimeUtil.getWeekNumV2(0, 2) + " 00:00:00";
                            String endDate = TimeUtil.getWeekNumV2(0, 1) + " 23:59:59";

                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");

                            ManagedEventBus.getInstance().post(new OnEventRefresh());
                        }
                    });

                    // Month variant: "monthNum" is cleared, the label comes from getMonthNum(0),
                    // and the range runs from getMonthNumV2 with second argument 0 to the one with
                    // argument 1.
                    btMonth.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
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
                            String beginDate = TimeUtil.getMonthNumV2(0, 0) + " 00:00:00";
                            String endDate = TimeUtil.getMonthNumV2(0, 1) + " 23:59:59";

                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");

                            ManagedEventBus.getInstance().post(new OnEventRefresh());
                        }
                    });

                    // Steps the selected unit one period back. The unit is read from the stored
                    // "time" value, not from the button styles, so if "time" holds none of day,
                    // week or month the click only sets "first" and posts nothing.
                    releft.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");
                            String timetype = AllCommonSpUtil.getRepairListFilterInfo(mContext, "time");

                            if ("day".equals(timetype)) {
                                int num = 0;
                                // The stored offset is a signed decimal string written by these
                                // handlers; an empty value means offset 0. Any other non-numeric
                                // text makes Integer.valueOf throw NumberFormatException.
                                if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "dayNum"))) {
                                    num = Integer.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "dayNum"));
                                }

                                // Worked example: right after pressing the day button "dayNum" is
                                // "", so num starts at 0 and becomes -1. Its string "-1" is saved,
                                // and a second press reads -1 and saves -2.
                                num--;
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "dayNum", "" + num);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(num));
                                leftinfo.setText(TimeUtil.getDayNum(num));
                                rightinfo.setVisibility(View.GONE);
                                tvdevide.setVisibility(View.GONE);

                                // The same offset feeds the label, "timeToShaw" and the begin/end
                                // dates, so what is shown and what is queried cannot drift apart.
                                String beginDate = TimeUtil.getDayNumV2(num) + " 00:00:00";
                                String endDate = TimeUtil.getDayNumV2(num) + " 23:59:59";
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
                                ManagedEventBus.getInstance().post(new OnEventRefresh());
                            }
                            else if ("week".equals(timetype)) {
                                // Week branch: same read, decrement and save as the day branch,
                                // but on "weekNum", with the label and range built from getWeekNum
                                // and getWeekNumV2 at the new offset.
                                int num = 0;
                                if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "weekNum"))) {
                                    num = Integer.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "weekNum"));
                                }

                                num--;
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "weekNum", "" + num);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
                                leftinfo.setText(TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
                                rightinfo.setVisibility(View.GONE);
                                tvdevide.setVisibility(View.GONE);

                                String beginDate = TimeUtil.getWeekNumV2(num, 2) + " 00:00:00";
                                String endDate = TimeUtil.getWeekNumV2(num, 1) + " 23:59:59";
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
                                ManagedEventBus.getInstance().post(new OnEventRefresh());
                            }
                            else if ("month".equals(timetype)) {
                                // Month branch: same pattern on "monthNum", using getMonthNum for
                                // the label and getMonthNumV2 with second arguments 0 and 1 for
                                // the range.
                                int num = 0;
                                if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "monthNum"))) {
                                    num = Integer.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "monthNum"));
                                }

                                num--;
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "monthNum", "" + num);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getMonthNum(num));
                                leftinfo.setText(TimeUtil.getMonthNum(num));
                                rightinfo.setVisibility(View.GONE);
                                tvdevide.setVisibility(View.GONE);

                                String beginDate = TimeUtil.getMonthNumV2(num, 0) + " 00:00:00";
                                String endDate = TimeUtil.getMonthNumV2(num, 1) + " 23:59:59";
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
                                ManagedEventBus.getInstance().post(new OnEventRefresh());
                            }
                        }
                    });

                    // Mirror of the back arrow, moving one period forward. Example: with "dayNum"
                    // at "-2", one press saves "-1" and a second saves "0". From an empty value
                    // the first press gives 1, with no upper limit applied.
                    reright.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            AllCommonSpUtil.saveRepairListFilterInfo(mContext, "first", "1");
                            String timetype = AllCommonSpUtil.getRepairListFilterInfo(mContext, "time");
                            if ("day".equals(timetype)) {
                                int num = 0;
                                if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "dayNum"))) {
                                    num = Integer.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "dayNum"));
                                }

                                // The only difference from the back arrow is this increment; the
                                // save, label and date steps that follow are the same.
                                num++;
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "dayNum", "" + num);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getDayNum(num));
                                leftinfo.setText(TimeUtil.getDayNum(num));
                                rightinfo.setVisibility(View.GONE);
                                tvdevide.setVisibility(View.GONE);

                                String beginDate = TimeUtil.getDayNumV2(num) + " 00:00:00";
                                String endDate = TimeUtil.getDayNumV2(num) + " 23:59:59";
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
                                ManagedEventBus.getInstance().post(new OnEventRefresh());
                            }
                            else if ("week".equals(timetype)) {
                                // Week branch of the forward arrow: it increments "weekNum" and
                                // rebuilds the label and range as the back arrow does.
                                int num = 0;
                                if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "weekNum"))) {
                                    num = Integer.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "weekNum"));
                                }

                                num++;
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "weekNum", "" + num);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
                                leftinfo.setText(TimeUtil.getWeekNum(num, 2) + "-" + TimeUtil.getWeekNum(num, 1));
                                rightinfo.setVisibility(View.GONE);
                                tvdevide.setVisibility(View.GONE);

                                String beginDate = TimeUtil.getWeekNumV2(num, 2) + " 00:00:00";
                                String endDate = TimeUtil.getWeekNumV2(num, 1) + " 23:59:59";
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "beginDate", beginDate);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "endDate", endDate);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "moudle", "1");
                                ManagedEventBus.getInstance().post(new OnEventRefresh());
                            }
                            else if ("month".equals(timetype)) {
                                // Month branch of the forward arrow: it increments "monthNum" and
                                // rebuilds the label and range as the back arrow does.
                                int num = 0;
                                if (!TextUtils.isEmpty(AllCommonSpUtil.getRepairListFilterInfo(mContext, "monthNum"))) {
                                    num = Integer.valueOf(AllCommonSpUtil.getRepairListFilterInfo(mContext, "monthNum"));
                                }
                                num++;
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext,  "monthNum", "" + num);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext, "timeToShaw", TimeUtil.getMonthNum(num));
                                leftinfo.setText(TimeUtil.getMonthNum(num));
                                rightinfo.setVisibility(View.GONE);
                                tvdevide.setVisibility(View.GONE);


                                String beginDate = TimeUtil.getMonthNumV2(num, 0) + " 00:00:00";
                                String endDate = TimeUtil.getMonthNumV2(num, 1) + " 23:59:59";
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext,"beginDate", beginDate);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext,"endDate", endDate);
                                AllCommonSpUtil.saveRepairListFilterInfo(mContext,"moudle", "1");
                                ManagedEventBus.getInstance().post(new OnEventRefresh());
                            }
                        }
                    });

                    // Restores the header on every bind of row 0. "0" shows the current month
                    // highlighted, "-1" shows today with day highlighted, and "1" replays the last
                    // user choice. Any other value changes no button style or label here, so a
                    // recycled view keeps what it showed before.
                    if ("0".equals(AllCommonSpUtil.getRepairListFilterInfo(mContext,"first"))) {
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
                        // The "-1" default only repaints the header; it writes no preferences, so
                        // the stored dates are left as they were.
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

                        // For "1" the label comes from the saved "timeToShaw" rather than being
                        // recomputed, so a day reached by several arrow presses (for example
                        // offset -3) survives scrolling and rebinding without redoing the date
                        // arithmetic.
                        String timetype = AllCommonSpUtil.getRepairListFilterInfo(mContext,"time");

                        if ("day".equals(timetype)) {
                            btDay.setBackgroundResource(R.drawable.eway_shape_blue_corner);
                            btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btDay.setTextColor(mContext.getResources().getColor(R.color.eway_white));
                            btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            leftinfo.setText(AllCommonSpUtil.getRepairListFilterInfo(mContext,"timeToShaw"));
                            tvdevide.setVisibility(View.GONE);
                            rightinfo.setVisibility(View.GONE);

                        } else if ("week".equals(timetype)) {
                            btWeek.setBackgroundResource(R.drawable.eway_shape_blue_corner);
                            btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btMonth.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_white));
                            btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            leftinfo.setText(AllCommonSpUtil.getRepairListFilterInfo(mContext,"timeToShaw"));
                            tvdevide.setVisibility(View.GONE);
                            rightinfo.setVisibility(View.GONE);

                        } else if ("month".equals(timetype)) {
                            btMonth.setBackgroundResource(R.drawable.eway_shape_blue_corner);
                            btDay.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btWeek.setBackgroundResource(R.drawable.eway_shape_white_corner);
                            btMonth.setTextColor(mContext.getResources().getColor(R.color.eway_white));
                            btDay.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            btWeek.setTextColor(mContext.getResources().getColor(R.color.eway_black));
                            leftinfo.setText(AllCommonSpUtil.getRepairListFilterInfo(mContext,"timeToShaw"));
                            rightinfo.setVisibility(View.GONE);
                            tvdevide.setVisibility(View.GONE);

                        }
                    }

                    llDateHeader.setVisibility(View.VISIBLE);
                    tvHintDateRange.setVisibility(View.GONE);
                    releft.setVisibility(View.VISIBLE);
                    reright.setVisibility(View.VISIBLE);
                }else {
                    // Fixed-range mode: the date header and both arrows are hidden and the hint is
                    // shown, so the range cannot be stepped from this row.
                    llDateHeader.setVisibility(View.GONE);
                    tvHintDateRange.setVisibility(View.VISIBLE);
                    releft.setVisibility(View.GONE);
                    reright.setVisibility(View.GONE);

                    String strFilterPuild = AllCommonSpUtil.getRepairListFilterInfo(mContext, "timerange");
                    // Precondition: the stored value holds an "=" with at least ten characters on
                    // each side of it. Each side is cut to its first ten characters for display; a
                    // value without "=" or with a shorter side throws at the substring or array
                    // index.
                    String[] arrString = strFilterPuild.split("=");
                    leftinfo.setText(arrString[0].substring(0,10) + "  至  " + arrString[1].substring(0,10));
                    rightinfo.setVisibility(View.GONE);
                    tvdevide.setVisibility(View.GONE);
                }

                // A new pager adapter is set on every bind of row 0. The indicator container is
                // emptied first so dots added by an earlier bind do not pile up before the new
                // ViewPagerIndicator (built with the pager, the container and 2) takes over as the
                // page listener.
                view_pager.setAdapter(new RepairListMoudleVPAdapter(mContext));
                llindicator.removeAllViews();

                view_pager.setOnPageChangeListener(new ViewPagerIndicator(mContext, view_pager, llindicator, 2));
            }
            else {
                // Rows other than 0 must hide the header explicitly, because a recycled view may
                // previously have been row 0 with the header shown.
                llTop.setVisibility(View.GONE);
            }


            //显示占位视图
            if (position == mOrderList.size() - 1 && mOrderList.size() >= 2) {
                viewTakePos.setVisibility(View.VISIBLE);
            }
            else {
                viewTakePos.setVisibility(View.GONE);
            }

            // Rows flagged "takeposition" hide the whole content block and skip all content
            // binding below, so the hidden views keep whatever text and listeners a previous bind
            // left on them.
            if ("takeposition".equals(Order.getFlagname())) {
                llContent.setVisibility(View.GONE);
            }
            else {
                llContent.setVisibility(View.VISIBLE);
                //设置专业
                if (Order.getTradetypename() != null) {
                    String strn = Order.getTradetypename();
                    tvTypeMajor.setVisibility(View.VISIBLE);
                    tvTypeMajor.setText(strn);
                    if (strn.contains("冷链")) {
                        tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_lenglian);
                    }else if (strn.contains("电梯")) {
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
                    }else{
                        tvTypeMajor.setBackgroundResource(R.drawable.eway_bg_lenglian);
                    }
                } else {
                    // A null trade type hides the badge; an empty name still shows it with the
                    // fallback background.
                    tvTypeMajor.setVisibility(View.GONE);
                }


                // The event carries the adapter position, not an order id, so its subscriber has
                // to resolve it against the same list this adapter shows.
                llContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ManagedEventBus.getInstance().post(new OnEventClickContent(position));
                    }
                });


                // The complaint link is hidden when the order number is missing or contains either
                // of the two marker words checked here; every other number shows it.
                if (Order.getRepairno() == null || Order.getRepairno().contains("单号") || Order.getRepairno().contains("失败")) {
                    tvComplain.setVisibility(View.GONE);
                }
                else {
                    tvComplain.setVisibility(View.VISIBLE);
                }
                mTvOrder.setText(Order.getRepairno());
                mTvTradeType.setText(Order.getRepaircompanyname());
                tvCreateRepairUnit.setText(Order.getCompanyname());
                mTvTime.setText(Order.getCreatedate());
                int flag = Order.getFlag();

                // Copied into finals at bind time so the roll-back listener below uses this row's
                // values even after the view is recycled.
                final String active = Order.getActive();
                final String daterange = Order.getDaterange();
                final String repairid = Order.getRepairid();

                // A null or empty repair name shows a fixed placeholder text instead of a blank
                // field.
                if (Order.getRepairname() == null || Order.getRepairname().equals("")) {
                    mTvContent.setText("空");
                }
                else {
                    mTvContent.setText(Order.getRepairname());
                }


                // Maps each status flag to its icon. Flags not listed here clear the icon
                // background, so a recycled row does not keep the icon it showed last.
                if (flag == 2003) {
                    mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_7);

                }
                else if (flag == 2005) {
                    mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_2);

                }
                else if (flag == 2006) {
                    mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_3);

                }
                else if (flag == 2007) {
                    mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_4);

                }
                else if (flag == 2009) {
                    mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_6);

                }
                else if (flag == 2010) {
                    mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_1);

                }
                else if (flag == 2008) {
                    mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_5);

                }
                else if (flag == 2001) {
                    mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_8);

                }
                else if (flag == 2004) {
                    mImgFlag.setBackgroundResource(R.drawable.eway_state_icon_9);

                }
                else if (flag == 2012) {
                    mImgFlag.setBackgroundResource(R.drawable.app);

                }
                else {
                    mImgFlag.setBackgroundResource(0);
                }

                // The complaint screen receives the order's id and number plus type "repair" in
                // its argument bundle; the bean read here is the final parameter of this bind.
                tvComplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle tempBundle = new Bundle();
                        tempBundle.putString("id", Order.getRepairid());
                        tempBundle.putString("number", Order.getRepairno());
                        tempBundle.putString("type", "repair");
                        CommonFragmentActivity.startCommonActivity(mContext, UserComplainFragment.class, true, tempBundle);
                    }
                });

                //回退服务单
                if (2010 == flag && null != Order.getTradetypename() && !Order.getTradetypename().contains("电梯")) {
                    tvReBack.setVisibility(View.VISIBLE);
                    tvReBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "1" opens the confirmation dialog and "0" opens the out-of-range
                            // notice carrying the date range. Any other active value makes the
                            // click do nothing.
                            if ("1".equals(active)) {
                                showOkDialog(null, repairid);
                            }
                            else if ("0".equals(active)) {
                                showOkDialog(daterange, repairid);
                            }
                        }
                    });
                }
                else {
                    tvReBack.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * An empty or null range selects the confirmation prompt, whose right button posts
     * OnEventCallReBack. A non-empty range shows a notice with the range inserted before the days
     * wording, and its right button only dismisses. So active "0" with an empty daterange still
     * reaches the confirmation path.
     */
    private void showOkDialog(final String range, final String repairid) {

        final HintDialog hintDialog = new HintDialog(mContext, R.style.HintDialog);
        hintDialog.show();
        if (TextUtils.isEmpty(range)) {
            hintDialog.setDialogHint("激活后工单变为变为待确认状态，可以二次修改，如需继续请确认，否则请取消。");
        }
        else {
            hintDialog.setDialogHint("工单已超出激活时间" + range + "天范围，无法激活。");
        }

        // The left button always just dismisses, in both modes, leaving the order untouched.
        hintDialog.setLeftText("退出");
        hintDialog.setRightText("确定");
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });

        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This re-tests range rather than carrying a flag, so the roll-back event is
                // posted only for the confirmation mode chosen above.
                if (TextUtils.isEmpty(range)) {
                    // Posts the order id with true; the roll-back itself is left to whichever
                    // subscriber handles OnEventCallReBack.
                    ManagedEventBus.getInstance().post(new OnEventCallReBack(repairid, true));
                }

                hintDialog.dismiss();
            }
        });
    }
}
