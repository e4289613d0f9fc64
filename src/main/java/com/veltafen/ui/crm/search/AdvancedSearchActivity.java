/*
 * Presents an advanced search screen as a swipeable pager of seven tabs, one
 * CrmAdvancedSearchFragment per record kind, with a ViewPagerIndicator title strip bound to the
 * pager. onCreate inflates the layout, then initViews finds and configures the title-bar views,
 * and initData builds the fragment list and the pager adapter, which onCreate then attaches. Tab
 * order is shared state: tabKeys, tabTitles and tabFragments are indexed alike. onActivityResult
 * maps request codes 201 to 207 onto tab indexes 0 to 6 and writes a picked organisation-tree
 * selection back into the focused row of that tab's form list.
 */
package com.veltafen.ui.crm.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.form.FormAdapter;
import com.veltafen.form.FormAdapter17;
import com.veltafen.form.FormAdapter2;
import com.veltafen.form.FormAdapter3;
import com.veltafen.form.FormAdapter4;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.ui.BroadcastFinishActivity;
import com.veltafen.ui.crm.BounceScrollView;
import com.veltafen.ui.crm.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvancedSearchActivity extends BroadcastFinishActivity {

	/**
	 * Hosts the tab fragments; its view id is also part of the tag initData uses to find restored
	 * fragments, so initViews must run before initData.
	 */
	private ViewPager viewPager;// 内容
	private FragmentPagerAdapter adapter;// 适配器

	/**
	 * One fragment per tab, filled by initData in the same order as tabKeys; onActivityResult
	 * reads entries 0 to 6 by fixed index, so the list must hold all seven in that order.
	 */
	List<Fragment> tabFragments = new ArrayList<>();// 碎片集合
    /**
     * Key passed to each tab's fragment factory; element i belongs with title i and with request
     * code 201 + i in onActivityResult, so reordering one means reordering the other list and the
     * switch cases too.
     */
    private List<String> tabKeys = Arrays.asList("lead", "customer", "contactMan", "opportunity",
            "quotation", "order", "activity");
    /**
     * Tab captions handed to the indicator, with the same length and order as tabKeys.
     */
    private List<String> tabTitles = Arrays.asList("线索", "客户", "联系人", "商机", "报价单",
            "订单", "活动");

    private ImageView backIcon;// 返回图标
	private TextView backText;
	private TextView middleTitle;// 中间标题
	private ImageView rightIcon;// 右侧图标
	private TextView rightText;
	private ImageView menuIcon;
	private BounceScrollView scrollView;// 标题栏

	private ViewPagerIndicator indicator; // 标题栏内容
	
	private Gson gson = new Gson();
	
	/**
	 * A single listener, built with this activity as its argument, shared by the cancel text, the
	 * combined-query text and both title-bar icons.
	 */
	private AdvancedSearchClickListener clickListener = new AdvancedSearchClickListener(this);// 事件

	/**
	 * Starts empty so initData reads the "docid" intent extra only while the field still holds
	 * that initial value.
	 */
	private String docId = "";

	/**
	 * Fills tabFragments and then creates the pager adapter; viewPager must already be found,
	 * because the restore tag includes the pager's view id.
	 */
	private void initData() {
		if ("".equals(docId)) {
			docId = getIntent().getStringExtra("docid");
		}
		for (int i = 0; i < tabTitles.size(); i++) {
			// After recreation the pager's fragments are restored under the FragmentPagerAdapter tag.
			Fragment restored = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + viewPager.getId() + ":" + i);
			// Reusing a restored instance keeps tabFragments pointing at the same objects the
			// FragmentPagerAdapter shows after recreation, which onActivityResult relies on when
			// it reads a tab's list view; a new fragment for tabKeys.get(i) is made only when
			// nothing of the right class is found.
			CrmAdvancedSearchFragment fragment = restored instanceof CrmAdvancedSearchFragment
					? (CrmAdvancedSearchFragment) restored
					: CrmAdvancedSearchFragment.newInstance(tabKeys.get(i));
			tabFragments.add(fragment);
		}
		// Created only after tabFragments is filled; onCreate attaches it to the pager.
		adapter = new SearchPagerAdapter(this, getSupportFragmentManager());
	}

	/**
	 * Sets the title bar to show a cancel text on the left and a combined-query text on the right,
	 * with the back icon, right icon and middle title hidden; all four clickable views share
	 * clickListener.
	 */
	private void initViews() {
		scrollView = (BounceScrollView) findViewById(R.id.id_scrollview);// 滚动视图
		viewPager = (ViewPager) findViewById(R.id.id_vp);// 内容
		indicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);// 标题栏
		backIcon = (ImageView) findViewById(R.id.iv_back);
		middleTitle = (TextView) findViewById(R.id.tv_tab_middle);
		rightIcon = (ImageView) findViewById(R.id.iv_tab_right);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		menuIcon = (ImageView) findViewById(R.id.iv_menu);
		backText = (TextView) findViewById(R.id.tv_back);// 返回

		backIcon.setVisibility(View.GONE);
		middleTitle.setText("线索");
		middleTitle.setVisibility(View.GONE);
		rightIcon.setBackgroundResource(R.drawable.crm_affirm);
		rightIcon.setVisibility(View.GONE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("组合查询");
		rightText.setOnClickListener(clickListener);
		menuIcon.setImageResource(R.drawable.crm_search);
		menuIcon.setVisibility(View.VISIBLE);
		backText.setText("取消");
		backText.setVisibility(View.VISIBLE);
		backText.setOnClickListener(clickListener);
		backIcon.setOnClickListener(clickListener);
		rightIcon.setOnClickListener(clickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 201:
			if (resultCode == RESULT_OK) {
				String orgTreeListStr = data.getStringExtra("list");
				// The Gson type token from OrgTreeTypeFirst fixes the element type of the parsed
				// list, so the extra has to be a JSON array of org-tree entries.
				List<Contacts.OrgTree> orgTreeList = gson.fromJson(
						orgTreeListStr, new OrgTreeTypeFirst(this).getType());
				String ids = "";
				String names = "";
				// Builds comma-joined names and ids in entry order: entries named A and B with
				// oids 1 and 2 give names "A,B" and ids "1,2". An empty list leaves both empty,
				// and because joining only adds a separator once the string is non-empty, a
				// leading entry with an empty name or oid adds no separator.
				for (int i = 0; i < orgTreeList.size(); i++) {
					Contacts.OrgTree orgTree = orgTreeList.get(i);
					if (TextUtils.isEmpty(names)) {
						names = orgTree.getName();
					} else {
						names += "," + orgTree.getName();
					}
					if (TextUtils.isEmpty(ids)) {
						ids = orgTree.getOid();
					} else {
						ids += "," + orgTree.getOid();
					}
				}
				// Request 201 belongs to tab 0; its fragment exposes the lead adapter, whose
				// focused position chooses the row to update.
				CrmAdvancedSearchFragment fragment = (CrmAdvancedSearchFragment) tabFragments.get(0);
				ListView listView = fragment.getListView();
				FormAdapter2 mAdapter = fragment.getLeadAdapter();
				int mFirstItemPosition = listView.getFirstVisiblePosition();
				int mLastItemPosition = listView.getLastVisiblePosition();
				int position = mAdapter.getFocusedPosition();
				// Rows exist as child views only while visible, so the update runs only when the
				// focused row lies between the first and last visible positions; otherwise neither
				// the shown text nor the stored value changes.
				if (position >= mFirstItemPosition
						&& position <= mLastItemPosition) {
					// Child indexes count from the first visible row: with rows 3 to 8 on screen
					// and focus at 5, the child is at index 2.
					View positionView = listView.getChildAt(position
							- mFirstItemPosition);
					if (positionView instanceof LinearLayout) {
						View textView = positionView.findViewById(R.id.tv_value);
						if (textView instanceof TextView) {
							((TextView) textView).setText(names);
						}
						CrmMoreValueModel crmMoreValueModel = new CrmMoreValueModel();
						crmMoreValueModel.setId(ids);
						crmMoreValueModel.setName(names);
						Map<String, CrmMoreValueModel> maps = new HashMap<>();
						maps.put(ids, crmMoreValueModel);
						// The row shows the joined names, while the adapter's value array stores
						// the joined ids at the same position.
						String[] values = mAdapter.getValues();
						values[position] = ids;
						mAdapter.setValues(values);
					}
				}
			}
			break;
		case 202:
			if (resultCode == RESULT_OK) {
				String orgTreeListStr = data.getStringExtra("list");
				List<Contacts.OrgTree> orgTreeList = gson.fromJson(
						orgTreeListStr, new OrgTreeTypeSecond(this).getType());
				String ids = "";
				String names = "";
				for (int i = 0; i < orgTreeList.size(); i++) {
					Contacts.OrgTree orgTree = orgTreeList.get(i);
					if (TextUtils.isEmpty(names)) {
						names = orgTree.getName();
					} else {
						names += "," + orgTree.getName();
					}
					if (TextUtils.isEmpty(ids)) {
						ids = orgTree.getOid();
					} else {
						ids += "," + orgTree.getOid();
					}
				}
				// Tab 1 uses a customer adapter with a different API: the focus comes from
				// getFocusIndex and the values from getSelectedValues and setSelectedValues.
				CrmAdvancedSearchFragment fragment = (CrmAdvancedSearchFragment) tabFragments.get(1);
				ListView listView = fragment.getListView();
				FormAdapter17 mAdapter = fragment.getCustomerAdapter();
				int mFirstItemPosition = listView.getFirstVisiblePosition();
				int mLastItemPosition = listView.getLastVisiblePosition();
				int position = mAdapter.getFocusIndex();
				if (position >= mFirstItemPosition
						&& position <= mLastItemPosition) {
					View positionView = listView.getChildAt(position
							- mFirstItemPosition);
					if (positionView instanceof LinearLayout) {
						View textView = positionView.findViewById(R.id.tv_value);
						if (textView instanceof TextView) {
							((TextView) textView).setText(names);
						}
						CrmMoreValueModel crmMoreValueModel = new CrmMoreValueModel();
						crmMoreValueModel.setId(ids);
						crmMoreValueModel.setName(names);
						Map<String, CrmMoreValueModel> maps = new HashMap<>();
						maps.put(ids, crmMoreValueModel);
						String[] values = mAdapter.getSelectedValues();
						values[position] = ids;
						mAdapter.setSelectedValues(values);
					}
				}
			}
			break;
		case 203:
			if (resultCode == RESULT_OK) {
				String orgTreeListStr = data.getStringExtra("list");
				List<Contacts.OrgTree> orgTreeList = gson.fromJson(
						orgTreeListStr, new OrgTreeTypeThird(this).getType());
				String ids = "";
				String names = "";
				for (int i = 0; i < orgTreeList.size(); i++) {
					Contacts.OrgTree orgTree = orgTreeList.get(i);
					if (TextUtils.isEmpty(names)) {
						names = orgTree.getName();
					} else {
						names += "," + orgTree.getName();
					}
					if (TextUtils.isEmpty(ids)) {
						ids = orgTree.getOid();
					} else {
						ids += "," + orgTree.getOid();
					}
				}
				// Tab 2 uses FormAdapter with the same getFocusedPosition and getValues calls as
				// tab 0.
				CrmAdvancedSearchFragment fragment = (CrmAdvancedSearchFragment) tabFragments.get(2);
				ListView listView = fragment.getListView();
				FormAdapter mAdapter = fragment.getContactAdapter();
				int mFirstItemPosition = listView.getFirstVisiblePosition();
				int mLastItemPosition = listView.getLastVisiblePosition();
				int position = mAdapter.getFocusedPosition();
				if (position >= mFirstItemPosition
						&& position <= mLastItemPosition) {
					View positionView = listView.getChildAt(position
							- mFirstItemPosition);
					if (positionView instanceof LinearLayout) {
						View textView = positionView.findViewById(R.id.tv_value);
						if (textView instanceof TextView) {
							((TextView) textView).setText(names);
						}
						CrmMoreValueModel crmMoreValueModel = new CrmMoreValueModel();
						crmMoreValueModel.setId(ids);
						crmMoreValueModel.setName(names);
						Map<String, CrmMoreValueModel> maps = new HashMap<>();
						maps.put(ids, crmMoreValueModel);
						String[] values = mAdapter.getValues();
						values[position] = ids;
						mAdapter.setValues(values);
					}
				}
			}
			break;
		case 204:
			if (resultCode == RESULT_OK) {
				String orgTreeListStr = data.getStringExtra("list");
				List<Contacts.OrgTree> orgTreeList = gson.fromJson(
						orgTreeListStr, new OrgTreeTypeFourth(this).getType());
				String ids = "";
				String names = "";
				for (int i = 0; i < orgTreeList.size(); i++) {
					Contacts.OrgTree orgTree = orgTreeList.get(i);
					if (TextUtils.isEmpty(names)) {
						names = orgTree.getName();
					} else {
						names += "," + orgTree.getName();
					}
					if (TextUtils.isEmpty(ids)) {
						ids = orgTree.getOid();
					} else {
						ids += "," + orgTree.getOid();
					}
				}
				// Tab 3 takes its adapter from the opportunity getter, again with
				// getFocusedPosition and getValues.
				CrmAdvancedSearchFragment fragment = (CrmAdvancedSearchFragment) tabFragments.get(3);
				ListView listView = fragment.getListView();
				FormAdapter3 mAdapter = fragment.getOpportunityAdapter();
				int mFirstItemPosition = listView.getFirstVisiblePosition();
				int mLastItemPosition = listView.getLastVisiblePosition();
				int position = mAdapter.getFocusedPosition();
				if (position >= mFirstItemPosition
						&& position <= mLastItemPosition) {
					View positionView = listView.getChildAt(position
							- mFirstItemPosition);
					if (positionView instanceof LinearLayout) {
						View textView = positionView.findViewById(R.id.tv_value);
						if (textView instanceof TextView) {
							((TextView) textView).setText(names);
						}
						CrmMoreValueModel crmMoreValueModel = new CrmMoreValueModel();
						crmMoreValueModel.setId(ids);
						crmMoreValueModel.setName(names);
						Map<String, CrmMoreValueModel> maps = new HashMap<>();
						maps.put(ids, crmMoreValueModel);
						String[] values = mAdapter.getValues();
						values[position] = ids;
						mAdapter.setValues(values);
					}
				}
			}
			break;
		case 205:
			if (resultCode == RESULT_OK) {
				String orgTreeListStr = data.getStringExtra("list");
				List<Contacts.OrgTree> orgTreeList = gson.fromJson(
						orgTreeListStr, new OrgTreeTypeFifth(this).getType());
				String ids = "";
				String names = "";
				for (int i = 0; i < orgTreeList.size(); i++) {
					Contacts.OrgTree orgTree = orgTreeList.get(i);
					if (TextUtils.isEmpty(names)) {
						names = orgTree.getName();
					} else {
						names += "," + orgTree.getName();
					}
					if (TextUtils.isEmpty(ids)) {
						ids = orgTree.getOid();
					} else {
						ids += "," + orgTree.getOid();
					}
				}
				// Tabs 4, 5 and 6 all use FormAdapter4, taken from the quotation, order and
				// activity getters respectively.
				CrmAdvancedSearchFragment fragment = (CrmAdvancedSearchFragment) tabFragments.get(4);
				ListView listView = fragment.getListView();
				FormAdapter4 mAdapter = fragment.getQuotationAdapter();
				int mFirstItemPosition = listView.getFirstVisiblePosition();
				int mLastItemPosition = listView.getLastVisiblePosition();
				int position = mAdapter.getFocusedPosition();
				if (position >= mFirstItemPosition
						&& position <= mLastItemPosition) {
					View positionView = listView.getChildAt(position
							- mFirstItemPosition);
					if (positionView instanceof LinearLayout) {
						View textView = positionView.findViewById(R.id.tv_value);
						if (textView instanceof TextView) {
							((TextView) textView).setText(names);
						}
						CrmMoreValueModel crmMoreValueModel = new CrmMoreValueModel();
						crmMoreValueModel.setId(ids);
						crmMoreValueModel.setName(names);
						Map<String, CrmMoreValueModel> maps = new HashMap<>();
						maps.put(ids, crmMoreValueModel);
						String[] values = mAdapter.getValues();
						values[position] = ids;
						mAdapter.setValues(values);
					}
				}
			}
			break;
		case 206:
			if (resultCode == RESULT_OK) {
				String orgTreeListStr = data.getStringExtra("list");
				List<Contacts.OrgTree> orgTreeList = gson.fromJson(
						orgTreeListStr, new OrgTreeTypeSixth(this).getType());
				String ids = "";
				String names = "";
				for (int i = 0; i < orgTreeList.size(); i++) {
					Contacts.OrgTree orgTree = orgTreeList.get(i);
					if (TextUtils.isEmpty(names)) {
						names = orgTree.getName();
					} else {
						names += "," + orgTree.getName();
					}
					if (TextUtils.isEmpty(ids)) {
						ids = orgTree.getOid();
					} else {
						ids += "," + orgTree.getOid();
					}
				}
				CrmAdvancedSearchFragment fragment = (CrmAdvancedSearchFragment) tabFragments.get(5);
				ListView listView = fragment.getListView();
				FormAdapter4 mAdapter = fragment.getOrderAdapter();
				int mFirstItemPosition = listView.getFirstVisiblePosition();
				int mLastItemPosition = listView.getLastVisiblePosition();
				int position = mAdapter.getFocusedPosition();
				if (position >= mFirstItemPosition
						&& position <= mLastItemPosition) {
					View positionView = listView.getChildAt(position
							- mFirstItemPosition);
					if (positionView instanceof LinearLayout) {
						View textView = positionView.findViewById(R.id.tv_value);
						if (textView instanceof TextView) {
							((TextView) textView).setText(names);
						}
						CrmMoreValueModel crmMoreValueModel = new CrmMoreValueModel();
						crmMoreValueModel.setId(ids);
						crmMoreValueModel.setName(names);
						Map<String, CrmMoreValueModel> maps = new HashMap<>();
						maps.put(ids, crmMoreValueModel);
						String[] values = mAdapter.getValues();
						values[position] = ids;
						mAdapter.setValues(values);
					}
				}
			}
			break;
		case 207:
			if (resultCode == RESULT_OK) {
				String orgTreeListStr = data.getStringExtra("list");
				List<Contacts.OrgTree> orgTreeList = gson.fromJson(
						orgTreeListStr, new OrgTreeTypeSeventh(this).getType());
				String ids = "";
				String names = "";
				for (int i = 0; i < orgTreeList.size(); i++) {
					Contacts.OrgTree orgTree = orgTreeList.get(i);
					if (TextUtils.isEmpty(names)) {
						names = orgTree.getName();
					} else {
						names += "," + orgTree.getName();
					}
					if (TextUtils.isEmpty(ids)) {
						ids = orgTree.getOid();
					} else {
						ids += "," + orgTree.getOid();
					}
				}
				CrmAdvancedSearchFragment fragment = (CrmAdvancedSearchFragment) tabFragments.get(6);
				ListView listView = fragment.getListView();
				FormAdapter4 mAdapter = fragment.getActivityAdapter();
				int mFirstItemPosition = listView.getFirstVisiblePosition();
				int mLastItemPosition = listView.getLastVisiblePosition();
				int position = mAdapter.getFocusedPosition();
				if (position >= mFirstItemPosition
						&& position <= mLastItemPosition) {
					View positionView = listView.getChildAt(position
							- mFirstItemPosition);
					if (positionView instanceof LinearLayout) {
						View textView = positionView.findViewById(R.id.tv_value);
						if (textView instanceof TextView) {
							((TextView) textView).setText(names);
						}
						CrmMoreValueModel crmMoreValueModel = new CrmMoreValueModel();
						crmMoreValueModel.setId(ids);
						crmMoreValueModel.setName(names);
						Map<String, CrmMoreValueModel> maps = new HashMap<>();
						maps.put(ids, crmMoreValueModel);
						String[] values = mAdapter.getValues();
						values[position] = ids;
						mAdapter.setValues(values);
					}
				}
			}
			break;
		}
		// Called after the switch so the superclass still sees every result, including the ones
		// handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Order matters: initViews must find viewPager before initData builds restore tags from its
	 * id, and the titles and adapter are set before bindViewPager links the indicator, pager and
	 * scroll view starting at tab 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android only accepts window feature requests
		// before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_advanced_search);
		initViews();
		initData();
		indicator.setTabItemTitles(tabTitles);
		viewPager.setAdapter(adapter);
		// An offscreen limit equal to the tab count keeps all seven pages alive at once, so each
		// tab's list view stays reachable from onActivityResult while another tab is in front.
		viewPager.setOffscreenPageLimit(tabFragments.size());
		indicator.bindViewPager(viewPager, scrollView, 0);

	}
}
