/*
 * Two file helpers: renaming a file inside a directory, and writing a string to a named .json file
 * under an ewaycloud/ewaylog folder. Both return nothing and report problems only through console,
 * log or stack-trace output.
 */
package common.util;

import android.os.Environment;

import com.ec.util.LogCatUtil;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {
	

	public static void renameFile(String path, String oldname, String newname) {
		// The rename happens only when the names differ, the old file exists and the new one does
		// not; the boolean from renameTo is ignored.
		if (!oldname.equals(newname)) {
			File oldfile = new File(path + "/" + oldname);
			File newfile = new File(path + "/" + newname);
			if (oldfile.exists()) {
				if (newfile.exists()) {
					System.out.println(newname + "已经存在！");
				} else {
					oldfile.renameTo(newfile);
				}
			}
		} else {
			System.out.println("新文件名和旧文件名相同...");
		}
	}

	public static void saveFile(String name, String content) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		String filePath = "";
		// When external storage is not mounted, the path is built under the download cache
		// directory instead.
		if (sdCardExist) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/ewaycloud/ewaylog");
			if (!file.exists()) {
				try {
					file.mkdir();
				} catch (Exception e) {
					LogCatUtil.ewayLog(e.toString());
				}
			}
			filePath = Environment.getExternalStorageDirectory().toString()
					+ "/ewaycloud/ewaylog/" + name + ".json";
		} else {
			filePath = Environment.getDownloadCacheDirectory().toString()
					+ "/ewaycloud/ewaylog/" + name + ".json";
		}
		try {
			File tempfile = new File(filePath);
			// mkdirs creates any missing parent folders, which covers the fallback path where the
			// mkdir above never ran.
			if (!tempfile.exists()) {
				File dir = new File(tempfile.getParent());
				dir.mkdirs();
				tempfile.createNewFile();
			}
			// FileOutputStream truncates an existing file, so each save replaces earlier content;
			// getBytes uses the platform default charset.
			FileOutputStream outStream = new FileOutputStream(tempfile);
			try {
				outStream.write(content.getBytes());
			} finally {
				outStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
