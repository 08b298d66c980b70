/*
 * Fills a grid or list of work-menu tiles from WorkMainItemBean entries, showing each item's name
 * and image and wiring a tap handler chosen by the adapter's flag. With flag "1", a tap compares
 * the item name against fixed labels and opens the matching screen, picking between two screens
 * for some labels by the user type read once at construction. With flag "2", every tap opens the
 * same web view activity and passes the item name in a bundle. The ViewHodler inner class caches
 * row views, and because it is non-static it reads the adapter's context, flag, userType and image
 * options directly.
 */
package buiness.work.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.acceptance.activity.YanShouMainActivity;
import buiness.check.fragment.CheckOrderListFragment;
import buiness.device.fragment.DevicePartFragment;
import buiness.execption.activity.EwayCheckExecptionMainActivity;
import buiness.flow.fragment.FlowMainListFragment;
import buiness.knowledge.frament.NewKnowLedgeMainFragment;
import buiness.readdata.fragment.ReadDataMainFragment;
import buiness.repair.frament.RepairOrderListFragment;
import buiness.sliding.activity.CommonToolsActivity;
import buiness.sliding.activity.GuideUseActivity;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;
import buiness.user.check.fragment.UserCheckOrderListFragment;
import buiness.user.device.fragmentnew.UserDeviceMainFragmentNew;
import buiness.user.repair.fragment.UserOrderRepairListFragment;
import buiness.work.activity.StaticsticWebViewActivity;
import buiness.work.bean.WorkMainItemBean;

import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class EwayWorkMainItemAdapter extends BaseAdapter {
	/**
	 * Owned copy of the data; setListData refills it instead of keeping the caller's list, so
	 * later changes to the caller's list do not reach the adapter until it is called again.
	 */
	private List<WorkMainItemBean> mList = new ArrayList<WorkMainItemBean>();
    private FragmentActivity mContext;
    private LayoutInflater mLayoutInflater;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Read from UserManager only in the constructor, so a user-type change after the adapter is
     * built is not seen by the tap routing in setData.
     */
    private int userType;
    /**
     * Selects click behaviour in setData: "1" routes by item name, "2" opens the statistics web
     * view, and any other value leaves the tile without a click listener.
     */
    private String flag;

    public EwayWorkMainItemAdapter(FragmentActivity context, String flag) {
        this.mContext = context;
        this.flag = flag;
        this.mLayoutInflater = LayoutInflater.from(context);
        // Loading, empty-URI and failure states all show the same placeholder drawable, and images
        // are cached in memory and on disk so scrolling does not reload them.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.eway_icon_photo_1)
                .showImageForEmptyUri(R.drawable.eway_icon_photo_1)
                .showImageOnFail(R.drawable.eway_icon_photo_1)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        this.userType = UserManager.getInstance().getUserInfo().getUsertype();
    }

    /**
     * Clears before adding so repeated calls replace rather than append; a null list fails in
     * addAll after the old data has already been cleared.
     */
    public void setListData(List<WorkMainItemBean> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // mList is assigned at declaration and never reassigned, so in practice this returns the
        // list size.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across setListData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHodler viewHodler;
        // Standard view recycling: a new row is inflated only when no recycled view is offered,
        // and the holder travels with the view through its tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.eway_adapter_static_item, null);
            viewHodler = new ViewHodler(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        // Runs on every bind, including recycled rows, so text, image and click listener are all
        // overwritten for the new position.
        viewHodler.setData((WorkMainItemBean) getItem(position), position);
        return convertView;
    }

    public class ViewHodler{
        private ImageView ivImamge;
        private TextView tvName;
        private LinearLayout llcontent;
        public ViewHodler(View view) {
            ivImamge = (ImageView) view.findViewById(R.id.ivImamge);
            tvName = (TextView) view.findViewById(R.id.tvName);
            llcontent = (LinearLayout) view.findViewById(R.id.llcontent);
        }
        
        /**
         * Shows a dialog with three guide entries, each starting GuideUseActivity with a different
         * "RepariOrCheckOrDevice" extra and closing the dialog afterwards.
         */
        private void showSelectDialogs() {
        	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View v = LayoutInflater.from(mContext).inflate(R.layout.eway_guide_user_dialog, null);
            RelativeLayout choose_album = (RelativeLayout) v.findViewById(R.id.choose_album);
            RelativeLayout choose_cam = (RelativeLayout) v.findViewById(R.id.choose_cam);
            RelativeLayout choose_cam_device = (RelativeLayout) v.findViewById(R.id.choose_cam_device);
            builder.setView(v);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            dialog.show();
            // The layout must be set after show(), because the window is sized only once the
            // dialog exists; for example, a screen_w of 1080 gives a width of 756 pixels.
            dialog.getWindow().setLayout(EMainActivity.screen_w * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The device guide entry is hidden for user type 1401
            int userType = UserManager.getInstance().getUserInfo().getUsertype();
            // User types other than 1401 and 1402 leave the device entry at whatever visibility
            // the layout file declares.
            if (userType == 1401){
                choose_cam_device.setVisibility(View.GONE);
            }else if(userType == 1402){
                choose_cam_device.setVisibility(View.VISIBLE);
            }
            choose_album.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	Intent intent = new Intent(mContext, GuideUseActivity.class);
					intent.putExtra("RepariOrCheckOrDevice", "Repair");
					intent.putExtra("isSwipeBack", true);
					mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });
            choose_cam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	Intent intent = new Intent(mContext, GuideUseActivity.class);
					intent.putExtra("RepariOrCheckOrDevice", "Check");
					intent.putExtra("isSwipeBack", true);
					mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });

            choose_cam_device.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	Intent intent = new Intent(mContext, GuideUseActivity.class);
					intent.putExtra("RepariOrCheckOrDevice", "Device");
					intent.putExtra("isSwipeBack", true);
					mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });
     }

        public void setData(final WorkMainItemBean workMainItemBean, int position) {
            tvName.setText(workMainItemBean.getName());

            // Passing the same ImageView on each bind lets the image loader replace any pending
            // load for a recycled row.
            ImageLoader.getInstance().displayImage(workMainItemBean.getUrl(), ivImamge, mDisplayImageOptions);

            // The listener is set on the whole content layout rather than the image or text, so a
            // tap anywhere in the tile triggers it.
            if ("1".equals(flag)){
            	llcontent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// The item name is the only routing key; a name matching none of the
                    	// labels does nothing, and for the first two labels a user type other than
                    	// 1401 or 1402 also does nothing.
                    	if("维修".equals(workMainItemBean.getName())){
                    		if(1401 == userType){//维修
								CommonFragmentActivity.startCommonActivity(mContext, RepairOrderListFragment.class, true, null);
                    		}else if(1402 == userType){
                    			CommonFragmentActivity.startCommonActivity(mContext, UserOrderRepairListFragment.class, true, null);
                    		}
                    	}else if("保养".equals(workMainItemBean.getName())){
                    		if(1401 == userType){//保养
								CommonFragmentActivity.startCommonActivity(mContext, CheckOrderListFragment.class, true, null);
                    		}else if(1402 == userType){
                    			CommonFragmentActivity.startCommonActivity(mContext, UserCheckOrderListFragment.class, true, null);
                    		}
                    	}else if("配件".equals(workMainItemBean.getName())){
                    		CommonFragmentActivity.startCommonActivity(mContext, DevicePartFragment.class, true, null);
                    	}else if("设备档案".equals(workMainItemBean.getName())){
                    		CommonFragmentActivity.startCommonActivity(mContext, UserDeviceMainFragmentNew.class, true, null);
                    	}else if("知识库".equals(workMainItemBean.getName())){
                    		CommonFragmentActivity.startCommonActivity(mContext, NewKnowLedgeMainFragment.class, true, null);
                    	}else if("单位换算".equals(workMainItemBean.getName())){
                    		Intent intent = new Intent(mContext, CommonToolsActivity.class);
							intent.putExtra("isSwipeBack", true);
	                    	mContext.startActivity(intent);
                    	}else if("引导体验".equals(workMainItemBean.getName())){
                    		showSelectDialogs();
                    	}else if("审批".equals(workMainItemBean.getName())){
                    		CommonFragmentActivity.startCommonActivity(mContext, FlowMainListFragment.class, true, null);
                    	}else if("抄表".equals(workMainItemBean.getName())){
                    		CommonFragmentActivity.startCommonActivity(mContext, ReadDataMainFragment.class, true, null);
                    	}else if("异常".equals(workMainItemBean.getName())){
                    		Intent intent = new Intent(mContext, EwayCheckExecptionMainActivity.class);
							intent.putExtra("isSwipeBack", true);
	                    	mContext.startActivity(intent);
                    	}else if("验收单".equals(workMainItemBean.getName())){
                    		Intent intent = new Intent(mContext, YanShouMainActivity.class);
							intent.putExtra("isSwipeBack", true);
	                    	mContext.startActivity(intent);
                    	}
                    }
                });
            }else if ("2".equals(flag)){
            	llcontent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// The item name is sent as the "flag" string inside the "mBundle" extra,
                    	// so the web view distinguishes tiles by their displayed name.
                    	Bundle bundle = new Bundle();
                		bundle.putString("flag", workMainItemBean.getName());
						Intent intent = new Intent(mContext, StaticsticWebViewActivity.class);
						intent.putExtra("mBundle", bundle);
						intent.putExtra("isSwipeBack", true);
						mContext.startActivity(intent);
                    }
                });
            }
            
        }
    }
}
