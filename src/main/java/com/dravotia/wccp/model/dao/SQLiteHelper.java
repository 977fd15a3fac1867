/*
 * Opens the app database through one shared helper and builds its schema from the table classes by
 * reflection. getInstance must run first: getDatabase reads the static instance, which is null
 * before that call. On first creation, onCreate issues one CREATE TABLE for each class in TABLES.
 * getCreateSql and getColumns turn each class's public static String fields into TEXT columns
 * after an autoincrement _id key. SqlLiteDao uses the same getColumns map to match bean fields to
 * columns, so the schema and the DAO always agree on column names.
 */
package com.dravotia.wccp.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.dravotia.wccp.model.dao.table.TbApkDownLoad;
import com.dravotia.wccp.model.dao.table.TbChat;
import com.dravotia.wccp.model.dao.table.TbChatFile;
import com.dravotia.wccp.model.dao.table.TbContact;
import com.dravotia.wccp.model.dao.table.TbDangeNum;
import com.dravotia.wccp.model.dao.table.TbDangeSms;
import com.dravotia.wccp.model.dao.table.TbDept;
import com.dravotia.wccp.model.dao.table.TbGroupChatInfo;
import com.dravotia.wccp.model.dao.table.TbGroupIdVer;
import com.dravotia.wccp.model.dao.table.TbGroupMember;
import com.dravotia.wccp.model.dao.table.TbGroupPubInfo;
import com.dravotia.wccp.model.dao.table.TbHmjb;
import com.dravotia.wccp.model.dao.table.TbIp;
import com.dravotia.wccp.model.dao.table.TbKeyValue;
import com.dravotia.wccp.model.dao.table.TbLog;
import com.dravotia.wccp.model.dao.table.TbLogin;
import com.dravotia.wccp.model.dao.table.TbLoginId;
import com.dravotia.wccp.model.dao.table.TbMsg;
import com.dravotia.wccp.model.dao.table.TbPhone;
import com.dravotia.wccp.model.dao.table.TbSearchHistory;
import com.dravotia.wccp.model.dao.table.TbTask;
import com.dravotia.wccp.model.dao.table.TbTestDownLoad;
import com.dravotia.wccp.model.dao.table.TbUpdatTime;
import com.dravotia.wccp.model.dao.table.TbUpdate;
import com.dravotia.wccp.model.dao.table.TbUser;
import com.dravotia.wccp.model.dao.table.TbVersion;
import com.dravotia.wccp.model.dao.table.TbYyjb;
import com.dravotia.wccp.model.dao.table.TbZpType;
import com.dravotia.wccp.model.dao.table.Tbdownload;
import com.dravotia.wccp.model.dao.table.TbjbMsg;
import com.dravotia.wccp.model.dao.table.TbotherDownLoad;
import com.dravotia.wccp.model.dao.table.TbzpMsg;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 数据库帮助类。WccpApplication 启动时调用 getInstance(Context) 初始化，SqlLiteDao 通过它取数据库。
 * 每个表类（model/dao/table 下）建一张同名的表：_id 自增主键，其余列都是 TEXT。
 */
public class SQLiteHelper extends SQLiteOpenHelper {
	private static final String TAG = SQLiteHelper.class.getSimpleName();

	private static final String DB_NAME = "wccp.db";
	/**
	 * Raising this number makes the framework call onUpgrade on existing databases instead of
	 * onCreate. Tables added to TABLES are created only by onCreate, which runs on a new database.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * 所有的表
	 */
	private static final Class<?>[] TABLES = { TbApkDownLoad.class, TbChat.class,
			TbChatFile.class, TbContact.class, TbDangeNum.class, TbDangeSms.class,
			TbDept.class, TbGroupChatInfo.class, TbGroupIdVer.class,
			TbGroupMember.class, TbGroupPubInfo.class, TbHmjb.class, TbIp.class,
			TbKeyValue.class, TbLog.class, TbLogin.class, TbLoginId.class,
			TbMsg.class, TbPhone.class, TbSearchHistory.class, TbTask.class,
			TbTestDownLoad.class, TbUpdatTime.class, TbUpdate.class, TbUser.class,
			TbVersion.class, TbYyjb.class, TbZpType.class, Tbdownload.class,
			TbjbMsg.class, TbotherDownLoad.class, TbzpMsg.class };

	/**
	 * Read and replaced only inside the static synchronized methods, which share the class lock.
	 */
	private static SQLiteHelper sInstance;

	/**
	 * The application context the helper was built with. getInstance compares it by identity to
	 * decide whether to build a new helper.
	 */
	private final Context mContext;

	private SQLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	/**
	 * A new application context (a fresh Application object) gets a new helper; otherwise the
	 * existing one is returned.
	 */
	public static synchronized SQLiteHelper getInstance(Context context) {
		// Taking the application context keeps an Activity passed in from being held by the static
		// instance.
		Context appContext = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != appContext) {
			sInstance = new SQLiteHelper(appContext);
		}
		return sInstance;
	}

	/**
	 * 供 SqlLiteDao 使用的数据库
	 */
	static synchronized SQLiteDatabase getDatabase() {
		// getWritableDatabase opens the file and, on first use, runs onCreate. This fails if
		// getInstance has not been called yet.
		return sInstance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate inside a transaction, so a statement that throws here
		// leaves no tables behind.
		for (Class<?> table : TABLES) {
			db.execSQL(getCreateSql(table));
		}
		Log.i(TAG, "onCreate(), " + TABLES.length + " tables created");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}

	/**
	 * 建表语句，例如 CREATE TABLE IF NOT EXISTS "TbLogin" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT,
	 * "account" TEXT, "password" TEXT)
	 */
	private static String getCreateSql(Class<?> table) {
		StringBuilder sb = new StringBuilder();
		// The class's simple name becomes the quoted table name. Quoting lets names that clash
		// with SQL keywords still work.
		sb.append("CREATE TABLE IF NOT EXISTS \"").append(table.getSimpleName()).append("\" (\"")
				.append(BaseColumns._ID).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String column : getColumns(table).values()) {
			// Skips the id column, which is already declared as the primary key, so it is not
			// declared twice.
			if (BaseColumns._ID.equals(column)) {
				continue;
			}
			sb.append(", \"").append(column).append("\" TEXT");
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * 表类的字段名（即 Bean 的字段名）到列名（字段值）的映射，包含 ITbColumn 的 id -> _id。
	 */
	static Map<String, String> getColumns(Class<?> table) {
		// LinkedHashMap keeps the order in which getFields returns the fields, and getCreateSql
		// uses that as the column order. A later field with the same name replaces the earlier
		// entry.
		Map<String, String> columns = new LinkedHashMap<String, String>();
		// getFields returns public fields, including those inherited from superclasses and
		// implemented interfaces.
		for (Field field : table.getFields()) {
			// Only static String constants count. Instance fields and constants of other types are
			// ignored.
			if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
				continue;
			}
			try {
				// id is declared in the package-private ITbColumn.
				field.setAccessible(true);
				// get(null) reads the static value. That value is the column name, and the field
				// name is the key.
				columns.put(field.getName(), (String) field.get(null));
			} catch (Exception e) {
				// A field that cannot be read is logged and left out, so its column is missing
				// from the table and from SqlLiteDao's maps.
				Log.e(TAG, "getColumns(), " + table.getSimpleName() + "." + field.getName(), e);
			}
		}
		return columns;
	}
}
