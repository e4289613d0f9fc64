/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. The calendar entries of the schedule area, seeded from the <schedules> section of
 * seed.xml.
 */
package com.veltafen.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The month (ScheduleMainActivity → readScheduleMonth), one entry (ScheduleCreateActivity →
 * readFormFields), create, update and delete (→ readMailSendResult). An entry shows to its owner
 * and to the persons and orgs it is shared with.
 */
final class ScheduleActions {
	static final String MONTH = "c6dc6203faac432ca797c2a99dc7a1d6";
	static final String LOAD = "421056088fc248539a95d2384979d7ea";
	/** The entry's fields, as the client sends and reads them. */
	static final String[] FIELDS = { "subject", "type", "timebegin", "timeend", "remark",
			"shareDepIds", "shareDeps", "msgAlert", "mailAlert", "smsAlert", "alertShareStr" };

	/** Entries by id; each one its fields plus "owner". */
	private final Map<String, Map<String, String>> entries = new LinkedHashMap<>();
	private int nextId = 1;

	private ScheduleActions(State state) {
		Element section = State.child(state.seed, "schedules");
		for (Node n = section == null ? null : section.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Map<String, String> entry = new LinkedHashMap<>();
				for (String f : FIELDS) {
					entry.put(f, ((Element) n).getAttribute(f));
				}
				entry.put("owner", ((Element) n).getAttribute("owner"));
				entries.put(((Element) n).getAttribute("id"), entry);
			}
		}
	}

	static void register(StubServer server) {
		ScheduleActions s = new ScheduleActions(server.state);
		server.actions.put(MONTH, s::month);
		server.actions.put(LOAD, s::load);
		server.actions.put("2132dfb208a14224b668de44716fbe8f", s::create);
		server.actions.put("284c3e054f10407088f2258485e0e274", s::update);
		server.actions.put("14055f406c1648ae8a8eaa0097ba9869", s::delete);
	}

	/** Days of the month (dateOfMonthStr, else this month) that have entries, one item each. */
	String month(Request r) {
		Calendar day = Calendar.getInstance();
		try {
			day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(r.field("dateOfMonthStr")));
		} catch (ParseException e) {
			day.setTime(new Date());
		}
		day.set(Calendar.DAY_OF_MONTH, 1);
		int month = day.get(Calendar.MONTH);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		StringBuilder sb = new StringBuilder();
		for (; day.get(Calendar.MONTH) == month; day.add(Calendar.DAY_OF_MONTH, 1)) {
			String date = f.format(day.getTime());
			List<String> rows = new ArrayList<>();
			for (Map.Entry<String, Map<String, String>> e : entries.entrySet()) {
				Map<String, String> s = e.getValue();
				if (visible(s, r) && s.get("timebegin").substring(0, 10).compareTo(date) <= 0
						&& s.get("timeend").substring(0, 10).compareTo(date) >= 0) {
					rows.add(s.get("subject") + "#c#" + s.get("type") + "#c#" + s.get("timebegin")
							+ "#c#" + s.get("timeend") + "#c#" + e.getKey());
				}
			}
			if (!rows.isEmpty()) {
				sb.append("<item id=\"").append(date).append("\" onAction=\"001;").append(LOAD)
						.append("\">").append(Xml.esc(String.join("#r#", rows))).append("</item>");
			}
		}
		return Xml.page("日程", sb.toString());
	}

	/** One entry as form fields; "change" marks alertShareStr true. */
	String load(Request r) {
		Map<String, String> s = entries.get(r.field("affairId"));
		if (s == null || !visible(s, r)) {
			return Xml.alert("日程", "该日程已不存在");
		}
		StringBuilder sb = new StringBuilder();
		for (String f : FIELDS) {
			if (f.equals("remark")) {
				sb.append("<xtextarea id=\"remark\">").append(Xml.esc(s.get(f))).append("</xtextarea>");
			} else if (!f.equals("alertShareStr")) {
				sb.append(Xml.textfield(f, s.get(f), true));
			}
		}
		if ("true".equals(s.get("alertShareStr"))) {
			sb.append("<change/>");
		}
		return Xml.page("日程", sb.toString());
	}

	String create(Request r) {
		String refused = check(r);
		if (refused != null) {
			return Xml.page("日程", Xml.message(refused));
		}
		Map<String, String> s = new LinkedHashMap<>();
		s.put("owner", r.session.user.attr("login"));
		fill(s, r);
		entries.put("new" + nextId++, s);
		return Xml.page("日程", Xml.message("日程已保存"));
	}

	String update(Request r) {
		Map<String, String> s = entries.get(r.field("affairId"));
		if (s == null || !s.get("owner").equals(r.session.user.attr("login"))) {
			return Xml.page("日程", Xml.message("只能修改自己的日程"));
		}
		String refused = check(r);
		if (refused != null) {
			return Xml.page("日程", Xml.message(refused));
		}
		fill(s, r);
		return Xml.page("日程", Xml.message("日程已修改"));
	}

	String delete(Request r) {
		Map<String, String> s = entries.get(r.field("affairId"));
		if (s == null || !s.get("owner").equals(r.session.user.attr("login"))) {
			return Xml.page("日程", Xml.message("只能删除自己的日程"));
		}
		entries.remove(r.field("affairId"));
		return Xml.page("日程", Xml.message("日程已删除"));
	}

	/** Why the entry can't be saved (no subject, times not yyyy-MM-dd HH:mm or out of order), or null. */
	private static String check(Request r) {
		if (r.field("subject").trim().isEmpty()) {
			return "主题不能为空";
		}
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			f.setLenient(false);
			if (!f.parse(r.field("timeend")).after(f.parse(r.field("timebegin")))) {
				return "结束时间须晚于开始时间";
			}
		} catch (ParseException e) {
			return "时间格式错误";
		}
		return null;
	}

	private static void fill(Map<String, String> s, Request r) {
		for (String f : FIELDS) {
			s.put(f, r.field(f));
		}
	}

	/** Its owner's, or shared with the user or one of the orgs above the user. */
	private boolean visible(Map<String, String> s, Request r) {
		State.User user = r.session.user;
		if (s.get("owner").equals(user.attr("login"))) {
			return true;
		}
		List<String> shared = Arrays.asList(s.get("shareDepIds").split(";"));
		for (Node n = user.element; n instanceof Element; n = n.getParentNode()) {
			if (shared.contains(((Element) n).getAttribute("id"))) {
				return true;
			}
		}
		return false;
	}
}
