/*
 * Holds the app update address in a static field that EnvConfig.setServerUrl overwrites.
 */
package com.veltafen.config;

public class AppConfig {
	/**
	 * APP更新URL
	 */
	public static String APP_UPDATE_URL;
	
	static {
		APP_UPDATE_URL = "http://www.updates.example/soft/app.xml";
	}
}
