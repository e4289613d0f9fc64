/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. The flow monitor and the work search over the work documents of CreateActions.
 */
package com.veltafen.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * The monitor list (no fields), the monitor query and the work search (find* fields), the query
 * options and a document's detail. A user watches the documents that he created or had.
 */
final class MonitorActions {
	static final String LIST = "402880301fab3332011fabe9cd960002";
	private static final int PAGE = 10;

	final CreateActions works;

	private MonitorActions(CreateActions works) {
		this.works = works;
	}

	static void register(StubServer server) {
		MonitorActions a = new MonitorActions(CreateActions.of(server.state));
		server.actions.put(LIST, a::list);
		server.actions.put("402880301fab3332011fac52d73a0004", a::options);
		server.actions.put("402880301fab3332011fac38148e0003", a::detail);
		server.state.homeFeeds.put("monitor", u -> a.watched(u));
	}

	/** The home screen's 流程监控 rows: the documents the user watches, newest first. */
	List<State.HomeItem> watched(State.User user) {
		List<State.HomeItem> items = new ArrayList<>();
		for (CreateActions.Work w : works.works) {
			if (w.submitted && w.participants.contains(user)) {
				items.add(new State.HomeItem(w.id, w.title, w.date, "[" + w.step + "]", false));
			}
		}
		return items;
	}

	/**
	 * Without find* fields: the monitor list, values title,(date),(transactor),(step). With them:
	 * the filtered results, values title,(date),step. Pages of ten from "pageStart" (1-based).
	 */
	String list(Request request) {
		boolean query = request.fields.containsKey("findsubject");
		List<CreateActions.Work> hits = new ArrayList<>();
		for (CreateActions.Work w : works.works) {
			if (w.submitted && w.participants.contains(request.session.user)
					&& (!query || matches(w, request))) {
				hits.add(w);
			}
		}
		int start = 1;
		try {
			start = Math.max(1, Integer.parseInt(request.field("pageStart")));
		} catch (NumberFormatException e) {
			// first page
		}
		StringBuilder sb = new StringBuilder("<xlist>");
		for (int i = start - 1; i < hits.size() && i < start - 1 + PAGE; i++) {
			CreateActions.Work w = hits.get(i);
			String values = w.title + "#c#(" + w.date + ")#c#"
					+ (query ? w.step : "(" + names(w.handlers) + ")#c#(" + w.step + ")");
			sb.append("<xlistitem id=\"").append(w.id).append("\" onAction=\"001;")
					.append(LIST).append("\"><picture>monitor.png</picture><container>")
					.append("<text rowsInRow=\"1\">").append(Xml.esc("#hid#" + w.id + "#hid##dis#"
							+ values + "#dis#")).append("</text></container></xlistitem>");
		}
		sb.append("</xlist>");
		if (start - 1 + PAGE < hits.size()) {
			sb.append(Xml.textfield("NextPageStart", String.valueOf(start + PAGE), false));
		}
		sb.append("<screenfirstmenu>流转监控<menupopup><menuItem onAction=\"NextPageStart_Set;")
				.append("pageStart;").append(LIST).append("\">下一页</menuItem></menupopup>")
				.append("</screenfirstmenu>");
		return Xml.page("流转监控", sb.toString());
	}

	/** The query's filters; names ("a;b") match by part, dates "yyyy-MM-dd" bound the day. */
	private boolean matches(CreateActions.Work w, Request r) {
		String day = w.date.substring(0, 10);
		Element form = works.form(w.flow);
		return (r.field("findflowtype").isEmpty()
				|| form != null && r.field("findflowtype").equals(form.getAttribute("type")))
				&& (r.field("findflowname").isEmpty()
						|| r.field("findflowname").equals(w.flow.getAttribute("name")))
				&& w.title.contains(r.field("findsubject"))
				&& (r.field("findcuruser").isEmpty() || anyName(r.field("findcuruser"), w.handlers))
				&& (r.field("findcreator").isEmpty()
						|| anyName(r.field("findcreator"), List.of(w.creator)))
				&& (r.field("timebegin").isEmpty() || day.compareTo(r.field("timebegin")) >= 0)
				&& (r.field("timeend").isEmpty() || day.compareTo(r.field("timeend")) <= 0);
	}

	private static boolean anyName(String names, List<State.User> users) {
		for (String name : names.split("[;,]")) {
			for (State.User u : users) {
				if (!name.isEmpty() && u.attr("name").contains(name.trim())) {
					return true;
				}
			}
		}
		return false;
	}

	private static String names(List<State.User> users) {
		StringBuilder sb = new StringBuilder();
		for (State.User u : users) {
			sb.append(sb.length() == 0 ? "" : ",").append(u.attr("name"));
		}
		return sb.toString();
	}

	/** The flow type and flow name choices, "全部" first. */
	String options(Request request) {
		Set<String> types = new LinkedHashSet<>();
		Set<String> names = new LinkedHashSet<>();
		for (Element f : CreateActions.children(works.forms, "form")) {
			types.add(f.getAttribute("type"));
		}
		for (Element f : CreateActions.children(works.flows, "flow")) {
			names.add(f.getAttribute("name"));
		}
		return Xml.page("流转监控查询", choice("流程种类", "findflowtype", types)
				+ choice("流程名称", "findflowname", names)
				+ "<screenfirstmenu>查询<menupopup></menupopup></screenfirstmenu>");
	}

	private static String choice(String label, String id, Set<String> options) {
		StringBuilder sb = new StringBuilder("<container><text>").append(label)
				.append("</text><choice><LIST id=\"").append(id)
				.append("\"><OPT value=\"\">全部</OPT>");
		for (String o : options) {
			sb.append("<OPT value=\"").append(Xml.esc(o)).append("\">").append(Xml.esc(o))
					.append("</OPT>");
		}
		return sb.append("</LIST></choice></container>").toString();
	}

	/** A watched document: its rows, the @history: text and the attachment menu. */
	String detail(Request request) {
		CreateActions.Work w = works.work(request.field("docid"));
		if (w == null || !w.participants.contains(request.session.user)) {
			return Xml.alert("流转监控", "文档不存在");
		}
		StringBuilder sb = new StringBuilder();
		sb.append(row("flow", "流程", w.flow.getAttribute("name")));
		sb.append(row("creator", "创建人", w.creator.attr("name")));
		if (w.form == null) {
			for (java.util.Map.Entry<String, String> f : w.fields.entrySet()) {
				sb.append(row("field", f.getKey(), f.getValue()));
			}
		} else {
			for (Element f : CreateActions.children(w.form, "field")) {
				sb.append(row(f.getAttribute("id"), f.getAttribute("name"),
						w.fields.getOrDefault(f.getAttribute("id"), "")));
			}
		}
		sb.append(row("step", "当前步骤", w.step));
		sb.append(row("curuser", "当前办理人", names(w.handlers)));
		StringBuilder history = new StringBuilder("【" + w.flow.getAttribute("name") + "】\n");
		for (String line : w.history) {
			history.append(line).append('\n');
		}
		sb.append(row("history", "@history:", history.toString()));
		sb.append(Xml.textfield("docid", w.id, false));
		if (!w.annexes.isEmpty()) {
			sb.append("<screenfirstmenu>查看附件</screenfirstmenu>");
		}
		return Xml.page(w.title, sb.toString());
	}

	private static String row(String id, String label, String text) {
		return "<textfield id=\"" + id + "\" label=\"" + Xml.esc(label) + "\">" + Xml.esc(text)
				+ "</textfield>";
	}
}
