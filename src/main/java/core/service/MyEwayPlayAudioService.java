/*
 * Plays the asset news.mp3 once per start request. Each onStartCommand builds a MediaPlayer from
 * the asset descriptor, and completion or any setup failure calls stopSelf, whose onDestroy
 * releases the player. A start that arrives while the sound is still playing is ignored.
 */
package core.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

/**
 * 播放一次新消息提示音（assets/news.mp3），放完或出错即停止服务。
 */
public class MyEwayPlayAudioService extends Service {

	private MediaPlayer mediaPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			return START_NOT_STICKY;
		}
		try {
			AssetFileDescriptor afd = getAssets().openFd("news.mp3");
			mediaPlayer = new MediaPlayer();
			// The asset is inside the package, so the player gets the descriptor with its offset
			// and length rather than a path. The descriptor can be closed once setDataSource has
			// taken it.
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopSelf();
				}
			});
			// prepare is synchronous, so start may follow at once.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			Log.d("AppHttp", "播放通知声音失败: " + e.toString());
			stopSelf();
		}
		// START_NOT_STICKY means the system does not recreate the service after killing it, so an
		// interrupted sound is not replayed.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
