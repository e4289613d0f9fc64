/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. The flow monitor and the work search over the works of WorkActions.
 */
package com.veltafen.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * The monitor list (no fields), the monitor query and the work search (find* fields), the query
 * options and a document's detail. A user watches the documents that he created or had.
 */
final class MonitorActions {
	static final String LIST = "402880301fab3332011fabe9cd960002";
	private static final int PAGE = 10;

	final WorkActions works;
	/** The flow type of each flow that has a form in {@code <forms>}, by flow id. */
	private final Map<String, String> types = new LinkedHashMap<>();

	private MonitorActions(State state) {
		works = WorkActions.of(state);
		for (Element f : WorkActions.children(State.child(state.seed, "forms"), "form")) {
			types.put(f.getAttribute("flow"), f.getAttribute("type"));
		}
	}

	static void register(StubServer server) {
		MonitorActions a = new MonitorActions(server.state);
		server.actions.put(LIST, a::list);
		server.actions.put("402880301fab3332011fac52d73a0004", a::options);
		server.actions.put("402880301fab3332011fac38148e0003", a::detail);
		server.state.homeFeeds.put("monitor", u -> a.watched(u));
	}

	/** The home screen's 流程监控 rows: the documents the user watches, newest first. */
	List<State.HomeItem> watched(State.User user) {
		List<State.HomeItem> items = new ArrayList<>();
		for (WorkActions.Work w : newestFirst()) {
			if (w.participants.contains(user.attr("id"))) {
				items.add(new State.HomeItem(w.id, w.title, w.date, "[" + w.stepName() + "]",
						false));
			}
		}
		return items;
	}

	private List<WorkActions.Work> newestFirst() {
		List<WorkActions.Work> list = new ArrayList<>(works.works.values());
		Collections.reverse(list);
		return list;
	}

	/**
	 * Without find* fields: the monitor list, values title,(date),(transactor),(step). With them:
	 * the filtered results, values title,(date),step. Pages of ten from "pageStart" (1-based).
	 */
	String list(Request request) {
		boolean query = request.fields.containsKey("findsubject");
		List<String> rows = new ArrayList<>();
		for (WorkActions.Work w : newestFirst()) {
			if (w.participants.contains(request.session.user.attr("id"))
					&& (!query || matches(w, request))) {
				String values = w.title + "#c#(" + w.date + ")#c#" + (query ? w.stepName()
						: "(" + works.names(w.holders) + ")#c#(" + w.stepName() + ")");
				rows.add("<xlistitem id=\"" + w.id + "\" onAction=\"001;" + LIST
						+ "\"><picture>monitor.png</picture><container><text rowsInRow=\"1\">"
						+ Xml.esc("#hid#" + w.id + "#hid##dis#" + values + "#dis#")
						+ "</text></container></xlistitem>");
			}
		}
		int start = 1;
		try {
			start = Math.max(1, Integer.parseInt(request.field("pageStart")));
		} catch (NumberFormatException e) {
			// first page
		}
		StringBuilder sb = new StringBuilder(Xml.xlist(rows, start - 1, PAGE, "", start + PAGE));
		sb.append("<screenfirstmenu>流转监控<menupopup><menuItem onAction=\"NextPageStart_Set;")
				.append("pageStart;").append(LIST).append("\">下一页</menuItem></menupopup>")
				.append("</screenfirstmenu>");
		return Xml.page("流转监控", sb.toString());
	}

	/** The query's filters; names ("a;b") match by part, dates "yyyy-MM-dd" bound the day. */
	private boolean matches(WorkActions.Work w, Request r) {
		String day = w.date.substring(0, 10);
		return (r.field("findflowtype").isEmpty()
				|| r.field("findflowtype").equals(types.get(w.flow.getAttribute("id"))))
				&& (r.field("findflowname").isEmpty()
						|| r.field("findflowname").equals(w.flow.getAttribute("name")))
				&& w.title.contains(r.field("findsubject"))
				&& (r.field("findcuruser").isEmpty() || anyName(r.field("findcuruser"), w.holders))
				&& (r.field("findcreator").isEmpty()
						|| anyName(r.field("findcreator"), List.of(w.creator)))
				&& (r.field("timebegin").isEmpty() || day.compareTo(r.field("timebegin")) >= 0)
				&& (r.field("timeend").isEmpty() || day.compareTo(r.field("timeend")) <= 0);
	}

	private boolean anyName(String names, Collection<String> userIds) {
		for (String name : names.split("[;,]")) {
			for (String id : userIds) {
				if (!name.isEmpty() && works.name(id).contains(name.trim())) {
					return true;
				}
			}
		}
		return false;
	}

	/** The flow type and flow name choices, "全部" first. */
	String options(Request request) {
		Set<String> names = new LinkedHashSet<>();
		for (Element f : works.flows.values()) {
			names.add(f.getAttribute("name"));
		}
		return Xml.page("流转监控查询",
				choice("流程种类", "findflowtype", new LinkedHashSet<>(types.values()))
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
		WorkActions.Work w = works.works.get(request.field("docid"));
		if (w == null || !w.participants.contains(request.session.user.attr("id"))) {
			return Xml.alert("流转监控", "文档不存在");
		}
		StringBuilder sb = new StringBuilder();
		sb.append(row("flow", "流程", w.flow.getAttribute("name")));
		sb.append(row("creator", "创建人", works.name(w.creator)));
		for (Map.Entry<String, String> f : w.fields().entrySet()) {
			sb.append(row("field", f.getKey(), f.getValue()));
		}
		sb.append(row("step", "当前步骤", w.stepName()));
		sb.append(row("curuser", "当前办理人", works.names(w.holders)));
		sb.append(row("history", "@history:", String.join("\n", w.history) + "\n"));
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
