/*
 * Encodes a text as a QR code with ZXing and shows it on an ImageView. It sizes a square from the
 * screen, encodes with UTF-8 and a one-module margin, converts the bit matrix into black and white
 * ARGB pixels, and sets the resulting bitmap. Empty text and encoding failures end in a Toast
 * instead of an image.
 */
package qrcode.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（zxing）。
 */
public class CreateCodeUtil {

	private Context context;

	public CreateCodeUtil(Context context) {
		this.context = context;
	}

	/**
	 * 把 content 生成边长为屏幕短边 60% 的二维码，显示在 imageView 上
	 */
	public void Create2QR2(String content, ImageView imageView) {
		// Empty content is stopped here because QRCodeWriter rejects empty contents with an
		// IllegalArgumentException, which the catch below does not handle.
		if (content == null || content.length() == 0) {
			Toast.makeText(context, "二维码内容为空", Toast.LENGTH_SHORT).show();
			return;
		}
		int screen = Math.min(context.getResources().getDisplayMetrics().widthPixels,
				context.getResources().getDisplayMetrics().heightPixels);
		// The side is 60% of the shorter screen edge, but at least 100 px. A 1080x1920 screen
		// gives 1080*3/5 = 648 px, while a 150 px edge would give 90 and is raised to 100.
		int size = Math.max(screen * 3 / 5, 100);
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			// The UTF-8 character set lets Chinese text encode, and MARGIN 1 keeps a narrow quiet
			// zone around the symbol.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
			// QRCodeWriter returns a matrix at least as large as requested, larger if the symbol
			// needs more modules, so the bitmap follows the matrix size rather than size.
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Pixels are row-major at index y*w+x, matching setPixels with stride w.
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			imageView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			Toast.makeText(context, "生成二维码失败", Toast.LENGTH_SHORT).show();
		}
	}
}
