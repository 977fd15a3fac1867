/*
 * Supplies the shared id key, Android's BaseColumns._ID row-id column name, which each Tb class
 * here inherits.
 */
package com.dravotia.wccp.model.dao.table;

import android.provider.BaseColumns;

abstract class ITbColumn {
    public static String id = BaseColumns._ID;
}
