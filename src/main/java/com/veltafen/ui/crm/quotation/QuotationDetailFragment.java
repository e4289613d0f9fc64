/*
 * Shows one quotation's summary. onActivityCreated reads the docid argument and requests the
 * detail from the server, and DetailResponseHandler stores the parsed map in detailValues before
 * calling fillViews and then buildFormValues. buildFormValues splits the map into three FormValue
 * lists (base, other, note) in a fixed order, and the apply methods read those lists back by
 * position. Each detail button sends all three lists as JSON, plus docid, authority and
 * productCount, to its own activity. The apply methods accept such JSON again and refresh the
 * summary views.
 */
package com.veltafen.ui.crm.quotation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuotationDetailFragment extends android.support.v4.app.Fragment
		implements View.OnClickListener {

	private TextView subjectView;
	private TextView opportunityNameView;
	private TextView customerView;
	private TextView contactsView;
	private TextView ownerNameView;
	private TextView paymentView;
	private TextView transportView;
	private TextView promptView;
	private TextView shipAddressView;
	private TextView releasedDateView;
	private TextView contentView;

	private TextView baseButton;
	private TextView otherButton;
	private TextView noteButton;

	/**
	 * Set from the arguments in onActivityCreated. While it stays empty, loadNetData sends no
	 * request.
	 */
	private String docId = "";
	/**
	 * The three section lists are null until buildFormValues or an apply method sets them. A
	 * detail button opens its screen only when its own list is non-empty.
	 */
	private List<FormValue> baseValues;
	private List<FormValue> otherValues;
	private List<FormValue> noteValues;

	/**
	 * Counts the product entries that buildFormValues inserts into baseValues between the seven
	 * fixed entries and the five trailing totals entries. It is passed to every detail activity.
	 */
	private int productCount = 0;

	/**
	 * The key/value map parsed from the server XML, which is null until the response arrives. It
	 * is package-private so DetailResponseHandler can assign it.
	 */
	Map<String, String> detailValues;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to
		// container itself.
		View v = inflater.inflate(R.layout.fragment_quotation_detail, container,
				false);

		subjectView = (TextView) v.findViewById(R.id.tv_subject);
		opportunityNameView = (TextView) v.findViewById(R.id.tv_opportunityName);
		customerView = (TextView) v.findViewById(R.id.tv_customer);
		contactsView = (TextView) v.findViewById(R.id.tv_contacts);
		ownerNameView = (TextView) v.findViewById(R.id.tv_ownerName);
		paymentView = (TextView) v.findViewById(R.id.tv_payment);
		transportView = (TextView) v.findViewById(R.id.tv_transport);
		promptView = (TextView) v.findViewById(R.id.tv_prompt);
		shipAddressView = (TextView) v.findViewById(R.id.tv_ship_address);
		releasedDateView = (TextView) v.findViewById(R.id.tv_released_date);
		contentView = (TextView) v.findViewById(R.id.tv_content);
		baseButton = (TextView) v.findViewById(R.id.tv_base);
		otherButton = (TextView) v.findViewById(R.id.tv_other);
		noteButton = (TextView) v.findViewById(R.id.tv_note);
		return v;
	}

	/**
	 * One instance serves both directions: parsing section JSON in the apply methods and
	 * serializing the lists into intent extras.
	 */
	private com.google.gson.Gson gson = new com.google.gson.Gson();

	/**
	 * The id goes into the arguments bundle under docid, so it survives fragment re-creation and
	 * onActivityCreated can read it back.
	 */
	public static QuotationDetailFragment newInstance(String docid) {
		Bundle args = new Bundle();
		args.putString("docid", docid);
		QuotationDetailFragment fragment = new QuotationDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Turns a null or empty name or value into an empty string. Each call therefore appends
	 * exactly one entry with non-null fields, which keeps list positions fixed.
	 */
	private void addFormValue(String name, String value, List<FormValue> list) {
		// FormValue is an inner class of CRM, so an outer CRM instance is needed to construct it.
		FormValue formValue = new CRM().new FormValue();
		formValue.displayName = TextUtils.isEmpty(name) ? "" : name;
		formValue.value = TextUtils.isEmpty(value) ? "" : value;
		list.add(formValue);
	}

	/**
	 * Order matters here. Positions 0-4 of baseValues and otherValues are read by index in
	 * applyBaseData and applyOtherData. For the reference fields, the display name comes from the
	 * *Name key and the value from the matching *Id key.
	 */
	protected void buildFormValues() {

		baseValues = new ArrayList<FormValue>();
		addFormValue(detailValues.get("name"), detailValues.get("name"),
				baseValues);
		addFormValue(detailValues.get("opportunityName"),
				detailValues.get("opportunityId"), baseValues);
		addFormValue(detailValues.get("customerName"),
				detailValues.get("customerId"), baseValues);
		addFormValue(detailValues.get("contactManName"),
				detailValues.get("contactManId"), baseValues);
		addFormValue(detailValues.get("ownerName"), detailValues.get("ownerId"),
				baseValues);
		addFormValue(detailValues.get("statusDesc"),
				detailValues.get("statusDesc"), baseValues);

		addFormValue(detailValues.get("desc"), detailValues.get("desc"),
				baseValues);

		// The '$' is escaped because split takes a regex. An inner empty piece is kept: "A$$B"
		// gives three items and adds three entries, one of them empty.
		if (!TextUtils.isEmpty(detailValues.get("productList"))) {
			String[] temp = detailValues.get("productList").split("\\$");
			for (String item : temp) {
				// Each item first has '&' replaced by "#c#" and then loses its commas, so "x&y,1"
				// becomes "x#c#y1".
				item = item.replaceAll("&", "#c#");
				productCount++;
				addFormValue(item.replaceAll(",", ""),
						item.replaceAll(",", ""), baseValues);
			}
		}

		addFormValue(detailValues.get("sum"), detailValues.get("sum"),
				baseValues);

		// Commas are stripped from freight and tax, so "1,200.00" becomes "1200.00". A missing key
		// yields an empty entry rather than null.
		String freight = detailValues.get("freight");
		freight = (freight == null) ? "" : freight.replaceAll(",", "");
		addFormValue(freight, freight, baseValues);

		String tax = detailValues.get("tax");
		tax = (tax == null) ? "" : tax.replaceAll(",", "");
		addFormValue(tax, tax, baseValues);

		addFormValue(detailValues.get("sumTotal"),
				detailValues.get("sumTotal"), baseValues);

		addFormValue(detailValues.get("quotationName"),detailValues.get("quotationName"), baseValues);


		// 其他
		otherValues = new ArrayList<FormValue>();
		addFormValue(detailValues.get("paymentMethod"),
				detailValues.get("paymentMethod"), otherValues);
		addFormValue(detailValues.get("shippingMethod"),
				detailValues.get("shippingMethod"), otherValues);
		addFormValue(detailValues.get("prompt"), detailValues.get("prompt"),
				otherValues);
		addFormValue(detailValues.get("shipToAddressRead"),
				detailValues.get("shipToAddressRead"), otherValues);
		addFormValue(detailValues.get("requestTime"),
				detailValues.get("requestTime"), otherValues);
		addFormValue(detailValues.get("startTime"),
				detailValues.get("startTime"), otherValues);
		addFormValue(detailValues.get("endTime"), detailValues.get("endTime"),
				otherValues);
		addFormValue(detailValues.get("creatorName"),
				detailValues.get("creatorId"), otherValues);
		addFormValue(detailValues.get("createTime"),
				detailValues.get("createTime"), otherValues);
		addFormValue(detailValues.get("lastmodierName"),
				detailValues.get("lastmodierId"), otherValues);
		addFormValue(detailValues.get("lastmodifyTime"),
				detailValues.get("lastmodifyTime"), otherValues);
		addFormValue(detailValues.get("preownerName"),
				detailValues.get("preOwnerId"), otherValues);
		addFormValue(detailValues.get("assignTime"),
				detailValues.get("assignTime"), otherValues);

		// 备注
		noteValues = new ArrayList<FormValue>();
		addFormValue(detailValues.get("noteRead"), detailValues.get("noteRead"),
				noteValues);
	}

	/**
	 * Each view receives its map value, with a missing key shown as empty text. An exception stops
	 * the remaining setText calls and is only logged.
	 */
	protected void fillViews() {
		try {

			subjectView.setText(TextUtils.isEmpty(detailValues.get("name")) ? ""
					: detailValues.get("name"));
			opportunityNameView.setText(
					TextUtils.isEmpty(detailValues.get("opportunityName")) ? ""
							: detailValues.get("opportunityName"));
			customerView.setText(
					TextUtils.isEmpty(detailValues.get("customerName")) ? ""
							: detailValues.get("customerName"));
			contactsView
					.setText(
							TextUtils.isEmpty(detailValues.get("contactManName"))
									? "" : detailValues.get("contactManName"));
			ownerNameView.setText(
					TextUtils.isEmpty(detailValues.get("ownerName")) ? ""
							: detailValues.get("ownerName"));

			paymentView
					.setText(TextUtils.isEmpty(detailValues.get("paymentMethod"))
							? "" : detailValues.get("paymentMethod"));
			transportView.setText(
					TextUtils.isEmpty(detailValues.get("shippingMethod")) ? ""
							: detailValues.get("shippingMethod"));
			promptView.setText(
					TextUtils.isEmpty(detailValues.get("prompt")) ? ""
							: detailValues.get("prompt"));
			shipAddressView.setText(
					TextUtils.isEmpty(detailValues.get("shipToAddressRead")) ? ""
							: detailValues.get("shipToAddressRead"));
			releasedDateView
					.setText(
							TextUtils.isEmpty(detailValues.get("requestTime"))
									? "" : detailValues.get("requestTime"));
			contentView.setText(
					TextUtils.isEmpty(detailValues.get("noteRead")) ? ""
							: detailValues.get("noteRead"));

		} catch (Exception e) {
			Log.e("OrderDetailFragment", "handData==" + e.toString());
		}
	}

	/**
	 * Replaces the count that buildFormValues accumulates. The new count is sent with every detail
	 * intent.
	 */
	public void setProductCount(int count) {
		this.productCount = count;
	}

	/**
	 * Needs the detail response to have arrived, because detailValues is null before then.
	 */
	public String getAuthority() {
		return detailValues.get("authority");
	}

	/**
	 * This runs after onCreateView, so the buttons are already bound. All three buttons share this
	 * fragment as their listener, and onClick tells them apart by view id.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		docId = getArguments().getString("docid");

		baseButton.setText(R.string.detail);
		otherButton.setText(R.string.detail);
		noteButton.setText(R.string.detail);

		baseButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		noteButton.setOnClickListener(this);

		loadNetData();
	}

	/**
	 * Sends one field that carries the key docid in its icon slot and the id in its pattern slot.
	 * Session values from the env_info preferences are copied into the shared EnvConfig instance
	 * before the request starts, with missing keys becoming empty strings. A loading dialog is
	 * shown while DetailResponseHandler waits for the response.
	 */
	private void loadNetData() {
		try {
			ActionDef actionDef = new ActionDef();
			actionDef.setName("80033932318445db8b363106c91fa356");
			List<ViewConfig> fieldList = new ArrayList<ViewConfig>();
			if (!TextUtils.isEmpty(docId)) {
				ViewConfig fieldId = new ViewConfig();
				fieldId.setIcon("docid");
				fieldId.setPattern(docId);
				fieldList.add(fieldId);
				actionDef.setFields(fieldList);
				HttpConnector httpConnector = new HttpConnector(actionDef,
						getActivity());
				EnvConfig env = EnvConfig.getInstance();
				SharedPreferences sharedPreferences = getActivity()
						.getSharedPreferences("env_info", Context.MODE_PRIVATE);
				env.setDeviceId("as/agentServer/agentService.action");
				env.setServerUrl(sharedPreferences.getString("serverUrl", ""));
				env.setChunnelCode(
						sharedPreferences.getString("chunnelCode", ""));
				env.setSessionId(sharedPreferences.getString("sessionId", ""));
				env.setJessionId(sharedPreferences.getString("jessionId", ""));
				httpConnector.startServerRequest(new DetailResponseHandler(this),
						new LoadingDialog(getActivity(), "数据加载中..."));
			}
		} catch (Exception e) {
			Log.e("QuotationDetailFragment", "getNetData:" + e.toString());
		}
	}

	/**
	 * Parses a JSON array and replaces baseValues before refreshing the five summary views from
	 * positions 0-4. A list shorter than five throws inside the try, so baseValues is replaced but
	 * some views stay stale. Gson returns null for empty input, which leaves everything unchanged.
	 */
	public void applyBaseData(String data) {
		try {
			// The TypeToken subclass supplies the generic List<FormValue> type, which erasure
			// would otherwise hide from Gson.
			List<FormValue> base = gson.fromJson(data,
					new BaseFormValueType(this).getType());
			if (base != null) {

				baseValues = base;
				subjectView.setText(baseValues.get(0).displayName);
				opportunityNameView.setText(baseValues.get(1).displayName);
				customerView.setText(baseValues.get(2).displayName);
				contactsView.setText(baseValues.get(3).displayName);
				ownerNameView.setText(baseValues.get(4).displayName);

			}
		} catch (Exception e) {
			Log.e("OrderDetailFragment", "setBaseData===" + e.toString());
		}
	}

	/**
	 * Works like applyBaseData, but positions 0-4 go to payment, transport, prompt, ship address
	 * and release date, and an empty displayName is shown as empty text.
	 */
	public void applyOtherData(String data) {
		try {
			List<FormValue> other = gson.fromJson(data,
					new OtherFormValueType(this).getType());
			if (other != null) {
				otherValues = other;
				paymentView
						.setText(TextUtils.isEmpty(otherValues.get(0).displayName)
								? "" : otherValues.get(0).displayName);
				transportView
						.setText(
								TextUtils.isEmpty(otherValues.get(1).displayName)
										? "" : otherValues.get(1).displayName);
				promptView
						.setText(TextUtils.isEmpty(otherValues.get(2).displayName)
								? "" : otherValues.get(2).displayName);
				shipAddressView.setText(
						TextUtils.isEmpty(otherValues.get(3).displayName) ? ""
								: otherValues.get(3).displayName);
				releasedDateView.setText(
						TextUtils.isEmpty(otherValues.get(4).displayName) ? ""
								: otherValues.get(4).displayName);
			}
		} catch (Exception e) {
			Log.e("OrderDetailFragment", "setBaseData===" + e.toString());
		}
	}

	/**
	 * Only position 0 is read. An empty JSON array therefore throws and is logged after noteValues
	 * has already been replaced.
	 */
	public void applyNoteData(String data) {
		try {
			List<FormValue> note = gson.fromJson(data,
					new NoteFormValueType(this).getType());
			if (note != null) {
				noteValues = note;
				contentView.setText(TextUtils.isEmpty(noteValues.get(0).displayName)
						? "" : noteValues.get(0).displayName);
			}
		} catch (Exception e) {
			Log.e("OrderDetailFragment", "setBaseData===" + e.toString());
		}
	}

	/**
	 * The request codes 100, 101 and 102 tell the host activity's onActivityResult which section
	 * screen returned. Results go to the activity because the activity starts the intent.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.tv_base :
				if (baseValues != null && baseValues.size() > 0) {
					intent = new Intent(getActivity(), QuotationBaseActivity.class);
					intent.putExtra("base", gson.toJson(baseValues));
					// A section list that has not been built is still serialized, and Gson writes
					// null as the string "null".
					intent.putExtra("other", gson.toJson(otherValues));
					intent.putExtra("note", gson.toJson(noteValues));
					// This docid comes from the map's docId key, not from the docId field read
					// from the arguments.
					intent.putExtra("docid", detailValues.get("docId"));
					intent.putExtra("authority", detailValues.get("authority"));
					intent.putExtra("productCount", productCount);
					getActivity().startActivityForResult(intent, 100);
				}

				break;
			case R.id.tv_other :
				if (otherValues != null && otherValues.size() > 0) {
					intent = new Intent(getActivity(), QuotationOtherActivity.class);
					intent.putExtra("base", gson.toJson(baseValues));
					intent.putExtra("other", gson.toJson(otherValues));
					intent.putExtra("note", gson.toJson(noteValues));
					intent.putExtra("docid", detailValues.get("docId"));
					intent.putExtra("authority", detailValues.get("authority"));
					intent.putExtra("productCount", productCount);
					getActivity().startActivityForResult(intent, 101);
				}
				break;

			case R.id.tv_note :
				if (noteValues != null && noteValues.size() > 0) {
					intent = new Intent(getActivity(), QuotationNoteActivity.class);
					intent.putExtra("base", gson.toJson(baseValues));
					intent.putExtra("other", gson.toJson(otherValues));
					intent.putExtra("note", gson.toJson(noteValues));
					intent.putExtra("docid", detailValues.get("docId"));
					intent.putExtra("authority", detailValues.get("authority"));
					intent.putExtra("productCount", productCount);
					getActivity().startActivityForResult(intent, 102);
				}
				break;
			default :
				break;
		}

	}

}
