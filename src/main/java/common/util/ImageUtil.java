/*
 * Static bitmap helpers for photos. comp downsamples a Bitmap by powers of two; amendRotatePhoto
 * rewrites a JPEG file upright according to its EXIF orientation; addTimeFlag draws up to three
 * text lines onto a copy; getImageAbsolutePath resolves picker Uris to file paths through
 * getDataColumn. The methods share no state, and most failures lead to a null result or leave the
 * input untouched.
 */
package common.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * 图片处理：压缩、按 EXIF 纠正拍照方向、加时间水印、由相册 Uri 取文件路径。
 */
public class ImageUtil {

	/**
	 * 把图片缩到不超过 480x800 的尺寸（按 2 的幂采样），小图原样返回
	 */
	public static Bitmap comp(Bitmap image) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The bitmap is re-encoded as a quality-100 JPEG so BitmapFactory can read its bounds and
		// later decode a subsampled copy from the same bytes.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] data = baos.toByteArray();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, opts);
		int w = opts.outWidth;
		int h = opts.outHeight;
		float ww = 480f;
		float hh = 800f;
		int sample = 1;
		// The sample doubles while halving once more would still reach 480 wide or 800 high.
		// Example: 1920x1080 stops at sample 4 (480x270), because sample 8 would give 240x135,
		// below both limits.
		while (w / (sample * 2) >= ww || h / (sample * 2) >= hh) {
			sample *= 2;
		}
		if (sample == 1) {
			// Images already under both limits, such as 640x480 (320x240 after one halving), come
			// back as the same object, not a copy.
			return image;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, opts);
		// If the subsampled decode fails, the original is returned rather than null.
		return result == null ? image : result;
	}

	/**
	 * 按照片的 EXIF 方向把图片转正后写回原文件（JPEG），方向正常时不动文件
	 */
	public static void amendRotatePhoto(String path) {
		int degree = readPictureDegree(path);
		// Normal, missing and unreadable orientations all map to 0, which leaves the file
		// untouched.
		if (degree == 0) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// A rotation of 90 or 270 swaps the width and height of the output.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		FileOutputStream fos = null;
		try {
			// Overwrites the source path in place with the rotated image at quality 100.
			fos = new FileOutputStream(path);
			rotated.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// Only the three pure rotation values are handled; mirrored orientations fall to the
			// default of 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 在图片左下角逐行写上时间和两行附言（空的行跳过），返回新图
	 */
	public static Bitmap addTimeFlag(Bitmap src, String time, String text1, String text2) {
		if (src == null) {
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(src, 0, 0, null);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.YELLOW);
		// Text size is one twenty-fifth of the width, with a 12 px floor. For w = 1000 that is 40
		// px, giving a 52 px line height and a 20 px margin.
		paint.setTextSize(Math.max(w / 25f, 12f));
		paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
		float lineHeight = paint.getTextSize() * 1.3f;
		float margin = paint.getTextSize() / 2;

		String[] lines = { time, text1, text2 };
		int count = 0;
		for (String line : lines) {
			if (!TextUtils.isEmpty(line)) {
				count++;
			}
		}
		// The first baseline is placed so that the last non-empty line sits one margin above the
		// bottom. With three lines and the numbers above, the baselines are h-124, h-72 and h-20.
		float y = h - margin - lineHeight * (count - 1);
		for (String line : lines) {
			if (!TextUtils.isEmpty(line)) {
				canvas.drawText(line, margin, y, paint);
				y += lineHeight;
			}
		}
		return result;
	}

	/**
	 * 由相册等返回的 Uri 取图片的绝对路径：file Uri、文档 Uri（外部存储/下载/媒体）、媒体库 content Uri
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (context == null || uri == null) {
			return null;
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String authority = uri.getAuthority();
			String docId = DocumentsContract.getDocumentId(uri);
			if ("com.android.externalstorage.documents".equals(authority)) {
				String[] split = docId.split(":");
				// Only the primary volume is mapped; the part after the colon is the path relative
				// to external storage.
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
				}
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				long id;
				try {
					// Download document ids that are not plain numbers are not resolved.
					id = Long.parseLong(docId);
				} catch (NumberFormatException e) {
					return null;
				}
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
						id);
				return getDataColumn(context, contentUri, null, null);
			} else if ("com.android.providers.media.documents".equals(authority)) {
				String[] split = docId.split(":");
				Uri contentUri = null;
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				// The second part of the document id is the row id in the chosen media table; an
				// unknown type leaves contentUri null, which getDataColumn turns into null.
				return getDataColumn(context, contentUri, MediaStore.Images.Media._ID + "=?", new String[] { split[1] });
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// Plain content Uris are queried directly for their data column.
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Reads the data column of the first matching row. No row, a missing column or any query
	 * exception gives null, and a cursor that was opened is closed in finally.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		if (uri == null) {
			return null;
		}
		Cursor cursor = null;
		String column = MediaStore.Images.Media.DATA;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { column }, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(column));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
