/*
 * Quick search screen for common contacts. onCreate inflates the layout, binds the cancel text,
 * keyword input and result list, then wires them up. Results live in one list that is shared with
 * ComPersonAdapter. Typing goes to ComPersonSearchWatcher, item taps to ComPersonItemClickListener
 * and the cancel click to ComPersonQueryClickListener; each of them is given this activity.
 */
package com.veltafen.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.form.ComPersonAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.util.KeyboardHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人快查Activity
 */
public class ComPersonQueryActivity extends BaseFinishActivity {

    /** 取消 */
    private TextView cancelView;
    /** 输入关键字 */
    private EditText keywordInput;
    /** 查询结果列表 */
    ListView resultList;

    ComPersonAdapter adapter;

    /**
     * 键盘帮助类
     */
    KeyboardHelper helper;

    /**
     * Starts empty, and setupViews hands this same instance to the adapter, so the field and the
     * adapter refer to one list.
     */
    List<Contacts.ComPerson> results = new ArrayList<>();

    private View.OnClickListener cancelClickListener = new ComPersonQueryClickListener(this);

    private void bindViews() {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        keywordInput = (EditText) findViewById(R.id.et_keyword);
        resultList = (ListView) findViewById(R.id.lv_query);
    }

    /**
     * Needs bindViews to have run first, since it dereferences every view that bindViews looked
     * up.
     */
    private void setupViews() {
        adapter = new ComPersonAdapter(this, results);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new ComPersonItemClickListener(this));

        cancelView.setOnClickListener(cancelClickListener);

        keywordInput.addTextChangedListener(new ComPersonSearchWatcher(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_query);

        bindViews();
        setupViews();
    }
}
