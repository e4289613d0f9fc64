/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. It reads one client request the way net/HttpConnector builds it.
 */
package com.veltafen.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One POST: its path, its cookies ("device=ophone;…;actionId=…;JSESSIONID=…;sessionId=…") and
 * the fields of its {@code <submit><fields><field><name>k</name><value>v</value></field>…} body.
 */
final class Request {
	private static final Pattern FIELD = Pattern.compile(
			"<field\\b[^>]*>\\s*<name>(.*?)</name>\\s*<value>(.*?)</value>\\s*</field>",
			Pattern.DOTALL);
	private static final Pattern CDATA = Pattern.compile("<!\\[CDATA\\[(.*?)\\]\\]>",
			Pattern.DOTALL);
	private static final Pattern ACTION_ID = Pattern.compile("[0-9a-fA-F]{32}");

	final String path;
	final Map<String, String> cookies = new LinkedHashMap<>();
	final Map<String, String> fields = new LinkedHashMap<>();
	/** The 32-hex action id of the actionId cookie ("001;HEX" gives HEX), or its raw value. */
	final String actionId;
	/** The Host header ("127.0.0.1:port"), for the URLs a reply hands out. */
	String host;
	/** The caller's session, set by the server for the paths that need one. */
	State.Session session;

	Request(String path, String cookieHeader, String body) {
		this.path = path;
		if (cookieHeader != null) {
			// Cookies are ";"-separated; a piece without "=" continues the value before it
			// (an actionId may itself hold a ";").
			String last = null;
			for (String piece : cookieHeader.split(";")) {
				int eq = piece.indexOf('=');
				if (eq > 0) {
					last = piece.substring(0, eq).trim();
					cookies.put(last, piece.substring(eq + 1).trim());
				} else if (last != null) {
					cookies.put(last, cookies.get(last) + ";" + piece.trim());
				}
			}
		}
		String action = cookies.get("actionId");
		if (action != null) {
			Matcher m = ACTION_ID.matcher(action);
			while (m.find()) {
				action = m.group();
			}
		}
		this.actionId = action;
		Matcher m = FIELD.matcher(body);
		while (m.find()) {
			fields.put(text(m.group(1)), text(m.group(2)));
		}
	}

	/** A field value, "" when absent. */
	String field(String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	/** The session id the client sends (JSESSIONID and sessionId carry the same value). */
	String sessionId() {
		String id = cookies.get("JSESSIONID");
		return id == null || id.isEmpty() ? cookies.get("sessionId") : id;
	}

	/** Unwraps CDATA sections; the client splits a "]]>" in a value over two of them. */
	private static String text(String raw) {
		if (!raw.contains("<![CDATA[")) {
			return raw.trim();
		}
		StringBuilder sb = new StringBuilder();
		Matcher m = CDATA.matcher(raw);
		while (m.find()) {
			sb.append(m.group(1));
		}
		return sb.toString();
	}
}
