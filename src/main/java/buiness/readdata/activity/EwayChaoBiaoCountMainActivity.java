/*
 * Statistics screen with "month" and "year" tabs, each an InstrumentStaticDetailFragmentNewV2.
 * Each tab gets a "type" of "0" or "1" and the same "data" string taken from the launching intent.
 * The pager is set with setNoScroll(true), and its pages change through taps on the MagicIndicator
 * titles, which call setCurrentItem. The indicator is drawn as a rounded bar that fills the
 * navigator's height minus a border, under clip-style titles.
 */
package buiness.readdata.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.readdata.adapter.ChaoBiaoCountMainFragmentPagerAdapter;
import buiness.readdata.fragment.InstrumentStaticDetailFragmentNewV2;
import buiness.readdata.view.NoScrollViewPager;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class EwayChaoBiaoCountMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index 0, the month tab, pairs with type "0", and index 1, the year tab, pairs with type "1",
     * so this order must match initFragments.
     */
    private static final String[] CHANNELS = new String[]{"月", "年"};

    private List<Fragment> mFragments = new ArrayList<>();
    private ChaoBiaoCountMainFragmentPagerAdapter mAdapter;
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private MagicIndicator magicIndicator;
    private NoScrollViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getContainerView());
        initViews();
    }

    protected int getContainerView() {
        return R.layout.eway_chaobiao_countmain_activity;
    }

    protected void initViews() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        initHeader();
        initFragments();
        initMagicIndicatorAndPager();
    }

    private void initFragments() {
        // If the intent lacks a "data" extra, getStringExtra returns null, so the fragments
        // receive null rather than this empty default.
        String dataMeterTypejson = "";
        if (getIntent() != null) {
            dataMeterTypejson = getIntent().getStringExtra("data");
        }
        InstrumentStaticDetailFragmentNewV2 instrumentStaticDetailFragment1 = new InstrumentStaticDetailFragmentNewV2();
        Bundle abundle = new Bundle();
        // The type is stored with putSerializable, although the value is a String; both fragments
        // get their own Bundle.
        abundle.putSerializable("type", "0");
        abundle.putString("data", dataMeterTypejson);
        instrumentStaticDetailFragment1.setArguments(abundle);


        InstrumentStaticDetailFragmentNewV2 instrumentStaticDetailFragment2 = new InstrumentStaticDetailFragmentNewV2();
        Bundle bbundle = new Bundle();
        bbundle.putSerializable("type", "1");
        bbundle.putString("data", dataMeterTypejson);
        instrumentStaticDetailFragment2.setArguments(bbundle);

        mFragments.add(instrumentStaticDetailFragment1);
        mFragments.add(instrumentStaticDetailFragment2);
    }

    private void initHeader() {
        TextView tvToolBarLeft = (TextView) findViewById(com.ec.R.id.tvToolBarLeft);
        tvToolBarLeft.setOnClickListener(this);
        TextView tvToolBarTitle = (TextView) findViewById(com.ec.R.id.tvToolBarTitle);
        tvToolBarTitle.setText("统计分析");
    }

    private void initMagicIndicatorAndPager() {
        // A limit of 2 with only two pages keeps both fragments alive once they are created.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setNoScroll(true);
        mAdapter = new ChaoBiaoCountMainFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);

        // The drawable forms the frame of the two-segment control that the indicator bar slides
        // inside.
        magicIndicator.setBackgroundResource(R.drawable.eway_chaobiao_main_count_monthyear);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ClipPagerTitleView draws its text in dark grey and, where the indicator bar lies
                // under it, in the white clip color, so the selected title reads white on blue.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(Color.parseColor("#333333"));
                clipPagerTitleView.setClipColor(Color.parseColor("#ffffff"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The bar fills the navigator height minus a border at the top and bottom; for
                // example, a 30dp height gives a 29dp bar, offset 0.5dp so that it sits inside the
                // frame.
                float navigatorHeight = context.getResources().getDimension(R.dimen.common_navigator_height);
                float borderWidth = UIUtil.dip2px(context, 0.5);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(UIUtil.dip2px(context, 5));
                indicator.setYOffset(borderWidth);
                indicator.setColors(Color.parseColor("#398DEE"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers appear only between the two titles and are inset 30dp at each end.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 30));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // The binding forwards the pager's page changes to the indicator, so the selected segment
        // follows setCurrentItem.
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
