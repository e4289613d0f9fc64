/*
 * Detail screen for a contact, either a customer or an organisation member, chosen by the intent's
 * "type" extra. onCreate binds the views and attaches one OrgDetailClickListener to the back
 * button and to the phone, tel and mail views and buttons. loadIntent then fills the fields. A
 * customer is parsed with Gson from the JSON "entity" extra; an org member is looked up in
 * ContactsDao by the "oid" extra. Empty values show "无" and hide the matching action buttons.
 * saveContact stores the shown contact as a common person and sets the env_info flag that makes
 * ContactsMainActivity reload its list.
 */
package com.veltafen.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.contacts.ContactsDao;
import com.veltafen.model.Contacts;
import com.veltafen.model.Customer;
import com.veltafen.moa.R;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.util.CallDialog;

/**
 * 组织结构，用户详情Activity
 */
public class OrgDetailActivity extends BaseFinishActivity {

    /** 返回按钮 */
    private ImageView backButton;
    /** 手机号码 */
    TextView phoneView;
    /** 电话按钮 */
    private ImageView phoneCallButton;
    /** 短信按钮 */
    private ImageView phoneMsgButton;
    /** 座机号码 */
    TextView telView;
    /** 电话按钮 */
    private ImageView telCallButton;
    /** 姓名 */
    private TextView nameView;
    /** 邮箱 */
    private TextView mailView;
    private ImageView mailButton;
    /** 职位 */
    private TextView positionView;
    /** 单位栏位头 */
    private TextView unitHintView;
    /** 单位 */
    private TextView unitView;
    /** 地址栏位头 */
    private TextView addressHintView;
    /** 地址 */
    private TextView addressView;

    /**
     * Set only by showCustomer; saveContact reads it when type is "customer".
     */
    Customer customer;
    /**
     * Set only by showOrg and may be null if the lookup found nothing; saveContact reads it when
     * type is "org".
     */
    Contacts.Person person;
    /** 显示类型（客户、组织结构） */
    String type;
    /**
     * 打电话帮助类
     */
    CallDialog helper;

    // 点击
    private View.OnClickListener clickListener = new OrgDetailClickListener(this);

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        telView = (TextView) findViewById(R.id.tv_tel);
        nameView = (TextView) findViewById(R.id.tv_name);
        mailView = (TextView) findViewById(R.id.tv_mail);
        positionView = (TextView) findViewById(R.id.tv_position);
        unitHintView = (TextView) findViewById(R.id.tv_unit_hint);
        unitView = (TextView) findViewById(R.id.tv_unit);
        addressHintView = (TextView) findViewById(R.id.tv_address_hint);
        addressView = (TextView) findViewById(R.id.tv_address);
        phoneCallButton = (ImageView) findViewById(R.id.iv_phone_call);
        phoneMsgButton = (ImageView) findViewById(R.id.iv_phone_msg);
        telCallButton = (ImageView) findViewById(R.id.iv_tel_call);
        mailButton = (ImageView) findViewById(R.id.iv_mail);
    }

    /**
     * 显示客户
     *
     * @param intent
     */
    private void showCustomer(Intent intent) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Any field missing from the JSON stays null, which TextUtils.isEmpty treats as empty, so
        // it is shown as "无".
        customer = gson.fromJson(intent.getStringExtra("entity"), Customer.class);

        nameView.setText(customer.getName());

        // The mail button is hidden here when the mail is empty, and again below when outgoing
        // mail is disabled, so it shows only when both checks allow it.
        if (TextUtils.isEmpty(customer.getMail())) {
            mailButton.setVisibility(View.GONE);
            mailView.setText("无");
        } else {
            mailView.setText(customer.getMail());
        }

        // 隐藏无手机号码的按钮
        if (TextUtils.isEmpty(customer.getPhone())) {
            phoneMsgButton.setVisibility(View.GONE);
            phoneCallButton.setVisibility(View.GONE);
            phoneView.setText("无");
        } else {
            phoneView.setText(customer.getPhone());
        }

        if (TextUtils.isEmpty(customer.getTel())) {
            telCallButton.setVisibility(View.GONE);
            telView.setText("无");
        } else {
            telView.setText(customer.getTel());
        }

        if (TextUtils.isEmpty(customer.getPosition())) {
            positionView.setText("无");
        } else {
            positionView.setText(customer.getPosition());
        }

        if (TextUtils.isEmpty(customer.getUnit())) {
            unitView.setText("无");
        } else {
            unitView.setText(customer.getUnit());
        }

        if (TextUtils.isEmpty(customer.getAddress())) {
            addressView.setText("无");
        } else {
            addressView.setText(customer.getAddress());
        }
        SharedPreferences preferences = getSharedPreferences("env_info", Context.MODE_PRIVATE);
        // Defaults to false, so with no stored preference the customer's mail button is always
        // hidden.
        boolean isReceiveOutMail = preferences.getBoolean("isReceiveOutMail", false);
        if (!isReceiveOutMail) {
            mailButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        backButton.setOnClickListener(clickListener);
        phoneView.setOnClickListener(clickListener);
        phoneCallButton.setOnClickListener(clickListener);
        phoneMsgButton.setOnClickListener(clickListener);
        telView.setOnClickListener(clickListener);
        telCallButton.setOnClickListener(clickListener);
        mailButton.setOnClickListener(clickListener);
    }

    /**
     * 显示组织结构成员
     *
     * @param intent
     */
    private void showOrg(Intent intent) {
        // Any failure, such as calling getName on a null lookup result, is logged, and the views
        // not yet set keep their layout values.
        try {
            ContactsDao dao = new ContactsDao(this);
            person = dao.findPersonByOid(intent.getStringExtra("oid"));

            nameView.setText(person.getName());

            // 隐藏无手机号码的按钮
            if (TextUtils.isEmpty(person.getPhone())) {
                phoneMsgButton.setVisibility(View.GONE);
                phoneCallButton.setVisibility(View.GONE);
                phoneView.setText("无");
            } else {
                phoneView.setText(person.getPhone());
            }

            if (TextUtils.isEmpty(person.getTel())) {
                telCallButton.setVisibility(View.GONE);
                telView.setText("无");
            } else {
                telView.setText(person.getTel());
            }

            if (TextUtils.isEmpty(person.getMail())) {
                mailButton.setVisibility(View.GONE);
                mailView.setText("无");
            } else {
                mailView.setText(person.getMail());
            }

            if (TextUtils.isEmpty(person.getPosition())) {
                positionView.setText("无");
            } else {
                positionView.setText(person.getPosition());
            }

            // 隐藏单位和地址栏位
            unitHintView.setVisibility(View.GONE);
            unitView.setVisibility(View.GONE);
            addressHintView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("OrgDetailActivity", e.toString());
        }
    }

    /**
     * 加载传入的联系人
     */
    private void loadIntent() {
        Intent intent = getIntent();
        // The extra must be present, since equals is called on it. Values other than "customer"
        // and "org" fill no fields.
        type = intent.getStringExtra("type");

        if (type.equals("customer")) {
            showCustomer(intent);
        } else if (type.equals("org")) {
            showOrg(intent);
        }
    }

    /**
     * 保存为常用联系人
     */
    final void saveContact() {
        // Saves the oid, name, mail and type of whichever entity was shown. With any other type
        // nothing is saved, but the flag below is still set.
        ContactsDao dao = new ContactsDao(this);
        if (type.equals("customer")) {
            dao.saveCommonPerson(customer.getOid(), customer.getName(), customer.getMail(), type);
        } else if (type.equals("org")) {
            dao.saveCommonPerson(person.getOid(), person.getName(), person.getMail(), type);
        }
        SharedPreferences preferences = getSharedPreferences("env_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // ContactsMainActivity.onResume checks this flag, reloads its recent list and then resets
        // the flag to false.
        editor.putBoolean("ComPersonsAdapter", true);
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_detail);

        // setListeners runs before loadIntent, so buttons that loadIntent hides keep their
        // listeners but cannot be tapped while gone.
        bindViews();
        setListeners();
        loadIntent();
    }
}
