/*
 * A signature pad. Finished strokes are painted into a cache bitmap that is re-created whenever
 * the view's size changes. The stroke in progress is held in mPath, and onDraw paints the cache
 * and then the live path on top. On lift, the stroke is drawn into the cache and the path is
 * reset. save writes the cache as a PNG file, optionally cropped to the ink's bounds plus a
 * margin, where any pixel that is not exactly the background color counts as ink.
 */
package buiness.system.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：手指划过的轨迹画成线，可清空，可保存成PNG图片
 */
public class LinePathView extends View {

	/** 背景色，保存时按它判断空白 */
	private static final int BACK_COLOR = Color.WHITE;

	/**
	 * Null until the first onSizeChanged; saving depends on it existing.
	 */
	private Bitmap mCacheBitmap;
	private Canvas mCacheCanvas;
	private final Path mPath = new Path();
	private final Paint mPaint = new Paint();
	/**
	 * The previous touch point, used as the control point of the next curve segment.
	 */
	private float mX;
	private float mY;
	/** 是否已签名 */
	private boolean isTouched = false;

	public LinePathView(Context context) {
		this(context, null);
	}

	public LinePathView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LinePathView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		// 8 pixels wide, not density-scaled, so the line looks thinner on denser screens.
		mPaint.setStrokeWidth(8);
		mPaint.setColor(Color.BLACK);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Bitmap old = mCacheBitmap;
		// Matches the new size; a zero width or height would make createBitmap throw.
		mCacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mCacheCanvas = new Canvas(mCacheBitmap);
		mCacheCanvas.drawColor(BACK_COLOR);
		if (old != null) {
			// Copies the old strokes to the top-left so a resize keeps the signature; anything
			// outside a smaller size is cut off.
			mCacheCanvas.drawBitmap(old, 0, 0, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCacheBitmap != null) {
			canvas.drawBitmap(mCacheBitmap, 0, 0, null);
		}
		// The stroke in progress is drawn on top of the committed ones until the finger lifts.
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Starts a new stroke; committed strokes are already in the cache.
				mPath.reset();
				mPath.moveTo(x, y);
				mX = x;
				mY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// 用中点做二次贝塞尔曲线，线条更平滑
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				// Each segment ends at the midpoint, e.g. from (10,10) to a touch at (20,30) the
				// curve ends at (15,20), so the path trails the finger until ACTION_UP's lineTo
				// closes the gap.
				mX = x;
				mY = y;
				isTouched = true;
				break;
			case MotionEvent.ACTION_UP:
				mPath.lineTo(x, y);
				if (mCacheCanvas != null) {
					// Commits the stroke before the reset, so it stays visible after mPath is
					// cleared.
					mCacheCanvas.drawPath(mPath, mPaint);
				}
				// Without this, onDraw would paint the committed stroke a second time from the
				// path.
				mPath.reset();
				// Also set here, so a tap with no movement still counts as signed.
				isTouched = true;
				break;
			default:
				break;
		}
		invalidate();
		// Claiming the touch keeps the move and up events coming to this view.
		return true;
	}

	/**
	 * 清空签名
	 */
	public void clear() {
		if (mCacheCanvas != null) {
			// Painting the background over the cache wipes every committed stroke without
			// reallocating the bitmap.
			mCacheCanvas.drawColor(BACK_COLOR);
		}
		mPath.reset();
		isTouched = false;
		invalidate();
	}

	/**
	 * 是否已签名
	 */
	public boolean getTouched() {
		return isTouched;
	}

	/**
	 * 保存签名为PNG图片
	 *
	 * @param path 图片路径
	 * @param clearBlank 是否裁掉四周空白
	 * @param blank 裁剪后四周保留的空白（像素）
	 */
	public void save(String path, boolean clearBlank, int blank) throws IOException {
		// Only the cache is saved; a stroke still in progress is not included.
		Bitmap bitmap = mCacheBitmap;
		if (clearBlank) {
			bitmap = clearBlank(bitmap, blank);
		}
		// Overwrites any existing file, and throws if the parent directory does not exist.
		FileOutputStream out = new FileOutputStream(path);
		try {
			// PNG is lossless, so the quality value has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			// The stream is closed even when compress or flush throws.
			out.close();
		}
	}

	/**
	 * 裁掉背景色的边，四周留blank像素
	 */
	private Bitmap clearBlank(Bitmap bitmap, int blank) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One reusable buffer holds a single row at a time instead of the whole bitmap.
		int[] row = new int[width];
		int left = width;
		// The bounds start inverted, so the first ink pixel sets all four at once.
		int right = -1;
		int top = height;
		int bottom = -1;
		for (int y = 0; y < height; y++) {
			bitmap.getPixels(row, 0, width, 0, y, width, 1);
			for (int x = 0; x < width; x++) {
				// An exact ARGB match, so anti-aliased edge pixels also count as ink.
				if (row[x] != BACK_COLOR) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		// right never moved from -1, so no pixel differed from the background.
		if (right < 0) {
			// 没有笔迹，原样保存
			return bitmap;
		}
		// The margin is added on each side and clamped to the bitmap, e.g. width 500, ink from x
		// 100 to 300 and blank 20 give left 80 and right 320.
		left = Math.max(0, left - blank);
		top = Math.max(0, top - blank);
		right = Math.min(width - 1, right + blank);
		bottom = Math.min(height - 1, bottom + blank);
		// The bounds are inclusive, hence the +1: 320 - 80 + 1 = 241 pixels wide.
		return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
	}
}
