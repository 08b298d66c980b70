/*
 * Lazily creates one process-wide OkHttpClient with 25-second connect, read and write timeouts,
 * and hands the same instance to every caller.
 */
package common.util;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Retrofit 各服务共用的 OkHttpClient（连接池与线程池共享），超时与 EWayHttp 的默认值（25 秒）一致。
 */
public class EWayOkHttpUtil {

	private static final int TIME_OUT = 25000;

	private static OkHttpClient mOkHttpClient;

	/**
	 * context 可为 null（ReadDataNetService 在类初始化时调用）
	 */
	public static synchronized OkHttpClient getOkHttpClient(Context context) {
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient.Builder()
					.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
					.readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
					.writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
					.build();
		}
		return mOkHttpClient;
	}
}
