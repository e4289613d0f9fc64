/*
 * Contacts home page. It shows entries for search, the organisation and customer contacts, plus a
 * list of recent common persons loaded through ContactsDao. Header and entry clicks all go to one
 * ContactsMainClickListener, and list taps go to ContactsMainItemClickListener. The env_info
 * preferences link this page to other screens. "platform" decides whether the customer entry is
 * shown. The "ComPersonsAdapter" flag, which OrgDetailActivity.saveContact sets to true, makes
 * onResume reload the list and reset the flag.
 */
package com.veltafen.ui.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.contacts.ContactsDao;
import com.veltafen.form.ComPersonAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.ui.BaseFinishActivity;

import java.util.List;

/**
 * 联系人主页面
 */
public class ContactsMainActivity extends BaseFinishActivity {

    /** 返回按钮 */
    private ImageView backButton;
    /** 主页按钮 */
    private ImageView homeButton;
    /** 标题 */
    private TextView titleView;
    /** 搜索 */
    private RelativeLayout searchLayout;
    /** 组织结构 */
    private RelativeLayout orgLayout;
    /** 客户联系人 */
    private RelativeLayout customerLayout;

    private ListView listView;
    /**
     * The same instance is kept for the adapter's whole life. onResume clears and refills it
     * rather than assigning a new list, so the adapter keeps showing this object.
     */
    List<Contacts.ComPerson> persons;
    private ComPersonAdapter adapter;

    private View divider;

    private AdapterView.OnItemClickListener itemClickListener = new ContactsMainItemClickListener(
            this);

    private View.OnClickListener clickListener = new ContactsMainClickListener(this);

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        homeButton = (ImageView) findViewById(R.id.iv_home);
        titleView = (TextView) findViewById(R.id.tv_tab_middle);

        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        orgLayout = (RelativeLayout) findViewById(R.id.rl_org);
        customerLayout = (RelativeLayout) findViewById(R.id.rl_customer);

        listView = (ListView) findViewById(R.id.lv_list);

        divider = (View) findViewById(R.id.view_divider);
    }

    private void setupViews() {
        backButton.setOnClickListener(clickListener);

        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(clickListener);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText("通讯录");

        searchLayout.setOnClickListener(clickListener);
        orgLayout.setOnClickListener(clickListener);
        customerLayout.setOnClickListener(clickListener);

        ContactsDao dao = new ContactsDao(this);
        persons = dao.getRecentCommonPersons();
        adapter = new ComPersonAdapter(this, persons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        SharedPreferences preferences = getSharedPreferences("env_info", Context.MODE_PRIVATE);
        // An unset value defaults to "A8", which shows the customer entry and its divider. "IOA"
        // hides both, and any other value leaves them as the layout declares.
        String platform = preferences.getString("platform", "A8");
        if ("A8".equals(platform)) {
            customerLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else if ("IOA".equals(platform)) {
            customerLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must come before setupViews, which uses every view that bindViews found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_main);

        bindViews();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断是否需要刷新数据
        SharedPreferences preferences = getSharedPreferences("env_info", Context.MODE_PRIVATE);
        // The flag is reset and committed before the reload, so a later resume reloads only if
        // another screen sets it again.
        if (preferences.getBoolean("ComPersonsAdapter", false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("ComPersonsAdapter", false);
            editor.commit();

            // Clearing and then calling addAll keeps the list reference held by the adapter, and
            // notifyDataSetChanged makes it redraw the new contents.
            persons.clear();
            ContactsDao dao = new ContactsDao(this);
            persons.addAll(dao.getRecentCommonPersons());
            adapter.notifyDataSetChanged();
        }
    }
}
