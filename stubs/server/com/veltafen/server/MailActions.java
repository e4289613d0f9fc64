/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. It serves the internal mail: boxes per user, reading, sending, drafts, attachments,
 * search and the external senders.
 */
package com.veltafen.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The mail state and its actions. Every mail a user sees is an {@link Entry} of that user in one
 * box (Inbox, Outbox, Draft, Trash) pointing at a shared {@link Letter}. Seeded from the
 * {@code <mails>} section of seed.xml.
 */
final class MailActions {
	static final String COUNT = "dc851a9d477348bdaa4917714d63e8e7";
	static final String INBOX = "402880301d6feb1f011d6fee8acd0001";
	static final String OUTBOX = "402880301d6feb1f011d6fefdc5c0002";
	static final String DRAFT = "402880301e668066011e66af32a50002";
	static final String TRASH = "402880301e668066011e66aa71e50001";
	/** Read one mail (home, push and the rows of every box). */
	static final String DETAIL = "402880301d7abe9a011d7b1f91350002";
	/** Read one mail found by a search without a box. */
	static final String DETAIL_SEARCHED = "402880301cfef3d4011cff01cdcc0001";
	static final String MARK_UNREAD = "402880301e6c41d1011e6c8fe5b50002";
	/** Moves to the trash; in the trash ("永久删除") deletes for good. */
	static final String DELETE = "402880301e6ba9ef011e6c15ef810003";
	/** The compose page; with a {@code mailid} it is a draft to edit. */
	static final String COMPOSE = "402880301d7a851a011d7aaae3580001";
	static final String SEND = "402880301d7abe9a011d7ad4e41c0001";
	static final String SEARCH = "402880301e715384011e716142fb0002";
	static final String SENDERS = "e0e4807591ce486e9432df88e6af9c36";
	// Ids this server hands out in its own menus and actions.
	static final String REPLY = "5a0c1e7b9d2f4e6a8b1c3d5e7f901201";
	static final String FORWARD = "5a0c1e7b9d2f4e6a8b1c3d5e7f901202";
	static final String SAVE_DRAFT = "5a0c1e7b9d2f4e6a8b1c3d5e7f901203";
	static final String ANNEX_EDIT = "5a0c1e7b9d2f4e6a8b1c3d5e7f901204";
	static final String UPLOAD = "5a0c1e7b9d2f4e6a8b1c3d5e7f901205";
	static final String ANNEX_LIST = "5a0c1e7b9d2f4e6a8b1c3d5e7f901206";
	static final int PAGE = 5;

	/** One uploaded file. */
	static final class Annex {
		final String id;
		final String name;
		final byte[] data;

		Annex(String id, String name, byte[] data) {
			this.id = id;
			this.name = name;
			this.data = data;
		}

		String size() {
			return Math.round(data.length / 1024.0 * 100) / 100.0 + "KB";
		}

		/** The attachment item of the client's tempItems: id#c#name#c#size. */
		String item() {
			return id + "#c#" + name + "#c#" + size();
		}
	}

	/** The content of a mail, shared by the entries of its sender and recipients. */
	static final class Letter {
		String author, authorName, to = "", toName = "", cc = "", ccName = "", bcc = "",
				bccName = "", subject = "", ctx = "", date;
		boolean outer;
		List<String> annexes = new ArrayList<>();
	}

	/** A letter in one user's box. */
	static final class Entry {
		final String id = "m" + State.newId().substring(0, 12);
		final String owner;
		String box;
		boolean read;
		final Letter letter;

		Entry(String owner, String box, boolean read, Letter letter) {
			this.owner = owner;
			this.box = box;
			this.read = read;
			this.letter = letter;
		}
	}

	final State state;
	/** All entries, newest first. */
	final List<Entry> entries = new ArrayList<>();
	final Map<String, Annex> annexes = new LinkedHashMap<>();

	private MailActions(State state) {
		this.state = state;
		Element section = State.child(state.seed, "mails");
		for (Node n = section == null ? null : section.getFirstChild(); n != null;
				n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			if (e.getTagName().equals("annex")) {
				store(annexes, e.getAttribute("id"), e.getAttribute("name"),
						e.getTextContent().trim().getBytes(java.nio.charset.StandardCharsets.UTF_8));
			} else if (e.getTagName().equals("mail")) {
				State.User from = state.users.get(e.getAttribute("from"));
				Letter letter = new Letter();
				letter.author = from.attr("id");
				letter.authorName = from.attr("name");
				for (String login : e.getAttribute("to").split(",")) {
					State.User to = state.users.get(login);
					letter.to = join(letter.to, to.attr("id"));
					letter.toName = join(letter.toName, to.attr("name"));
				}
				letter.subject = e.getAttribute("subject");
				letter.date = e.getAttribute("date");
				letter.ctx = e.getTextContent().trim();
				if (!e.getAttribute("annex").isEmpty()) {
					letter.annexes.add(e.getAttribute("annex"));
				}
				if (e.getAttribute("box").equals("Draft")) {
					entries.add(new Entry(letter.author, "Draft", true, letter));
					continue;
				}
				entries.add(new Entry(letter.author, "Outbox", true, letter));
				for (String id : letter.to.split(";")) {
					entries.add(new Entry(id, "Inbox", e.getAttribute("read").equals("1"), letter));
				}
			}
		}
	}

	static void register(StubServer server) {
		MailActions m = new MailActions(server.state);
		// The home page's mail previews and unread count (HomeActions, 4ba83b8d…): the inbox.
		server.state.homeFeeds.put("mail", user -> {
			List<State.HomeItem> items = new ArrayList<>();
			for (Entry e : m.entriesIn(user, "Inbox")) {
				items.add(new State.HomeItem(e.id, e.letter.subject, e.letter.date,
						e.letter.authorName, !e.read));
			}
			return items;
		});
		server.actions.put(COUNT, r -> Xml.page("邮件", Xml.message("" + m.unreadCount(r.session.user))));
		server.actions.put(INBOX, r -> m.box(r, "Inbox"));
		server.actions.put(OUTBOX, r -> m.box(r, "Outbox"));
		server.actions.put(DRAFT, r -> m.box(r, "Draft"));
		server.actions.put(TRASH, r -> m.box(r, "Trash"));
		server.actions.put(DETAIL, m::detail);
		server.actions.put(DETAIL_SEARCHED, m::detail);
		server.actions.put(MARK_UNREAD, m::markUnread);
		server.actions.put(DELETE, m::delete);
		server.actions.put(COMPOSE, m::compose);
		server.actions.put(REPLY, r -> m.answer(r, true));
		server.actions.put(FORWARD, r -> m.answer(r, false));
		server.actions.put(SEND, r -> m.send(r, false));
		server.actions.put(SAVE_DRAFT, r -> m.send(r, true));
		server.actions.put(ANNEX_EDIT, r -> Xml.page("附件", "<actions><action type=\"1\" name=\""
				+ UPLOAD + "\"/></actions>"));
		server.actions.put(UPLOAD, r -> upload(r, m.annexes, "邮件附件上传成功"));
		server.actions.put(ANNEX_LIST, r -> m.annexList(r, server.blobs));
		server.actions.put(SEARCH, m::search);
		server.actions.put(SENDERS, m::senders);
	}

	/** Unread mails in the user's inbox. */
	int unreadCount(State.User user) {
		int n = 0;
		for (Entry e : entries) {
			if (e.owner.equals(user.attr("id")) && e.box.equals("Inbox") && !e.read) {
				n++;
			}
		}
		return n;
	}

	/** The user's entries in one box, newest first. */
	List<Entry> entriesIn(State.User user, String box) {
		List<Entry> list = new ArrayList<>();
		for (Entry e : entries) {
			if (e.owner.equals(user.attr("id")) && e.box.equals(box)) {
				list.add(e);
			}
		}
		return list;
	}

	private Entry entry(Request r, String id) {
		for (Entry e : entries) {
			if (e.id.equals(id) && e.owner.equals(r.session.user.attr("id"))) {
				return e;
			}
		}
		return null;
	}

	/**
	 * One page of a box (MailListActivity → readMailList): rows, the paging text fields and the
	 * row menu. The menu is always there, so an empty box still parses.
	 */
	String box(Request r, String box) {
		List<Entry> list = entriesIn(r.session.user, box);
		List<String> rows = new ArrayList<>();
		for (Entry e : list) {
			String action = box.equals("Draft") ? COMPOSE : DETAIL;
			String icon = (e.letter.annexes.isEmpty() ? "" : "annex") + (e.read ? "" : "unread");
			String who = box.equals("Inbox") ? e.letter.authorName : e.letter.toName;
			rows.add(row(e.id, "001;" + action, icon.isEmpty() ? "read" : icon,
					"mail#dis#" + e.letter.subject + "#c#(" + e.letter.date + ")#dis#" + who));
		}
		int start = r.field("pageStart").isEmpty() ? 0 : Integer.parseInt(r.field("pageStart"));
		StringBuilder sb = new StringBuilder(Xml.xlist(rows, start, PAGE,
				Xml.textfield("pageStart", "" + start, false), start + PAGE));
		sb.append(menu("删除邮件", DELETE)).append(menu("标记为未读", MARK_UNREAD));
		if (box.equals("Trash")) {
			sb.append(menu("永久删除", DELETE));
		}
		return Xml.page(box, sb.toString());
	}

	static String row(String id, String onAction, String icon, String text) {
		return "<xlistitem id=\"" + Xml.esc(id) + "\" onAction=\"" + Xml.esc(onAction)
				+ "\"><picture>" + Xml.esc(icon) + "</picture><container><text rowsInRow=\"1\">"
				+ Xml.esc(text) + "</text></container></xlistitem>";
	}

	static String menu(String label, String action) {
		return "<menuItem onAction=\"001;" + action + "\">" + Xml.esc(label) + "</menuItem>";
	}

	static String area(String id, String text) {
		return "<xtextarea id=\"" + id + "\">" + Xml.esc(text) + "</xtextarea>";
	}

	/** One mail (readMailDetail); reading it marks it read. */
	String detail(Request r) {
		Entry e = entry(r, r.field("id"));
		if (e == null) {
			return Xml.alert("邮件", "邮件不存在");
		}
		e.read = true;
		Letter l = e.letter;
		StringBuilder sb = new StringBuilder();
		sb.append(Xml.textfield("id", e.id, false)).append(Xml.textfield("mailtype", "normal", false))
				.append(Xml.textfield("AS_REQ_ACTION", DETAIL, false))
				.append(Xml.textfield("AS_REQ_STEP", e.id, false));
		sb.append(area("author", l.authorName)).append(area("to", l.toName))
				.append(area("cc", l.ccName)).append(area("subject", l.subject))
				.append(area("ctx", l.ctx));
		if (!e.box.equals("Draft")) {
			sb.append(menu("回复", REPLY)).append(menu("转发", FORWARD));
		}
		if (!l.annexes.isEmpty()) {
			sb.append("<screenfirstmenu onAction=\"001;" + ANNEX_LIST + "\">查看附件</screenfirstmenu>");
		}
		return Xml.page(l.subject, sb.toString());
	}

	/** Marks the given mails unread and answers with their box. */
	String markUnread(Request r) {
		for (String id : r.field("ids").split(";")) {
			Entry e = entry(r, id);
			if (e != null) {
				e.read = false;
			}
		}
		return box(noPaging(r), r.field("module"));
	}

	/** Moves the given mails to the trash, or out of the trash for good; answers with the box. */
	String delete(Request r) {
		for (String id : r.field("ids").split(";")) {
			Entry e = entry(r, id);
			if (e == null) {
				continue;
			}
			if (e.box.equals("Trash")) {
				entries.remove(e);
			} else {
				e.box = "Trash";
			}
		}
		return box(noPaging(r), r.field("module"));
	}

	private static Request noPaging(Request r) {
		r.fields.remove("pageStart");
		return r;
	}

	/**
	 * The compose form (readMailEdit): menu 发送/保存草稿/编辑附件, the hidden fields the client
	 * sends back, the external-mail checkbox (if the user's outMail is true) and the body. With a
	 * {@code mailid}: the draft.
	 */
	String compose(Request r) {
		State.User user = r.session.user;
		Entry draft = r.field("mailid").isEmpty() ? null : entry(r, r.field("mailid"));
		Letter l = draft == null ? new Letter() : draft.letter;
		return form(user, l, draft == null ? "" : draft.id, "", "");
	}

	/** Reply (to the author) or forward (with the attachments) of a mail, as a compose form. */
	String answer(Request r, boolean reply) {
		Entry e = entry(r, r.field("id"));
		if (e == null) {
			return Xml.alert("邮件", "邮件不存在");
		}
		Letter l = new Letter();
		if (reply) {
			l.to = e.letter.author;
			l.toName = e.letter.authorName;
		} else {
			l.annexes.addAll(e.letter.annexes);
		}
		l.subject = (reply ? "回复：" : "转发：") + e.letter.subject;
		l.ctx = "\n\n------ " + e.letter.authorName + " " + e.letter.date + " ------\n"
				+ e.letter.ctx;
		return form(r.session.user, l, "", e.id, String.join(";", e.letter.annexes));
	}

	private String form(State.User user, Letter l, String draftId, String oldMailId,
			String oldAttach) {
		StringBuilder sb = new StringBuilder();
		sb.append(menu("发送", SEND)).append(menu("保存草稿", SAVE_DRAFT))
				.append(menu("编辑附件", ANNEX_EDIT));
		String[][] fields = { { "to", l.to }, { "toName", l.toName }, { "cc", l.cc },
				{ "ccName", l.ccName }, { "bcc", l.bcc }, { "bccName", l.bccName },
				{ "author", user.attr("id") }, { "authorName", user.attr("name") },
				{ "subject", l.subject }, { "issave", draftId }, { "floderId", "" },
				{ "AS_REQ_ACTION", COMPOSE }, { "attachListIds", String.join(";", l.annexes) },
				{ "oldAttachListIds", oldAttach }, { "isReplySignStr", "false" },
				{ "isOuterMail", "" + l.outer }, { "tempItems", items(annexes, l.annexes) },
				{ "send", "send-" + user.attr("id") }, { "sendName", user.attr("mail") } };
		for (String[] f : fields) {
			sb.append(Xml.textfield(f[0], f[1], false));
		}
		if (!oldMailId.isEmpty()) {
			sb.append(Xml.textfield("oldMailId", oldMailId, false));
		}
		if ("true".equals(user.attr("outMail"))) {
			sb.append("<checkbox id=\"chk_isouter\"/>");
		}
		sb.append(area("ctx", l.ctx));
		return Xml.page("新邮件", sb.toString());
	}

	static String items(Map<String, Annex> annexes, List<String> ids) {
		List<String> items = new ArrayList<>();
		for (String id : ids) {
			if (annexes.containsKey(id)) {
				items.add(annexes.get(id).item());
			}
		}
		return String.join("#r#", items);
	}

	/**
	 * Sends (an entry in each internal recipient's inbox and the sender's outbox) or saves a
	 * draft; {@code issave} names the draft being edited, which the send or save replaces.
	 */
	String send(Request r, boolean draft) {
		State.User user = r.session.user;
		Letter l = new Letter();
		l.author = user.attr("id");
		l.authorName = user.attr("name");
		l.to = r.field("to");
		l.toName = r.field("toName");
		l.cc = r.field("cc");
		l.ccName = r.field("ccName");
		l.bcc = r.field("bcc");
		l.bccName = r.field("bccName");
		l.subject = r.field("subject");
		l.ctx = r.field("ctx");
		l.outer = r.field("isOuterMail").equals("true");
		l.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
		for (String id : (r.field("oldAttachListIds") + ";" + r.field("attachListIds")).split(";")) {
			if (annexes.containsKey(id) && !l.annexes.contains(id)) {
				l.annexes.add(id);
			}
		}
		List<String> recipients = new ArrayList<>();
		if (!l.outer) {
			for (String oid : (l.to + ";" + l.cc + ";" + l.bcc).split(";")) {
				for (State.User u : state.under(oid)) {
					if (!recipients.contains(u.attr("id"))) {
						recipients.add(u.attr("id"));
					}
				}
			}
		}
		if (!draft && recipients.isEmpty() && !(l.outer && !l.to.isEmpty())) {
			return Xml.page("邮件", Xml.message("发送失败：收件人为空"));
		}
		Entry old = r.field("issave").isEmpty() ? null : entry(r, r.field("issave"));
		if (old != null && old.box.equals("Draft")) {
			entries.remove(old);
		}
		if (draft) {
			entries.add(0, new Entry(l.author, "Draft", true, l));
			return Xml.page("邮件", Xml.message("草稿已保存"));
		}
		entries.add(0, new Entry(l.author, "Outbox", true, l));
		for (String id : recipients) {
			entries.add(0, new Entry(id, "Inbox", false, l));
		}
		return Xml.page("邮件", Xml.message("邮件发送成功"));
	}

	static Annex store(Map<String, Annex> annexes, String id, String name, byte[] data) {
		Annex a = new Annex(id, name, data);
		annexes.put(id, a);
		return a;
	}

	/**
	 * An upload (MailFileActivity, NoticeAttachActivity → readMailUpload): the files
	 * {@code as_up_file_name/data{i}} (Base64) are stored; the kept {@code ids} and the new ones
	 * come back as newAttachListIds / key, with their tempItems.
	 */
	static String upload(Request r, Map<String, Annex> annexes, String message) {
		List<String> ids = new ArrayList<>();
		for (String id : r.field("ids").split(";")) {
			if (annexes.containsKey(id)) {
				ids.add(id);
			}
		}
		for (int i = 0; r.fields.containsKey("as_up_file_name" + i); i++) {
			String id = "a" + State.newId().substring(0, 12);
			store(annexes, id, r.field("as_up_file_name" + i),
					Base64.getMimeDecoder().decode(r.field("as_up_file_data" + i)));
			ids.add(id);
		}
		String joined = String.join(";", ids);
		return Xml.page("附件", Xml.message(message)
				+ Xml.textfield("newAttachListIds", joined, false)
				+ Xml.textfield("tempItems", items(annexes, ids), false)
				+ Xml.textfield("key", joined, false));
	}

	/**
	 * The attachment list (viewAnnexList.action → readMailFiles): name, size and a link that
	 * serves the file's bytes by GET.
	 */
	static String annexPage(Request r, Map<String, byte[]> blobs, Map<String, Annex> annexes,
			List<String> ids) {
		StringBuilder sb = new StringBuilder("<xlist>");
		for (String id : ids) {
			Annex a = annexes.get(id);
			if (a != null) {
				blobs.put("/annex/" + a.id, a.data);
				sb.append(row(a.id, "", "file", "file#dis#" + a.name + "#c#" + a.size()
						+ "#dis##hid#http://" + r.host + "/annex/" + a.id));
			}
		}
		return Xml.page("查看附件", sb.append("</xlist>").toString());
	}

	String annexList(Request r, Map<String, byte[]> blobs) {
		Entry e = entry(r, r.field("id"));
		return annexPage(r, blobs, annexes, e == null ? new ArrayList<>() : e.letter.annexes);
	}

	/** Search the user's mails by keyword (readMailSearchList): id&module=BOX after #hid#. */
	String search(Request r) {
		String key = r.field("keyWord");
		List<Entry> found = new ArrayList<>();
		for (Entry e : entries) {
			if (e.owner.equals(r.session.user.attr("id")) && !key.isEmpty()
					&& (e.letter.subject.contains(key) || e.letter.ctx.contains(key)
							|| e.letter.authorName.contains(key))) {
				found.add(e);
			}
		}
		List<String> rows = new ArrayList<>();
		for (Entry e : found) {
			rows.add(row(e.id, "001;" + DETAIL, e.read ? "read" : "unread", "mail#dis#"
					+ e.letter.subject + "#c#(" + e.letter.date + ")#dis##hid#" + e.id
					+ "&module=" + e.box));
		}
		int start = r.field("pageStart").isEmpty() ? 0 : Integer.parseInt(r.field("pageStart"));
		return Xml.page("邮件搜索", Xml.xlist(rows, start, PAGE, "", start + PAGE));
	}

	/** External senders of the user (readOutSenders): the user's own mail address. */
	String senders(Request r) {
		State.User user = r.session.user;
		return Xml.page("发件人", "<xlist>" + row("send-" + user.attr("id"), "", "sender",
				"sender#dis#" + user.attr("mail") + "#dis#" + user.attr("name")) + "</xlist>");
	}

	private static String join(String a, String b) {
		return a.isEmpty() ? b : a + ";" + b;
	}
}
