/*
 * Adapts a list of monthly entries into list rows, each with a month bar and a collapsible block
 * of four groups of three values. The first row also shows a header block. When a page month is
 * given, the row whose month equals it gets a grey bar. Tapping a bar flips the show flag on that
 * month's bean and refreshes the whole list, so the expanded state lives in the shared bean list
 * rather than in the views and survives scrolling and view reuse.
 */
package buiness.readdata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.readdata.bean.InstrumentYearDetailBean;

import com.calrelio.R;

import java.util.List;

public class InstrumentAnaDetailAdapter extends BaseAdapter
{


    private LayoutInflater mLayoutInflater;

    private Context mContext;

    /**
     * Rows are read from this list at bind time, so changes its owner makes appear after the next
     * refresh; getCount requires it to be non-null.
     */
    private List<InstrumentYearDetailBean.OpjsonBean> mList;

    /**
     * Month string to highlight, compared with equals against each bean's month; an empty or null
     * value turns highlighting off for every row.
     */
    private String mPageMonth;


    public InstrumentAnaDetailAdapter(Context context, List<InstrumentYearDetailBean.OpjsonBean> list,
            String pageMonth)
    {

        this.mList = list;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mPageMonth = pageMonth;
    }

    @Override
    public int getCount()
    {

        return mList.size();

    }

    @Override
    public Object getItem(int position)
    {

        // Always returns null, so rows can only be reached by position through the list passed to
        // the constructor.
        return null;
    }

    @Override
    public long getItemId(int position)
    {

        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder viewHodler;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are looked up once and kept in the tag; otherwise the cached holder is
        // reused.
        if (convertView == null)
        {
            convertView = mLayoutInflater.inflate(R.layout.instrument_ana_detail_item, null);
            viewHodler = new ViewHolder();

            viewHodler.tvAllName = (TextView) convertView.findViewById(R.id.tvAllName);

            viewHodler.tvALL1 = (TextView) convertView.findViewById(R.id.tvALL1);
            viewHodler.tvALL2 = (TextView) convertView.findViewById(R.id.tvALL2);
            viewHodler.tvALL3 = (TextView) convertView.findViewById(R.id.tvALL3);

            viewHodler.tvZI1 = (TextView) convertView.findViewById(R.id.tvZI1);
            viewHodler.tvZI2 = (TextView) convertView.findViewById(R.id.tvZI2);
            viewHodler.tvZI3 = (TextView) convertView.findViewById(R.id.tvZI3);

            viewHodler.tvZU1 = (TextView) convertView.findViewById(R.id.tvZU1);
            viewHodler.tvZU2 = (TextView) convertView.findViewById(R.id.tvZU2);
            viewHodler.tvZU3 = (TextView) convertView.findViewById(R.id.tvZU3);

            viewHodler.tvDAI1 = (TextView) convertView.findViewById(R.id.tvDAI1);
            viewHodler.tvDAI2 = (TextView) convertView.findViewById(R.id.tvDAI2);
            viewHodler.tvDAI3 = (TextView) convertView.findViewById(R.id.tvDAI3);

            viewHodler.llTittle = (LinearLayout) convertView.findViewById(R.id.llTittle);
            viewHodler.llMonthAll = (LinearLayout) convertView.findViewById(R.id.llMonthAll);
            viewHodler.llOther = (LinearLayout) convertView.findViewById(R.id.llOther);

            convertView.setTag(viewHodler);
        }
        else
        {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture the bean for this position.
        final InstrumentYearDetailBean.OpjsonBean tempOpjsonBean = mList.get(position);

        if (position == 0)
        {
            viewHodler.llTittle.setVisibility(View.VISIBLE);
        }
        else
        {

            // Reset explicitly because a recycled view may last have shown position 0 with its
            // header visible.
            viewHodler.llTittle.setVisibility(View.GONE);
        }

        // Example: when the page month equals the month of the row at position 2, only that row
        // turns grey; all other rows stay white, and so does every row when the page month is
        // empty.
        if (TextUtils.isEmpty(mPageMonth))
        {
            viewHodler.llMonthAll.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        else if (tempOpjsonBean.getMonth().equals(mPageMonth))
        {
            viewHodler.llMonthAll.setBackgroundColor(Color.parseColor("#BFBFBF"));
        }
        else
        {
            viewHodler.llMonthAll.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // A new listener is set on every bind because a recycled bar would otherwise still toggle
        // the bean of the position it showed before.
        viewHodler.llMonthAll.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if (tempOpjsonBean.isShow())
                {
                    tempOpjsonBean.setShow(false);
                }
                else
                {
                    tempOpjsonBean.setShow(true);
                }
                // The click itself changes no views; rebinding the visible rows is what applies
                // the new flag to llOther below.
                notifyDataSetChanged();
            }
        });

        if (tempOpjsonBean.isShow())
        {
            viewHodler.llOther.setVisibility(View.VISIBLE);
        }
        else
        {
            // Hidden explicitly so a recycled row that was expanded does not stay open for a
            // collapsed bean.
            viewHodler.llOther.setVisibility(View.GONE);
        }

        // The month text goes into the bar whose background was chosen above.
        viewHodler.tvAllName.setText(tempOpjsonBean.getMonth());

        // Each entry fills the three cells of the group named by its fee type. Types other than
        // ZONG, ZI, ZU and DAI are ignored, and if two entries share a type the later one wins.
        // Cells of a type missing from this month are left blank.
        viewHodler.tvALL1.setText("");
        viewHodler.tvALL2.setText("");
        viewHodler.tvALL3.setText("");
        viewHodler.tvZI1.setText("");
        viewHodler.tvZI2.setText("");
        viewHodler.tvZI3.setText("");
        viewHodler.tvZU1.setText("");
        viewHodler.tvZU2.setText("");
        viewHodler.tvZU3.setText("");
        viewHodler.tvDAI1.setText("");
        viewHodler.tvDAI2.setText("");
        viewHodler.tvDAI3.setText("");
        // The data list must be non-null; an empty list leaves all twelve cells blank.
        for (int i = 0; i < tempOpjsonBean.getData().size(); i++)
        {
            InstrumentYearDetailBean.OpjsonBean.DataBean tempDataBean = tempOpjsonBean.getData().get(i);

            if ("ZONG".equals(tempDataBean.getFeeType()))
            {

                // Cell 1 takes the year-on-year actual value, cell 2 the current expected value
                // and cell 3 the current actual value. Concatenating with an empty string turns
                // each value into its text form. The other three groups use the same column order.
                viewHodler.tvALL1.setText(tempDataBean.getYoyActualValue() + "");
                viewHodler.tvALL2.setText(tempDataBean.getCurrentExpectValue() + "");
                viewHodler.tvALL3.setText(tempDataBean.getCurrentActualValue() + "");
            }
            else if ("ZI".equals(tempDataBean.getFeeType()))
            {

                viewHodler.tvZI1.setText(tempDataBean.getYoyActualValue() + "");
                viewHodler.tvZI2.setText(tempDataBean.getCurrentExpectValue() + "");
                viewHodler.tvZI3.setText(tempDataBean.getCurrentActualValue() + "");

            }
            else if ("ZU".equals(tempDataBean.getFeeType()))
            {

                viewHodler.tvZU1.setText(tempDataBean.getYoyActualValue() + "");
                viewHodler.tvZU2.setText(tempDataBean.getCurrentExpectValue() + "");
                viewHodler.tvZU3.setText(tempDataBean.getCurrentActualValue() + "");
            }
            else if ("DAI".equals(tempDataBean.getFeeType()))
            {

                viewHodler.tvDAI1.setText(tempDataBean.getYoyActualValue() + "");
                viewHodler.tvDAI2.setText(tempDataBean.getCurrentExpectValue() + "");
                viewHodler.tvDAI3.setText(tempDataBean.getCurrentActualValue() + "");
            }
        }

        return convertView;
    }

    /**
     * Holds a row's child views so findViewById runs only when a row is inflated, not on each
     * rebind.
     */
    static class ViewHolder
    {

        TextView tvAllName;

        TextView tvALL1;
        TextView tvALL2;
        TextView tvALL3;

        TextView tvZI1;
        TextView tvZI2;
        TextView tvZI3;

        TextView tvZU1;
        TextView tvZU2;
        TextView tvZU3;

        TextView tvDAI1;
        TextView tvDAI2;
        TextView tvDAI3;

        LinearLayout llTittle;
        LinearLayout llMonthAll;
        LinearLayout llOther;
    }

}
