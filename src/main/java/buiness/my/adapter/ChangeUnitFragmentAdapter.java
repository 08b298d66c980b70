/*
 * Lists companies as rows with a name and a checkbox icon, where the checked icon marks the bean
 * whose chosen flag is set. Tapping either the row or the icon of an unchosen company opens a
 * confirm dialog, while a chosen one only gets a toast. Confirming clears every flag, sets the
 * tapped one and saves that company's id, name and type to the local cache. It then rebuilds and
 * saves the current user info, posts a refresh event and redraws the list. The adapter changes the
 * list it was given in place.
 */
package buiness.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.my.bean.EventRefreshPersonInfo;
import buiness.sliding.model.EwayCompanyBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.model.DeviceTypeBean;
import buiness.system.widget.dialog.HintDialog;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.AllLibCacheUtil;
import com.calrelio.R;
import com.netease.nim.demo.session.bean.NimCompanysBean;

import core.manager.UserManager;

import java.util.List;

public class ChangeUnitFragmentAdapter extends BaseAdapter {
	private List<NimCompanysBean> mList;
	private LayoutInflater mLayoutInflater;
	private Context context;

	public ChangeUnitFragmentAdapter(Context context, List<NimCompanysBean> mList) {
		this.context = context;
		this.mList = mList;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the id.
		return id;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder mViewHolder;
		// Rows are inflated once and reused; the holder in the tag saves repeated findViewById
		// calls.
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.eway_adapter_item_repair_pickdata, null);
			mViewHolder=new ViewHolder();
			mViewHolder.reLayout = (RelativeLayout) view.findViewById(R.id.reLayout);
			mViewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			mViewHolder.imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}
		// Listeners are set again on every bind so a reused view acts on the row it now shows, not
		// the one it first showed.
		final NimCompanysBean temp = mList.get(position);
		mViewHolder.tvTitle.setText(temp.getName());
		mViewHolder.reLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (temp.isChosed()==false) {
					showConfirmDialog("进入"+temp.getName(), position);
				}else{
					Toast.makeText(context, "已选中", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mViewHolder.imgIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (temp.isChosed()==false) {
					showConfirmDialog("进入"+temp.getName(), position);
				}else{
					Toast.makeText(context, "已选中", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The icon is set on every bind because a reused view may still show the previous row's
		// state.
		if (temp.isChosed() == true) {
			mViewHolder.imgIcon.setImageResource(R.drawable.eway_checkbox_pressed);
		} else {
			mViewHolder.imgIcon.setImageResource(R.drawable.eway_checkbox_normal);
		}
		return view;
	}

	static class ViewHolder {
		public RelativeLayout reLayout;
		public TextView tvTitle;
		public ImageView imgIcon;
	}

	/**
	 * The dialog is shown before its text and buttons are set; only the right button switches
	 * company, the left one just dismisses.
	 */
	public void showConfirmDialog(String text, final int position ) {
		final HintDialog hintDialog = new HintDialog(context, R.style.HintDialog);
		hintDialog.show();
		hintDialog.setDialogHint(text);
		hintDialog.setLeftText("取消");
		hintDialog.setRightText("确定");
		hintDialog.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hintDialog.dismiss();
			}
		});
		hintDialog.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing every flag first keeps at most one company chosen at a time.
				for (int i = 0; i < mList.size(); i++) {
					mList.get(i).setChosed(false);
				}
				mList.get(position).setChosed(true);
                AllLibCacheUtil.savaLocCompanyidInfo(context, mList.get(position).getId());  //保存用户公司id
                AllLibCacheUtil.savaLocCompanyNameInfo(context, mList.get(position).getName());  //保存用户公司名称
                AllLibCacheUtil.savaLocUserTypeInfo(context, mList.get(position).getType());
                UserInfo tempUserInfo = UserManager.getInstance().getUserInfo();
                // Serializing the lists to JSON and parsing them back converts their elements into
                // EwayCompanyBean and DeviceTypeBean for the user info.
                String repaircompanylistJson = JSON.toJSONString(mList.get(position).getRepaircompanylist());
                String devicetypelistJson = JSON.toJSONString(mList.get(position).getDevicetypelist());
                tempUserInfo.setRepaircompanylist(JSON.parseArray(repaircompanylistJson,EwayCompanyBean.class));
                tempUserInfo.setDevicetypelist(JSON.parseArray(devicetypelistJson,DeviceTypeBean.class));
                // The type must be a decimal integer string here or parseInt throws, after the
                // three cache writes above have already run.
                tempUserInfo.setUsertype(Integer.parseInt(mList.get(position).getType()));
                UserManager.getInstance().saveUserInfo(context, tempUserInfo);
                // The updated user info is stored both in UserManager and as a JSON login entry in
                // the local cache.
                AllLibCacheUtil.savaLoginInfo(context,JSON.toJSONString(tempUserInfo));
                ManagedEventBus.getInstance().post(new EventRefreshPersonInfo());
				// Redraws the rows so the checkbox icons match the new chosen flags.
				notifyDataSetChanged();
				hintDialog.dismiss();
			}
		});
	}
}
