/*
 * Home screen for organisation contacts. A title bar with back, home and a personal address book
 * button sits above a ViewPager of two fragments, and all three buttons go to one
 * OrgMainClickListener. The first page is a ContactsTreeFragment built around a new
 * OrgListFragment; the second is an OrgListFragment created for "0". Page changes go to an
 * OrgMainPageChangeListener that is given this activity.
 */
package com.veltafen.ui.contacts;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.form.PagerFragmentAdapter;
import com.veltafen.moa.R;
import com.veltafen.ui.BroadcastFinishActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织结构主页
 */
public class OrgMainActivity extends BroadcastFinishActivity {

    /** 返回按钮 */
    private ImageView backButton;
    /** 主页按钮 */
    private ImageView homeButton;
    /** 标题 */
    private TextView titleView;
    /** 右侧个人通讯录按钮 */
    private ImageView rightButton;

    ViewPager viewPager;
    private PagerFragmentAdapter adapter;

    /**
     * Index of the page selected at start: 0, the contacts tree page.
     */
    private final int notOpId = 0;
    /** 当前选择页码 */
    int currentPage = 1;

    // 点击
    private View.OnClickListener clickListener = new OrgMainClickListener(this);

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        homeButton = (ImageView) findViewById(R.id.iv_home);
        rightButton = (ImageView) findViewById(R.id.iv_tab_right);
        titleView = (TextView) findViewById(R.id.tv_tab_middle);
        viewPager = (ViewPager) findViewById(R.id.vp_main);
    }

    private void setupViews() {
        backButton.setOnClickListener(clickListener);

        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(clickListener);

        rightButton.setImageResource(R.drawable.adressed_book_single);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(clickListener);

        titleView.setText("通讯录");
        titleView.setVisibility(View.VISIBLE);

        List<android.support.v4.app.Fragment> listFragments = new ArrayList<>();
        // The order of this list fixes the page indexes: 0 is the tree and 1 is the list created
        // for "0".
        listFragments.add(ContactsTreeFragment.newInstance(true, new OrgListFragment()));
        listFragments.add(OrgListFragment.newInstance("0"));
        adapter = new PagerFragmentAdapter(getSupportFragmentManager(), listFragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(notOpId);
        viewPager.setOnPageChangeListener(new OrgMainPageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_main);

        bindViews();
        setupViews();
    }
}
