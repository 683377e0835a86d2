/*
 * Reads and writes single keys in a Java properties file at a given path, and creates the file
 * first if it is absent. setProperty loads the whole file, changes one key and writes every entry
 * back with the given comment as a header. Errors are printed, not thrown.
 */
package com.EVTALIA.offer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Properties操作类
 * 
 */
public class PropertiesUtils {

	/**
	 * 读取properties
	 * 
	 */
	public static String getProperty(String filePath, String keyWord,
			String defValue) {
		// A blank key or path returns null, not defValue.
		String value = null;
		// 如果key或path为空，则直接返回
		if (TextUtil.isBlank(keyWord) || TextUtil.isBlank(filePath))
			return value;

		File file = new File(filePath);
		FileInputStream fis = null;
		try {
			// Because a missing file is created empty, it reads as having no keys, and defValue is
			// returned for any key.
			if (!file.exists() || !file.isFile())
				file.createNewFile();
			Properties props = new Properties();
			fis = new FileInputStream(file);
			props.load(fis);
			value = props.getProperty(keyWord, defValue);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return value;
	}

	/**
	 * 修改Properties配置文件
	 * 
	 */
	public static void setProperty(String filePath, String keyWord,
			String valueStr, String comment) {
		// 如果key或path为空，则直接返回
		if (TextUtil.isBlank(keyWord) || TextUtil.isBlank(filePath))
			return;

		File file = new File(filePath);
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			if (!file.exists() || !file.isFile())
				file.createNewFile();
			fis = new FileInputStream(file);
			Properties props = new Properties();
			props.load(fis);
			props.setProperty(keyWord, valueStr);
			// The output stream is opened only after loading, because opening it truncates the
			// file.
			fos = new FileOutputStream(file);
			props.store(fos, comment);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
