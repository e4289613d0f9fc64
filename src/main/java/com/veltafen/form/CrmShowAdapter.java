/*
 * Shows a contact's record as a short list of cards: info cards with a title, an action label and
 * five label/value pairs, and note cards with one note text. The mode given at construction sets
 * which screen hosts the list: 0 for ContactManNewActivity and 1 for ContactManReadActivity. The
 * click listeners on each card's detail view read the mode and call either the edit or the read
 * variant of the open methods below. Those methods serialize the current values into Intent extras
 * with Gson and start ContactManInfoActivity or ContactManNoteActivity for a result.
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
import com.veltafen.model.CrmContactManValue;
import com.veltafen.model.CrmShowModel;
import com.veltafen.ui.crm.contactMan.ContactDetailFragment;
import com.veltafen.ui.crm.contactMan.ContactManInfoActivity;
import com.veltafen.ui.crm.contactMan.ContactManNewActivity;
import com.veltafen.ui.crm.contactMan.ContactManNoteActivity;
import com.veltafen.ui.crm.contactMan.ContactManReadActivity;
import com.google.gson.Gson;

import java.util.List;

public class CrmShowAdapter extends BaseAdapter {

	/**
	 * Must equal the number of distinct values getItemViewType returns (0, 1 and 2), because
	 * ListView keeps one recycle bin per view type.
	 */
	private final int typeCount = 3;

	private final int typeText = 0;
	private final int typeField = 1;
	private final int typeNote = 2;

	private Context context;
	private List<CrmShowModel> items;
	private LayoutInflater inflater;

	/**
	 * Read by BasicInfoClickListener and NoteClickListener. Mode 0 routes clicks to openBasicInfo
	 * and openNoteEdit, which cast context to ContactManNewActivity, and mode 1 routes them to the
	 * read variants, which cast it to ContactManReadActivity.
	 */
	int mode = 0;

	public CrmShowAdapter(Context context, List<CrmShowModel> items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		CrmShowModel model = items.get(position);
		// Model type 0 maps to typeText and 1 maps to typeField. Any other value, not only 2,
		// falls through to typeNote.
		return model.getType() == 0 ? typeText : model.getType() == 1 ? typeField
				: typeNote;
	}

	@Override
	public int getViewTypeCount() {
		return typeCount;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		InfoViewHolder infoHolder = null;
		NoteViewHolder noteHolder = null;

		int type = getItemViewType(position);

		CrmShowModel model = items.get(position);

		if (convertView == null) { // 新建
			// Text and field rows share one layout and holder, and only note rows differ. ListView
			// recycles views by type, so the tag cast in the reuse branch below gets the matching
			// holder.
			switch (type) {
			case typeText:
			case typeField:
				convertView = inflater.inflate(R.layout.crm_new_show, null);
				infoHolder = new InfoViewHolder(this);
				infoHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_info);
				infoHolder.detailView = (TextView) convertView
						.findViewById(R.id.tv_detail);
				infoHolder.label0View = (TextView) convertView
						.findViewById(R.id.tv_label0);
				infoHolder.label1View = (TextView) convertView
						.findViewById(R.id.tv_label1);
				infoHolder.label2View = (TextView) convertView
						.findViewById(R.id.tv_label2);
				infoHolder.label3View = (TextView) convertView
						.findViewById(R.id.tv_label3);
				infoHolder.label4View = (TextView) convertView
						.findViewById(R.id.tv_label4);
				infoHolder.textField0View = (TextView) convertView
						.findViewById(R.id.tv_textfield0);
				infoHolder.textField1View = (TextView) convertView
						.findViewById(R.id.tv_textfield1);
				infoHolder.textField2View = (TextView) convertView
						.findViewById(R.id.tv_textfield2);
				infoHolder.textField3View = (TextView) convertView
						.findViewById(R.id.tv_textfield3);
				infoHolder.textField4View = (TextView) convertView
						.findViewById(R.id.tv_textfield4);
				infoHolder.detailView = (TextView) convertView
						.findViewById(R.id.tv_detail);

				// Clicks on the detail text are the entry point to the basic-info screen;
				// BasicInfoClickListener acts only for row 0.
				infoHolder.detailView
						.setOnClickListener(new BasicInfoClickListener(this, position));

				convertView.setTag(infoHolder);

				break;
			case typeNote:
				convertView = inflater.inflate(R.layout.crm_list_note, null);

				noteHolder = new NoteViewHolder(this);

				noteHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_info);
				noteHolder.detailView = (TextView) convertView
						.findViewById(R.id.tv_detail);
				noteHolder.noteView = (TextView) convertView
						.findViewById(R.id.tv_note);

				// NoteClickListener acts only for row 1 and opens the note editor or the note
				// reader according to mode.
				noteHolder.detailView
						.setOnClickListener(new NoteClickListener(this, position));

				convertView.setTag(noteHolder);

				break;
			}

		} else { // 复用
			switch (type) {
			case typeText:
			case typeField:
				infoHolder = (InfoViewHolder) convertView.getTag();

				break;
			case typeNote:
				noteHolder = (NoteViewHolder) convertView.getTag();
				break;
			}
		}

		// Binding runs after both branches, so recycled rows also get the current model's texts.
		// Note cards show textField0 as the note body.
		switch (type) {
		case typeText:
		case typeField:
			infoHolder.titleView.setText(model.getTitle());
			infoHolder.detailView.setText(model.getFunction());
			infoHolder.label0View.setText(model.getLabel0());
			infoHolder.textField0View.setText(model.getTextField0());
			infoHolder.label1View.setText(model.getLabel1());
			infoHolder.textField1View.setText(model.getTextField1());
			infoHolder.label2View.setText(model.getLabel2());
			infoHolder.textField2View.setText(model.getTextField2());
			infoHolder.label3View.setText(model.getLabel3());
			infoHolder.textField3View.setText(model.getTextField3());
			infoHolder.label4View.setText(model.getLabel4());
			infoHolder.textField4View.setText(model.getTextField4());

			break;

		case typeNote:
			noteHolder.titleView.setText(model.getTitle());
			noteHolder.detailView.setText(model.getFunction());
			noteHolder.noteView.setText(model.getTextField0());
			break;
		}

		return convertView;
	}

	/**
	 * Editable path for mode 0. Asks the activity for a 27-slot info array, its form field list
	 * and its extra values, serializes each with Gson, then starts ContactManInfoActivity with
	 * request code 10 and leadStatus 0.
	 */
	public void openBasicInfo() {
		ContactManNewActivity con = (ContactManNewActivity) context;
		Gson gson = new Gson();
		// Filled in place by the activity
		String[] info = new String[27];
		con.fillArrayFromContact(info);
		// The type token gives Gson the List<Form> element type, so the list is written with its
		// generic type.
		String json = gson.toJson(con.buildFormFields(), new OfficeWorkListTypeToken().getType());
		Intent intent = new Intent(context, ContactManInfoActivity.class);
		intent.putExtra("title", context.getResources()
				.getString(R.string.basic_info));
		intent.putExtra("list", json);
		intent.putExtra("leadStatus", 0);

		String infoJson = gson.toJson(info, new InfoArrayTypeToken().getType());
		intent.putExtra("info", infoJson);

		// No type token is passed here, so Gson serializes by the object's runtime type.
		intent.putExtra("moreValue", gson.toJson(con.getMoreValues()));
		intent.putExtra("actionId", "8ac28c2835cd41a3babed92a79dfbe99");
		con.startActivityForResult(intent, 10);

	}

	/**
	 * Editable path for the note card. Passes the current note text and starts
	 * ContactManNoteActivity with request code 12, which differs from the basic-info request code
	 * 10.
	 */
	public void openNoteEdit() {
		ContactManNewActivity con = (ContactManNewActivity) context;
		Gson gson = new Gson();
		Intent intent = new Intent(context, ContactManNoteActivity.class);
		intent.putExtra("title", context.getResources()
				.getString(R.string.lead_note_info));
		intent.putExtra("note", con.getContactValue().getNote()); // 备注
		con.startActivityForResult(intent, 12);
	}

	/**
	 * Read path for mode 1. Takes the activity's first fragment as a ContactDetailFragment and
	 * builds the same extras as openBasicInfo from it. It also adds the full contact as JSON,
	 * leadStatus 1 and an isModify flag.
	 */
	public void openReadBasicInfo() {
		ContactManReadActivity con = (ContactManReadActivity) context;
		ContactDetailFragment detailFragment = (ContactDetailFragment) con
				.getFragments().get(0);
		Gson gson = new Gson();
		String authority = detailFragment.getContactValue().getAuthority();
		// Filled in place by the fragment
		String[] info = new String[27];
		detailFragment.fillValues(info);
		String json = gson.toJson(detailFragment.buildFormList(), new ContactOfficeWorkListTypeToken()
				.getType());

		String moreValue = gson.toJson(detailFragment.getMoreValues(),
				new ContactMoreValueMapTypeToken().getType());
		CrmContactManValue crmContactks = detailFragment.getContactValue();
		String infoJson = gson.toJson(info, new InfoArrayTypeToken2().getType());
		Intent intent = new Intent(context, ContactManInfoActivity.class);
		intent.putExtra("title", context.getResources()
				.getString(R.string.basic_info));
		intent.putExtra("list", json);
		intent.putExtra("contactMan",
				gson.toJson(crmContactks, new ContactManValueTypeToken().getType()));
		intent.putExtra("moreValue", moreValue);
		intent.putExtra("leadStatus", 1);
		// Only the first character of the authority string is passed, and an empty authority would
		// throw StringIndexOutOfBoundsException here.
		intent.putExtra("isModify", authority.substring(0, 1));
		intent.putExtra("info", infoJson);
		con.startActivityForResult(intent, 10);
	}

	/**
	 * Read path for the note card. Sends the contact JSON, the note text and the first authority
	 * character as isModify, and uses request code 10, the same code as the basic-info screen.
	 */
	public void openReadNote() {
		ContactManReadActivity con = (ContactManReadActivity) context;
		ContactDetailFragment detailFragment = (ContactDetailFragment) con
				.getFragments().get(0);
		Gson gson = new Gson();
		String authority = detailFragment.getContactValue().getAuthority();
		CrmContactManValue crmContactks = detailFragment.getContactValue();
		Intent intent = new Intent(context, ContactManNoteActivity.class);
		intent.putExtra("contactMan",
				gson.toJson(crmContactks, new ContactManValueNoteTypeToken().getType()));
		intent.putExtra("leadStatus", 1);
		intent.putExtra("isModify", authority.substring(0, 1));
		intent.putExtra("title", context.getResources()
				.getString(R.string.lead_note_info));
		intent.putExtra("note", detailFragment.getContactValue().getNote()); // 备注
		con.startActivityForResult(intent, 10);
	}

}
