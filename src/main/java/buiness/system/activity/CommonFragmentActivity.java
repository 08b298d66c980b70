/*
 * Hosts one fragment chosen at launch. startCommonActivity packs the fragment class name, a
 * swipe-back flag and optional arguments into an Intent. onCreate reads them back, instantiates
 * the fragment with the remaining extras and adds it to a container created in code. Key presses
 * and activity results are then passed on to that fragment.
 */
package buiness.system.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import buiness.system.fragment.EWayBaseFragment;
import buiness.system.swipeback.SwipeBackActivity;

/**
 * 通用的Fragment承载Activity：显示Intent中“packageName”（Fragment的完整类名）指定的Fragment，
 * 其余extra作为该Fragment的arguments；“isSwipeBack”决定能否滑动返回。
 */
public class CommonFragmentActivity extends SwipeBackActivity {

	/** 代码中创建的容器的id，固定值以便Activity重建时Fragment能找回它 */
	private static final int CONTAINER_ID = 0x00ec0001;

	private Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the extra is absent, swipe-back is off.
		setIsSwipeBackEnable(getIntent().getBooleanExtra("isSwipeBack", false));
		FrameLayout container = new FrameLayout(this);
		container.setId(CONTAINER_ID);
		setContentView(container);

		if (savedInstanceState != null) {
			// 重建时FragmentManager已恢复了原来的Fragment
			mFragment = getSupportFragmentManager().findFragmentById(CONTAINER_ID);
			return;
		}
		Bundle args = new Bundle();
		if (getIntent().getExtras() != null) {
			args.putAll(getIntent().getExtras());
		}
		String fragmentName = args.getString("packageName");
		// Both control keys are removed so the fragment's arguments hold only the caller's own
		// extras.
		args.remove("packageName");
		args.remove("isSwipeBack");
		mFragment = Fragment.instantiate(this, fragmentName, args);
		getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, mFragment).commit();
	}

	/**
	 * 按键先交给Fragment处理，Fragment返回true表示已处理，否则按默认处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only fragments extending EWayBaseFragment are offered key events; any other fragment
		// leaves the keys to default handling.
		if (mFragment instanceof EWayBaseFragment && ((EWayBaseFragment) mFragment).onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Fragment自己发起的请求（requestCode高16位非0）由super转给它，其余在这里转给Fragment
		super.onActivityResult(requestCode, resultCode, data);
		// For example, a request started by the activity with code 5 gives 5 >> 16 == 0, so it is
		// passed to the fragment here.
		if ((requestCode >> 16) == 0 && mFragment != null) {
			mFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 打开一个承载fragmentClass的CommonFragmentActivity
	 *
	 * @param context 当前Activity
	 * @param fragmentClass 要显示的Fragment
	 * @param isSwipeBack 是否可以滑动返回
	 * @param bundle 传给Fragment的参数，不需要时传null
	 */
	public static void startCommonActivity(Context context, Class<?> fragmentClass, boolean isSwipeBack, Bundle bundle) {
		Intent intent = new Intent(context, CommonFragmentActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// These are added after the bundle, so the two keys override any same-named entries the
		// caller put in it.
		intent.putExtra("packageName", fragmentClass.getName());
		intent.putExtra("isSwipeBack", isSwipeBack);
		context.startActivity(intent);
	}
}
