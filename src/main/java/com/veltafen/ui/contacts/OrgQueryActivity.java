/*
 * Quick search screen for the organisation. It reuses the contacts query layout, binds the cancel
 * text, keyword input and result list, and wires them to listeners that are each given this
 * activity. Results are kept in one list shared with ContactQueryAdapter. Typing goes to
 * OrgQueryTextWatcher, item taps to OrgQueryItemClickListener and the cancel click to
 * OrgQueryClickListener.
 */
package com.veltafen.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.form.ContactQueryAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.util.KeyboardHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织结构快查Activity
 */
public class OrgQueryActivity extends BaseFinishActivity {

    /** 取消 */
    private TextView cancelView;
    /** 输入关键字 */
    private EditText keywordInput;
    /** 查询结果列表 */
    ListView resultList;

    ContactQueryAdapter adapter;

    /**
     * 键盘帮助类
     */
    KeyboardHelper helper;

    /**
     * Starts empty; setupViews hands this same instance to ContactQueryAdapter.
     */
    List<Contacts.Person> results = new ArrayList<>();

    /**
     * 绑定控件
     */
    private void bindViews() {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        keywordInput = (EditText) findViewById(R.id.et_keyword);
        resultList = (ListView) findViewById(R.id.lv_query);
    }

    private void setupViews() {
        adapter = new ContactQueryAdapter(this, results);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new OrgQueryItemClickListener(this));

        // 点击
        View.OnClickListener cancelClickListener = new OrgQueryClickListener(
                this);

        cancelView.setOnClickListener(cancelClickListener);

        keywordInput.addTextChangedListener(new OrgQueryTextWatcher(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as ComPersonQueryActivity, so both screens look up the same view
        // ids.
        setContentView(R.layout.activity_contacts_query);

        bindViews();
        setupViews();
    }

}
