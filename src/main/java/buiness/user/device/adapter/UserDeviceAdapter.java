/*
 * Binds the base adapter's list of UserDeviceBean items to rows of the eway_adapter_user_device
 * layout, reusing rows through a ViewHolder kept in each view's tag. For each row, getView builds
 * the first line from the device name plus the optional model and produce code, each prefixed with
 * "/". It builds the second line from the device code plus an optional label and shows the
 * id-encode value on its own. The device picture is loaded through the shared ImageLoader, using
 * the current user's file server prefix joined to the item's picture path.
 */
package buiness.user.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.user.device.model.UserDeviceBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

/**
 * 设备适配器
 */
public class UserDeviceAdapter extends EWayBaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Supplied by the caller and passed unchanged to every displayImage call, so it alone decides
     * placeholders and caching for the row images.
     */
    private DisplayImageOptions mDisplayImageOptions;

    public UserDeviceAdapter(Context mContext, DisplayImageOptions mDisplayImageOptions) {
        super();
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mDisplayImageOptions = mDisplayImageOptions;
    }

    @Override
    public int getCount() {
        // A null data list counts as empty. getItem has no such guard and relies on the list view
        // asking only for positions below this count.
        return getDatas() == null ? 0 : getDatas().size();
    }

    @Override
    public Object getItem(int position) {
        return getDatas().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the data list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_adapter_user_device, null);
            mViewHolder = new ViewHolder();
            mViewHolder.imgDevice = (ImageView) convertView.findViewById(R.id.imgDevice);
            mViewHolder.tvDeviceName = (TextView) convertView.findViewById(R.id.tvDeviceName);
            mViewHolder.tvDeviceModel = (TextView) convertView.findViewById(R.id.tvDeviceModel);
            mViewHolder.tvIdEncodeValue = (TextView) convertView.findViewById(R.id.tvIdEncodeValue);
            mViewHolder.tvLine2 = (TextView) convertView.findViewById(R.id.tvLine2);
            // The holder is stored in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // These default to empty so a missing field adds nothing to the text. The empty value also
        // overwrites whatever a recycled row showed before.
        String producecodeText = "";
        String idencodeText = "";
        String devicemodelText = "";

        // Null, empty and the literal text "null" all count as missing here. For example, name
        // "Pump", model "X1" and produce code "" give "Pump/X1".
        if (((UserDeviceBean) getItem(position)).getDevicemodel() != null && !"".equals(((UserDeviceBean) getItem(position)).getDevicemodel()) && !"null".equals(((UserDeviceBean) getItem(position)).getDevicemodel())) {
            devicemodelText = "/" + ((UserDeviceBean) getItem(position)).getDevicemodel();
        }

        if (((UserDeviceBean) getItem(position)).getProducecode() != null && !"".equals(((UserDeviceBean) getItem(position)).getProducecode()) && !"null".equals(((UserDeviceBean) getItem(position)).getProducecode())) {
            producecodeText = "/" + ((UserDeviceBean) getItem(position)).getProducecode();
        }

        // The id-encode value is shown without a "/" prefix in its own view.
        if (((UserDeviceBean) getItem(position)).getIdencode() != null && !"".equals(((UserDeviceBean) getItem(position)).getIdencode()) && !"null".equals(((UserDeviceBean) getItem(position)).getIdencode())) {
            idencodeText = ((UserDeviceBean) getItem(position)).getIdencode();
        }

        mViewHolder.tvDeviceName.setText(((UserDeviceBean) getItem(position)).getDevicename() + devicemodelText + producecodeText);
        mViewHolder.tvIdEncodeValue.setText(idencodeText);

        String devicelabelText = "";
        // Unlike the checks above, this one ignores case, so "NULL" is also treated as a missing
        // label.
        if (((UserDeviceBean) getItem(position)).getDevicelabel() != null
            && !"".equalsIgnoreCase(((UserDeviceBean) getItem(position)).getDevicelabel())
            && !"null".equalsIgnoreCase(((UserDeviceBean) getItem(position)).getDevicelabel())) {
            devicelabelText = "/" + ((UserDeviceBean) getItem(position)).getDevicelabel();
        }
        // For example, device code "D01" and label "Lab" give "D01/Lab"; with no label the line is
        // just "D01".
        mViewHolder.tvLine2.setText(((UserDeviceBean) getItem(position)).getDevicecode() + devicelabelText);

        // The URL is a plain concatenation with no separator added, so the picture path must fit
        // directly after the file server prefix.
        ImageLoader.getInstance().displayImage(
            UserManager.getInstance().getUserInfo().getFileserver() + ((UserDeviceBean) getItem(position)).getPictureurl(), mViewHolder.imgDevice,
            mDisplayImageOptions);
        return convertView;
    }

    static class ViewHolder {
        public ImageView imgDevice;
        public TextView tvDeviceModel;
        public TextView tvDeviceName;
        public TextView tvIdEncodeValue;
        public TextView tvLine2;
    }

}
