/*
 * Callback interface whose one method receives an int size.
 */
package common.util;

public interface DownloadProgressListener {
	public void onDownloadSize(int size);
}
