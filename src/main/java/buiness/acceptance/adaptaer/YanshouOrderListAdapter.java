/*
 * Binds acceptance order rows from the base adapter's data. Each row shows the order's code,
 * creation date, project and company, plus an optional trade-type tag and an approval status
 * badge. Rows are recycled through a ViewHodler kept in each view's tag. Tapping a row serializes
 * the whole order to JSON and opens the detail fragment with it under the key "data".
 */
package buiness.acceptance.adaptaer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.acceptance.YanShouDanListBean;
import buiness.acceptance.fragment.YanShouDanDetailFragment;
import buiness.system.activity.CommonFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

public class YanshouOrderListAdapter extends EWayBaseAdapter {
    private LayoutInflater mLayoutInflater;
    private FragmentActivity mContext;

    public YanshouOrderListAdapter(FragmentActivity context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null data counts as zero rows, so the list stays empty until data is set.
        return getDatas() == null ? 0 : getDatas().size();
    }

    @Override
    public Object getItem(int position) {
        // Items are cast to OpjsonBean in getView, so the data list must hold only that type or
        // binding throws ClassCastException.
        return getDatas().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_adapter_acceptance_orderlist, null);
            viewHodler = new ViewHodler(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        YanShouDanListBean.OpjsonBean data = (YanShouDanListBean.OpjsonBean) getItem(position);
        viewHodler.setData(data,position);

        return convertView;
    }


    /**
     * Resolves each child view once per inflated row, so rebinding a recycled row needs no further
     * lookups.
     */
    public class ViewHodler {
        private TextView mTvOrder;
        private TextView mTvProjectContent;
        private TextView mTvCompany;
        private TextView mTvTime;
        private ImageView mImgFlag;
        private TextView mTvTypeMajor;
        private RelativeLayout llContent;

        public ViewHodler(View view) {
            mTvOrder = (TextView) view.findViewById(R.id.tvOrder);
            mTvProjectContent = (TextView) view.findViewById(R.id.tvProjectContent);
            mTvCompany = (TextView) view.findViewById(R.id.tvCompany);
            mTvTime = (TextView) view.findViewById(R.id.tvTime);
            mImgFlag = (ImageView) view.findViewById(R.id.imgFlag);
            mTvTypeMajor = (TextView) view.findViewById(R.id.tvTypeMajor);
            llContent=(RelativeLayout)view.findViewById(R.id.llContent);
        }

        public void setData(final YanShouDanListBean.OpjsonBean Order,int position) {
            //更新UI
            if (Order.getTradetypename() != null) {
                String strn = Order.getTradetypename();
                mTvTypeMajor.setVisibility(View.VISIBLE);
                mTvTypeMajor.setText(strn);
                if (strn.contains("冷链")) {
                    mTvTypeMajor.setBackgroundResource(R.drawable.eway_bg_lenglian);
                } else if (strn.contains("电梯")) {
                    mTvTypeMajor.setBackgroundResource(R.drawable.eway_bg_dianti);
                } else if (strn.contains("空调")) {
                    mTvTypeMajor.setBackgroundResource(R.drawable.eway_bg_kongtiao);
                } else if (strn.contains("电力")) {
                    mTvTypeMajor.setBackgroundResource(R.drawable.eway_bg_dianli);
                } else if (strn.contains("水")) {
                    mTvTypeMajor.setBackgroundResource(R.drawable.eway_bg_shui);
                } else if (strn.contains("消防")) {
                    mTvTypeMajor.setBackgroundResource(R.drawable.eway_bg_xiaofang);
                } else if (strn.contains("弱电")) {
                    mTvTypeMajor.setBackgroundResource(R.drawable.eway_bg_ruodian);
                } else {
                    mTvTypeMajor.setBackgroundResource(R.drawable.eway_bg_lenglian);
                }
            } else {
                // Hiding the tag here keeps a recycled row from still showing the previous order's
                // tag.
                mTvTypeMajor.setVisibility(View.GONE);
            }

            mTvOrder.setText(Order.getCode());
            mTvTime.setText(Order.getCreateddate());
            mTvProjectContent.setText(Order.getProjectname());
            mTvCompany.setText(Order.getCheckcompanyname());

            int flag = Order.getQsresult();//验收结果(0-驳回，1-通过)
            int qsstatus = Order.getQsstatus();//验收审批状态(0-待审批，1-审批中,2-已审批)
            // The status badge is chosen from qsstatus alone for 0 and 1. Only status 2 consults
            // qsresult, to choose between the rejected badge and the approved badge. Any other
            // combination leaves the badge's background as it was.
            if (qsstatus == 0) {
                mImgFlag.setBackgroundResource(R.drawable.eway_daishenpi_flag);
            } else if (1 == qsstatus) {
                mImgFlag.setBackgroundResource(R.drawable.eway_shenpizhong_flag);
            } else if (2 == qsstatus) {
                if (flag == 0) {
                    mImgFlag.setBackgroundResource(R.drawable.eway_yibohui_flag);
                } else if (1 == flag) {
                    mImgFlag.setBackgroundResource(R.drawable.eway_yishenpi_flag);
                }
            }
            // The listener is set again on each bind and captures this call's Order, so a recycled
            // row opens the order it currently shows.
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The order travels as a JSON string rather than a Serializable, so the detail
                    // fragment must parse the "data" string back into an order.
                    bundle.putString("data", JSON.toJSONString(Order));
                    CommonFragmentActivity.startCommonActivity(mContext, YanShouDanDetailFragment.class, true, bundle);
                }
            });
        }
    }
}
