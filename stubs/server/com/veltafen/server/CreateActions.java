/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. New workflow documents (ui/create/work): the flows, a flow's form, submit, the next
 * step and its persons. It also keeps the work documents that the monitor and search read.
 */
package com.veltafen.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * The flows and their steps are WorkActions' ({@code <flows>} of seed.xml); a flow that can be
 * started here has a form in {@code <forms>}: {@code <form flow type>} with {@code <field id name
 * type [edit] [value]>}, the first field being the title. A new document goes to one of the
 * flow's later steps: to the step's persons (dept-person) or, for a step without persons, to
 * persons from the org picker (dept-all). The seeded works of {@code <flows>} start the list.
 */
final class CreateActions {

	/** One work document. */
	static final class Work {
		String id;
		Element flow;
		Element form;
		String title = "";
		State.User creator;
		String date;
		String step = "";
		/** Field id → value, as the form sent them. */
		final Map<String, String> fields = new LinkedHashMap<>();
		/** The persons whose todo the document is now. */
		final List<State.User> handlers = new ArrayList<>();
		/** Everyone who had the document: they may watch it in the monitor. */
		final Set<State.User> participants = new LinkedHashSet<>();
		/** History lines "·yyyy-MM-dd HH:mm  NAME -> TEXT". */
		final List<String> history = new ArrayList<>();
		/** Attachment names (name → size text), shown through 查看附件. */
		final Map<String, String> annexes = new LinkedHashMap<>();
		boolean submitted;
	}

	private static final Map<State, CreateActions> BY_STATE = new WeakHashMap<>();
	static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	final State state;
	final Element forms;
	final Element flows;
	/** All work documents, newest first. */
	final List<Work> works = new ArrayList<>();
	private int nextId = 1;

	private CreateActions(State state) {
		this.state = state;
		this.forms = State.child(state.seed, "forms");
		this.flows = State.child(state.seed, "flows");
		for (Element e : children(flows, "work")) {
			seedWork(e);
		}
	}

	/** The work documents of this server's state (the monitor and search read them). */
	static synchronized CreateActions of(State state) {
		return BY_STATE.computeIfAbsent(state, CreateActions::new);
	}

	static void register(StubServer server) {
		CreateActions a = of(server.state);
		server.actions.put("4000acd472e54748b53312bb0393fe15", a::flows);
		server.actions.put("a9d820d1a28d49d49c5e8b5141bc00c8", a::form);
		server.actions.put("0d7b503a6e9c4f3a9787ffa018ec146d", a::submit);
		server.actions.put("e8006a7f764748c3bc81116747720365", a::step);
		server.actions.put("50ad544983eb49c68badd71819f6a8df", a::assign);
		// A new document is a todo of its persons: it joins the todo feed of the home screen.
		java.util.function.Function<State.User, List<State.HomeItem>> todo =
				server.state.homeFeeds.get("todo");
		server.state.homeFeeds.put("todo", u -> {
			List<State.HomeItem> items = new ArrayList<>();
			for (Work w : a.works) {
				if (w.form != null && w.submitted && w.handlers.contains(u)) {
					items.add(new State.HomeItem(w.id, w.title, w.date, "[" + w.step + "]", false));
				}
			}
			if (todo != null) {
				items.addAll(todo.apply(u));
			}
			return items;
		});
	}

	private void seedWork(Element e) {
		Work w = newWork(flow(e.getAttribute("flow")), user(e.getAttribute("creator")));
		w.date = e.getAttribute("date");
		w.title = e.getAttribute("title");
		w.step = child(w.flow, "step", e.getAttribute("step")).getAttribute("name");
		for (String id : e.getAttribute("holders").split(",")) {
			w.handlers.add(user(id));
		}
		for (String trail : e.getAttribute("trail").split(",")) {
			for (String id : trail.substring(trail.indexOf(':') + 1).split(";")) {
				if (user(id) != null) {
					w.participants.add(user(id));
				}
			}
		}
		w.participants.addAll(w.handlers);
		for (Element f : children(e, "field")) {
			w.fields.put(f.getAttribute("label"), f.getTextContent());
		}
		for (Element a : children(e, "annex")) {
			w.annexes.put(a.getAttribute("name"), "");
		}
		w.history.add(historyLine(w.date, w.creator, "发起"));
		w.submitted = true;
		works.add(0, w);
	}

	private Work newWork(Element flow, State.User creator) {
		Work w = new Work();
		w.id = String.format("work%04d", nextId++);
		w.flow = flow;
		w.creator = creator;
		w.participants.add(creator);
		return w;
	}

	Work work(String id) {
		for (Work w : works) {
			if (w.id.equals(id)) {
				return w;
			}
		}
		return null;
	}

	Element flow(String id) {
		return child(flows, "flow", id);
	}

	State.User user(String id) {
		for (State.User u : state.users.values()) {
			if (u.attr("id").equals(id)) {
				return u;
			}
		}
		return null;
	}

	/** The form of a flow, or null when it is not started here. */
	Element form(Element flow) {
		for (Element f : children(forms, "form")) {
			if (f.getAttribute("flow").equals(flow.getAttribute("id"))) {
				return f;
			}
		}
		return null;
	}

	/** The steps a new document may go to: all but the first. */
	private static List<Element> laterSteps(Element flow) {
		List<Element> steps = children(flow, "step");
		return steps.subList(1, steps.size());
	}

	/** The child element named {@code tag} whose id is {@code id}, or null. */
	static Element child(Element parent, String tag, String id) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)
					&& ((Element) n).getAttribute("id").equals(id)) {
				return (Element) n;
			}
		}
		return null;
	}

	static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** The form's first field holds the document's title. */
	private static String firstField(Element form) {
		return children(form, "field").get(0).getAttribute("id");
	}

	static String historyLine(String date, State.User who, String text) {
		return "·" + date + "  " + who.attr("name") + " -> " + text;
	}

	/** Hands the document to the persons of a step, adding a history line. */
	private void assign(Work w, Element step, List<State.User> persons, State.User by) {
		w.step = step.getAttribute("name");
		w.handlers.clear();
		w.handlers.addAll(persons);
		w.participants.addAll(persons);
		w.submitted = true;
		StringBuilder names = new StringBuilder();
		for (State.User u : persons) {
			names.append(names.length() == 0 ? "" : ",").append(u.attr("name"));
		}
		w.history.add(historyLine(TIME.format(new Date()), by,
				"提交到" + w.step + "(" + names + ")"));
	}

	/** The flows: one container per flow, "X#dis#NAME#c#TYPE#dis##hid#FLOWID". */
	String flows(Request request) {
		StringBuilder sb = new StringBuilder();
		for (Element f : children(forms, "form")) {
			sb.append(container("f#dis#" + flow(f.getAttribute("flow")).getAttribute("name")
					+ "#c#" + f.getAttribute("type") + "#dis##hid#" + f.getAttribute("flow")));
		}
		return Xml.page("新建办公", sb.toString());
	}

	/** A new document of the flow: its form rows and, as the first textfield, its docid. */
	String form(Request request) {
		Element flow = flow(request.field("flowid"));
		if (flow == null || form(flow) == null) {
			return Xml.alert("新建办公", "流程不存在");
		}
		Work w = newWork(flow, request.session.user);
		w.form = form(flow);
		works.add(0, w);
		StringBuilder sb = new StringBuilder(Xml.textfield("docid", w.id, false));
		for (Element f : children(w.form, "field")) {
			String edit = f.getAttribute("edit").isEmpty() ? "true" : f.getAttribute("edit");
			sb.append(container("f#dis#" + f.getAttribute("name") + "#c#" + f.getAttribute("value")
					+ "#c#" + edit + "#c#" + f.getAttribute("type") + "#dis##hid#"
					+ f.getAttribute("id")));
		}
		return Xml.page(flow.getAttribute("name"), sb.toString());
	}

	/**
	 * Stores the form's "allf" (field=value;…). A flow with one step asks for its persons at once,
	 * otherwise for the step.
	 */
	String submit(Request request) {
		Work w = work(request.field("docid"));
		if (w == null || w.submitted || w.creator != request.session.user) {
			return Xml.page("新建办公", Xml.message("文档不存在"));
		}
		for (String pair : request.field("allf").split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				w.fields.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		w.title = w.fields.getOrDefault(firstField(w.form), "");
		w.date = TIME.format(new Date());
		w.history.clear();
		w.history.add(historyLine(w.date, w.creator, "发起"));
		List<Element> steps = laterSteps(w.flow);
		if (steps.size() == 1) {
			return stepReply(w, steps.get(0));
		}
		StringBuilder sb = new StringBuilder(result("step", w, ""));
		for (Element s : steps) {
			sb.append(container("s#dis#" + s.getAttribute("name") + "#c#0#c#1#dis##hid#"
					+ s.getAttribute("id")));
		}
		return Xml.page("选择步骤", sb.toString());
	}

	/** The chosen step ("stepInfo" = oid$opistemp$befellowUsers): its persons, or the org tree. */
	String step(Request request) {
		Work w = work(request.field("docid"));
		Element step = w == null ? null
				: child(w.flow, "step", request.field("stepInfo").split("\\$")[0]);
		if (step == null) {
			return Xml.page("选择步骤", Xml.message("步骤不存在"));
		}
		return stepReply(w, step);
	}

	private String stepReply(Work w, Element step) {
		String stepId = step.getAttribute("id");
		if (step.getAttribute("persons").isEmpty()) {
			return Xml.page("选择部门", result("dept-all", w, stepId));
		}
		StringBuilder sb = new StringBuilder(result("dept-person", w, stepId));
		for (String id : step.getAttribute("persons").split(",")) {
			State.User u = user(id);
			sb.append(container("p#dis#" + u.attr("name") + "#dis##hid#" + u.attr("id")));
		}
		return Xml.page("选择办理人", sb.toString());
	}

	/**
	 * Hands the document to "ops" (person or org ids, "a,b,"): it becomes their todo. No person:
	 * refused (no type).
	 */
	String assign(Request request) {
		Work w = work(request.field("docid"));
		Element step = w == null ? null : child(w.flow, "step", request.field("selectStepId"));
		List<State.User> persons = new ArrayList<>();
		for (String oid : request.field("ops").split(",")) {
			for (State.User u : state.users.values()) {
				if (!oid.isEmpty() && !persons.contains(u)
						&& (u.attr("id").equals(oid) || inOrg(u, oid))) {
					persons.add(u);
				}
			}
		}
		if (step == null || persons.isEmpty()) {
			return Xml.page("新建办公", Xml.message("请选择办理人"));
		}
		assign(w, step, persons, request.session.user);
		return Xml.page("新建办公", result("success", w, step.getAttribute("id")));
	}

	/** Whether the user's element lies under the org with this id. */
	private static boolean inOrg(State.User u, String orgId) {
		for (Node n = u.element.getParentNode(); n instanceof Element; n = n.getParentNode()) {
			if (orgId.equals(((Element) n).getAttribute("id"))) {
				return true;
			}
		}
		return false;
	}

	private static String result(String type, Work w, String stepId) {
		return Xml.textfield("type", type, false) + Xml.textfield("docid", w.id, false)
				+ Xml.textfield("selectStepId", stepId, false);
	}

	private static String container(String text) {
		return "<container><text rowsInRow=\"1\">" + Xml.esc(text) + "</text></container>";
	}
}
