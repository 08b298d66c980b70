package buiness.repair.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.calrelio.R;

/**
 * 报修选择列表（维修分类、专业、片区、维修员、故障分类）的适配器，每项为显示的名称；
 * 点击由列表的 OnItemClickListener 处理
 */
public class RepairPickDataAdapter extends EWayBaseAdapter {
	private LayoutInflater mLayoutInflater;

	public RepairPickDataAdapter(FragmentActivity context) {
		mLayoutInflater = LayoutInflater.from(context);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_repair_pickdata, null);
			viewHodler = new ViewHodler();
			viewHodler.mTvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHodler.mImgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
			viewHodler.mImgIcon.setVisibility(View.GONE);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		viewHodler.mTvTitle.setText(String.valueOf(getItem(position)));
		return convertView;
	}

	static class ViewHodler {
		private TextView mTvTitle;
		private ImageView mImgIcon;
	}
}
