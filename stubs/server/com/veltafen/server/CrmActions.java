/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. The CRM: one record store for every table, answering the CRM action ids from it.
 */
package com.veltafen.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * CRM records of every table (lead, customer, contactMan, …), each with an owner, a state, its
 * fields and its shares. The tables (list columns, action ids, reply texts), the option lists of
 * the forms and the first records come from seed.xml's {@code <crm>} section.
 */
final class CrmActions {
	/** One record; docids are unique over all tables. */
	static final class Rec {
		final String table;
		final String id;
		String owner;
		String creator;
		String modifier;
		String preOwner = "";
		String created;
		String modified;
		String assigned = "";
		/** authority[4]: "2" open, "1" cancelled/inactive, "3" converted. */
		String state = "2";
		final Map<String, String> fields = new LinkedHashMap<>();
		final List<Share> shares = new ArrayList<>();

		Rec(String table, String id) {
			this.table = table;
			this.id = id;
		}

		String f(String name) {
			String v = fields.get(name);
			return v == null ? "" : v;
		}
	}

	/** A colleague's rights on a record: read, edit, delete, assign, share as "1"/"0". */
	static final class Share {
		final String id;
		String userId;
		String read, edit, delete, assign, share;

		Share(String id) {
			this.id = id;
		}
	}

	private static final int PAGE = 10;
	/** Request fields that steer a list rather than filter it. */
	private static final List<String> CONTROL = List.of("tableName", "pageStart",
			"relatedTableName", "relatedid", "selectedByOthers", "asRelatedList", "formStatus",
			"createFromDate", "createToDate");

	final State state;
	/** Table definitions by table name. */
	final Map<String, Element> tables = new LinkedHashMap<>();
	/** Option rows by action id, or by action id + "/" + table for per-table options. */
	final Map<String, Element> options = new LinkedHashMap<>();
	final Map<String, Rec> records = new LinkedHashMap<>();
	private int seq;
	/** The store of each server, for the CRM actions of other files (CrmDealActions). */
	static final Map<StubServer, CrmActions> STORES = new java.util.WeakHashMap<>();

	private CrmActions(State state) {
		this.state = state;
		Element crm = State.child(state.seed, "crm");
		for (Node n = crm.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			if (e.getTagName().equals("table")) {
				tables.put(e.getAttribute("name"), e);
			} else if (e.getTagName().equals("options")) {
				String table = e.getAttribute("table");
				options.put(e.getAttribute("action") + (table.isEmpty() ? "" : "/" + table), e);
			} else if (e.getTagName().equals("record")) {
				Rec rec = newRec(e.getAttribute("table"), userId(e.getAttribute("owner")));
				NamedNodeMap attrs = e.getAttributes();
				for (int i = 0; i < attrs.getLength(); i++) {
					String name = attrs.item(i).getNodeName();
					if (!name.equals("table") && !name.equals("owner")) {
						rec.fields.put(name, attrs.item(i).getNodeValue());
					}
				}
			}
		}
	}

	static void register(StubServer server) {
		CrmActions crm = new CrmActions(server.state);
		STORES.put(server, crm);
		Map<String, StubServer.Handler> a = server.actions;
		a.put("9b6c2ff99472404ba623fd992249053d", crm::permission);
		a.put("514e35e6470247c09f313fc2385ae26c", crm::list);
		a.put("83cae44428944c6e9269f130ede0ae48", crm::list);
		a.put("96ca34f3b6d44c46a8555ad1753f3f1f", crm::combined);
		for (Element t : crm.tables.values()) {
			String table = t.getAttribute("name");
			a.put(t.getAttribute("create"), r -> crm.create(r, table));
			a.put(t.getAttribute("save"), crm::save);
			for (String id : t.getAttribute("read").split(" ")) {
				a.put(id, crm::read);
			}
		}
		for (String id : crm.options.keySet()) {
			a.put(id.split("/")[0], crm::options);
		}
		a.put("1287c0b0f550472cb31e8765d154b41b", crm::delete);
		a.put("dcd2b8bb1c6b45f1a0cae4026c2c6f8f", r -> crm.setState(r, "1", "inactive"));
		a.put("a4329f3254bf400680ceea153d02b2c0", r -> crm.setState(r, "2", "active"));
		a.put("341f5d42cda543fea49cb6bdd1e6030e", crm::convert);
		a.put("b83ad47cb88c49c7a695605bde63e5a6", crm::transfer);
		a.put("8819b9582b2548ecb535fe1580e005af", crm::users);
		a.put("6db71aa0e62c40a3bfe9ad45006f978f", crm::shares);
		a.put("489ec4257351498894eb42b6bd58cfbb", crm::shareCandidates);
		a.put("778fd7f19bb243fea6702acf66322d50", crm::addShare);
		a.put("1e1baec259de4dd6bb622b696003ff09", crm::modifyShare);
		a.put("a5fbebabc4874f0b91a9e45bfccdc857", crm::deleteShare);
	}

	// ---- the store ----

	private Rec newRec(String table, String owner) {
		Rec rec = new Rec(table, table + (++seq));
		rec.owner = rec.creator = rec.modifier = owner;
		rec.created = rec.modified = now();
		rec.state = attr(table, "state", "2");
		records.put(rec.id, rec);
		return rec;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private String attr(String table, String name, String otherwise) {
		Element t = tables.get(table);
		return t == null || t.getAttribute(name).isEmpty() ? otherwise : t.getAttribute(name);
	}

	/** The seed user id of a login name or user id, "" if none. */
	private String userId(String loginOrId) {
		for (State.User u : state.users.values()) {
			if (u.attr("login").equals(loginOrId) || u.attr("id").equals(loginOrId)) {
				return u.attr("id");
			}
		}
		return "";
	}

	private String userName(String id) {
		State.User u = state.byId(id);
		return u == null ? "" : u.attr("name");
	}

	private static String me(Request r) {
		return r.session.user.attr("id");
	}

	/** The caller's rights: edit, delete, read, assign, then the state (authority). */
	String authority(Rec rec, String user) {
		if (rec.owner.equals(user)) {
			return "1111" + rec.state;
		}
		for (Share s : rec.shares) {
			if (s.userId.equals(user)) {
				return s.edit + s.delete + s.read + s.assign + rec.state;
			}
		}
		return "0000" + rec.state;
	}

	private boolean may(Rec rec, Request r, int right) {
		return rec != null && authority(rec, me(r)).charAt(right) == '1';
	}

	private boolean mayShare(Rec rec, Request r) {
		if (rec.owner.equals(me(r))) {
			return true;
		}
		for (Share s : rec.shares) {
			if (s.userId.equals(me(r)) && s.share.equals("1")) {
				return true;
			}
		}
		return false;
	}

	/** The record's title field (topic, customerName, …) as the tables define it. */
	private String title(Rec rec) {
		return rec.f(attr(rec.table, "title", "topic"));
	}

	/** Copies the request's fields into the record, all but the given ones. */
	private static void put(Rec rec, Request r, String... skip) {
		for (Map.Entry<String, String> e : r.fields.entrySet()) {
			if (!List.of(skip).contains(e.getKey())) {
				rec.fields.put(e.getKey(), e.getValue());
			}
		}
	}

	// ---- replies ----

	private static String alert(String text) {
		return Xml.alert("提示", text);
	}

	/** One row: #dis#v0#c#v1…#dis##hid#id#hid#. */
	private static String row(int n, List<String> values, String id) {
		return "<xlistitem id=\"" + n + "\" onAction=\"open\"><container><text rowsInRow=\"1\">"
				+ Xml.esc("#dis#" + String.join("#c#", values) + "#dis##hid#" + id + "#hid#")
				+ "</text></container></xlistitem>";
	}

	/** A page of rows from 1-based start, with NextPageStart when more follow. */
	private static String rows(List<String> rows, String pageStart) {
		int start = pageStart.isEmpty() ? 1 : Integer.parseInt(pageStart);
		return Xml.xlist(rows, start - 1, PAGE, "", start + PAGE);
	}

	/** A column value: "a&b" joins fields with "&", "[a]" wraps one in brackets. */
	private String column(Rec rec, String spec) {
		if (spec.startsWith("[")) {
			return "[" + column(rec, spec.substring(1, spec.length() - 1)) + "]";
		}
		List<String> parts = new ArrayList<>();
		for (String name : spec.split("&")) {
			parts.add(value(rec, name));
		}
		return String.join("&", parts);
	}

	/** A field of the record, or one of the values the server keeps for it. */
	private String value(Rec rec, String name) {
		switch (name) {
			case "docId": return rec.id;
			case "ownerId": return rec.owner;
			case "ownerName": return userName(rec.owner);
			case "creatorId": return rec.creator;
			case "creatorName": return userName(rec.creator);
			case "createTime": return rec.created;
			case "lastmodierId": return rec.modifier;
			case "lastmodierName": return userName(rec.modifier);
			case "lastmodifyTime": return rec.modified;
			case "preOwnerId": return rec.preOwner;
			case "preownerName": return userName(rec.preOwner);
			case "assignTime": return rec.assigned;
			case "relativeType": return rec.f("type"); // the search name of 关系类型/分类/活动类型
			case "quickPhone": return rec.f("phone") + " " + rec.f("mobile"); // 联系电话
			case "parentDisplay": return attr(rec.f(name), "label", rec.f(name)); // 关联对象: 商机, …
			case "parengTitle": return value(rec, "parentName"); // 对象名称, as the client names it
			default:
		}
		String v = rec.f(name);
		if (v.isEmpty() && name.endsWith("Name")) {
			// a related record's title: customerName from customerId, …
			Rec other = records.get(rec.f(name.substring(0, name.length() - 4) + "Id"));
			v = other == null ? "" : title(other);
		}
		return v;
	}

	private String listRow(Rec rec, int n) {
		List<String> values = new ArrayList<>();
		for (String spec : attr(rec.table, "columns", "topic").split(",", -1)) {
			values.add(spec.isEmpty() ? "" : column(rec, spec));
		}
		return row(n, values, rec.id);
	}

	private boolean visible(Rec rec, String user) {
		if (rec.owner.equals(user)) {
			return true;
		}
		for (Share s : rec.shares) {
			if (s.userId.equals(user) && s.read.equals("1")) {
				return true;
			}
		}
		return false;
	}

	// ---- actions ----

	/** Create permission: any CRM user may create. */
	String permission(Request r) {
		return alert("1".equals(r.session.user.attr("crm")) ? "有权限"
				: "对不起,您没有新建" + attr(r.field("type"), "label", "") + "的权限!");
	}

	/** List, related list, advanced search and object picker: the caller's rows of one table. */
	String list(Request r) {
		String table = r.field("tableName");
		String related = r.field("relatedid");
		String from = r.field("createFromDate");
		String to = r.field("createToDate");
		List<Rec> found = new ArrayList<>(records.values());
		java.util.Collections.reverse(found);
		List<String> rows = new ArrayList<>();
		for (Rec rec : found) {
			boolean ok = rec.table.equals(table) && visible(rec, me(r))
					&& (related.isEmpty() || related.equals(rec.f(r.field("relatedTableName") + "Id"))
							|| related.equals(rec.f("parentId")))
					&& (from.isEmpty() || rec.created.compareTo(from) >= 0)
					&& (to.isEmpty() || rec.created.substring(0, 10).compareTo(to) <= 0);
			for (Map.Entry<String, String> e : r.fields.entrySet()) {
				if (ok && !CONTROL.contains(e.getKey()) && !e.getValue().isEmpty()) {
					ok = value(rec, e.getKey()).contains(e.getValue());
				}
			}
			if (ok) {
				rows.add(listRow(rec, rows.size() + 1));
			}
		}
		return Xml.page(attr(table, "label", table), rows(rows, r.field("pageStart")));
	}

	/**
	 * Combined search over the named tables: records that the person (ownerId, else anyone)
	 * created, was handed or last changed (searchFromOpt) between fromDate and toDate.
	 */
	String combined(Request r) {
		List<String> tablesAsked = List.of(r.field("tableName").split(","));
		String who = r.field("ownerId");
		List<Rec> found = new ArrayList<>(records.values());
		java.util.Collections.reverse(found);
		List<String> rows = new ArrayList<>();
		for (Rec rec : found) {
			if (!tablesAsked.contains(rec.table) || !visible(rec, me(r))
					|| !value(rec, "customerName").contains(r.field("customerName"))) {
				continue;
			}
			boolean ok = false;
			for (String opt : r.field("searchFromOpt").split(",")) {
				String[] event = opt.equals("assign") ? new String[] { rec.owner, rec.assigned }
						: opt.equals("lastModify") ? new String[] { rec.modifier, rec.modified }
						: new String[] { rec.creator, rec.created };
				ok |= (who.isEmpty() || who.equals(event[0])) && !event[1].isEmpty()
						&& (r.field("fromDate").isEmpty() || event[1].compareTo(r.field("fromDate")) >= 0)
						&& (r.field("toDate").isEmpty()
								|| event[1].substring(0, 10).compareTo(r.field("toDate")) <= 0);
			}
			if (ok) {
				rows.add(row(rows.size() + 1, List.of(rec.created, attr(rec.table, "label", ""),
						userName(rec.owner), value(rec, "customerName"), title(rec),
						rec.f("status")), rec.id));
			}
		}
		return Xml.page("组合搜索", rows(rows, r.field("pageStart")));
	}

	/** Option rows of a form: #dis#label#c#value#dis#, by position and by label alike. */
	String options(Request r) {
		Element e = options.get(r.actionId + "/" + r.field("tableName"));
		if (e == null) {
			e = options.get(r.actionId);
		}
		if (e == null) {
			return null;
		}
		List<String> rows = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element o = (Element) n;
				rows.add(row(rows.size() + 1, List.of(o.getAttribute("label"), o.getTextContent()),
						String.valueOf(rows.size() + 1)));
			}
		}
		return Xml.page("选项", rows(rows, "1"));
	}

	/** A record's detail: every field as a textfield, ids hidden, with the caller's authority. */
	String read(Request r) {
		Rec rec = records.get(r.field("docid"));
		if (rec == null || !visible(rec, me(r))) {
			return alert("记录不存在或无权查看");
		}
		StringBuilder sb = new StringBuilder(Xml.textfield("authority", authority(rec, me(r)), true));
		List<String> names = new ArrayList<>(List.of("docId", "ownerId", "ownerName", "creatorId",
				"creatorName", "createTime", "lastmodierId", "lastmodierName", "lastmodifyTime",
				"preOwnerId", "preownerName", "assignTime"));
		for (String name : rec.fields.keySet()) {
			names.add(name);
			if (name.endsWith("Id")) {
				names.add(name.equals("parentId") ? "parengTitle"
						: name.substring(0, name.length() - 2) + "Name");
			}
		}
		for (String name : new java.util.LinkedHashSet<>(names)) {
			sb.append(Xml.textfield(name, value(rec, name), !name.endsWith("Id")));
		}
		return Xml.page(attr(rec.table, "label", ""), sb.toString());
	}

	/** Creates a record of the table; the owner must be a known user. */
	String create(Request r, String table) {
		String owner = r.field("ownerId").isEmpty() ? me(r) : userId(r.field("ownerId"));
		if (owner.isEmpty()) {
			return alert("负责人不存在");
		}
		Rec rec = newRec(table, owner);
		put(rec, r, "docid", "ownerId");
		return alert(attr(table, "created", "新建成功"));
	}

	/** Saves the sent fields of a record the caller may edit. */
	String save(Request r) {
		Rec rec = records.get(r.field("docid"));
		if (!may(rec, r, 0)) {
			return alert("对不起,您没有修改权限!");
		}
		if (!r.field("ownerId").isEmpty() && !userId(r.field("ownerId")).isEmpty()) {
			rec.owner = userId(r.field("ownerId"));
		}
		put(rec, r, "docid", "ownerId");
		rec.modifier = me(r);
		rec.modified = now();
		return alert(attr(rec.table, "saved", "保存成功"));
	}

	String delete(Request r) {
		Rec rec = records.get(r.field("docid"));
		if (!may(rec, r, 1)) {
			return alert("对不起,您没有删除权限!");
		}
		records.remove(rec.id);
		return alert(attr(rec.table, "deleted", "success"));
	}

	/**
	 * Cancel/deactivate/end ("1") and reactivate ("2"): the state, the fields sent (reason,
	 * status) and, unless a status was sent, the table's status text for that state.
	 */
	String setState(Request r, String newState, String statusAttr) {
		Rec rec = records.get(r.field("docid"));
		if (!may(rec, r, 0)) {
			return alert("对不起,您没有权限!");
		}
		rec.state = newState;
		put(rec, r, "docid", "tableName");
		if (r.field("status").isEmpty() && !attr(rec.table, statusAttr, "").isEmpty()) {
			rec.fields.put("status", attr(rec.table, statusAttr, ""));
		}
		rec.modifier = me(r);
		rec.modified = now();
		return alert("success");
	}

	/**
	 * Converts a lead into the tables of convertTo: a new customer unless an existing one is
	 * named, a new contact of that customer, an opportunity of both. Also the contact
	 * deactivation that shares this action id (tableName sent).
	 */
	String convert(Request r) {
		if (!r.field("tableName").isEmpty()) {
			return setState(r, "1", "inactive");
		}
		Rec lead = records.get(r.field("docid"));
		if (!may(lead, r, 0) || !lead.state.equals("2")) {
			return alert("线索不能转换");
		}
		List<String> to = List.of(r.field("convertTo").split(","));
		String customerId = r.field("customeridForContactMan").isEmpty()
				? r.field("customeridForOpportunity") : r.field("customeridForContactMan");
		String contactId = r.field("contactManidForOpportunity");
		if (to.contains("customer")) {
			Rec c = convertInto(lead, "customer", r);
			c.fields.put("customerName", lead.f("customerName").isEmpty() ? lead.f("topic")
					: lead.f("customerName"));
			customerId = c.id;
		}
		if (to.contains("contactMan")) {
			Rec c = convertInto(lead, "contactMan", r);
			c.fields.put("customerId", customerId);
			contactId = c.id;
		}
		if (to.contains("opportunity")) {
			Rec o = convertInto(lead, "opportunity", r);
			o.fields.put("customerId", customerId);
			o.fields.put("contactManId", contactId);
		}
		lead.state = "3";
		lead.fields.put("status", attr("lead", "converted", "已转换"));
		return alert("success");
	}

	private Rec convertInto(Rec lead, String table, Request r) {
		Rec rec = newRec(table, lead.owner);
		rec.creator = rec.modifier = me(r);
		rec.fields.putAll(lead.fields);
		rec.fields.remove("status");
		rec.fields.remove("customerName");
		rec.fields.put("leadId", lead.id);
		return rec;
	}

	/** Hands the record to assignToUserid ("" = the caller). */
	String transfer(Request r) {
		Rec rec = records.get(r.field("docid"));
		String to = r.field("assignToUserid").isEmpty() ? me(r) : userId(r.field("assignToUserid"));
		if (!may(rec, r, 3) && !(rec != null && to.equals(me(r)))) {
			return alert("对不起,您没有移交权限!");
		}
		if (to.isEmpty()) {
			return alert("移交对象不存在");
		}
		rec.preOwner = rec.owner;
		rec.owner = to;
		rec.assigned = now();
		return alert("success");
	}

	/** Transfer targets: #dis#name#dis##hid#userId#hid#. */
	String users(Request r) {
		StringBuilder sb = new StringBuilder("<xlist>");
		for (State.User u : state.users.values()) {
			sb.append("<xlistitem id=\"").append(u.attr("id")).append("\" onAction=\"open\">")
					.append("<container><text rowsInRow=\"1\">")
					.append(Xml.esc("#dis#" + u.attr("name") + "#dis##hid#" + u.attr("id") + "#hid#"))
					.append("</text></container></xlistitem>");
		}
		return Xml.page("移交对象", sb.append("</xlist>").toString());
	}

	/** A record's shares; the hidden "share" label tells whether the caller may change them. */
	String shares(Request r) {
		Rec rec = records.get(r.field("docid"));
		if (rec == null) {
			return alert("记录不存在");
		}
		List<String> rows = new ArrayList<>();
		for (Share s : rec.shares) {
			rows.add(row(rows.size() + 1, List.of(s.userId, userName(s.userId), s.read, s.edit,
					s.delete, s.assign, s.share), s.id));
		}
		return Xml.page("共享", rows(rows, r.field("pageStart"))
				+ Xml.textfield("share", mayShare(rec, r) ? "1" : "0", false));
	}

	/** Users the record may still be shared with: not its owner, not shared yet. */
	String shareCandidates(Request r) {
		Rec rec = records.get(r.field("docid"));
		List<String> rows = new ArrayList<>();
		for (State.User u : state.users.values()) {
			String id = u.attr("id");
			if (rec != null && !rec.owner.equals(id) && share(rec, id) == null) {
				rows.add(row(rows.size() + 1, List.of(u.attr("name")), id));
			}
		}
		return Xml.page("共享人", "<xlist>" + String.join("", rows) + "</xlist>");
	}

	private static Share share(Rec rec, String userId) {
		for (Share s : rec.shares) {
			if (s.userId.equals(userId)) {
				return s;
			}
		}
		return null;
	}

	private static void rights(Share s, Request r) {
		s.read = r.field("forRead").equals("1") ? "1" : "0";
		s.edit = r.field("forModify").equals("1") ? "1" : "0";
		s.delete = r.field("forDelete").equals("1") ? "1" : "0";
		s.assign = r.field("forAssign").equals("1") ? "1" : "0";
		s.share = r.field("forShare").equals("1") ? "1" : "0";
	}

	String addShare(Request r) {
		Rec rec = records.get(r.field("docid"));
		if (rec == null || !mayShare(rec, r)) {
			return alert("对不起,您没有权限新增和编辑!");
		}
		for (String user : r.field("selectedNodes").split(",")) {
			String id = userId(user);
			if (!id.isEmpty() && !id.equals(rec.owner)) {
				Share s = share(rec, id);
				if (s == null) {
					rec.shares.add(s = new Share("share" + (++seq)));
					s.userId = id;
				}
				rights(s, r);
			}
		}
		return alert("success");
	}

	/** The record and share of a share id. */
	private Object[] findShare(String shareId) {
		for (Rec rec : records.values()) {
			for (Share s : rec.shares) {
				if (s.id.equals(shareId)) {
					return new Object[] { rec, s };
				}
			}
		}
		return null;
	}

	String modifyShare(Request r) {
		Object[] found = findShare(r.field("docid"));
		if (found == null || !mayShare((Rec) found[0], r)) {
			return alert("对不起,您没有权限新增和编辑!");
		}
		rights((Share) found[1], r);
		return alert("success");
	}

	String deleteShare(Request r) {
		Object[] found = findShare(r.field("selectedNodes"));
		if (found == null || !mayShare((Rec) found[0], r)) {
			return alert("对不起,您没有权限新增和编辑!");
		}
		((Rec) found[0]).shares.remove(found[1]);
		return alert("success");
	}
}
