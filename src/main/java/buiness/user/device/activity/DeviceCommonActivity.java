package buiness.user.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import buiness.system.activity.CommonFragmentActivity;

/**
 * 设备档案的Fragment承载Activity：与CommonFragmentActivity相同，显示extra“packageName”指定的Fragment，
 * 其余extra（如设备详情的“UserDeviceBean”、“mChosedCompanyId”）作为该Fragment的arguments。
 */
public class DeviceCommonActivity extends CommonFragmentActivity {

	/**
	 * 打开一个承载fragmentClass的DeviceCommonActivity
	 *
	 * @param context 当前Activity
	 * @param fragmentClass 要显示的Fragment
	 * @param isSwipeBack 是否可以滑动返回
	 * @param bundle 传给Fragment的参数，不需要时传null
	 */
	public static void startCommonActivity(Context context, Class<?> fragmentClass, boolean isSwipeBack, Bundle bundle) {
		Intent intent = new Intent(context, DeviceCommonActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.putExtra("packageName", fragmentClass.getName());
		intent.putExtra("isSwipeBack", isSwipeBack);
		context.startActivity(intent);
	}
}
