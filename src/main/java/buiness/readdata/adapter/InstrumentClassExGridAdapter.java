/*
 * Shows a grid of toggle buttons, one per meter type entry, and keeps the selection as a set of
 * the entries' value strings. Tapping a button adds or removes its value, posts an
 * InstrumentClassItemEvent on the shared ManagedEventBus and refreshes the grid. Every bind styles
 * each button by whether its value is in the set. setSet and clearSet let the host replace or
 * empty the selection without posting any event.
 */
package buiness.readdata.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import buiness.readdata.bean.InstrumentClassItemEvent;
import buiness.readdata.bean.InstrumentMeterTypeV2;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InstrumentClassExGridAdapter extends BaseAdapter
{

    /**
     * Selection is keyed by value, not by position, so it follows an entry if the list is
     * reordered, and entries sharing a value are selected together.
     */
    private Set<String> set = new HashSet<String>();

    private LayoutInflater mLayoutInflater;

    private FragmentActivity mContext;

    List<InstrumentMeterTypeV2.OpjsonEntity> mList;

    public InstrumentClassExGridAdapter(FragmentActivity context, List<InstrumentMeterTypeV2.OpjsonEntity> list)
    {

        this.mList = list;
        this.mContext = context;
        if (context != null)
        {
            mLayoutInflater = LayoutInflater.from(context);
        }
    }

    /**
     * Returns the live set itself; changes made through it show only after the next refresh.
     */
    public Set<String> getSet()
    {

        return set;
    }

    /**
     * Clears and then copies the contents, so later changes to mset do not reach the adapter; mset
     * must be non-null.
     */
    public void setSet(Set<String> mset)
    {
        set.clear();
        set.addAll(mset);
        notifyDataSetChanged();
    }

    /**
     * Empties the selection and restyles every button; no events are posted.
     */
    public void clearSet()
    {
        set.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {

        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {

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

        ViewHolder viewHodler;
        if (convertView == null)
        {
            // New cells are inflated and their button is cached in the tag; recycled cells reuse
            // it.
            convertView = mLayoutInflater.inflate(R.layout.instrument_class_gird_ex_item, null);
            viewHodler = new ViewHolder();
            viewHodler.button = (Button) convertView.findViewById(R.id.btnitem);
            convertView.setTag(viewHodler);
        }
        else
        {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        final InstrumentMeterTypeV2.OpjsonEntity opbean = mList.get(position);
        viewHodler.button.setText(opbean.getName());
        // The listener is replaced on each bind so that a recycled button toggles the entry it now
        // shows rather than the one it showed before.
        viewHodler.button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Toggle selection and post the change ("1" = removed, "0" = added)
                if (set.contains(opbean.getValue()))
                {
                    set.remove(opbean.getValue());
                    ManagedEventBus.getInstance()
                            .post(new InstrumentClassItemEvent(opbean.getName(), opbean.getValue(), "1"));
                }
                else
                {
                    set.add(opbean.getValue());
                    ManagedEventBus.getInstance()
                            .post(new InstrumentClassItemEvent(opbean.getName(), opbean.getValue(), "0"));
                }
                // The refresh restyles the tapped button through the membership check below.
                notifyDataSetChanged();
            }
        });

        // Styling depends only on set membership and is recomputed on every bind, so recycled
        // buttons never keep the look of their previous entry.
        if (set.contains(opbean.getValue()))
        {
            viewHodler.button.setBackgroundResource(R.drawable.eway_btn_bg_blue_normal);
            viewHodler.button.setTextColor(mContext.getResources().getColor(R.color.eway_white));
        }
        else
        {
            viewHodler.button.setBackgroundResource(R.drawable.eway_input_border_blue);
            viewHodler.button.setTextColor(mContext.getResources().getColor(R.color.eway_blue));
        }

        return convertView;
    }

    static class ViewHolder
    {

        Button button;

    }
}
