/*
 * Shows one CRM order. onCreateView binds the text views, then onActivityCreated reads the docid
 * argument and calls requestDetail; its OrderDataCallback stores the parsed map in orderData and
 * calls bindOrderData and then buildFormValues. buildFormValues turns orderData into three
 * FormValue lists (base, other, note), which onClick serializes with Gson for the matching detail
 * activity. setBaseData, setOtherData and setNoteData take JSON for those lists, replace them and
 * refresh the summary views by fixed positions that follow the order in which buildFormValues adds
 * items.
 */
package com.veltafen.ui.crm.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailFragment extends Fragment
		implements
			View.OnClickListener {

	private TextView subjectText;
	private TextView opportunityNameText;
	private TextView customerText;
	private TextView stateText;
	private TextView ownerText;
	private TextView paymentText;
	private TextView transportText;
	private TextView promptText;
	private TextView shipAddressText;
	private TextView releasedDateText;
	private TextView contentText;

	private TextView baseTab;
	private TextView otherTab;
	private TextView noteTab;

	/**
	 * Set by OrderDataCallback from the parsed response; it is null before that, or when parsing
	 * gives null.
	 */
	Map<String, String> orderData;
	/**
	 * Each list is built by buildFormValues or replaced by a set*Data method and stays null until
	 * one of them runs, which onClick checks before opening a screen.
	 */
	private List<FormValue> baseItems;
	private List<FormValue> otherItems;
	private List<FormValue> noteItems;
	private String docId = "";
	/**
	 * Number of product entries in baseItems; buildFormValues adds to the current value, and
	 * setProductCount overwrites it.
	 */
	private int productCount = 0;
	private Gson gson = new Gson();

	/**
	 * Stores docId under the "docid" argument key that onActivityCreated reads; a fragment created
	 * without this factory has no arguments there.
	 */
	public static OrderDetailFragment newInstance(String docId) {
		Bundle args = new Bundle();
		args.putString("docid", docId);
		OrderDetailFragment fragment = new OrderDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * FormValue is an inner class of CRM, so a throwaway CRM instance is needed to create one;
	 * null or empty strings are stored as "" in both fields.
	 */
	private void addFormValue(String displayName, String value,
			List<FormValue> list) {
		FormValue formValue = new CRM().new FormValue();
		formValue.displayName = (TextUtils.isEmpty(displayName) ? "" : displayName);
		formValue.value = (TextUtils.isEmpty(value) ? "" : value);
		list.add(formValue);
	}

	/**
	 * Builds an action with a single docid field and copies the saved server and session settings
	 * from the env_info preferences into the shared EnvConfig. It then starts the request with
	 * OrderDataCallback and a loading dialog. Without a docId it returns before any request is
	 * made, missing preferences become empty strings, and any exception is only logged.
	 */
	private void requestDetail() {
		try {
			ActionDef def = new ActionDef();
			def.setName("d7186dd3a44945778ab13f73c8c2e81c");
			List<ViewConfig> viewConfigs = new ArrayList<ViewConfig>();
			if (!TextUtils.isEmpty(docId)) {
				ViewConfig viewConfig = new ViewConfig();
				viewConfig.setIcon("docid");
				viewConfig.setPattern(docId);
				viewConfigs.add(viewConfig);
			} else
				return;
			def.setFields(viewConfigs);
			HttpConnector httpConnector = new HttpConnector(def, getActivity());
			// The process-wide EnvConfig is overwritten on every call, before the request is
			// started.
			EnvConfig env = EnvConfig.getInstance();
			SharedPreferences preferences = getActivity().getSharedPreferences(
					"env_info", Context.MODE_PRIVATE);
			env.setDeviceId("as/agentServer/agentService.action");
			env.setServerUrl(preferences.getString("serverUrl", ""));
			env.setChunnelCode(preferences.getString("chunnelCode", ""));
			env.setSessionId(preferences.getString("sessionId", ""));
			env.setJessionId(preferences.getString("jessionId", ""));
			httpConnector.startServerRequest(new OrderDataCallback(this),
					new LoadingDialog(getActivity(), "数据加载中..."));
		} catch (Exception e) {
			Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
		}
	}

	/**
	 * Copies orderData fields into the summary views and shows "" for absent keys. A single try
	 * covers all of them, so an exception skips the remaining fields and is only logged.
	 */
	protected void bindOrderData() {
		try {
			subjectText.setText(TextUtils.isEmpty(orderData.get("name")) ? ""
					: orderData.get("name"));
			opportunityNameText
					.setText(TextUtils.isEmpty(orderData.get("opportunityName"))
							? ""
							: this.orderData.get("opportunityName"));

			customerText
					.setText(TextUtils.isEmpty(orderData.get("customerName"))
							? ""
							: this.orderData.get("customerName"));

			stateText.setText(TextUtils
					.isEmpty(this.orderData.get("statusDesc"))
					? ""
					: this.orderData.get("statusDesc"));

			ownerText.setText(TextUtils.isEmpty(this.orderData.get("ownerName"))
					? ""
					: this.orderData.get("ownerName"));

			paymentText.setText(TextUtils
					.isEmpty(this.orderData.get("paymentMethod"))
					? ""
					: this.orderData.get("paymentMethod"));

			transportText
					.setText(TextUtils
							.isEmpty(this.orderData.get("shippingMethod"))
							? ""
							: this.orderData.get("shippingMethod"));

			promptText.setText(TextUtils.isEmpty(this.orderData.get("prompt"))
					? ""
					: this.orderData.get("prompt"));

			shipAddressText
					.setText(TextUtils
							.isEmpty(this.orderData.get("shipToAddressRead"))
							? ""
							: this.orderData.get("shipToAddressRead"));
			releasedDateText
					.setText(TextUtils.isEmpty(this.orderData.get("requestTime"))
							? ""
							: this.orderData.get("requestTime"));
			contentText.setText(TextUtils.isEmpty(this.orderData
					.get("noteRead")) ? "" : this.orderData
					.get("noteRead"));
		} catch (Exception e) {
			Log.e("OrderDetailFragment", "handData==" + e.toString());
		}
	}

	public void setProductCount(int count) {
		productCount = count;
	}

	/**
	 * Reads orderData directly, so calling this before the response has been parsed throws a
	 * NullPointerException.
	 */
	public String getAuthority() {
		return orderData.get("authority");
	}

	/**
	 * Replaces baseItems from JSON and shows displayNames by position, matching buildFormValues: 0
	 * subject, 1 opportunity, 2 customer, 4 owner and 5 status, with 3 being the contact. A list
	 * shorter than six throws after baseItems and the earlier views are already updated; the
	 * exception is logged. A JSON null leaves everything unchanged.
	 */
	public void setBaseData(String baseValues) {
		try {
			List<FormValue> temp = gson.fromJson(baseValues,
					new BaseInfoTypeToken(this).getType());
			if (temp != null) {
				baseItems = temp;
				subjectText.setText(baseItems.get(0).displayName);
				opportunityNameText.setText(baseItems.get(1).displayName);
				customerText.setText(baseItems.get(2).displayName);
				stateText.setText(baseItems.get(5).displayName);
				ownerText.setText(baseItems.get(4).displayName);
			}
		} catch (Exception e) {
			Log.e("OrderDetailFragment", "setBaseData===" + e.toString());
		}
	}

	/**
	 * Rebuilds all three lists from orderData. baseItems holds seven fixed entries (name,
	 * opportunity, customer, contact, owner, status, desc), then one per product, then sum,
	 * freight, tax, sumTotal and quotation. otherItems follows the order below, and noteItems
	 * holds only the note. Where a name is paired with an id, displayName is the name and value is
	 * the id.
	 */
	protected void buildFormValues() {
		baseItems = new ArrayList<FormValue>();

		addFormValue(this.orderData.get("name"), this.orderData.get("name"),
				baseItems);
		addFormValue(this.orderData.get("opportunityName"),
				this.orderData.get("opportunityId"), baseItems);
		addFormValue(this.orderData.get("customerName"),
				this.orderData.get("customerId"), baseItems);
		addFormValue(this.orderData.get("contactManName"),
				this.orderData.get("contactManId"), baseItems);
		addFormValue(this.orderData.get("ownerName"),
				this.orderData.get("ownerId"), baseItems);
		addFormValue(this.orderData.get("statusDesc"),
				this.orderData.get("statusDesc"), baseItems);
		addFormValue(this.orderData.get("desc"), this.orderData.get("desc"),
				baseItems);
		if (!TextUtils.isEmpty(orderData.get("productList"))) {
			// products are separated by '$'; each one counts towards productCount
			String[] products = orderData.get("productList").split("\\$");
			// Example: "A,1&B$C" gives entries "A1#c#B" and "C" and adds 2 to productCount. A
			// trailing '$' adds nothing because split drops trailing empty strings, but "$$" in
			// the middle yields an empty entry that still counts.
			for (String str : products) {
				str = str.replaceAll("&", "#c#");
				productCount++;
				addFormValue(str.replaceAll(",", ""), str.replaceAll(",", ""),
						baseItems);
			}
		}
		addFormValue(this.orderData.get("sum"), this.orderData.get("sum"),
				baseItems);
		// Only freight and tax have commas removed, so "1,250.00" becomes "1250.00"; a missing key
		// becomes "". The other amounts are stored as received.
		String freight = this.orderData.get("freight");
		freight = (freight == null) ? "" : freight.replaceAll(",", "");
		addFormValue(freight, freight, baseItems);
		String tax = this.orderData.get("tax");
		tax = (tax == null) ? "" : tax.replaceAll(",", "");
		addFormValue(tax, tax, baseItems);
		addFormValue(this.orderData.get("sumTotal"),
				this.orderData.get("sumTotal"), baseItems);
		addFormValue(this.orderData.get("quotationName"),
				this.orderData.get("quotationId"), baseItems);
		otherItems = new ArrayList<FormValue>();

		addFormValue(this.orderData.get("paymentMethod"),
				this.orderData.get("paymentMethod"), otherItems);
		addFormValue(this.orderData.get("shippingMethod"),
				this.orderData.get("shippingMethod"), otherItems);
		addFormValue(this.orderData.get("prompt"), this.orderData.get("prompt"),
				otherItems);
		addFormValue(this.orderData.get("shipToAddressRead"),
				this.orderData.get("shipToAddressRead"), otherItems);
		addFormValue(this.orderData.get("requestTime"),
				this.orderData.get("requestTime"), otherItems);
		addFormValue(this.orderData.get("startTime"),
				this.orderData.get("startTime"), otherItems);
		addFormValue(this.orderData.get("endTime"),
				this.orderData.get("endTime"), otherItems);

		addFormValue(this.orderData.get("customerSignerName"),
				this.orderData.get("customerSignerId"), otherItems);
		addFormValue(this.orderData.get("SignerName"),
				this.orderData.get("signerId"), otherItems);
		addFormValue(this.orderData.get("customerSignTime"),
				this.orderData.get("customerSignTime"), otherItems);
		addFormValue(this.orderData.get("signTime"),
				this.orderData.get("signTime"), otherItems);
		addFormValue(this.orderData.get("creatorName"),
				this.orderData.get("creatorId"), otherItems);
		addFormValue(this.orderData.get("createTime"),
				this.orderData.get("createTime"), otherItems);
		addFormValue(this.orderData.get("lastmodierName"),
				this.orderData.get("lastmodierId"), otherItems);
		addFormValue(this.orderData.get("lastmodifyTime"),
				this.orderData.get("lastmodifyTime"), otherItems);
		addFormValue(this.orderData.get("preownerName"),
				this.orderData.get("preOwnerId"), otherItems);
		addFormValue(this.orderData.get("assignTime"),
				this.orderData.get("assignTime"), otherItems);

		noteItems = new ArrayList<FormValue>();
		addFormValue(this.orderData.get("noteRead"),
				this.orderData.get("noteRead"), noteItems);
	}

	/**
	 * Works like setBaseData for the other list. Positions 0 to 4 are payment, shipping, prompt,
	 * ship address and request time, in buildFormValues order; a shorter list throws partway
	 * through and the exception is logged.
	 */
	public void setOtherData(String values) {
		try {
			List<FormValue> temp = gson.fromJson(values,
					new OtherInfoTypeToken(this).getType());
			if (temp != null) {
				otherItems = temp;
				paymentText.setText(TextUtils.isEmpty(otherItems.get(0).displayName)
						? ""
						: otherItems.get(0).displayName);
				transportText.setText(TextUtils
						.isEmpty(otherItems.get(1).displayName)
						? ""
						: otherItems.get(1).displayName);
				promptText.setText(TextUtils
						.isEmpty(otherItems.get(2).displayName)
						? ""
						: otherItems.get(2).displayName);
				shipAddressText.setText(TextUtils
						.isEmpty(otherItems.get(3).displayName)
						? ""
						: otherItems.get(3).displayName);
				releasedDateText.setText(TextUtils
						.isEmpty(otherItems.get(4).displayName)
						? ""
						: otherItems.get(4).displayName);
			}
		} catch (Exception e) {
			Log.e("OrderDetailFragment", "setBaseData===" + e.toString());
		}
	}

	/**
	 * Replaces noteItems and shows the first entry's displayName; an empty list throws
	 * IndexOutOfBoundsException, which is logged.
	 */
	public void setNoteData(String values) {
		try {
			List<FormValue> temp = gson.fromJson(values,
					new NoteInfoTypeToken(this).getType());
			if (temp != null) {
				noteItems = temp;
				contentText.setText(TextUtils.isEmpty(noteItems.get(0).displayName)
						? ""
						: noteItems.get(0).displayName);
			}
		} catch (Exception e) {
			Log.e("OrderDetailFragment", "setBaseData===" + e.toString());
		}
	}

	/**
	 * Runs after onCreateView, so the tab views already exist here. getArguments must have been
	 * set by newInstance, or reading docid fails.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		docId = getArguments().getString("docid");
		baseTab.setText(R.string.detail);
		otherTab.setText(R.string.detail);
		noteTab.setText(R.string.detail);
		baseTab.setOnClickListener(this);
		otherTab.setOnClickListener(this);
		noteTab.setOnClickListener(this);
		requestDetail();
	}

	/**
	 * Each tab opens its own activity only when its list is non-empty, passing all three lists as
	 * JSON plus docId, authority and productCount. startActivityForResult is called on the host
	 * activity, so results for 100 (base), 101 (other) and 102 (note) arrive in that activity's
	 * onActivityResult, not this fragment's.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.tv_base :
				if (baseItems != null && (baseItems.size() > 0)) {
					intent = new Intent(getActivity(), OrderBaseActivity.class);
					intent.putExtra("base", gson.toJson(baseItems));
					intent.putExtra("other", gson.toJson(otherItems));
					intent.putExtra("note", gson.toJson(noteItems));
					intent.putExtra("docid", orderData.get("docId"));
					intent.putExtra("authority", orderData.get("authority"));
					intent.putExtra("productCount", productCount);
					getActivity().startActivityForResult(intent, 100);
				}
				break;
			case R.id.tv_other :
				if (otherItems != null && (otherItems.size() > 0)) {
					intent = new Intent(getActivity(), OrderOtherActivity.class);
					intent.putExtra("base", gson.toJson(baseItems));
					intent.putExtra("other", gson.toJson(otherItems));
					intent.putExtra("note", gson.toJson(noteItems));
					intent.putExtra("docid", orderData.get("docId"));
					intent.putExtra("authority", orderData.get("authority"));
					intent.putExtra("productCount", productCount);
					getActivity().startActivityForResult(intent, 101);
				}
				break;
			case R.id.tv_note :
				if (noteItems != null && (noteItems.size() > 0)) {
					intent = new Intent(getActivity(), OrderNoteActivity.class);
					intent.putExtra("base", gson.toJson(baseItems));
					intent.putExtra("other", gson.toJson(otherItems));
					intent.putExtra("note", gson.toJson(noteItems));
					intent.putExtra("docid", orderData.get("docId"));
					intent.putExtra("authority", orderData.get("authority"));
					intent.putExtra("productCount", productCount);
					getActivity().startActivityForResult(intent, 102);
				}
				break;
		}
	}

	/**
	 * Inflates the layout and keeps the views that bindOrderData and the set*Data methods write
	 * to; these references stay null until this runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_order_detail,
				container, false);
		subjectText = ((TextView) layout.findViewById(R.id.tv_subject));
		opportunityNameText = ((TextView) layout
				.findViewById(R.id.tv_opportunityName));
		customerText = ((TextView) layout.findViewById(R.id.tv_customer));
		stateText = ((TextView) layout.findViewById(R.id.tv_state));
		ownerText = ((TextView) layout.findViewById(R.id.tv_ownerName));
		paymentText = ((TextView) layout.findViewById(R.id.tv_payment));
		transportText = ((TextView) layout.findViewById(R.id.tv_transport));
		promptText = ((TextView) layout.findViewById(R.id.tv_prompt));
		shipAddressText = ((TextView) layout.findViewById(R.id.tv_ship_address));
		releasedDateText = ((TextView) layout
				.findViewById(R.id.tv_released_date));
		contentText = ((TextView) layout.findViewById(R.id.tv_content));
		baseTab = ((TextView) layout.findViewById(R.id.tv_base));
		otherTab = ((TextView) layout.findViewById(R.id.tv_other));
		noteTab = ((TextView) layout.findViewById(R.id.tv_note));
		return layout;
	}
}
