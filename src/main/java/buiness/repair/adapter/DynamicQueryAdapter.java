/*
 * Renders a vertical timeline of order progress steps from DynamicQueryBean items held in the
 * EWayBaseAdapter data list. Each row shows the step text and end date. Row 0 gets green text and
 * a distinct dot, and the row at index mNum - 1 hides its connecting line. When a worker name is
 * present, the name is colored inside the step text, along with the phone number for most
 * statuses, and tapping the text hands the number to telPhone, which opens the dialer.
 */
package buiness.repair.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.repair.model.bean.DynamicQueryBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

/**
 * 订单查询*适配器
 */
public class DynamicQueryAdapter extends EWayBaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Row count as last given to setNum; while it stays 0 no position equals mNum - 1, so every
     * row keeps its connector line.
     */
    private int mNum=0;

    public DynamicQueryAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return getDatas() == null ? 0 : getDatas().size();
    }

    @Override
    public Object getItem(int position) {
        return getDatas().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only positive values are stored, and zero or negative calls leave the previous count in
     * place; for example, setNum(4) hides the line under position 3.
     */
    public void setNum(int num){
        if (num>0){
            mNum=num;
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_repair_dynamicquery, null);
            viewHodler = new ViewHodler(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // The holder needs the position as well as the bean, for the first-row highlight and the
        // last-row line.
        viewHodler.setData((DynamicQueryBean) getItem(position), position);
        return convertView;
    }

    /**
     * One holder is rebound to many positions, so setData must reset every visual property it
     * touches on each call.
     */
    public class ViewHodler {
        private ImageView mImgPoint, mImgLine;
        private TextView mTvOne, mTvTwo, mTvThree, mTvFour;
        private TextView mTvTime;
        private RelativeLayout rltext;
        public ViewHodler(View view) {
            mImgPoint = (ImageView) view.findViewById(R.id.imgPoint);
            mImgLine = (ImageView) view.findViewById(R.id.imgLine);
            mTvOne = (TextView) view.findViewById(R.id.tvOne);
            mTvTime = (TextView) view.findViewById(R.id.tvTime);
            rltext=(RelativeLayout)view.findViewById(R.id.rltext);
        }

        public void setData(DynamicQueryBean dynamicQueryBean, int position) {
            // Visibility is set in both branches because a recycled row that was last in the list
            // would otherwise keep its hidden line.
            if (position == mNum - 1) {
                mImgLine.setVisibility(View.INVISIBLE);
            } else {
                mImgLine.setVisibility(View.VISIBLE);
            }
            final String tel = dynamicQueryBean.getDomantel();//电话
            String flagName = dynamicQueryBean.getFlagname();
            String stepname = dynamicQueryBean.getStepname();
            mTvTime.setText(dynamicQueryBean.getEnddate());

            // Step text is styled only when a worker name is present, and the name is wrapped in
            // 【】 because getText searches the step text for exactly that bracketed form.
            if (dynamicQueryBean.getDomanname() != null && !dynamicQueryBean.getDomanname().equals("")) {
                String name = "【" + dynamicQueryBean.getDomanname() + "】";
                if (flagName.equals("待确认")) {
                    mTvOne.setText(stepname);
                } else if (flagName.equals("已撤单")) {
                    mTvOne.setText(getText(stepname, name, null));
                } else {//其他步骤，高亮姓名和电话
                    mTvOne.setText(getText(stepname, name, tel));
                }
            } else {//无师傅姓名等资料
                mTvOne.setText(stepname);
            }


            // The listener is removed explicitly in the other branch, so that a recycled row that
            // once allowed dialing does not keep a listener holding another row's number.
            if(!flagName.equals("待确认")&&!flagName.equals("已撤单")){//假如不是待确认或已撤单，点击可以拨打电话
                mTvOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        telPhone(tel);
                    }
                });
            } else {
                mTvOne.setOnClickListener(null);
            }

            // Colors and dot drawable are set in both branches; otherwise a recycled view that
            // showed row 0 would carry its green style to another row.
            if (position == 0) {
                mTvOne.setTextColor(Color.parseColor("#43BB66"));
                mTvTime.setTextColor(Color.parseColor("#43BB66"));
                mImgPoint.setBackgroundResource(R.drawable.eway_query_step_circle2);
            } else {
                mTvOne.setTextColor(Color.parseColor("#000000"));
                mTvTime.setTextColor(Color.parseColor("#000000"));
                mImgPoint.setBackgroundResource(R.drawable.eway_query_step_circle);
            }
        }

        /**
         * Colors the first occurrence of name and the last occurrence of tel in text with the same
         * blue. For example, with text "step 【A】 123", name "【A】" spans 5 to 8 and tel "123" spans
         * 9 to 12. If name is absent, indexOf gives -1, setSpan throws, the catch swallows it, and
         * the text comes back unstyled with the tel span skipped too.
         */
        private SpannableStringBuilder getText(String text, String name, String tel) {
            int[] index = new int[2];
            index[0] = text.indexOf(name);
            if(tel!=null){
                index[1] = text.lastIndexOf(tel);
            }
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            try {
                style.setSpan(new ForegroundColorSpan(Color.rgb(57, 141, 238)), index[0], index[0] + name.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                if(tel!=null){
                    style.setSpan(new ForegroundColorSpan(Color.rgb(57, 141, 238)), index[1], index[1] + tel.length()
                            , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } catch (Exception e) {
            }
            return style;
        }

    }
    //打电话
    private void telPhone(String phoneNum) {
        // A null or empty number shows a toast instead of opening the dialer.
        if (phoneNum == null || phoneNum.equals("")) {
            Toast.makeText(mContext, "获取号码失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        // FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is not an Activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
