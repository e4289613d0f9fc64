package com.veltafen.ui.schedule;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltafen.form.PopupScheduleAdapter;
import com.veltafen.moa.R;
import com.veltafen.ui.BaseFinishActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the reminder offsets for mail, online message and SMS, plus the share flag; it can also
 * open read-only.
 */
public class ScheduleRemindActivity extends BaseFinishActivity {
    private TextView backText;
    private ImageView backButton;
    private TextView titleView;
    private TextView confirmView;
    CheckBox remindCheckBox;
    TextView mailRemindView;
    TextView onlineMsgView;
    TextView phoneMsgView;
    private ImageView mailIcon;
    private ImageView onlineMsgIcon;
    private ImageView phoneMsgIcon;
    private View popupView;
    private ListView remindList;
    PopupWindow remindPopup;
    PopupScheduleAdapter remindAdapter;
    private AdapterView.OnItemClickListener itemClickListener = new RemindOptionItemClickListener(this);
    /**
     * Keys are "mailAlert", "msgAlert" and "smsAlert"; values are option values such as "10".
     */
    Map<String, String> selectedAlerts = new HashMap<>();
    com.google.gson.Gson gson = new com.google.gson.Gson();
    List<Map<String, String>> remindOptions;
    private View.OnClickListener clickListener = new RemindClickListener(this);
    String selectedValue;

    /**
     * Returns null when no option has this value, and the text view then gets null.
     */
    private String findNameByValue(String value) {
        for (Map<String, String> remind : remindOptions) {
            if (remind.get("value").equals(value)) {
                return remind.get("name");
            }
        }
        return null;
    }

    private void initViews() {
        backText = this.findViewById(R.id.tv_back);
        backButton = this.findViewById(R.id.iv_back);
        titleView = this.findViewById(R.id.tv_tab_middle);
        confirmView = this.findViewById(R.id.tv_tab_right);
        remindCheckBox = this.findViewById(R.id.cb_remind);
        mailRemindView = this.findViewById(R.id.tv_mail);
        onlineMsgView = this.findViewById(R.id.tv_onlineMsg);
        phoneMsgView = this.findViewById(R.id.tv_phoneMsg);
        mailIcon = this.findViewById(R.id.iv_mail);
        onlineMsgIcon = this.findViewById(R.id.iv_onlineMsg);
        phoneMsgIcon = this.findViewById(R.id.iv_phoneMsg);
    }

    private void setupViews() {
        backText.setText("取消");
        backText.setVisibility(View.VISIBLE);
        backText.setOnClickListener(clickListener);
        backButton.setVisibility(View.GONE);
        titleView.setText("提醒选择");
        titleView.setVisibility(View.VISIBLE);
        confirmView.setText("确定");
        confirmView.setOnClickListener(clickListener);
        mailRemindView.setOnClickListener(clickListener);
        onlineMsgView.setOnClickListener(clickListener);
        phoneMsgView.setOnClickListener(clickListener);
        mailIcon.setOnClickListener(clickListener);
        onlineMsgIcon.setOnClickListener(clickListener);
        phoneMsgIcon.setOnClickListener(clickListener);
    }

    private void applyIntentValues() {
        // initOptions must run first, because findNameByValue iterates remindOptions.
        initOptions();
        Intent intent = this.getIntent();
        if (intent.getStringExtra("mailAlert") != null) {
            mailRemindView.setText(findNameByValue(intent.getStringExtra("mailAlert")));
            selectedAlerts.put("mailAlert", intent.getStringExtra("mailAlert"));
        }
        if (intent.getStringExtra("msgAlert") != null) {
            onlineMsgView.setText(findNameByValue(intent.getStringExtra("msgAlert")));
            selectedAlerts.put("msgAlert", intent.getStringExtra("msgAlert"));
        }
        if (intent.getStringExtra("smsAlert") != null) {
            phoneMsgView.setText(findNameByValue(intent.getStringExtra("smsAlert")));
            selectedAlerts.put("smsAlert", intent.getStringExtra("smsAlert"));
        }
        // Only the exact string "true" checks the box; any other value leaves it as laid out.
        if (intent.getStringExtra("alertShareStr") != null) {
            if(intent.getStringExtra("alertShareStr").equals("true")){
                remindCheckBox.setChecked(true);
            }
        }

        // enabled defaults to true. When false, the screen becomes read-only: the confirm button
        // is hidden and every choice is disabled.
        boolean isEnabled = intent.getBooleanExtra("enabled", true);
        if (!isEnabled) {
            confirmView.setVisibility(View.GONE);
            mailRemindView.setEnabled(false);
            onlineMsgView.setEnabled(false);
            phoneMsgView.setEnabled(false);
            mailIcon.setEnabled(false);
            onlineMsgIcon.setEnabled(false);
            phoneMsgIcon.setEnabled(false);
            remindCheckBox.setEnabled(false);
            titleView.setText("提醒");
        }
    }

    /**
     * Builds the view, adapter and popup once and reuses them on later calls. The adapter keeps
     * the remindOptions list it was given here.
     */
    final void initPopup() {
        if (popupView == null) {
            popupView = getLayoutInflater().inflate(R.layout.popup_schedule_remind, null);
            remindList = popupView.findViewById(R.id.lv_remind);
        }
        if (remindAdapter == null) {
            remindAdapter = new PopupScheduleAdapter(this, remindOptions);
            remindList.setAdapter(remindAdapter);
        }
        remindList.setOnItemClickListener(itemClickListener);
        if (remindPopup == null) {
            remindPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 添加back key监听
            popupView.setFocusableInTouchMode(true);
            popupView.setOnKeyListener(new RemindBackKeyListener(this));
            if (remindPopup.isShowing()) {
                remindPopup.dismiss();
            }
            remindPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            remindPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            remindPopup.setFocusable(true);
            // A non-null background lets the popup close on outside touches and BACK on older
            // platform versions.
            remindPopup.setBackgroundDrawable(new BitmapDrawable());
            remindPopup.setOnDismissListener(new RemindDismissRestoreAlphaListener(this));
        }
    }

    /**
     * Values are minutes before the start, with "-1" for none and "0" for at start. For example, 1
     * day is 24 × 60 = 1440, and 1 week is 7 × 1440 = 10080.
     */
    private void initOptions() {
        remindOptions = new ArrayList<>();
        Map<String, String> option = new HashMap<>();
        option.put("name", "不提醒");
        option.put("value", "-1");
        remindOptions.add(option);

        Map<String, String> option1 = new HashMap<>();
        option1.put("name", "开始时提醒");
        option1.put("value", "0");
        remindOptions.add(option1);

        Map<String, String> option2 = new HashMap<>();
        option2.put("name", "提前10分钟");
        option2.put("value", "10");
        remindOptions.add(option2);

        Map<String, String> option3 = new HashMap<>();
        option3.put("name", "提前15分钟");
        option3.put("value", "15");
        remindOptions.add(option3);

        Map<String, String> option4 = new HashMap<>();
        option4.put("name", "提前20分钟");
        option4.put("value", "20");
        remindOptions.add(option4);

        Map<String, String> option5 = new HashMap<>();
        option5.put("name", "提前30分钟");
        option5.put("value", "30");
        remindOptions.add(option5);

        Map<String, String> option6 = new HashMap<>();
        option6.put("name", "提前45分钟");
        option6.put("value", "45");
        remindOptions.add(option6);

        Map<String, String> option7 = new HashMap<>();
        option7.put("name", "提前1小时");
        option7.put("value", "60");
        remindOptions.add(option7);

        Map<String, String> option8 = new HashMap<>();
        option8.put("name", "提前2小时");
        option8.put("value", "120");
        remindOptions.add(option8);

        Map<String, String> option9 = new HashMap<>();
        option9.put("name", "提前1天");
        option9.put("value", "1440");
        remindOptions.add(option9);

        Map<String, String> option10 = new HashMap<>();
        option10.put("name", "提前2天");
        option10.put("value", "2880");
        remindOptions.add(option10);

        Map<String, String> option11 = new HashMap<>();
        option11.put("name", "提前3天");
        option11.put("value", "4320");
        remindOptions.add(option11);

        Map<String, String> option12 = new HashMap<>();
        option12.put("name", "提前4天");
        option12.put("value", "5760");
        remindOptions.add(option12);

        Map<String, String> option13 = new HashMap<>();
        option13.put("name", "提前5天");
        option13.put("value", "7200");
        remindOptions.add(option13);

        Map<String, String> option14 = new HashMap<>();
        option14.put("name", "提前6天");
        option14.put("value", "8640");
        remindOptions.add(option14);

        Map<String, String> option15 = new HashMap<>();
        option15.put("name", "提前1周");
        option15.put("value", "10080");
        remindOptions.add(option15);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_remind);

        initViews();
        setupViews();
        applyIntentValues();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity while the popup is open closes it.
        if (remindPopup != null && remindPopup.isShowing()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.0f;
            getWindow().setAttributes(params);
            remindPopup.dismiss();
        }
        return super.onTouchEvent(event);
    }
}
