/*
 * Shows a DevicePartBean list read-only, using the same row layout as the cart but with the
 * checkbox and bottom controls hidden. Each row shows the quantity to two decimals, a paid/free
 * label, and, when isShawMoney is "1", an amount of price × needcount for paid parts. No listeners
 * are attached; all state comes from the beans.
 */
package buiness.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.device.model.DevicePartBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 查看配件清单的adapter
 *
 */
public class CheckCartAdapter extends EWayBaseAdapter{
	private Context mcontext;
	private LayoutInflater mLayoutInflater;
	private List<DevicePartBean> mDevicePartBeanList;
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * Taken from the first bean's isShowPrice; "1" shows amounts, and null (empty list) hides
	 * them.
	 */
	private String isShawMoney;
	
	
	public CheckCartAdapter(Context context,List<DevicePartBean> mDevicePartBeanList,DisplayImageOptions mDisplayImageOptions) {
		mcontext=context;
		mLayoutInflater = LayoutInflater.from(context);
		this.mDevicePartBeanList=mDevicePartBeanList;
		this.mDisplayImageOptions=mDisplayImageOptions;
		
		LogCatUtil.ewayLog("传递进入的配件----"+mDevicePartBeanList.toString());
		if (mDevicePartBeanList.size()>0) {
			isShawMoney = mDevicePartBeanList.get(0).getIsShowPrice();
		}
	}
	
	
	
	public List<DevicePartBean> getmDevicePartBeanList() {
		return mDevicePartBeanList;
	}



	/**
	 * Refreshes the list immediately, but isShawMoney is not recomputed from the new beans.
	 */
	public void setmDevicePartBeanList(List<DevicePartBean> mDevicePartBeanList) {
		this.mDevicePartBeanList = mDevicePartBeanList;
		notifyDataSetChanged();
	}



	@Override
	public int getCount() {
		return mDevicePartBeanList == null ? 0 : mDevicePartBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDevicePartBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ViewHolder mViewHolder;
		if (convertView == null) {
			
			convertView = mLayoutInflater.inflate(R.layout.eway_adapter_item_cartpart,null);
			mViewHolder = new ViewHolder();
			mViewHolder.imgPart=(ImageView) convertView.findViewById(R.id.imgPart);
			mViewHolder.tvPartName=(TextView) convertView.findViewById(R.id.tvPartName);
			mViewHolder.mcb=(CheckBox) convertView.findViewById(R.id.cb);
			mViewHolder.llmiddle=(LinearLayout) convertView.findViewById(R.id.llmiddle);
			mViewHolder.llbootom=(LinearLayout) convertView.findViewById(R.id.llbootom);
			mViewHolder.tvShawPartsNum=(TextView) convertView.findViewById(R.id.tvShawPartsNum);
			mViewHolder.tvShawPartsMon=(TextView) convertView.findViewById(R.id.tvShawPartsMon);
			mViewHolder.tvShawIsFree=(TextView) convertView.findViewById(R.id.tvShawIsFree);
			mViewHolder.llmiddleleft=(LinearLayout) convertView.findViewById(R.id.llmiddleleft);
			mViewHolder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
			mViewHolder.tvBaFlag=(TextView) convertView.findViewById(R.id.tvBaFlag);
			
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		mViewHolder.llmiddleleft.setVisibility(View.VISIBLE);
		
		// A pcastflag of "1" gives "有偿" and an amount; with needcount "3" and price "4.5" that is
		// "¥13.50". Any other flag gives "无偿" and no amount. needcount must parse as a float.
		if ("1".equals(mDevicePartBeanList.get(position).getPcastflag())) {
			Float num=Float.parseFloat(mDevicePartBeanList.get(position).getNeedcount());
			Float floatNum = 0.00f;
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			try {
				// An unparsable price leaves floatNum at 0, giving "¥0.00".
				floatNum=Float.parseFloat(mDevicePartBeanList.get(position).getPrice());
			} catch (Exception e) {
				LogCatUtil.ewayLog("=======转换数字异常========");
			}
			mViewHolder.tvShawIsFree.setText("有偿");
			mViewHolder.tvShawPartsMon.setText("\u00a5"+decimalFormat.format(num*floatNum));
			
			// The amount is cleared when typeid is empty or when the price is exactly the string
			// "0.00".
			if (TextUtils.isEmpty(mDevicePartBeanList.get(position).getTypeid())||"0.00".equals(mDevicePartBeanList.get(position).getPrice())) {
				mViewHolder.tvShawPartsMon.setText("");
			}
		}else {
			mViewHolder.tvShawIsFree.setText("无偿");
			mViewHolder.tvShawPartsMon.setText("");
		}
		
		if ("1".equals(isShawMoney)) {
			mViewHolder.tvShawPartsMon.setVisibility(View.VISIBLE);
		}else {
			mViewHolder.tvShawPartsMon.setVisibility(View.GONE);
		}
		
		if ("1".equals(mDevicePartBeanList.get(position).getBaflag())) {
			mViewHolder.tvBaFlag.setVisibility(View.VISIBLE);
		}else {
			mViewHolder.tvBaFlag.setVisibility(View.GONE);
		}
		mViewHolder.tvPartName.setText(mDevicePartBeanList.get(position).getPartsname()+"/"+mDevicePartBeanList.get(position).getModel()+"/"+mDevicePartBeanList.get(position).getBrand());
		// The middle section is shown, and the bottom controls and checkbox are hidden, because
		// this layout is shared with the editable cart.
		mViewHolder.llmiddle.setVisibility(View.VISIBLE);
		mViewHolder.llbootom.setVisibility(View.GONE);
		mViewHolder.mcb.setVisibility(View.GONE);
		
		mViewHolder.tvUnit.setText(mDevicePartBeanList.get(position).getUnittypename());
		
		// The quantity is shown to two decimals, so "3" is shown as "3.00".
		DecimalFormat decimalFormat=new DecimalFormat("0.00");
		Float tempfloat=Float.parseFloat(mDevicePartBeanList.get(position).getNeedcount());
		mViewHolder.tvShawPartsNum.setText(decimalFormat.format(tempfloat)+"");
		ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()+mDevicePartBeanList.get(position).getPictureurl(), mViewHolder.imgPart, mDisplayImageOptions);
		
		return convertView;
	}

	
	
	/**
	 * Caches the row's child views, looked up once per inflated view and stored as its tag.
	 */
	public class ViewHolder {
		public LinearLayout llmiddleleft;
		public ImageView imgPart;
		public TextView tvPartName;
		public TextView tvUnit;
		public LinearLayout llbootom;
		public CheckBox mcb;
		public TextView tvShawIsFree;
		public LinearLayout llmiddle;
		public TextView tvShawPartsMon;
		public TextView tvShawPartsNum;
		public TextView tvBaFlag;
	}
}
