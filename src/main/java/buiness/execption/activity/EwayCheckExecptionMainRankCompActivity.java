/*
 * Shows a tabbed screen of exception lists for the companies and date range passed in the
 * launching Intent. initViews reads those extras and the logged-in user's token and ids, then
 * requests a report of counts per risk level. The four list fragments and the tab strip are built
 * only inside that request's success callback, so nothing is added to the pager if the request
 * fails or the report lacks its ok flag. Each tab title carries its returned count, and each
 * fragment gets the same companies and dates plus its own risk level. Taps on the unit and count
 * rows and the toolbar open other screens or close this one.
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
import buiness.execption.bean.ExeceptionCountBean;
import buiness.execption.fragment.EwayCheckExecptonListRankComFragment;
import buiness.readdata.fragment.InstrumentChoseCompanyFragment;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.model.callback.OnCommonCallBack;

import com.calrelio.R;

import common.util.SupportMultipleScreensUtil;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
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

public class EwayCheckExecptionMainRankCompActivity extends EWayBaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private LinearLayout llUnit;
    private LinearLayout llCount;

    /**
     * Starts empty but is replaced in initViews by the Intent extra, which is null when the
     * launcher did not supply it.
     */
    private String companyids = "";
    private String beginDate;
    private String endDate;

    private String ewayToken, loginid, companyid;

    /**
     * Filled by initFragments in tab order; the pager adapter takes this list, so its order must
     * match the title list built in requestGetCountData.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private CheckExMainFragmentPagerAdapter mCheckExMainFragmentPagerAdapter;

    private LinearLayout llbootom;

    private LinearLayout llmagicindicator, llcontent;
    private MagicIndicator magic_indicator;

    @Override
    protected int getContainerView() {

        return R.layout.eway_execption_main_activity;
    }

    @Override
    protected void initViews() {
        // Extras are read first because both the count request and every fragment's arguments use
        // them.
        companyids = getIntent().getStringExtra("companyids");
        beginDate = getIntent().getStringExtra("beginDate");
        endDate = getIntent().getStringExtra("endDate");
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        companyid = UserManager.getInstance().getUserInfo().getCompanyid();

        llbootom = (LinearLayout) findViewById(R.id.llbootom);
        // The bottom bar in the shared layout is not used on this screen.
        llbootom.setVisibility(View.GONE);

        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        llmagicindicator = (LinearLayout) findViewById(R.id.llmagicindicator);
        llcontent = (LinearLayout) findViewById(R.id.llcontent);
        // The scaling helper is initialised with the application before it rescales the content
        // layout.
        SupportMultipleScreensUtil.init(getApplication());
        SupportMultipleScreensUtil.scale(llcontent);

        llUnit = (LinearLayout) findViewById(R.id.llUnit);
        llCount = (LinearLayout) findViewById(R.id.llCount);

        llUnit.setOnClickListener(this);
        llCount.setOnClickListener(this);

        // The pager and tab strip are set up only from this request's callback; initHeader needs
        // no data and runs regardless.
        requestGetCountData();
        initHeader();

    }

    private void requestGetCountData() {
        // Asks for the risk-level count report for the selected companies and date range, using
        // the user's token, login id and company id.
        EWayCommonHttpApi.requestGetExecptionListReport(this, ewayToken, loginid, "", "", companyids, "", beginDate, endDate, companyid, new OnCommonCallBack<ExeceptionCountBean>() {
            @Override
            public void onSuccess(int statusCode, String msg, ExeceptionCountBean execeptionCountBean) {
                // A null report or a false ok flag leaves the screen without tabs or pages and
                // shows no message.
                if (execeptionCountBean != null && execeptionCountBean.isOptag()) {
                    initFragments();
                    List<String> mDataTemplist = new ArrayList<String>();
                    // Each title is the level label, a space, then the returned count, for example
                    // a count of 3 gives "低风险 3".
                    String templow="低风险 "+execeptionCountBean.getOpjson().get低风险();
                    String tempmid="中风险 "+execeptionCountBean.getOpjson().get中风险();
                    String temphigh="高风险 "+execeptionCountBean.getOpjson().get高风险();
                    // Titles pair by position with initFragments: "全部" with risk level "", then
                    // low, middle and high with "2902", "2903" and "2904".
                    mDataTemplist.add("全部");
                    mDataTemplist.add(templow);
                    mDataTemplist.add(tempmid);
                    mDataTemplist.add(temphigh);
                    initMagicIndicatorAndPager(mDataTemplist);
                }

            }

            @Override
            public void onFail(int statusCode, String msg) {
                // Only the failure path reports to the user, using the server's message as the
                // toast text.
                showToast(msg);
            }

            @Override
            public void onFinsh() {

            }
        });

    }

    /**
     * Toolbar views come from the shared toolbar layout, so their ids are taken from com.ec.R
     * rather than the app's own R.
     */
    TextView tvToolBarRight;
    TextView tvToolBarLeft;
    TextView tvToolBarTitle;

    private void initHeader() {

        tvToolBarRight = (TextView) findViewById(com.ec.R.id.tvToolBarRight);
        tvToolBarRight.setText("筛选");
        tvToolBarRight.setOnClickListener(this);
        // The filter button is wired to onClick but hidden, so its branch cannot be reached from
        // the screen while it stays GONE.
        tvToolBarRight.setVisibility(View.GONE);

        tvToolBarLeft = (TextView) findViewById(com.ec.R.id.tvToolBarLeft);
        tvToolBarLeft.setOnClickListener(this);
        tvToolBarTitle = (TextView) findViewById(com.ec.R.id.tvToolBarTitle);
        tvToolBarTitle.setText("异常");

    }

    /**
     * Builds four identical list fragments whose arguments differ only in risklevel; the empty
     * value is the unfiltered "全部" tab.
     */
    private void initFragments() {
        EwayCheckExecptonListRankComFragment f1 = new EwayCheckExecptonListRankComFragment();
        Bundle b1 = new Bundle();
        b1.putString("risklevel", "");
        b1.putString("companyids", companyids);
        b1.putString("beginDate", beginDate);
        b1.putString("endDate", endDate);
        f1.setArguments(b1);


        EwayCheckExecptonListRankComFragment f2 = new EwayCheckExecptonListRankComFragment();
        Bundle b2 = new Bundle();
        b2.putString("risklevel", "2902");
        b2.putString("companyids", companyids);
        b2.putString("beginDate", beginDate);
        b2.putString("endDate", endDate);
        f2.setArguments(b2);
        EwayCheckExecptonListRankComFragment f3 = new EwayCheckExecptonListRankComFragment();

        Bundle b3 = new Bundle();
        b3.putString("risklevel", "2903");
        b3.putString("companyids", companyids);
        b3.putString("beginDate", beginDate);
        b3.putString("endDate", endDate);
        f3.setArguments(b3);

        EwayCheckExecptonListRankComFragment f4 = new EwayCheckExecptonListRankComFragment();
        Bundle b4 = new Bundle();
        b4.putString("risklevel", "2904");
        b4.putString("companyids", companyids);
        b4.putString("beginDate", beginDate);
        b4.putString("endDate", endDate);
        f4.setArguments(b4);


        mFragments.add(f1);
        mFragments.add(f2);
        mFragments.add(f3);
        mFragments.add(f4);

    }

    private void initMagicIndicatorAndPager(final List<String> mDataList) {


        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // With four pages, a limit of 4 covers every other page, so switching tabs keeps each
        // fragment's view instead of recreating it.
        mViewPager.setOffscreenPageLimit(4);

        mCheckExMainFragmentPagerAdapter = new CheckExMainFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mCheckExMainFragmentPagerAdapter);

        final MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {

                // Guards against a null title list by showing no tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends between the normal and selected colours as the pager
                // scrolls between pages.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#B2B2B2"));//未选择字体颜色
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0365AF"));//已选择字体颜色
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is captured per title, so tapping title 2 moves the pager to
                        // the middle-risk page.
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
        // Draws the splitter drawable only between titles, inset 30dp converted to pixels for the
        // screen density.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 30));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        // Binding forwards the pager's scroll and page-change events to the indicator so the
        // underline and title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onClick(View v) {
        // Branches on the tapped view's id; the toolbar cases use ids from com.ec.R and the row
        // cases use the app's own R.
        switch (v.getId()) {
            case R.id.llUnit:
                Bundle bundle0 = new Bundle();
                bundle0.putString("type", "EwayCheckExecptonListFragment");//选择哪个页面
                // Opens the company chooser fragment inside the generic fragment host, passing the
                // bundle that names the requesting page.
                CommonFragmentActivity.startCommonActivity(this, InstrumentChoseCompanyFragment.class, true, bundle0);
                break;
            case R.id.llCount:
                // Opens the count screen; this screen stays on the back stack underneath it.
                Intent intentab = new Intent(this, EwayExecptionCountActivity.class);
                intentab.putExtra("isSwipeBack", true);
                startActivity(intentab);


                break;
            case com.ec.R.id.tvToolBarLeft:
                // The left toolbar button acts as back and closes this screen.
                finish();
                break;
            case com.ec.R.id.tvToolBarRight:
                //筛选
                Intent intent = new Intent(this, EwayExFilterActivity.class);
                intent.putExtra("isSwipeBack", true);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

}
