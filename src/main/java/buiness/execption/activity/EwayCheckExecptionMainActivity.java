/*
 * Screen that lists check exceptions in four tabs: all records, then records filtered by the
 * recordflag values "2003", "2006" and "2010". initViews finds the views, sets up the toolbar,
 * builds the four list fragments and then hands them to a ViewPager whose tab strip is a
 * MagicIndicator. Tab position ties each title in CHANNELS to the fragment at the same index in
 * mFragments, so both lists must keep the same order. onClick routes the toolbar and the two
 * bottom buttons to the back action, the filter screen, the company chooser and the count screen.
 */
package buiness.execption.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.execption.adapter.CheckExMainFragmentPagerAdapter;
import buiness.execption.fragment.EwayCheckExecptonListFragment;
import buiness.readdata.fragment.InstrumentChoseCompanyFragment;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EWayBaseActivity;

import com.calrelio.R;

import common.util.SupportMultipleScreensUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class EwayCheckExecptionMainActivity extends EWayBaseActivity implements View.OnClickListener {
	private LinearLayout llmagicindicator;
	private LinearLayout llcontent;
	private LinearLayout llUnit;
	private LinearLayout llCount;
	private LinearLayout llbootom;

	/**
	 * Filled once by initFragments; position i here is page i of the pager and title i of
	 * CHANNELS.
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	private ViewPager mViewPager;
	private CheckExMainFragmentPagerAdapter mCheckExMainFragmentPagerAdapter;
	private MagicIndicator magic_indicator;
	/**
	 * CHANNELS is static, so it is already set when this instance field runs; the list is
	 * fixed-size and cannot be added to.
	 */
	private List<String> mDataList = Arrays.asList(CHANNELS);

	@Override
	protected int getContainerView() {
		return R.layout.eway_execption_main_activity;
	}

	@Override
	protected void initViews() {
		llbootom = (LinearLayout) this.findViewById(R.id.llbootom);
		magic_indicator = (MagicIndicator) this.findViewById(R.id.magic_indicator);
		llmagicindicator = (LinearLayout) this.findViewById(R.id.llmagicindicator);
		llcontent = (LinearLayout) this.findViewById(R.id.llcontent);
		// init runs before scale so the helper has the application before it resizes the content
		// tree.
		SupportMultipleScreensUtil.init(getApplication());
		SupportMultipleScreensUtil.scale(llcontent);
		llUnit = (LinearLayout) this.findViewById(R.id.llUnit);
		llCount = (LinearLayout) this.findViewById(R.id.llCount);
		llUnit.setOnClickListener(this);
		llCount.setOnClickListener(this);
		initHeader();
		initFragments();
		initMagicIndicatorAndPager();
	}

	private void initHeader() {
		// Toolbar views come from the com.ec resource package; their clicks are handled in
		// onClick.
		TextView tvRight = (TextView) findViewById(com.ec.R.id.tvToolBarRight);
		tvRight.setText("筛选");
		tvRight.setOnClickListener(this);
		TextView tvLeft = (TextView) findViewById(com.ec.R.id.tvToolBarLeft);
		tvLeft.setOnClickListener(this);
		TextView title = (TextView) findViewById(com.ec.R.id.tvToolBarTitle);
		title.setText("异常");
	}

	private void initFragments() {
		// An empty recordflag gives the "全部" tab; the three codes that follow line up by position
		// with "待处理", "处理中" and "已处理".
		EwayCheckExecptonListFragment quanbu = new EwayCheckExecptonListFragment();
		Bundle arg = new Bundle();
		arg.putString("recordflag", "");
		quanbu.setArguments(arg);

		EwayCheckExecptonListFragment part2 = new EwayCheckExecptonListFragment();
		Bundle arg2 = new Bundle();
		arg2.putString("recordflag", "2003");
		part2.setArguments(arg2);

		EwayCheckExecptonListFragment part3 = new EwayCheckExecptonListFragment();
		Bundle arg3 = new Bundle();
		arg3.putString("recordflag", "2006");
		part3.setArguments(arg3);

		EwayCheckExecptonListFragment part4 = new EwayCheckExecptonListFragment();
		Bundle arg4 = new Bundle();
		arg4.putString("recordflag", "2010");
		part4.setArguments(arg4);

		mFragments.add(quanbu);
		mFragments.add(part2);
		mFragments.add(part3);
		mFragments.add(part4);
	}

	private static final String[] CHANNELS = new String[] { "全部", "待处理", "处理中", "已处理" };

	private void initMagicIndicatorAndPager() {
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		// With four pages, a limit of 4 keeps every tab's fragment alive, so switching tabs does
		// not rebuild the lists.
		mViewPager.setOffscreenPageLimit(4);
		// 2.pagerAdapter
		mCheckExMainFragmentPagerAdapter = new CheckExMainFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
		mViewPager.setAdapter(mCheckExMainFragmentPagerAdapter);
		// 3.Indicator
		MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
		magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
		final CommonNavigator commonNavigator = new CommonNavigator(this);
		// Adjust mode spreads the four titles evenly across the strip's width instead of
		// scrolling.
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				// Returns 4 for the current CHANNELS; the null check yields an empty strip instead
				// of a crash.
				return mDataList == null ? 0 : mDataList.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
				simplePagerTitleView.setText(mDataList.get(index));
				simplePagerTitleView.setTextSize(14);
				simplePagerTitleView.setNormalColor(Color.parseColor("#B2B2B2"));
				simplePagerTitleView.setSelectedColor(Color.parseColor("#0365AF"));
				// index is final so this listener keeps its own tab; a tap jumps the pager to that
				// page.
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mViewPager.setCurrentItem(index);
					}

				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setColors(Color.parseColor("#0264AF"));
				return indicator;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
		LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must
		// after
		// setNavigator
		titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		// Middle dividers sit only between titles, so four tabs show three dividers.
		titleContainer.setDividerPadding(UIUtil.dip2px(this, 30));
		titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
		// After binding, pager scrolls move the indicator line and title colors along with the
		// page.
		ViewPagerHelper.bind(magicIndicator, mViewPager);
	}

	@Override
	public void onClick(View v) {
		// Views whose ids match no case are ignored.
		switch (v.getId()) {
		case com.ec.R.id.tvToolBarLeft:
			finish();
			break;
		case com.ec.R.id.tvToolBarRight:
			Intent intent = new Intent(this, EwayExFilterActivity.class);
			// Every screen opened from here gets isSwipeBack set to true.
			intent.putExtra("isSwipeBack", true);
			startActivity(intent);
			break;
		case R.id.llUnit: // 选择公司
			Bundle bundle0 = new Bundle();
			// Passes the literal list-fragment class name as type to the company chooser.
			bundle0.putString("type", "EwayCheckExecptonListFragment");
			CommonFragmentActivity.startCommonActivity(this,
					InstrumentChoseCompanyFragment.class, true, bundle0);
			break;
		case R.id.llCount: // 异常统计
			Intent intentab = new Intent(this, EwayExecptionCountActivity.class);
			intentab.putExtra("isSwipeBack", true);
			startActivity(intentab);
			break;
		}
	}

}
