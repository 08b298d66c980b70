/*
 * Binds an array of strings to list rows, each row inflated from one layout and showing one string
 * in a single TextView. A viewHolder is created with each new row view and stored as its tag, so
 * recycled rows skip the view lookup. setData only swaps the array reference and does not refresh
 * the list.
 */
package buiness.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrelio.R;

public class PickDialogAdapter extends BaseAdapter
{
	public Context mContext;
	
	public LayoutInflater mInflater;
	
	public String mList[];
	
	public PickDialogAdapter(Context context)
	{
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setData(String ProvinceList[])
	{
		mList = ProvinceList;
	}

	@Override
	public int getCount()
	{
		// A null array counts as an empty list, so the list shows nothing before setData.
		return mList == null?0:mList.length;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		viewHolder vHolder = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.eway_widget_item_pickdialog, null);
			vHolder = new viewHolder(convertView);
			convertView.setTag(vHolder);
		}
		else
		{
			vHolder = (viewHolder) convertView.getTag();
		}
		String Province = mList[position];
		vHolder.setData(Province);
		return convertView;
	}
	
	public class viewHolder
	{
		public TextView mTvText;
		
		public viewHolder(View view)
		{
			mTvText = (TextView)view.findViewById(R.id.tvDialogText);
		}
		
		public void setData(String province)
		{
			mTvText.setText(province);
		}
	}

}
