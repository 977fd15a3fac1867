/*
 * Static helpers that derive app folders under external storage, create them on demand, and read,
 * write, copy, delete and transform files. Most folder getters start from getRootFilePath(),
 * append a subfolder and call mkdirs before returning. The encrypt and decrypt pair stream a file
 * through EncryptArithmetic into a sibling file and report it as FileProperties. The cache path
 * getters read the static cacheRootPath, so createRootPath must run with a Context before
 * getImageCachePath or getImageCropCachePath.
 */
package com.dravotia.wccp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.dravotia.wccp.contants.Contants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtils {

	public static final String JMTX_FILE_POSTFIX = "";

	public static final byte[] ENCRYPT_KEY = {};

	/**
	 * Written only by createRootPath and read by the cache path getters.
	 */
	private static String cacheRootPath = "";

	public static String getVideoFilePath() {
		// Root plus /ChatTempVideo/ with a trailing slash, created if missing.
		String mediaPath = new StringBuilder(getRootFilePath()).append("/ChatTempVideo/").toString();
		File mediaDirectory = new File(mediaPath);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}
		return mediaPath;
	}

	public static String getVoiceFilePath() {
		String mediaPath = new StringBuilder(getRootFilePath()).append("/ChatTempVoice/").toString();
		File mediaDirectory = new File(mediaPath);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}
		return mediaPath;
	}

	/**
	 * 获取文件名称
	 * 
	 * @param filepath
	 * @return
	 */
	public static String subStringFileName(String filepath) {
		// Keeps everything after the last slash; with no slash lastIndexOf gives -1, so a/b.jpg
		// gives b.jpg and b.jpg stays b.jpg.
		int index = filepath.lastIndexOf("/");
		return filepath.substring(index + 1);
	}

	public static String getUpdateFilePath() {
		String apkPath = new StringBuilder(getRootFilePath()).append("/apk").toString();
		File apkDirectory = new File(apkPath);
		if (!apkDirectory.exists()) {
			apkDirectory.mkdirs();
		}
		// Creates both apk and its appicon subfolder but returns the apk path without a trailing
		// slash, so callers add the separator themselves.
		String iconPath = new StringBuilder(apkPath).append("/appicon/").toString();
		File iconDirectory = new File(iconPath);
		if (!iconDirectory.exists()) {
			iconDirectory.mkdirs();
		}
		return apkPath;
	}

	/**
	 * SD卡是否可用
	 * 
	 * @return
	 */
	public static boolean isSDCardMounted() {
		File sdRoot = Environment.getExternalStorageDirectory();
		// Checks that the external root is readable, unlike isSdCardAvailable, which checks the
		// mounted state.
		return sdRoot.canRead();
	}

	/**
	 * 获得根文件路径
	 * 
	 * @return
	 */
	public static String getRootFilePath() {
		// The root is built twice, once to create it and once for the return value; it has no
		// trailing slash, which is why the getters below append paths starting with a slash.
		String path = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("").toString();
		File mediaDirectory = new File(path);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}
		return new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("").toString();
	}

	/**
	 * 获得数据库文件路径
	 * 
	 * @return
	 */
	public static String getDbFilePath() {
		return new StringBuilder(getRootFilePath()).append("").toString();
	}

	/**
	 * 获取文件路径
	 * 
	 * @return
	 */
	public static String getUILogsFilePath() {
		String path = new StringBuilder(getRootFilePath()).append("/logs/ui/").toString();
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	public static String getTermLogFilePath() {
		String path = new StringBuilder(getRootFilePath()).append("/logs/term/").toString();
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * 获取文件路径
	 * 
	 * @return
	 */
	public static String getParamsFilePath() {
		// Only builds the path; unlike the folder getters it creates nothing.
		return new StringBuilder(getRootFilePath()).append("/properties.xml").toString();
	}

	public static String getDownloadFilePath() {
		// download/ ends with a slash and the getters below append another, giving a double slash
		// that java.io.File collapses into one.
		String downloadPath = new StringBuilder(getRootFilePath()).append("/download/").toString();
		File mediaDirectory = new File(downloadPath);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}
		return downloadPath;
	}

	public static String getHeadPicPath(String userId) {
		String downloadPath = new StringBuilder(getDownloadFilePath()).append("/").append(userId).toString();
		File mediaDirectory = new File(downloadPath);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}
		return downloadPath;
	}

	public static String getGroupIdPath(long groupId) {
		// groupId is appended right after the trailing slash of getGroupIdPath(), so 42 gives
		// root/download//GroupId/42/.
		String downloadPath = new StringBuilder(getGroupIdPath()).append(groupId).append("/").toString();
		File mediaDirectory = new File(downloadPath);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}
		return downloadPath;
	}

	public static String getGroupIdPath() {
		String downloadPath = new StringBuilder(getDownloadFilePath()).append("/GroupId/").toString();
		File mediaDirectory = new File(downloadPath);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}
		return downloadPath;
	}

	public static String getCacheTempPath() {
		// The leading dot hides the folder from ordinary Unix-style listings.
		String downloadPath = new StringBuilder(getDownloadFilePath()).append("/.CacheTemp").toString();
		File mediaDirectory = new File(downloadPath);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}
		return downloadPath;
	}

	public static String getUserIdPath(long userId) {
		// Same layout as getGroupIdPath(long), under UserId with the id plus a slash.
		String downloadPath = new StringBuilder(getUserIdPath()).append(userId).append("/").toString();
		File mediaDirectory = new File(downloadPath);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}
		return downloadPath;
	}

	public static String getUserIdPath() {
		String downloadPath = new StringBuilder(getDownloadFilePath()).append("/UserId/").toString();
		File mediaDirectory = new File(downloadPath);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}
		return downloadPath;
	}

	/**
	 * 文件是否存在
	 * 
	 * @return
	 */
	public static boolean isFileExist(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}

	/**
	 * 删除文件
	 * 
	 * @return
	 */
	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		// Returns false both when the file is missing and when delete fails, so callers cannot
		// tell these apart.
		if (file.exists()) {
			return file.delete();
		} else {
			return false;
		}
	}

	/**
	 * 得到文件大小
	 * 
	 * @param filePath
	 * @return
	 */
	public static Long getFileSize(String filePath) {
		File file = new File(filePath);
		// A missing file gives 0, the same as an empty file.
		if (file.exists()) {
			return file.length();
		} else {
			return 0L;
		}
	}

	/**
	 * 按行读取表情文件
	 * 
	 * @return
	 */
	public static List<String> getEmojiFile(Context context) {
		try {
			List<String> list = new ArrayList<String>();
			InputStream in = context.getResources().getAssets().open("");
			// Reads the asset line by line as UTF-8; any IOException gives null, not an empty
			// list.
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				list.add(line);
			}
			return list;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
	 * 生成带时间的聊天图片文件名
	 */
	public static String getMediaFileName() {
		String mediaPath = getMediaFilePath();
		String File_PREFIX = "chat_";

		SimpleDateFormat fu = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// Unlike FilePocUtils.getMediaFileName, no extension is added, the prefix is chat_, and
		// the folder flag comes from Contants.
		String s = mediaPath + File_PREFIX + fu.format(new Date());
		return s;

	}

	public static String getMediaFilePath() {
		String mediaPath = null;

		if (Contants.isNeedSystemAuthority) {
			mediaPath = "/sdcard/DCIM/JMTX/";

		} else {
			mediaPath = new StringBuilder(getRootFilePath()).append("/ChatTempPic/").toString();
		}
		File mediaDirectory = new File(mediaPath);
		if (!mediaDirectory.exists()) {
			mediaDirectory.mkdirs();
		}

		return mediaPath;
	}

	/**
	 * 获取保存临时的sd卡路径地址
	 * 
	 * @return
	 */
	public static String getTempSDFilePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Android获取一个用于打开文件的intent
	 * 
	 * @param filePath
	 * @return
	 */
	public static Intent getFileIntent(String filePath) {
		File file = new File(filePath);

		return getFileIntent(file);

	}

	public static Intent getFileIntent(File f) {
		Intent intent = new Intent();
		// NEW_TASK is needed when the intent is started from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		return intent;
	}

	private static String getMIMEType(File file) {

		String type = "";
		String fName = file.getName();
		/* 取得扩展名 */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();

		/* 依扩展名的类型决定MimeType */
		if (end.equals("") || end.equals("") || end.equals("mid") || end.equals("") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("") || end.equals("")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (end.equals("apk")) {

		} else {
			type += "/*";
		}
		return type;
	}

	/**
	 * 删除文件或文件夹
	 * 
	 * @param file
	 */
	public static void deleteDirectory(File file) {
		// Depth first: children go before their folder because File.delete fails on a non-empty
		// directory. A null listFiles result is handled like an empty folder, and delete results
		// are ignored.
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (File childFile : childFiles) {
				deleteDirectory(childFile);
			}
			file.delete();
		}
	}

	/**
	 * Reads up to bufferSize bytes per pass into the caller's buffer, which must hold at least
	 * that many, until read returns -1; neither stream is flushed or closed here.
	 */
	public static void copyStream(InputStream is, OutputStream os, byte[] buffer, int bufferSize) throws IOException {
		int count = -1;
		try {
			while (true) {
				count = is.read(buffer, 0, bufferSize);
				if (count == -1) {
					break;
				}
				os.write(buffer, 0, count);
			}
		} catch (IOException ex) {
			throw ex;
		}

	}

	public static boolean isEncryptFile(String fileName) {
		int index = fileName.lastIndexOf(".");
		// Compares the tail from the last dot, dot included, with JMTX_FILE_POSTFIX; a name whose
		// only dot is at index 0 never matches.
		if ((index > 0) && (fileName.substring(index, fileName.length()).equals(JMTX_FILE_POSTFIX))) {
			return true;
		}
		return false;
	}

	public synchronized static boolean saveBytesIntoFile1(String path, byte[] buffer) {
		try {
			// Append mode, so each call adds buffer at the end; any I/O error gives false. The
			// class-level lock is shared with saveBytesIntoFile and decrypt.
			FileOutputStream fos = new FileOutputStream(path, true);
			fos.write(buffer);
			fos.close();
			return true;
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
	}

	public synchronized static void saveBytesIntoFile(String path, byte[] buffer) {

		try {
			File file = new File(path);
			if (!file.exists()) {
				file.createNewFile();
			}
			System.out.println("save file path = " + path);
			// Appends by seeking to the current length after creating the file if needed; errors
			// are printed and not reported to the caller.
			RandomAccessFile randomFile = new RandomAccessFile(path, "rw");
			long fileLength = randomFile.length();
			randomFile.seek(fileLength);
			randomFile.write(buffer);
			randomFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 给发地理位置发生的图片后缀
	 * 
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public static String getLocationFileName(String latitude, String longitude) {// 纬度，经度
		String mediaPath = getMediaFilePath();
		String File_PREFIX = "sendLocation_";

		SimpleDateFormat fu = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// Chat picture folder plus sendLocation_, the stamp, then latitude and longitude as given,
		// with no extension.
		String s = mediaPath + File_PREFIX + fu.format(new Date()) + "_" + latitude + "_" + longitude;
		return s;

	}

	public static String getLocationFileName(double latitude, double longitude) {// 纬度，经度
		// Bare name with no folder; doubles use Java's default text, e.g. 1.5 and 2.25 give
		// Location_1.5_2.25.
		String name = "Location_" + latitude + "_" + longitude;
		return name;
	}

	public static FileProperties encrypt(String fileFullName) throws Exception {
		// Defaults to deleting the plain source once the encrypted copy is written.
		return encrypt(fileFullName, true);
	}

	public static FileProperties encrypt(String fileFullName, boolean deleteFile) throws Exception {
		System.out.println("FileProvider.encrypt,FileFullName: " + fileFullName);
		File sourceFile = new File(fileFullName);
		// Returns null for a missing source; deletion happens only after xorEncrypt returns, so if
		// it throws the source is kept.
		if (!sourceFile.exists()) {
			return null;
		}
		FileProperties pros = xorEncrypt(fileFullName);

		if (deleteFile) {
			boolean isDel = sourceFile.delete();
			System.out.println("FileProvider.encrypt isDel: " + isDel);
		}
		return pros;
	}

	public synchronized static FileProperties decrypt(String fileFullName) throws Exception {
		File sourceFile = new File(fileFullName);
		// Returns null for a missing file; runs under the same class lock as the save methods.
		if (!sourceFile.exists()) {
			return null;
		}
		return xorDecrypt(fileFullName);
	}

	private static FileProperties xorEncrypt(String fileFullName) throws Exception {
		FileProperties pros = new FileProperties();
		// Output is the input name plus JMTX_FILE_POSTFIX. Each pass hands the buffer and the read
		// count to EncryptArithmetic and writes only count bytes, so fileLen ends equal to the
		// source size.
		String xorFileName = new StringBuilder(fileFullName).append(JMTX_FILE_POSTFIX).toString();
		FileInputStream input = new FileInputStream(fileFullName);
		FileOutputStream output = new FileOutputStream(xorFileName);
		byte[] buffer = new byte[1024];
		int fileLen = 0;
		while (true) {
			int count = input.read(buffer);
			if (count > -1) {
				byte[] xorArray = EncryptArithmetic.XOREncrypt(buffer, count, ENCRYPT_KEY);
				output.write(xorArray, 0, count);
				fileLen += count;
			} else {
				break;
			}
		}
		input.close();
		output.close();
		pros.setFile_length(fileLen);
		pros.setStart_index(0);
		pros.setFileFullName(xorFileName);
		return pros;
	}

	private static FileProperties xorDecrypt(String fileFullName) throws Exception {
		FileProperties pros = new FileProperties();
		// The output name drops everything from the last dot, e.g. a.jpg.x gives a.jpg.
		String xorFileName = removeFilePostFix(fileFullName);

		FileInputStream input = new FileInputStream(fileFullName);
		FileOutputStream output = new FileOutputStream(xorFileName);
		byte[] buffer = new byte[1024];
		int fileLen = 0;
		while (true) {
			int count = input.read(buffer);
			if (count > -1) {
				byte[] xorArray = EncryptArithmetic.XORDecrypt(buffer, count, ENCRYPT_KEY);
				output.write(xorArray, 0, count);
				fileLen += count;
			} else {
				break;
			}
		}
		input.close();
		output.close();
		pros.setFileFullName(xorFileName);
		pros.setFile_length(fileLen);
		pros.setStart_index(0);
		return pros;
	}

	public static String removeFilePostFix(String fileName) {
		int index = fileName.lastIndexOf(".");
		// Cuts only when the last dot is after index 0, so .hidden and noext stay as they are,
		// while a/b.c/d gives a/b because the dot may sit in a folder name.
		if (index > 0) {
			return fileName.substring(0, index);
		}
		return fileName;
	}

	public static boolean isSdCardAvailable() {
		// True only in the MEDIA_MOUNTED state, meaning readable and writable.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static String createRootPath(Context context) {
		if (isSdCardAvailable())// 判断SD卡是否存在
		{
			// The chosen cache folder is stored for the cache path getters and also returned.
			cacheRootPath = context.getExternalCacheDir().getPath();
		} else {
			cacheRootPath = context.getCacheDir().getPath();
		}
		return cacheRootPath;
	}


	private static String createDir(String dirPath) {
		try {
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();// 创建目录
			}
			// Returns the absolute form; the input string comes back unchanged only if an
			// exception is thrown before this line.
			dirPath = dir.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dirPath;
	}

	/**
	 * 获取图片缓存路径
	 * 
	 * @return
	 */
	public static String getImageCachePath() {
		// The trailing separator is lost, because java.io.File drops it when the path is
		// normalized, so the result ends in img.
		return createDir(cacheRootPath + File.separator + "img" + File.separator);
	}

	/**
	 * 获取图片裁剪缓存路径
	 * 
	 * @return
	 */
	public static String getImageCropCachePath() {
		return createDir(cacheRootPath + File.separator + "imgCrop" + File.separator);
	}

	public static void deleteFileOrDirectory(File file) {
		// Same depth-first delete as deleteDirectory, but any exception, such as from a null file,
		// is caught and printed.
		try {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				if (files == null || files.length == 0) {
					file.delete();
					return;
				}
				for (int i = 0; i < files.length; i++) {
					deleteFileOrDirectory(files[i]);
				}
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void writeFileSdcard(String filePath, String content, boolean isAppend) {
		FileOutputStream fout;
		try {
			fout = new FileOutputStream(filePath, isAppend);
			// getBytes uses the platform default charset, UTF-8 on Android; isAppend false
			// truncates an existing file.
			byte[] bytes = content.getBytes();
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
