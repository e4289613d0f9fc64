/*
 * Holds the app's environment settings in one shared instance, alongside static module names,
 * version strings and a flag string that are set once in the static initializer. load fills the
 * server URL, username, company and session fields from the private "env_info" preferences, and
 * save writes them back. deviceId and token live only in memory. setServerUrl normalizes the
 * address and derives the update-file URL, while load assigns serverUrl directly without doing
 * either.
 */
package com.veltafen.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存环境参数的类(单例)
 */
public class EnvConfig {
	private static EnvConfig instance;
	public static int DEFAULT_WIDTH;
	public static String VERSION_3,VERSION_1; 
	public static String MODULE_LEAD,MODULE_CUSTOMER,MODULE_CONTACT_MAN,MODULE_OPPORTUNITY,MODULE_QUOTATION,MODULE_ORDER,MODULE_ACTIVITY;
	public static String FLAG_TRUE;
	
	private String serverUrl;
	private String username;
	private String jessionId,sessionId,chunnelCode;
	
	public String token = "";
	/**
	 * 设备ID
	 */
	private String deviceId;
	private String company;

	static {
		// The instance is built during class initialization, so getInstance never returns null and
		// every caller shares this one object.
		instance = new EnvConfig();
		DEFAULT_WIDTH = 320;
		MODULE_LEAD = "lead";
		MODULE_CUSTOMER = "customer";
		MODULE_CONTACT_MAN = "contactMan";
		MODULE_OPPORTUNITY = "opportunity";
		MODULE_QUOTATION = "quotation";
		MODULE_ORDER = "order";
		MODULE_ACTIVITY = "activity";
		
		VERSION_3 = "3.0";
		VERSION_1 = "1.0";
		
		FLAG_TRUE = "true";
	}
	
	private EnvConfig() {
	}

	public static EnvConfig getInstance() {
		return instance;
	}

	public EnvConfig load(Context context) {
		SharedPreferences sp = context.getSharedPreferences("env_info",
				Context.MODE_PRIVATE);
		// Keys that are absent read as empty strings, so these fields are non-null after load
		// until a setter stores null.
		this.serverUrl = sp.getString("serverUrl", "");
		this.username = sp.getString("username", "");
		this.company = sp.getString("company", "");
		this.sessionId = sp.getString("sessionId", "");
		this.jessionId = sp.getString("jessionId", "");
		this.chunnelCode = sp.getString("chunnelCode", "");
		// Returns the shared instance, which is this same object, so calls can be chained, as in
		// getInstance().load(context).
		return instance;
	}

	public EnvConfig setServerUrl(String serverUrl) {
		if (serverUrl == null) {
			// A null address is stored as empty, which makes the update URL just "soft/app.xml".
			this.serverUrl = "";
		} else {
			if(!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
				serverUrl = "http://" + serverUrl;
			}
			//end with /
			if(!serverUrl.endsWith("/")) {
				serverUrl = serverUrl + "/";
			}
			this.serverUrl = serverUrl;
		}
		// The update file is read from the server that is set here.
		AppConfig.APP_UPDATE_URL = this.serverUrl + "soft/app.xml";
		return instance;
	}
	
	public String getServerUrl() {
		return this.serverUrl;
	}

	public void save(Context context) {
		SharedPreferences.Editor edit = context.getSharedPreferences("env_info",
				Context.MODE_PRIVATE).edit();
		edit.putString("serverUrl", this.serverUrl);
		edit.putString("username", this.username);
		edit.putString("company", this.company);
		// Any stored "password" entry is deleted on every save.
		edit.remove("password");
		edit.putString("sessionId", this.sessionId);
		edit.putString("jessionId", this.jessionId);
		edit.putString("chunnelCode", this.chunnelCode);
		// commit writes synchronously, so this call blocks until the preferences are stored.
		edit.commit();
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public String getDeviceId() {
		return deviceId;
	}
	
	public void setCompany(String company) {
		this.company = company;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setChunnelCode(String chunnelCode) {
		this.chunnelCode = chunnelCode;
	}

	public void setJessionId(String jessionId) {
		this.jessionId = jessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
