package core.sys;

import android.app.Application;

import buiness.check.boxcheck.bean.MyObjectBox;
import io.objectbox.BoxStore;

/**
 * 应用入口（清单里的 application）。持有全局实例和离线检查/抄表缓存用的 ObjectBox 库。
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	/** 全应用共用的 ObjectBox 库，在 onCreate 里建好 */
	public static BoxStore mAppBoxStore;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mAppBoxStore = MyObjectBox.builder().androidContext(this).build();
	}
}
