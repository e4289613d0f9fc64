/*
 * Checks the push path from start to tap. The app starts PushService, whose client id stays the
 * same across login. A pass-through broadcast whose payload is a $-separated string becomes a
 * notification titled 全景协同, and its tap intent opens the screen for the message type. push sends
 * one such broadcast and spaces messages a wall-clock second apart. opened finds a notification by
 * its text among all those posted and returns its saved intent. The second test sends payloads
 * that are short, of an unknown type or sent while logged out, and expects no notification.
 */
package com.veltafen.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.veltafen.AppTest;
import com.veltafen.model.Notice;
import com.veltafen.moa.R;
import com.veltafen.service.PushService;
import com.veltafen.ui.TodoDetailActivity;
import com.veltafen.ui.circulate.CirculateReceiveActivity;
import com.veltafen.ui.mail.MailDetailActivity;
import com.veltafen.ui.notice.NoticeDetailActivity;
import com.veltafen.ui.schedule.ScheduleCreateActivity;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The push client starts with the app; a push message posts a notification. */
public class PushTest extends AppTest {

	/** The wall-clock second in which the last message was handled. */
	private long lastSecond;

	/**
	 * What the push client broadcasts for a pass-through message (action 10001), a second after
	 * the last one, as messages arrive on a device: the notification id is the time HHmmss of
	 * new Date() (the wall clock, not the test's clock) plus a random 0–99.
	 */
	private void push(String payload) {
		// lastSecond starts at 0, so the first message goes out at once, and each later one waits
		// until the wall clock has moved on to a new second.
		waitFor(() -> new Date().getTime() / 1000 > lastSecond);
		// The payload travels as UTF-8 bytes with action 10001, beside a task id and a message id.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.moa").putExtra("action", 10001)
				.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8))
				.putExtra("taskid", "task1").putExtra("messageid", "msg1"));
		waitFor(() -> true);
		lastSecond = new Date().getTime() / 1000;
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	/** Of count notifications, the screen that the one with this text opens. */
	private Intent opened(int count, String text) {
		List<Notification> all = notifications();
		// Asserts the total first, so each step also proves that exactly one notification was
		// added since the last.
		assertEquals(count, all.size());
		for (Notification n : all) {
			if (text.equals(shadowOf(n).getContentText().toString())) {
				assertEquals("全景协同", shadowOf(n).getContentTitle().toString());
				// The saved intent is what the notification's PendingIntent would start when
				// tapped.
				return shadowOf(n.contentIntent).getSavedIntent();
			}
		}
		throw new AssertionError("no notification " + text);
	}

	@Test
	public void eachMessageTypeOpensItsRecord() {
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(PushService.class, service).create();
		String clientId = PushManager.getInstance().getClientid(app);
		// The push client id is 32 characters long and does not change when the user logs in.
		assertEquals(32, clientId.length());
		loginToMain("zhangwei", "zw2024");
		assertEquals(clientId, PushManager.getInstance().getClientid(app));

		push("1$关于年终总结的通知$w1$2026-12-01 09:30$核稿");
		Intent todo = opened(1, "关于年终总结的通知");
		assertEquals(TodoDetailActivity.class.getName(), todo.getComponent().getClassName());
		assertEquals("2026-12-01", todo.getStringExtra("date"));
		TodoDetailActivity detail = launch(todo);
		ListView rows = detail.findViewById(R.id.lv_tododetail);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);

		push("0$元旦放假通知$n1$2026-12-20 10:00");
		Intent notice = opened(2, "元旦放假通知");
		assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
		// A notice is passed as a JSON entity whose id is the record id field.
		assertEquals("n1", new Gson().fromJson(notice.getStringExtra("entity"),
				Notice.NoticeList.class).getId());

		push("2$本周例会安排$m1$2026-12-11 09:00");
		Intent mail = opened(3, "本周例会安排");
		assertEquals(MailDetailActivity.class.getName(), mail.getComponent().getClassName());
		assertEquals("m1", mail.getStringExtra("oid"));

		push("3$部门例会$sch1$2026-12-10 09:00");
		Intent schedule = opened(4, "部门例会");
		assertEquals(ScheduleCreateActivity.class.getName(),
				schedule.getComponent().getClassName());
		assertEquals("sch1", schedule.getStringExtra("id"));

		push("4$传阅：关于年终总结的通知$w1$2026-12-01 10:00");
		Intent circulate = opened(5, "传阅：关于年终总结的通知");
		assertEquals(CirculateReceiveActivity.class.getName(),
				circulate.getComponent().getClassName());
		assertEquals("w1", circulate.getStringExtra("docId"));
		// Type 4 opens the circulation screen with the record id as docId and ispull set to true.
		assertTrue(circulate.getBooleanExtra("ispull", false));
	}

	@Test
	public void shortUnknownOrLoggedOutMessagesAreDropped() {
		loginToMain("zhangwei", "zw2024");
		// Type 1 with four fields, type 2 with three, a lone type and the unknown type 9 are all
		// dropped, while the same types with full fields post in the test above.
		push("1$关于年终总结的通知$w1$2026-12-01 09:30");
		push("2$本周例会安排$m1");
		push("0");
		push("9$未知$x1$2026-12-01");
		assertEquals(0, notifications().size());
		// Setting isfirst puts the app in the logged-out state, so even a well-formed notice
		// message is dropped.
		app.getSharedPreferences("env_info", 0).edit().putBoolean("isfirst", true).commit();
		push("0$元旦放假通知$n1$2026-12-20 10:00");
		assertEquals(0, notifications().size());
	}
}
