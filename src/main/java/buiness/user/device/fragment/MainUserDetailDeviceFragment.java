/*
 * Device detail screen that puts four pages behind sliding tabs: basic info, technical documents,
 * repair history and maintenance history. initViews calls initData, which reads the device bean
 * and company id from the arguments, builds the tabs with setTopTab and then calls showContent.
 * The device bean goes to the basic-info, repair-history and maintenance-history pages. The
 * company id goes only to the maintenance-history page, and the technical-documents page gets no
 * arguments. onStop clears the saved chosen-device info each time the screen stops.
 */
package buiness.user.device.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import buiness.system.fragment.EWayProgressFragment;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.device.view.DeviceSlidingTabView;

import com.calrelio.R;

import common.util.AllCommonSpUtil;

import java.util.ArrayList;
import java.util.List;

public class MainUserDetailDeviceFragment extends EWayProgressFragment {
    private LinearLayout mLlUserDevice;
    private UserDeviceBean mUserDeviceBean;
    private ArrayList<Drawable> tabDrawables;

    /**
     * Passed on only to UserDeviceCheckHistoryFragment.
     */
    private String mChosedCompanyId;

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_user_devicedetail;
    }

    @Override
    public String getHeaderTitle() {
        return "设备详情";
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mLlUserDevice = (LinearLayout) rootView.findViewById(R.id.llUserDevice);
        initData();
    }

    private DeviceSlidingTabView mDeviceSlidingTabView;

    public void initData() {
        // Without arguments both values stay null; the tabs are still built, and the child pages
        // receive nulls.
        if (getArguments() != null) {
            mUserDeviceBean = (UserDeviceBean) getArguments().getSerializable
                    ("UserDeviceBean");
            mChosedCompanyId=getArguments().getString("mChosedCompanyId");
        }
        setTopTab();
        showContent();
    }

    private void setTopTab() {
        List<Fragment> mFragments = new ArrayList<>();
        List<String> tabTexts = new ArrayList<>();
        // The labels are listed in the same order as the fragments added to mFragments below.
        tabTexts.add("基本信息-0");
        tabTexts.add("技术资料-0");
        tabTexts.add("维修记录-0");
        tabTexts.add("保养记录-0");

        UserBaseDetailFragment userBaseDetailFragment = new UserBaseDetailFragment();
        Bundle bbundle = new Bundle();
        bbundle.putSerializable("mUserDeviceBean", mUserDeviceBean);
        userBaseDetailFragment.setArguments(bbundle);

        UserDetailHistoryFragment userDetailHistoryFragment = new UserDetailHistoryFragment();
        Bundle hbundle = new Bundle();
        hbundle.putSerializable("mUserDeviceBean", mUserDeviceBean);
        userDetailHistoryFragment.setArguments(hbundle);

        UserDeviceCheckHistoryFragment userDeviceCheckHistoryFragment=new UserDeviceCheckHistoryFragment();
        Bundle checkbundle = new Bundle();
        checkbundle.putSerializable("mUserDeviceBean", mUserDeviceBean);
        checkbundle.putString("mChosedCompanyId", mChosedCompanyId);
        userDeviceCheckHistoryFragment.setArguments(checkbundle);

        mFragments.add(userBaseDetailFragment);
        // Created without arguments, unlike the other three pages.
        mFragments.add(new UserDeviceTechDocFragment());
        mFragments.add(userDetailHistoryFragment);
        mFragments.add(userDeviceCheckHistoryFragment);

        mDeviceSlidingTabView = new DeviceSlidingTabView(this);
        mLlUserDevice.addView(mDeviceSlidingTabView);
        // ViewPager keeps one page on each side of the current one alive; pages further away may
        // have their views destroyed.
        mDeviceSlidingTabView.getViewPager().setOffscreenPageLimit(1);
        mDeviceSlidingTabView.setOnPageChangeListener(mPageChangeListener);
        mDeviceSlidingTabView.setTabTextColor(getResources().getColor(R.color.blue));
        mDeviceSlidingTabView.setTabSelectColor(getResources().getColor(R.color.white));
        mDeviceSlidingTabView.setTabSelectBackgroundColor(R.drawable.eway_shape_blue_corner);
        mDeviceSlidingTabView.setTabBackgroundResource(R.color.eway_transparent);
        mDeviceSlidingTabView.setTabLayoutBackgroundResource(R.drawable.eway_shape_white_corner);
        mDeviceSlidingTabView.addItemViews(tabTexts, mFragments);
        mDeviceSlidingTabView.setTabPadding(0, 0, 0, 0);
    }

    /**
     * Every callback is empty, so page changes trigger nothing here.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new
            ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onStop() {
        // Stores an empty string before super.onStop, so the chosen-device info does not outlive
        // this screen.
        AllCommonSpUtil.saveChoseDeviceInfo(getActivity(),"");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
