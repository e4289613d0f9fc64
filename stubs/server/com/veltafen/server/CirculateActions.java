/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. The circulations (传阅) of the circulate area: those circulated from a todo
 * (WorkActions.circulations) and those seeded in the <circulations> section of seed.xml.
 */
package com.veltafen.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The sent/received lists (CirculateActivity), the detail of one (CirculateSendActivity with
 * type=from, CirculateReceiveActivity with type=to), marking read with an opinion, and
 * withdrawing the unread part of a sent one. All replies are pages for PageParserImpl: xlist
 * rows and hidden textfields.
 */
final class CirculateActions {
	static final int PAGE = 10;
	static final String WITHDRAW = "402880301ebf08c7011ebf2524510001";

	private final State state;
	/** All circulations, one per reader; WorkActions adds those made from a todo. */
	private final List<WorkActions.Circulation> all;
	/** The read ones: the time read and the opinion given. */
	private final Map<WorkActions.Circulation, String[]> read = new IdentityHashMap<>();

	private CirculateActions(State state) {
		this.state = state;
		this.all = WorkActions.circulations(state);
		Element section = State.child(state.seed, "circulations");
		for (Node n = section == null ? null : section.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				WorkActions.Circulation c = new WorkActions.Circulation(e.getAttribute("doc"),
						title(e.getAttribute("doc")), e.getAttribute("from"), e.getAttribute("to"),
						e.getAttribute("date"));
				all.add(c);
				if (e.hasAttribute("read")) {
					read.put(c, new String[] { e.getAttribute("read"), e.getAttribute("opinion") });
				}
			}
		}
	}

	/**
	 * After WorkActions: joins its list of circulations and its withdraw action, which the 转发
	 * detail and the sent circulation both send. It takes back what the caller sent of the doc
	 * and is not handled yet: the work, where WorkActions lets the caller withdraw it (its reply
	 * is the answer), and the caller's unread circulations of it.
	 */
	static void register(StubServer server) {
		CirculateActions c = new CirculateActions(server.state);
		server.actions.put("f59edf3efd09f9600dacf9095b68e996", c::list);
		server.actions.put("7b97df703cd5420a95cbd89875543d12", c::detail);
		server.actions.put("9c0b926b638b4d1f9e9c960c3c236585", c::markRead);
		StubServer.Handler work = server.actions.get(WITHDRAW);
		server.actions.put(WITHDRAW, r -> {
			c.withdraw(r);
			return work.handle(r);
		});
	}

	/** type=from: one row per doc I circulated (read = all have read); type=to: one per reader row of mine. */
	String list(Request r) {
		boolean from = "from".equals(r.field("type"));
		String me = r.session.user.attr("id");
		Map<String, List<WorkActions.Circulation>> rows = new LinkedHashMap<>();
		for (int i = all.size() - 1; i >= 0; i--) {
			WorkActions.Circulation c = all.get(i);
			if (from ? c.fromId.equals(me) : c.toId.equals(me)) {
				rows.computeIfAbsent(from ? c.docId : c.docId + "\n" + c.fromId,
						k -> new ArrayList<>()).add(c);
			}
		}
		List<List<WorkActions.Circulation>> pages = new ArrayList<>(rows.values());
		int total = Math.max(1, (pages.size() + PAGE - 1) / PAGE);
		int page = Math.min(total, Math.max(1, parseInt(r.field("currentPage"))));
		StringBuilder sb = new StringBuilder("<xlist>");
		for (int i = (page - 1) * PAGE; i < Math.min(pages.size(), page * PAGE); i++) {
			List<WorkActions.Circulation> cs = pages.get(i);
			WorkActions.Circulation c = cs.get(0);
			boolean allRead = true;
			for (WorkActions.Circulation x : cs) {
				allRead &= read.containsKey(x);
			}
			sb.append(item(c.docId, c.title, "(" + c.date + ")", name(c.fromId), String.valueOf(allRead)));
		}
		sb.append("</xlist>").append(Xml.textfield("currentPage", String.valueOf(page), false))
				.append(Xml.textfield("totalPage", String.valueOf(total), false));
		return Xml.page(from ? "我发起的传阅" : "发给我的传阅", sb.toString());
	}

	/** One circulated doc: rows, history, readers (all / read), opinions; for a reader the phrases too. */
	String detail(Request r) {
		boolean from = "from".equals(r.field("type"));
		String me = r.session.user.attr("id");
		List<WorkActions.Circulation> cs = new ArrayList<>();
		for (WorkActions.Circulation c : all) {
			if (c.docId.equals(r.field("docid")) && (from ? c.fromId.equals(me) : c.toId.equals(me))) {
				cs.add(c);
			}
		}
		if (cs.isEmpty()) {
			return Xml.alert("传阅", "该传阅已不存在");
		}
		WorkActions.Circulation first = cs.get(0);
		WorkActions.Work work = WorkActions.of(state).works.get(first.docId);
		List<String> readers = new ArrayList<>(), readBy = new ArrayList<>();
		StringBuilder history = new StringBuilder("【传阅】\n·" + first.date + "  " + name(first.fromId)
				+ " -> 传阅");
		StringBuilder opinions = new StringBuilder(), circularize = new StringBuilder("意见");
		for (WorkActions.Circulation c : cs) {
			readers.add(name(c.toId));
			String[] done = read.get(c);
			if (done != null) {
				readBy.add(name(c.toId));
				String text = done[1].isEmpty() ? "已阅" : done[1];
				history.append("\n·").append(done[0]).append("  ").append(name(c.toId)).append(" -> ")
						.append(text);
				opinions.append(opinions.length() == 0 ? "" : "\n").append(name(c.toId)).append("：")
						.append(text);
				circularize.append("#dis#x").append(text).append("（").append(name(c.toId))
						.append("#c#").append(done[0]).append(")");
			}
		}
		StringBuilder sb = new StringBuilder("<xlist>")
				.append(item(first.docId + "1", "标题", first.title))
				.append(item(first.docId + "2", "发起人", name(first.fromId)))
				.append(item(first.docId + "3", "传阅时间", first.date)).append("</xlist>")
				.append(Xml.textfield("history", history.toString(), false))
				.append(Xml.textfield("stepname", String.join(",", readers), false))
				.append(Xml.textfield("opinions", opinions.toString(), false))
				.append(Xml.textfield("isAttach", String.valueOf(work != null
						&& !work.annexes.isEmpty()), false))
				.append(Xml.textfield("docid", first.docId, false))
				.append(Xml.textfield("passOperators", String.join(",", readers), false))
				.append(Xml.textfield("passOverOpers", String.join(",", readBy), false))
				.append(Xml.textfield("circularize", circularize.toString(), false));
		if (!from) {
			sb.append(Xml.textfield("words", "已阅#c#同意#c#收到，谢谢", false));
		}
		return Xml.page(first.title, sb.toString());
	}

	/** The reader marks the doc read, with the opinion cirOpinion (empty: just read). */
	String markRead(Request r) {
		boolean found = false;
		for (WorkActions.Circulation c : all) {
			if (c.docId.equals(r.field("docid")) && c.toId.equals(r.session.user.attr("id"))) {
				read.put(c, new String[] { now(), r.field("cirOpinion") });
				found = true;
			}
		}
		return Xml.page("传阅", Xml.textfield("type", found ? "success" : "error", false));
	}

	/** The sender takes back the doc "ids" from those who have not read it yet. */
	void withdraw(Request r) {
		all.removeIf(c -> c.docId.equals(r.field("ids"))
				&& c.fromId.equals(r.session.user.attr("id")) && !read.containsKey(c));
	}

	private String title(String docId) {
		for (Node n = State.child(state.seed, "flows").getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getAttribute("id").equals(docId)) {
				return ((Element) n).getAttribute("title");
			}
		}
		return docId;
	}

	private String name(String userId) {
		State.User u = state.byId(userId);
		return u == null ? userId : u.attr("name");
	}

	private static String item(String id, String... values) {
		return "<xlistitem id=\"" + Xml.esc(id) + "\" onAction=\"open\"><container>"
				+ "<text rowsInRow=\"1\">" + Xml.esc("#hid#" + id + "#hid##dis#"
						+ String.join("#c#", values) + "#dis#") + "</text></container></xlistitem>";
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
