/*
 * Shows one list row per meter type on the meter-reading statistics page, each row holding up to
 * four fee-type panels that open a month or year detail screen when tapped. The constructor stores
 * the bean list and page type and loads the icon font once. getView then maps the row's meter type
 * to an icon, label and unit, fills the panels from the row's fee-type entries, and sets divider
 * visibility from the number of entries. Each click reads the date and object fields at that
 * moment and passes them on in a Bundle, so the owner must call those setters before rows are
 * tapped.
 */
package buiness.readdata.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.readdata.InstrumentCountMainItemView;
import buiness.readdata.bean.InstrumentTotalCountInfoAllBean;
import buiness.readdata.bean.InstrumentTotalCountInfoBean;
import buiness.readdata.fragment.InstrumentMonthCountDetailFragment;
import buiness.readdata.fragment.InstrumentYearCountDetailFragment;
import buiness.system.activity.CommonFragmentActivity;

import com.calrelio.R;

import java.util.List;

/**
 * 抄表管理  查询统计   首页内部的ListView 的适配器
 */

public class InstrumentCountMainListAdapter extends BaseAdapter
{
    /**
     * Kept as an Activity because it is both the context for the inflated panel views and the
     * context handed to CommonFragmentActivity.startCommonActivity when a panel is tapped.
     */
    private Activity context;
    private List<InstrumentTotalCountInfoAllBean> mList;
    private LayoutInflater layoutInflater;
    /**
     * Selects the detail screen on click: "0" opens the month detail fragment, and any other
     * value, including null, opens the year detail fragment.
     */
    private String pageType;
    /**
     * Loaded once from assets in the constructor and applied to every row's icon TextView, so
     * binding a row never reloads the font file.
     */
    private Typeface iconfont_meter_count;

    public InstrumentCountMainListAdapter(Activity context, List<InstrumentTotalCountInfoAllBean> mList, String pageType)
    {
        this.context = context;
        this.mList = mList;
        layoutInflater = LayoutInflater.from(context);
        this.pageType=pageType;
        iconfont_meter_count=Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont_meter_count.ttf");
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * Read only inside the click listeners, so the value current at tap time goes into the Bundle,
     * not the value current when the row was bound.
     */
    private String beginDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    private String endDate;

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getObjs() {
        return objs;
    }

    public void setObjs(String objs) {
        this.objs = objs;
    }

    /**
     * Like the dates, objType and objs are copied into the detail Bundle unchanged, under the keys
     * "objType" and "objs", at click time.
     */
    private String objType;
    private String objs;

    @Override
    public int getCount()
    {
        // The list given to the constructor must be non-null; its size is the row count.
        return this.mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // getView reads rows straight from mList by position instead of through this method.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder mViewHolder;
        // Only a fresh view is inflated and has its child views cached in a ViewHolder; a recycled
        // view reuses the holder stored in its tag, so all per-row content below has to be reset
        // on every bind.
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.instrument_count_main_listitem, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tvIcon = (TextView) convertView.findViewById(R.id.tvIcon);
            mViewHolder.tvType = (TextView) convertView.findViewById(R.id.tvType);

            mViewHolder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
            mViewHolder.reContentZong = (RelativeLayout) convertView.findViewById(R.id.reContentZong);
            mViewHolder.reContentZi = (RelativeLayout) convertView.findViewById(R.id.reContentZi);
            mViewHolder.reContentZu = (RelativeLayout) convertView.findViewById(R.id.reContentZu);
            mViewHolder.reContentDai = (RelativeLayout) convertView.findViewById(R.id.reContentDai);


            mViewHolder.viewDivideZong = convertView.findViewById(R.id.viewDivideZong);
            mViewHolder.viewDivideZi = convertView.findViewById(R.id.viewDivideZi);
            mViewHolder.viewDivideZu = convertView.findViewById(R.id.viewDivideZu);


            convertView.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        final InstrumentTotalCountInfoAllBean tempbean=this.mList.get(position);
        mViewHolder.tvIcon.setTypeface(iconfont_meter_count);
        // The meter type picks the icon glyph (drawn with the icon font), the Chinese label and
        // the unit shown in brackets; water and gas share cubic metres, and heating and oil share
        // litres.
        if("ELECTRIC".equals(tempbean.getmMeterType())){ //仪表类型：ELECTRIC 电；WATER 水；GAS 燃气；HOT 暖（冷）；OIL 油
            mViewHolder.tvIcon.setText(R.string.iconsDian);
            mViewHolder.tvType.setText("电");
            mViewHolder.tvUnit.setText("（KWH）");
        }else if("WATER".equals(tempbean.getmMeterType())){
            mViewHolder.tvIcon.setText(R.string.iconsShui);
            mViewHolder.tvType.setText("水");
            mViewHolder.tvUnit.setText("（m³）");
        }else if("GAS".equals(tempbean.getmMeterType())){
            mViewHolder.tvIcon.setText(R.string.iconsQi);
            mViewHolder.tvType.setText("燃气");
            mViewHolder.tvUnit.setText("（m³）");
        }else if("HOT".equals(tempbean.getmMeterType())){
            mViewHolder.tvIcon.setText(R.string.iconsRe);
            mViewHolder.tvType.setText("暖（冷）");
            mViewHolder.tvUnit.setText("（L）");

        }else if("OIL".equals(tempbean.getmMeterType())){
            mViewHolder.tvIcon.setText(R.string.iconsYou);
            mViewHolder.tvType.setText("油");
            mViewHolder.tvUnit.setText("（L）");

        }

        List<InstrumentTotalCountInfoBean> templistinfo=tempbean.getmListinfobean();
       int size= templistinfo.size();
        // Clears all four panels before filling them, because a recycled row still holds the
        // previous row's panel views; a fee type missing from this row's entries leaves its panel
        // empty.
        mViewHolder.reContentZong.removeAllViews();
        mViewHolder.reContentZi.removeAllViews();
        mViewHolder.reContentZu.removeAllViews();
        mViewHolder.reContentDai.removeAllViews();

        for(int i=0;i<size;i++){


            // Each entry goes to the panel named by its fee type, and that panel is cleared first,
            // so if two entries share a fee type only the later one stays shown; entries with any
            // other fee type are skipped.
            if("ZONG".equals(templistinfo.get(i).getFeeType())){
                mViewHolder.reContentZong.removeAllViews();
                mViewHolder.reContentZong.addView(new InstrumentCountMainItemView(context,templistinfo.get(i)));

            }else if("ZI".equals(templistinfo.get(i).getFeeType())){
                mViewHolder.reContentZi.removeAllViews();

                mViewHolder.reContentZi.addView(new InstrumentCountMainItemView(context,templistinfo.get(i)));

            }else if("ZU".equals(templistinfo.get(i).getFeeType())){
                mViewHolder.reContentZu.removeAllViews();

                mViewHolder.reContentZu.addView(new InstrumentCountMainItemView(context,templistinfo.get(i)));

            }else if("DAI".equals(templistinfo.get(i).getFeeType())){
                mViewHolder.reContentDai.removeAllViews();

                mViewHolder.reContentDai.addView(new InstrumentCountMainItemView(context,templistinfo.get(i)));

            }

        }

        // Dividers follow the number of entries, not which fee types they are: with 3 entries the
        // first two dividers show and the third is hidden, and with 0 or 1 entry all three are
        // hidden.
        switch (size){
            case 0:
                mViewHolder.viewDivideZong.setVisibility(View.GONE);
                mViewHolder.viewDivideZi.setVisibility(View.GONE);
                mViewHolder.viewDivideZu.setVisibility(View.GONE);
                break;
            case 1:
                mViewHolder.viewDivideZong.setVisibility(View.GONE);
                mViewHolder.viewDivideZi.setVisibility(View.GONE);
                mViewHolder.viewDivideZu.setVisibility(View.GONE);
                break;
            case 2:
                mViewHolder.viewDivideZong.setVisibility(View.VISIBLE);
                mViewHolder.viewDivideZi.setVisibility(View.GONE);
                mViewHolder.viewDivideZu.setVisibility(View.GONE);
                break;
            case 3:
                mViewHolder.viewDivideZong.setVisibility(View.VISIBLE);
                mViewHolder.viewDivideZi.setVisibility(View.VISIBLE);
                mViewHolder.viewDivideZu.setVisibility(View.GONE);
                break;
            case 4:
                mViewHolder.viewDivideZong.setVisibility(View.VISIBLE);
                mViewHolder.viewDivideZi.setVisibility(View.VISIBLE);
                mViewHolder.viewDivideZu.setVisibility(View.VISIBLE);
                break;

        }

        // A tap builds a Bundle with the row's meter type, the current date range and objects, the
        // panel's fee-type code and "isCalculatePrice" set to "1", then opens the screen chosen by
        // pageType. tempbean is final, so the listener keeps this row's bean, and listeners are
        // set again on every bind so a recycled row opens its current data.
        mViewHolder.reContentZong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("meterTypeCode", tempbean.getmMeterType());
                bundle.putString("beginDate", beginDate);
                bundle.putString("endDate", endDate);
                bundle.putString("objType", objType);
                bundle.putString("objs", objs);
                bundle.putString("feeTypeCode", "ZONG");
                bundle.putString("isCalculatePrice", "1");
                if("0".equals(pageType)){ //月统计
                    CommonFragmentActivity.startCommonActivity(context, InstrumentMonthCountDetailFragment.class, false, bundle);
                }else{//年统计
                    CommonFragmentActivity.startCommonActivity(context, InstrumentYearCountDetailFragment.class, false, bundle);
                }
            }
        });

        // Same Bundle as the ZONG panel except that feeTypeCode is "ZI".
        mViewHolder.reContentZi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("meterTypeCode", tempbean.getmMeterType());
                bundle.putString("beginDate", beginDate);
                bundle.putString("endDate", endDate);
                bundle.putString("objType", objType);
                bundle.putString("objs", objs);
                bundle.putString("feeTypeCode", "ZI");
                bundle.putString("isCalculatePrice", "1");
                if("0".equals(pageType)){ //月统计
                    CommonFragmentActivity.startCommonActivity(context, InstrumentMonthCountDetailFragment.class, false, bundle);
                }else{//年统计
                    CommonFragmentActivity.startCommonActivity(context, InstrumentYearCountDetailFragment.class, false, bundle);
                }
            }
        });

        // Same Bundle as above, with feeTypeCode "ZU".
        mViewHolder.reContentZu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("meterTypeCode", tempbean.getmMeterType());
                bundle.putString("beginDate", beginDate);
                bundle.putString("endDate", endDate);
                bundle.putString("objType", objType);
                bundle.putString("objs", objs);
                bundle.putString("feeTypeCode", "ZU");
                bundle.putString("isCalculatePrice", "1");
                if("0".equals(pageType)){ //月统计
                    CommonFragmentActivity.startCommonActivity(context, InstrumentMonthCountDetailFragment.class, false, bundle);
                }else{//年统计
                    CommonFragmentActivity.startCommonActivity(context, InstrumentYearCountDetailFragment.class, false, bundle);
                }
            }
        });
        // Same Bundle as above, with feeTypeCode "DAI".
        mViewHolder.reContentDai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("meterTypeCode", tempbean.getmMeterType());
                bundle.putString("beginDate", beginDate);
                bundle.putString("endDate", endDate);
                bundle.putString("objType", objType);
                bundle.putString("objs", objs);
                bundle.putString("feeTypeCode", "DAI");
                bundle.putString("isCalculatePrice", "1");
                if("0".equals(pageType)){ //月统计
                    CommonFragmentActivity.startCommonActivity(context, InstrumentMonthCountDetailFragment.class, false, bundle);
                }else{//年统计
                    CommonFragmentActivity.startCommonActivity(context, InstrumentYearCountDetailFragment.class, false, bundle);
                }
            }
        });

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; one instance is created per inflated row
     * and kept in that row view's tag.
     */
    static class ViewHolder
    {
        public TextView tvIcon;
        public TextView tvType;
        public TextView tvUnit;

        public RelativeLayout reContentZong;
        public RelativeLayout reContentZi;
        public RelativeLayout reContentZu;
        public RelativeLayout reContentDai;

        public View viewDivideZong;
        public View viewDivideZi;
        public View viewDivideZu;
    }
}
