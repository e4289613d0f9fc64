/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. New workflow documents (ui/create/work): the flows, a flow's form, submit, the next
 * step and its persons. A document handed to its persons joins WorkActions' works.
 */
package com.veltafen.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The flows and their steps are WorkActions' ({@code <flows>} of seed.xml); a flow that can be
 * started here has a form in {@code <forms>}: {@code <form flow type>} with {@code <field id name
 * type [edit] [value]>}, the first field being the title. A new document goes to one of the
 * flow's later steps: to the step's persons (dept-person) or, for a step without persons, to
 * persons from the org picker (dept-all); then it is a work of WorkActions.
 */
final class CreateActions {

	/** A new document, until it is handed to its persons. */
	static final class Work {
		String id;
		Element flow;
		Element form;
		String title = "";
		State.User creator;
		String date;
		/** Field id → value, as the form sent them. */
		final Map<String, String> fields = new LinkedHashMap<>();
		/** The uploaded files that its "key" names. */
		final List<MailActions.Annex> annexes = new ArrayList<>();
	}

	static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	final State state;
	final Element forms;
	/** The new documents not handed on yet, by doc id. */
	private final Map<String, Work> drafts = new HashMap<>();
	private final WorkActions works;
	private int nextId = 1;

	private CreateActions(State state) {
		this.state = state;
		this.forms = State.child(state.seed, "forms");
		this.works = WorkActions.of(state);
	}

	static void register(StubServer server) {
		CreateActions a = new CreateActions(server.state);
		server.actions.put("4000acd472e54748b53312bb0393fe15", a::flows);
		server.actions.put("a9d820d1a28d49d49c5e8b5141bc00c8", a::form);
		server.actions.put("0d7b503a6e9c4f3a9787ffa018ec146d", a::submit);
		server.actions.put("e8006a7f764748c3bc81116747720365", a::step);
		server.actions.put("50ad544983eb49c68badd71819f6a8df", a::assign);
	}

	Element flow(String id) {
		return works.flows.get(id);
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
		Work w = new Work();
		w.id = String.format("work%04d", nextId++);
		w.flow = flow;
		w.creator = request.session.user;
		w.form = form(flow);
		drafts.put(w.id, w);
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
	 * Stores the form's "allf" (field=value;…) and the uploaded files its "key" (id;…) names. A
	 * flow with one step asks for its persons at once, otherwise for the step.
	 */
	String submit(Request request) {
		Work w = drafts.get(request.field("docid"));
		if (w == null || w.creator != request.session.user) {
			return Xml.page("新建办公", Xml.message("文档不存在"));
		}
		for (String pair : request.field("allf").split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				w.fields.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		w.annexes.clear();
		for (String id : request.field("key").split(";")) {
			if (state.uploads.containsKey(id)) {
				w.annexes.add(state.uploads.get(id));
			}
		}
		w.title = w.fields.getOrDefault(firstField(w.form), "");
		w.date = TIME.format(new Date());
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
		Work w = drafts.get(request.field("docid"));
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
			State.User u = state.byId(id);
			sb.append(container("p#dis#" + u.attr("name") + "#dis##hid#" + u.attr("id")));
		}
		return Xml.page("选择办理人", sb.toString());
	}

	/**
	 * Hands the document to "ops" (person or org ids, "a,b,"): it becomes their todo, a work of
	 * WorkActions. No person: refused (no type).
	 */
	String assign(Request request) {
		Work w = drafts.get(request.field("docid"));
		Element step = w == null ? null : child(w.flow, "step", request.field("selectStepId"));
		List<String> persons = new ArrayList<>();
		for (String oid : request.field("ops").split(",")) {
			for (State.User u : state.under(oid)) {
				if (!oid.isEmpty() && !persons.contains(u.attr("id"))) {
					persons.add(u.attr("id"));
				}
			}
		}
		if (step == null || persons.isEmpty()) {
			return Xml.page("新建办公", Xml.message("请选择办理人"));
		}
		drafts.remove(w.id);
		works.works.put(w.id, works.new Work(w, step, persons));
		return Xml.page("新建办公", result("success", w, step.getAttribute("id")));
	}

	private static String result(String type, Work w, String stepId) {
		return Xml.textfield("type", type, false) + Xml.textfield("docid", w.id, false)
				+ Xml.textfield("selectStepId", stepId, false);
	}

	private static String container(String text) {
		return "<container><text rowsInRow=\"1\">" + Xml.esc(text) + "</text></container>";
	}
}
