/*
 * Builds the rows of a meter-reading detail list. Each row shows the reading's date, value, reader
 * and time, and a photo fetched through Universal Image Loader from the current user's file-server
 * prefix; tapping the photo opens it full screen. Rows come from the base class's getDatas() and
 * are cast to InstrumentExItemBean.OpjsonBean in getView. Only the first row adds a usage
 * comparison, which getOneBitTwoRound rounds twice: once as a ratio and once as a percent. One
 * DisplayImageOptions built in the constructor serves both the row thumbnails and the full-screen
 * viewer.
 */
package buiness.readdata.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.readdata.bean.InstrumentExItemBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 仪表读数明细适配器
 */
public class InstrumentEXListDetailAdapter extends EWayBaseAdapter {

    // 上下文对象
    private FragmentActivity mContext;

    // 布局填充器
    private LayoutInflater mLayoutInflater;

    /**
     * The same placeholder drawable covers loading, an empty URI and a failed load, and images are
     * cached in memory and on disk, so recycled rows can reuse them.
     */
    public InstrumentEXListDetailAdapter(FragmentActivity context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.eway_accessories_img)
                .showImageForEmptyUri(R.drawable.eway_accessories_img)
                .showImageOnFail(R.drawable.eway_accessories_img)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    // 图片显示配置
    private DisplayImageOptions mDisplayImageOptions;

    @Override
    public int getCount() {
        // getDatas() may still be null before data arrives; the list then reports zero rows
        // instead of throwing.
        return getDatas() == null ? 0 : getDatas().size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check; callers must pass a position below getCount().
        return getDatas().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        // Views are looked up once per inflated row and cached in the tag. A recycled row keeps
        // whatever the last bind set, so every view below must be set again on each call.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.instrument_exdetail_item_layout, null);
            viewHodler = new ViewHodler();
            viewHodler.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            viewHodler.tvData = (TextView) convertView.findViewById(R.id.tvData);
            viewHodler.tvPepple = (TextView) convertView.findViewById(R.id.tvPepple);
            viewHodler.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHodler.llTongBi = (LinearLayout) convertView.findViewById(R.id.llTongBi);
            viewHodler.tvTypeTongBiValue = (TextView) convertView.findViewById(R.id.tvTypeTongBiValue);

            viewHodler.ivReadData = (ImageView) convertView.findViewById(R.id.ivReadData);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // The data list must hold OpjsonBean items, or this cast throws ClassCastException.
        final InstrumentExItemBean.OpjsonBean bean = (InstrumentExItemBean.OpjsonBean) getItem(position);

        // The URL is the user's file-server prefix with the bean's photo path appended.
        ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()
                + bean.getPhoto(), viewHodler.ivReadData, mDisplayImageOptions);

        // A new listener is made on each bind and captures this row's final bean, so a recycled
        // view opens the photo of its current position.
        viewHodler.ivReadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto(bean.getPhoto());
            }
        });


        // Both stay empty when doDate is null or not in yyyy-MM-dd HH:mm:ss form, because the
        // exception is swallowed; the row then shows a blank date and time.
        String tempDate = "";
        String tempTime = "";
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String tempDodate = bean.getDoDate();
            Date date = df.parse(tempDodate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.MONTH 从 0 开始
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);


            // Month and day are not padded but minutes are: a doDate in month 3, day 5 at 08:07
            // gives 3月5日 and 8:07.
            tempDate = month + "月" + day + "日";
            tempTime = hour + ":" + String.format("%02d", minute);
        } catch (Exception e) {

        }

        viewHodler.tvDate.setText(tempDate);
        viewHodler.tvData.setText(bean.getValue());
        viewHodler.tvPepple.setText(bean.getDoManName());
        viewHodler.tvTime.setText(tempTime);
        // 首行显示用电量同比：usage 与 yoyUsage 比较
        if (position == 0) {
            viewHodler.llTongBi.setVisibility(View.VISIBLE);
            String usage = bean.getUsage();
            String yoyUsage = bean.getYoyUsage();

            // Like the date parsing above, a null or non-numeric usage or yoyUsage is swallowed
            // and leaves yoyUsage as 0.
            double tempUsage = 0;
            double tempYoyuage = 0;
            try {
                tempUsage = Double.parseDouble(usage);
                tempYoyuage = Double.parseDouble(yoyUsage);
            } catch (Exception e) {

            }

            // A zero yoyUsage would divide by zero, so the ratio is skipped and "--" is shown.
            if (tempYoyuage != 0) {
                // Change ratio (usage − yoyUsage) / yoyUsage, rounded to two decimals before it is
                // scaled to a percent. For example, usage 250 and yoyUsage 200 give 0.25, shown as
                // 25.0 %. Because rounding happens first, the percent moves in whole steps: usage
                // 301 and yoyUsage 300 give 0.0033, which rounds to 0.0 and lands in the zero
                // branch.
                double rate = getOneBitTwoRound((tempUsage - tempYoyuage) / tempYoyuage);
                // Rounding rate * 100 again removes floating error; for example 0.07 × 100 is
                // 7.000000000000001 in double and prints as 7.0.
                if (rate > 0) {
                    viewHodler.tvTypeTongBiValue.setText("用电量同比：" + getOneBitTwoRound(rate * 100) + " % ");
                    viewHodler.tvTypeTongBiValue.setTextColor(Color.parseColor("#FF0000"));
                    viewHodler.tvTypeTongBiValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_upred_icon, 0);
                } else if (rate < 0) {
                    // The minus sign stays in the text: usage 150 against yoyUsage 200 gives
                    // −0.25, shown as "-25.0 %" in green with a down arrow.
                    viewHodler.tvTypeTongBiValue.setText("用电量同比：" + getOneBitTwoRound(rate * 100) + " % ");
                    viewHodler.tvTypeTongBiValue.setTextColor(Color.parseColor("#008000"));
                    viewHodler.tvTypeTongBiValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_downgreen_icon, 0);
                } else {
                    // A ratio that rounds to zero shows a fixed 0.00% in gray with the white
                    // arrow.
                    viewHodler.tvTypeTongBiValue.setText("用电量同比：0.00%");
                    viewHodler.tvTypeTongBiValue.setTextColor(Color.parseColor("#333333"));
                    viewHodler.tvTypeTongBiValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_up_white, 0);
                }
            } else {
                // Also reached when either value failed to parse, since yoyUsage then stays 0.
                viewHodler.tvTypeTongBiValue.setText("用电量同比：--");
                viewHodler.tvTypeTongBiValue.setTextColor(Color.parseColor("#333333"));
                viewHodler.tvTypeTongBiValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eway_arrow_up_white, 0);
            }

        } else {
            // Hiding the block here also clears it from a recycled view that was once row 0.
            viewHodler.llTongBi.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 保留2位小数
     *
     * @param d
     * @return
     */
    public static Double getOneBitTwoRound(Double d) {
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 becomes 0.12 and 0.135 becomes 0.14.
        // The formatted text is parsed back, giving a Double with at most two decimals.
        DecimalFormat df = new DecimalFormat("#0.00");
        return Double.parseDouble(df.format(d));
    }

    // 查看图片
    private void openPhoto(String path) {
        // A full-screen, title-less black dialog that holds one ImageView filling it, loaded with
        // the same URL rule and options as the row thumbnail.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar);
        ImageView imgView = new ImageView(mContext);
        imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + path,
                imgView, mDisplayImageOptions);
        dialog.setContentView(imgView);
        dialog.show();
        // Tapping the image anywhere closes the dialog.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Caches the row's views found in getView; llTongBi wraps the comparison text that only
     * position 0 shows.
     */
    public static class ViewHodler {


        ImageView ivReadData;
        TextView tvDate;
        TextView tvData;
        TextView tvTime;
        TextView tvPepple;

        LinearLayout llTongBi;
        TextView tvTypeTongBiValue;

    }

}
