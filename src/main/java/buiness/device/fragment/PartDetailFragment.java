/*
 * Shows one device part's details from the fragment arguments and, when an order key is supplied,
 * lets the user add that part to a per-order cart kept as a JSON array in SharedPreferences.
 * initViews reads the arguments and binds the views, and onResume reloads the stored cart and
 * redraws the badge total. The select button raises the part's need count, writes the whole list
 * back and bumps the badge. Backing out after any add asks what to do: one choice subtracts this
 * screen's presses from the stored count, and the other opens the cart screen. A "finishPart"
 * broadcast, registered only when an order key exists, closes the hosting activity.
 */
package buiness.device.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.device.activity.RecycleCartInsureActivity;
import buiness.device.model.DevicePartBean;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.widget.dialog.HintDialog;

import com.alibaba.fastjson.JSON;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import common.util.BadgeView;

import core.manager.UserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 配件详情
 * 
 */
public class PartDetailFragment extends EWayBaseFragment implements View.OnClickListener {
    private TextView tvPartsName;
    private TextView tvModel;
    private TextView tvUseCode;
    private TextView tvBrand;
    private TextView tvUnit;
    private TextView tvFactoryCode;
    private TextView tvUseFor;
    private TextView tvParamstr;
    private TextView tvPrice;
    private LinearLayout llPrice;
    private ImageView ivImgae;
    private ImageView return_iv;
    private TextView msg_tv;
    private ImageView btCart;
    private LinearLayout llCart;
    private BadgeView bv;

    /**
     * Not used for display; it is only forwarded to the cart screen in toComfirm.
     */
    private String devicetypecode;
    private DevicePartBean mDevicePartBean;
    private Button btSelect;
    private String picurl = "";
    /**
     * A null key means browse-only mode. In that mode the cart bar and select button stay hidden
     * and no receiver is registered.
     */
    private String orderkey = null;
    private int mFlag = 0;
    /**
     * mFlag and mTag are passed through unchanged to the cart screen.
     */
    private int mTag = 0;
    /**
     * Mirrors the stored cart for the current order key. onResume replaces the list object on
     * every reload.
     */
    private List<DevicePartBean> mDevicePartBeanList = new ArrayList<DevicePartBean>();
    // 购物车数据sp
    private SharedPreferences msp;

    private ScrollView scView;
    private String mBelongcompanyid;
    /**
     * Counts select presses during this screen's life. A non-zero value makes back open the
     * confirm dialog, and the left choice subtracts this value from the stored count.
     */
    private int pressNum = 0;// 加入购物车的订单数
    private boolean mIsCheck = false;

    @Override
    protected int getContainerView() {
        return R.layout.eway_part_detail_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // msp is assigned in initViews, so this read depends on initViews having run before
        // resume.
        String ary = msp.getString(orderkey, null);
        mDevicePartBeanList.clear();
        if (ary != null) {
            // parseArray swaps in a new list, so the clear above only decides the result when
            // nothing is stored, leaving the cart empty.
            mDevicePartBeanList = JSON.parseArray(ary, DevicePartBean.class);
        }
        setBadgeView(btCart);
    }

    @Override
    protected void initViews(View view) {
        devicetypecode = getArguments().getString("devicetypecode");
        mBelongcompanyid = getArguments().getString("mBelongcompanyid");
        LogCatUtil.ewayLog("拿到的devicetypecode:" + devicetypecode);
        // One placeholder covers loading, empty URI and failure. Memory and disk caching are both
        // off.
        mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.eway_icon_photo_1)
            .showImageForEmptyUri(R.drawable.eway_icon_photo_1).showImageOnFail(R.drawable.eway_icon_photo_1)
            .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).build();
        // The cart is a JSON array of DevicePartBean kept under the order key,
        // so each order has its own cart.
        msp = getApplicationContext().getSharedPreferences("ShoppingCart", Context.MODE_PRIVATE);
        mDevicePartBean = (DevicePartBean)getArguments().getSerializable("DevicePartBean");
        orderkey = getArguments().getString("orderKey");
        mFlag = getArguments().getInt("jobFlag");
        mTag = getArguments().getInt("partsTag");
        return_iv = (ImageView)view.findViewById(R.id.return_iv);
        msg_tv = (TextView)view.findViewById(R.id.msg_tv);
        msg_tv.setText("配件详情");
        tvPartsName = (TextView)view.findViewById(R.id.tvPartsName);
        tvModel = (TextView)view.findViewById(R.id.tvModel);
        tvUseCode = (TextView)view.findViewById(R.id.tvUseCode);
        tvBrand = (TextView)view.findViewById(R.id.tvBrand);
        tvUnit = (TextView)view.findViewById(R.id.tvUnit);
        tvPrice = (TextView)view.findViewById(R.id.tvPrice);
        llPrice = (LinearLayout)view.findViewById(R.id.llPrice);
        tvFactoryCode = (TextView)view.findViewById(R.id.tvFactoryCode);
        tvUseFor = (TextView)view.findViewById(R.id.tvUseFor);
        tvParamstr = (TextView)view.findViewById(R.id.tvParamstr);

        mIsCheck = getArguments().getBoolean("ischeck");
        ivImgae = (ImageView)view.findViewById(R.id.ivImgae);
        btCart = (ImageView)view.findViewById(R.id.btCart);
        llCart = (LinearLayout)view.findViewById(R.id.llCart);
        scView = (ScrollView)view.findViewById(R.id.scView);
        btSelect = (Button)view.findViewById(R.id.btSelect);

        // Only this branch registers the receiver, which is why onDestroy unregisters under the
        // same condition.
        if (orderkey != null) {
            llCart.setVisibility(View.VISIBLE);
            btSelect.setVisibility(View.VISIBLE);
            IntentFilter mfilter = new IntentFilter();
            mfilter.addAction("finishPart");
            getActivity().registerReceiver(broadcastReceiver, mfilter);
        } else {
            scView.setPadding(0, 0, 0, 0);
        }

        // The badge must exist before onResume calls setBadgeView.
        bv = new BadgeView(getActivity(), btCart);
        if (mDevicePartBean != null) {
            tvPartsName.setText(mDevicePartBean.getPartsname());
            tvModel.setText(mDevicePartBean.getModel());
            tvUseCode.setText(mDevicePartBean.getUsecode());
            tvBrand.setText(mDevicePartBean.getBrand());
            tvUnit.setText(mDevicePartBean.getUnittypename());
            tvFactoryCode.setText(mDevicePartBean.getFactorycode());
            tvUseFor.setText(mDevicePartBean.getUsefor());
            tvParamstr.setText(mDevicePartBean.getParamstr());
            picurl = mDevicePartBean.getPictureurl();
            // 是否显示配件的价格
            if ("1".equals(mDevicePartBean.getIsShowPrice()) && orderkey != null) {
                llPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(mDevicePartBean.getPrice() + "元");
            }
            // The image URL is the user's file server prefix joined with the part's picture path.
            ImageLoader.getInstance().displayImage(
                UserManager.getInstance().getUserInfo().getFileserver() + picurl, ivImgae, mDisplayImageOptions);
        }
        btSelect.setOnClickListener(this);
        return_iv.setOnClickListener(this);
        llCart.setOnClickListener(this);
    }

    /**
     * Adds up every cart entry's needcount as a float, skipping null counts, and formats the sum
     * with two decimals. For example, entries "2.0" and "1.5" give "3.50", and an empty cart gives
     * "0.00".
     */
    private void setBadgeView(ImageView btCart) {
        float num = 0;
        for (int i = 0; i < mDevicePartBeanList.size(); i++) {
            if (mDevicePartBeanList.get(i).getNeedcount() != null) {
                num = num + Float.parseFloat(mDevicePartBeanList.get(i).getNeedcount());
            }
        }
        DecimalFormat df = new DecimalFormat("0.00");
        bv.setText(df.format(num));
        bv.setTextColor(0xffffffff);
        bv.setTextSize(12);
        bv.setBadgeBackgroundColor(0xffff0000);
        bv.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        bv.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_iv:
                handleBackAction();
                break;
            case R.id.llCart:
                // Opening the cart is refused for every zero form the badge can hold: "0.00" from
                // setBadgeView, "0.0" from a float string, or "0".
                if (!"0".equals(bv.getText().toString()) && !"0.0".equals(bv.getText().toString())
                    && !"0.00".equals(bv.getText().toString())) {
                    toComfirm();
                } else {
                    Toast.makeText(getActivity(), "购物车为空，请选择配件！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btSelect:
                // Incremented on every press, so any later back action goes through the dialog.
                pressNum += 1;
                float num = 0;
                if (mDevicePartBeanList.size() > 0) {
                    boolean is = true;
                    for (int i = 0; i < mDevicePartBeanList.size(); i++) {
                        // Entries are matched by typeid. A match gets its count raised by one on
                        // both the stored entry and the shown bean. For example, "2.0" becomes 3.0
                        // and is written as "3.0".
                        if (mDevicePartBean.getTypeid().equals(mDevicePartBeanList.get(i).getTypeid())) {
                            num = Float.parseFloat(mDevicePartBeanList.get(i).getNeedcount()) + 1;
                            mDevicePartBean.setNeedcount(num + "");
                            mDevicePartBeanList.get(i).setNeedcount(num + "");
                            is = false;
                            break;
                        }
                    }
                    // With no match, num is still 0, so the shown bean is appended with count
                    // "1.0".
                    if (is) {
                        num += 1;
                        mDevicePartBean.setNeedcount(num + "");
                        mDevicePartBeanList.add(mDevicePartBean);
                    }
                } else {
                    num += 1;
                    mDevicePartBean.setNeedcount(num + "");
                    mDevicePartBeanList.add(mDevicePartBean);
                }
                // The full list is rewritten under the order key. commit writes synchronously, so
                // the cart screen reads the updated data.
                msp.edit().putString(orderkey, JSON.toJSONString(mDevicePartBeanList)).commit();
                // The badge is bumped by parsing its own text instead of recomputing the sum. For
                // example, "3.50" becomes 4.5 and is shown as "4.5".
                float q = Float.parseFloat(bv.getText().toString());
                q += 1;
                bv.setText("" + q);
                break;
            default:
                break;
        }

    }

    /**
     * 跳转到购物车
     */
    private void toComfirm() {
        // The broadcast goes out first, so every registered "finishPart" receiver, including this
        // fragment's own, finishes its activity while the cart screen starts.
        finishPart();
        Bundle mBundle = new Bundle();
        mBundle.putString("orderKey", orderkey);
        mBundle.putString("devicetypecode", devicetypecode);
        mBundle.putInt("jobFlag", mFlag);
        mBundle.putInt("partsTag", mTag);
        mBundle.putString("mBelongcompanyid", mBelongcompanyid);
        Intent intenttemp = new Intent(getActivity(), RecycleCartInsureActivity.class);
        intenttemp.putExtras(mBundle);
        getActivity().startActivity(intenttemp);
    }

    /**
     * 物理点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal = false;
        // Only the ACTION_DOWN of the back key is handled. Returning true marks the event as
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackAction();
            retVal = true;
        }
        return retVal;
    }

    // 点击返回动作处理
    private void handleBackAction() {
        // With no adds on this screen it simply leaves: it pops the back stack if it has entries,
        // otherwise it finishes the activity.
        if (pressNum == 0) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStackImmediate();
            } else {
                getActivity().finish();
            }
        } else {
            showBackDialog();
        }
    }

    private void showBackDialog() {
        final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint("当前配件信息是否加入购物车？");
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This undoes this screen's adds on the matching entry. For example, a stored
                // "5.0" with pressNum 2 becomes "3.0". A result of zero or less removes the entry
                // instead.
                for (int i = 0; i < mDevicePartBeanList.size(); i++) {
                    if (mDevicePartBean.getTypeid().equals(mDevicePartBeanList.get(i).getTypeid())) {
                        String tempneed = mDevicePartBeanList.get(i).getNeedcount();
                        float tempnum = Float.parseFloat(tempneed);
                        float endnum = tempnum - pressNum;
                        if (endnum <= 0) {
                            mDevicePartBeanList.remove(i);
                            break;
                        }
                        mDevicePartBeanList.get(i).setNeedcount(endnum + "");
                    }
                }
                // The list is saved even when no entry matched, rewriting the same cart.
                msp.edit().putString(orderkey, JSON.toJSONString(mDevicePartBeanList)).commit();
                hintDialog.dismiss();
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This keeps the adds, opens the cart through toComfirm, then leaves this screen
                // the same way as the other choice.
                toComfirm();
                hintDialog.dismiss();
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 结束页面
     */
    private void finishPart() {
        // The action string must equal the one in the IntentFilter built in initViews, or the
        // receivers never fire.
        Intent intent = new Intent();
        intent.setAction("finishPart");
        getActivity().sendBroadcast(intent);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Whichever screen sent the broadcast, this finishes the activity hosting this
            // fragment.
            getActivity().finish();// 销毁当前界面就可以了
        }
    };
    private DisplayImageOptions mDisplayImageOptions;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The condition matches the registration in initViews, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        if (orderkey != null) {
            // 最好将BroadcastReceiver注销
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }
}
