/*
 * Shows meter rows for a given month and opens a meter's detail screen when a row is tapped. Rows
 * come from getDatas() of EWayBaseAdapter. The month is set at construction and can be changed
 * with setMonth. getView maps each row's type code to a label and image, fills four text lines,
 * and wires the tap to start InstrumentExListDetailFragment with the meter id and month.
 */
package buiness.readdata.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.readdata.bean.InstrumentExListItem;
import buiness.readdata.fragment.InstrumentExListDetailFragment;
import buiness.system.activity.CommonFragmentActivity;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

/**
 * 仪表列表的适配器，点击条目进入仪表详情
 */
public class InstrumentEXListAdapter extends EWayBaseAdapter
{
    private FragmentActivity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Sent as "doDate" with each tap; the listener reads this field when clicked, so calling
     * setMonth after rows are bound also affects later taps.
     */
    private String month;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public InstrumentEXListAdapter(FragmentActivity mContext,String month)
    {
        this.mContext = mContext;
        this.mLayoutInflater=LayoutInflater.from(mContext);
        this.month=month;
    }

    @Override
    public int getCount()
    {
        // An absent data list counts as empty, so the list shows no rows.
        return getDatas()==null?0:getDatas().size();
    }

    @Override
    public Object getItem(int position)
    {
        // getView casts the result to InstrumentExListItem.OpjsonBean.RowsBean, so the data list
        // must hold that type.
        return getDatas().get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHodler viewHodler;
        // Only new views are inflated and have their children looked up; recycled ones reuse the
        // holder from the tag.
        if (convertView == null)
        {
            convertView =mLayoutInflater.inflate(R.layout.instrument_detail_list_item_layout,null);

            viewHodler = new ViewHodler();

            viewHodler.tvItemName = (TextView) convertView.findViewById(R.id.tvItemName);
            viewHodler.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            viewHodler.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            viewHodler.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            viewHodler.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            viewHodler.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
            viewHodler.ivUploadHint=(ImageView)convertView.findViewById(R.id.ivUploadHint);

            viewHodler.allView=convertView.findViewById(R.id.llAllcontent);
            convertView.setTag(viewHodler);
        }else{
            viewHodler=(ViewHodler)convertView.getTag();
        }


        final InstrumentExListItem.OpjsonBean.RowsBean bean=(InstrumentExListItem.OpjsonBean.RowsBean)getItem(position);

        // The type code picks the label and image; an unknown or null code clears the label and
        // uses a default image, so a recycled row never keeps the previous row's type. Code 5004
        // uses that same default image.
        String classType=bean.getType();

        //类型（5001:电；5002:水；5003:气；5004:热；5005:油）
        if ("5001".equals(classType))
        {
            viewHodler.tvItemName.setText("电");
            viewHodler.ivImage.setImageResource(R.drawable.eway_instrument_dianb);


        }else if("5002".equals(classType))
        {
            viewHodler.tvItemName.setText("水");

            viewHodler.ivImage.setImageResource(R.drawable.eway_instrument_shuib);

        }else  if("5003".equals(classType)){
            viewHodler.tvItemName.setText("气");

            viewHodler.ivImage.setImageResource(R.drawable.eway_instrument_qib);

        }else  if("5004".equals(classType)){
            viewHodler.tvItemName.setText("热");

            viewHodler.ivImage.setImageResource(R.drawable.eway_icon_photo_1);

        }else  if("5005".equals(classType)){

            viewHodler.tvItemName.setText("油");

            viewHodler.ivImage.setImageResource(R.drawable.eway_instrument_youb);
        }else{

            viewHodler.tvItemName.setText("");

            viewHodler.ivImage.setImageResource(R.drawable.eway_icon_photo_1);

        }

        viewHodler.tv1.setText(bean.getName());
        // Each of these lines puts a fixed Chinese prefix before the number, the branch name or
        // the last reading date; a null value shows as the text "null" through string
        // concatenation.
        viewHodler.tv2.setText("编号："+bean.getNumber());

        viewHodler.tv3.setText("支路："+bean.getBranchName());

        viewHodler.tv4.setText("最后抄表："+bean.getLastDoDate());


        // Set on every bind, so a recycled row opens the meter of its current bean, which the
        // final variable captures.
        viewHodler.allView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle tempBundle=new Bundle();
                tempBundle.putString("meterId",bean.getId());
                tempBundle.putString("doDate",month);
                CommonFragmentActivity.startCommonActivity(mContext, InstrumentExListDetailFragment.class,true, tempBundle);
            }
        });

        return convertView;
    }

    /**
     * One instance per inflated row, kept in that row view's tag.
     */
    public class ViewHodler
    {
        TextView tvItemName;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;

        ImageView ivImage;

        ImageView ivUploadHint;

        View allView;
    }
}
