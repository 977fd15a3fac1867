/*
 * Chooses a bitmap to show for a file path. Word, Excel and text suffixes get icons that are
 * loaded once at class load from classpath resources. Other names go through loadOverview, which
 * looks up the lowercase suffix in fileEnding: image entries are decoded and scaled by
 * changeBitmap, video entries get a system video thumbnail, package entries get mIconAudio, and
 * any other suffix gets mIconOther. Any null result falls back to an icon. saveBitmap writes a
 * bitmap to disk as PNG.
 */
package com.dravotia.wccp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ThumbnailUtil {
	@SuppressWarnings("unused")
	private static final String LOG_TAG = "WCCP.ThumbUtil";

	public static final int fileEndingImage = 0;
	public static final int fileEndingAudio = 1;
	public static final int fileEndingVideo = 2;
	public static final int fileEndingPackage = 3;
	public static final int fileEndingWebText = 4;
	/**
	 * Keys are lowercase suffixes with their dot, in the form getFilePostFix returns; the empty
	 * key covers names with no dot, which are then decoded as images.
	 */
	public static Map<String, Integer> fileEnding;

	static {
		fileEnding = new HashMap<String, Integer>();
		fileEnding.put(".mp3", fileEndingImage);
		fileEnding.put(".gif", fileEndingImage);
		fileEnding.put(".jpg", fileEndingImage);
		fileEnding.put(".jpeg", fileEndingImage);
		fileEnding.put(".bmp", fileEndingImage);
		fileEnding.put(".png", fileEndingImage);
		fileEnding.put("", fileEndingImage);
		fileEnding.put(".wav", fileEndingAudio);
		fileEnding.put(".ogg", fileEndingAudio);
		fileEnding.put(".midi", fileEndingAudio);
		fileEnding.put(".mp4", fileEndingVideo);
		fileEnding.put(".3gp", fileEndingVideo);
		fileEnding.put(".jar", fileEndingPackage);
		fileEnding.put(".zip", fileEndingPackage);
		fileEnding.put(".rar", fileEndingPackage);
		fileEnding.put(".gz", fileEndingPackage);
		fileEnding.put(".htm", fileEndingWebText);
		fileEnding.put(".html", fileEndingWebText);
		fileEnding.put(".php", fileEndingWebText);
	}

	private static Bitmap mIconAudio;
	private static Bitmap mIconPackage;
	private static Bitmap mIconOther;
	@SuppressWarnings("unused")
	private static Bitmap mIconUp;
	private static Bitmap mIconFolder;

	static {
		// Each icon is decoded a single time when the class loads and is then shared by every
		// caller.
		mIconAudio = BitmapFactory.decodeStream(ThumbnailUtil.class.getResourceAsStream("/res/drawable-hdpi/ic_filetype_audio.png"));
		mIconPackage = BitmapFactory.decodeStream(ThumbnailUtil.class.getResourceAsStream("/res/drawable-hdpi/ic_filetype_other.png"));
		mIconOther = BitmapFactory.decodeStream(ThumbnailUtil.class.getResourceAsStream("/res/drawable-hdpi/ic_filetype_other.png"));
		mIconUp = BitmapFactory.decodeStream(ThumbnailUtil.class.getResourceAsStream("/res/drawable-hdpi/ic_uponelevel.png"));
		mIconFolder = BitmapFactory.decodeStream(ThumbnailUtil.class.getResourceAsStream("/res/drawable-hdpi/ic_filetype_folder.png"));
		mWord = BitmapFactory.decodeStream(ThumbnailUtil.class.getResourceAsStream("/res/drawable-hdpi/word_thumb.png"));
		mExcel = BitmapFactory.decodeStream(ThumbnailUtil.class.getResourceAsStream("/res/drawable-hdpi/excel_thumb.png"));
		mTxt = BitmapFactory.decodeStream(ThumbnailUtil.class.getResourceAsStream("/res/drawable-hdpi/txt_thumb.png"));
	}
	
	/**
	 * These declarations have no initializer, so the values assigned in the static block above
	 * stay in place.
	 */
	private static Bitmap mWord;
	private static Bitmap mExcel;
	private static Bitmap mTxt;
	
	
	/**
	 * 
	 *  文件类型icon
	 * @param fileFullName  
	 * @return
	 */
	public static Bitmap getDefaultThumb(String fileFullName) {
		Bitmap currentIcon = null;
		// These checks are case-sensitive: "A.DOC" misses them and goes to loadOverview, where
		// ".doc" is not in the table, so it gets mIconOther.
		if(fileFullName.endsWith(".doc") || fileFullName.endsWith(".docx")){
			currentIcon = mWord;
		}else if(fileFullName.endsWith(".xls") || fileFullName.endsWith(".xlsx")){
			currentIcon = mExcel;
		}else if(fileFullName.endsWith(".txt") || fileFullName.endsWith(".xml")){
			currentIcon = mTxt;
		}else{
			currentIcon = loadOverview(fileFullName);
		}
		return currentIcon;
	}
	
	public static Bitmap loadOverview(String fileName) {
		Bitmap currentIcon = mIconAudio;
		String postfix = getFilePostFix(fileName);
		Integer tag = fileEnding.get(postfix.toLowerCase());
		try {
			// 未登记的后缀按其他类型处理
			switch (tag == null ? -1 : tag) {
			case fileEndingImage:
				// Longest side is capped at 250 but kept at least 150; see changeBitmap.
				currentIcon = changeBitmap(fileName, 250, 150);
				break;
			case fileEndingVideo:
				currentIcon = getVideoThumb(fileName, 48, 48);
				break;
			case fileEndingPackage:
				currentIcon = mIconAudio;
				break;
			default:
				currentIcon = mIconOther;
				break;
			}
		} catch (Exception e) {
			// 加载失败时保留默认图标
		}

		// This catches image or video files that could not be decoded; only a name ending in
		// lowercase ".mp3" gets the audio icon here.
		if (currentIcon == null) {
			if (fileName.endsWith(".mp3")) {
				currentIcon = mIconAudio;
			} else {
				currentIcon = mIconOther;
			}
		}
		return currentIcon;
	}

	public static String getFilePostFix(String file) {
		String postFix = "";
		if (StringUtil.isNullOrEmpty(file)) {
			postFix = "";
		} else {
			// Uses the last dot, so "a.tar.gz" yields ".gz", and the original case is kept.
			int index = file.lastIndexOf(".");
			if (index < 0) {
				postFix = "";
			} else {
				postFix = file.substring(index, file.length());
			}
		}
		return postFix;
	}

	public static Bitmap getVideoThumb(String path, int width, int height) {
		Bitmap bm = null;
		try {
			// Below API level 8 this returns null, and loadOverview then falls back to an icon.
			if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
				bm = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
				if (bm != null) {
					// The mini-kind frame is scaled and center-cropped to exactly width × height.
					bm = ThumbnailUtils.extractThumbnail(bm, width, height);
				}
			}
		} catch (Exception e) {
		}
		return bm;
	}

	public static Bitmap getAudioThumb(String path) {
		return null;
	}

	public static Bitmap getPhotoThumb(String path, int width, int height) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			System.gc();
			options.outWidth = width;
			options.outHeight = height;
			// The decoder rounds a sample size down to a power of two, so 6 acts as 4 and each
			// side is decoded at about a quarter of its size; any error yields null.
			options.inSampleSize = 6;
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}
		return bitmap;
	}
	
	/**
	 * 压缩bitmap分辨率, maxWidthOrHeightOfSize 最长边的最大的分辨率，minWidthOrHeight 边的最小分辨率
	 */
	public static Bitmap changeBitmap(String filePath, int maxWidthOrHeightOfSize, int minWidthOrHeight ) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 8;
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeFile(filePath, options);
			// An undecodable file or an OutOfMemoryError returns null; other exceptions propagate
			// to the caller.
			if (bmp == null) {
				return bitmap;
			}
		} catch (OutOfMemoryError os) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		float scale = 1.0f;
		// 如果高大于宽
		if (bmp.getHeight() > bmp.getWidth()) {
			int width = maxWidthOrHeightOfSize;
			if (width >= bmp.getHeight()) {
				width = bmp.getHeight();
			}
			if(width < minWidthOrHeight){
				width = minWidthOrHeight;
			}
			scale = (width * 1.0F / bmp.getHeight());
		} else {
			int width = maxWidthOrHeightOfSize;
			if (width >= bmp.getWidth()) {
				width = bmp.getWidth();
			}
			if(width < minWidthOrHeight){
				width = minWidthOrHeight;
			}
			scale = (width * 1.0F / bmp.getWidth());
		}
		matrix.setScale(scale, scale);
		bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		return bitmap;
	}
	
	/**
	 * 保存Bitmap
	 * 
	 * @param mBitmap
	 * @param imagePath
	 * @throws IOException
	 */
	public static void saveBitmap(Bitmap mBitmap, String imagePath) throws IOException {
		File f = new File(imagePath);
		// Creates the file only if it is absent; an existing file is overwritten by the stream
		// below.
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// An open failure is printed and rethrown, so nothing is written.
			throw e;
		}
		// PNG is lossless, so the quality value 100 is ignored by the compressor.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			// Flush and close failures are only printed, and the method still returns normally.
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
