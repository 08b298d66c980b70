/*
 * Shows a grid of toggle buttons, one per class entry, and tracks which entries are selected by
 * their value strings. Each tap flips the value's membership in the set, posts an
 * InstrumentClassItemEvent on the shared ManagedEventBus and refreshes the grid so the button's
 * background and text colour follow the set. The host can read the live set, or replace or empty
 * it through setSet and clearSet, which refresh the grid but post no event.
 */
package buiness.readdata.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import buiness.readdata.bean.InstrumentClassBean;
import buiness.readdata.bean.InstrumentClassItemEvent;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InstrumentClassGridAdapter extends BaseAdapter
{

    /**
     * Keyed by value rather than by position, so two entries with the same value are selected and
     * deselected together.
     */
    private Set<String> set = new HashSet<String>();

    private LayoutInflater mLayoutInflater;

    private FragmentActivity mContext;

    List<InstrumentClassBean.OpjsonBean> mList;

    public InstrumentClassGridAdapter(FragmentActivity context, List<InstrumentClassBean.OpjsonBean> list)
    {

        this.mList = list;
        this.mContext = context;
        if (context != null)
        {
            mLayoutInflater = LayoutInflater.from(context);
        }
    }

    /**
     * Returns the live set rather than a copy; edits made through it show only after the next
     * refresh.
     */
    public Set<String> getSet()
    {

        return set;
    }

    /**
     * Replaces the selection with a copy of mset, which must be non-null; later changes to mset do
     * not reach the adapter.
     */
    public void setSet(Set<String> mset)
    {
        set.clear();
        set.addAll(mset);
        notifyDataSetChanged();
    }

    /**
     * Resets the selection so every button is drawn unselected; nothing is posted on the bus.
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
            convertView = mLayoutInflater.inflate(R.layout.instrument_class_gird_item, null);
            viewHodler = new ViewHolder();
            viewHodler.button = (Button) convertView.findViewById(R.id.btnitem);
            convertView.setTag(viewHodler);
        }
        else
        {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        final InstrumentClassBean.OpjsonBean opbean = mList.get(position);
        viewHodler.button.setText(opbean.getName());
        // Set on every bind because a recycled button would otherwise keep the listener of the
        // entry it showed before.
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
                // The refresh is what restyles the tapped button, through the check below.
                notifyDataSetChanged();
            }
        });

        // Recomputed on every bind from the set alone, so a recycled button always matches the
        // selection state of its current entry.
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
