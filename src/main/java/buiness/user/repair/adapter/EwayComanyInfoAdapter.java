/*
 * List adapter for choosing companies, showing address, company code and name per row with a
 * checkbox image. Selection lives in mChosedPosition as row positions stored as strings; a row
 * click toggles its entry and redraws the list. A type of "1" makes selection single-choice, and
 * any other value allows several rows at once. Callers read the choice through getmChosedPosition
 * and map the indexes back onto their own data list.
 */
package buiness.user.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.repair.model.bean.EwayCompanyDataBean;

import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

public class EwayComanyInfoAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context context;
    private List<EwayCompanyDataBean.DataBean> data;
    private String mChoseType = "";
    /**
     * Positions are kept as decimal strings such as "2", so every lookup uses ""+position; the
     * list is shared with callers through its getter and setter.
     */
    private List<String> mChosedPosition = new ArrayList<>();

    public List<String> getmChosedPosition() {
        return mChosedPosition;
    }

    public void setmChosedPosition(List<String> mChosedPosition) {
        this.mChosedPosition = mChosedPosition;
    }

    public EwayComanyInfoAdapter(Context context, List<EwayCompanyDataBean.DataBean> data, String type) {
        this.data = data;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mChoseType = type;

    }


    @Override
    public int getCount() {
        // A null data list yields zero rows, so no row is bound.
        return 	data==null?0:data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler=null;
        if(convertView==null){
            convertView=mLayoutInflater.inflate(R.layout.eway_adapter_companymess_item,null);
            viewHodler=new ViewHolder();
            viewHodler.tvAddress=(TextView)convertView.findViewById(R.id.tvAddress);
            viewHodler.tvNumber=(TextView)convertView.findViewById(R.id.tvNumber);
            viewHodler.tvShopName=(TextView)convertView.findViewById(R.id.tvShopName);
            viewHodler.ivcb=(ImageView)convertView.findViewById(R.id.ivcb);
            viewHodler.llcontent=(LinearLayout)convertView.findViewById(R.id.llcontent);
            // The whole row view is stored so the click listener covers the entire row, not only
            // the checkbox.
            viewHodler.allView = convertView;
            convertView.setTag(viewHodler);
        }else{
            viewHodler=(ViewHolder) convertView.getTag();
        }


        EwayCompanyDataBean.DataBean temp = data.get(position);

        viewHodler.tvAddress.setText(temp.getAddr());
        viewHodler.tvNumber.setText(temp.getCompanyCode());
        viewHodler.tvShopName.setText(temp.getCompanyName());
        // The listener is replaced on every bind so it captures the row's current position even
        // when the view is recycled.
        viewHodler.allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChosedPosition.contains(""+position)) {
                    mChosedPosition.remove(""+position);
                } else {
                    // In single-choice mode other picks are dropped before adding: with "2"
                    // chosen, clicking row 5 leaves only "5", while clicking row 2 again empties
                    // the list.
                    if ("1".equals(mChoseType))
                        mChosedPosition.clear();
                    mChosedPosition.add(""+position);
                }

                notifyDataSetChanged();
            }
        });
        if (mChosedPosition.contains("" + position)) {
            viewHodler.ivcb.setImageResource(R.drawable.eway_checkbox_pressed);
        } else {
            viewHodler.ivcb.setImageResource(R.drawable.eway_checkbox_normal);
        }
        return convertView;
    }

    static class ViewHolder{
        TextView tvAddress;
        TextView tvShopName;
        TextView tvNumber;

        ImageView ivcb;
        LinearLayout llcontent;

        View allView;
    }

}
