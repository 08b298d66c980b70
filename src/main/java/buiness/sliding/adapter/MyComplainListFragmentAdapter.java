/*
 * Renders complaint records in a list, each row showing the complaint code, work order,
 * complaining company, type, date and reply status. Rows come from the inherited getDatas() list,
 * and each entry is cast to MyComplainBean when it is bound. Each row's ViewHodler looks up its
 * six labels once, and setData fills them on every bind.
 */
package buiness.sliding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import buiness.sliding.model.MyComplainBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

/**
 * 我负责投诉Adapter
 */
public class MyComplainListFragmentAdapter extends EWayBaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public MyComplainListFragmentAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater=LayoutInflater.from(mContext);

    }

    @Override
    public Object getItem(int position) {
        // getItem returns the raw entry at the position, and the position itself serves as the
        // item id.
        return getDatas().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null data list is shown as zero rows.
        return getDatas() == null ? 0 : getDatas().size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        // A recycled row reuses the ViewHodler stored in its tag, so findViewById runs only when a
        // row is inflated.
        if (convertView==null){
            convertView= mLayoutInflater.inflate(R.layout.eway_adapter_mycomplainitem,null);
            viewHodler=new ViewHodler(convertView);
            convertView.setTag(viewHodler);
        }else{
           viewHodler=(ViewHodler)convertView.getTag();
        }
        // The cast requires every entry in getDatas() to be a MyComplainBean.
        viewHodler.setData((MyComplainBean) getDatas().get(position),position);
        return convertView;
    }
    public class ViewHodler{
        private TextView tvComplainNumber;//投诉编号
        private TextView tvComplainOrder;//投诉工单
        private TextView tvComplainUnit;//来自投诉人
        private TextView tvComplainType;//投诉类型
        private TextView tvComplainTime;//时间
        private TextView tvComplainFlag;//回复标识
        public ViewHodler(View view) {
            tvComplainNumber=(TextView)view.findViewById(R.id.tvComplainNumber);//投诉编号
            tvComplainOrder=(TextView)view.findViewById(R.id.tvComplainOrder);//投诉工单
            tvComplainUnit=(TextView)view.findViewById(R.id.tvComplainUnit);//来自投诉人
            tvComplainType=(TextView)view.findViewById(R.id.tvComplainType);//投诉类型
            tvComplainTime=(TextView)view.findViewById(R.id.tvComplainTime);//时间
            tvComplainFlag=(TextView)view.findViewById(R.id.tvComplainFlag);//回复标识
        }
        public void setData(MyComplainBean bean,int position){
            tvComplainNumber.setText(bean.getComplaincode());//投诉编号
            tvComplainOrder.setText(bean.getJobcode());//投诉工单
            tvComplainUnit.setText(bean.getComplaincompanyname());//来自投诉人
            tvComplainType.setText(bean.getComplaintypename());//投诉类型
            tvComplainTime.setText(bean.getComplaindate());//时间
            // doflag "1" shows replied in blue, "0" not replied in red, and "2" withdrawn in blue.
            // Any other value, null included, shows unknown status in blue, so only unanswered
            // complaints appear in red.
            String doflag = bean.getDoflag();//回复标识
            if("1".equals(doflag)){
                tvComplainFlag.setText("已回复");
                tvComplainFlag.setTextColor(mContext.getResources().getColor(R.color.eway_blue));//已回复
            }else if("0".equals(doflag)){
                tvComplainFlag.setText("未回复");
                tvComplainFlag.setTextColor(mContext.getResources().getColor(R.color.eway_red));//未回复
            }else if("2".equals(doflag)){
                tvComplainFlag.setText("已撤销");
                tvComplainFlag.setTextColor(mContext.getResources().getColor(R.color.eway_blue));//已撤销
            }else
            {
                tvComplainFlag.setText("未知状态");
                tvComplainFlag.setTextColor(mContext.getResources().getColor(R.color.eway_blue));//未知
            }
        }
    }
}
