/*
 * Shows the part cart saved as JSON under orderKey in the "ShoppingCart" preferences, and lets the
 * user tick parts, set counts and mark them charged or free through RecycleCartAdapter. "Add"
 * saves the adapter's current list and opens DevicePartFragment to pick more parts. Confirming
 * checks every row, stores back only the ticked rows, posts an OnEventParts carrying mTag and
 * orderKey, and broadcasts "finishPart". This activity listens for that same action, so the
 * broadcast closes it and any other open screen registered for it. The back key and the return
 * arrow both go through a dialog that can commit by the same path.
 */
package buiness.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.device.adapter.RecycleCartAdapter;
import buiness.device.fragment.DevicePartFragment;
import buiness.device.model.DevicePartBean;
import buiness.repair.model.callback.OnEventParts;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.widget.dialog.HintDialog;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import core.manager.UserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车被点击后弹出来的购物清单
 */
public class RecycleCartInsureActivity extends EWayBaseActivity implements View.OnClickListener {

    private RecyclerView lvCart;
    private TextView btAgainAdd;
    /**
     * btAll shows the total from total() and is also handed to the adapter.
     */
    private Button btAll,
            btFillOrder;
    private RecycleCartAdapter mCartAdapter;
    private LinearLayout llLayout,
            llallFeeOrNot;
    private ImageView cbYes, cbNo;
    private float total = 0.00f;//保存选中的配件合计总个数
    private float totalMoney = 0.00f;//保存选中的配件合计总费用
    private SharedPreferences msp;
    private String orderKey;
    private List<DevicePartBean> mDevicePartBeanList;
    private TextView msg_tv;
    private ImageView return_iv;
    private SharedPreferences partFilter;
    private int userType;//用户类型,服务商：1401;厂商：1402;电信：1403
    /**
     * A value of 2010 hides the whole charge section, as does user type 1402.
     */
    private int mFlag = 0;//来自 待维修或者待评价的 标记
    private int mTag = 0;//添加成功标记，0 代表普通方式添加配件，1代表选择故障后的配件筛选
    private String mBelongcompanyid;//所属的服务商的id
    private String devicetypecode;
    /**
     * Taken from the first cart item only; "1" adds the price sum to the total text.
     */
    private String isShawMoney = "-1";//是否显示钱；
    private DisplayImageOptions mDisplayImageOptions;
    private CheckBox mcb; // 全选框

    @Override
    protected int getContainerView() {
        return R.layout.cart_insure_fragment_recycle;
    }

    @Override
    protected void initViews() {
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.eway_accessories_img)
                .showImageForEmptyUri(R.drawable.eway_accessories_img)
                .showImageOnFail(R.drawable.eway_accessories_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        partFilter = getSharedPreferences("PartFilter", Context.MODE_PRIVATE);
        msg_tv = (TextView) findViewById(R.id.msg_tv);
        btAgainAdd = (TextView) findViewById(R.id.tvFilter);
        mcb = (CheckBox) findViewById(R.id.mcb);
        btAgainAdd.setVisibility(View.VISIBLE);
        btAgainAdd.setText("添加");
        return_iv = (ImageView) findViewById(R.id.return_iv);
        btAll = (Button) findViewById(R.id.btAll);
        btFillOrder = (Button) findViewById(R.id.btFillOrder);//生成订单
        lvCart = (RecyclerView) findViewById(R.id.lvCart);
        lvCart.setItemViewCacheSize(0);
        lvCart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        llLayout = (LinearLayout) findViewById(R.id.llLayout);//配件是否收费整个布局
        llallFeeOrNot = (LinearLayout) findViewById(R.id.llallFeeOrNot);//配件是否收费整个布局
        cbYes = (ImageView) findViewById(R.id.cbYes);
        cbNo = (ImageView) findViewById(R.id.cbNo);
        userType = UserManager.getInstance().getUserInfo().getUsertype();
        mFlag = getIntent().getExtras().getInt("jobFlag");
        mBelongcompanyid = getIntent().getExtras().getString("mBelongcompanyid");
        devicetypecode = getIntent().getExtras().getString("devicetypecode");
        LogCatUtil.ewayLog("拿到的devicetypecode:" + devicetypecode);
        mTag = getIntent().getExtras().getInt("partsTag");
        msp = getApplicationContext().getSharedPreferences("ShoppingCart", Context.MODE_PRIVATE);
        orderKey = getIntent().getExtras().getString("orderKey");

        // The cart for this order is read whole from the store and parsed; the adapter then owns
        // the editable list.
        String json = msp.getString(orderKey, null);
        mDevicePartBeanList = com.alibaba.fastjson.JSON.parseArray(json, DevicePartBean.class);

        // 是否显示钱，
        if (mDevicePartBeanList.size() > 0) {
            isShawMoney = mDevicePartBeanList.get(0).getIsShowPrice();
        }
        btAgainAdd.setOnClickListener(this);
        cbYes.setOnClickListener(this);
        cbNo.setOnClickListener(this);
        btFillOrder.setOnClickListener(this);
        btAll.setText("合计：" + total());
        mCartAdapter = new RecycleCartAdapter(this, btAll, cbYes, cbNo, mDevicePartBeanList, mDisplayImageOptions);
        lvCart.setAdapter(mCartAdapter);
        // Manufacturer users (1402) and jobFlag 2010 never see the charged/free choice.
        if (userType == 1402 || mFlag == 2010) { //如果为厂商登陆就隐藏 是否收费这幅画面
            llLayout.setVisibility(View.GONE);
        }
        msg_tv.setText("配件确认");

        return_iv.setOnClickListener(this);

        // Registered here and unregistered in onDestroy. finishPart sends this same action, so
        // confirming also closes this activity through the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("finishPart");
        registerReceiver(broadcastReceiver, filter);
        // Checking select-all empties the adapter's unselected list; unchecking puts every part
        // into it.
        mcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mCartAdapter != null) {
                        mCartAdapter.clearAllInUnSelectList();
                    }
                } else {
                    if (mCartAdapter != null) {
                        mCartAdapter.putAllInUnSelectList();
                    }
                }

            }
        });
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Marks every part as charged and swaps the images, so exactly one of cbYes and cbNo
            // shows as pressed.
            case R.id.cbYes:
                if (mCartAdapter != null) {
                    mCartAdapter.setAllPartCharge();
                }
                cbNo.setImageResource(R.drawable.eway_checkbox_normal);
                cbYes.setImageResource(R.drawable.eway_checkbox_pressed);

                break;


            case R.id.cbNo:
                if (mCartAdapter != null) {
                    mCartAdapter.setAllPartsFree();
                }
                cbNo.setImageResource(R.drawable.eway_checkbox_pressed);
                cbYes.setImageResource(R.drawable.eway_checkbox_normal);

                break;

            case R.id.btFillOrder://确定按钮
                finishChoseAndAdd();
                break;

            case R.id.tvFilter:
                // Clears stored filter choices so the part list opens unfiltered.
                partFilter.edit().clear().commit();
                // 先清除
                mDevicePartBeanList = mCartAdapter.getmDevicePartBeanList();
                msp.edit().putString(orderKey, JSON.toJSONString(mDevicePartBeanList)).commit();
                Bundle bundle = new Bundle();
                bundle.putString("orderKey", orderKey);
                bundle.putInt("jobFlag", mFlag);
                bundle.putInt("partsTag", mTag);
                bundle.putBoolean("ischeck", true);
                bundle.putString("mBelongcompanyid", mBelongcompanyid);
                bundle.putString("devicetypecode", devicetypecode);
                CommonFragmentActivity.startCommonActivity(RecycleCartInsureActivity.this, DevicePartFragment.class, true, bundle);
                break;


            case R.id.return_iv:
                showBackDialog();
                break;

            default:
                break;
        }

    }

    /**
     * 计算选中物品合计总个数及总费用
     */
    public String total() {
        for (int i = 0; i < mDevicePartBeanList.size(); i++) {
            if (mDevicePartBeanList.get(i).getFlag()) {
                if (mDevicePartBeanList.get(i).getNeedcount() == null)
                    continue;
                float tempNum = Float.parseFloat(mDevicePartBeanList.get(i).getNeedcount());
                total += tempNum;
                if ("1".equals(isShawMoney)) {
                    if ("1".equals(mDevicePartBeanList.get(i).getPcastflag())) {
                        Float floatNum = 0f;
                        try {
                            floatNum = Float.parseFloat(mDevicePartBeanList.get(i).getPrice());
                        } catch (Exception e) {
                            LogCatUtil.ewayLog("=======转换数字异常========");
                        }
                        totalMoney += floatNum * tempNum;
                    }

                }
            }
        }
        // The ".00" pattern formats 3 as "3.00" and 0 as ".00". A money sum of ".00" therefore
        // means nothing is charged, and only the count is shown; otherwise the text is like
        // "3.00（¥7.00）".
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        if ("1".equals(isShawMoney)) {
            return "" + (".00".equals("" + decimalFormat.format(totalMoney)) ? decimalFormat
                    .format(total) : decimalFormat.format(total) + "（¥" + decimalFormat.format(totalMoney) + "）");
        } else {
            return "" + decimalFormat.format(total);
        }
    }


    /**
     * 选择配件添加
     */
    public void finishChoseAndAdd() {
        mDevicePartBeanList = mCartAdapter.getmDevicePartBeanList();
        // 先判断是否有空的情况
        for (int i = 0; i < mDevicePartBeanList.size(); i++) {
            if (!(TextUtils.isEmpty(mDevicePartBeanList.get(i).getPcastflag())) || !mDevicePartBeanList.get(i).getFlag()) {
                if (TextUtils.isEmpty(mDevicePartBeanList.get(i).getNeedcount())) {
                    Toast.makeText(RecycleCartInsureActivity.this, "第" + (i + 1) + "个配件个数不能为0，如不需要此配件请在左侧取消选中！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Float.parseFloat(mDevicePartBeanList.get(i).getNeedcount()) <= 0 && mDevicePartBeanList.get(i).getFlag()) {
                    Toast.makeText(RecycleCartInsureActivity.this, "第" + (i + 1) + "个配件个数不能为0，如不需要此配件请在左侧取消选中！", Toast.LENGTH_SHORT).show();
                    return;

                }
            } else {
                Toast.makeText(RecycleCartInsureActivity.this, "请确认第" + (i + 1) + "个配件是否收费!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        partFilter.edit().clear().commit();
        List<DevicePartBean> xDevicePartBeanList = new ArrayList<DevicePartBean>();
        for (int i = 0; i < mDevicePartBeanList.size(); i++) {
            if (mDevicePartBeanList.get(i).getFlag()) {
                xDevicePartBeanList.add(mDevicePartBeanList.get(i));
            }
        }
        msp.edit().putString(orderKey, com.alibaba.fastjson.JSON.toJSONString(xDevicePartBeanList)).commit();
        Toast.makeText(RecycleCartInsureActivity.this, "加入维修单成功！", Toast.LENGTH_SHORT).show();
        OnEventParts onEventParts = new OnEventParts();//发布添加完配件事件
        onEventParts.setTag(mTag);
        onEventParts.setDevicePartBean(orderKey);
        ManagedEventBus.getInstance().post(onEventParts);
        finishPart();
        finish();
    }

    /**
     * Broadcasts "finishPart", which the receiver above also catches.
     */
    private void finishPart() {
        Intent intent = new Intent();
        intent.setAction("finishPart");
        sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            showBackDialog();
            result = true;
        }
        return result;
    }

    /**
     * 提示用户是否需要添加配件到维修单中
     */
    private void showBackDialog() {
        HintDialog hintDialog = new HintDialog(this, R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint("当前配件信息是否加入维修单？取消的话将停留在当前界面继续编辑。");
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishChoseAndAdd();
                hintDialog.dismiss();
            }
        });
    }
}
