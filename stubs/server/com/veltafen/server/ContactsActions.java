/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. The business cards (customers) of the contacts area, from the <customers> section of
 * seed.xml.
 */
package com.veltafen.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Business cards (CustomerListActivity, SelectCustomerActivity → XmlPullTool.readCustomerList):
 * listType card-mine (the default) / card-public / category-mine / category-public, paged by
 * PageStart (1-based), NextPageStart while more follow.
 */
final class ContactsActions {
	static final int PAGE = 2;

	private final List<Element> cards = new ArrayList<>();
	private final List<Element> groups = new ArrayList<>();

	private ContactsActions(State state) {
		Element section = State.child(state.seed, "customers");
		for (Node n = section == null ? null : section.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				(((Element) n).getTagName().equals("group") ? groups : cards).add((Element) n);
			}
		}
	}

	static void register(StubServer server) {
		ContactsActions c = new ContactsActions(server.state);
		server.actions.put("8e075892f77948b79b92c5ebacff4b77", c::cards);
	}

	/** One page of the list that listType names: my cards/groups, or those shared. */
	String cards(Request r) {
		String listType = r.field("listType").isEmpty() ? "card-mine" : r.field("listType");
		boolean mine = listType.endsWith("-mine");
		String me = r.session.user.attr("login");
		List<Element> rows = new ArrayList<>();
		for (Element e : listType.startsWith("category") ? groups : cards) {
			if (mine ? me.equals(e.getAttribute("owner")) : "true".equals(e.getAttribute("shared"))) {
				rows.add(e);
			}
		}
		int start;
		try {
			start = Math.max(1, Integer.parseInt(r.field("PageStart")));
		} catch (NumberFormatException e) {
			start = 1;
		}
		List<String> items = new ArrayList<>();
		for (Element e : rows) {
			String mail = e.getTagName().equals("group") ? groupMails(e) : e.getAttribute("mail");
			items.add("<xlistitem id=\"" + Xml.esc(e.getAttribute("id")) + "\"><text>"
					+ Xml.esc("card#dis#" + e.getAttribute("name") + "#c#(" + mail + ")#c#("
							+ e.getAttribute("phone") + ")#c#(" + e.getAttribute("tel") + ")#c#("
							+ e.getAttribute("position") + ")#c#(" + e.getAttribute("unit") + ")#c#("
							+ e.getAttribute("address") + ")#dis#card")
					+ "</text></xlistitem>");
		}
		return Xml.page(mine ? "我的名片" : "共享名片", Xml.xlist(items, start - 1, PAGE,
				Xml.textfield("listType", listType, false), start + PAGE));
	}

	/** A group is mailed to all its cards: their addresses joined by ";". */
	private String groupMails(Element group) {
		List<String> mails = new ArrayList<>();
		List<String> members = Arrays.asList(group.getAttribute("members").split(","));
		for (Element card : cards) {
			if (members.contains(card.getAttribute("id"))) {
				mails.add(card.getAttribute("mail"));
			}
		}
		return String.join(";", mails);
	}
}
