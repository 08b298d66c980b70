/*
 * Renders a meter list shared by several flows; the flag string given at construction picks the
 * flow. Each row shows the meter's type label and icon, name, number, branch and last reading
 * date. A tap opens a detail or reading screen through CommonFragmentActivity, passing the row
 * serialized to JSON by fastjson. In flows "1" and "2" an upload hint icon can appear. Ids
 * supplied through setIdsarray take priority; otherwise a meter whose last reading date matches
 * today per TimeUtil gets the other icon. useLoop and isToaday make those two checks, and
 * setIdsarray redraws the list so the hints follow the current id set.
 */
package buiness.readdata.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.readdata.bean.InstrumentListDataBean;
import buiness.readdata.fragment.InstrumentBeginReadFragment;
import buiness.readdata.fragment.InstrumentDetailFragment;
import buiness.system.activity.CommonFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.TimeUtil;

import java.util.List;

public class InstrumentListAdapter extends BaseAdapter {

    private FragmentActivity context;

    private List<InstrumentListDataBean.OpjsonBean.RowsBean> mList;

    private LayoutInflater mLayoutInflater;
    /**
     * flag is fixed for the adapter's life and drives both the tap target and the upload hint. A
     * value outside "0" to "3" gives rows that do nothing on tap and leaves the hint as the
     * recycled view had it.
     */
    private String flag;


    public InstrumentListAdapter(FragmentActivity context, List<InstrumentListDataBean.OpjsonBean.RowsBean> mList,
            String flag) {
        this.context = context;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(context);
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String[] getIdsarray() {
        return idsarray;
    }

    /**
     * Keeps the given array reference and calls notifyDataSetChanged so visible rows rebind with
     * the new hints. A null or empty array removes every id-based mark.
     */
    public void setIdsarray(String[] idsarray) {
        this.idsarray = idsarray;
        notifyDataSetChanged();
    }

    // 显示未上传标记的仪表 id
    private String[] idsarray;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHodler;

        // Views are found once per inflated row and cached in the tag; every bind below must reset
        // each view because rows are recycled.
        if (convertView == null) {
            convertView = mLayoutInflater
                    .inflate(R.layout.instrument_detail_list_item_layout, null);
            viewHodler = new ViewHolder();
            viewHodler.tvItemName = (TextView) convertView.findViewById(R.id.tvItemName);
            viewHodler.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            viewHodler.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            viewHodler.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            viewHodler.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            viewHodler.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
            viewHodler.ivUploadHint = (ImageView) convertView.findViewById(R.id.ivUploadHint);
            viewHodler.allView = convertView.findViewById(R.id.llAllcontent);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        final InstrumentListDataBean.OpjsonBean.RowsBean bean = mList.get(position);

//        flag	标识	0: 仪表检测; 1: 抄表; 2: 上交表; 3: 表套件回收

        String classType = bean.getType();
        // Codes 5001 to 5005 each set a label and icon, and 5004 shares the fallback image. Any
        // other or null type clears the label, so a recycled row never keeps a stale one.
        if ("5001".equals(classType)) {
            viewHodler.tvItemName.setText("电");
            viewHodler.ivImage.setImageResource(R.drawable.eway_instrument_dianb);
        } else if ("5002".equals(classType)) {
            viewHodler.tvItemName.setText("水");
            viewHodler.ivImage.setImageResource(R.drawable.eway_instrument_shuib);
        } else if ("5003".equals(classType)) {
            viewHodler.tvItemName.setText("气");
            viewHodler.ivImage.setImageResource(R.drawable.eway_instrument_qib);
        } else if ("5004".equals(classType)) {
            viewHodler.tvItemName.setText("热");
            viewHodler.ivImage.setImageResource(R.drawable.eway_icon_photo_1);
        } else if ("5005".equals(classType)) {
            viewHodler.tvItemName.setText("油");
            viewHodler.ivImage.setImageResource(R.drawable.eway_instrument_youb);
        } else {
            viewHodler.tvItemName.setText("");
            viewHodler.ivImage.setImageResource(R.drawable.eway_icon_photo_1);
        }

        viewHodler.tv1.setText(bean.getName());
        // String concatenation turns a null field into the text "null" after the prefix.
        viewHodler.tv2.setText("编号：" + bean.getNumber());
        viewHodler.tv3.setText("支路：" + bean.getBranchName());
        viewHodler.tv4.setText("最后抄表：" + bean.getLastDoDate());

        // Each bind makes a new listener that captures this row's bean. Every branch passes id and
        // the bean as JSON. Flags "0" and "3" open InstrumentDetailFragment, with "3" adding mFlag
        // recovery; "1" and "2" open InstrumentBeginReadFragment with type chaobiao or shangjiao.
        viewHodler.allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(flag)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("data", JSON.toJSONString(bean));
                    CommonFragmentActivity.startCommonActivity(context, InstrumentDetailFragment.class, true, bundle);
                } else if ("1".equals(flag)) {//抄表
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("data", JSON.toJSONString(bean));
                    bundle.putString("type", "chaobiao");
                    CommonFragmentActivity.startCommonActivity(context, InstrumentBeginReadFragment.class, true, bundle);
                } else if ("2".equals(flag)) {//上交
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("data", JSON.toJSONString(bean));
                    bundle.putString("type", "shangjiao");
                    CommonFragmentActivity.startCommonActivity(context, InstrumentBeginReadFragment.class, true, bundle);
                } else if ("3".equals(flag)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("data", JSON.toJSONString(bean));
                    bundle.putString("mFlag", "recovery");
                    CommonFragmentActivity.startCommonActivity(context, InstrumentDetailFragment.class, true, bundle);
                }
            }
        });

        // The hint is hidden for "0" and "3". For "1" and "2", membership in idsarray wins and
        // shows the wsc icon; otherwise a non-empty last date that isToaday accepts shows the ysc
        // icon, and anything else hides it.
        if ("0".equals(flag)) {
            viewHodler.ivUploadHint.setVisibility(View.GONE);
        } else if ("1".equals(flag)) {
            //在抄表中，今天上传了，显示已上传，上传之前显示未上传，否则不显示任何信息
            if (idsarray != null && idsarray.length > 0 && useLoop(idsarray, bean.getId())) {
                viewHodler.ivUploadHint.setVisibility(View.VISIBLE);
                viewHodler.ivUploadHint.setImageResource(R.drawable.eway_instruement_wsc);
            } else {
                String tempLastTime = bean.getLastDoDate();
                if (TextUtils.isEmpty(tempLastTime)) {
                    viewHodler.ivUploadHint.setVisibility(View.GONE);
                } else {
                    // Set visible first, then hidden again when the date is not today; only the
                    // final state shows on screen.
                    viewHodler.ivUploadHint.setVisibility(View.VISIBLE);
                    if (isToaday(tempLastTime)) {
                        viewHodler.ivUploadHint.setVisibility(View.VISIBLE);
                        viewHodler.ivUploadHint.setImageResource(R.drawable.eway_instrument_ysc);
                    } else {
                        viewHodler.ivUploadHint.setVisibility(View.GONE);
                    }
                }
            }

        } else if ("2".equals(flag)) {
            // Same rule as the reading flow above, applied to the hand-in flow.
            if (idsarray != null && idsarray.length > 0 && useLoop(idsarray, bean.getId())) {
                viewHodler.ivUploadHint.setVisibility(View.VISIBLE);
                viewHodler.ivUploadHint.setImageResource(R.drawable.eway_instruement_wsc);
            } else {
                String tempLastTime = bean.getLastDoDate();
                if (TextUtils.isEmpty(tempLastTime)) {
                    viewHodler.ivUploadHint.setVisibility(View.GONE);
                } else {
                    viewHodler.ivUploadHint.setVisibility(View.VISIBLE);
                    if (isToaday(tempLastTime)) {
                        viewHodler.ivUploadHint.setVisibility(View.VISIBLE);
                        viewHodler.ivUploadHint.setImageResource(R.drawable.eway_instrument_ysc);
                    } else {
                        viewHodler.ivUploadHint.setVisibility(View.GONE);
                    }
                }
            }

        } else if ("3".equals(flag)) {
            viewHodler.ivUploadHint.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * 判断最后时间是否为当前时间
     */
    public boolean isToaday(String time) {
        // Compares TimeUtil.getSSNowDayTime() with convetTimesss(time) as plain strings, so the
        // result is true only when both produce exactly the same text. Each check also logs both
        // values through LogCatUtil.
        boolean isToay = false;
        String nowTime = TimeUtil.getSSNowDayTime();
        String tempTiem = TimeUtil.convetTimesss(time);
        LogCatUtil.ewayLogger("今天:----------" + nowTime + "---最后时间:-----------" + tempTiem);
        if (nowTime.equals(tempTiem)) {
            isToay = true;
        }

        return isToay;
    }

    /**
     * 说明：判断是否在数组中
     *
     * @param arr
     * @param targetValue
     * @return
     */
    public static boolean useLoop(String[] arr, String targetValue) {
        // A linear scan that stops at the first match; a null array gives false. A null
        // targetValue never matches, but a null entry in arr would throw on s.equals.
        boolean found = false;
        if (arr != null) {
            for (String s : arr) {
                if (s.equals(targetValue)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }


    /**
     * allView is the llAllcontent container that receives the click listener; tv1 to tv4 hold the
     * name, number, branch and last reading date.
     */
    static class ViewHolder {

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
