/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. The file library (ui/filemanager): libraries, folders, files, a file's detail and its
 * attachment list.
 */
package com.veltafen.server;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The library tree is seed.xml's {@code <files>}: {@code <library id name>} holding
 * {@code <folder id name>}, nested freely, holding {@code <file id title date owner [annex]>text</file>}.
 * Every level is asked with the root action and the level's "id"; a file's detail and its
 * attachments have their own actions, handed out in the items' onAction.
 */
final class FileActions {
	static final String ROOT = "402880301eb4ff05011eb53e47ca0001";
	static final String DETAIL = "402880301eb4ff05011eb5410a6c0002";
	static final String ANNEX = "402880301eb4ff05011eb5431d2e0003";
	private static final int PAGE = 10;

	final Element files;

	private FileActions(State state) {
		this.files = State.child(state.seed, "files");
	}

	static void register(StubServer server) {
		FileActions a = new FileActions(server.state);
		server.actions.put(ROOT, a::level);
		server.actions.put(DETAIL, a::detail);
		server.actions.put(ANNEX, a::annexes);
		a.serve(server, a.files);
	}

	/** Each file with an attachment is served to a plain GET at /filelib/ID. */
	private void serve(StubServer server, Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				if (!e.getAttribute("annex").isEmpty()) {
					server.files.put(path(e), r -> e.getTextContent());
				}
				serve(server, e);
			}
		}
	}

	private static String path(Element file) {
		return "/filelib/" + file.getAttribute("id");
	}

	/** The element with this id under the library tree, or null. */
	private Element find(Element parent, String id) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				if (e.getAttribute("id").equals(id)) {
					return e;
				}
				Element found = find(e, id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The children of the level "id" (none: the libraries), ten from "pageStart". The picture
	 * tells them apart: filelib.png library, filelib_dir.png folder, fileAnnex/fileUnannex.png file.
	 */
	String level(Request request) {
		Element parent = request.field("id").isEmpty() ? files : find(files, request.field("id"));
		if (parent == null || parent.getTagName().equals("file")) {
			return Xml.alert("文件库", "文件夹不存在");
		}
		int start = 1;
		try {
			start = Math.max(1, Integer.parseInt(request.field("pageStart")));
		} catch (NumberFormatException e) {
			// first page
		}
		List<String> rows = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			String picture;
			String name;
			String action;
			if (e.getTagName().equals("file")) {
				picture = e.getAttribute("annex").isEmpty() ? "fileUnannex.png" : "fileAnnex.png";
				name = e.getAttribute("title") + "#c#(" + e.getAttribute("date") + ")#c#"
						+ e.getAttribute("owner");
				action = DETAIL;
			} else {
				picture = e.getTagName().equals("library") ? "filelib.png" : "filelib_dir.png";
				name = e.getAttribute("name");
				action = ROOT;
			}
			String id = e.getAttribute("id");
			rows.add("<xlistitem id=\"" + id + "\" onAction=\"001;" + action + "\"><picture>"
					+ picture + "</picture><container><text rowsInRow=\"1\">"
					+ Xml.esc("#hid#" + id + "#hid##dis#" + name + "#dis##hid#" + id + "#hid#")
					+ "</text></container></xlistitem>");
		}
		return Xml.page("文件库", Xml.xlist(rows, start - 1, PAGE, "", start + PAGE));
	}

	/** A file's rows (标题, 日期, 作者, 内容) and, when it has one, the 查看附件 menu. */
	String detail(Request request) {
		Element file = find(files, request.field("docid"));
		if (file == null || !file.getTagName().equals("file")) {
			return Xml.alert("文件库", "文件不存在");
		}
		StringBuilder sb = new StringBuilder();
		sb.append(area("标题", file.getAttribute("title")));
		sb.append(area("日期", file.getAttribute("date")));
		sb.append(area("作者", file.getAttribute("owner")));
		sb.append(area("内容", file.getTextContent()));
		if (!file.getAttribute("annex").isEmpty()) {
			sb.append("<screenfirstmenu>文件<menupopup><menuItem onAction=\"001;").append(ANNEX)
					.append("\">查看附件</menuItem></menupopup></screenfirstmenu>");
		}
		return Xml.page(file.getAttribute("title"), sb.toString());
	}

	/** The attachment of file "docid": "X#dis#NAME#c#(SIZE)#dis##hid#URL". */
	String annexes(Request request) {
		Element file = find(files, request.field("docid"));
		if (file == null || file.getAttribute("annex").isEmpty()) {
			return Xml.page("查看附件", "");
		}
		String size = String.format("(%.1fKB)", file.getTextContent().getBytes(
				java.nio.charset.StandardCharsets.UTF_8).length / 1024.0);
		return Xml.page("查看附件", "<container><text rowsInRow=\"1\">" + Xml.esc("a#dis#"
				+ file.getAttribute("annex") + "#c#" + size + "#dis##hid#"
				+ "http://" + request.host + path(file)) + "</text></container>");
	}

	private static String area(String label, String text) {
		return "<xtextarea label=\"" + Xml.esc(label) + "\">" + Xml.esc(text) + "</xtextarea>";
	}
}
