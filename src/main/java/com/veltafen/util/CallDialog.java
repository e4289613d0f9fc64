package com.veltafen.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.veltafen.moa.R;

/**
 * Bottom popup with call, SMS and cancel buttons. The number may hold several numbers separated by
 * '/', which leads to a second dialog for choosing one.
 */
public class CallDialog {
	private View layout;
	private Button callButton;
	public Button sendMsgButton; //短信按钮
	private Button cancelButton;
	public PopupWindow popup;
	private View divider;
	String number = "";
	private String label = "";
	public String[] phoneNumbers = null; // 电话号码集

	/**
	 * Set by the call or SMS listener before the choice dialog opens. ChoiceClickListener reads it
	 * on confirm.
	 */
	int mode = 1; // 模式 0:取消, 1:拨号, 2:发送短信

	Context context;

	public CallDialog(Context context) {
		this.context = context;
	}

	public void initPopup() {
		// The context must be an Activity, otherwise this cast throws.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		layout = inflater.inflate(R.layout.call_dialog, null);
		callButton = (Button) layout.findViewById(R.id.btnCall);
		sendMsgButton= ((Button) layout.findViewById(R.id.btnSendMsg));
		cancelButton = (Button) layout.findViewById(R.id.btnCancel);
		divider = layout.findViewById(R.id.v_divider);
		// 设置按钮监听
		callButton.setOnClickListener(new CallClickListener(this));
		sendMsgButton.setOnClickListener(new SmsClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		// 创建PopupWindow对象
		if (popup == null) {
			// Passing focusable true lets the popup take touch and key input, including the Back
			// key handled below.
			popup = new PopupWindow(layout, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT, true);
		}

		if (popup.isShowing()) {
			popup.dismiss();
		}
		// 设置此参数获得焦点，否则无法点击
		layout.setFocusableInTouchMode(true);
		// Back closes the popup instead of reaching the activity.
		layout.setOnKeyListener(new DialogKeyListener(this));
	}

	/**
	 * 显示弹出框
	 * 
	 * @param view
	 *            显示位置
	 * @param number
	 *            电话号码 单个号码或有/分割的多个
	 */
	public void show(View view, String number) {
		if (popup == null) {
			initPopup();
		}
		setNumber(number);
		// The popup is anchored to the view's grandparent, so the view must be at least two levels
		// deep.
		popup.showAtLocation(((View) (view.getParent().getParent())),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		// This variant offers only SMS and cancel.
		sendMsgButton.setVisibility(LinearLayout.VISIBLE);
		callButton.setVisibility(LinearLayout.GONE);
		divider.setVisibility(LinearLayout.GONE);
	}

	/**
	 * 显示弹出框
	 * 
	 * @param view
	 *            显示位置
	 * @param number
	 *            电话号码 单个号码或有/分割的多个
	 * @param button
	 *            是否显示电话和短信按钮
	 */
	public void showWithButtons(View view, String number, boolean button) {
		if (popup == null) {
			initPopup();
		}
		setNumber(number);
		popup.showAtLocation(((View) (view.getParent().getParent())),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		// True shows call and SMS with the divider between them. False shows call only.
		if (button) {
			callButton.setVisibility(LinearLayout.VISIBLE);
			sendMsgButton.setVisibility(LinearLayout.VISIBLE);
			divider.setVisibility(LinearLayout.VISIBLE);
		} else {
			callButton.setVisibility(LinearLayout.VISIBLE);
			sendMsgButton.setVisibility(LinearLayout.GONE);
			divider.setVisibility(LinearLayout.GONE);
		}
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/* 显示电话对话框 */
	public void showChoiceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context); // 先得到构造器
		builder.setTitle("请选择操作的号码"); // 设置标题

		// phoneNumbers must already be filled. The call and SMS listeners split number by '/' just
		// before calling this.
		// Each choice dialog gets a new listener, so the selected index is not kept between
		// showings. It starts at 0, matching the preselected item.
		ChoiceClickListener choiceListener = new ChoiceClickListener(this, 0);
		builder.setSingleChoiceItems(phoneNumbers, 0, choiceListener); // 设置显示的内容,选项条目的点击监听器也放到这个里面了
		builder.setPositiveButton("确定", choiceListener); // 设置确定按钮
		builder.setNegativeButton("取消", choiceListener); // 设置取消按钮
		builder.show();
	}

}
