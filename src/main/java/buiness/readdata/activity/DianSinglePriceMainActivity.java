/*
 * Shows electricity unit prices as three swipeable tabs for the peak, flat and valley periods.
 * Each tab is an InstrumentSinglePriceDianFragment that is told its period through an "mFlag"
 * argument. A MagicIndicator tab strip is bound to the ViewPager, so taps and swipes stay in sync.
 * The toolbar's edit button opens InstrumentMaintainPriceDianFragment for the ELECTRIC meter type,
 * and its visibility follows the CanEditPriceEvent messages that arrive while the activity is
 * registered on ManagedEventBus, from initViews until onDestroy.
 */
package buiness.readdata.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.readdata.adapter.ChaoBiaoCountMainFragmentPagerAdapter;
import buiness.readdata.bean.CanEditPriceEvent;
import buiness.readdata.fragment.InstrumentMaintainPriceDianFragment;
import buiness.readdata.fragment.InstrumentSinglePriceDianFragment;
import buiness.system.activity.CommonFragmentActivity;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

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

public class DianSinglePriceMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The titles' order must match the fragment order in initFragments, because a tab's index is
     * used directly as the page number.
     */
    private static final String[] CHANNELS = new String[]{"峰期单价", "平期单价", "谷期单价"};

    private List<Fragment> mFragments = new ArrayList<>();
    private ChaoBiaoCountMainFragmentPagerAdapter mAdapter;
    /**
     * A fixed-size list backed by CHANNELS, which the navigator adapter reads to get the title
     * count and text.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private ViewPager mViewPager;
    /**
     * Kept as a field so that the event handler can show or hide the edit button after creation.
     */
    private TextView tvToolBarRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getContainerView());
        initViews();
    }

    protected int getContainerView() {
        return R.layout.eway_dian_singleprice_activity;
    }

    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // The header is set up before registering on the bus, so tvToolBarRight is assigned before
        // any event can change its visibility.
        initHeader();
        initFragments();
        initMagicIndicatorAndPager();

        ManagedEventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives edit-permission events through the registration made in initViews; a null event
     * changes nothing, "1" shows the button, and any other value, including null, hides it.
     */
    public void onEventMainThread(final CanEditPriceEvent event) {
        //有编辑权限时才显示编辑按钮
        if (event != null) {
            if ("1".equals(event.getIsWrite())) {
                tvToolBarRight.setVisibility(View.VISIBLE);
            } else {
                tvToolBarRight.setVisibility(View.GONE);
            }
        }
    }

    private void initFragments() {
        // The three fragments share one class and differ only in the "mFlag" argument, which holds
        // the period label.
        Fragment f2 = new InstrumentSinglePriceDianFragment();
        Bundle b2 = new Bundle();
        b2.putString("mFlag", "峰");
        f2.setArguments(b2);
        Fragment f3 = new InstrumentSinglePriceDianFragment();
        Bundle b3 = new Bundle();
        b3.putString("mFlag", "平");
        f3.setArguments(b3);
        Fragment f4 = new InstrumentSinglePriceDianFragment();
        Bundle b4 = new Bundle();
        b4.putString("mFlag", "谷");
        f4.setArguments(b4);

        mFragments.add(f2);
        mFragments.add(f3);
        mFragments.add(f4);
    }

    private void initHeader() {
        TextView tvToolBarLeft = (TextView) findViewById(com.ec.R.id.tvToolBarLeft);
        tvToolBarLeft.setOnClickListener(this);
        TextView tvToolBarTitle = (TextView) findViewById(com.ec.R.id.tvToolBarTitle);
        tvToolBarTitle.setText("电单价");

        tvToolBarRight = (TextView) findViewById(com.ec.R.id.tvToolBarRight);
        tvToolBarRight.setText("编辑");
        // Until a permission event arrives, the button keeps whatever visibility the layout gives
        // it.
        tvToolBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("meterTypeCode", "ELECTRIC");
                // The Bundle passes the meter type code, and the boolean argument is forwarded
                // unchanged to startCommonActivity.
                CommonFragmentActivity.startCommonActivity(DianSinglePriceMainActivity.this, InstrumentMaintainPriceDianFragment.class, true, bundle);
            }
        });
    }

    private void initMagicIndicatorAndPager() {
        // 初始化 ViewPager
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 4 is more than the three pages, so once created, none of the price fragments
        // are destroyed when the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        mAdapter = new ChaoBiaoCountMainFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#B2B2B2"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0365AF"));

                // Tapping a title moves the pager to that index; swipes reach the indicator
                // through ViewPagerHelper.bind below.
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
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers are drawn only between titles and are inset 30dp at each end.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 30));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ec.R.id.tvToolBarLeft) {
            finish();
        }
    }


}
