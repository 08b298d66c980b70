/*
 * Supplies a two-page ViewPager header of filter buttons for a check list. Page 0 shows four
 * status buttons with counts, and page 1 shows the cancelled and "all" buttons. Counts and the
 * selected filter code come from AllCommonSpUtil preferences, under keys such as "moudle". A tap
 * stores its button's code, posts OnEventCheckRefresh on ManagedEventBus, then restyles the
 * buttons. Each instantiation reads the stored code to choose which button starts highlighted, so
 * the selection is restored when pages are rebuilt.
 */
package buiness.user.check.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.check.model.callback.OnEventCheckRefresh;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

public class CheckListMoudleVPAdapter extends PagerAdapter {

	/**
	 * Used for every inflation and every preference read and write, and held for the adapter's
	 * lifetime.
	 */
	private Context context;

	public CheckListMoudleVPAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Fixed at two pages. Position 0 takes the first branch in instantiateItem, and any other
		// position takes the else branch.
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself as the key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		// Each call inflates a fresh copy with no parent; it is attached to the container
		// explicitly before returning. Buttons, listeners and styling therefore belong to this
		// page instance only.
		final View view = LayoutInflater.from(context).inflate(R.layout.eway_repair_check_top_module, null);
		// All six buttons are looked up on both pages because one layout holds both rows. Each
		// click handler restyles all six.
		final Button tvOneMsgValue = (Button) view.findViewById(R.id.tvOneMsgValue);
		final Button tvTwoMsgValue = (Button) view.findViewById(R.id.tvTwoMsgValue);
		final Button tvThreeMsgValue = (Button) view.findViewById(R.id.tvThreeMsgValue);
		final Button tvFourMsgValue = (Button) view.findViewById(R.id.tvFourMsgValue);
		final Button tvFiveMsgValue = (Button) view.findViewById(R.id.tvFiveMsgValue);
		final Button tvSixMsgValue = (Button) view.findViewById(R.id.tvSixMsgValue);

		TextView tvOneMsg = (TextView) view.findViewById(R.id.tvOneMsg);
		TextView tvTwoMsg = (TextView) view.findViewById(R.id.tvTwoMsg);
		TextView tvThreeMsg = (TextView) view.findViewById(R.id.tvThreeMsg);
		TextView tvFourMsg = (TextView) view.findViewById(R.id.tvFourMsg);
		TextView tvFiveMsg = (TextView) view.findViewById(R.id.tvFiveMsg);

		tvOneMsg.setText("待保养");
		tvTwoMsg.setText("保养中");
		tvThreeMsg.setText("待确认");
		tvFourMsg.setText("已保养");
		tvFiveMsg.setText("已取消");
		// On page 1 this label is replaced by the stored "allcount" value in the else branch.
		tvSixMsgValue.setText("全部");

		final LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
		final LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
		// Button-to-code mapping used by both the click handlers and the highlight chain below:
		// one→"1", two→"2", three→"5", four→"3", five→"4", six→"0". The codes do not follow button
		// order, so a change must be made in both places.
		if (position == 0) {
			tvOneMsgValue.setText(AllCommonSpUtil.getCheckListFilterInfo(context, "dbycount"));
			tvTwoMsgValue.setText(AllCommonSpUtil.getCheckListFilterInfo(context, "byzcount"));
			tvThreeMsgValue.setText(AllCommonSpUtil.getCheckListFilterInfo(context, "dqrcount"));
			tvFourMsgValue.setText(AllCommonSpUtil.getCheckListFilterInfo(context, "ybycount"));

			tvOneMsgValue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Saves the code before posting, so any handler that reads "moudle" in
					// response already sees the new value.
					AllCommonSpUtil.saveCheckListFilterInfo(context, "moudle", "1");
					ManagedEventBus.getInstance().post(new OnEventCheckRefresh());

					// Selected style is the pressed drawable with white text; the other five
					// buttons get the normal drawable and #398DEE text. Restyling touches only
					// this page's buttons; the other page's view, if alive, keeps its styling
					// until it is instantiated again.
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
				}
			});

			tvTwoMsgValue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AllCommonSpUtil.saveCheckListFilterInfo(context, "moudle", "2");
					ManagedEventBus.getInstance().post(new OnEventCheckRefresh());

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
				}
			});

			tvThreeMsgValue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AllCommonSpUtil.saveCheckListFilterInfo(context, "moudle", "5");
					ManagedEventBus.getInstance().post(new OnEventCheckRefresh());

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
				}
			});

			tvFourMsgValue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AllCommonSpUtil.saveCheckListFilterInfo(context, "moudle", "3");
					ManagedEventBus.getInstance().post(new OnEventCheckRefresh());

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
				}
			});

			// Page 0 shows row ll1 and hides ll2; the else branch does the reverse.
			ll1.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.GONE);
		} else {
			// Buttons five and six get counts and listeners only here, so on page 0 they keep no
			// text of their own beyond the "全部" label and have no click listener.
			tvFiveMsgValue.setText(AllCommonSpUtil.getCheckListFilterInfo(context, "cancel"));
			tvSixMsgValue.setText(AllCommonSpUtil.getCheckListFilterInfo(context, "allcount"));

			tvFiveMsgValue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AllCommonSpUtil.saveCheckListFilterInfo(context, "moudle", "4");
					ManagedEventBus.getInstance().post(new OnEventCheckRefresh());

					tvFiveMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
					tvFiveMsgValue.setTextColor(Color.parseColor("#FFFFFF"));

					tvOneMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
					tvOneMsgValue.setTextColor(Color.parseColor("#398DEE"));

					tvTwoMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
					tvTwoMsgValue.setTextColor(Color.parseColor("#398DEE"));

					tvThreeMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
					tvThreeMsgValue.setTextColor(Color.parseColor("#398DEE"));

					tvFourMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
					tvFourMsgValue.setTextColor(Color.parseColor("#398DEE"));

					tvSixMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
					tvSixMsgValue.setTextColor(Color.parseColor("#398DEE"));
				}
			});

			tvSixMsgValue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AllCommonSpUtil.saveCheckListFilterInfo(context, "moudle", "0");
					ManagedEventBus.getInstance().post(new OnEventCheckRefresh());

					tvSixMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
					tvSixMsgValue.setTextColor(Color.parseColor("#FFFFFF"));

					tvOneMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
					tvOneMsgValue.setTextColor(Color.parseColor("#398DEE"));

					tvTwoMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
					tvTwoMsgValue.setTextColor(Color.parseColor("#398DEE"));

					tvThreeMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
					tvThreeMsgValue.setTextColor(Color.parseColor("#398DEE"));

					tvFourMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
					tvFourMsgValue.setTextColor(Color.parseColor("#398DEE"));

					tvFiveMsgValue.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
					tvFiveMsgValue.setTextColor(Color.parseColor("#398DEE"));
				}
			});
			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.VISIBLE);
		}

		LogCatUtil.ewayLog("==================3=================");
		// Runs for both pages and highlights only the button whose code matches; the rest keep the
		// freshly inflated default look. An absent or unknown code highlights nothing. Example:
		// stored "5" marks tvThreeMsgValue. The code may point at a button from the other branch,
		// such as "0" on page 0, which marks tvSixMsgValue there.
		String moudletemp = AllCommonSpUtil.getCheckListFilterInfo(context, "moudle");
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

		// Must be added before returning; destroyItem removes this same object.
		container.addView(view);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the view that instantiateItem returned, so the cast always holds.
		container.removeView((View) object);
	}

}
