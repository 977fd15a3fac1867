/*
 * Stores app settings as key/value rows and IP records by type through SqlLiteDao, and reads them
 * back as strings, ints or flags. All the key/value methods share one static DAO over TbKeyValue,
 * while every IP method builds its own DAO over TbIp. The higher-level getters are built on
 * getValue and setOrUpdateValue. The service address and ports fall back to Contants.CacheData and
 * save that default on first read. The boolean getters test the stored text for "true".
 */
package com.dravotia.wccp.model.logic.config;

import com.dravotia.wccp.bean.config.IpBean;
import com.dravotia.wccp.bean.config.KeyValueBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbIp;
import com.dravotia.wccp.model.dao.table.TbKeyValue;
import com.dravotia.wccp.utils.Utils;

import java.util.List;

public final class ConfigOperator {

	// db操作类
	private static SqlLiteDao<KeyValueBean> mKvDao = new SqlLiteDao<KeyValueBean>(
	        KeyValueBean.class, TbKeyValue.class);

	// 配置项的key
	public static String KEY_NEWMSGNOTICE = "key_newmsgnotice";
	public static String KEY_SHENGYIN = "key_shengyin";
	public static String KEY_ZHENDONG = "key_zhendong";
	public static String KEY_DEPTVER = "key_deptver";
	public static String KEY_USERVER = "key_userver";

	/**
	 * ConfigXmlPull writes these keys when it reads the matching tags from the config XML.
	 */
	public static String KEY_SERVICEIP = "key_ServiceIp";
	public static String KEY_SERVICEPORT = "key_ServicePort";
	public static String KEY_SERVICESOCKETPORT = "key_ServiceSocketPort";
	public static String KEY_ISJZCXFUNCTION = "key_IsJzcxFunction";
	public static String KEY_ISINHABITANT = "key_IsInhabitant";
	public static String KEY_ISLODGING = "key_IsLodging";
	public static String KEY_ISESCAPED = "key_IsEscaped";
	public static String KEY_ISCAR = "key_IsCar";
	public static String KEY_ISTRAIN = "key_IsTrain";
	public static String KEY_ISAIR = "key_IsAir";
	public static String KEY_ISZHCXFUNCTION = "key_IsZhcxFunction";
	public static String KEY_ISAPPLYQUERY = "key_IsApplyQuery";

	/**
	 * 保存值
	 * 
	 * @param key
	 * @param value
	 */
	public static void setValue(String key, String value) {
		// This always inserts and never checks for an existing row, so saving one key twice leaves
		// two rows and getValue returns whichever the query lists first; use setOrUpdateValue when
		// the key may already exist.
		KeyValueBean obj = new KeyValueBean();
		obj.setConfigkey(key);
		obj.setValue(value);
		setValue(obj);
	}

	/**
	 * 保存值
	 * 
	 * @param bean
	 */
	public static void setValue(KeyValueBean bean) {
		// 保存
		mKvDao.insert(bean);
	}

	/**
	 * 更新值
	 * 
	 * @param key
	 * @param value
	 */
	public static void updateValue(String key, String value) {
		KeyValueBean obj = new KeyValueBean();
		obj.setConfigkey(key);
		obj.setValue(value);
		// The update is keyed on the configkey column, so the row for the key is expected to exist
		// already.
		updateValue(obj);
	}

	/**
	 * 按key更新值
	 * 
	 * @param bean
	 */
	public static void updateValue(KeyValueBean bean) {
		// 更新
		mKvDao.updateByFieldName(bean, TbKeyValue.configkey);
	}

	/**
	 * 获取值
	 * 
	 * @return 获取到的值
	 */
	public static String getValue(String key) {
		List<KeyValueBean> beans = mKvDao.queryByFieldName(TbKeyValue.configkey,
		        key);
		// Only the first matching row is used; null is returned when the query gives null or no
		// rows.
		if (beans != null && !beans.isEmpty()) {
			return beans.get(0).getValue();
		}
		return null;
	}

	/**
	 * 保存Ip地址
	 * 
	 * @param ip
	 *            IPBean对象
	 */
	public static void setIp(IpBean ip) {
		SqlLiteDao<IpBean> db = new SqlLiteDao<IpBean>(IpBean.class,
		        TbIp.class);
		// The numeric type is compared by its string form; an existing record of that type is
		// updated instead of a second one being inserted.
		List<IpBean> beans = db.queryByFieldName(TbIp.type,
		        String.valueOf(ip.getType()));
		if (beans == null || beans.isEmpty()) {
			db.insert(ip);
		} else {
			db.updateByFieldName(ip, TbIp.type);
		}
	}

	/**
	 * 按类型更新Ip地址
	 * 
	 * @param ip
	 *            IPBean对象
	 */
	public static boolean updateByType(IpBean ip) {
		SqlLiteDao<IpBean> db = new SqlLiteDao<IpBean>(IpBean.class,
		        TbIp.class);
		// The DAO's result is returned as is; unlike setIp, no insert happens when no record of
		// that type exists.
		return db.updateByFieldName(ip, TbIp.type);
	}

	/**
	 * 保存一组Ip地址
	 * 
	 * @param ips
	 *            IPBean对象列表
	 */
	public static void setIps(List<IpBean> ips) {
		// Each entry goes through setIp, so it is queried and then inserted or updated on its own;
		// a null list throws NullPointerException.
		for (IpBean bi : ips) {
			setIp(bi);
		}
	}

	/**
	 * 获取所有的Ip
	 * 
	 * @return IPBean对象列表
	 */
	public static List<IpBean> getIps() {
		SqlLiteDao<IpBean> db = new SqlLiteDao<IpBean>(IpBean.class,
		        TbIp.class);
		return db.queryAll();
	}

	/**
	 * 根据类型获取Ip
	 * 
	 * @param type
	 *            ip类型
	 */
	public static IpBean getIpsByType(String type) {
		SqlLiteDao<IpBean> db = new SqlLiteDao<IpBean>(IpBean.class,
		        TbIp.class);
		// Only the first record of the given type is returned, or null when there is none.
		List<IpBean> beans = db.queryByFieldName(TbIp.type, type);
		if (beans == null || beans.isEmpty()) {
			return null;
		} else {
			return beans.get(0);
		}
	}

	public static void setOrUpdateValue(String key, String value) {
		// Chooses between insert and update by reading the current value first: if
		// Utils.isNullOrEmpty holds for it, the pair is inserted, otherwise it is updated by key.
		String val = getValue(key);
		if (Utils.isNullOrEmpty(val)) {
			setValue(key, value);
		} else {
			updateValue(key, value);
		}
	}

	public static boolean getValueByTrue(String key){
		String value = getValue(key);
		// This is a case-sensitive substring test: "true" and "untrue" give true, while "TRUE",
		// "false" and a missing key give false.
		if(!Utils.isNullOrEmpty(value)&&value.contains("true")){
			return true;
		}else{
			return false;
		}
	}
	public static String getServiceIp() {
		String ip = getValue(KEY_SERVICEIP);
		// On first use nothing is stored, so Contants.CacheData.agentIp is saved and returned;
		// later calls read the stored value even if agentIp changes.
		if (Utils.isNullOrEmpty(ip)) {
			setOrUpdateValue(KEY_SERVICEIP, Contants.CacheData.agentIp);
			ip = Contants.CacheData.agentIp;
		}
		return ip;
	}

	public static int getServicePort() {
		String port = getValue(KEY_SERVICEPORT);
		int p;
		if (Utils.isNullOrEmpty(port)) {
			setOrUpdateValue(KEY_SERVICEPORT, String.valueOf(Contants.CacheData.agentPort));
			p = Contants.CacheData.agentPort;
		} else {
			// The stored text must be a decimal int: "8080" gives 8080, while "8080a" makes
			// Integer.parseInt throw NumberFormatException.
			p = Integer.parseInt(port);
		}
		return p;
	}

	public static int getServiceSocketPort() {
		String port = getValue(KEY_SERVICESOCKETPORT);
		int p;
		// This follows the same default-then-save path as getServicePort, but uses
		// agentSocketPort.
		if (Utils.isNullOrEmpty(port)) {
			setOrUpdateValue(KEY_SERVICESOCKETPORT, String.valueOf(Contants.CacheData.agentSocketPort));
			p =  Contants.CacheData.agentSocketPort;
		} else {
			p = Integer.parseInt(port);
		}
		return p;
	}
	public static boolean isJzInhabitant() {
		// Each flag getter below maps one key onto getValueByTrue, so a key that was never stored
		// reads as false.
		return getValueByTrue(KEY_ISINHABITANT);
	}
	public static boolean isJzLodging() {
		return getValueByTrue(KEY_ISLODGING);
	}
	public static boolean isJzEscaped() {
		return getValueByTrue(KEY_ISESCAPED);
	}
	public static boolean isJzCar() {
		return getValueByTrue(KEY_ISCAR);
	}
	public static boolean isJzTrain() {
		return getValueByTrue(KEY_ISTRAIN);
	}
	public static boolean isJzAir() {
		return getValueByTrue(KEY_ISAIR);
	}
	public static boolean isZcApplyQuery() {
		return getValueByTrue(KEY_ISAPPLYQUERY);
	}
	public static boolean isJzcxFunction() {
		return getValueByTrue(KEY_ISJZCXFUNCTION);
	}
	
	public static boolean isZhcxFunction() {
		return getValueByTrue(KEY_ISZHCXFUNCTION);
	}
}
