/*
 * Self-drawn toggle: a rounded track with a white knob, sized in onMeasure and painted in onDraw
 * from the single mChecked flag. Taps go through performClick, which flips the flag, redraws, then
 * notifies the listener. setCheck sets the flag and redraws without notifying anyone.
 */
package buiness.sliding.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关并通知 OnChangedListener；setCheck 只改显示的状态，不通知。
 * 开关画在视图的右端（开为绿色，关为灰色）。
 */
public class SlidingSwitch extends View {

	private boolean mChecked = false;
	private OnChangedListener mOnChangedListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public SlidingSwitch(Context context) {
		this(context, null);
	}

	public SlidingSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without this, touches would not lead to performClick and the switch could not toggle.
		setClickable(true);
	}

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		this.mOnChangedListener = listener;
	}

	public void setCheck(boolean isChecked) {
		this.mChecked = isChecked;
		invalidate();
	}

	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public boolean performClick() {
		mChecked = !mChecked;
		invalidate();
		if (mOnChangedListener != null) {
			mOnChangedListener.OnChanged(mChecked);
		}
		// The listener sees the new state before the base call runs any OnClickListener.
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int w = (int) (52 * density) + getPaddingLeft() + getPaddingRight();
		int h = (int) (30 * density) + getPaddingTop() + getPaddingBottom();
		// resolveSize keeps the desired 52x30dp plus padding unless the parent fixes the size or
		// caps it smaller.
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float trackW = 52 * density;
		float trackH = 30 * density;
		float right = getWidth() - getPaddingRight();
		float top = (getHeight() - trackH) / 2;
		// The track is pinned to the right padding edge and centred vertically, so any extra width
		// stays empty on the left.
		mRect.set(right - trackW, top, right, top + trackH);
		mPaint.setColor(mChecked ? Color.rgb(76, 175, 80) : Color.rgb(200, 200, 200));
		canvas.drawRoundRect(mRect, trackH / 2, trackH / 2, mPaint);
		float radius = trackH / 2 - 2 * density;
		// At density 2.0 the track is 104x60px and the knob radius is 26px. When on, the knob
		// centre is 30px left of the right edge; when off, it is 74px left of it.
		float cx = mChecked ? right - trackH / 2 : right - trackW + trackH / 2;
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(cx, top + trackH / 2, radius, mPaint);
	}
}
