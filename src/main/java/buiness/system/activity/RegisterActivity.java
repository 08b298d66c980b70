/*
 * Runs the registration steps as fragments in one container created in code. The first step is
 * added without a back-stack entry, so pressing back on it leaves the activity. Later steps come
 * through loadFragment, which replaces the container's fragment. When asked, it records the change
 * so that back restores the previous step.
 */
package buiness.system.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import buiness.system.fragment.RegisterPhoneFragment;
import buiness.system.swipeback.SwipeBackActivity;

/**
 * 注册：依次显示 RegisterPhoneFragment（手机号、单位、专业）、RegiserUserInfoFragment（个人信息）、
 * RegiserApproveFragment（证件照片），后两步由前一步调用 loadFragment 进入，返回键退回上一步。
 */
public class RegisterActivity extends SwipeBackActivity {

	/** 代码中创建的容器的id，固定值以便Activity重建时Fragment能找回它 */
	private static final int CONTAINER_ID = 0x00ec0002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setIsSwipeBackEnable(getIntent().getBooleanExtra("isSwipeBack", false));
		FrameLayout container = new FrameLayout(this);
		container.setId(CONTAINER_ID);
		setContentView(container);
		// 重建时FragmentManager已恢复了原来的Fragment
		if (savedInstanceState == null) {
			loadFragment(new RegisterPhoneFragment(), null, false);
		}
	}

	/**
	 * 显示一步注册界面
	 *
	 * @param fragment 要显示的Fragment
	 * @param bundle 传给Fragment的参数，不需要时传null
	 * @param addToBackStack 为true时压入回退栈，返回键回到当前这一步
	 */
	public void loadFragment(Fragment fragment, Bundle bundle, boolean addToBackStack) {
		if (bundle != null) {
			// With a null bundle, any arguments the fragment already has are kept.
			fragment.setArguments(bundle);
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(CONTAINER_ID, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		// commit is asynchronous, so the new step appears only after the current message finishes.
		transaction.commit();
	}
}
