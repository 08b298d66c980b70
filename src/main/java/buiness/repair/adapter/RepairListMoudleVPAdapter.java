/*
 * Supplies a two-page ViewPager of status filter buttons for the repair list. Each page inflates
 * the same six-button layout: page 0 shows the first four buttons in ll1, and page 1 shows the
 * last two in ll2. Button counts and the chosen filter are read from and written to storage
 * through AllCommonSpUtil, under keys such as "dwxcount" and "moudle". A click stores that
 * button's filter code, restyles the buttons in its page to mark it chosen, and posts a refresh
 * event on ManagedEventBus whose class depends on the user type. When a page is built, the stored
 * "moudle" value decides which button starts highlighted, so the choice survives page recreation.
 */
package buiness.repair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.user.repair.model.callback.OnEventRefresh;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

import core.manager.UserManager;

/**
 * (包名)buiness.repair.adapter
 *         (类名)RepairListMoudleVPAdapter.java
 *         (功能描述)报修审核顶部相关模块入口ViewPager
 */
public class RepairListMoudleVPAdapter extends PagerAdapter {
    /**
     * Used for inflating and for every storage read and write done inside the click listeners.
     */
    private Context context;
    /**
     * Captured once at construction; the click listeners compare it with 1401 and 1402 to pick the
     * event to post, so a later change of user is not seen by this adapter.
     */
    private int userType;

    /**
     * Must be created after UserManager holds user info, since the constructor dereferences
     * getUserInfo() immediately.
     */
    public RepairListMoudleVPAdapter(Context context) {
        this.context = context;
        userType = UserManager.getInstance().getUserInfo().getUsertype();
    }

    @Override
    public int getCount() {
        // Fixed at two pages: page 0 holds the four buttons in ll1 and page 1 the two in ll2.
        // instantiateItem treats any position other than 0 as page 1.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Every page inflates the whole six-button layout; the ll1/ll2 visibility set below
        // chooses which half is seen. It is inflated without a parent so that container.addView at
        // the end attaches it exactly once.
        View view = LayoutInflater.from(context).inflate(R.layout.eway_repair_check_top_module, null);
        final Button tvOneMsgValue = (Button) view.findViewById(R.id.tvOneMsgValue);//待维修
        final Button tvTwoMsgValue = (Button) view.findViewById(R.id.tvTwoMsgValue);//维修中
        final Button tvThreeMsgValue = (Button) view.findViewById(R.id.tvThreeMsgValue);//待确认
        final Button tvFourMsgValue = (Button) view.findViewById(R.id.tvFourMsgValue);//已维修
        final Button tvFiveMsgValue = (Button) view.findViewById(R.id.tvFiveMsgValue);//已撤单
        final Button tvSixMsgValue = (Button) view.findViewById(R.id.tvSixMsgValue);//全部
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        // Page 0 fills the counts of the first four buttons from storage and gives only them click
        // listeners; the fifth and sixth buttons still exist in this view but stay hidden inside
        // ll2.
        if (position == 0) {//0
            tvOneMsgValue.setText(AllCommonSpUtil.getRepairListFilterInfo(context, "dwxcount"));
            tvTwoMsgValue.setText(AllCommonSpUtil.getRepairListFilterInfo(context, "wxzcount"));
            tvThreeMsgValue.setText(AllCommonSpUtil.getRepairListFilterInfo(context, "dqrcount"));
            tvFourMsgValue.setText(AllCommonSpUtil.getRepairListFilterInfo(context, "ywxcount"));
            // Each listener follows the same order: store the filter code under "moudle", draw its
            // own button with the pressed background and white text, reset the other five to the
            // normal background and blue text, then post a refresh so the list reloads with the
            // newly stored filter.
            tvOneMsgValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored code does not follow button position: buttons one to six store
                    // "1", "2", "5", "3", "4" and "0". The restore chain after the branch relies
                    // on this same mapping, so both must change together.
                    AllCommonSpUtil.saveRepairListFilterInfo(context, "moudle", "1");//待维修
                    tvOneMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
                    tvOneMsgValue.setTextColor(Color.parseColor("#FFFFFF"));
                    tvTwoMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvTwoMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvThreeMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvThreeMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvFourMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvFourMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvFiveMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvFiveMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvSixMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvSixMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    // Only user types 1401 and 1402 trigger a refresh, each with its own event
                    // class. Any other type still saves the filter and restyles the buttons but
                    // posts nothing.
                    if (1401 == userType) {
                        ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
                    } else if (1402 == userType) {
                        ManagedEventBus.getInstance().post(new OnEventRefresh());
                    }
                }
            });
            tvTwoMsgValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllCommonSpUtil.saveRepairListFilterInfo(context, "moudle", "2");//维修中
                    tvTwoMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
                    tvTwoMsgValue.setTextColor(Color.parseColor("#FFFFFF"));
                    tvOneMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvOneMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvThreeMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvThreeMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvFourMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvFourMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvFiveMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvFiveMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvSixMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvSixMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    if (1401 == userType) {
                        ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
                    } else if (1402 == userType) {
                        ManagedEventBus.getInstance().post(new OnEventRefresh());
                    }
                }
            });
            tvThreeMsgValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third button stores "5", not "3", matching the restore check that
                    // highlights it when "moudle" is "5".
                    AllCommonSpUtil.saveRepairListFilterInfo(context, "moudle", "5");//待确认
                    tvThreeMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
                    tvThreeMsgValue.setTextColor(Color.parseColor("#FFFFFF"));
                    tvOneMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvOneMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvTwoMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvTwoMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvFourMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvFourMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvFiveMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvFiveMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvSixMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvSixMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    if (1401 == userType) {
                        ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
                    } else if (1402 == userType) {
                        ManagedEventBus.getInstance().post(new OnEventRefresh());
                    }
                }
            });
            tvFourMsgValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fourth button stores "3"; the restore chain below maps "3" back to this
                    // button.
                    AllCommonSpUtil.saveRepairListFilterInfo(context, "moudle", "3");//已维修
                    tvFourMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
                    tvFourMsgValue.setTextColor(Color.parseColor("#FFFFFF"));
                    tvOneMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvOneMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvTwoMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvTwoMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvThreeMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvThreeMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvFiveMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvFiveMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvSixMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvSixMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    if (1401 == userType) {
                        ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
                    } else if (1402 == userType) {
                        ManagedEventBus.getInstance().post(new OnEventRefresh());
                    }
                }
            });
            // Page 0 shows only the first button group.
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
        } else {//1
            // Any position other than 0 lands here: it fills the counts for buttons five and six
            // from "ycdcount" and "allcount" and wires listeners to only those two.
            tvFiveMsgValue.setText(AllCommonSpUtil.getRepairListFilterInfo(context, "ycdcount"));
            tvSixMsgValue.setText(AllCommonSpUtil.getRepairListFilterInfo(context, "allcount"));
            tvFiveMsgValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores "4". Its listener also resets the four ll1 buttons, which are hidden
                    // in this page's view.
                    AllCommonSpUtil.saveRepairListFilterInfo(context, "moudle", "4");//已撤单
                    tvFiveMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
                    tvFiveMsgValue.setTextColor(Color.parseColor("#FFFFFF"));
                    tvSixMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvSixMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvOneMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvOneMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvTwoMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvTwoMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvThreeMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvThreeMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvFourMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvFourMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    if (1401 == userType) {
                        ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
                    } else if (1402 == userType) {
                        ManagedEventBus.getInstance().post(new OnEventRefresh());
                    }
                }
            });
            tvSixMsgValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores "0", the code the restore chain maps back to this sixth button.
                    AllCommonSpUtil.saveRepairListFilterInfo(context, "moudle", "0");//全部
                    tvSixMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
                    tvSixMsgValue.setTextColor(Color.parseColor("#FFFFFF"));
                    tvFiveMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvFiveMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvOneMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvOneMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvTwoMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvTwoMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvThreeMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvThreeMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    tvFourMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
                    tvFourMsgValue.setTextColor(Color.parseColor("#398DEE"));
                    if (1401 == userType) {
                        ManagedEventBus.getInstance().post(new OnEventRepairRefresh());
                    } else if (1402 == userType) {
                        ManagedEventBus.getInstance().post(new OnEventRefresh());
                    }
                }
            });
            // Page 1 hides ll1 and shows ll2, the reverse of page 0.
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
        }
        // Debug log output only; it changes no state.
        LogCatUtil.ewayLog("==================3=================");
        // Restores the highlight from the stored "moudle" value so a newly built page marks the
        // last chosen filter. For example, after a click on the third button "5" is stored, and
        // the third button is drawn pressed here. A null or unknown value highlights nothing. Only
        // the pressed button is styled here; the others keep the layout's default look.
        String moudletemp = AllCommonSpUtil.getRepairListFilterInfo(context, "moudle");
        if ("1".equals(moudletemp)) {
            tvOneMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
            tvOneMsgValue.setTextColor(Color.parseColor("#FFFFFF"));
        } else if ("2".equals(moudletemp)) {
            tvTwoMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
            tvTwoMsgValue.setTextColor(Color.parseColor("#FFFFFF"));
        } else if ("5".equals(moudletemp)) {
            tvThreeMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
            tvThreeMsgValue.setTextColor(Color.parseColor("#FFFFFF"));
        } else if ("3".equals(moudletemp)) {
            tvFourMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
            tvFourMsgValue.setTextColor(Color.parseColor("#FFFFFF"));
        } else if ("4".equals(moudletemp)) {
            tvFiveMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
            tvFiveMsgValue.setTextColor(Color.parseColor("#FFFFFF"));
        } else if ("0".equals(moudletemp)) {
            tvSixMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
            tvSixMsgValue.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // Attaching here is required because the view was inflated without a parent; destroyItem
        // later removes this same object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so it can be cast and removed directly.
        container.removeView((View) object);

    }
}
