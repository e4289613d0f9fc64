/*
 * Covers CRM activities end to end: one test creates an activity through its base card and its
 * other card and reads it back, and the second edits and then ends an activity linked to an
 * opportunity. Shared steps such as list waits, dropdown picks and result passing come from the
 * sibling test classes. open() reopens the hub to read its first activity. Each card is started
 * for result, so the tests launch it from the captured intent and hand its result back to the
 * caller before they go on to the next card.
 */
package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.AppTest;
import com.veltafen.form.CrmActivityAdapter;
import com.veltafen.form.CrmOpportunityAdapter;
import com.veltafen.model.CrmActivityModel;
import com.veltafen.model.CrmOpportunityModel;
import com.veltafen.model.CRM;
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.crm.activities.ActivitiesActivity;
import com.veltafen.ui.crm.activities.ActivitiesBaseActivity;
import com.veltafen.ui.crm.activities.ActivitiesOtherActivity;
import com.veltafen.ui.crm.business.BusinessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Activities — create, view, edit, end; linked ones in a record's activity tab. */
public class ActivityTest extends AppTest {

	/** The activity screen of the hub list's first activity, once its detail is there. */
	ActivitiesActivity open() {
		// A fresh hub reflects what the server now holds; waitList is given the activity adapter
		// class and a count of 1.
		CrmHubTest.waitList(launch(new Intent(app, CrmActivity.class)), CrmActivityAdapter.class, 1)
				.performItemClick(null, 0, 0);
		Intent intent = nextActivity();
		assertTrue(intent.hasExtra("id"));
		ActivitiesActivity read = launch(intent);
		// The right icon turning visible is used as the sign that the detail has loaded.
		waitFor(() -> read.findViewById(R.id.iv_tab_right).getVisibility() == android.view.View.VISIBLE);
		return read;
	}

	@Test
	public void create() {
		// Menu position 6 of the create popup is the activity type.
		CrmActivity crm = launch(openTile(loginToMain("zhangwei", "zw2024"), "CRM"));
		OpportunityTest.create(crm, 6);
		ActivitiesActivity create = launch(nextActivity());
		create.findViewById(R.id.tv_base).performClick();
		// The base card is started for result, so its intent comes from the for-result queue
		// rather than from nextActivity.
		Intent baseIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		ActivitiesBaseActivity base = launch(baseIntent);
		ListView form = base.findViewById(R.id.lv_list);
		// Row 1 shows its option list once the form has loaded, so picking before then would have
		// nothing to choose.
		waitFor(() -> form.getAdapter() != null
				&& "电话&拜访&会议".equals(((CRM.Form) form.getAdapter().getItem(1)).value));
		base.findViewById(R.id.tv_tab_right).performClick();
		// The empty form must stop at the owner check first.
		assertEquals("负责人为空", lastToast());

		LeadTest.type(form, 0, "拜访远景集团");
		// Option 1 of the type row is the visit type.
		OpportunityTest.pick(LeadTest.row(form, 1).findViewById(R.id.rl_dialog), 1); // 拜访
		LeadTest.row(form, 2).findViewById(R.id.rl_dialog).performClick(); // 负责人: the org picker
		Intent pickIntent = shadowOf(base).getNextStartedActivityForResult().intent;
		// The org picker is not run; its answer is faked as the JSON list it returns, with one
		// entry that has a name and an oid.
		shadowOf(base).receiveResult(pickIntent, Activity.RESULT_OK,
				new Intent().putExtra("list", "[{\"name\":\"张伟\",\"oid\":\"user1\"}]"));
		base.findViewById(R.id.tv_tab_right).performClick();
		// Once the owner is set, validation stops at the missing time instead.
		assertEquals("活动时间为空", lastToast());
		LeadTest.row(form, 4).findViewById(R.id.rl_dialog).performClick(); // today, now
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Accepting the dialog unchanged keeps the current date and time; idling the main looper
		// lets that value settle before the next row is touched.
		shadowOf(Looper.getMainLooper()).idle();
		OpportunityTest.pick(LeadTest.row(form, 6).findViewById(R.id.rl_dialog), 0); // 开启
		base.findViewById(R.id.tv_tab_right).performClick();
		// The base card's result goes back to the create screen, and the owner shown there is
		// checked next.
		OpportunityTest.result(create, baseIntent, base);
		assertEquals("张伟", ((TextView) create.findViewById(R.id.tv_ownerId)).getText().toString());
		create.findViewById(R.id.tv_other).performClick();
		Intent otherIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		ActivitiesOtherActivity other = launch(otherIntent);
		ListView otherForm = other.findViewById(R.id.lv_list);
		waitFor(() -> otherForm.getAdapter() != null);
		// The SMS reminder is set on and the mail reminder off; the read-back below expects
		// exactly this pair.
		OpportunityTest.pick(LeadTest.row(otherForm, 0).findViewById(R.id.rl_dialog), 0); // 短信: 提醒
		OpportunityTest.pick(LeadTest.row(otherForm, 1).findViewById(R.id.rl_dialog), 1); // 邮件: 不提醒
		other.findViewById(R.id.tv_tab_right).performClick();
		OpportunityTest.result(create, otherIntent, other);

		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("新建成功", lastToast());
		// The new activity is expected to be the hub's first row, which open() reads.
		ActivitiesActivity read = open();
		assertEquals("拜访远景集团", ((TextView) read.findViewById(R.id.tv_topic)).getText().toString());
		assertEquals("拜访", ((TextView) read.findViewById(R.id.tv_type)).getText().toString());
		read.findViewById(R.id.tv_other).performClick();
		ListView otherRead = launch(shadowOf(read).getNextStartedActivityForResult().intent)
				.findViewById(R.id.lv_list);
		// On the read-only card the two reminder answers sit at rows 6 and 7, not at 0 and 1 as on
		// the editable form.
		assertEquals("提醒", ((TextView) LeadTest.row(otherRead, 6).findViewById(R.id.tv_value)).getText().toString());
		assertEquals("不提醒", ((TextView) LeadTest.row(otherRead, 7).findViewById(R.id.tv_value)).getText().toString());
	}

	@Test
	public void linkedViewEditEnd() throws Exception {
		CrmActivity crm = launch(openTile(loginToMain("zhangwei", "zw2024"), "CRM"));
		// The opportunity is created straight on the server; its id, read from the hub list,
		// becomes the parent of the activity posted next.
		OpportunityTest.post(app, "f47026b8e6c742eea16f7e977cb97c5d", "topic", "扩容");
		ListView opportunities = CrmHubTest.waitList(launch(new Intent(app, CrmActivity.class)),
				CrmOpportunityAdapter.class, 1);
		String docid = ((CrmOpportunityModel) opportunities.getAdapter().getItem(0)).getId();
		// parentDisplay and parentId tie the activity to that opportunity, so it appears on that
		// opportunity's activity tab.
		OpportunityTest.post(app, "9911886c56274d36a8887f3b92f3dd98", "topic", "电话回访", "type", "电话",
				"startDate", "2026-12-20", "startHour", "9", "startMinute", "5", "status", "开启",
				"parentDisplay", "opportunity", "parentId", docid);

		// the opportunity's activity tab lists it; a tap opens it
		opportunities.performItemClick(null, 0, 0);
		BusinessActivity opportunity = launch(nextActivity());
		ListView activities = CrmHubTest.waitList(opportunity, CrmActivityAdapter.class, 1);
		assertEquals("电话回访", ((CrmActivityModel) activities.getAdapter().getItem(0)).getTopic());
		activities.performItemClick(null, 0, 0);
		Intent intent = nextActivity();
		// The intent is kept so that the same activity can be reopened after it has been ended.
		ActivitiesActivity read = launch(intent);
		waitFor(() -> read.findViewById(R.id.iv_tab_right).getVisibility() == android.view.View.VISIBLE);
		// Hour 9 and minute 5 are shown zero-padded, as 09:05.
		assertEquals("2026-12-20 09:05", ((TextView) read.findViewById(R.id.tv_startTime)).getText().toString());
		// menuNames ends every entry with a comma; an open activity also offers ending it.
		assertEquals("删除,移交,结束活动,", OpportunityTest.menuNames(read));

		// its base card names the opportunity; edit
		read.findViewById(R.id.tv_base).performClick();
		Intent baseIntent = shadowOf(read).getNextStartedActivityForResult().intent;
		ActivitiesBaseActivity base = launch(baseIntent);
		ListView form = base.findViewById(R.id.lv_list);
		// Row 5 shows the related object type and row 7 the object's name, both derived from the
		// parent fields posted above.
		assertEquals("商机", ((TextView) LeadTest.row(form, 5).findViewById(R.id.tv_value)).getText().toString());
		assertEquals("扩容", ((TextView) LeadTest.row(form, 7).findViewById(R.id.tv_value)).getText().toString());
		TextView right = base.findViewById(R.id.tv_tab_right);
		right.performClick(); // 编辑
		// The same right tab means edit first and submit after; the wait checks that row 0 turned
		// editable and row 5 was reloaded before anything is typed.
		waitFor(() -> "edit".equals(((CRM.Form) form.getAdapter().getItem(0)).type)
				&& ((CRM.Form) form.getAdapter().getItem(5)).value != null);
		assertEquals("商机", ((TextView) LeadTest.row(form, 5).findViewById(R.id.tv_value)).getText().toString());
		LeadTest.type(form, 0, "电话回访二次");
		right.performClick(); // 提交
		waitFor(base::isFinishing);
		OpportunityTest.result(read, baseIntent, base);
		assertEquals("电话回访二次", ((TextView) read.findViewById(R.id.tv_topic)).getText().toString());

		// end it
		OpportunityTest.menu(read, "结束活动");
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_radio)).performItemClick(null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The end dialog's radio option 0 is confirmed above; the screen closes once the server
		// accepts.
		waitFor(read::isFinishing);
		assertEquals("提交成功", lastToast());
		// Reopening with the kept intent shows the renamed activity, and the end entry has dropped
		// from its menu.
		ActivitiesActivity again = launch(intent);
		waitFor(() -> again.findViewById(R.id.iv_tab_right).getVisibility() == android.view.View.VISIBLE);
		assertEquals("电话回访二次", ((TextView) again.findViewById(R.id.tv_topic)).getText().toString());
		assertEquals("删除,移交,", OpportunityTest.menuNames(again));
	}
}
