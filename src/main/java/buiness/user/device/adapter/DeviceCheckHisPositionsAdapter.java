/*
 * Lists the check projects of one position in a device check history, one row per ProjectBean
 * showing its name and ccnt count. Tapping a row serializes that project's content and record to
 * JSON with fastjson and opens UserDeviceCheckHisContentDetailFragment through
 * CommonFragmentActivity, passing them along with the project name. Rows are recycled through a
 * ViewHodler stored as the view tag.
 */
package buiness.user.device.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.system.activity.CommonFragmentActivity;
import buiness.user.device.fragment.UserDeviceCheckHisContentDetailFragment;
import buiness.user.device.model.UserDeviceCheckHisListBean;

import com.alibaba.fastjson.JSON;
import com.calrelio.R;

import java.util.List;

public class DeviceCheckHisPositionsAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    Activity context;

    /**
     * The list is kept by reference from the constructor and never replaced here; getCount reports
     * 0 when it is null.
     */
    List<UserDeviceCheckHisListBean.OpjsonBean.PartsBean.PositionBean.ProjectBean> mList;

    public DeviceCheckHisPositionsAdapter(Activity context, List<UserDeviceCheckHisListBean.OpjsonBean.PartsBean.PositionBean.ProjectBean> mlist) {
        this.context = context;
        this.mList = mlist;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        // A row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder saved in the tag is reused and findViewById is skipped.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_checkdetail, null);
            viewHodler = new ViewHodler();
            viewHodler.mTvContentName = (TextView) convertView.findViewById(R.id.tvContentName);
            viewHodler.mTvContentNum = (TextView) convertView.findViewById(R.id.tvContentNum);
            viewHodler.mTvNum = (TextView) convertView.findViewById(R.id.tvNum);
            viewHodler.mImgLine = (ImageView) convertView.findViewById(R.id.imgLine);
            viewHodler.llcontent = (LinearLayout) convertView.findViewById(R.id.llcontent);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        viewHodler.mTvContentName.setText(mList.get(position).getCheckprojectname());
        // The same ccnt value is written to both tvContentNum and tvNum; concatenating with ""
        // makes it a String whatever its declared type.
        viewHodler.mTvContentNum.setText("" + mList.get(position).getCcnt());
        viewHodler.mTvNum.setText("" + mList.get(position).getCcnt());
        // Visibility is set on every bind because a recycled row keeps whatever state its last
        // binding left.
        viewHodler.mImgLine.setVisibility(View.VISIBLE);
        viewHodler.mTvNum.setVisibility(View.VISIBLE);
        // A new listener is set on each bind and captures the current position, so a recycled row
        // opens the project it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The detail screen receives content and record as JSON strings under "data" and
                // "dataRecord" and must parse them back.
                bundle.putString("data", JSON.toJSONString(mList.get(position).getContent()));
                bundle.putString("dataRecord", JSON.toJSONString(mList.get(position).getRecord()));
                bundle.putString("checkprojectname", mList.get(position).getCheckprojectname());
                CommonFragmentActivity.startCommonActivity(context, UserDeviceCheckHisContentDetailFragment.class, false, bundle);
            }
        });


        return convertView;
    }

    static class ViewHodler {
        public TextView mTvContentName;
        public TextView mTvContentNum;
        public TextView mTvNum;
        public ImageView mImgLine;
        public LinearLayout llcontent;
    }

}
