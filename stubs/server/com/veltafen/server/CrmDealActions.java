/*
 * Part of the project's replacement office server (stubs/server): a stand-in, not the real
 * server. The CRM deals: products, ending, reopening, revising, quotation to order.
 */
package com.veltafen.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * What opportunities, quotations, orders and activities do beyond the record store of
 * {@link CrmActions}: their product rows (sent as strProduct, read as productList), their end
 * (won/lost, cancelled/completed, ended), a quotation's activation, revision and order.
 * Quotation states: "1" draft, "2" active, "3" won, "4" lost; an order "2" open, "3" cancelled,
 * "4" completed; an activity "1" open, "3" ended; an opportunity "2" open, "1" ended.
 */
final class CrmDealActions {
	private final StubServer server;
	private final CrmActions crm;

	private CrmDealActions(StubServer server) {
		this.server = server;
		this.crm = CrmActions.STORES.get(server);
	}

	static void register(StubServer server) {
		CrmDealActions deal = new CrmDealActions(server);
		Map<String, StubServer.Handler> a = server.actions;
		for (String table : List.of("opportunity", "quotation", "order", "activity")) {
			for (String action : List.of("create", "save")) {
				StubServer.Handler store = a.get(deal.crm.tables.get(table).getAttribute(action));
				a.put(deal.crm.tables.get(table).getAttribute(action), r -> {
					if (r.fields.containsKey("strProduct")) {
						r.fields.put("productList", r.field("strProduct"));
					}
					if (List.of("quotation", "order").contains(table) && r.fields.containsKey("status")
							&& !r.fields.containsKey("statusDesc")) {
						r.fields.put("statusDesc", r.field("status")); // the state the client shows
					}
					for (String remind : List.of("msg", "mail")) { // an activity's reminders, read as their option
						if (r.fields.containsKey(remind + "Id")) {
							r.fields.put(remind, r.field(remind + "Id"));
						}
					}
					if (!r.field("startDate").isEmpty()) {
						// an activity's time comes as startDate, startHour, startMinute (unpadded)
						r.fields.put("startTime", String.format("%s %02d:%02d", r.field("startDate"),
								Integer.parseInt(r.field("startHour")),
								Integer.parseInt(r.field("startMinute"))));
					}
					return store.handle(r);
				});
			}
		}
		StubServer.Handler setState = a.get("dcd2b8bb1c6b45f1a0cae4026c2c6f8f");
		a.put("dcd2b8bb1c6b45f1a0cae4026c2c6f8f", r -> deal.end(r, setState));
		a.put("dc4c14e6597f470090ded58b5588e7a2", deal::endQuotation);
		a.put("d89d09c5a68c448698d56e32bed24c1b", deal::activate);
		a.put("15ab5431ac154ebb8dd371ed0bc26969", deal::revise);
		a.put("5d7aeddb9f8441dea35ab763dda4c196", deal::toOrder);
	}

	/** The record of the request's docid if the caller may edit it, else null. */
	private CrmActions.Rec editable(Request r) {
		CrmActions.Rec rec = crm.records.get(r.field("docid"));
		return rec != null && crm.authority(rec, r.session.user.attr("id")).charAt(0) == '1'
				? rec : null;
	}

	private static String alert(String text) {
		return Xml.alert("提示", text);
	}

	private static void set(CrmActions.Rec rec, Request r, String state, String status,
			String statusDesc) {
		rec.state = state;
		rec.fields.put("status", status);
		rec.fields.put("statusDesc", statusDesc.isEmpty() ? status : statusDesc); // shown as the state
		rec.modifier = r.session.user.attr("id");
		rec.modified = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/**
	 * Ends an opportunity (status 赢单/废单 with its reason), cancels an order or completes it
	 * (statusDesc = the completion chosen), ends an activity; other tables as the store does.
	 */
	String end(Request r, StubServer.Handler otherwise) {
		CrmActions.Rec rec = crm.records.get(r.field("docid"));
		String table = rec == null ? "" : rec.table;
		if (!List.of("opportunity", "order", "activity").contains(table)) {
			return otherwise.handle(r);
		}
		if (editable(r) == null) {
			return alert("对不起,您没有权限!");
		}
		if (table.equals("opportunity")) {
			set(rec, r, "1", r.field("status"), r.field("statusDesc"));
		} else if (table.equals("order")) {
			if (r.field("statusDesc").isEmpty()) {
				set(rec, r, "3", "已取消", "");
			} else {
				set(rec, r, "4", "已完成", r.field("statusDesc"));
			}
		} else {
			set(rec, r, "3", r.field("status"), "");
		}
		return alert("success");
	}

	/** Ends a quotation as won ("3") or lost ("4"), and its opportunity too when asked. */
	String endQuotation(Request r) {
		CrmActions.Rec rec = editable(r);
		if (rec == null || !rec.state.equals("2")) {
			return alert("报价单不能结束");
		}
		set(rec, r, r.field("status").equals("赢单") ? "3" : "4", r.field("status"),
				r.field("statusDesc"));
		CrmActions.Rec opportunity = crm.records.get(rec.f("opportunityId"));
		if (r.field("toCloseOpportunity").equals("true") && opportunity != null) {
			set(opportunity, r, "1", r.field("opportunityStatus"),
					r.field("opportunityStatusDesc"));
		}
		return alert("success");
	}

	String activate(Request r) {
		CrmActions.Rec rec = editable(r);
		if (rec == null || !rec.state.equals("1")) {
			return alert("报价单不能激活");
		}
		set(rec, r, "2", "已激活", "");
		return alert("success");
	}

	/** The next version: a quotation goes back to a draft, an open opportunity stays open. */
	String revise(Request r) {
		CrmActions.Rec rec = editable(r);
		if (rec == null) {
			return alert("对不起,您没有权限!");
		}
		rec.fields.put("version", String.valueOf(Integer.parseInt(
				rec.f("version").isEmpty() ? "1" : rec.f("version")) + 1));
		if (rec.table.equals("quotation")) {
			set(rec, r, "1", "草稿", "");
		} else {
			set(rec, r, "2", rec.f("status"), rec.f("statusDesc"));
		}
		return alert("success");
	}

	/** A new order of an active or won quotation, carrying its customer, products and sums. */
	String toOrder(Request r) {
		CrmActions.Rec quotation = editable(r);
		if (quotation == null || !List.of("2", "3").contains(quotation.state)) {
			return alert("报价单不能创建订单");
		}
		Request create = new Request(r.path, null, "");
		create.session = r.session;
		create.fields.putAll(quotation.fields);
		create.fields.remove("statusDesc");
		create.fields.remove("version");
		create.fields.put("quotationId", quotation.id);
		create.fields.put("status", "新的");
		server.actions.get(crm.tables.get("order").getAttribute("create")).handle(create);
		return alert("success");
	}
}
