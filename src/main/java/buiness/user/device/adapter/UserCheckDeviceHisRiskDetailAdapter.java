/*
 * Binds the check content rows of a device's check history. Each row shows the content name, the
 * result, a colour-coded risk label and, when photos exist, a photo link. Rows come from
 * EWayBaseAdapter's getDatas() and are cast to ContentBean. Tapping the photo link copies each
 * photo's file into a CheckResultDetailPhotoBean and opens CheckRiskDetialPhotoFragment with that
 * list.
 */
package buiness.user.device.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import buiness.check.fragment.CheckRiskDetialPhotoFragment;
import buiness.check.model.bean.CheckResultDetailPhotoBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.user.device.model.UserCheckDeviceHisRiskDetailBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserCheckDeviceHisRiskDetailAdapter extends EWayBaseAdapter {

    private LayoutInflater mLayoutInflater;
    private FragmentActivity mContext;

    public UserCheckDeviceHisRiskDetailAdapter(FragmentActivity context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        // A row is inflated only when no recycled view is offered; otherwise the holder kept in
        // the tag supplies the four text views.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_check_device_his_detail_examine, null);
            viewHodler = new ViewHolder();
            viewHodler.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            viewHodler.tvLocal = (TextView) convertView.findViewById(R.id.tvLocal);
            viewHodler.tvPhoto = (TextView) convertView.findViewById(R.id.tvPhoto);
            viewHodler.tvRisk = (TextView) convertView.findViewById(R.id.tvRisk);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        // The cast assumes every item in getDatas() is a ContentBean; any other type throws
        // ClassCastException here.
        UserCheckDeviceHisRiskDetailBean.OpjsonBean.ContentBean tempcontent = (UserCheckDeviceHisRiskDetailBean.OpjsonBean.ContentBean) getDatas().get(position);
        viewHodler.tvContent.setText(tempcontent.getCheckcontentname());
        // tvLocal shows the check result, not a location value.
        viewHodler.tvLocal.setText(tempcontent.getCheckresult());

        // Normalizing to "" is required because switching on a null String throws
        // NullPointerException.
        String tempriskresult = tempcontent.getRiskresult();
        if (tempriskresult == null) {
            tempriskresult = "";
        }

        // A null riskresult is treated as empty and falls to the default branch. Codes 2901 to
        // 2904 pick the normal, low, middle and high risk label and colour.
        switch (tempriskresult){
            case "2901":
                viewHodler.tvRisk.setText("正常");
                viewHodler.tvRisk.setTextColor(Color.parseColor("#333333"));
                break;
            case "2902":
                // Each risk level takes its colour from a resource, while the normal label uses a
                // fixed dark grey.
                int color = mContext.getResources().getColor(R.color.eway_low_risk);
                viewHodler.tvRisk.setTextColor(color);
                viewHodler.tvRisk.setText("低风险");
                break;
            case "2903":
                int color1 = mContext.getResources().getColor(R.color.eway_middle_risk);
                viewHodler.tvRisk.setTextColor(color1);
                viewHodler.tvRisk.setText("中风险");
                break;
            case "2904":
                int color2 = mContext.getResources().getColor(R.color.eway_high_risk);
                viewHodler.tvRisk.setTextColor(color2);
                viewHodler.tvRisk.setText("高风险");
                break;
            // Any other code, including "", gets the same label and colour as 2901.
            default:
                viewHodler.tvRisk.setText("正常");
                viewHodler.tvRisk.setTextColor(Color.parseColor("#333333"));
                break;
        }

        // mlist is final so the click listener can read it; it is this row's photo list as of this
        // bind.
        final List<UserCheckDeviceHisRiskDetailBean.OpjsonBean.ContentBean.PhotoBean> mlist = tempcontent.getPhoto();
        if(mlist!=null && mlist.size() > 0){

            // Both branches set visibility, so a recycled row whose previous item had photos does
            // not keep a visible link.
            viewHodler.tvPhoto.setVisibility(View.VISIBLE);

            viewHodler.tvPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new list is built on each click with only photofile copied, e.g. three
                    // PhotoBeans give three beans with only photofile set.
                    List<CheckResultDetailPhotoBean> tempList = new ArrayList<>();
                    for(int i = 0;i < mlist.size();i++){
                        CheckResultDetailPhotoBean tempCheckResultDetailPhotoBean = new CheckResultDetailPhotoBean();
                        tempCheckResultDetailPhotoBean.setPhotofile(mlist.get(i).getPhotofile());
                        tempList.add(tempCheckResultDetailPhotoBean);
                    }
                    Bundle bundle = new Bundle();
                    // ArrayList implements Serializable, so the cast holds at runtime.
                    bundle.putSerializable("checkriskdetailphoto", (Serializable) tempList);
                    CommonFragmentActivity.startCommonActivity(mContext, CheckRiskDetialPhotoFragment.class, true, bundle);
                }
            });
        }else {
            viewHodler.tvPhoto.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvPhoto;
        TextView tvContent;
        TextView tvLocal;
        TextView tvRisk;
    }

    @Override
    public int getCount() {
        // Returns 0 when the data list is null.
        return null == getDatas() ? 0 : getDatas().size();
    }

    @Override
    public Object getItem(int position) {
        return getDatas().get(position);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }
}
