/*
 * Binds a list of DevicePartBean items to editable cart rows, each with the part image,
 * name/model/brand, unit, a decimal quantity field, paid/free toggles, plus/minus buttons and a
 * selection checkbox. Every edit is written back into the row's bean (needcount, pcastflag, flag),
 * and the footer Button text is then rebuilt from total(). Checkbox state is kept in unchekclist,
 * keyed by row position, so that a recycled view can get its state back on the next bind. The bulk
 * methods change every bean and call notifyDataSetChanged so that each row rebinds from the
 * updated beans.
 */
package buiness.device.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.device.model.DevicePartBean;

import com.ec.asynchttp.base.EWayBaseAdapter;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 配件清单页面上的adapter
 *
 */
public class CartAdapter extends EWayBaseAdapter{
	/**
	 * Footer button whose text is rewritten as "合计：" plus total() after each change to quantity,
	 * charge flag or selection.
	 */
	private Button btAll;
	private Context mcontext;
	private LayoutInflater mLayoutInflater;
	private List<DevicePartBean> mDevicePartBeanList;
	/**
	 * Positions, as strings such as "3", of rows the user has unchecked; any position not in this
	 * list is drawn as checked.
	 */
	private List<String> unchekclist= new ArrayList<String>();
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * Page-level paid/free indicators; reBackSate resets both to the normal image after a single
	 * row is toggled.
	 */
	private ImageView wcbYes;
	private ImageView wcbNO;
	/**
	 * "1" turns on per-row amounts and the money part of total(); any other value, or null, hides
	 * prices.
	 */
	private String isShawMoney;
	
	
	public CartAdapter(Context context,Button btAll,ImageView cbYes,ImageView cbNO,List<DevicePartBean> mDevicePartBeanList,DisplayImageOptions mDisplayImageOptions) {
		mcontext=context;
		mLayoutInflater = LayoutInflater.from(context);
		this.btAll=btAll;
		this.mDevicePartBeanList=mDevicePartBeanList;
		this.mDisplayImageOptions=mDisplayImageOptions;
		this.wcbNO=cbNO;
		this.wcbYes=cbYes;
		// Only the first bean's isShowPrice is read. An empty list leaves isShawMoney null, and
		// setmDevicePartBeanList does not recompute it.
		if (mDevicePartBeanList.size()>0) {
			isShawMoney = mDevicePartBeanList.get(0).getIsShowPrice();
		}
	}
	
	
	public List<DevicePartBean> getmDevicePartBeanList() {
		return mDevicePartBeanList;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged and without touching unchekclist, so
	 * positions recorded for the old list still apply to the new one.
	 */
	public void setmDevicePartBeanList(List<DevicePartBean> mDevicePartBeanList) {
		this.mDevicePartBeanList = mDevicePartBeanList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; getItem and getView expect a non-null list.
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
			mViewHolder.imgPart = (ImageView) convertView.findViewById(R.id.imgPart);
			mViewHolder.ivAdd = (ImageView) convertView.findViewById(R.id.ivAdd);
			mViewHolder.ivSubtract = (ImageView) convertView.findViewById(R.id.ivSubtract);
			mViewHolder.tvPartName = (TextView) convertView.findViewById(R.id.tvPartName);
			mViewHolder.tvShow = (EditText) convertView.findViewById(R.id.tvShow);
			mViewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			mViewHolder.cbYes = (ImageView) convertView.findViewById(R.id.cbYes);
			mViewHolder.cbNo = (ImageView) convertView.findViewById(R.id.cbNo);
			mViewHolder.tvShawPartsMonTwo = (TextView) convertView.findViewById(R.id.tvShawPartsMonTwo);
			mViewHolder.llbootomleft=(LinearLayout) convertView.findViewById(R.id.llbootomleft);
			mViewHolder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
			mViewHolder.tvBaFlag=(TextView) convertView.findViewById(R.id.tvBaFlag);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		final DevicePartBean bean = mDevicePartBeanList.get(position);
		// Number input with the decimal flag, so values such as 2.5 can be typed.
		mViewHolder.tvShow.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mViewHolder.tvUnit.setText(bean.getUnittypename());
		mViewHolder.tvPartName.setText(bean.getPartsname()+"/"+bean.getModel()+"/"+bean.getBrand());
		ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver()+bean.getPictureurl(), mViewHolder.imgPart, mDisplayImageOptions);
		// The bean is stored as the field's tag so the watcher writes to whichever bean the
		// recycled view currently shows, not only the one captured here.
		mViewHolder.tvShow.setTag(bean);
		mViewHolder.tvShow.clearFocus();
		final ViewHolder holder=mViewHolder;
		
		mViewHolder.tvShow.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable ed) {
				// Empty or unparsable text is stored in the bean as "0.00" while the field keeps
				// its text, so total() can always parse the count; for example "abc" becomes
				// needcount "0.00".
				String s = ed.toString().trim();
				if (!TextUtils.isEmpty(s)) {
					try {
						Float tempnum=Float.parseFloat(s);
					} catch (Exception e) {
						s="0.00";
						LogCatUtil.ewayLog("----------重置------------");
					}
				}else {
					s="0.00";
				}
				((DevicePartBean)holder.tvShow.getTag()).setNeedcount(s+"");
				LogCatUtil.ewayLog("写入的数据为="+s);
				
				btAll.setText("合计："+total());
			}
		});
		
		// Formats the stored count to two decimals, for example "3" becomes "3.00". needcount must
		// parse as a float or this bind fails.
		DecimalFormat decimalFormattemp=new DecimalFormat("0.00");
		Float tempfloat=Float.parseFloat(bean.getNeedcount());
		String tempnumstr=decimalFormattemp.format(tempfloat)+"";
		
		boolean isorginempty=TextUtils.isEmpty(mViewHolder.tvShow.getText().toString().trim());
		if (isorginempty) {
			mViewHolder.tvShow.setText(tempnumstr);
			mViewHolder.tvShow.setSelection(mViewHolder.tvShow.getText().length());
		}else {
			// setText runs only when the shown text differs, so an unchanged row does not fire the
			// watcher or move the cursor; the selection goes to the end of the text.
			if (!mViewHolder.tvShow.getText().toString().trim().equals(tempnumstr)) {
				mViewHolder.tvShow.setText(tempnumstr);
				mViewHolder.tvShow.setSelection(mViewHolder.tvShow.getText().length());
			}
		}
 		
		
		// A pcastflag of "0" is free with no amount, and "1" is paid with an amount. Any other
		// value leaves both toggles unselected and the amount blank.
		if ("0".equals(bean.getPcastflag())) {
			mViewHolder.cbYes.setImageResource(R.drawable.eway_checkbox_normal);
			mViewHolder.cbNo.setImageResource(R.drawable.eway_checkbox_pressed);
			mViewHolder.tvShawPartsMonTwo.setText("");
		}else if("1".equals(bean.getPcastflag())) {
			mViewHolder.cbYes.setImageResource(R.drawable.eway_checkbox_pressed);
			mViewHolder.cbNo.setImageResource(R.drawable.eway_checkbox_normal);
			// Reads the text just set above, so the quantity is needcount rounded to two decimals.
			// With price "12.5" and "2.00" this shows "¥25.00".
			float num=Float.parseFloat(mViewHolder.tvShow.getText().toString());
			Float floatNum = 0.00f;
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			try {
				// An unparsable price counts as 0.
				floatNum=Float.parseFloat(bean.getPrice());
			} catch (Exception e) {
				floatNum=0.00f;
				LogCatUtil.ewayLog("=======转换数字异常========");
			}
			mViewHolder.tvShawPartsMonTwo.setText("\u00a5"+decimalFormat.format(floatNum*num));
			// The amount is cleared when typeid is empty or when the price is exactly the string
			// "0.00"; a price of "0" still shows "¥0.00".
			if (TextUtils.isEmpty(bean.getTypeid())||"0.00".equals(bean.getPrice())) {
				mViewHolder.tvShawPartsMonTwo.setText("");
			}
		}else {
			mViewHolder.cbNo.setImageResource(R.drawable.eway_checkbox_normal);
			mViewHolder.cbYes.setImageResource(R.drawable.eway_checkbox_normal);
			mViewHolder.tvShawPartsMonTwo.setText("");
		}
		
		if ("1".equals(isShawMoney)) {
			mViewHolder.tvShawPartsMonTwo.setVisibility(View.VISIBLE);
		}else {
			mViewHolder.tvShawPartsMonTwo.setVisibility(View.GONE);
		}
		
		//为了正确处理复用缓存问题,显示是否被选中也要跟着处理
		mViewHolder.cb.setOnCheckedChangeListener(null);
		// The checkbox is restored from unchekclist, not from the bean flag, with its listener
		// already removed so that this setChecked does not record a change.
		if (unchekclist.contains(position+"")) {		
			Log.e("EWayHttp", "unchekclist的"+unchekclist.toString());
			Log.e("EWayHttp", "unchekclist包含此位置==="+position+"====将不显示被选中");
			mViewHolder.cb.setChecked(false);
		}else {
			Log.e("tag", "unchekclist不包含此位置===="+position+"===将显示被选中");
			Log.e("tag", "unchekclist的"+unchekclist.toString());
			mViewHolder.cb.setChecked(true);
		}
		
		
		if ("1".equals(bean.getBaflag())) {
			mViewHolder.tvBaFlag.setVisibility(View.VISIBLE);
		}else {
			mViewHolder.tvBaFlag.setVisibility(View.GONE);
		}
		
		// Marks the part paid, refreshes the footer and rebinds so that the amount appears.
		// reBackSate then clears the page-level indicators, because the rows may no longer share
		// one state.
		mViewHolder.cbYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				bean.setPcastflag("1");
				btAll.setText("合计："+total());
				notifyDataSetChanged();
				reBackSate();
			}
		});
		mViewHolder.cbNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bean.setPcastflag("0");
				btAll.setText("合计："+total());
				notifyDataSetChanged();
				reBackSate();
			}
		});
		
		
		
		mViewHolder.ivAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds 1 to the stored count. Float's toString shows it as "3.0", and the next
				// bind reformats it to "3.00". This setText also fires the watcher, which writes
				// the same value to the bean.
				Float i=Float.parseFloat(bean.getNeedcount());
				i++;
				holder.tvShow.setText(i+"");
				bean.setNeedcount(i+"");
				btAll.setText("合计："+total());
				notifyDataSetChanged();
			}
		});
		mViewHolder.ivSubtract.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Float i=Float.parseFloat(bean.getNeedcount());
				// Decrements only while the result stays above zero: 1.5 can go to 0.5, but 1.0 is
				// refused. The toast tells the user to type a value or uncheck the part instead.
				if (i-1>0) {
					i--;
					holder.tvShow.setText(i+"");
					bean.setNeedcount(i+"");
					btAll.setText("合计："+total());
					notifyDataSetChanged();
				}else {
					Toast.makeText(mcontext, "不能再减少，可手动输入，如不需要此配件可在左侧取消选中", Toast.LENGTH_SHORT).show();
				}
			}
		});
		

			// Registered after the state restore above. Checking removes the position from
			// unchekclist, and unchecking adds it once; both set the bean flag that total()
			// filters on.
			mViewHolder.cb.setOnCheckedChangeListener(new OnCheckedChangeListener(){				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					if (isChecked) {
						//如果有相同位置就移除
						for (int j = 0; j < unchekclist.size(); j++) {
							if ((position+"").equals(unchekclist.get(j))) {
								unchekclist.remove(j);
							}
						}
						bean.setFlag(true);
						btAll.setText("合计："+total());	
					}else {	
						//缓存一下数据，因为滑动隐藏会回调选中的事件实现
						
						//先判断是否为空
						if (unchekclist.size()==0) {
							unchekclist.add(position+"");
						}else {
							//再判断是重复
							if (!unchekclist.contains(position+"")) {
								unchekclist.add(position+"");
							}
						}
						bean.setFlag(false);
						btAll.setText("合计："+total());	
					}
				}
			});	

		return convertView;
	}

	
	/**
	 * Resets both page-level paid/free indicators to the unselected image.
	 */
	public void reBackSate() {
		wcbYes.setImageResource(R.drawable.eway_checkbox_normal);
		wcbNO.setImageResource(R.drawable.eway_checkbox_normal);
	}

	
	/**
	 * 所有配件设置无偿
	 */
	public void setAllPartsFree() {
		// Sets every bean to free ("0"), updates the footer and rebinds; the page-level indicators
		// are left as they are.
		for (int i = 0; i < mDevicePartBeanList.size(); i++) {
			mDevicePartBeanList.get(i).setPcastflag("0");
		}
		btAll.setText("合计："+total());
		notifyDataSetChanged();
	}
	
	public void setAllPartCharge() {
		// Sets every bean to paid ("1"), updates the footer and rebinds.
		for (int i = 0; i < mDevicePartBeanList.size(); i++) {
			mDevicePartBeanList.get(i).setPcastflag("1");
		}
		btAll.setText("合计："+total());
		notifyDataSetChanged();
	}
	/**
	 * 所有配件加入非选中列表---反选
	 */
	public void putAllInUnSelectList() {
		// Unchecks every row by clearing both bean flags and unchekclist, then listing every
		// position from 0 to size-1.
		unchekclist.clear();
		for(int i=0;i<mDevicePartBeanList.size();i++){
			mDevicePartBeanList.get(i).setFlag(false);
			unchekclist.add(""+i);
		}
		notifyDataSetChanged();
	}
	/**
	 * 清空所有配件到非选中列表--全选
	 */
	public void clearAllInUnSelectList() {
		// Checks every row: all beans are flagged and unchekclist is emptied, so every position
		// binds as checked.
		for(int i=0;i<mDevicePartBeanList.size();i++){
			mDevicePartBeanList.get(i).setFlag(true);
		}
		unchekclist.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * 计算合计
	 * @return
	 */
	public String total(){

		// Sums the counts of selected beans (flag true, needcount non-null). When isShawMoney is
		// "1", it also sums price × count for paid beans. With counts 2 and 1.5, and only the
		// first paid at price 10, the result is "3.50（¥20.00）". If the money formats to "0.00",
		// only "3.50" is returned.
		Float total=0.00f;
		Float totalMoney=0.00f;
		for(int i=0;i<mDevicePartBeanList.size();i++){
			if (mDevicePartBeanList.get(i).getFlag()&&mDevicePartBeanList.get(i).getNeedcount()!=null) {
				Float tempNum=Float.parseFloat(mDevicePartBeanList.get(i).getNeedcount());
				total=total+tempNum;
				
				if ("1".equals(isShawMoney)&&"1".equals(mDevicePartBeanList.get(i).getPcastflag())) {
					Float floatNum = 0.00f;
					try {
						// An unparsable price leaves floatNum at 0, so that bean adds nothing to
						// the money.
						floatNum=Float.parseFloat(mDevicePartBeanList.get(i).getPrice());	
					} catch (Exception e) {
						LogCatUtil.ewayLog("=======转换数字异常========");
					}
					totalMoney=totalMoney+floatNum*tempNum;
				}
			}
		}
		
		DecimalFormat decimalFormat=new DecimalFormat("0.00");
		if ("1".equals(isShawMoney)) {
			if ("0.00".equals(decimalFormat.format(totalMoney)+"")) {
				return decimalFormat.format(total)+"";
			}else {
				return decimalFormat.format(total)+"（\u00a5"+decimalFormat.format(totalMoney)+"）";
			}
			
		}else {
			return decimalFormat.format(total)+"";
		}
	}



	/**
	 * Holds the row's child views, looked up once when the view is inflated and kept as the view's
	 * tag.
	 */
	public class ViewHolder {
		public ImageView imgPart;
		public TextView tvUnit;
		public TextView tvPartName;
		public LinearLayout llbootomleft;
		public CheckBox cb;
		public ImageView ivSubtract;
		public ImageView ivAdd;
		public ImageView cbYes;
		public ImageView cbNo;
		public TextView tvBaFlag;
		public EditText tvShow;
		public TextView tvShawPartsMonTwo;
	}
}
