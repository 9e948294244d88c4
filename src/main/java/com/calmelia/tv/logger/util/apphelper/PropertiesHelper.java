/*
 * Reads .properties files bundled as classpath resources under /assets and caches each parsed file
 * by its path in a static map. getValueA and getProperties consult the cache and load the file on
 * a miss; showDebug is a shortcut over getValueA. A missing or unreadable file is cached as an
 * empty Properties, so lookups for it return null without trying the file again.
 */
package com.calmelia.tv.logger.util.apphelper;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class PropertiesHelper {
	//开关控制文件
	public static final String PROPERTIES_DOMAIN_CONTROL_PATH = "/assets/domaincontrol.properties";
	//公共文件
	public static final String PROPERTIES_COMMON_PATH = "/assets/common.properties";
	//信息文件
	public static final String PROPERTIES_PATH = "/assets/info.properties";
	//生产信息文件
	 public static final String PROPERTIES_MANUFACTURE_PATH = "/assets/manufacture.properties";
	//设备信息文件
	public static final String PROPERTIES_DEVINFO_PATH = "/assets/devinfo.properties";
	//渠道
	public static String PARTNERNO="partnerNo";
	//sver
	public static String SVER="sver";
	//showLog
	public static String SHOW_LOG="showLog";
	//showPlayerLog
	public static String SHOW_PLAYER_LOG="showPlayerLog";
	//是否debug
	public static String SHOW_DEBUG="showDebug";
	//测试地址
	public static String TEST_ADDR="testaddress";
	public static String TAG_FEE="fee";
	
	//platform
	public static final String PLATFORM="platform";
	//pad版本platform
	public static final String PLATFORM_PAD="platform_pad";
	
	public static final String POID = "poid";
	
	public static final String CLIENT = "client";
	
	
	/**
	 * Maps resource path to its parsed Properties; entries are never removed, so later lookups
	 * reuse the first load.
	 */
	private static HashMap<String, Properties> propertiesMap = new HashMap<String,Properties>();
	
	public static boolean showDebug(){
		// Same rule as the debug check elsewhere: only the exact string "true" turns it on.
		String showDebug = getValueA(PropertiesHelper.PROPERTIES_DOMAIN_CONTROL_PATH,PropertiesHelper.SHOW_DEBUG);
		boolean debug=false;
		if(!TextUtils.isEmpty(showDebug)){
			debug="true".equals(showDebug);
		}
		return debug;
	}
	
	 /**
	   * 获取配置文件中key对应的值
	   * @param filePath
	   * @param key   
	   * @return 
	   */
	public static String getValueA(String filePath , String key) {
		
		Properties properties = null;
		properties = propertiesMap.get(filePath);
		synchronized (propertiesMap) {
			
			// On a cache miss the file is parsed and stored under its path before the lookup.
			if(properties == null){
				synchronized (propertiesMap) {
					properties = loadProperties(filePath);
					propertiesMap.put(filePath, properties);
				}
	        }				
		}
		// An absent key yields null from getProperty.
		return properties==null?null:properties.getProperty(key);
	}
	
	private static Properties loadProperties(String filePath) {
		Properties properties = new Properties();
		// An empty path or missing resource returns an empty, non-null Properties, which the
		// callers still cache.
		if (!TextUtils.isEmpty(filePath)) {
			// The leading slash resolves the path from the classpath root rather than this class's
			// package.
			InputStream inputStream = PropertiesHelper.class
					.getResourceAsStream(filePath);
			if (inputStream != null) {
				try {
					properties.load(inputStream);
				} catch (IOException e) {
					// A read error is only printed; whatever was parsed before it is still
					// returned and cached.
					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return properties;
	}
	
	public static Properties getProperties(String filePath){
		Properties properties = null;
		properties = propertiesMap.get(filePath);
		synchronized (propertiesMap) {
			
			if(properties == null){	
				synchronized (propertiesMap) {
					properties = loadProperties(filePath);
					propertiesMap.put(filePath, properties);
				}			
	        }				
		}
		// Returns the cached instance itself, so changes made by a caller are seen by every later
		// lookup.
		return properties==null?null:properties;
	}
			
		
}
