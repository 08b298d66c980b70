/*
 * On process start, onCreate records the application as the global instance and opens the app-wide
 * ObjectBox store. It then initialises the image loader with defaults and sets up the NIM UI kit
 * together with the parser and view holder for the custom order message. Everything here exists
 * only after onCreate has run, so static readers that run earlier see null.
 */
package core.sys;

import android.app.Application;

import buiness.check.boxcheck.bean.MyObjectBox;
import com.netease.nim.demo.session.extension.CustomAttachParser;
import com.netease.nim.demo.session.extension.EwayAttachment;
import com.netease.nim.demo.session.viewholder.MsgViewHolderEway;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import io.objectbox.BoxStore;

/**
 * 应用入口（清单里的 application）。持有全局实例和离线检查/抄表缓存用的 ObjectBox 库。
 */
public class MyApplication extends Application {

	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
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
		// MyObjectBox is the builder generated from the entity classes; the store is built once
		// here and stays open for the life of the process.
		mAppBoxStore = MyObjectBox.builder().androidContext(this).build();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 云信：界面组件，及工单通知这类自定义消息的解析和显示
		NimUIKit.init(this);
		// The parser turns incoming custom attachments into EwayAttachment objects, and the next
		// line maps that class to MsgViewHolderEway for display. Both registrations follow
		// NimUIKit.init and are needed for such messages to show through that holder.
		NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
		NimUIKit.registerMsgItemViewHolder(EwayAttachment.class, MsgViewHolderEway.class);
	}
}
