/*
 * The base activity for swipe-to-go-back screens. onCreate registers the activity with AppManager
 * and creates a SwipeBackLayout with the gesture turned off. onPostCreate, which runs after the
 * subclass has set its content view, wraps that content in the layout. onDestroy unregisters the
 * activity. Subclasses turn the gesture on with setSwipeBackEnable or setIsSwipeBackEnable.
 */
package buiness.system.swipeback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ec.asynchttp.util.AppManager;

/**
 * 支持滑动返回的Activity：内容放在SwipeBackLayout中，
 * 是否可滑动返回由setIsSwipeBackEnable/setSwipeBackEnable决定（默认不可）。
 * 创建时登记到AppManager、销毁时移除，退出登录时finishAllActivity可关闭全部界面。
 */
public class SwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase {

	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so finishAllActivity can close this screen along with every other open one.
		AppManager.getAppManager().addActivity(this);
		mSwipeBackLayout = new SwipeBackLayout(this);
		// Off by default; a subclass must enable it explicitly.
		mSwipeBackLayout.setEnableGesture(false);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so AppManager keeps no reference to a destroyed activity.
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 子类在onCreate中已setContentView，这时再把内容包进SwipeBackLayout
		mSwipeBackLayout.attachToActivity(this);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackLayout.setEnableGesture(enable);
	}

	/**
	 * 按Intent中的“isSwipeBack”设置是否可滑动返回
	 */
	public void setIsSwipeBackEnable(boolean enable) {
		// Only delegates; reading the Intent extra is left to the caller.
		setSwipeBackEnable(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		// Slides the content fully off to the right; the layout finishes the activity once the
		// slide stops.
		mSwipeBackLayout.scrollToFinishActivity();
	}
}
