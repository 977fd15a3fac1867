/*
 * Maps one bean class to one table by reflection and offers insert, update, delete and query by
 * bean field name. The constructor pairs each column from SQLiteHelper.getColumns with a bean
 * field found in the class or its superclasses. Writes store every non-null field as text. Reads
 * build a bean through its no-argument constructor and parse each column back to the field's type.
 * insert, the update, delete and query methods and exeSql catch errors, log them and return false
 * or null. An empty result is also null, so callers must check for null before iterating.
 */
package com.dravotia.wccp.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用的数据库操作类。
 * 表类（model/dao/table 下）的静态字段名是 Bean 的字段名，字段值是列名；表名是表类的类名。
 * 方法参数里的 fieldName 都是 Bean 的字段名（例如 Tbdownload 的 "url" 对应列 "urlstr"）。
 * 所有值都按文本存取，读出时按 Bean 字段的类型转换。查询没有结果时返回 null。
 * 日志用 android.util.Log：utils.Log.e 会把日志写回数据库。
 */
public class SqlLiteDao<T> {
	private static final String TAG = SqlLiteDao.class.getSimpleName();

	private Class<T> mBeanClass;
	private String mTableName;
	// Bean 字段名 -> 列名
	private Map<String, String> mColumns;
	// 列名 -> Bean 字段（Bean 中没有的字段不存）
	private Map<String, Field> mFields = new LinkedHashMap<String, Field>();

	/**
	 * A table column with no matching bean field is only logged. That column is never written or
	 * read for this bean, so it stays NULL on insert.
	 */
	public SqlLiteDao(Class<T> beanClass, Class<?> tableClass) {
		mBeanClass = beanClass;
		mTableName = tableClass.getSimpleName();
		mColumns = SQLiteHelper.getColumns(tableClass);
		for (Map.Entry<String, String> entry : mColumns.entrySet()) {
			// findField searches the superclasses too, so a field declared in a parent class also
			// matches.
			Field field = findField(beanClass, entry.getKey());
			if (field != null) {
				field.setAccessible(true);
				// Keyed by column name, so toValues writes column names and toBean reads the
				// cursor by column.
				mFields.put(entry.getValue(), field);
			} else {
				Log.w(TAG, beanClass.getSimpleName() + " has no field " + entry.getKey()
						+ " of table " + mTableName);
			}
		}
	}

	/**
	 * 插入一条记录，成功返回true
	 */
	public boolean insert(T bean) {
		try {
			// SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
			// inserted, so -1 maps to false.
			return getDb().insert(mTableName, null, toValues(bean)) != -1;
		} catch (Exception e) {
			Log.e(TAG, "insert() " + mTableName, e);
			return false;
		}
	}

	/**
	 * 开启事务，之后用 insertTransaction 插入，最后 endTransaction 提交
	 */
	public void beginTransaction() {
		// Not wrapped in try/catch, so a failure here reaches the caller. SQLiteDatabase
		// transactions belong to the calling thread, so later writes on this thread join the
		// transaction.
		getDb().beginTransaction();
	}

	/**
	 * 事务中插入一条记录
	 */
	public boolean insertTransaction(T bean) {
		// A plain insert. It is part of the transaction only because it runs on the thread that
		// called beginTransaction.
		return insert(bean);
	}

	/**
	 * 提交并结束事务。没有开启的事务时什么也不做（调用方在 finally 中调用）。
	 */
	public void endTransaction() {
		SQLiteDatabase db = getDb();
		if (db.inTransaction()) {
			// Success is marked unconditionally, so every row inserted since beginTransaction is
			// committed when the transaction ends.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * 按字段更新：条件是给出的字段等于 bean 中对应的值，只更新 bean 中不为 null 的字段。
	 * 有记录被更新返回true
	 */
	public boolean updateByFieldName(T bean, String... fieldNames) {
		try {
			// Builds a condition like "a" = ? AND "b" = ? from the bean's own values. For example,
			// field name "url" on Tbdownload gives the condition "urlstr" = ? with the bean's url
			// as its argument.
			StringBuilder where = new StringBuilder();
			String[] args = new String[fieldNames.length];
			for (int i = 0; i < fieldNames.length; i++) {
				String column = getColumn(fieldNames[i]);
				if (i > 0) {
					where.append(" AND ");
				}
				where.append("\"").append(column).append("\" = ?");
				// Throws when a field name has no bean field, because mFields.get returns null.
				// The catch below turns that into false.
				args[i] = toText(mFields.get(column).get(bean));
			}
			// toValues skips null fields, so their stored values are kept. The key fields are
			// written again with the same values. If every field is null, ContentValues is empty,
			// update throws, and the method returns false.
			return getDb().update(mTableName, toValues(bean), where.toString(), args) > 0;
		} catch (Exception e) {
			Log.e(TAG, "updateByFieldName() " + mTableName, e);
			return false;
		}
	}

	/**
	 * 按字段更新，没有可更新的记录时插入
	 */
	public boolean updateOrInsertByFieldName(T bean, String... fieldNames) {
		// An update that matches no row, or that fails, falls through to insert, so a failed
		// update can still add a row.
		if (updateByFieldName(bean, fieldNames)) {
			return true;
		}
		return insert(bean);
	}

	/**
	 * 删除字段等于 value 的记录
	 */
	public boolean deleteByFieldName(String fieldName, String value) {
		try {
			// A field name that is not in the table is used unchanged as the column name (see
			// getColumn).
			return getDb().delete(mTableName, "\"" + getColumn(fieldName) + "\" = ?",
					new String[] { value }) > 0;
		} catch (Exception e) {
			Log.e(TAG, "deleteByFieldName() " + mTableName, e);
			return false;
		}
	}

	/**
	 * 删除表中所有记录
	 */
	public boolean deleteAll() {
		try {
			// The deleted row count is not checked, so an already empty table also returns true.
			getDb().delete(mTableName, null, null);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "deleteAll() " + mTableName, e);
			return false;
		}
	}

	/**
	 * 查询所有记录，没有时返回 null
	 */
	public List<T> queryAll() {
		return query(null, null, null);
	}

	/**
	 * 查询所有记录并排序，orderBy 例如 "time desc"
	 */
	public List<T> queryAll(String orderBy) {
		return query(null, null, orderBy);
	}

	/**
	 * 按 _id 查询
	 */
	public List<T> queryById(String id) {
		// The id is passed as text and compared with the INTEGER _id column. SQLite's type
		// affinity lets "5" match 5.
		return query("\"" + BaseColumns._ID + "\" = ?", new String[] { id }, null);
	}

	/**
	 * 查询字段等于 value 的记录，没有时返回 null
	 */
	public List<T> queryByFieldName(String fieldName, String value) {
		return query("\"" + getColumn(fieldName) + "\" = ?", new String[] { value }, null);
	}

	/**
	 * 查询字段以 value 开头的记录，没有时返回 null
	 */
	public List<T> queryByFieldNameLike(String fieldName, String value) {
		// value is not escaped, so % and _ inside it still act as wildcards. LIKE ignores ASCII
		// case, e.g. "ab" matches "ABc".
		return query("\"" + getColumn(fieldName) + "\" LIKE ?", new String[] { value + "%" },
				null);
	}

	/**
	 * 执行一条 sql 语句，出错时返回false
	 */
	public boolean exeSql(String sql) {
		try {
			// Runs the text as one statement with no bound arguments. execSQL is not meant for
			// statements that return rows.
			getDb().execSQL(sql);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "exeSql() " + sql, e);
			return false;
		}
	}

	private List<T> query(String selection, String[] args, String orderBy) {
		Cursor cursor = null;
		try {
			// A null column list selects every column, and toBean then matches the columns by
			// name.
			cursor = getDb().query(mTableName, null, selection, args, null, null, orderBy);
			// No rows gives null, not an empty list.
			if (!cursor.moveToFirst()) {
				return null;
			}
			List<T> list = new ArrayList<T>();
			do {
				// A row that fails to convert ends the whole query with null, and the rows already
				// read are dropped.
				list.add(toBean(cursor));
			} while (cursor.moveToNext());
			return list;
		} catch (Exception e) {
			Log.e(TAG, "query() " + mTableName + " where " + selection, e);
			return null;
		} finally {
			// The cursor is closed on every path, including the early return when there are no
			// rows.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private SQLiteDatabase getDb() {
		return SQLiteHelper.getDatabase();
	}

	/**
	 * Bean 字段名转列名
	 */
	private String getColumn(String fieldName) {
		String column = mColumns.get(fieldName);
		// Falls back to the given name, so callers may also pass a column name directly. A
		// misspelled field name is passed through and only fails when the SQL runs.
		return column != null ? column : fieldName;
	}

	/**
	 * Bean 中不为 null 的字段转成列值
	 */
	private ContentValues toValues(T bean) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Map.Entry<String, Field> entry : mFields.entrySet()) {
			// Primitive fields are never null, so they are always written, even when 0. Values go
			// in through String.valueOf, e.g. int 5 becomes "5" and boolean true becomes "true".
			Object value = entry.getValue().get(bean);
			if (value != null) {
				values.put(entry.getKey(), toText(value));
			}
		}
		return values;
	}

	private T toBean(Cursor cursor) throws Exception {
		// Needs a no-argument constructor. ProgressBean and DownLoadNeedBean have none, so queries
		// for them fail and return null.
		Constructor<T> constructor = mBeanClass.getDeclaredConstructor();
		constructor.setAccessible(true);
		T bean = constructor.newInstance();
		for (Map.Entry<String, Field> entry : mFields.entrySet()) {
			int index = cursor.getColumnIndex(entry.getKey());
			// A missing column or an SQL NULL leaves the field at the value the constructor gave
			// it.
			if (index < 0 || cursor.isNull(index)) {
				continue;
			}
			Field field = entry.getValue();
			// getString returns the column as text whatever SQLite stored, and fromText then
			// parses it.
			Object value = fromText(field.getType(), cursor.getString(index));
			if (value != null) {
				field.set(bean, value);
			}
		}
		return bean;
	}

	private static String toText(Object value) {
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * 文本按字段类型转换，不能转换时返回 null（字段保持默认值）
	 */
	private static Object fromText(Class<?> type, String text) {
		// Types not listed here, such as char or nested beans, fall through and return null.
		if (type == String.class) {
			return text;
		}
		try {
			if (type == int.class || type == Integer.class) {
				// trim allows padded numbers, e.g. " 42 " gives 42. "4.2" throws and is logged,
				// leaving the field unchanged.
				return Integer.valueOf(text.trim());
			} else if (type == long.class || type == Long.class) {
				return Long.valueOf(text.trim());
			} else if (type == boolean.class || type == Boolean.class) {
				// Boolean.valueOf never throws: any text other than "true" in any case gives
				// false.
				return Boolean.valueOf(text.trim());
			} else if (type == float.class || type == Float.class) {
				return Float.valueOf(text.trim());
			} else if (type == double.class || type == Double.class) {
				return Double.valueOf(text.trim());
			} else if (type == short.class || type == Short.class) {
				return Short.valueOf(text.trim());
			} else if (type == byte.class || type == Byte.class) {
				return Byte.valueOf(text.trim());
			}
		} catch (NumberFormatException e) {
			Log.w(TAG, "fromText(), " + text + " is not " + type.getSimpleName());
		}
		return null;
	}

	/**
	 * 在 Bean 及其父类中找字段
	 */
	private static Field findField(Class<?> clz, String name) {
		// Walks up to the class below Object. The first class that declares the name wins, so a
		// subclass field hides a parent field of the same name.
		for (Class<?> c = clz; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// 继续找父类
			}
		}
		return null;
	}
}
