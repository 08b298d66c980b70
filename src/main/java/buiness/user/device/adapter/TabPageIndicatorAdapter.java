/*
 * Supplies one UserDeviceFragment page per device type in mList, each titled "typename-icount".
 * Each page gets its index as "typecodeindex" and the company id, plus the chosen device string
 * and position tag when a choice was passed in. setMList swaps the list, and because
 * getItemPosition always returns POSITION_NONE, the pager then rebuilds every page.
 */
package buiness.user.device.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import buiness.user.device.fragment.UserDeviceFragment;
import buiness.user.device.model.UserDeviceTypeBean;

import com.ec.asynchttp.log.Log;

import java.util.List;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter {

    private List<UserDeviceTypeBean> mList;

    private String choseDeviceStr = null;
    private int mPositionTag;
    private String companyid;
    public TabPageIndicatorAdapter(FragmentManager fm, List<UserDeviceTypeBean> mList, String choseDeviceStr, int positionTag, String companyid) {
        super(fm);
        this.mList = mList;
        this.choseDeviceStr = choseDeviceStr;
        this.mPositionTag = positionTag;
        this.companyid = companyid;
    }

    @Override
    public Fragment getItem(int position) {
        UserDeviceFragment mUserDeviceFragment = new UserDeviceFragment();
        Bundle bundle = new Bundle();
        //传入typecodeindex
        bundle.putInt("typecodeindex", position);
        bundle.putString("companyid",companyid);
        // The pair is added only when choseDeviceStr is non-null, so a page whose bundle has no
        // "choseDeviceStr" key was created without a choice.
        if (choseDeviceStr != null) {
            bundle.putString("choseDeviceStr", choseDeviceStr);
            bundle.putInt("mPositionTag", mPositionTag);
        }
        mUserDeviceFragment.setArguments(bundle);
        Log.e("UserDeviceFragment", "传入时：" + position);
        return mUserDeviceFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Log.e("test", "" + position);
        // E.g. typename "Pump" with icount 3 gives the tab title "Pump-3".
        return mList.get(position).getTypename() + "-" + mList.get(position).getIcount();
    }

    @Override
    public int getCount() {

        return mList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every fragment as gone forces recreation after notifyDataSetChanged, so new
        // counts and lists appear.
        return POSITION_NONE;
    }

    public void setMList(List<UserDeviceTypeBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

}
