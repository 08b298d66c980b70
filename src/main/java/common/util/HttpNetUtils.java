/*
 * Connectivity check plus a reader for a development server-address file on external storage. Both
 * methods are stateless and return a fallback value instead of throwing.
 */
package common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 网络状态与开发模式下的服务器地址。
 */
public class HttpNetUtils {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context and a missing system service both count as offline.
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Only the active network is checked, and it must report connected, not merely connecting.
		return info != null && info.isConnected();
	}

	/**
	 * 读 LoginActivity 开发菜单写下的服务器地址文件（SD 卡根目录 ewayinterface.json），内容为
	 * "主地址,新地址"。文件不存在或为空时返回 "null,null"：EWayCommonHttpSetting 按逗号取两段，
	 * LoginActivity 见到地址为 "null" 时提示先选定 IP。
	 */
	public static String readIpFromSD() {
		File file = new File(Environment.getExternalStorageDirectory() + "/ewayinterface.json");
		if (!file.exists()) {
			return "null,null";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The file is read as UTF-8 and trimmed, so a trailing newline does not end up in the
			// second address.
			String content = out.toString("UTF-8").trim();
			if (content.length() == 0) {
				return "null,null";
			}
			return content;
		} catch (Exception e) {
			// Any read error gives the same "null,null" as a missing file, so callers cannot tell
			// the two cases apart.
			return "null,null";
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
