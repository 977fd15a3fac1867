/*
 * Key strings for saved login credentials: account and password.
 */
package com.dravotia.wccp.model.dao.table;

public class TbLogin extends ITbColumn {
	public static String account = "account";
	public static String password = "password";
}
