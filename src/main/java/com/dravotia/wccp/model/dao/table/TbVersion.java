/*
 * Holds a single version key beside the inherited id.
 */
package com.dravotia.wccp.model.dao.table;

public class TbVersion extends ITbColumn {
	public static String version = "version";
}
