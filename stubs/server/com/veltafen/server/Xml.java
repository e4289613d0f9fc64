/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. It writes the reply pages the client's parsers read.
 */
package com.veltafen.server;

import java.util.List;

/**
 * Reply pages, compact (no whitespace between tags: the client's parsers take first children
 * blindly): {@code <page [type]><screen title="…">…</screen>[<actions>…]</page>}.
 */
final class Xml {
	private Xml() {
	}

	/** A page whose screen (the form, the root's first child) holds {@code body}. */
	static String page(String title, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><page><screen title=\"" + esc(title)
				+ "\">" + body + "</screen></page>";
	}

	/** An alert page: the client shows its message text. */
	static String alert(String title, String message) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><page type=\"alert\"><screen title=\""
				+ esc(title) + "\"><message>" + esc(message) + "</message></screen></page>";
	}

	/** {@code <textfield id="id" [visible="false"]>text</textfield>}. */
	static String textfield(String id, String text, boolean visible) {
		return "<textfield id=\"" + esc(id) + "\"" + (visible ? "" : " visible=\"false\"") + ">"
				+ esc(text) + "</textfield>";
	}

	/**
	 * One page of list rows: the xlist of {@code size} rows from the 0-based index {@code from},
	 * then {@code fields}, then NextPageStart {@code next} (the client's next pageStart) while
	 * more rows follow.
	 */
	static String xlist(List<String> rows, int from, int size, String fields, int next) {
		StringBuilder sb = new StringBuilder("<xlist>");
		for (int i = from; i < Math.min(rows.size(), from + size); i++) {
			sb.append(rows.get(i));
		}
		sb.append("</xlist>").append(fields);
		if (from + size < rows.size()) {
			sb.append(textfield("NextPageStart", String.valueOf(next), false));
		}
		return sb.toString();
	}

	static String message(String text) {
		return "<message>" + esc(text) + "</message>";
	}

	/** Escapes text and attribute values. */
	static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
