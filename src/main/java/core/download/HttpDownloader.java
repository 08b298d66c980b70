/*
 * Fetches HTTP resources by URL. download reads the body as text lines and returns them joined.
 * downFile opens a stream through getInputStreamFromUrl and writes it to a file via FileUtils,
 * reporting the outcome as an int code. The url field is overwritten on each call, so threads
 * sharing one instance share that field.
 */
package core.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
	private URL url = null;

	/**
	 * 根据URL下载文件，前提是这个文件当中的内容是文本，函数的返回值就是文件当中的内容
	 * 
	 * @param urlStr
	 * @return
	 */
	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			// 创建一个URL对象
			url = new URL(urlStr);
			// 创建一个Http连接
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			// 使用IO流读取数据
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			// readLine strips line terminators, so a multi-line body comes back with no
			// separators: "a\nb" becomes "ab".
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a bad URL or an HTTP error status that makes getInputStream
			// throw, returns null instead of partial text.
			return null;
		}finally{
			try {
				buffer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 该函数返回整形 -1：代表下载文件出错 0：代表下载文件成功 1：代表文件已经存在
	 * 
	 * @param urlStr
	 * @param path
	 * @param fileName
	 * @return
	 */
	public int downFile(String urlStr, String path, String fileName) {
		int result = -1;
		FileUtils fileUtils = null;
		InputStream inputStream = null;
		try {
			fileUtils = new FileUtils();
			// An existing file returns 1 with no network access. path and fileName are
			// concatenated as given, so path must end with its own separator.
			if (fileUtils.isFileExist(path + fileName)) {
				return 1;
			} else {
				inputStream = getInputStreamFromUrl(urlStr);
				File resultFile = fileUtils.write2SDFromInput(path, fileName, inputStream);
				if (resultFile == null) {
					return result;
				}
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only after a caught exception, giving -1.
		return result;
	}

	/**
	 * 根据URL得到输入流
	 * 
	 * @param urlStr
	 * @return
	 * @throws IOException
	 * @throws MalformedURLException
	 */
	public InputStream getInputStreamFromUrl(String urlStr) throws MalformedURLException, IOException {
		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		return urlConn.getInputStream();
	}
}
