/*
 * Loads photos, reads their EXIF rotation, scales them proportionally and writes JPEG thumbnails.
 * compressImageThumbnail chains the steps: it decodes at full size with getBitmapByPath, reads the
 * angle with readPictureDegree, computes the target with scaleImageSize, then applies scale and
 * rotation together in zoomSquareBitmap. getImageThumbnail works independently, sampling during
 * decode to save memory.
 */
package com.dravotia.wccp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：读取、旋转角度、缩放和压缩保存
 */
public class ImageUtils {

	/**
	 * 按路径读取图片，文件不存在或无法解码时返回null
	 */
	public static Bitmap getBitmapByPath(String filePath, BitmapFactory.Options opts) {
		// A null path returns null here rather than reaching new File(null), which throws
		// NullPointerException.
		if (filePath == null || !new File(filePath).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(filePath, opts);
	}

	/**
	 * 读取照片EXIF中的旋转角度（0、90、180、270）
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			// An unreadable file leaves degree at 0, so the image is treated as unrotated.
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 计算等比例缩放后的尺寸：长边不超过square_size。
	 * 图片本身不超过square_size，或square_size不大于0时，尺寸不变。
	 */
	public static int[] scaleImageSize(int[] img_size, int square_size) {
		// The same array object is returned unchanged in this case, not a copy.
		if (square_size <= 0 || (img_size[0] <= square_size && img_size[1] <= square_size)) {
			return img_size;
		}
		// Dividing by a double avoids integer division. Example: 4000x3000 with square_size 1000
		// gives ratio 0.25 and size 1000x750.
		double ratio = square_size / (double) Math.max(img_size[0], img_size[1]);
		return new int[] { (int) (img_size[0] * ratio), (int) (img_size[1] * ratio) };
	}

	/**
	 * 把图片缩放到w x h并旋转degree度
	 */
	public static Bitmap zoomSquareBitmap(Bitmap bitmap, int w, int h, int degree) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Scaling comes before rotation, so for 90 or 270 degrees the result is h wide and w tall.
		matrix.postScale((float) w / width, (float) h / height);
		if (degree != 0) {
			matrix.postRotate(degree);
		}
		// createBitmap may return the source itself when nothing changes, hence the identity check
		// before recycling in the callers.
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * 生成宽度为width的等比例缩略图，文件无法解码时返回null
	 */
	public static Bitmap getImageThumbnail(String filePath, int width) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Reads only the dimensions into outWidth and outHeight; no pixels are allocated.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0 || width <= 0) {
			return null;
		}
		int sampleSize = 1;
		// Doubles the sample size while the sampled width stays at least width. Example: outWidth
		// 1000, width 200 gives 2 (500), then 4 (250), then stops at 8 (125), so it decodes 250
		// wide.
		while (opts.outWidth / (sampleSize * 2) >= width) {
			sampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		if (bitmap == null) {
			return null;
		}
		// The product is computed in long so that large sizes cannot overflow int.
		int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
		// A very wide, flat image can round to 0, and createScaledBitmap rejects a zero height.
		if (height <= 0) {
			height = 1;
		}
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, height, true);
		if (thumb != bitmap) {
			bitmap.recycle();
		}
		return thumb;
	}

	/**
	 * 把大图按square_size缩放（见scaleImageSize）、按EXIF角度旋转后，以quality压缩成JPEG保存到thumbfilePath
	 */
	public static void compressImageThumbnail(Context context, String largeImagePath, String thumbfilePath,
			int square_size, int quality) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		// inSampleSize 1 decodes at full resolution, so the whole image is held in memory.
		Bitmap cur_bitmap = getBitmapByPath(largeImagePath, opts);
		if (cur_bitmap == null) {
			// An unreadable source writes no file and raises no error.
			return;
		}
		int degree = readPictureDegree(largeImagePath);
		int[] cur_img_size = new int[] { cur_bitmap.getWidth(), cur_bitmap.getHeight() };
		int[] new_img_size = scaleImageSize(cur_img_size, square_size);
		Bitmap new_bitmap = zoomSquareBitmap(cur_bitmap, new_img_size[0], new_img_size[1], degree);
		if (new_bitmap != cur_bitmap) {
			cur_bitmap.recycle();
		}
		File thumbFile = new File(thumbfilePath);
		File parent = thumbFile.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(thumbFile);
		try {
			new_bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} finally {
			// Runs even if compress throws, so the stream is closed and the scaled bitmap is
			// always released.
			out.close();
			new_bitmap.recycle();
		}
	}
}
