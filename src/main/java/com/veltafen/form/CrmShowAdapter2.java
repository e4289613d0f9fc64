/*
 * Backs a customer detail list built from CrmShowModel entries and opens an editor screen when a
 * row is tapped. Each row's model type picks its layout: types 0 and 1 share a labelled five-field
 * layout, and every other type uses a note layout. Taps on a row's detail text go through
 * DetailClickListener2 or NoteClickListener2, which call back into the open methods here according
 * to mode. In mode 0 the open methods read from a CustomerNewActivity context, and in mode 1 from
 * the first fragment of a CustomerReadActivity. Each open method serializes the current values to
 * JSON with Gson and starts the editor for a result.
 */
package com.veltafen.form;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CrmShowModel;
import com.veltafen.ui.crm.customer.CustomerDetailFragment;
import com.veltafen.ui.crm.customer.CustomerInfoActivity;
import com.veltafen.ui.crm.customer.CustomerNewActivity;
import com.veltafen.ui.crm.customer.CustomerNoteActivity;
import com.veltafen.ui.crm.customer.CustomerOtherActivity;
import com.veltafen.ui.crm.customer.CustomerReadActivity;

import java.util.List;

public class CrmShowAdapter2 extends BaseAdapter {

	/**
	 * The open methods cast this to CustomerNewActivity or CustomerReadActivity, so it must be the
	 * activity that matches the mode in use.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<CrmShowModel> models;
	/**
	 * View type ids returned by getItemViewType; ListView recycling requires them to stay within 0
	 * to viewTypeCount - 1.
	 */
	private final int titleType = 0;
	private final int detailType = 1;
	private final int noteType = 2;
	private final int viewTypeCount = 3;
	/**
	 * The click listeners read this at tap time: 0 opens the edit screens fed by
	 * CustomerNewActivity, 1 opens the read screens fed by CustomerReadActivity, and any other
	 * value makes taps do nothing.
	 */
	int mode;

	public CrmShowAdapter2(Context context, List<CrmShowModel> models, int mode) {
		this.mode = 0;
		this.context = context;
		this.models = models;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return models.size();
	}

	public Object getItem(int position) {
		return models.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps the model's type: 0 stays 0, 1 stays 1, and any other value, for example 5 or -1,
	 * becomes noteType 2.
	 */
	public int getItemViewType(int position) {
		CrmShowModel model = models.get(position);
		if (model.getType() == 0)
			return titleType;
		else if (model.getType() == 1)
			return detailType;
		else
			return noteType;
	}

	/**
	 * A layout is inflated and its views cached in a holder only when convertView is null.
	 * Otherwise the holder stored in the tag is reused, which relies on ListView passing back a
	 * view of the same view type. The row's text is then bound from the model on every call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		NoteViewHolder2 noteViewHolder = null;
		ShowViewHolder2 titleHolder = null;
		CrmShowModel model = models.get(position);
		if (convertView == null)
			switch (type) {
			case 0:
			case 1:
			default:
				// Types 0 and 1, and the default case, share the crm_new_show layout and a
				// ShowViewHolder2.
				convertView = inflater.inflate(R.layout.crm_new_show, null);
				titleHolder = new ShowViewHolder2(this);
				titleHolder.infoView = (TextView) convertView
						.findViewById(R.id.tv_info);
				titleHolder.detailView = (TextView) convertView
						.findViewById(R.id.tv_detail);
				titleHolder.label0View = (TextView) convertView
						.findViewById(R.id.tv_label0);
				titleHolder.label1View = (TextView) convertView
						.findViewById(R.id.tv_label1);
				titleHolder.label2View = (TextView) convertView
						.findViewById(R.id.tv_label2);
				titleHolder.label3View = (TextView) convertView
						.findViewById(R.id.tv_label3);
				titleHolder.label4View = (TextView) convertView
						.findViewById(R.id.tv_label4);
				titleHolder.textField0View = (TextView) convertView
						.findViewById(R.id.tv_textfield0);
				titleHolder.textField1View = (TextView) convertView
						.findViewById(R.id.tv_textfield1);
				titleHolder.textField2View = (TextView) convertView
						.findViewById(R.id.tv_textfield2);
				titleHolder.textField3View = (TextView) convertView
						.findViewById(R.id.tv_textfield3);
				titleHolder.textField4View = (TextView) convertView
						.findViewById(R.id.tv_textfield4);
				titleHolder.detailView = (TextView) convertView
						.findViewById(R.id.tv_detail);
				// Taps on the detail text reach DetailClickListener2, which acts only for
				// positions 0 and 1.
				titleHolder.detailView
						.setOnClickListener(new DetailClickListener2(this,
								position));
				convertView.setTag(titleHolder);
				break;

			case 2:
				// Note rows use crm_list_note and hold only a title, a function text and the note
				// body.
				convertView = inflater.inflate(R.layout.crm_list_note, null);
				noteViewHolder = new NoteViewHolder2(this);
				noteViewHolder.infoView = (TextView) convertView
						.findViewById(R.id.tv_info);
				noteViewHolder.detailView = (TextView) convertView
						.findViewById(R.id.tv_detail);
				noteViewHolder.noteView = (TextView) convertView
						.findViewById(R.id.tv_note);
				// NoteClickListener2 acts only for position 2.
				noteViewHolder.detailView
						.setOnClickListener(new NoteClickListener2(this,
								position));
				convertView.setTag(noteViewHolder);
				break;
			}
		else
			switch (type) {
			case 0:
			case 1:
			default:
				titleHolder = (ShowViewHolder2) convertView.getTag();
				break;

			case 2:
				noteViewHolder = (NoteViewHolder2) convertView.getTag();
				break;
			}

		// Binding runs on every call, so a recycled view shows the current model's text; for note
		// rows the body comes from textField0.
		switch (type) {
		default:
			break;

		case 0:
		case 1:
			titleHolder.infoView.setText(model.getTitle());
			titleHolder.detailView.setText(model.getFunction());
			titleHolder.label0View.setText(model.getLabel0());
			titleHolder.textField0View.setText(model.getTextField0());
			titleHolder.label1View.setText(model.getLabel1());
			titleHolder.textField1View.setText(model.getTextField1());
			titleHolder.label2View.setText(model.getLabel2());
			titleHolder.textField2View.setText(model.getTextField2());
			titleHolder.label3View.setText(model.getLabel3());
			titleHolder.textField3View.setText(model.getTextField3());
			titleHolder.label4View.setText(model.getLabel4());
			titleHolder.textField4View.setText(model.getTextField4());
			break;

		case 2:
			noteViewHolder.infoView.setText(model.getTitle());
			noteViewHolder.detailView.setText(model.getFunction());
			noteViewHolder.noteView.setText(model.getTextField0());
			break;
		}
		return convertView;
	}

	/**
	 * Must cover every id that getItemViewType returns, here 0, 1 and 2.
	 */
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * Gathers the basic values from the CustomerNewActivity into a 26-slot array. It serializes
	 * the activity's form list, the array and the more-values object to JSON, then starts
	 * CustomerInfoActivity with request code 10, so the result returns to that activity.
	 * leadStatus is 0 here and 1 in the read methods.
	 */
	public void openBasicInfoEdit() {
		CustomerNewActivity activity = (CustomerNewActivity) context;
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// Sized 26 so that fillBasicArray can fill it in place.
		String fields[] = new String[26];
		activity.fillBasicArray(fields);
		Intent intent = new Intent(activity, CustomerInfoActivity.class);
		intent.putExtra("title",
				activity.getResources().getString(R.string.basic_info));
		// The token keeps the generic List<Form> type, so Gson serializes each element by its
		// declared type.
		intent.putExtra(
				"list",
				gson.toJson(activity.customerForms(),
						(new OfficeWorkFormsToken(this)).getType()));
		intent.putExtra("leadStatus", 0);
		intent.putExtra("info",
				gson.toJson(fields, (new NewBasicFieldsToken(this)).getType()));
		// No token is passed, so Gson uses the runtime type of the more-values object.
		intent.putExtra("moreValue", gson.toJson(activity.getMoreValues()));
		intent.putExtra("actionId", "c19b650a6c7c4bd2ba6f63f2fd2460e3");
		activity.startActivityForResult(intent, 10);
	}

	/**
	 * Passes only the title and the current note text. Request code 12 keeps this result apart
	 * from the basic editor (10) and the other editor (11).
	 */
	public void openNoteEdit() {
		CustomerNewActivity activity = (CustomerNewActivity) context;
		com.google.gson.Gson gson = new com.google.gson.Gson();
		Intent intent = new Intent(activity, CustomerNoteActivity.class);
		intent.putExtra("title",
				activity.getResources().getString(R.string.lead_note_info));
		intent.putExtra("note", activity.getCustomerValue().getNote());
		activity.startActivityForResult(intent, 12);
	}

	/**
	 * Follows the same steps as openBasicInfoEdit for the 16 other fields, sending them under
	 * "other" and starting CustomerOtherActivity with request code 11.
	 */
	public void openOtherInfoEdit() {
		CustomerNewActivity activity = (CustomerNewActivity) context;
		com.google.gson.Gson gson = new com.google.gson.Gson();
		String fields[] = new String[16];
		activity.fillOtherArray(fields);
		Intent intent = new Intent(activity, CustomerOtherActivity.class);
		intent.putExtra("title",
				activity.getResources().getString(R.string.lead_other_info));
		intent.putExtra(
				"list",
				gson.toJson(activity.otherForms(),
						(new OtherFormsToken(this)).getType()));
		intent.putExtra("other",
				gson.toJson(fields, (new OtherFieldsToken(this)).getType()));
		intent.putExtra("moreValue", gson.toJson(activity.getMoreValues()));
		intent.putExtra("actionId", "ed033931b626470ebfc5acd563c91341");
		activity.startActivityForResult(intent, 11);
	}

	/**
	 * Read-mode counterpart of openBasicInfoEdit. Data comes from the CustomerDetailFragment at
	 * index 0 of the read activity's fragments, and the whole customer value is sent as JSON
	 * alongside the fields. All three read methods use request code 10.
	 */
	public void openBasicInfoRead() {
		CustomerReadActivity cra = (CustomerReadActivity) context;
		CustomerDetailFragment cdf = (CustomerDetailFragment) cra
				.getFragments().get(0);
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// getAuthority must return a non-empty string, because its first character is sent as
		// isModify. substring(0, 1) throws on an empty string, and a null value throws
		// NullPointerException.
		String code = cdf.getCustomerValue().getAuthority();
		String fields[] = new String[26];
		cdf.fillBasicValues(fields);
		Intent intent = new Intent(cra, CustomerInfoActivity.class);
		intent.putExtra("title",
				cra.getResources().getString(R.string.basic_info));
		intent.putExtra("list",
				gson.toJson(cdf.buildBasicForms(), (new BasicFormsToken(this)).getType()));
		String mv = gson.toJson(cdf.getMoreValues(),
				(new ReadMoreValueMapToken(this)).getType());
		String customer = gson.toJson(cdf.getCustomerValue(),
				(new ReadBasicCustomerValueToken(this)).getType());
		intent.putExtra("customer", customer);
		intent.putExtra("moreValue", mv);
		intent.putExtra("leadStatus", 1);
		intent.putExtra("isModify", code.substring(0, 1));
		intent.putExtra("info",
				gson.toJson(fields, (new ReadBasicFieldsToken(this)).getType()));
		cra.startActivityForResult(intent, 10);
	}

	/**
	 * Sends the customer JSON, the authority flag and the note text to CustomerNoteActivity;
	 * unlike openNoteEdit, it uses request code 10.
	 */
	public void openNoteRead() {
		CustomerReadActivity cra = (CustomerReadActivity) context;
		CustomerDetailFragment cdf = (CustomerDetailFragment) cra
				.getFragments().get(0);
		com.google.gson.Gson gson = new com.google.gson.Gson();
		String code = cdf.getCustomerValue().getAuthority();
		Intent intent = new Intent(cra, CustomerNoteActivity.class);
		String customer = gson.toJson(cdf.getCustomerValue(),
				(new ReadNoteCustomerValueToken(this)).getType());

		intent.putExtra("customer", customer);
		intent.putExtra("leadStatus", 1);
		intent.putExtra("isModify", code.substring(0, 1));

		intent.putExtra("title",
				cra.getResources().getString(R.string.lead_note_info));

		intent.putExtra("note", cdf.getCustomerValue().getNote());

		cra.startActivityForResult(intent, 10);
	}

	/**
	 * Mirrors openBasicInfoRead for the 16 other fields, using the fragment's other forms and
	 * CustomerOtherActivity.
	 */
	public void openOtherInfoRead() {
		CustomerReadActivity cra = (CustomerReadActivity) context;
		CustomerDetailFragment cdf = (CustomerDetailFragment) cra
				.getFragments().get(0);
		com.google.gson.Gson gson = new com.google.gson.Gson();
		String code = cdf.getCustomerValue().getAuthority();
		String fields[] = new String[16];
		cdf.fillOtherValues(fields);
		Intent intent = new Intent(cra, CustomerOtherActivity.class);
		intent.putExtra("title",
				cra.getResources().getString(R.string.lead_other_info));
		intent.putExtra(
				"list",
				gson.toJson(cdf.buildOtherForms(),
						(new ReadOtherFormsToken(this)).getType()));
		String mv = gson.toJson(cdf.getMoreValues(),
				(new MoreValueMapToken(this)).getType());
		String customer = gson.toJson(cdf.getCustomerValue(),
				(new NewCustomerValueToken(this)).getType());
		intent.putExtra("moreValue", mv);
		intent.putExtra("customer", customer);
		intent.putExtra("leadStatus", 1);
		intent.putExtra("isModify", code.substring(0, 1));
		intent.putExtra("other",
				gson.toJson(fields, (new NewOtherFieldsToken(this)).getType()));
		cra.startActivityForResult(intent, 10);
	}
}
