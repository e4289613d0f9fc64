/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. Check-in (签到): storing a check-in with its pictures, a user's history and the detail.
 */
package com.veltafen.server;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** CheckConfirmActivity, CheckHistoryActivity and CheckDetailActivity. */
final class CheckActions {
	/** Rows a history page holds (NextPageStart gives the next page's first row). */
	static final int PAGE_SIZE = 10;

	/** One check-in: picture 0 is the map screenshot, the others are the user's photos. */
	static final class Check {
		final String id;
		final String userId;
		final String date;
		final String time;
		final String place;
		final String note;
		final List<String> pictures = new ArrayList<>();

		Check(String id, String userId, String date, String time, String place, String note) {
			this.id = id;
			this.userId = userId;
			this.date = date;
			this.time = time;
			this.place = place;
			this.note = note;
		}
	}

	private final StubServer server;
	/** All check-ins, oldest first. */
	private final List<Check> checks = new ArrayList<>();

	private CheckActions(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		CheckActions check = new CheckActions(server);
		check.seed();
		// CheckConfirmActivity.submitCheck → CheckConfirmCallback
		server.actions.put("084b8b9e3e884c0bb54b8f882baac7ef", check::checkIn);
		// CheckHistoryActivity.loadRecords → CheckHistoryCallback
		server.actions.put("f6e920f05ce7446fb6a8e3a05678a236", check::history);
		// CheckDetailActivity.loadDetail → CheckDetailCallback
		server.actions.put("4f184a35e0444cfbaafe71bdf3891bef", check::detail);
	}

	/** The seeded check-ins (seed.xml {@code <checks>}), with plain pictures drawn for them. */
	private void seed() {
		Element section = State.child(server.state.seed, "checks");
		for (Node n = section == null ? null : section.getFirstChild(); n != null;
				n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				Check c = new Check(e.getAttribute("id"), e.getAttribute("user"),
						e.getAttribute("date"), e.getAttribute("time"), e.getAttribute("place"),
						e.getAttribute("note"));
				int photos = Integer.parseInt(e.getAttribute("photos"));
				for (int i = 0; i <= photos; i++) {
					store(c, plainJpeg(i == 0 ? new Color(242, 239, 233) : new Color(60, 120, 200)));
				}
				checks.add(c);
			}
		}
	}

	private static byte[] plainJpeg(Color color) {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** Keeps a picture of the check-in and serves it to a plain GET. */
	private void store(Check c, byte[] data) {
		String path = "/check/" + c.id + "/" + c.pictures.size() + ".jpg";
		server.blobs.put(path, data);
		c.pictures.add(path);
	}

	/**
	 * A check-in: date1, time1, place, note and the files as_up_file_data{i} (Base64 JPEG, 0 =
	 * the map). Refused without a place or a map, or for a user without the sign permission.
	 */
	String checkIn(Request r) {
		State.User user = r.session.user;
		if (!"1".equals(user.attr("sign"))) {
			return Xml.alert("签到", "您没有签到权限");
		}
		if (r.field("place").isEmpty() || r.field("as_up_file_data0").isEmpty()) {
			return Xml.alert("签到", "签到地点或地图为空");
		}
		Check c = new Check("ck" + State.newId().substring(0, 12), user.attr("id"),
				r.field("date1"), r.field("time1"), r.field("place"), r.field("note"));
		for (int i = 0; r.fields.containsKey("as_up_file_data" + i); i++) {
			store(c, Base64.getMimeDecoder().decode(r.field("as_up_file_data" + i)));
		}
		checks.add(c);
		return Xml.alert("签到", "签到成功");
	}

	/** The caller's check-ins, newest first, one page from pageStart: place, (date), time. */
	String history(Request r) {
		List<String> rows = new ArrayList<>();
		for (Check c : checks) {
			if (c.userId.equals(r.session.user.attr("id"))) {
				rows.add(0, item(c.id, "#hid#" + c.id + "#hid##dis#" + c.place + "#c#(" + c.date
						+ ")#c#" + c.time + "#dis#"));
			}
		}
		int start = r.field("pageStart").isEmpty() ? 0 : Integer.parseInt(r.field("pageStart"));
		return Xml.page("签到历史", Xml.xlist(rows, start, PAGE_SIZE, "", start + PAGE_SIZE));
	}

	/**
	 * One of the caller's check-ins (selectId): the map picture's URL, then
	 * "#dis#place&date&time&note#c#", then the photos' URLs.
	 */
	String detail(Request r) {
		for (Check c : checks) {
			if (c.id.equals(r.field("selectId"))
					&& c.userId.equals(r.session.user.attr("id"))) {
				String base = "http://" + r.host;
				StringBuilder sb = new StringBuilder("<xlist>");
				sb.append(item(base + c.pictures.get(0), null));
				sb.append(item("info", "#dis#" + c.place + "&" + c.date + "&" + c.time + "&"
						+ c.note + "#c##dis#"));
				for (String picture : c.pictures.subList(1, c.pictures.size())) {
					sb.append(item(base + picture, null));
				}
				return Xml.page("签到详情", sb.append("</xlist>").toString());
			}
		}
		return Xml.alert("签到详情", "签到记录不存在");
	}

	/** An xlist item with an id and, when given, one text row. */
	private static String item(String id, String text) {
		return "<xlistitem id=\"" + Xml.esc(id) + "\" onAction=\"\">"
				+ (text == null ? "" : "<container><text rowsInRow=\"1\">" + Xml.esc(text)
						+ "</text></container>")
				+ "</xlistitem>";
	}
}
