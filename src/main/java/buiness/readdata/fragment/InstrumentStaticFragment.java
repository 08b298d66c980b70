/*
 * Builds a two-tab statistics screen whose tab labels are "月-0" and "年-0". setContent reads the
 * optional "data" string argument and creates two InstrumentStaticDetailFragmentNew pages that
 * differ only in their "type" argument. It then adds an InstrumentStaticSlidingTabView into
 * llcontent and gives it the labels and pages. initViews must find llcontent before it calls
 * setContent.
 */
package buiness.readdata.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import buiness.system.fragment.EWayBaseFragment;
import buiness.user.device.view.InstrumentStaticSlidingTabView;

import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仪表统计
 */
public class InstrumentStaticFragment extends EWayBaseFragment {

    private InstrumentStaticSlidingTabView mSlidingTabView;
    /**
     * Handed to the tab view in setContent; all three callbacks are empty, so switching or
     * scrolling pages triggers nothing in this fragment.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int position) {

        }

        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        public void onPageScrollStateChanged(int arg0) {

        }
    };
    /**
     * Holds the sliding tab view; it is null until initViews runs, so setContent can only run
     * after that lookup.
     */
    private LinearLayout llcontent;

    @Override
    protected int getContainerView() {
        return R.layout.instrument_static_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        super.initViews(paramView);
        llcontent = (LinearLayout) paramView.findViewById(R.id.llcontent);
        setContent();
    }




    @Override
    public String getHeaderTitle() {
        return "统计分析";
    }

    private void setContent() {
        List<Fragment> mFragments = new ArrayList<>();
        List<String> tabTexts = new ArrayList<>();

        // Stays empty when there is no arguments bundle; if a bundle exists but has no "data" key,
        // getString returns null and that null is passed on to both pages.
        String dataMeterTypejson = "";//分项的数据--
        if(getArguments()!=null) {
            dataMeterTypejson = getArguments().getString("data");
        }

        // Labels pair with the pages by index, so label 0 goes with the page added first at the
        // mFragments list (month) and label 1 with the second (year).
        tabTexts.add("月-0");
        tabTexts.add("年-0");


        InstrumentStaticDetailFragmentNew month = new InstrumentStaticDetailFragmentNew();
        Bundle bundle0 = new Bundle();
        // The only difference between the two pages is this flag: "0" for the first page and "1"
        // for the second; both receive the same data string.
        bundle0.putSerializable("type","0");
        bundle0.putString("data",dataMeterTypejson);
        month.setArguments(bundle0);

        InstrumentStaticDetailFragmentNew year = new InstrumentStaticDetailFragmentNew();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("type","1");
        bundle1.putString("data",dataMeterTypejson);
        year.setArguments(bundle1);



        mFragments.add(month);
        mFragments.add(year);


        mSlidingTabView = new InstrumentStaticSlidingTabView(this);
        llcontent.addView(mSlidingTabView);
        mSlidingTabView.setMyTabScrollViewBgColor("#ffffff");
        mSlidingTabView.setMyBckgBgColor("#000000");
        // Keeps one page on each side alive, so with two tabs both pages stay loaded after the
        // first is shown.
        mSlidingTabView.getViewPager().setOffscreenPageLimit(1);//预加载页数
        mSlidingTabView.setOnPageChangeListener(mPageChangeListener);//监听器
        mSlidingTabView.setTabTextColor(getResources().getColor(R.color.blue));//Tab文本颜色
        mSlidingTabView.setTabSelectColor(getResources().getColor(R.color.white));//Tab选择文本颜色
        mSlidingTabView.setTabSelectBackgroundColor(R.drawable.eway_shape_instrument_tongji_blue_corner);//Tab选择颜色
        // Tab labels and fragments are matched position by position, so both lists must keep the
        // same order and length.
        mSlidingTabView.addItemViews(tabTexts, mFragments);
        mSlidingTabView.setTabPadding(0,0,0,0);//设置Tab填充属性
    }
}
