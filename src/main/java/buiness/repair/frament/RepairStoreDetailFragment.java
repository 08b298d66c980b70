/*
 * Shows the service point of a repair order passed in the fragment arguments, and routes taps to
 * follow-up screens. initViews reads the RepairOrderDetailBean stored under "orderdetail", binds
 * the views, and fills each text with its field, or with the placeholder "空" when the field is
 * null or empty. onClick and telPhone later read the same mOrderDetail and the phone text view, so
 * initViews must run before any tap. Taps open a map screen, the contact list, the user device
 * screen or the dialer, or close the host activity.
 */
package buiness.repair.frament;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.repair.model.bean.RepairOrderDetailBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.setting.KeyConstants;
import buiness.user.device.fragment.OldMainUserDeviceFragment;

import com.ec.util.LogCatUtil;
import com.calrelio.R;

public class RepairStoreDetailFragment extends EWayBaseFragment implements
		View.OnClickListener {
	private TextView mTvStore, mTvUserName, mTvAddress, mTvDistrict,
			mTvRepairName, mTvTelPhone, mTvMoreTel;
	private Button mBtnFile, mBtnConfirm;
	private RelativeLayout mRlTelPhone, mRlOpenMap;
	private ImageView mImgOpenMap;
	/**
	 * Order whose fields fill the views here and the bundles built in onClick; it is set once in
	 * initViews.
	 */
	private RepairOrderDetailBean mOrderDetail;

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_repairstoredetail;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		// The getter calls below assume the "orderdetail" argument is present; without arguments
		// mOrderDetail stays null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mOrderDetail = (RepairOrderDetailBean) bundle.get("orderdetail");
		}
		mTvStore = (TextView) view.findViewById(R.id.tvStore);
		mTvUserName = (TextView) view.findViewById(R.id.tvUserName);
		mTvAddress = (TextView) view.findViewById(R.id.tvAddress);
		mTvDistrict = (TextView) view.findViewById(R.id.tvDistrict);
		mTvRepairName = (TextView) view.findViewById(R.id.tvRepairName);
		mTvTelPhone = (TextView) view.findViewById(R.id.tvTelPhone);
		mTvMoreTel = (TextView) view.findViewById(R.id.tvMoreTel);
		mBtnFile = (Button) view.findViewById(R.id.btnFile);
		mBtnConfirm = (Button) view.findViewById(R.id.btnConfirm);
		mRlTelPhone = (RelativeLayout) view.findViewById(R.id.rlTelPhone);
		mRlOpenMap = (RelativeLayout) view.findViewById(R.id.rlOpenMap);
		mRlOpenMap.setOnClickListener(this);
		mRlTelPhone.setOnClickListener(this);
		mTvMoreTel.setOnClickListener(this);
		mBtnFile.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);

		// Each field below follows the same rule: a null or "" value shows "空", which telPhone
		// later treats as having no number.
		String netpoint = mOrderDetail.getNetpoint();
		if (netpoint != null && !netpoint.equals("")) {
			mTvStore.setText(netpoint);
		} else {
			mTvStore.setText("空");
		}
		String customername = mOrderDetail.getCustomername();
		if (customername != null && !customername.equals("")) {
			mTvUserName.setText(customername);
		} else {
			mTvUserName.setText("空");
		}
		String address = mOrderDetail.getNetpointaddr();
		if (address != null && !address.equals("")) {
			mTvAddress.setText(address);
		} else {
			mTvAddress.setText("空");
		}
		String repairareaname = mOrderDetail.getRepairareaname();
		if (repairareaname != null && !repairareaname.equals("")) {
			mTvDistrict.setText(repairareaname);
		} else {
			mTvDistrict.setText("空");
		}
		String callmanname = mOrderDetail.getCallmanname();
		if (callmanname != null && !callmanname.equals("")) {
			mTvRepairName.setText(callmanname);
		} else {
			mTvRepairName.setText("空");
		}
		String tel = mOrderDetail.getTel();
		if (tel != null && !tel.equals("")) {
			mTvTelPhone.setText(tel);
		} else {
			mTvTelPhone.setText("空");
		}
	}

	@Override
	public String getHeaderTitle() {
		return "网点详情";
	}

	@Override
	public void onClick(View v) {
		// A fresh bundle is made for each tap; only the branches that start another screen fill
		// it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.rlOpenMap:

			String posx = mOrderDetail.getPosx();
			String posy = mOrderDetail.getPosy();

			// Both coordinates must be non-empty. The pair is passed as "y,x", so posx "116.3" and
			// posy "39.9" give "39.9,116.3".
			if (posx != null && !posx.equals("") && posy != null
					&& !posy.equals("")) {
				bundle.putString("netAddrCode", posy + "," + posx);
				bundle.putString("netAddr", mOrderDetail.getNetpointaddr());
				CommonFragmentActivity.startCommonActivity(getActivity(),
						RepairNetAddFragment.class, true, bundle);
			} else {
				showToast("服务器地理坐标返回错误！");
			}
			break;
		case R.id.btnConfirm:
			getActivity().finish();
			break;
		case R.id.rlTelPhone:
			telPhone();
			break;
		case R.id.tvMoreTel:
			bundle.putString("netpointid", mOrderDetail.getNetpointid());
			// A repairType of TAG_REPAIR_MORETEL marks this as the contact-list use of
			// RepairPeoplesFragment; the job id goes along with it.
			bundle.putInt("repairType", KeyConstants.TAG_REPAIR_MORETEL);
			bundle.putString("jobid", mOrderDetail.getJobid());
			CommonFragmentActivity.startCommonActivity(getActivity(),
					RepairPeoplesFragment.class, true, bundle);
			break;
		case R.id.btnFile:

			// Hands the caller's token, login id and device type to OldMainUserDeviceFragment; the
			// device type name is taken from the trade type name field.
			bundle.putString("callmanewaytoken",
					mOrderDetail.getCallmanewaytoken());
			bundle.putString("callmanloginid", mOrderDetail.getCallmanloginid());
			bundle.putString("mDevicetypecode",
					mOrderDetail.getDevicetypecode());
			bundle.putString("mDevceTypeName", mOrderDetail.getTradetypename());
			LogCatUtil.ewayLogger("跳转--OldMainUserDeviceFragment--"
					+ mOrderDetail.getDevicetypecode() + "---"
					+ mOrderDetail.getTradetypename());
			CommonFragmentActivity.startCommonActivity(getActivity(),
					OldMainUserDeviceFragment.class, true, bundle);

			break;
		default:
			break;
		}

	}

	private void telPhone() {
		// The number is read back from the view rather than the bean, which is why the placeholder
		// check below is needed.
		String phoneNum = mTvTelPhone.getText().toString();
		// "空" is the placeholder shown when no number was returned
		if (phoneNum != null && !phoneNum.equals("") && !phoneNum.equals("空")) {
			// ACTION_DIAL only opens the dialer with the number filled in and places no call;
			// NEW_TASK lets the dialer start in its own task.
			Intent intent = new Intent("android.intent.action.DIAL", Uri
					.parse("tel:" + phoneNum)); // "tel:"+电话号码
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			showToast("获取手机号码失败");
		}

	}

}
