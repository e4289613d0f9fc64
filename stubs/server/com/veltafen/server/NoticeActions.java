/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. It serves the notices: lists per reader, reading (read marks), publishing, attachments.
 */
package com.veltafen.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The notices and their actions, seeded from the {@code <notices>} section of seed.xml. A notice
 * reaches the users under its 公告对象 (publicDepIds) and 负责人 (resPersonDepIds) and its
 * publisher; reading it marks it read for that user.
 */
final class NoticeActions {
	static final String LIST_ALL = "402880301d70e043011d70ebb5930003";
	static final String LIST_UNREAD = "e75949962e7d4f7caf74815c7dc9b546";
	static final String DETAIL = "402880301d896864011d8987b92c0001";
	static final String PUBLISH = "b948fd0047ad41a1bd6b8908610487e6";
	static final String UPLOAD = "93926856197c4b40bf48fb5791725a23";
	/** The attachment list of a notice (an id this server hands out). */
	static final String ANNEX_LIST = "5a0c1e7b9d2f4e6a8b1c3d5e7f901207";
	static final int PAGE = 5;

	static final class Notice {
		final String id = "n" + State.newId().substring(0, 12);
		String title, body, dateLimit, publisher, publisherName, resPersonDep, publicDep, date;
		final Set<String> readers = new LinkedHashSet<>();
		/** Who has read it, in reading order. */
		final Set<String> readBy = new LinkedHashSet<>();
		int views;
		final List<String> annexes = new ArrayList<>();
	}

	final State state;
	/** Newest first. */
	final List<Notice> notices = new ArrayList<>();
	final Map<String, MailActions.Annex> annexes;

	private NoticeActions(State state) {
		this.state = state;
		annexes = state.uploads;
		Element section = State.child(state.seed, "notices");
		for (Node n = section == null ? null : section.getFirstChild(); n != null;
				n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			if (e.getTagName().equals("annex")) {
				MailActions.store(annexes, e.getAttribute("id"), e.getAttribute("name"),
						e.getTextContent().trim().getBytes(java.nio.charset.StandardCharsets.UTF_8));
			} else if (e.getTagName().equals("notice")) {
				State.User from = state.users.get(e.getAttribute("from"));
				Notice notice = new Notice();
				notice.title = e.getAttribute("title");
				notice.body = e.getTextContent().trim();
				notice.dateLimit = e.getAttribute("days");
				notice.publisher = from.attr("id");
				notice.publisherName = from.attr("name");
				notice.date = e.getAttribute("date");
				notice.publicDep = "";
				for (String oid : e.getAttribute("to").split(";")) {
					notice.publicDep = names(notice.publicDep, oid);
				}
				notice.resPersonDep = from.attr("name");
				address(notice, e.getAttribute("to") + ";" + notice.publisher);
				for (String login : e.getAttribute("read").split(",")) {
					if (state.users.containsKey(login)) {
						notice.readBy.add(state.users.get(login).attr("id"));
						notice.views++;
					}
				}
				if (!e.getAttribute("annex").isEmpty()) {
					notice.annexes.add(e.getAttribute("annex"));
				}
				notices.add(notice);
			}
		}
	}

	static void register(StubServer server) {
		NoticeActions m = new NoticeActions(server.state);
		// The home page's notice previews and unread count (HomeActions, c407f506…, also read by
		// NoticeMainActivity's unread tab): the user's notices, unread = not read by the user.
		server.state.homeFeeds.put("notice", user -> {
			List<State.HomeItem> items = new ArrayList<>();
			for (Notice n : m.visible(user, false)) {
				items.add(new State.HomeItem(n.id, n.title, n.date, n.publisherName,
						!n.readBy.contains(user.attr("id"))));
			}
			return items;
		});
		server.actions.put(LIST_ALL, r -> m.list(r, false));
		server.actions.put(LIST_UNREAD, r -> m.list(r, true));
		server.actions.put(DETAIL, m::detail);
		server.actions.put(PUBLISH, m::publish);
		server.actions.put(UPLOAD, r -> MailActions.upload(r, m.annexes, "附件上传成功"));
		server.actions.put(ANNEX_LIST, r -> {
			Notice n = m.find(r.field("id"));
			return MailActions.annexPage(r, server.blobs, m.annexes,
					n == null ? new ArrayList<>() : n.annexes);
		});
	}

	/** The notices the user may read, newest first; only the unread ones if asked. */
	List<Notice> visible(State.User user, boolean unreadOnly) {
		List<Notice> list = new ArrayList<>();
		for (Notice n : notices) {
			if (n.readers.contains(user.attr("id"))
					&& !(unreadOnly && n.readBy.contains(user.attr("id")))) {
				list.add(n);
			}
		}
		return list;
	}

	private Notice find(String id) {
		for (Notice n : notices) {
			if (n.id.equals(id)) {
				return n;
			}
		}
		return null;
	}

	/** The name of an org-tree oid (user or org), appended with ";". */
	private String names(String names, String oid) {
		State.User u = state.byId(oid);
		String name = u != null ? u.attr("name") : orgName(state.orgRoot, oid);
		return name == null ? names : names.isEmpty() ? name : names + ";" + name;
	}

	private static String orgName(Element org, String oid) {
		if (org.getAttribute("id").equals(oid)) {
			return org.getAttribute("name");
		}
		for (Node n = org.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals("org")) {
				String name = orgName((Element) n, oid);
				if (name != null) {
					return name;
				}
			}
		}
		return null;
	}

	/** Adds the users that the ";"-joined org-tree oids stand for as readers. */
	private void address(Notice notice, String oids) {
		for (String oid : oids.split(";")) {
			for (State.User u : state.under(oid)) {
				notice.readers.add(u.attr("id"));
			}
		}
	}

	/** One page of a tab (readNoticeList): rows name/(date)/publisher and NextPageStart. */
	String list(Request r, boolean unreadOnly) {
		List<String> rows = new ArrayList<>();
		for (Notice n : visible(r.session.user, unreadOnly)) {
			rows.add(MailActions.row(n.id, "001;" + DETAIL, "notice", "notice#dis#" + n.title
					+ "#c#(" + n.date + ")#c#" + n.publisherName + "#dis#"));
		}
		int start = r.field("pageStart").isEmpty() ? 0 : Integer.parseInt(r.field("pageStart"));
		return Xml.page("公告", Xml.xlist(rows, start, PAGE, "", start + PAGE));
	}

	/** One notice (readNoticeDetail); reading it marks it read and counts a view. */
	String detail(Request r) {
		Notice n = find(r.field("selectBulletinId"));
		if (n == null || !n.readers.contains(r.session.user.attr("id"))) {
			return Xml.alert("公告", "公告不存在");
		}
		n.views++;
		n.readBy.add(r.session.user.attr("id"));
		List<String> names = new ArrayList<>();
		for (String id : n.readBy) {
			names.add(state.byId(id).attr("name"));
		}
		StringBuilder sb = new StringBuilder();
		sb.append(MailActions.area("title", n.title))
				.append(MailActions.area("resPersonDep", n.resPersonDep))
				.append(MailActions.area("dateLimit", n.dateLimit))
				.append(MailActions.area("readviews", "" + n.views))
				.append(MailActions.area("pubmenName", n.publisherName))
				.append(MailActions.area("hasReadnames", String.join(",", names)))
				.append(MailActions.area("body", n.body))
				.append(MailActions.area("publicDep", n.publicDep))
				.append(MailActions.area("createTime", n.date));
		if (!n.annexes.isEmpty()) {
			sb.append("<screenfirstmenu onAction=\"001;" + ANNEX_LIST + "\">查看附件</screenfirstmenu>");
		}
		return Xml.page(n.title, sb.toString());
	}

	/** Publishes a notice to the users under publicDepIds and resPersonDepIds. */
	String publish(Request r) {
		if (r.field("title").isEmpty()) {
			return Xml.page("公告", Xml.message("发布失败：标题为空"));
		}
		Notice n = new Notice();
		State.User user = r.session.user;
		n.title = r.field("title");
		n.body = r.field("body");
		n.dateLimit = r.field("dateLimit");
		n.publisher = user.attr("id");
		n.publisherName = user.attr("name");
		n.resPersonDep = r.field("resPersonDep");
		n.publicDep = r.field("publicDep");
		n.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
		address(n, r.field("publicDepIds") + ";" + r.field("resPersonDepIds") + ";" + n.publisher);
		for (String id : r.field("key").split(";")) {
			if (annexes.containsKey(id)) {
				n.annexes.add(id);
			}
		}
		notices.add(0, n);
		return Xml.page("公告", Xml.message("公告发布成功"));
	}
}
