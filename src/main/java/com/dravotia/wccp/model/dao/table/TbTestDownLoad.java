/*
 * Declares nothing itself, so only the inherited id key is available.
 */
package com.dravotia.wccp.model.dao.table;

public class TbTestDownLoad extends ITbColumn {
}
