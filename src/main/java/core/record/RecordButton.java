/*
 * Drives a RecordStrategy from touch events. Down calls ready and start; up stops and either
 * discards a short or failed take or passes its path to the RecordListener; cancel stops and
 * discards. The recording flag ties the three together, so an up or cancel without a successful
 * start does nothing, and the button text switches between its two labels. setAudioRecord must be
 * called first, otherwise presses are ignored.
 */
package core.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

/**
 * 按住录音的按钮：按下开始录音，松开结束并把文件路径交给 RecordListener；
 * 录音不足 1 秒或手势被取消时删掉文件，不回调。
 */
public class RecordButton extends Button {

	/** 最短录音时长（秒） */
	private static final float MIN_RECORD_TIME = 1f;

	private RecordStrategy mAudioRecorder;
	private RecordListener listener;
	private long startTime;
	/**
	 * Duration of the last finished take in seconds; it is set on up even when the take is then
	 * discarded.
	 */
	private float recodeTime;
	private boolean recording = false;

	public RecordButton(Context context) {
		super(context);
		init();
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setText("按住 说话");
	}

	public void setAudioRecord(RecordStrategy record) {
		this.mAudioRecorder = record;
	}

	public void setRecordListener(RecordListener listener) {
		this.listener = listener;
	}

	/**
	 * 最近一次录音的时长（秒）
	 */
	public float getRecodeTime() {
		return recodeTime;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecord();
			break;
		case MotionEvent.ACTION_UP:
			finishRecord();
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelRecord();
			break;
		default:
			break;
		}
		// Returning true after the base handling claims the gesture, so the button keeps receiving
		// the up or cancel that ends the recording.
		super.onTouchEvent(event);
		return true;
	}

	private void startRecord() {
		if (mAudioRecorder == null || recording) {
			return;
		}
		try {
			mAudioRecorder.ready();
			mAudioRecorder.start();
		} catch (Exception e) {
			Toast.makeText(getContext(), "录音失败，请允许录音权限", Toast.LENGTH_SHORT).show();
			return;
		}
		recording = true;
		startTime = System.currentTimeMillis();
		setText("松开 结束");
	}

	private void finishRecord() {
		if (!recording) {
			return;
		}
		recording = false;
		setText("按住 说话");
		// Elapsed milliseconds divided by 1000f. A hold of 850 ms gives 0.85, below
		// MIN_RECORD_TIME, so the file is deleted; a hold of 1500 ms gives 1.5 and the path
		// reaches the listener.
		recodeTime = (System.currentTimeMillis() - startTime) / 1000f;
		try {
			mAudioRecorder.stop();
		} catch (Exception e) {
			// A failed stop leaves the file unusable, so it is deleted and the listener is not
			// called.
			mAudioRecorder.deleteOldFile();
			Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
			return;
		}
		if (recodeTime < MIN_RECORD_TIME) {
			mAudioRecorder.deleteOldFile();
			Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
			return;
		}
		if (listener != null) {
			listener.recordEnd(mAudioRecorder.getFilePath());
		}
	}

	private void cancelRecord() {
		if (!recording) {
			return;
		}
		recording = false;
		setText("按住 说话");
		try {
			mAudioRecorder.stop();
		} catch (Exception e) {
			// 停止失败时文件本来就不可用
		}
		// Cancel deletes the file whether or not stop succeeded.
		mAudioRecorder.deleteOldFile();
	}

	public interface RecordListener {
		void recordEnd(String filePath);
	}
}
