/*
 * Builds storage paths for notice pictures, head images and recordings, and saves, scales and
 * thumbnails bitmaps and streams. Each folder getter picks one fixed DCIM folder when
 * GlobalData.isNeedSystemAuthority is set, otherwise a subfolder of FileUtils.getRootFilePath(),
 * and calls mkdirs before returning, so the name builders give paths that can be written at once.
 * The Context passed to the constructor is read only by getAbsolutePath; the other methods take
 * their own Context. compressFile chains getMediaFileName with ImageUtils to produce a timestamped
 * copy of a picture.
 */
package com.dravotia.wccp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Display;
import android.view.WindowManager;

import com.dravotia.wccp.contants.GlobalData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 对存储在SD卡中的文件和图片的操作类
 * 
 * */
public class FilePocUtils {

	/**
	 * Kept from the constructor and read only by getAbsolutePath.
	 */
	private Context ctx;

	public FilePocUtils(Context c) {
		ctx = c;
	}
	/**
	 * 获取应用外部存储目录的绝对路径，不可用时返回null
	 * 
	 * */
	public String getAbsolutePath() {
		// getExternalFilesDir(null) gives the app-specific external files root, or null when
		// external storage is not available, which is why null is passed through.
		File root = ctx.getExternalFilesDir(null);
		return root == null ? null : root.getAbsolutePath();
	}

	/**
	 * SD卡 中是不是存在文件
	 * 
	 * */
	public boolean isFileExist(String filepath) {

		File file = new File(filepath);

		return file.exists();
	}
	/**
	 * 保存SD卡中的图片 
	 * 
	 * **/
	public void saveBitmap(String bitPath, Bitmap bitmap) {

		FileOutputStream fos;

		// A null bitmap is ignored; an existing file at bitPath is overwritten, and any I/O
		// failure is only printed.
		if (bitmap != null) {
			try {
				fos = new FileOutputStream(bitPath);
				// Always written as JPEG at quality 100, whatever extension bitPath carries.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * 保存视频
	 * 
	 * **/
	public void saveVideo(String filePath, InputStream inputStream) {
		OutputStream out = null;
		try {
			// Copies inputStream into filePath in 1024-byte chunks until read returns no bytes;
			// inputStream is closed here, so the caller must not reuse it.
			out = new FileOutputStream(filePath);
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			inputStream.close();
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 等比例缩放图片
	 * 
	 * **/

	public Bitmap createBitmap(Context context, Bitmap bitmap) {

		if (bitmap == null) {
			return null;
		}
		int width = Utils.getCurScreenWidth(context);
		int height = Utils.getCurScreenHeight(context);

		int bitwidth = bitmap.getWidth();
		int bitheight = bitmap.getHeight();
		float scaleWidth;
		// One factor is chosen by shape and used for both axes to keep the aspect ratio. Example:
		// screen width 1080 and a 300x300 bitmap give (1080 / 2.5) / 300 = 432 / 300 = 1.44, so
		// the result is 432x432.
		if (bitwidth == bitheight) {
			 scaleWidth = (float) (width * 1.0 / 2.5) / bitwidth;
		} else if (bitwidth < bitheight) {
			 // Portrait images fit 3/10 of the screen height, e.g. screen height 1920 and a
			 // 400x800 bitmap give 576 / 800 = 0.72, so 288x576.
			 scaleWidth = (float) (height * 3.0 / 10.0) / bitheight;

		} else {
			scaleWidth = (float) (width * (1.0 / 2)) / bitwidth;
		}
		float scaleHeight = scaleWidth;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// Returns a new filtered, scaled bitmap; the input bitmap is left for the caller to
		// recycle.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/*
	 * 对文件进行判断保存
	 */
	public String compressFile(Context context, String filePath) {
		String afterPath = getMediaFileName();
		File compressMedia = new File(afterPath);
		// The name carries a millisecond stamp, so it usually does not exist yet and compression
		// runs; if it does exist, it is returned untouched. The path is returned even when
		// compression threw.
		if (!compressMedia.exists()) {
			try {
				// 对文件进行压缩
				ImageUtils.compressImageThumbnail(context, filePath, afterPath, 0, 100);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return afterPath;
	}

	/*
	 * 按屏幕高度生成头像缩略图
	 */
	public Bitmap compressHeadImgFile(Context context, String filePath) {
		// The screen height is what gets passed as the size argument to getImageThumbnail.
		int width = getScreenHeight(context);
		Bitmap bitmap = ImageUtils.getImageThumbnail(filePath, width);
		return bitmap;
	}

	public static int getScreenHeight(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		// Height in pixels of the default display, read through WindowManager.
		return display.getHeight();

	}

	public Bitmap createImageThumbnail(Context context, String largeImagePath, int square_size, int quality) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decodes at full resolution; the target size comes from scaleImageSize and the EXIF
		// rotation is handed to zoomSquareBitmap. Returns null when decoding fails.
		opts.inSampleSize = 1;

		Bitmap cur_bitmap = ImageUtils.getBitmapByPath(largeImagePath, opts);

		if (cur_bitmap == null) {
			return null;
		}

		// 读取图片旋转角度
		int degree = ImageUtils.readPictureDegree(largeImagePath);

		int[] cur_img_size = new int[] { cur_bitmap.getWidth(), cur_bitmap.getHeight() };
		int[] new_img_size = ImageUtils.scaleImageSize(cur_img_size, square_size);

		Bitmap new_bitmap = ImageUtils.zoomSquareBitmap(cur_bitmap, new_img_size[0], new_img_size[1], degree);
		// The full-size source is recycled once the new bitmap exists, so it must not leave this
		// method.
		cur_bitmap.recycle();
		return new_bitmap;
	}


	/*
	 * 生成带时间的通知图片文件名
	 */
	public String getMediaFileName() {
		String mediaPath = getMediaFilePath();
		String File_PREFIX = "notice_";

		SimpleDateFormat fu = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// Gives the folder plus notice_, a 17-digit year-to-millisecond stamp and .jpg; two calls
		// in the same millisecond yield the same name.
		String s = mediaPath + File_PREFIX + fu.format(new Date()) + ".jpg";
		return s;

	}

	public String getMediaFilePath() {
		String mediaPath = null;

		// When the flag is set, notice pictures, head images and recordings all share the same
		// fixed folder, so only the prefixes keep them apart.
		if (GlobalData.isNeedSystemAuthority) {
			mediaPath = "/sdcard/DCIM/JMTX/";

		} else {
			mediaPath = new StringBuilder(FileUtils.getRootFilePath()).append("/NoticeTempPic/").toString();
		}
		File mediaDirectory = new File(mediaPath);
		// The mkdirs result is not checked; the path is returned either way.
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}

		return mediaPath;
	}

	/*
	 * 头像文件的获取
	 */

	public String getHeadLargeImgFileName(String userId) {
		String mediaPath = getHeadImgFilePath();
		String File_PREFIX = "headimg_";
		// Names depend only on userId, so the same user always maps to the same file and a new
		// save overwrites the old one; the large image is .jpg while temporary and small ones are
		// .png.
		String s = mediaPath + File_PREFIX + userId + ".jpg";
		return s;

	}

	public String getTemporaryFileName(String userId) {
		String mediaPath = getHeadImgFilePath();
		String File_PREFIX = "porary_headimg_";
		String s = mediaPath + File_PREFIX + userId + ".png";
		return s;

	}

	public String getHeadSmallImgFileName(String userId) {
		String mediaPath = getHeadImgFilePath();
		String File_PREFIX = "headimg_small_";
		String s = mediaPath + File_PREFIX + userId + ".png";
		return s;

	}

	public String getHeadImgFilePath() {

		String mediaPath = null;

		if (GlobalData.isNeedSystemAuthority) {
			mediaPath = "/sdcard/DCIM/JMTX/";

		} else {
			mediaPath = FileUtils.getRootFilePath() + "/HeadTempPic/";
		}
		File mediaDirectory = new File(mediaPath);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}

		return mediaPath;
	}

	/*
	 * AVI文件的获取
	 */
	public String getRecordFileName() {
		String mediaPath = getSdkRecordPath();
		String File_PREFIX = "record_";

		SimpleDateFormat fu = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// Same stamp scheme as getMediaFileName, but under getSdkRecordPath with record_ and .avi.
		String s = mediaPath + File_PREFIX + fu.format(new Date()) + ".avi";
		return s;

	}

	public String getSdkRecordPath() {
		String mediaPath = null;

		if (GlobalData.isNeedSystemAuthority) {
			mediaPath = "/sdcard/DCIM/JMTX/";

		} else {
			mediaPath = new StringBuilder(FileUtils.getRootFilePath()).append("/SdkRecord/").toString();
		}
		File mediaDirectory = new File(mediaPath);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}

		return mediaPath;
	}
}
