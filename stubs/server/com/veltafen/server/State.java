/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. It keeps the server's state in memory, seeded from seed.xml beside this class.
 */
package com.veltafen.server;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The server's data: the seed document, its company and users, and the open sessions. */
final class State {

	/** A seeded user; its attributes are those of its {@code <user>} element. */
	static final class User {
		final Element element;
		/** The org path down to the user's own org, names joined by "\". */
		final String orgPath;

		User(Element element, String orgPath) {
			this.element = element;
			this.orgPath = orgPath;
		}

		String attr(String name) {
			return element.getAttribute(name);
		}

		/** Whether this user is the person with this org-tree id, or lies under the org with it. */
		boolean isOrUnder(String oid) {
			for (Node n = element; n instanceof Element; n = n.getParentNode()) {
				Element e = (Element) n;
				if ((e == element || e.getTagName().equals("org")) && oid.equals(e.getAttribute("id"))) {
					return true;
				}
			}
			return false;
		}
	}

	/** A logged-in user's session, handed out in the sessionId/chunnelCode login headers. */
	static final class Session {
		final String id = newId();
		final String chunnelCode = newId();
		final User user;

		Session(User user) {
			this.user = user;
		}
	}

	/** The whole seed document, for the sections that later handlers read. */
	final Element seed;
	final Element company;
	/** The root {@code <org>} of the org tree. */
	final Element orgRoot;
	/** Users by login name. */
	final Map<String, User> users = new LinkedHashMap<>();
	/** Open sessions by session id. */
	final Map<String, Session> sessions = new LinkedHashMap<>();
	/**
	 * What the home screen counts and previews (HomeActions), by kind: "todo", "bedo",
	 * "monitor", "mail", "notice". Each area's actions put one function giving a user's items,
	 * newest first; a kind nobody feeds counts 0.
	 */
	final Map<String, Function<User, List<HomeItem>>> homeFeeds = new HashMap<>();
	/** The files of the notices' upload (NoticeAttachActivity), which new work attaches too, by id. */
	final Map<String, MailActions.Annex> uploads = new LinkedHashMap<>();

	/** One row of a home feed: extra is the next step (work) or the publisher (notice). */
	static final class HomeItem {
		final String docId;
		final String title;
		final String date;
		final String extra;
		/** Counted in the unread badge (mail, notice). */
		final boolean unread;

		HomeItem(String docId, String title, String date, String extra, boolean unread) {
			this.docId = docId;
			this.title = title;
			this.date = date;
			this.extra = extra;
			this.unread = unread;
		}
	}

	State(Element seed) {
		this.seed = seed;
		this.company = child(seed, "company");
		this.orgRoot = child(seed, "org");
		collectUsers(orgRoot, orgRoot.getAttribute("name"));
	}

	/** Reads seed.xml from the class path, next to this class. */
	static State load() throws Exception {
		try (InputStream in = State.class.getResourceAsStream("seed.xml")) {
			if (in == null) {
				throw new IllegalStateException("seed.xml not on the class path beside "
						+ State.class.getName());
			}
			return new State(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getDocumentElement());
		}
	}

	/** The user with this id, or null. */
	User byId(String id) {
		for (User u : users.values()) {
			if (u.attr("id").equals(id)) {
				return u;
			}
		}
		return null;
	}

	/** The users an org-tree oid stands for: the user, or every user under the org. */
	List<User> under(String oid) {
		List<User> list = new ArrayList<>();
		for (User u : users.values()) {
			if (u.isOrUnder(oid)) {
				list.add(u);
			}
		}
		return list;
	}

	private void collectUsers(Element org, String path) {
		for (Node n = org.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			if (e.getTagName().equals("user")) {
				users.put(e.getAttribute("login"), new User(e, path));
			} else if (e.getTagName().equals("org")) {
				collectUsers(e, path + "\\" + e.getAttribute("name"));
			}
		}
	}

	/** The first child element named {@code name}, or null. */
	static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	/** The user with this company, login and password, or null. */
	User checkLogin(String companyCode, String login, String password) {
		User user = users.get(login);
		if (user == null || !company.getAttribute("code").equals(companyCode)
				|| !user.attr("password").equals(password)) {
			return null;
		}
		return user;
	}

	Session openSession(User user) {
		Session session = new Session(user);
		sessions.put(session.id, session);
		return session;
	}

	static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
