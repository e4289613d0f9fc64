/*
 * Feedback screen whose submit listener is FeedbackSubmitClickListener. submitFeedback wraps the
 * given text in an ActionDef under a fixed action name as its single suggestion field. It then
 * sends the ActionDef through HttpConnector while a loading dialog shows.
 */
package com.veltafen.ui;

import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseFinishActivity {

	private ImageView backIcon; 
	EditText optionEdit;
	private TextView submitView;
	
	/**
	 * 布局初始化
	 */
	private void bindViews() {
		backIcon = (ImageView) findViewById(R.id.iv_feedback_back);
		optionEdit = (EditText) findViewById(R.id.et_feedback_option);
		submitView = (TextView) findViewById(R.id.tv_feedback_submit);

		// bindViews runs from onResume, so these listeners are replaced with new ones each time
		// the screen comes back.
		backIcon.setOnClickListener(new FeedbackBackClickListener(this));
		submitView.setOnClickListener(new FeedbackSubmitClickListener(this));
	}
	
	/**
	 * 提交建议
	 * @param promote 建议内容
	 */
	final void submitFeedback(String promote){
		
		ActionDef actiondto = new ActionDef();
		actiondto.setName(
		"c9427db079654b0eb83012a9aa60825e");
		addParam(actiondto,"suggestion",promote);
		HttpConnector connector = new HttpConnector(actiondto, this);
		
		// The agent service path is stored on the shared EnvConfig before the request starts.
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		connector.startServerRequest(new FeedbackSubmitCallback(FeedbackActivity.this), new LoadingDialog(
				FeedbackActivity.this, "数据加载中..."));
		
	}
	
	/**
	 * 添加参数
	 * 
	 * @param actiondto 操作对象
	 * @param name 参数名
	 * @param pattern 内容
	 */
	public void addParam(ActionDef actiondto, String name, String pattern) {
		ViewConfig viewConfig = new ViewConfig();
		viewConfig.setIcon(name);
		// Null and the literal text null both become an empty pattern, so a null suggestion is
		// sent as an empty value.
		if (pattern == null || pattern.equals("null")) {
			pattern = "";
		}
		viewConfig.setPattern(pattern);
		actiondto.addField(viewConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		bindViews();
	}
	
	
}
