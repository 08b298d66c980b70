/*
 * Writes streams to files under external storage, building every path by plain string
 * concatenation on SDPATH. write2SDFromInput first creates the directory, then copies the stream,
 * and returns null instead of throwing on any failure.
 */
package core.download;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD 卡文件读写。路径都相对于外部存储根目录（SDPATH），调用方自己带上分隔符。
 */
public class FileUtils {

	private String SDPATH;

	public FileUtils() {
		// SDPATH ends with "/", so names are appended directly. For example, path "ewaycloud/"
		// with fileName "a.apk" gives <root>/ewaycloud/a.apk, while a path without a trailing
		// separator runs into the file name.
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * 在 SD 卡上创建目录（含上级目录）
	 */
	private File creatSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		// The result of mkdirs is ignored; if the directory cannot be made, the FileOutputStream
		// below throws and the method returns null.
		dir.mkdirs();
		return dir;
	}

	/**
	 * 判断 SD 卡上的文件是否存在
	 */
	public boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	/**
	 * 把输入流写到 SD 卡的 path 目录下的 fileName，出错返回 null
	 */
	public File write2SDFromInput(String path, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			creatSDDir(path);
			file = new File(SDPATH + path + fileName);
			output = new FileOutputStream(file);
			// Copies in 4 KB chunks until read returns -1. The input stream is never closed here,
			// so the caller keeps ownership of it.
			byte[] buffer = new byte[4 * 1024];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including one partway through the copy, yields null even though a file
			// may already exist on disk.
			file = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
