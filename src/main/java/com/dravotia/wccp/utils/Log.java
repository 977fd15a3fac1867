/*
 * Sends each v/d/i/w/e call to logcat. When external storage is mounted and the log directory can
 * be created, it also queues a formatted entry for a single background writer thread. Callers hold
 * the class lock and add strings with a yyyyMMdd:HHmmss- prefix to a synchronized list. The writer
 * takes entries from the head and parses the prefix back to pick a per-day file. It moves that
 * file aside once it reaches 5 MB and deletes the oldest log when storage runs low. Error entries
 * also go to LogOperator.save; wtf and println reach logcat only.
 */
package com.dravotia.wccp.utils;

import android.os.Environment;

import com.dravotia.wccp.model.logic.config.LogOperator;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Log {

	/**
	 * Same values as android.util.Log's priorities; a file entry is written only when its level is
	 * at least mLogLevel.
	 */
	public static final int VERBOSE = 2;
	public static final int DEBUG = 3;
	public static final int INFO = 4;
	public static final int WARN = 5;
	public static final int ERROR = 6;
	public static final int ASSERT = 7;

	/**
	 * Set only in the static initializer; while false nothing is queued, no writer thread exists,
	 * and output goes to logcat only.
	 */
	private static boolean isSdcardCanWrite = false;

	// level prefixes
	private static final String VERBOSE_LEVEL = "[verbose]\t";
	private static final String DEBUG_LEVEL = "[debug]\t";
	private static final String INFO_LEVEL = "[info]\t";
	private static final String WARN_LEVEL = "[warn]\t";
	private static final String ERROR_LEVEL = "[error]\t";

	// tab space
	private static final char SPACE = '\t';
	private static final char LEFT_BORDER = '[';
	private static final char RIGHT_BORDER = ']';
	private static final char NEW_LINE = '\n';

	private static final String FILE_PREFIX = "wccp3_";
	private static final String FILE_EXT = ".log";

	/**
	 * SimpleDateFormat is not thread-safe; these formatters are used only in the synchronized
	 * logging methods and in saveLog(Date, String), which only those methods call, so the class
	 * lock serializes every use.
	 */
	private static final SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	
	private static final SimpleDateFormat dayFormat = new SimpleDateFormat(
			"yyyyMMdd");
	private static final SimpleDateFormat hourFormat = new SimpleDateFormat(
			"HHmmss");

	private static final int LOW_BORDER_SIZE = 50;
	private static final int LOW_BORDER_PERCENT = 5;
	/**
	 * Compared with the day file's length in MiB, so a file of 5,242,880 bytes or more is rolled
	 * over before the next write.
	 */
	private static final int HIGH_BORDER_FILE_SIZE = 5; // 5M

	/**
	 * Starts at VERBOSE, so all levels reach the file; setLogLevel(WARN) would drop v, d and i
	 * entries while w and e still pass.
	 */
	private static int mLogLevel = VERBOSE;
	/**
	 * File names are appended to this path with no separator added, so it must end with one for
	 * the logs to land inside the directory.
	 */
	private static String mLogPath = FileUtils.getUILogsFilePath();
	private static List<String> mLogVector = Collections
			.synchronizedList(new ArrayList<String>());

	public static int getLogLevel() {
		return mLogLevel;
	}

	public static void setLogLevel(int level) {
		Log.mLogLevel = level;
	}

	static {
		// Static initializers run in textual order, so mLogPath and mLogVector are already
		// assigned when this block runs; placed above them, createCatalogs and the writer would
		// see null values.
		boolean isExistStorage = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());

		// 只有存储卡已挂载且日志目录可创建时才写文件
		if (isExistStorage && FileOperationUtil.createCatalogs(mLogPath)) {
			isSdcardCanWrite = true;
			startLog();
		}
	}

	private Log() {

	}

	/**
	 * Starts the one writer thread; it drains the queue in insertion order until its interrupt
	 * flag is set.
	 */
	private static void startLog() {
		new Thread() {

			@Override
			public void run() {
				while (! Thread.interrupted()) {
					try {
						if (mLogVector.isEmpty()) {
							try {
								// Re-checking under the list's monitor closes the gap after the
								// outer check: callers notify while holding this monitor, so an
								// entry added meanwhile is either seen here or its notify arrives
								// after wait() releases the monitor.
								synchronized (mLogVector) {
									if (mLogVector.isEmpty()) {
										mLogVector.wait();
									}
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
								// restore the interrupted status so the loop ends
								currentThread().interrupt();
							}
						} else {
							String content = mLogVector.remove(0);

							saveLog(content);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}.start();
	}

	/**
	 * Runs before every write. When space is low it deletes at most one file, the one with the
	 * smallest lastModified; entries reporting 0 are never chosen unless listed first. With one
	 * file or none, nothing is deleted. Example: 300 free of 10000 gives percent 3, under 5, so a
	 * file goes even though 300 is above 50.
	 */
	private static void judgeAvailableSize() {
		double totalSize = FileOperationUtil.getSDCardTotalSize();
		double availableSize = FileOperationUtil.getSDCardAvailableSize();

		int percent = (int) ((availableSize / totalSize) * 100);

		if (availableSize < LOW_BORDER_SIZE || percent < LOW_BORDER_PERCENT) {
			File dir = new File(mLogPath);
			File[] logFiles = dir.listFiles();

			if (logFiles.length > 1) {

				File deleteFile = logFiles[0];

				for (int i = 1; i < logFiles.length; i++) {
					File file = logFiles[i];

					if (file.lastModified() != 0) {
						if (file.lastModified() < deleteFile.lastModified()) {
							deleteFile = file;
						}
					}
				}

				deleteFile.delete();
			}
		}
	}

	/**
	 * Undoes the prefix from saveLog(Date, String): the day is 8 digits and the time 6, so the
	 * first ':' is at index 8 and the first '-' at 15, ahead of any in the message text. After a
	 * successful rename this entry starts a fresh day file.
	 */
	private static void saveLog(String content) {
		judgeAvailableSize();

		int dayIndex = content.indexOf(":");
		int hourIndex = content.indexOf("-");

		String dayStr = content.substring(0, dayIndex);
		String hourStr = content.substring(dayIndex+1, hourIndex);
		
		String logContent = content.substring(hourIndex + 1);

		String savePath = mLogPath + FILE_PREFIX + dayStr + FILE_EXT;

		File file = new File(savePath);

		if ((file.length() / 1024.0 / 1024.0) >= HIGH_BORDER_FILE_SIZE) {
			// The suffix is the time of the entry about to be written, not of the file's first
			// entry.
			String destFilePath = mLogPath + FILE_PREFIX + dayStr + "_" + hourStr + FILE_EXT;
			
			File destFile = new File(destFilePath);
			
			file.renameTo(destFile);
		}

		FileOperationUtil.saveStrIntoFile(savePath, logContent);
	}

	// 将日志放入队列，由写日志线程存储到本地文件
	private static void saveLog(Date now, String content) {
		String dayStr = dayFormat.format(now);
		String hourStr = hourFormat.format(now);
		// This layout must match what saveLog(String) parses: day digits, ':', time digits, '-',
		// then the entry text.
		String logMsg = dayStr + ":" + hourStr + "-" + content;
		
		mLogVector.add(logMsg);

		// notify() requires holding the list's monitor; it wakes the writer if it is blocked in
		// wait().
		synchronized (mLogVector) {
			try {
				mLogVector.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Logcat always receives the message and its return value is passed back. The file entry reads
	 * [level], [time], [tag], [msg], tab-separated, plus a newline, and is built only when
	 * writable and at or above mLogLevel.
	 */
	public static synchronized int v(String tag, String msg) {
		int ret = android.util.Log.v(tag, msg);

		if (isSdcardCanWrite && VERBOSE >= mLogLevel) {
			Date now = new Date();
			String nowStr = format.format(now);

			StringBuilder builder = new StringBuilder();
			builder.append(LEFT_BORDER).append(nowStr).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(tag).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(msg).append(RIGHT_BORDER)
					.append(NEW_LINE);

			saveLog(now, VERBOSE_LEVEL + builder.toString());
		}

		return ret;
	}

	/**
	 * Throwable variants write level, time, tag and message, then a newline and the indented trace
	 * from getStackTraceString; a null tr adds nothing after the newline.
	 */
	public static synchronized int v(String tag, String msg, Throwable tr) {
		int ret = android.util.Log.v(tag, msg, tr);

		if (isSdcardCanWrite && VERBOSE >= mLogLevel) {
			StringBuilder builder = new StringBuilder();
			builder.append(VERBOSE_LEVEL);

			Date now = new Date();
			String nowStr = format.format(now);

			builder.append(LEFT_BORDER).append(nowStr).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(tag).append(RIGHT_BORDER)
					.append(SPACE);

			int startPos = builder.length();
			builder.append(LEFT_BORDER).append(msg).append(RIGHT_BORDER);
			String strThr = getStackTraceString(startPos, tr);
			builder.append(NEW_LINE).append(strThr);

			saveLog(now, builder.toString());
		}

		return ret;
	}

	public static synchronized int d(String tag, String msg) {
		int ret = android.util.Log.d(tag, msg);
		if (isSdcardCanWrite && DEBUG >= mLogLevel) {

			Date now = new Date();
			String nowStr = format.format(now);

			StringBuilder builder = new StringBuilder();
			builder.append(LEFT_BORDER).append(nowStr).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(tag).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(msg).append(RIGHT_BORDER)
					.append(NEW_LINE);

			saveLog(now, DEBUG_LEVEL + builder.toString());
		}

		return ret;
	}

	public static synchronized int d(String tag, String msg, Throwable tr) {
		int ret = android.util.Log.d(tag, msg, tr);

		if (isSdcardCanWrite && DEBUG >= mLogLevel) {
			StringBuilder builder = new StringBuilder();
			builder.append(DEBUG_LEVEL);

			Date now = new Date();
			String nowStr = format.format(now);

			builder.append(LEFT_BORDER).append(nowStr).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(tag).append(RIGHT_BORDER)
					.append(SPACE);

			int startPos = builder.length();
			builder.append(LEFT_BORDER).append(msg).append(RIGHT_BORDER);
			String strThr = getStackTraceString(startPos, tr);
			builder.append(NEW_LINE).append(strThr);

			saveLog(now, builder.toString());
		}

		return ret;
	}

	public static synchronized int i(String tag, String msg) {
		int ret = android.util.Log.i(tag, msg);
		if (isSdcardCanWrite && INFO >= mLogLevel) {
			Date now = new Date();
			String nowStr = format.format(now);

			StringBuilder builder = new StringBuilder();
			builder.append(LEFT_BORDER).append(nowStr).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(tag).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(msg).append(RIGHT_BORDER)
					.append(NEW_LINE);

			saveLog(now, INFO_LEVEL + builder.toString());
		}

		return ret;
	}

	public static synchronized int i(String tag, String msg, Throwable tr) {
		int ret = android.util.Log.i(tag, msg, tr);

		if (isSdcardCanWrite && INFO >= mLogLevel) {
			StringBuilder builder = new StringBuilder();
			builder.append(INFO_LEVEL);

			Date now = new Date();
			String nowStr = format.format(now);

			builder.append(LEFT_BORDER).append(nowStr).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(tag).append(RIGHT_BORDER)
					.append(SPACE);

			int startPos = builder.length();
			builder.append(LEFT_BORDER).append(msg).append(RIGHT_BORDER);
			String strThr = getStackTraceString(startPos, tr);
			builder.append(NEW_LINE).append(strThr);

			saveLog(now, builder.toString());
		}

		return ret;
	}

	public static synchronized int w(String tag, String msg) {

		int ret = android.util.Log.w(tag, msg);

		if (isSdcardCanWrite && WARN >= mLogLevel) {
			Date now = new Date();
			String nowStr = format.format(now);

			StringBuilder builder = new StringBuilder();
			builder.append(LEFT_BORDER).append(nowStr).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(tag).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(msg).append(RIGHT_BORDER)
					.append(NEW_LINE);

			saveLog(now, WARN_LEVEL + builder.toString());
		}

		return ret;
	}

	public static synchronized int w(String tag, String msg, Throwable tr) {
		int ret = android.util.Log.w(tag, msg, tr);

		if (isSdcardCanWrite && WARN >= mLogLevel) {
			StringBuilder builder = new StringBuilder();
			builder.append(WARN_LEVEL);

			Date now = new Date();
			String nowStr = format.format(now);

			builder.append(LEFT_BORDER).append(nowStr).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(tag).append(RIGHT_BORDER)
					.append(SPACE);

			int startPos = builder.length();
			builder.append(LEFT_BORDER).append(msg).append(RIGHT_BORDER);
			String strThr = getStackTraceString(startPos, tr);
			builder.append(NEW_LINE).append(strThr);

			saveLog(now, builder.toString());
		}

		return ret;
	}

	/**
	 * The throwable's message fills the message field; StringBuilder appends a null message as the
	 * text null.
	 */
	public static synchronized int w(String tag, Throwable tr) {
		int ret = android.util.Log.w(tag, tr);

		if (isSdcardCanWrite && WARN >= mLogLevel) {
			StringBuilder builder = new StringBuilder();
			builder.append(WARN_LEVEL);

			Date now = new Date();
			String nowStr = format.format(now);

			builder.append(LEFT_BORDER).append(nowStr).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(tag).append(RIGHT_BORDER)
					.append(SPACE);

			int startPos = builder.length();
			builder.append(LEFT_BORDER).append(tr.getMessage())
					.append(RIGHT_BORDER);
			String strThr = getStackTraceString(startPos, tr);
			builder.append(NEW_LINE).append(strThr);

			saveLog(now, builder.toString());
		}

		return ret;
	}

	/**
	 * Besides the file queue, the same text with the day:time- prefix goes to LogOperator.save;
	 * both use one Date, so the two copies carry the same timestamp.
	 */
	public static synchronized int e(String tag, String msg) {
		int ret = android.util.Log.e(tag, msg);

		if (isSdcardCanWrite && ERROR >= mLogLevel) {
			StringBuilder builder = new StringBuilder();
			builder.append(ERROR_LEVEL);

			Date now = new Date();
			String nowStr = format.format(now);

			builder.append(LEFT_BORDER).append(nowStr).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(tag).append(RIGHT_BORDER)
					.append(SPACE);

			builder.append(LEFT_BORDER).append(msg).append(RIGHT_BORDER)
					.append(NEW_LINE);

			saveLog(now, builder.toString());

			String dayStr = dayFormat.format(now);
			String hourStr = hourFormat.format(now);
			String logMsg = dayStr + ":" + hourStr + "-" + builder.toString();
			LogOperator.save(logMsg);
		}

		return ret;
	}

	/**
	 * As e(String, String), with the stack trace text included in both the queued entry and the
	 * LogOperator copy.
	 */
	public static synchronized int e(String tag, String msg, Throwable tr) {
		int ret = android.util.Log.e(tag, msg, tr);

		if (isSdcardCanWrite && ERROR >= mLogLevel) {
			StringBuilder builder = new StringBuilder();
			builder.append(ERROR_LEVEL);

			Date now = new Date();
			String nowStr = format.format(now);

			builder.append(LEFT_BORDER).append(nowStr).append(RIGHT_BORDER)
					.append(SPACE);
			builder.append(LEFT_BORDER).append(tag).append(RIGHT_BORDER)
					.append(SPACE);

			int startPos = builder.length();
			builder.append(LEFT_BORDER).append(msg).append(RIGHT_BORDER);
			String strThr = getStackTraceString(startPos, tr);
			builder.append(NEW_LINE).append(strThr);

			saveLog(now, builder.toString());

			String dayStr = dayFormat.format(now);
			String hourStr = hourFormat.format(now);
			String logMsg = dayStr + ":" + hourStr + "-" + builder.toString();
			LogOperator.save(logMsg);
		}

		return ret;
	}

	/**
	 * The wtf forms only call android.util.Log.wtf: nothing is queued, mLogLevel is ignored and no
	 * class lock is taken.
	 */
	public static int wtf(String tag, String msg) {
		return wtf(tag, msg, null);
	}

	public static int wtf(String tag, Throwable tr) {
		return wtf(tag, tr.getMessage(), tr);
	}

	public static int wtf(String tag, String msg, Throwable tr) {
		return android.util.Log.wtf(tag, msg, tr);
	}

	/**
	 * Indents printStackTrace output for the file: the first line gets three tabs, each later line
	 * three tabs and two spaces. Example: a tab followed by "at a.B.c(B.java:10)" becomes three
	 * tabs, four spaces, then "at a.B.c(B.java:10)". Each line ends in a newline; a null tr yields
	 * an empty string.
	 */
	public static String getStackTraceString(int startPos, Throwable tr) {
		if (tr != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			tr.printStackTrace(pw);

			// split drops the trailing empty piece left by the final newline, so no blank indented
			// line is added at the end.
			String[] lines = sw.toString().split("\n");

			String result = "";
			String tabs3 = "";

			// 3 tab spaces
			for (int i = 0; i < 3; i++) {
				tabs3 += SPACE;
			}

			// 2 space
			String spaces = "";
			for (int i = 0; i < 2; i++) {
				spaces += ' ';
			}

			for (int i = 0; i < lines.length; ++i) {
				String l = lines[i];
				if (i == 0) {
					result += tabs3 + l + '\n';
				} else {
					// 后续行的tab换成两个空格，并多缩进两个空格
					l = l.replace("\t", spaces);
					result += tabs3 + spaces + l + '\n';
				}
			}

			return result;
		} else {
			return "";
		}
	}

	/**
	 * Goes straight to logcat at the given priority; no file entry is queued and no level check is
	 * made.
	 */
	public static int println(int priority, String tag, String msg) {
		return android.util.Log.println(priority, tag, msg);
	}
}
