/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. The home screen's counts and previews, the notification settings, feedback, the
 * update file and the file it names.
 */
package com.veltafen.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/** Home (MainActivity), settings, feedback and about (the update file /soft/app.xml, its file). */
final class HomeActions {
	private final State state;
	/** Notification switches by login: work, mail, bulletin, calendar → "1"/"0". */
	private final Map<String, Map<String, String>> settings = new HashMap<>();
	/** Feedback received: login and text. */
	final List<String[]> feedback = new ArrayList<>();

	private HomeActions(State state) {
		this.state = state;
	}

	static void register(StubServer server) {
		HomeActions home = new HomeActions(server.state);
		// MainActivity.requestTodoCounts → MainWorkReportHandler
		server.actions.put("4ba83b8da01e483db24defc1f40734a4", home::work);
		// MainActivity.requestNoticeCounts → MainNoticeReportHandler
		server.actions.put("c407f506c52c4f86a471e655be6b6337", home::notices);
		// SettingActivity.fetchSettings / syncSettings
		server.actions.put("be2713e593d540419caa08cbf04bba2d", home::settings);
		server.actions.put("5870c4e341014e3384ed78b12d829a6e", home::saveSettings);
		// FeedbackActivity.submitFeedback
		server.actions.put("c9427db079654b0eb83012a9aa60825e", home::feedback);
		// AppConfig.APP_UPDATE_URL, derived from the saved server address, and the file it names
		server.files.put("/soft/app.xml", home::update);
		server.files.put("/" + State.child(server.state.seed, "update").getAttribute("file"),
				home::updateFile);
	}

	/** A kind's items for the caller, from the feed that its area registered. */
	private List<State.HomeItem> feed(String kind, Request request) {
		java.util.function.Function<State.User, List<State.HomeItem>> feed = state.homeFeeds
				.get(kind);
		return feed == null ? Collections.emptyList() : feed.apply(request.session.user);
	}

	private static int unread(List<State.HomeItem> items) {
		int n = 0;
		for (State.HomeItem item : items) {
			n += item.unread ? 1 : 0;
		}
		return n;
	}

	/** One xlist row whose values are joined by #c# (ViewUtils.parseResultSections). */
	private static String row(String id, String... values) {
		return "<xlistitem id=\"" + Xml.esc(id) + "\" onAction=\"\"><container>"
				+ "<text rowsInRow=\"1\">#hid#" + Xml.esc(id) + "#hid##dis#"
				+ Xml.esc(String.join("#c#", values)) + "#dis#</text></container></xlistitem>";
	}

	/** Up to two preview rows of a kind: kind, docId, title, (date)[, extra]. */
	private static void previews(StringBuilder sb, String kind, List<State.HomeItem> items,
			boolean extra) {
		for (State.HomeItem item : items.subList(0, Math.min(2, items.size()))) {
			String date = "(" + item.date + ")";
			sb.append(extra ? row(item.docId, kind, item.docId, item.title, date, item.extra)
					: row(item.docId, kind, item.docId, item.title, date));
		}
	}

	/** sum (todo$bedo$monitor$mailNo$mailSum), userinfo, and the work and mail previews. */
	String work(Request request) {
		State.User user = request.session.user;
		List<State.HomeItem> todo = feed("todo", request);
		List<State.HomeItem> bedo = feed("bedo", request);
		List<State.HomeItem> monitor = feed("monitor", request);
		List<State.HomeItem> mail = feed("mail", request);
		StringBuilder sb = new StringBuilder("<xlist>");
		sb.append(row("sum", "sum", "", todo.size() + "$" + bedo.size() + "$" + monitor.size()
				+ "$" + unread(mail) + "$" + mail.size()));
		sb.append(row("userinfo", "userinfo", "", user.attr("name") + "$" + user.orgPath + "\\"
				+ user.attr("position") + "$" + user.attr("tel") + "$" + user.attr("phone") + "$"
				+ user.attr("mail") + "$" + user.attr("outMail") + "$" + user.attr("sendNotice")));
		previews(sb, "todo", todo, true);
		previews(sb, "bedo", bedo, true);
		previews(sb, "monitor", monitor, true);
		previews(sb, "mail", mail, false);
		return Xml.page("首页", sb.append("</xlist>").toString());
	}

	/** Notice previews ("but" rows with the publisher) and sum (unread$total). */
	String notices(Request request) {
		List<State.HomeItem> notice = feed("notice", request);
		StringBuilder sb = new StringBuilder("<xlist>");
		previews(sb, "but", notice, true);
		sb.append(row("sum", "sum", "", unread(notice) + "$" + notice.size()));
		return Xml.page("公告", sb.append("</xlist>").toString());
	}

	private Map<String, String> settingsOf(Request request) {
		return settings.computeIfAbsent(request.session.user.attr("login"), login -> {
			Map<String, String> flags = new HashMap<>();
			for (String key : new String[] { "work", "mail", "bulletin", "calendar" }) {
				flags.put(key, "1");
			}
			return flags;
		});
	}

	String settings(Request request) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> flag : settingsOf(request).entrySet()) {
			sb.append("<textfield id=\"").append(flag.getKey()).append("\" label=\"")
					.append(flag.getKey()).append("\">").append(flag.getValue())
					.append("</textfield>");
		}
		return Xml.page("设置", sb.toString());
	}

	String saveSettings(Request request) {
		Map<String, String> flags = settingsOf(request);
		for (String key : flags.keySet()) {
			flags.put(key, "1".equals(request.field(key)) ? "1" : "0");
		}
		return Xml.alert("设置", "保存成功");
	}

	String feedback(Request request) {
		String text = request.field("suggestion");
		if (text.isEmpty()) {
			return Xml.alert("意见反馈", "输入信息不能为空!");
		}
		feedback.add(new String[] { request.session.user.attr("login"), text });
		return Xml.alert("意见反馈", "意见反馈成功");
	}

	/** The update file (XmlPullTool.readVersionInfo): the published version from the seed. */
	String update(Request request) {
		Element update = State.child(state.seed, "update");
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><update><version>"
				+ Xml.esc(update.getAttribute("version")) + "</version><url>http://"
				+ Xml.esc(request.host + "/" + update.getAttribute("file")) + "</url><msg>"
				+ Xml.esc(update.getAttribute("msg")) + "</msg></update>";
	}

	/** The file that the update file names (AboutUsUpdateListener downloads it): the seed's text. */
	String updateFile(Request request) {
		return State.child(state.seed, "update").getTextContent();
	}
}
