/*
 * A RecyclerView adapter that lists companies with their current exception count and the
 * percentage change against a previous count. Tapping a row opens
 * EwayCheckExecptionMainRankCompActivity with that company's id plus the begin and end dates set
 * on the adapter. The dates are read when the click happens, not when the row is bound, so setters
 * called later still reach later clicks. The list is held by reference and only one view type is
 * created.
 */
package buiness.execption.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.execption.activity.EwayCheckExecptionMainRankCompActivity;
import buiness.execption.bean.EwayEXCompnayRankBean;

import com.calrelio.R;

import common.util.SupportMultipleScreensUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ImsExecptionCompanyRankListRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EwayEXCompnayRankBean.OpjsonBean> mList;

    private Context mContext;

    /**
     * Date range forwarded as intent extras on row clicks; null until the setters are called.
     */
    private String beginDate;
    private String endDate;

    public ImsExecptionCompanyRankListRecyAdapter(Context context,List<EwayEXCompnayRankBean.OpjsonBean> list) {
        mContext=context;
        mList=list;

    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item's layout params
        // while RecyclerView adds the view itself.
        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.ims_execption_company_rank_item, parent, false);
        SupportMultipleScreensUtil.scale(view1);
        return new ViewHolderContent(view1);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates ViewHolderContent, so this check passes for every row it
        // builds.
        if (holder instanceof ViewHolderContent) {
            String lastValueStr=(mList.get(position).getLastValue());
            String valueStr=(mList.get(position).getValue());
            // A null or empty string counts as 0; any other text goes to Integer.parseInt, which
            // throws NumberFormatException if it is not a whole number.
            int lastvalue=TextUtils.isEmpty(lastValueStr)?0:Integer.parseInt(lastValueStr);
            int value=TextUtils.isEmpty(valueStr)?0:Integer.parseInt(valueStr);
            ViewHolderContent holderContent = (ViewHolderContent) holder;
            holderContent.tvName.setText(mList.get(position).getName());
            holderContent.tvExecptionConunt.setText(value+ "");
            // A zero previous count shows "-" instead of dividing by zero.
            if(lastvalue==0){
                holderContent.tvRateCount.setText("-");
            }else {
                int between=value-lastvalue;
                // The double cast avoids integer division: value 15 and last 10 give 5/10 = 0.5,
                // shown as "50.00%"; value 5 and last 10 give "-50.00%".
                double rate=(double)between/lastvalue;
                DecimalFormat df = new DecimalFormat("0.00%");
                String ratestr=df.format(rate);
                holderContent.tvRateCount.setText(ratestr);

            }
            holderContent.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, EwayCheckExecptionMainRankCompActivity.class);
                    intent.putExtra("isSwipeBack",true);
                    // The extras use the keys "isSwipeBack", "companyids", "beginDate" and
                    // "endDate".
                    intent.putExtra("companyids",mList.get(position).getId());
                    intent.putExtra("beginDate",beginDate);
                    intent.putExtra("endDate",endDate);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Looks up the row's views once per holder so binding only sets text and listeners.
     */
    static class ViewHolderContent extends RecyclerView.ViewHolder {
        public TextView tvName,tvExecptionConunt,tvRateCount;
        public ImageView ivIndicator;
        public View llItem;

        public ViewHolderContent(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvExecptionConunt = (TextView) view.findViewById(R.id.tvExecptionConunt);
            ivIndicator = (ImageView) view.findViewById(R.id.ivIndicator);
            tvRateCount = (TextView) view.findViewById(R.id.tvRateCount);
            llItem=view.findViewById(R.id.llItem);
        }
    }

}
