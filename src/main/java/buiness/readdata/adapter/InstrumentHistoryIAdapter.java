/*
 * Lists historical meter readings from a list passed in at construction. Each OpjsonBean becomes a
 * recycled row with value, reader name, raw timestamp, a short month/day date and a photo from the
 * user's file server. getFpgFlag picks the layout: "1" shows the three values from getPvalue,
 * getFvalue and getGvalue, and anything else shows the single value block. Tapping the photo opens
 * it full screen, and chageDate turns the stored timestamp into the short date label. The list is
 * kept by reference, so a caller that changes it should call notifyDataSetChanged to redraw.
 */
package buiness.readdata.adapter;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.readdata.bean.InstrumentHistoryDataListBean;

import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 历史读数适配器
 */
public class InstrumentHistoryIAdapter extends BaseAdapter {

    // 上下文对象
    private FragmentActivity context;

    // 数据
    private List<InstrumentHistoryDataListBean.OpjsonBean> mList;

    // 布局填充器
    private LayoutInflater mLayoutInflater;

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * mList must not be null: getCount and getView read it without checks.
     */
    public InstrumentHistoryIAdapter(FragmentActivity context, List<InstrumentHistoryDataListBean.OpjsonBean> mList) {
        this.mList = mList;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.eway_accessories_img)
                .showImageForEmptyUri(R.drawable.eway_accessories_img)
                .showImageOnFail(R.drawable.eway_accessories_img)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads entries from mList directly instead of calling this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.instrument_history_item_layout, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            mViewHolder.tvData = (TextView) convertView.findViewById(R.id.tvData);
            mViewHolder.tvPepple = (TextView) convertView.findViewById(R.id.tvPepple);
            mViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            mViewHolder.ivReadData = (ImageView) convertView.findViewById(R.id.ivReadData);

            mViewHolder.llDataNoFpg = (LinearLayout) convertView.findViewById(R.id.llDataNoFpg);
            mViewHolder.llFpgAll = (LinearLayout) convertView.findViewById(R.id.llFpgAll);

            mViewHolder.tvValuePing = (TextView) convertView.findViewById(R.id.tvValuePing);
            mViewHolder.tvValueFeng = (TextView) convertView.findViewById(R.id.tvValueFeng);
            mViewHolder.tvValueGu = (TextView) convertView.findViewById(R.id.tvValueGu);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Comparing against the literal sends a null flag to the else branch. Both containers get
        // their visibility set on every bind, because recycled rows keep their old state.
        if ("1".equals(mList.get(position).getFpgFlag())) {
            mViewHolder.llDataNoFpg.setVisibility(View.GONE);
            mViewHolder.llFpgAll.setVisibility(View.VISIBLE);

            mViewHolder.tvValuePing.setText(mList.get(position).getPvalue());
            mViewHolder.tvValueFeng.setText(mList.get(position).getFvalue());
            mViewHolder.tvValueGu.setText(mList.get(position).getGvalue());

        } else {
            mViewHolder.llDataNoFpg.setVisibility(View.VISIBLE);
            mViewHolder.llFpgAll.setVisibility(View.GONE);
            mViewHolder.tvData.setText(mList.get(position).getValue());
        }
        // tvData gets the value on every bind, whichever block is visible.
        mViewHolder.tvData.setText(mList.get(position).getValue());
        mViewHolder.tvPepple.setText(mList.get(position).getDoManName());
        // The time field shows the raw doDate string; the date field below shows it reformatted.
        mViewHolder.tvTime.setText(mList.get(position).getDoDate());
        mViewHolder.tvDate.setText(chageDate(mList.get(position).getDoDate()));


        ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()
                + mList.get(position).getPhoto(), mViewHolder.ivReadData, mDisplayImageOptions);

        // position is captured, so the tap reads whatever mList holds at that index when clicked,
        // not a copy taken at bind time.
        mViewHolder.ivReadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto(mList.get(position).getPhoto());
            }
        });
        return convertView;
    }

    // 查看图片
    private void openPhoto(String path) {
        // A full-screen dialog with one ImageView filling it. The image loads with the same URL
        // rule and options as the row, and tapping it dismisses the dialog.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        ImageView imgView = new ImageView(context);
        imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + path,
                imgView, mDisplayImageOptions);
        dialog.setContentView(imgView);
        dialog.show();
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 日期格式转换 yyyy-MM-dd HH:mm:ss 转为 MM月dd日
     */
    public String chageDate(String time) {
        // Unlike unpadded output, MM and dd pad to two digits: month 3, day 5 gives 03月05日. A null
        // or malformed time is caught, and an empty string is returned.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String format = "";
        try {
            Date date = simpleDateFormat.parse(time);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM月dd日");
            format = simpleDateFormat2.format(date);
        } catch (Exception e) {

        }
        return format;
    }

    /**
     * Caches the row's views; the three tvValue fields are filled only when fpgFlag is "1".
     */
    static class ViewHolder {

        public TextView tvDate;
        public TextView tvData;
        public TextView tvTime;
        public TextView tvPepple;

        public ImageView ivReadData;

        public LinearLayout llDataNoFpg;
        public LinearLayout llFpgAll;

        public TextView tvValuePing;
        public TextView tvValueFeng;
        public TextView tvValueGu;


    }
}
