/*
 * Loads the system build.prop file into a Properties table and exposes lookups that delegate
 * straight to it. newInstance creates the shared instance on its first call and returns that same
 * one afterwards. A failed read is logged and leaves the table empty, so lookups then return null
 * or the given default.
 */
package com.lc.base.helper;

import android.os.Environment;

import com.lc.base.log.BaseLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * BuildProperties工具类主要是获取build.prop文件中信息  是指  读取手机里面的系统属性
 */
public class BuildProperties {

	public Properties properties;
	public static BuildProperties instance;

	/** 无参的构造方法 */
	public BuildProperties() throws IOException {
		properties = new Properties();
		// 读取build.prop属性文件
		FileInputStream fis = null;
		try {
			// getRootDirectory is the system partition root, so build.prop is read from there.
			File file = new File(Environment.getRootDirectory(), "build.prop");
			fis = new FileInputStream(file);
			properties.load(fis);
		} catch (Exception e) {
			BaseLog.base.e("build.prop文件未找到");
		} finally {
			if (fis != null) {
				// Only a failure closing the stream escapes as the constructor's IOException. Load
				// errors are caught above.
				fis.close();
			}
		}
	}

	public static BuildProperties newInstance() throws IOException {
		if (instance == null) {
			instance = new BuildProperties();
		}
		return instance;
	}

	/** 检查是否有此属性 */
	public boolean containsKey(Object key) {
		return properties.containsKey(key);
	}

	/** 检查是否有此属性的value */
	public boolean containsValue(Object value) {
		return properties.containsValue(value);
	}

	public Set<Map.Entry<Object, Object>> entrySet() {
		return properties.entrySet();
	}

	/** 根据key获取对应的属性的值 */
	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	/**
	 * 根据key获取对应的属性的值<br>
	 * 再没有此属性的情况下会返回默认的值
	 */
	public String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	public boolean isEmpty() {
		return properties.isEmpty();
	}

	public Set<Object> keySet() {
		return properties.keySet();
	}

	public Enumeration<Object> keys() {
		return properties.keys();
	}

	public int size() {
		return properties.size();
	}

	/** 获取所有的属性值 */
	public Collection<Object> values() {
		return properties.values();
	}
}
