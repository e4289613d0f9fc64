/*
 * StubServer: the project's replacement office server (stubs/server), a stand-in written for
 * this project, not the real office server. Plain JDK (com.sun.net.httpserver) on 127.0.0.1;
 * state in memory, seeded from seed.xml beside this class.
 *   java -cp target/server:stubs/server com.veltafen.server.StubServer 8099
 * Tests start it in-process with StubServer.start(0) and read the port from the returned server.
 */
package com.veltafen.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Answers the client's POSTs: login and the org tree by path, everything under
 * agentService.action / viewAnnexList.action by the action id of the actionId cookie, through
 * {@link #actions}.
 */
public final class StubServer implements HttpHandler {

	/** Answers one action; returns the reply page, or null for "no such thing" (404). */
	interface Handler {
		String handle(Request request);
	}

	static final String LOGIN = "as/agentServer/loginOn.action";
	static final String RESOURCES = "as/agentServer/serverResourceUpdate.action";
	static final String AGENT = "as/agentServer/agentService.action";
	static final String ANNEX = "as/agentServer/viewAnnexList.action";
	/** ResourceCode of the org/person tree (LoginActivity.updateServerResources). */
	static final String ORG_TREE = "0000000001";

	final State state;
	/** The action handlers by action id: one registration per action. */
	final Map<String, Handler> actions = new HashMap<>();
	/** Files the server keeps, served to a plain GET by their path (no session needed). */
	final Map<String, Handler> files = new HashMap<>();
	/** Pictures the server keeps (JPEG), served as they are to a plain GET by their path. */
	final Map<String, byte[]> blobs = new HashMap<>();

	StubServer(State state) {
		this.state = state;
		// LoginActivity.loadAgentService → PermissionCallback: first <message> = "crm,sign"
		actions.put("f6008627cea2435ebe032d154817d3c7", this::permissions);
		MailActions.register(this);
		NoticeActions.register(this);
		HomeActions.register(this);
		WorkActions.register(this);
		CreateActions.register(this);
		MonitorActions.register(this);
		FileActions.register(this);
		CrmActions.register(this);
		CrmDealActions.register(this);
		ContactsActions.register(this);
		ScheduleActions.register(this);
		CirculateActions.register(this);
		CheckActions.register(this);
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("StubServer (replacement office server) on http://127.0.0.1:"
				+ server.getAddress().getPort() + "/");
	}

	/** Starts a server with fresh state on 127.0.0.1; port 0 takes any free port. */
	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", new StubServer(State.load()));
		// No executor: every request runs on the one dispatcher thread, so the state needs no locks.
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8);
			Request request = new Request(exchange.getRequestURI().getPath(),
					exchange.getRequestHeaders().getFirst("Cookie"), body);
			request.host = exchange.getRequestHeaders().getFirst("Host");
			byte[] blob = blobs.get(request.path);
			String reply = blob != null ? "" : dispatch(request, exchange.getResponseHeaders());
			System.out.println("StubServer: " + request.path + " actionId=" + request.actionId
					+ " -> " + (reply == null ? 404 : 200));
			if (reply == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] out = blob != null ? blob : reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type",
					blob != null ? "image/jpeg" : "text/xml;charset=UTF-8");
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	String dispatch(Request request, Headers responseHeaders) {
		if (files.containsKey(request.path)) {
			return files.get(request.path).handle(request);
		}
		if (request.path.endsWith(LOGIN)) {
			return login(request, responseHeaders);
		}
		boolean resources = request.path.endsWith(RESOURCES);
		if (!resources && !request.path.endsWith(AGENT) && !request.path.endsWith(ANNEX)) {
			return null;
		}
		request.session = state.sessions.get(request.sessionId());
		if (request.session == null) {
			return expired();
		}
		if (resources) {
			return ORG_TREE.equals(request.field("ResourceCode")) ? orgTree() : null;
		}
		Handler handler = actions.get(request.actionId);
		return handler == null ? null : handler.handle(request);
	}

	/** The session-expired page (XmlPullTool.readExceptionMessage: one validate "denglu"). */
	static String expired() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><page><screen title=\"\">"
				+ "<validate name=\"denglu\">身份认证过期</validate></screen></page>";
	}

	/**
	 * An empty body is the server address probe (ServiceUrlActivity → ConnectCallback): the
	 * company and the platform title. Otherwise a login: an alert page on failure; on success
	 * the sessionId and chunnelCode headers and a plain page.
	 */
	String login(Request request, Headers responseHeaders) {
		String title = state.company.getAttribute("title");
		if (request.fields.isEmpty()) {
			return Xml.page(title,
					Xml.textfield("company", state.company.getAttribute("code"), true));
		}
		State.User user = state.checkLogin(request.field("company"), request.field("username"),
				request.field("password"));
		if (user == null) {
			return Xml.alert("登录", "企业账号、用户名或密码错误");
		}
		State.Session session = state.openSession(user);
		responseHeaders.set("sessionId", session.id);
		responseHeaders.set("chunnelCode", session.chunnelCode);
		return Xml.page(title, Xml.textfield("name", user.attr("name"), false));
	}

	/**
	 * The org/person tree (OrgTreeCallback → XmlPullTool.readContacts): one root {@code <t>},
	 * orgs with ot = their type, persons with ot="3" and ph="tel$phone$mail$orgpath\position".
	 */
	String orgTree() {
		StringBuilder sb = new StringBuilder("<tree>");
		appendOrg(state.orgRoot, sb);
		sb.append("</tree>");
		return Xml.page("组织机构", sb.toString());
	}

	private void appendOrg(Element org, StringBuilder sb) {
		sb.append("<t i=\"").append(Xml.esc(org.getAttribute("id"))).append("\" n=\"")
				.append(Xml.esc(org.getAttribute("name"))).append("\" ot=\"")
				.append(Xml.esc(org.getAttribute("type"))).append("\">");
		for (Node n = org.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			if (e.getTagName().equals("org")) {
				appendOrg(e, sb);
			} else if (e.getTagName().equals("user")) {
				State.User user = state.users.get(e.getAttribute("login"));
				String ph = user.attr("tel") + "$" + user.attr("phone") + "$" + user.attr("mail")
						+ "$" + user.orgPath + "\\" + user.attr("position");
				sb.append("<t i=\"").append(Xml.esc(user.attr("id"))).append("\" n=\"")
						.append(Xml.esc(user.attr("name"))).append("\" ot=\"3\" ph=\"")
						.append(Xml.esc(ph)).append("\"/>");
			}
		}
		sb.append("</t>");
	}

	/** Permissions: the first message is the user's "crm,sign" flags. */
	String permissions(Request request) {
		State.User user = request.session.user;
		return Xml.page("权限", Xml.message(user.attr("crm") + "," + user.attr("sign")));
	}
}
