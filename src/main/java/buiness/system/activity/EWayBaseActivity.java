/*
 * Base activity that sets up the shared flow. onCreate reads the "isSwipeBack" extra and enables
 * swipe-back from it, sets the layout from getContainerView, and only then calls initViews, so
 * subclasses can find their views there. It also offers toast helpers and a single loading dialog
 * tracked in mDialog. JPush is told each time an activity resumes or pauses, toActivity starts
 * another activity with the swipe-back flag, and a handler is created on demand that holds the
 * activity weakly.
 */
package buiness.system.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.system.swipeback.SwipeBackActivity;

import cn.jpush.android.api.JPushInterface;

import com.calrelio.R;

import java.lang.ref.WeakReference;

/**
 * 本app所有Activity的父类
 *
 */
public abstract class EWayBaseActivity extends SwipeBackActivity {
	/**
	 * 加载等待动画框
	 */
	public Dialog mDialog;
	/**
	 * 定义handler实例
	 */
	public EwayHandler mEwayXddHandler;
	/**
	 * 保存状态
	 */
	protected Bundle savedInstanceState = null;

	/**
	 * 绑定View
	 * @return View 的id
	 */
	protected abstract int getContainerView();

	/**
	 * 定义Views
	 */
	protected abstract void initViews();

	/**
	 * 在onCreate中取得“isSwipeBack”的值为True时启用滑动返回操作
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for subclasses, since initViews takes no arguments.
		this.savedInstanceState = savedInstanceState;
		// Without the extra the default is false, so swipe-back stays off.
		boolean isSwipeBack = getIntent().getBooleanExtra("isSwipeBack", false);
		setIsSwipeBackEnable(isSwipeBack);
		// 绑定View
		setContentView(getContainerView());
		// 初始化View
		initViews();
	}

	/**
	 * 显示吐司消息
	 */
	public void showToast(int resId) {
		// The resource id is resolved with getString; an unknown id throws
		// Resources.NotFoundException.
		showToast(getString(resId));
	}

	/**
	 * 显示Toast
	 */
	public void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示loading界面
	 */
	public void showLoading() {
		showLoading("加载中...");
	}

	/**
	 * 显示loading界面
	 */
	public void showLoading(int resId) {
		showLoading(getString(resId));
	}

	/**
	 * 显示loading界面
	 *
	 * @param text
	 *            要显示的提示语
	 */
	public void showLoading(String text) {
		// Skipped while finishing, because a dialog cannot reliably be shown on a window that is
		// going away.
		if (!this.isFinishing()) {
			try {
				View v = LayoutInflater.from(this).inflate(R.layout.eway_widget_dialog_loading, null);// 得到加载view
				LinearLayout layout = (LinearLayout) v.findViewById(R.id.lldialog);// 加载layout
				final ImageView spaceshipImage = (ImageView) v.findViewById(R.id.imgLoading);
				TextView tipTextView = (TextView) v.findViewById(R.id.tvLoadingText);// 提示文字

				// 加载动画
				final RotateAnimation hyperspaceJumpAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.eway_linear_interpolator);
				hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Restarting on end makes the rotation loop until the dialog is dismissed,
						// whatever the repeat settings in the resource.
						spaceshipImage.startAnimation(hyperspaceJumpAnimation);
					}
				});
				// 使用ImageView显示动画
				spaceshipImage.startAnimation(hyperspaceJumpAnimation);
				tipTextView.setText(text);// 设置加载信息


				// Each call dismisses any dialog still showing, then creates a new one and
				// replaces mDialog.
				stopLoading();
				mDialog = new Dialog(this, R.style.loading_dialog);// 创建自定义样式dialog
				// The back key cannot close it, so stopLoading or finish must be called.
				mDialog.setCancelable(false);// 是否可以按“返回键”消失
				// 设置布局
				mDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

				mDialog.show();

			} catch (Exception e) {
				// Failures are only printed, and no dialog is shown.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// JPush
		JPushInterface.onPause(this);
	}

	/**
	 * 取消loading界面
	 */
	public void stopLoading() {
		// No-op before the first showLoading or once the dialog has been dismissed.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * 取消loading界面并结束Activity
	 */
	@Override
	public void finish() {
		// Dismissed before finishing so the dialog does not outlive its activity's window.
		stopLoading();
		super.finish();
	}

	/**
	 * @param context 当前上下文
	 * @param nextActivity 要跳转的Activity 
	 * @param isSwipeBackEnable  是否可以滑动返回
	 * @param extra extra为Bundle，如果需要传值，可以把数据存在Bundle中存放，如果不需要传值，传入null
	 */
	public void toActivity(Context context, Class<?> nextActivity, boolean isSwipeBackEnable, Bundle extra){
		Intent intent = new Intent(context, nextActivity);
		if(extra != null)
			intent.putExtras(extra);
		// Put after the bundle's extras, so it overrides any "isSwipeBack" key the bundle carries.
		intent.putExtra("isSwipeBack", isSwipeBackEnable);
		context.startActivity(intent);
	}
	
	/**
	 * 获取Handler，首次调用时创建
	 */
	public EwayHandler getHandler() {
		// Created on first call and reused; the no-argument Handler constructor binds to the
		// calling thread's Looper, so the first call must come from a thread with one, such as the
		// main thread.
		if (mEwayXddHandler == null) {
			mEwayXddHandler = new EwayHandler(this);
		}
		return mEwayXddHandler;
	}

	public static class EwayHandler extends Handler {
		/**
		 * A weak reference, so queued messages do not keep a finished activity from being
		 * collected.
		 */
		WeakReference<Activity> mActivityReference;

		EwayHandler(Activity activity) {
			mActivityReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(final Message msg) {
			// get returns null once the activity has been collected.
			final Activity activity = mActivityReference.get();
		}
	}
}
