/*
 * Shows exception statistics in four tabs (day, week, month, year) that all use one company total.
 * initViews binds the views, scales the layout and then requests company data through
 * RepairHttpApi. Only a non-null success result leads to building the four fragments and then
 * setting up the pager and its tab indicator. initFragment must run before
 * initMagicIndicatorAndPager because the pager adapter is built from mFragments. Tab labels in
 * mDataList are matched to the fragments by position.
 */
package buiness.execption.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.execption.adapter.CheckExMainFragmentPagerAdapter;
import buiness.execption.fragment.EwayEXCountFragment;
import buiness.repair.model.bean.EwayCompanyBean;
import buiness.repair.model.callback.OnCompanyMessCallBack;
import buiness.repair.net.RepairHttpApi;
import buiness.system.activity.EWayBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.SupportMultipleScreensUtil;

import core.manager.UserManager;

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

public class EwayExecptionCountActivity extends EWayBaseActivity {
    @BindView(com.ec.R.id.tvToolBarLeft)    TextView tvToolBarLeft;
    @BindView(com.ec.R.id.tvToolBarTitle)    TextView tvToolBarTitle;
    /**
     * ButterKnife binds this field, and it is assigned again from the same view_pager id just
     * before the pager is configured.
     */
    @BindView(R.id.view_pager) ViewPager mViewPager;

    /**
     * Created only in the success path of the company request, so it stays null if the request
     * fails or returns null.
     */
    private CheckExMainFragmentPagerAdapter myMainFragmentPagerAdapter;

    @Override
    protected void initViews() {
        // Binding must come first, because initHeader reads tvToolBarLeft and tvToolBarTitle,
        // which stay null until bind assigns them.
        ButterKnife.bind(this);
        View ll = findViewById(R.id.llcontent);
        // The utility is given the application before scale resizes the llcontent subtree for the
        // current screen.
        SupportMultipleScreensUtil.init(getApplication());
        SupportMultipleScreensUtil.scale(ll);
        initHeader();
        // The pager is set up in this request's success callback, not here, so until the callback
        // runs the screen shows only the header.
        requestInitUnitNum();
    }

    public  void  initHeader(){
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvToolBarTitle.setText("异常统计");
    }

    /**
     * Labels for the four tabs, padded with spaces; entry i titles page i of the pager, so the
     * order must match the fragments added in initFragment.
     */
    private static final String[] CHANNELS = new String[]{"  日  ", "  周  ", "  月  ", "  年  "};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    @Override
    protected int getContainerView() {
        return R.layout.eway_checkcount_activity;
    }

    public void requestInitUnitNum() {
        LogCatUtil.ewayLog("---下面请求只为拿取单位总数--------");
        requestTotalUnit();
    }

    public void requestTotalUnit(){
        String mTokenStr = UserManager.getInstance().getUserToken();
        String mLoginidStr = UserManager.getInstance().getLoginid();
        // Sends the stored token and login id; on failure the server's message is shown as a
        // toast, and no tabs or pages are created.
        RepairHttpApi.requestCompanyMess(this, mTokenStr, mLoginidStr, "", "1", new OnCompanyMessCallBack() {
            @Override
            public void onSuccess(EwayCompanyBean info) {
                // A null result is skipped without any message, and the pager stays empty.
                if(info!=null) {
                    // Appending an empty string turns the sum into text, so a numeric sum of 12
                    // becomes "12", which every fragment receives as totalNum.
                    String sum = info.getOpjson().getSum() + "";
                    initFragment(sum);
                    initMagicIndicatorAndPager();
                }
            }

            @Override
            public void onFail(int message, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Each fragment gets its own Bundle holding a period type and the same unit total. They are
     * appended to mFragments in day, week, month, year order, which matches CHANNELS.
     */
    public void  initFragment(String unitNum){
        EwayEXCountFragment checkCountDayFragment = new EwayEXCountFragment();
        EwayEXCountFragment checkCountDayFragment1 = new EwayEXCountFragment();
        EwayEXCountFragment checkCountDayFragment2 = new EwayEXCountFragment();
        EwayEXCountFragment checkCountDayFragment3 = new EwayEXCountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "日");
        bundle.putString("totalNum", unitNum);
        checkCountDayFragment.setArguments(bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "周");
        bundle1.putString("totalNum", unitNum);
        checkCountDayFragment1.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "月");
        bundle2.putString("totalNum", unitNum);
        checkCountDayFragment2.setArguments(bundle2);
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "年");
        bundle3.putString("totalNum", unitNum);
        checkCountDayFragment3.setArguments(bundle3);
        mFragments.add(checkCountDayFragment);
        mFragments.add(checkCountDayFragment1);
        mFragments.add(checkCountDayFragment2);
        mFragments.add(checkCountDayFragment3);
    }

    private void initMagicIndicatorAndPager() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 4 covers all four pages, so once they are loaded, switching tabs does not
        // destroy and recreate any fragment.
        mViewPager.setOffscreenPageLimit(4);
        myMainFragmentPagerAdapter = new CheckExMainFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(myMainFragmentPagerAdapter);
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator1);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles evenly across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero when the label list is null, which gives an indicator with no tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title blends between the grey normal colour and the blue selected colour as
                // the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#B2B2B2"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0365AF"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so this listener can capture it; tapping a tab moves the
                        // pager to the page at the same position.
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
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers are drawn only between titles, not at the ends, and the 30 dp padding is
        // converted to pixels for this display's density.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 30));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        // Links pager scrolling and page changes to the indicator, so the underline and the title
        // colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Starts on the fourth page, the year tab.
        mViewPager.setCurrentItem(3);
    }
}
