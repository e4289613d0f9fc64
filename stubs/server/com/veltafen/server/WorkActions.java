/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. The office work area: todo, in-progress and forwarded lists, a work's detail, history,
 * opinions and attachments, signing, submitting along the flow, sending back, withdrawing and
 * circulating, all from the <flows> section of seed.xml.
 */
package com.veltafen.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A work moves along its flow's steps: the persons holding it see it in their todo list until
 * they sign it (then it is in progress), a submit hands it on as the step's {@code next} says
 * (auto, node, person, org, archive), the sender sees it as forwarded until the next holder
 * signs it, and can withdraw it until then. Documents started from 新建 (CreateActions) join
 * the works once handed to their persons; the monitor (MonitorActions) reads the works too.
 */
final class WorkActions {
	static final String LIST = "402880061d6c6589011d6c8b5b490007";
	static final String BEDO_LIST = "402880061d6c6589011d6c8d46300008";
	static final String SENT_LIST = "402880301d70e043011d70e5a7ec0001";
	static final String SUBMIT = "402880061d6d21d4011d6d2e55e60003";
	static final int PAGE = 5;

	/** One circulation: a work sent for reading to one person. */
	static final class Circulation {
		final String docId, title, fromId, toId, date;

		Circulation(String docId, String title, String fromId, String toId, String date) {
			this.docId = docId;
			this.title = title;
			this.fromId = fromId;
			this.toId = toId;
			this.date = date;
		}
	}

	/** A work on its way through a flow. */
	final class Work {
		final Element element;
		final String id, title, date, creator;
		final Element flow;
		Element step;
		/** Ids of the users holding it now; those who signed it. */
		Set<String> holders = new LinkedHashSet<>(), signed = new LinkedHashSet<>();
		/** The earlier steps with their holders ("stepId:userId;userId"), for sending back. */
		final List<String> trail = new ArrayList<>();
		final List<String> history = new ArrayList<>(), opinions = new ArrayList<>();
		/** Ids of everyone who had it: they may watch it in the monitor. */
		final Set<String> participants = new LinkedHashSet<>();
		/** The document started from 新建 (its form and fields), or null for a seeded work. */
		final CreateActions.Work origin;
		/** Who handed it on last, from which step (a withdraw returns it there). */
		String sender;
		boolean done;
		/** Its attachments: the seeded {@code <annex>} files, or those uploaded in 新建. */
		final List<MailActions.Annex> annexes = new ArrayList<>();

		Work(Element e) {
			element = e;
			origin = null;
			id = e.getAttribute("id");
			title = e.getAttribute("title");
			date = e.getAttribute("date");
			creator = e.getAttribute("creator");
			flow = flows.get(e.getAttribute("flow"));
			step = step(e.getAttribute("step"));
			holders.addAll(split(e.getAttribute("holders"), ","));
			signed.addAll(split(e.getAttribute("signed"), ","));
			sender = e.getAttribute("sender").isEmpty() ? null : e.getAttribute("sender");
			trail.addAll(split(e.getAttribute("trail"), ","));
			for (String t : trail) {
				participants.addAll(split(t.substring(t.indexOf(':') + 1), ";"));
			}
			participants.add(creator);
			participants.addAll(holders);
			history.add("【" + flow.getAttribute("name") + "】");
			history.add("·" + date + "  " + name(creator) + " -> 发起");
			for (Element o : children(e, "opinion")) {
				opinions.add(o.getTextContent());
			}
			for (Element a : children(e, "annex")) {
				annexes.add(new MailActions.Annex(id + "-" + (annexes.size() + 1), a.getAttribute(
						"name"), a.getTextContent().getBytes(StandardCharsets.UTF_8)));
			}
		}

		/** A document started from 新建, handed by its creator to persons of a step. */
		Work(CreateActions.Work cw, Element to, List<String> persons) {
			element = null;
			origin = cw;
			id = cw.id;
			title = cw.title;
			date = cw.date;
			creator = cw.creator.attr("id");
			flow = cw.flow;
			step = to;
			holders.addAll(persons);
			sender = creator;
			annexes.addAll(cw.annexes);
			participants.add(creator);
			participants.addAll(holders);
			trail.add(children(flow, "step").get(0).getAttribute("id") + ":" + creator);
			history.add("【" + flow.getAttribute("name") + "】");
			history.add("·" + date + "  " + name(creator) + " -> 发起");
			history.add("·" + now() + "  " + name(creator) + " -> 提交到" + to.getAttribute("name")
					+ "(" + names(holders) + ")");
		}

		/** The detail rows of the work: label → value. */
		Map<String, String> fields() {
			Map<String, String> fields = new LinkedHashMap<>();
			for (Element f : children(element, "field")) {
				fields.put(f.getAttribute("label"), f.getTextContent());
			}
			for (Element f : children(origin == null ? null : origin.form, "field")) {
				fields.put(f.getAttribute("name"),
						origin.fields.getOrDefault(f.getAttribute("id"), ""));
			}
			return fields;
		}

		String stepName() {
			return done ? "办结" : step.getAttribute("name");
		}

		Element step(String id) {
			for (Element s : children(flow, "step")) {
				if (s.getAttribute("id").equals(id)) {
					return s;
				}
			}
			return null;
		}

		/** The step after the current one, or null at the end. */
		Element following() {
			List<Element> steps = children(flow, "step");
			int i = steps.indexOf(step);
			return i + 1 < steps.size() ? steps.get(i + 1) : null;
		}

		/**
		 * Hands the work on from user {@code from} to a step and its holders: the persons, and
		 * the users under the orgs, of these org-tree ids (none: done).
		 */
		void moveTo(String from, Element next, List<String> persons, String notion) {
			history.add("·" + now() + "  " + name(from) + " -> "
					+ (notion.isEmpty() ? "提交" : notion));
			if (!notion.isEmpty()) {
				opinions.add(name(from) + "（" + step.getAttribute("name") + "）：" + notion);
			}
			trail.add(step.getAttribute("id") + ":" + String.join(";", holders));
			sender = from;
			signed.clear();
			holders.clear();
			if (next == null) {
				done = true;
				history.add("【办结】");
				return;
			}
			step = next;
			for (String p : persons) {
				for (State.User u : state.under(p)) {
					holders.add(u.attr("id"));
				}
			}
			participants.addAll(holders);
		}

		/** Back to an earlier step of the trail (index), dropping the later ones. */
		void backTo(int index, String by, String text) {
			String[] entry = trail.get(index).split(":", 2);
			history.add("·" + now() + "  " + name(by) + " -> " + text);
			while (trail.size() > index) {
				trail.remove(trail.size() - 1);
			}
			step = step(entry[0]);
			holders = new LinkedHashSet<>(split(entry[1], ";"));
			signed.clear();
			sender = null;
		}

		String historyText() {
			// The client ignores the text after the last line break.
			return String.join("\n", history) + "\n以上";
		}
	}

	/** The works per server state, for the create, monitor and circulate areas. */
	private static final Map<State, WorkActions> BY_STATE = new WeakHashMap<>();

	private final State state;
	final Map<String, Element> flows = new LinkedHashMap<>();
	private final Map<String, Element> cabinets = new LinkedHashMap<>();
	private final List<String> presets = new ArrayList<>();
	/** Works by doc id, in seed order. */
	final Map<String, Work> works = new LinkedHashMap<>();
	private final List<Circulation> circulations = new ArrayList<>();

	private WorkActions(State state) {
		this.state = state;
		Element section = State.child(state.seed, "flows");
		for (Element e : children(section, "flow")) {
			flows.put(e.getAttribute("id"), e);
		}
		for (Element e : children(section, "cabinet")) {
			cabinets.put(e.getAttribute("id"), e);
		}
		for (Element e : children(section, "opinion")) {
			presets.add(e.getTextContent());
		}
		for (Element e : children(section, "work")) {
			works.put(e.getAttribute("id"), new Work(e));
		}
	}

	/** The works of this server's state. */
	static synchronized WorkActions of(State state) {
		return BY_STATE.computeIfAbsent(state, WorkActions::new);
	}

	static void register(StubServer server) {
		WorkActions w = of(server.state);
		server.state.homeFeeds.put("todo", u -> w.feed(u.attr("id"), false));
		server.state.homeFeeds.put("bedo", u -> w.feed(u.attr("id"), true));
		server.actions.put(LIST, r -> w.list(r, LIST, false));
		server.actions.put(BEDO_LIST, r -> w.list(r, BEDO_LIST, true));
		server.actions.put(SENT_LIST, w::sentList);
		server.actions.put("402880061d6d21d4011d6d2f63db0004", w::detail);
		server.actions.put("402880301e1aae2a011e1abe2fdc0001", w::bedoDetail);
		server.actions.put("402880301e1aae2a011e1ad148ba0002", w::detail);
		server.actions.put("402880301fab3332011fab6dee700001", w::history);
		server.actions.put("402880061d6d21d4011d6d35a1f00005", w::presetOpinions);
		server.actions.put("402880061d6d21d4011d6d26d7ac0002", w::sign);
		server.actions.put(SUBMIT, w::submit);
		server.actions.put("402880301eba1c26011eba82b3700003", w::sendBack);
		server.actions.put("402880301df2d794011df30bf9ab0001", w::sendBack);
		server.actions.put("402880301ebf08c7011ebf2524510001", w::withdraw);
		server.actions.put("e7f6ff14725e468ca0dc7b4cc08d377c", w::circulate);
		server.actions.put("402880061d6d21d4011d6d262a060001", w::opinionSummary);
		server.actions.put("402880301edea4ca011edeac143c0001", r -> w.attachments(r, server.blobs));
	}

	/** The circulations recorded on this server (docId, title, from, to, date). */
	static List<Circulation> circulations(State state) {
		return of(state).circulations;
	}

	// ---- lists ----

	/** The home screen's todo or in-progress rows of a user, newest first. */
	List<State.HomeItem> feed(String userId, boolean inProgress) {
		List<State.HomeItem> items = new ArrayList<>();
		for (Work w : mine(userId, inProgress)) {
			items.add(0, new State.HomeItem(w.id, w.title, w.date,
					"[" + w.step.getAttribute("name") + "]", false));
		}
		return items;
	}

	private Work work(String id) {
		return works.get(id);
	}

	private List<Work> mine(String me, boolean inProgress) {
		List<Work> mine = new ArrayList<>();
		for (Work w : works.values()) {
			if (!w.done && w.holders.contains(me) && w.signed.contains(me) == inProgress) {
				mine.add(w);
			}
		}
		return mine;
	}

	/** Todo (held, not signed) or in-progress (held, signed) works of the caller, paged. */
	String list(Request r, String actionId, boolean inProgress) {
		return page(r, mine(me(r), inProgress), actionId, inProgress ? "全部在办" : "全部待办");
	}

	/** Works the caller handed on and the next holder has not signed yet. */
	String sentList(Request r) {
		String me = me(r);
		List<Work> mine = new ArrayList<>();
		for (Work w : works.values()) {
			if (!w.done && me.equals(w.sender) && w.signed.isEmpty()) {
				mine.add(w);
			}
		}
		return page(r, mine, SENT_LIST, "全部转发");
	}

	private String page(Request r, List<Work> list, String actionId, String title) {
		List<String> rows = new ArrayList<>();
		for (Work w : list) {
			rows.add(item(w.id, w.title, "(" + w.date + ")", "[" + w.step.getAttribute("name")
					+ "]"));
		}
		int start = parseInt(r.field("pageStart"));
		return Xml.page(title, Xml.xlist(rows, start, PAGE, Xml.textfield("pageStart",
				String.valueOf(start), false), start + PAGE) + menu("NextPageStart_Set;" + actionId,
				"下一页"));
	}

	// ---- a work ----

	/** Detail rows, the opinion/circulate flags, the ids and the attachment menu. */
	String detail(Request r) {
		Work w = work(r.field("docid"));
		if (w == null) {
			return Xml.alert("待办", "该工作不存在");
		}
		return Xml.page(w.title, rows(w) + headerMenu(w, false));
	}

	/** In-progress detail: the detail and the signed menu in one page. */
	String bedoDetail(Request r) {
		Work w = work(r.field("docid"));
		if (w == null) {
			return Xml.alert("在办", "该工作不存在");
		}
		return signedPage(w, me(r), rows(w));
	}

	String history(Request r) {
		Work w = work(r.field("docid"));
		return Xml.page("流转历史", w == null ? "" : historyField(w));
	}

	String presetOpinions(Request r) {
		StringBuilder sb = new StringBuilder();
		for (String p : presets) {
			sb.append("<radiobutton>").append(Xml.esc(p)).append("</radiobutton>");
		}
		return Xml.page("常用意见", sb.toString());
	}

	/** Signing claims the work: it moves to the caller's in-progress list. */
	String sign(Request r) {
		Work w = work(r.field("docid"));
		String me = me(r);
		if (w == null || w.done || !w.holders.contains(me)) {
			return Xml.page("签收", menu(null, null));
		}
		w.signed.add(me);
		return signedPage(w, me, "");
	}

	/**
	 * A submit hands the work on as the current step's "next" says; what the client has not
	 * chosen yet (node, persons, cabinet, folder) is asked for first.
	 */
	String submit(Request r) {
		Work w = work(r.field("docid"));
		String me = me(r);
		if (w == null || w.done || !w.holders.contains(me)) {
			// not a page (no screen first): the client shows the message and reopens the list
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>提交失败"
					+ Xml.message("该工作已不在您的待办中") + "</result>";
		}
		String notion = r.field("tmpNotion");
		String next = w.step.getAttribute("next");
		if (next.equals("node")) {
			List<String> to = split(w.step.getAttribute("to"), ",");
			if (!to.contains(r.field("nextTask"))) {
				StringBuilder sb = new StringBuilder("<xlist>");
				for (String id : to) {
					sb.append(item(id, w.step(id).getAttribute("name")));
				}
				return Xml.page("选择环节", sb + "</xlist>");
			}
			Element target = w.step(r.field("nextTask"));
			w.moveTo(me, target, split(target.getAttribute("persons"), ","), notion);
		} else if (next.equals("person") || next.equals("org")) {
			List<String> chosen = split(r.field("operators"), ";");
			if (chosen.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				if (next.equals("person")) {
					sb.append("<tree><t i=\"persons\" n=\"人员\">");
					for (String p : split(w.following().getAttribute("persons"), ",")) {
						sb.append("<t i=\"").append(p).append("\" n=\"")
								.append(Xml.esc(name(p))).append("\"/>");
					}
					sb.append("</t></tree>");
				}
				return Xml.page("选择人员", sb.toString()).replace("<page>",
						"<page type=\"tree\">");
			}
			w.moveTo(me, w.following(), chosen, notion);
		} else if (next.equals("archive")) {
			Element cabinet = cabinets.get(r.field("archFileCab"));
			if (cabinet == null) {
				StringBuilder sb = new StringBuilder("<xlist>");
				for (Element c : cabinets.values()) {
					sb.append(item(c.getAttribute("id"), c.getAttribute("name")));
				}
				return Xml.page("选择文件库", sb + "</xlist>").replace("</screen></page>",
						"</screen><actions><action name=\"archive\" type=\"1\"><fields>"
								+ "<field name=\"archFileCab\" type=\"1\"/></fields><set>"
								+ "<field name=\"archFileCab\" type=\"1\"/></set></action>"
								+ "</actions></page>");
			}
			boolean known = false;
			StringBuilder sb = new StringBuilder("<xlist>");
			for (Element f : children(cabinet, "folder")) {
				known |= f.getAttribute("id").equals(r.field("archFileFolder"));
				sb.append(item(f.getAttribute("id"), f.getAttribute("name")));
			}
			if (!known) {
				return Xml.page("选择文件夹", sb + "</xlist>");
			}
			w.moveTo(me, null, new ArrayList<>(), notion);
		} else {
			Element following = w.following();
			w.moveTo(me, following, following == null ? new ArrayList<>()
					: split(following.getAttribute("persons"), ","), notion);
		}
		return Xml.alert("提交", "提交成功");
	}

	/** Send back: ops "start" to the first step of the trail, "prev" to the last one. */
	String sendBack(Request r) {
		Work w = work(r.field("docid"));
		String me = me(r);
		if (w == null || w.done || !w.holders.contains(me) || w.trail.isEmpty()) {
			return Xml.page("退回", "");
		}
		w.backTo(r.field("ops").equals("start") ? 0 : w.trail.size() - 1, me, "退回");
		return Xml.page("退回", historyField(w));
	}

	/** Withdraw: the sender takes the work back while the next holders have not signed it. */
	String withdraw(Request r) {
		Work w = work(r.field("ids"));
		String me = me(r);
		if (w == null || w.done || !me.equals(w.sender) || !w.signed.isEmpty()) {
			return Xml.page("撤回", "");
		}
		w.backTo(w.trail.size() - 1, me, "撤回");
		return Xml.page("撤回", historyField(w));
	}

	/** Circulate to the persons of "ids" (comma list of user ids). */
	String circulate(Request r) {
		Work w = work(r.field("docid"));
		List<String> to = new ArrayList<>();
		for (String id : split(r.field("ids"), ",")) {
			if (state.byId(id) != null) {
				to.add(id);
			}
		}
		if (w == null || to.isEmpty()) {
			return Xml.page("传阅", Xml.textfield("type", "error", false));
		}
		for (String id : to) {
			circulations.add(new Circulation(w.id, w.title, me(r), id, now()));
		}
		return Xml.page("传阅", Xml.textfield("type", "success", false));
	}

	String opinionSummary(Request r) {
		Work w = work(r.field("docid"));
		String text = w == null || w.opinions.isEmpty() ? "暂无意见" : String.join("\n", w.opinions);
		return Xml.page("意见汇总", "<xtextarea id=\"opinions\" label=\"意见\">" + Xml.esc(text)
				+ "</xtextarea>");
	}

	/**
	 * The work's attachments as both attachment screens read them (XmlPullTool.readMailFiles,
	 * OfficeAttachmentCallback): "annex#dis#NAME#c#(SIZE)#dis##hid#URL#hid#", each file served
	 * by GET at its URL.
	 */
	String attachments(Request r, Map<String, byte[]> blobs) {
		Work w = work(r.field("id"));
		StringBuilder sb = new StringBuilder("<xlist>");
		for (int i = 0; w != null && i < w.annexes.size(); i++) {
			MailActions.Annex a = w.annexes.get(i);
			blobs.put(annexPath(w, i), a.data);
			sb.append(MailActions.row(String.valueOf(i + 1), "open", "file", "annex#dis#" + a.name
					+ "#c#(" + String.format("%.1f", a.data.length / 1024.0) + "KB)#dis##hid#http://"
					+ r.host + annexPath(w, i) + "#hid#"));
		}
		return Xml.page("附件", sb + "</xlist>");
	}

	// ---- pieces ----

	private String rows(Work w) {
		StringBuilder sb = new StringBuilder();
		sb.append(row("title", "标题", w.title)).append(row("creator", "拟稿人", name(w.creator)))
				.append(row("step", "当前环节", w.stepName()));
		for (Map.Entry<String, String> f : w.fields().entrySet()) {
			sb.append(row("f" + sb.length(), f.getKey(), f.getValue()));
		}
		sb.append(row("opinion", "@opinion:", "true")).append(row("encyclic", "@encyclic:",
				String.valueOf(w.element != null
						&& "true".equals(w.element.getAttribute("encyclic")))));
		sb.append(Xml.textfield("ids", w.id, false)).append(Xml.textfield("docid", w.id, false));
		return sb.toString();
	}

	/** The page after signing: the menu (退回 when there is a step to go back to, 填写意见, 意见汇总). */
	private String signedPage(Work w, String me, String rows) {
		boolean mine = !w.done && w.holders.contains(me);
		String labels = Xml.textfield("worktype", w.flow.getAttribute("id"), false);
		return Xml.page(w.title, rows + labels + headerMenu(w, mine)).replace("</screen></page>",
				"</screen>" + actionsOf(w) + "</page>");
	}

	private String headerMenu(Work w, boolean signed) {
		StringBuilder sb = new StringBuilder("<screenfirstmenu>菜单<menupopup>");
		if (!w.annexes.isEmpty()) {
			sb.append("<menuItem onAction=\"annex\">查看附件</menuItem>");
		}
		if (signed) {
			if (!w.trail.isEmpty()) {
				sb.append("<menuItem onAction=\"backTargets\">退回</menuItem>");
			}
			sb.append("<menuItem onAction=\"notion\">填写意见</menuItem>")
					.append("<menuItem onAction=\"summary\">意见汇总</menuItem>");
		}
		return sb + "</menupopup></screenfirstmenu>";
	}

	/** The back targets, as the page of the action the 退回 menu names. */
	private static String actionsOf(Work w) {
		return "<actions><action name=\"backTargets\" type=\"1\"><page><screen title=\"退回\">"
				+ "<xlist>" + item("start", "退回到起点") + item("prev", "退回到上一环节")
				+ "</xlist></screen></page></action></actions>";
	}

	private String historyField(Work w) {
		return "<xtextarea id=\"history\" label=\"@history:\">" + Xml.esc(w.historyText())
				+ "</xtextarea>";
	}

	private static String row(String id, String label, String value) {
		return "<textfield id=\"" + id + "\" label=\"" + Xml.esc(label) + "\">" + Xml.esc(value)
				+ "</textfield>";
	}

	/** A list item: hidden id (first label), shown values. */
	private static String item(String id, String... values) {
		return "<xlistitem id=\"" + Xml.esc(id) + "\" onAction=\"open\"><container>"
				+ "<text rowsInRow=\"1\">" + Xml.esc("#hid#" + id + "#hid##dis#"
						+ String.join("#c#", values) + "#dis#") + "</text></container></xlistitem>";
	}

	private static String menu(String onAction, String text) {
		return "<screenfirstmenu>菜单<menupopup>" + (onAction == null ? ""
				: "<menuItem onAction=\"" + Xml.esc(onAction) + "\">" + text + "</menuItem>")
				+ "</menupopup></screenfirstmenu>";
	}

	private static String annexPath(Work w, int index) {
		return "/annex/" + w.id + "/" + (index + 1);
	}

	private String me(Request r) {
		return r.session.user.attr("id");
	}

	String name(String userId) {
		State.User u = state.byId(userId);
		return u == null ? userId : u.attr("name");
	}

	/** The names of users, "a,b". */
	String names(Collection<String> userIds) {
		List<String> names = new ArrayList<>();
		for (String id : userIds) {
			names.add(name(id));
		}
		return String.join(",", names);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static List<String> split(String s, String sep) {
		List<String> list = new ArrayList<>();
		for (String p : Arrays.asList(s.split(sep))) {
			if (!p.trim().isEmpty()) {
				list.add(p.trim());
			}
		}
		return list;
	}

	static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<>();
		if (parent == null) {
			return list;
		}
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
				list.add((Element) n);
			}
		}
		return list;
	}
}
