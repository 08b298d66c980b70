/*
 * Shows each device type with its name, device count and an icon fetched from the user's file
 * server, and opens the device list screen for that type when its row area is tapped. The tap
 * passes type name, code, company id and choseDeviceStr in a bundle to
 * UserDeviceTypeMainFragmentNew through CommonFragmentActivity. When no device string was passed
 * in, the tap only proceeds if companyId names exactly one company; otherwise a toast asks the
 * user to pick a single store. companyId can be changed later through its setter, and the
 * listeners read the new value at click time.
 */
package buiness.user.device.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.system.activity.CommonFragmentActivity;
import buiness.user.device.fragmentnew.UserDeviceTypeMainFragmentNew;
import buiness.user.device.model.CompanyDeviceTypeWithDeviceNumberBean;

import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

import java.util.List;

public class UserDeviceMajorTypeAdapter extends BaseAdapter{
    private LayoutInflater mLayoutInflater;
    private List<CompanyDeviceTypeWithDeviceNumberBean.OpjsonBean.DeviceTypeBean> mDeviceTypeList;
    private FragmentActivity context;
    private DisplayImageOptions displayImageOptions;
    /**
     * May hold several ids joined by commas; the click check counts them by splitting on ",".
     */
    private  String companyId;
    /**
     * When non-empty the single-company check is skipped and the string is passed on unchanged.
     */
    private String choseDeviceStr="";


    public UserDeviceMajorTypeAdapter(FragmentActivity context, List<CompanyDeviceTypeWithDeviceNumberBean.OpjsonBean.DeviceTypeBean> mDeviceTypeLis,String companyId,String choseDeviceStr) {
        this.context = context;
        this.mDeviceTypeList = mDeviceTypeLis;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.companyId = companyId;
        // One placeholder image is used for an empty address, while loading and on failure;
        // RGB_565 stores 2 bytes per pixel instead of 4, and results are cached in memory and on
        // disk.
        displayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.eway_icon_photo_1) // 图片地址为空时的背景
                .showImageOnLoading(R.drawable.eway_icon_photo_1) // 下载时的背景
                .showImageOnFail(R.drawable.eway_icon_photo_1) // 失败时的背景
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.choseDeviceStr = choseDeviceStr;
    }
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // No null guard here, so the list passed to the constructor must not be null.
        return mDeviceTypeList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_userdevicemajorypedapter_item, null);
            viewHodler = new ViewHodler();
            viewHodler.ivTypeIcon = (ImageView) convertView.findViewById(R.id.ivTypeIcon);
            viewHodler.tvTypeName = (TextView) convertView.findViewById(R.id.tvTypeName);
            viewHodler.tvTypeCount = (TextView) convertView.findViewById(R.id.tvTypeCount);
            viewHodler.mLlTypeChose = (LinearLayout) convertView.findViewById(R.id.mLlTypeChose);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        viewHodler.tvTypeName.setText(mDeviceTypeList.get(position).getTypeName());
        viewHodler.tvTypeCount.setText(mDeviceTypeList.get(position).getDeviceCount());
        // The icon address is the file server prefix and the icon path joined directly, with no
        // separator added.
        ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()+mDeviceTypeList.get(position).getIcon(), viewHodler.ivTypeIcon, displayImageOptions);
        viewHodler.mLlTypeChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 未传入选中设备时,需选择单一门店才能查看
                 */
                if (TextUtils.isEmpty(choseDeviceStr)) {
                    // "" means no company is chosen; "12,34" splits into two parts and is also
                    // rejected, while "12" passes both checks.
                    if ("".equals(companyId)) {
                        Toast.makeText(context, "请选择单一门店查看设备列表", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!TextUtils.isEmpty(companyId) && companyId.split(",").length > 1) {
                        Toast.makeText(context, "请选择单一门店查看设备列表", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("typename", mDeviceTypeList.get(position).getTypeName());
                bundle.putString("typecode", mDeviceTypeList.get(position).getCode());
                bundle.putString("companyid", companyId);
                bundle.putString("choseDeviceStr",choseDeviceStr);
                CommonFragmentActivity.startCommonActivity(context, UserDeviceTypeMainFragmentNew.class, true, bundle);

            }
        });
        return convertView;
    }
    static class ViewHodler {
        public ImageView ivTypeIcon;
        public TextView tvTypeName, tvTypeCount;
        public LinearLayout mLlTypeChose;
    }
}
