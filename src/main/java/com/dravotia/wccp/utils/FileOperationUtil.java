/*
 * Static helpers for files on external storage. They create directories, delete files, pick a free
 * file name by adding a counter, append text, build a view Intent with a MIME type taken from the
 * extension, report SD card size in megabytes and read a byte range. The class has no fields, so
 * no state is kept between calls. Most methods report failure through a false or null return
 * rather than an exception.
 */
package com.dravotia.wccp.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileOperationUtil {

	
	/**
	 * 创建文件夹
	 */
	public static boolean createCatalogs(String path){
		// Returns true when anything already exists at the path, including a plain file.
		boolean result = true;
		File dirFile = new File(path);
		if(!dirFile.exists()){
			try {
				if(!dirFile.mkdirs()){
					result = false;
				}
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}
	
	
	/**
	 * 删除文件
	 */
	public static boolean deleteFile(String path){
		boolean result = false;
		File dirFile = new File(path);
		try {
			if(dirFile.exists()){
				dirFile.delete();
			}
			// The result only tells that no exception was thrown. The boolean from delete() is not
			// checked, so a missing file also gives true.
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
		
	/**
	 * 文件重命名
	 */
	public static String renameFileName(String path){
		String result = path;
		int slashIndex = path.lastIndexOf('/');
		int dotIndex = path.lastIndexOf('.');
		// Renaming applies only when the last dot comes after the last slash. Paths such as "/a/b"
		// or "/a.b/c" are returned unchanged.
		if(slashIndex > -1 && dotIndex > slashIndex){
			String pathPre = path.substring(0, slashIndex + 1);
			String fileName = path.substring(slashIndex + 1, dotIndex);
			String fileType = path.substring(dotIndex, path.length());
			int num = 1;
			result = path;
			File file = new File(result);
			// Tries counters from 1 upward. If /d/x.txt and /d/x(1).txt exist, the result is
			// /d/x(2).txt.
			while(file.exists()){
				String fileReName = fileName + "("+num+")";
				num ++;
				result = pathPre + fileReName + fileType;
				file = new File(result);
			}
		}
		return result;
	}
	
	
	
	/**
	 * 文件重命名
	 */
	public static String renameFileName(String path, int highSize){
		String result = path;
		int slashIndex = path.lastIndexOf('/');
		int dotIndex = path.lastIndexOf('.');
		if(slashIndex > -1 && dotIndex > slashIndex){
			String pathPre = path.substring(0, slashIndex + 1);
			String fileName = path.substring(slashIndex + 1, dotIndex);
			String fileType = path.substring(dotIndex, path.length());
			int num = 1;
			result = path;
			File file = new File(result);
			// Unlike the other overload, names use "_n", and the loop also stops at an existing
			// candidate smaller than highSize megabytes, returning it for reuse. For example, with
			// highSize 5 and a 3 MB x_1.log, the result is x_1.log. Otherwise the first free name
			// is returned.
			while(file.exists()){
				String fileReName = fileName + "_"+num;
				num ++;
				result = pathPre + fileReName + fileType;
				file = new File(result);
				if(file.exists()){
					double fileLen = file.length()/1024.00 / 1024.00;
					if(fileLen < highSize){
						return result;
					}
				}
			}
		}
		return result;
	}
	/**
	 * 向文件里面存入字符串
	 * 
	 * @param path
	 * @param xmlstr
	 */
	public static boolean saveStrIntoFile(String path,String xmlstr){
		boolean result = true;
		try {
			// The true flag opens the file in append mode, so repeated calls add to the end. Text
			// is encoded as GBK.
			OutputStream out = new FileOutputStream(path, true);
			OutputStreamWriter outStr = new OutputStreamWriter(out,"gbk");
			outStr.write(xmlstr);
			outStr.close();
			out.close();
		} catch (FileNotFoundException e) {
			result = false;
		} catch (IOException e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * 获取文件intent
	 * @param pathStr
	 */
	public static Intent getFileIntent(String pathStr){
		File f = new File(pathStr);
		return getFileIntent(f);
	}
	
	public static Intent getFileIntent(File f) {
		Intent intent = new Intent();
		// NEW_TASK lets the intent be started from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		return intent;
	}
	
	/** 获取文件打开方式*/
	private static String getMIMEType(File f) {
		String type;
		String fName=f.getName();
		
		/* 取得扩展名 */
		String end=fName.substring(fName.lastIndexOf(".")+1,fName.length()).toLowerCase();
		// 按扩展名的类型决定MimeType
		if(end.equals("m4a")||end.equals("mp3")||end.equals("mid")||
				end.equals("xmf")||end.equals("ogg")||end.equals("wav")){
			type="audio";
		}else if(end.equals("3gp")||end.equals("mp4")){
			type="video";
		}else if(end.equals("jpg")||end.equals("gif")||end.equals("png")||
				end.equals("jpeg")||end.equals("bmp")){
			type="image";
		} else if(end.equals("apk")){
			type="application/vnd.android.package-archive";
		}else{
			type="*";
		}
		if(!end.equals("apk")){
			type += "/*";	
		}
		return type;
	}
	
	
	/**
	 * 获得sdcard总空间
	 */
	public static double getSDCardTotalSize(){
		// Stays 0 when external storage is not mounted.
		double totalSpace = 0;
		String status = Environment.getExternalStorageState();
		if(status.equals(Environment.MEDIA_MOUNTED)){
			File file = Environment.getExternalStorageDirectory(); 
			StatFs statFs = new StatFs(file.getPath());  
			long blocks = statFs.getBlockCount();
			long size= statFs.getBlockSize();  
			// Block count times block size gives bytes, and dividing twice by 1024 gives
			// megabytes. For example, 1,000,000 blocks of 4096 bytes is 3906.25 MB.
			totalSpace = (blocks*size)/1024.00/1024.00;
		}
		return totalSpace;
	}
	
	
	/**
	 * 获得sdcard现有空间
	 */
	public static double getSDCardAvailableSize(){
		double totalRemainSpace = 0;
		String status = Environment.getExternalStorageState();
		if(status.equals(Environment.MEDIA_MOUNTED)){
			File file = Environment.getExternalStorageDirectory(); 
			StatFs statFs = new StatFs(file.getPath());  
			long blocks = statFs.getAvailableBlocks();
			long size= statFs.getBlockSize();  
			totalRemainSpace = (blocks*size)/1024.00/1024.00;
		}
		return totalRemainSpace;
	}
	
	
	public static byte[] getSDCardFile(String path, long skip, int count){
		byte[] result = null;
		File file = new File(path);
		// A missing path or a directory returns null.
		if(file.isFile() && file.exists()){
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(file);
				fileInputStream.skip(skip);
				// The array always holds count bytes. read fills at most that many, and any
				// positions it does not reach stay zero.
				result = new byte[count];
				fileInputStream.read(result);
			}catch(Exception e) {
			}finally {
				if(fileInputStream != null) {
					try {
						fileInputStream.close();
					}catch(IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}
	
}
