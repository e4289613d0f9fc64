/*
 * Shows and edits a contact's note in one of three states held in mode: 0 edits the note and hands
 * it back to the calling screen, 1 shows it read-only with an optional edit button, and 2 edits it
 * and saves it to the server. readIntent reads the title, note, mode ("leadStatus"), the contact
 * as JSON ("contactMan") and the edit permission ("isModify"), then sets up the header for the
 * mode. Each tap on the right header text in onClick moves through these states; in mode 2 it
 * builds an ActionDef from the contact plus the edited note and sends it with NoteSaveCallback.
 */
package com.veltafen.ui.crm.contactMan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.CrmContactManValue;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.lang.reflect.Type;

public class ContactManNoteActivity extends BaseFinishActivity implements
		View.OnClickListener {

	private TextView backText;
	private ImageView backIcon;
	private TextView titleText;
	private ImageView rightIcon;
	private TextView rightText;
	private EditText noteEdit;
	
	/**
	 * Set only when the "contactMan" extra is present; the mode-2 save reads every field from it,
	 * so that path needs the extra.
	 */
	private CrmContactManValue contactValue;
	private com.google.gson.Gson gson = new com.google.gson.Gson();

	/**
	 * Taken from the "leadStatus" extra (0 or 1); it becomes 2 only after the edit button is
	 * tapped in mode 1.
	 */
	private int mode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_man_note);
		findViews();
		// readIntent configures the views, so findViews has to run first.
		readIntent();
	}

	private void findViews() {

		backText = (TextView) findViewById(R.id.tv_back);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightIcon = (ImageView) findViewById(R.id.iv_tab_right);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		noteEdit = (EditText) findViewById(R.id.et_note);
	}

	private void sendRequest(ActionDef action) {
		// Loads EnvConfig and sets its device id to the service path before starting the request;
		// a failure to start is only logged.
		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new NoteSaveCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}

	private void readIntent() {
		Intent intent = this.getIntent();
		String title = intent.getStringExtra("title");
		String note = intent.getStringExtra("note");
		// A value other than 0 or 1 sets up no header buttons, and the note stays focusable.
		mode = intent.getIntExtra("leadStatus", 0);
		String contactMan = intent.getStringExtra("contactMan");
		String modifyPermission = intent.getStringExtra("isModify");
	
		if(contactMan!=null){
			Type typeObject = new NoteContactManValueTypeToken(this)
			.getType();
			contactValue = gson.fromJson(contactMan, typeObject);
		}
		

		titleText.setText(TextUtils.isEmpty(title) ? "" : title);
		titleText.setVisibility(View.VISIBLE);

		// Mode 0 shows cancel and save texts and hides the back icon.
		if (mode == 0) {
			// show save mode
			backText.setText(R.string.cancel);
			backText.setVisibility(View.VISIBLE);
			backText.setOnClickListener(this);
			backIcon.setVisibility(View.GONE);
			rightIcon.setVisibility(View.GONE);
			rightText.setText(R.string.save);
			rightText.setVisibility(View.VISIBLE);
			rightText.setOnClickListener(this);
		} else if (mode == 1) {
			// show read mode

			backIcon.setOnClickListener(this);

			rightIcon.setVisibility(View.GONE);
		
			rightText.setText(R.string.edit);
			// The edit button appears only when the "isModify" extra is exactly "1".
			if ("1".equals(modifyPermission)) {
				rightText.setVisibility(View.VISIBLE);
				rightText.setOnClickListener(this);
			} else {
				rightText.setVisibility(View.GONE);
			}
		}
		if (mode == 1) {
			// Read mode blocks focus so the text can't be edited; enableEditing turns focus back
			// on.
			noteEdit.setFocusable(false);
		}

		// A missing note shows as empty text, and a present note puts the cursor at its end.
		noteEdit.setText(note == null ? "" : note);
		if (note != null) {
			noteEdit.setSelection(note.length());
		}

	}

	/**
	 * 使EditText重新聚焦
	 */
	public void enableEditing() {
		// Both flags are restored, because setFocusable(false) also cleared focusability in touch
		// mode.
		noteEdit.setFocusable(true);
		noteEdit.setFocusableInTouchMode(true);
		noteEdit.setSelection(noteEdit.getText().toString().length());
	}

	public void addContactParams(ActionDef action) {
		// The note comes from the edit box and everything else from contactValue, including docid,
		// which the new-contact screen does not send.
		String note = noteEdit.getText().toString();
		addParam(action, "docid", this.contactValue.getDocid());
		addParam(action, "contactName", this.contactValue.getContactName());
		addParam(action, "ownerId", this.contactValue.getOwnerId());
		addParam(action, "sex", this.contactValue.getSex());
		addParam(action, "department", this.contactValue.getDepartment());
		addParam(action, "jobTitle", this.contactValue.getJobTitle());
		addParam(action, "phone", this.contactValue.getPhone());
		addParam(action, "fax", this.contactValue.getFax());
		addParam(action, "mobile", this.contactValue.getMobile());
		addParam(action, "email", this.contactValue.getEmail());
		addParam(action, "type", this.contactValue.getType());
		addParam(action, "status", this.contactValue.getStatus());
		addParam(action, "country", this.contactValue.getCountry());
		addParam(action, "province", this.contactValue.getProvince());
		addParam(action, "city", this.contactValue.getCity());
		addParam(action, "street", this.contactValue.getStreet());
		addParam(action, "postalcode", this.contactValue.getPostalcode());
		addParam(action, "website", this.contactValue.getWebsite());
		addParam(action, "note", note);
	}

	/**
	 * Null or the literal text "null" is sent as an empty pattern.
	 */
	public void addParam(ActionDef action, String icon, String pattern) {
		ViewConfig config = new ViewConfig();
		config.setIcon(icon);
		config.setPattern((pattern == null || pattern.equals("null")) ? ""
				: pattern);
		action.addField(config);
	}

	@Override
	public void onClick(View v) {

		// The back icon and the back text both just close the screen, with no result set.
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_tab_right:

			// Mode 0 returns the edited note as the "note" extra with RESULT_OK instead of saving
			// it itself.
			if (mode == 0) {
				// save mode, return note to previous activity
				Intent intent = new Intent();
				intent.putExtra("note", noteEdit.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			} else if (mode == 1) {
				// read mode,allow editing note
				enableEditing();
				rightText.setText("保存");
				// The next tap on the same button takes the server-save branch.
				mode = 2;
			} else {
				ActionDef action = new ActionDef();
				// The server operation is picked by this fixed action identifier.
				action.setName("633b11204abe4a28a5bdb7e5b2cdb570");
				addContactParams(action);
				sendRequest(action);
			}

			break;
		}
	}

}
