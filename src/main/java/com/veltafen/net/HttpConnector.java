/*
 * Sends form data to a server as XML over HTTP POST on a worker thread and hands the reply back on
 * the thread that built the connector. A start method stores the result callback and hooks, calls
 * onFinish on each hook and starts one of the task Runnables. A send method checks connectivity,
 * posts the XML with a cookie header, stores the body in responseText and posts a code to
 * ResponseHandler or LoginResultHandler, which reads responseText and calls resultCallback. Codes
 * 0 and 1 carry a reply, 3 means the request failed, and 4 means there is no network; login-style
 * posts also copy response headers into EnvConfig.
 */
package com.veltafen.net;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.veltafen.request.ViewConfig;
import com.veltafen.util.Callback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 网络连接类
 * 
 * 
 */
public class HttpConnector {

	private HttpClient httpClient;
	private HttpPost httpPost;
	/**
	 * Source of the submitted fields and of the actionId cookie value; buildSubmitXml accepts a
	 * null form, but buildSessionCookies calls getName on it.
	 */
	private com.veltafen.request.ActionDef form;
	/**
	 * When set, this replaces the device id as the path appended to the stored server URL in
	 * fetchServerResources and sendFormPost.
	 */
	private String customPath;

	/**
	 * Checked only by sendFormPost: when false, a finished form post sends no message 1, so
	 * resultCallback is not called for it.
	 */
	boolean showMessages = true;
	/**
	 * Set by every start method and cleared by the handlers after they call onError on each entry,
	 * so hooks react to at most one message per start.
	 */
	Callback[] hooks;
	/**
	 * Shared by all start methods, so starting another request before the previous reply arrives
	 * replaces the callback that reply reaches.
	 */
	StringCallback resultCallback;
	Context context;
	/**
	 * Written on the worker thread before the send method posts its message, and read by the
	 * handlers when that message runs; an empty string means the post failed or had no body.
	 */
	String responseText;

	/**
	 * Both Handlers use the no-argument constructor, so they bind to the Looper of the thread
	 * constructing this connector; that thread must have one, and handleMessage runs there.
	 */
	Handler responseHandler = new ResponseHandler(this);
	Handler loginHandler = new LoginResultHandler(this);

	/**
	 * Each task receives this connector; loginTask runs sendLoginRequest through RequestRunner.
	 */
	Runnable loginTask = new RequestRunner(this);

	Runnable sessionTask = new ConnectRetryTask(this);

	Runnable serverTask = new SendRetryTask(this);

	Runnable fallbackTask = new ReceiveRetryTask(this);

	public HttpConnector(com.veltafen.request.ActionDef form, Context context) {

		this.form = form;
		this.context = context;
		// Only this constructor registers a NetworkReceiver for the custom broadcast action;
		// instances built with a path register nothing.
		NetworkReceiver nr = new NetworkReceiver(this);
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("com.veltafen.thread1");
		context.registerReceiver(nr, intentFilter1);
	}

	public HttpConnector(com.veltafen.request.ActionDef form, Context context,
			String path) {

		this.form = form;
		this.context = context;
		this.customPath = path;
	}

	/**
	 * Performs one blocking POST of buildSubmitXml() to url and returns the UTF-8 body on status
	 * 200, or an empty string otherwise. Style 1 sends the login cookies and then captures headers
	 * through collectCookies; any other style sends the session cookies. A failure posts message
	 * 3, and because the caller then posts its own code, the handler receives 3 followed by 0 or 1
	 * with an empty responseText.
	 */
	private String sendPost(String url, int style) {
		String result = "";
		Log.i("HttpClientConnector", "sendPost path===" + url);
		try {
			// A new client is made on each call and kept in the field so that closeConnection, run
			// in finally, shuts down this client's connection manager; timeouts are 5 s to connect
			// and 120 s between data.
			httpClient = new DefaultHttpClient();
			// 设置连接超时和 Socket 超时
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 120000);
			httpPost = new HttpPost(url);
			httpPost.setHeader("Content-Type", "text/xml");
			httpPost.setHeader("Charset", "UTF-8");
			httpPost.setHeader("Cookie", (style == 1) ? buildLoginCookies()
					: buildSessionCookies());
			StringEntity entity = new StringEntity(buildSubmitXml(), "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);

			int code = response.getStatusLine().getStatusCode();
			Log.i("HttpClientConnector", "code---------=" + code);
			// Only status 200 yields a body; 404, 500 and every other status are reported the same
			// way, as message 3.
			if (code == 200) {
				byte[] responseBody = EntityUtils.toByteArray(response
						.getEntity());
				if (responseBody != null) {
					result = new String(responseBody, "utf-8");
				}
			} else if (code == 404) {
				responseHandler.sendEmptyMessage(3);
			} else if (code == 500) {
				responseHandler.sendEmptyMessage(3);
			} else {
				responseHandler.sendEmptyMessage(3);
			}
			Log.d("HttpClientConnector", result + "88888888888888");
			// Headers are captured after the status check, so they are collected even when the
			// status was not 200.
			if (style == 1) {
				collectCookies(response);
			}

		} catch (Exception e) {
			responseHandler.sendEmptyMessage(3);
		} finally {
			closeConnection();
		}
		return result;
	}

	/**
	 * Walks all response headers, matching names case-insensitively, and joins the recognised
	 * values as name=value; pairs: headers Set-Cookie: a=1 and SessionId: x give
	 * "a=1;sessionId=x;". A sessionid value is also stored in EnvConfig as both the session id and
	 * the jession id, and a chunnelcode value as the chunnel code.
	 */
	private String collectCookies(HttpResponse response) {
		StringBuffer cookie = new StringBuffer();
		Log.i("HttpClientConnector", "newcookie-------------");
		// The condition is equivalent to i < length; getAllHeaders is called again on each pass.
		for (int i = 0; response.getAllHeaders().length > 0 + i; i++) {
			String name = response.getAllHeaders()[i].getName();
			String value = response.getAllHeaders()[i].getValue();
			name = name.toLowerCase();
			Log.i("HttpClientConnector", name);
			if (name.equals("set-cookie") && null != value) {
				cookie.append(value);
				cookie.append(";");
			}
			if (name.equals("sessionid") && null != value) {
				cookie.append("sessionId=");
				cookie.append(value);
				cookie.append(";");
				com.veltafen.config.EnvConfig.getInstance().setSessionId(value);

				com.veltafen.config.EnvConfig.getInstance().setJessionId(value);
			}

			if (name.equals("chunnelcode") && null != value) {
				cookie.append("chunnelCode=");
				cookie.append(value);
				cookie.append(";");
				Log.i("HttpClientConnector", "chunnelcode---" + value);
				com.veltafen.config.EnvConfig.getInstance().setChunnelCode(value);
			}

			if (name.equals("serverresources") && null != value) {
				cookie.append("serverResources=");
				cookie.append(value);
				cookie.append(";");
			}
		}
		return cookie.toString();
	}

	/**
	 * Does the same POST, cookie and header handling as sendPost, but sends failures as message 3
	 * to loginHandler instead of responseHandler.
	 */
	private String sendPostToLoginHandler(String url, int style) {
		String result = "";
		Log.i("HttpClientConnector", "sendPost path===" + url);
		try {
			httpClient = new DefaultHttpClient();
			// 设置连接超时和 Socket 超时
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 120000);
			httpPost = new HttpPost(url);
			httpPost.setHeader("Content-Type", "text/xml");
			httpPost.setHeader("Charset", "UTF-8");
			httpPost.setHeader("Cookie", (style == 1) ? buildLoginCookies()
					: buildSessionCookies());
			StringEntity entity = new StringEntity(buildSubmitXml(), "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);

			int code = response.getStatusLine().getStatusCode();
			Log.i("HttpClientConnector", "code---------=" + code);
			if (code == 200) {
				byte[] responseBody = EntityUtils.toByteArray(response
						.getEntity());
				if (responseBody != null) {
					result = new String(responseBody, "utf-8");
				}
			} else if (code == 404) {
				loginHandler.sendEmptyMessage(3);
			} else if (code == 500) {
				loginHandler.sendEmptyMessage(3);
			} else {
				loginHandler.sendEmptyMessage(3);
			}
			Log.d("HttpClientConnector", result + "88888888888888");
			if (style == 1) {
				collectCookies(response);
			}

		} catch (Exception e) {

			loginHandler.sendEmptyMessage(3);
		} finally {
			closeConnection();
		}

		return result;
	}

	/**
	 * Posts to the EnvConfig server URL plus device id with the login cookies, then sends message
	 * 1 so that ResponseHandler checks the reply for a server error; with no network it sends only
	 * message 4.
	 */
	void sendLoginRequest() {
		if (isNetworkAvailable(context)) {
			responseText = sendPost(
					com.veltafen.config.EnvConfig.getInstance().getServerUrl()
							+ com.veltafen.config.EnvConfig.getInstance().getDeviceId(), 1);
			responseHandler.sendEmptyMessage(1);
		} else {
			responseHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * Sends the same request as sendLoginRequest, but message 0 makes ResponseHandler pass the raw
	 * reply on without checking it for an error.
	 */
	void sendSessionRequest() {
		if (isNetworkAvailable(context)) {
			responseText = sendPost(
					com.veltafen.config.EnvConfig.getInstance().getServerUrl()
							+ com.veltafen.config.EnvConfig.getInstance().getDeviceId(), 1);
			responseHandler.sendEmptyMessage(0);
		} else {
			responseHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * Uses the serverUrl saved in the env_info preferences, or the built-in default when that is
	 * empty, with session cookies (style 2), so no response headers are captured.
	 */
	void fetchServerResources() {
		SharedPreferences cookieinfo = context.getSharedPreferences(
				"env_info", Context.MODE_PRIVATE);
		String serverIp = cookieinfo.getString("serverUrl", "");
		if (TextUtils.isEmpty(serverIp)) {
			serverIp = "http://203.0.113.10:99/";
		}

		if (isNetworkAvailable(context)) {
			if (customPath == null) {
				responseText = sendPost(
						serverIp
								+ com.veltafen.config.EnvConfig.getInstance()
										.getDeviceId(), 2);
				Log.i("test4", "aaa");
			} else {
				responseText = sendPost(serverIp + customPath, 2);
				Log.i("test4", "aaa");
			}
			responseHandler.sendEmptyMessage(1);
		} else {
			responseHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * Chooses the URL the same way as fetchServerResources, but goes through
	 * sendPostToLoginHandler, so failures and results both reach loginHandler.
	 */
	void sendFormPost() {
		SharedPreferences cookieinfo = context.getSharedPreferences(
				"env_info", Context.MODE_PRIVATE);
		String serverIp = cookieinfo.getString("serverUrl", "");
		if (TextUtils.isEmpty(serverIp)) {
			serverIp = "http://203.0.113.10:99/";
		}
		if (isNetworkAvailable(context)) {
			if (customPath == null) {
				responseText = sendPostToLoginHandler(
						serverIp
								+ com.veltafen.config.EnvConfig.getInstance()
										.getDeviceId(), 2);
			} else {
				responseText = sendPostToLoginHandler(serverIp + customPath, 2);
			}
			// A failed post has already sent message 3; when showMessages is true, message 1
			// follows with an empty responseText.
			if (showMessages) {
				loginHandler.sendEmptyMessage(1);
			}
		} else {
			loginHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * 
	 * 终端模拟 发送cookies
	 */
	private String buildLoginCookies() {
		// Builds the fixed cookie string for login posts: device, system, curVersion from
		// EnvConfig.VERSION_3, hadLogo and logoVersion.
		StringBuffer sb = new StringBuffer("");
		sb.append("device=");
		sb.append("ophone");
		sb.append(";system=");
		sb.append("j2me");
		sb.append(";curVersion=");
		sb.append(com.veltafen.config.EnvConfig.VERSION_3);// 版本信息
		sb.append(";hadLogo=");
		sb.append(com.veltafen.config.EnvConfig.FLAG_TRUE);
		sb.append(";logoVersion=");
		sb.append(com.veltafen.config.EnvConfig.VERSION_1);

		Log.d("HttpClientConnector", "cookies data is:\n" + sb);

		return sb.toString();
	}

	/**
	 * 
	 * 模拟 发送cookies
	 */
	private String buildSessionCookies() {

		// Builds the cookie header for non-login posts from fixed device fields and values saved
		// in env_info. For example, with device id as/agentServer/loginOn.action and form name
		// query, the string ends in ";chunnelCode=<saved>;actionId=query" and has no session
		// cookies.
		StringBuffer sb = new StringBuffer("");
		sb.append("device=");
		sb.append("ophone");
		sb.append(";system=");
		sb.append("j2me");
		sb.append(";curVersion=");
		sb.append(com.veltafen.config.EnvConfig.VERSION_3);

		SharedPreferences cookieinfo = context.getSharedPreferences(
				"env_info", Context.MODE_PRIVATE);
		String serverIp = cookieinfo.getString("serverUrl", "");
		String sessionId = cookieinfo.getString("sessionId", "");
		String jessionId = cookieinfo.getString("jessionId", "");
		String chunnelCode = cookieinfo.getString("chunnelCode", "");

		sb.append(";chunnelCode=");
		sb.append(chunnelCode);

		String id = form.getName();
		Log.i("HttpClientConnector", "id--------" + id);

		if (!com.veltafen.config.EnvConfig.getInstance().getDeviceId()
				.equals("as/agentServer/serverResourceUpdate.action")) {

			sb.append(";actionId=");
			sb.append(id);
		}
		if (!com.veltafen.config.EnvConfig.getInstance().getDeviceId()
				.equals("as/agentServer/loginOn.action")) {
			// JSESSIONID takes the saved sessionId and sessionId takes the saved jessionId; both
			// are left out when the device id is the login path.
			sb.append(";JSESSIONID=");
			sb.append(sessionId);
			sb.append(";sessionId=");
			sb.append(jessionId);
		}

		return sb.toString();
	}

	/** 构建提交界面xml内容 */
	private String buildSubmitXml() {
		// Starts with an empty list, so a null form or field list gives only the XML declaration
		// and an empty submit element.
		List<ViewConfig> list = new ArrayList<ViewConfig>();
		if (form != null && form.getFields() != null) {
			list = form.getFields();
		}

		StringBuffer xmlCont = new StringBuffer();
		xmlCont.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xmlCont.append("<submit>");
		if (list.size() > 0) {
			xmlCont.append("<fields>");
			for (ViewConfig tmpd : list) {
				// A named field puts an attribute named after the field, with getUrl as its value,
				// in the opening tag: name city and url u give <field city="u">.
				if (tmpd.getName() != null) {
					xmlCont.append("<field ");
					xmlCont.append(tmpd.getName() + "=\"");
					xmlCont.append(tmpd.getUrl() + "\">");
				} else {
					xmlCont.append("<field>");
				}
				xmlCont.append("<name>");
				xmlCont.append("<![CDATA[");
				if (tmpd.getIcon() != null) {
					xmlCont.append(tmpd.getIcon());
				} else {
					xmlCont.append(tmpd.getName());
				}
				xmlCont.append("]]>");
				xmlCont.append("</name>");
				xmlCont.append("<value>");
				xmlCont.append("<![CDATA[");
				// A pattern a]]>b is written as a]]]]><![CDATA[>b, which an XML parser reads back
				// as a]]>b; a null pattern leaves the value empty.
				if (tmpd.getPattern() != null) {
					// 拆开值中的 "]]>"，避免提前结束 CDATA
					xmlCont.append(String.valueOf(tmpd.getPattern()).replace(
							"]]>", "]]]]><![CDATA[>"));
				}
				xmlCont.append("]]>");
				xmlCont.append("</value>");
				xmlCont.append("</field>");
			}
			xmlCont.append("</fields>");
		}
		xmlCont.append("</submit>");
		return xmlCont.toString();
	}

	/**
	 * 关闭连接池、释放资源
	 */
	public void closeConnection() {

		// Shuts down the connection manager of the client created by the latest send and releases
		// its connections.
		httpClient.getConnectionManager().shutdown();

	}

	/**
	 * 登录请求
	 */
	public void startLogin(StringCallback callback, Callback... callbacks) {
		// The callback and hooks are stored before the thread starts because the handlers read
		// them when the reply message arrives.
		this.resultCallback = callback;
		this.hooks = callbacks;

		if (this.hooks != null) {
			for (int i = 0; i < this.hooks.length; i++) {
				((Callback) this.hooks[i]).onFinish();
			}
		}
		try {
			Thread thread = new Thread(this.loginTask);
			thread.start();
		} catch (Exception e) {
			// If starting the thread fails, each non-null hook gets onError and the hooks are
			// cleared.
			Log.e("HttpClientConnector", "login" + e.toString());
			if (this.hooks != null) {
				for (int j = 0; j < this.hooks.length; j++) {
					if (this.hooks[j] != null) {
						((Callback) this.hooks[j]).onError();
					}
				}
				this.hooks = null;
			}
		}
	}

	/**
	 * 判断当前当前网络的链接状态
	 * 
	 * @param context
	 * @return true 可用，false 不可用
	 */
	public boolean isNetworkAvailable(Context context) {
		// Returns true only when an active network exists, reports connected and is in state
		// CONNECTED; a missing service or any exception gives false.
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo ni = cm.getActiveNetworkInfo();
				if ((ni != null) && (ni.isConnected())) {
					if (ni.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}

			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}
		return false;
	}

	/**
	 * Runs sessionTask with the same callback and hook handling as startLogin, skipping null
	 * hooks; a failed start posts 3 to responseHandler.
	 */
	public void startSession(StringCallback callback, Callback... callbacks) {
		this.resultCallback = callback;
		this.hooks = callbacks;
		if (this.hooks != null) {
			for (int i = 0; i < this.hooks.length; i++) {
				if (this.hooks[i] != null) {
					((Callback) this.hooks[i]).onFinish();
				}
			}
		}
		try {
			Thread thread = new Thread(this.sessionTask);
			thread.start();
		} catch (Exception e) {
			Log.e("HttpClientConnector", "request" + e.toString());
			responseHandler.sendEmptyMessage(3);
		}
	}

	public void startServerRequest(StringCallback callback,
			Callback... callbacks) {
		this.resultCallback = callback;
		this.hooks = callbacks;

		if (this.hooks != null) {
			for (int i = 0; i < this.hooks.length; i++) {
				if (this.hooks[i] != null) {
					((Callback) this.hooks[i]).onFinish();
				}
			}
		}
		try {
			Thread thread = new Thread(this.serverTask);
			thread.start();
		} catch (Exception e) {
			Log.e("HttpClientConnector", "request" + e.toString());
			responseHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Follows the same pattern with fallbackTask; a failed start is reported to loginHandler.
	 */
	public void startFallbackRequest(StringCallback callback,
			Callback... callbacks) {
		this.resultCallback = callback;
		this.hooks = callbacks;

		if (this.hooks != null) {
			for (int i = 0; i < this.hooks.length; i++) {
				if (this.hooks[i] != null) {
					((Callback) this.hooks[i]).onFinish();
				}
			}
		}
		try {
			Thread thread = new Thread(this.fallbackTask);
			thread.start();
		} catch (Exception e) {
			Log.e("HttpClientConnector", "request" + e.toString());
			loginHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * 与 startFallbackRequest 相同，但返回所启动的线程
	 */
	public Thread startFallbackThread(StringCallback callback,
			Callback... callbacks) {
		// Returns the started thread so the caller can wait on it, or null when creating or
		// starting it threw.
		this.resultCallback = callback;
		this.hooks = callbacks;

		if (this.hooks != null) {
			for (int i = 0; i < this.hooks.length; i++) {
				if (this.hooks[i] != null) {
					((Callback) this.hooks[i]).onFinish();
				}
			}
		}
		Thread thread = null;
		try {
			thread = new Thread(this.fallbackTask);
			thread.start();
		} catch (Exception e) {
			Log.e("HttpClientConnector", "request" + e.toString());
			loginHandler.sendEmptyMessage(3);
		}
		return thread;
	}

}
