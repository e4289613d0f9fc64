/*
 * Shows the attachment list for one item. onCreate binds the list and back button, then setupViews
 * reads the "id" extra, resets attachments and sends that id as a request whose reply goes to
 * OfficeAttachmentCallback behind a LoadingDialog. bindAdapter sets an OfficeAttachmentAdapter and
 * an item click listener on the list.
 */
package com.veltafen.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.OfficeAttachmentModel;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看附件
 */

public class OfficeAttachmentActivity extends BaseFinishActivity {

	private ImageView backView;
	List<OfficeAttachmentModel> attachments;
	private String attachmentId;
	private ListView attachmentList;

	private void bindViews() {
		this.attachmentList = (ListView) findViewById(R.id.lv_attachment_list);
		this.backView = (ImageView) findViewById(R.id.iv_back);
	}

	private void setupViews() {
		readIntent();
		loadAttachments();
		backView.setOnClickListener(new OfficeAttachmentBackListener(this));
	}

	/**
	 * The id comes from the "id" extra and the attachment list starts empty before the request is
	 * sent.
	 */
	private void readIntent() {
		attachmentId = getIntent().getStringExtra("id");
		attachments = new ArrayList<OfficeAttachmentModel>();
	}

	private void loadAttachments() {
		ActionDef actionDto = new ActionDef();
		actionDto.setName("402880301edea4ca011edeac143c0001");
		addParam(actionDto, "id", attachmentId);

		HttpConnector action = new HttpConnector(actionDto, this);
		// Unlike the other screens, this request goes to the attachment list path.
		EnvConfig.getInstance().setDeviceId("as/agentServer/viewAnnexList.action");
		try {
			action.startServerRequest(new OfficeAttachmentCallback(this), new LoadingDialog(this,
					"正在加载数据..."));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh adapter over this activity and makes rows respond to taps.
	 */
	final void bindAdapter() {
		OfficeAttachmentAdapter adapter = new OfficeAttachmentAdapter(this);
		attachmentList.setAdapter(adapter);
		attachmentList.setOnItemClickListener(new OfficeAttachmentItemClickListener(this));
	}

	public void addParam(ActionDef actionDto, String key, String value) {
		ViewConfig viewDto = new ViewConfig();
		viewDto.setIcon(key);
		// Null or "null" is sent as an empty string.
		value = (value == null || value.equals("null")) ? "" : value;
		viewDto.setPattern(value);
		actionDto.addField(viewDto);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_attachment);

		bindViews();
		setupViews();

	}

}
