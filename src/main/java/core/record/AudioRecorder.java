/*
 * Records microphone audio as AMR-NB files under ewaycloud/voice on external storage, one file per
 * recording, named by its start time in milliseconds. Calls go ready, start, stop: ready builds
 * and prepares the MediaRecorder, start sets isRecording, and stop releases the recorder and
 * clears both. getFilePath and deleteOldFile keep referring to the last file until the next ready.
 */
package core.record;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 用 MediaRecorder 录 AMR 语音，文件放在 SD 卡 ewaycloud/voice 下，以开始时间命名。
 */
public class AudioRecorder implements RecordStrategy {

	private MediaRecorder recorder;
	private String fileFolder = Environment.getExternalStorageDirectory().getPath() + "/ewaycloud/voice";
	private String filePath;
	private boolean isRecording = false;

	/**
	 * 准备录音：定好文件名并配置 MediaRecorder
	 */
	@Override
	public void ready() {
		File folder = new File(fileFolder);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// Each ready picks a new path, so two recordings share a file only if they start in the
		// same millisecond.
		filePath = fileFolder + "/" + System.currentTimeMillis() + ".amr";
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// MediaRecorder needs the source set before the format, and the encoder and output file
		// after the format, all before prepare; otherwise it throws IllegalStateException.
		recorder.setOutputFile(filePath);
		try {
			recorder.prepare();
		} catch (IOException e) {
			// On failure the recorder is released and nulled, which makes start a no-op, and the
			// IOException is rethrown unchecked for callers that catch generic exceptions.
			recorder.release();
			recorder = null;
			throw new IllegalStateException("录音准备失败: " + e.getMessage(), e);
		}
	}

	/**
	 * 开始录音
	 */
	@Override
	public void start() {
		// Does nothing without a prepared recorder or while already recording, so a repeated start
		// is harmless.
		if (!isRecording && recorder != null) {
			try {
				recorder.start();
			} catch (RuntimeException e) {
				// A failing start releases the recorder and rethrows, leaving isRecording false.
				recorder.release();
				recorder = null;
				throw e;
			}
			isRecording = true;
		}
	}

	/**
	 * 停止录音并释放 MediaRecorder
	 */
	@Override
	public void stop() {
		if (isRecording && recorder != null) {
			try {
				// MediaRecorder.stop throws a RuntimeException when nothing valid was recorded.
				// The finally still releases the recorder and resets state, so the next ready
				// starts clean, while the exception still reaches the caller.
				recorder.stop();
			} finally {
				recorder.release();
				recorder = null;
				isRecording = false;
			}
		}
	}

	/**
	 * 删除上一次录下的文件
	 */
	@Override
	public void deleteOldFile() {
		if (filePath != null) {
			new File(filePath).delete();
		}
	}

	/**
	 * 当前音量振幅，未在录音时为 0
	 */
	@Override
	public double getAmplitude() {
		if (!isRecording || recorder == null) {
			return 0;
		}
		// getMaxAmplitude returns the peak since its previous call, so how often a caller polls
		// decides the span each value covers.
		return recorder.getMaxAmplitude();
	}

	@Override
	public String getFilePath() {
		return filePath;
	}
}
