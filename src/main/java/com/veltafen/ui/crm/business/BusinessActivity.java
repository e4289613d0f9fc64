/*
 * Detail screen for one opportunity record, identified by the "docid" extra. onCreate binds the
 * top bar and fills a ViewPager with five fragments under five tab titles, all built for that id.
 * The detail fragment's authority string decides which actions buildMenuItems offers; the list is
 * built once and cached in menuItems. loadMenuItems shows the right-hand button only when that
 * list has entries. Child screens report back through onActivityResult, which forwards returned
 * data to the detail fragment or closes the screen after a successful transfer or close.
 * submitDelete sends a delete request for the current docId.
 */
package com.veltafen.ui.crm.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BroadcastFinishActivity;
import com.veltafen.ui.crm.BounceScrollView;
import com.veltafen.ui.crm.CrmListFragment;
import com.veltafen.ui.crm.CrmListFragment2;
import com.veltafen.ui.crm.CrmShareFragment;
import com.veltafen.ui.crm.OrderListFragment;
import com.veltafen.ui.crm.RotatingImageView;
import com.veltafen.ui.crm.ViewPagerIndicator;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessActivity extends BroadcastFinishActivity {

    private TextView middleTitle, rightText;
    private ImageView backImage, rightImage;
    private BounceScrollView scrollView;
    private ViewPager viewPager;
    private ViewPagerIndicator tabIndicator;
    private RotatingImageView rotateImage;
    private FragmentPagerAdapter pagerAdapter;
    private BusinessDetailFragment detailPage;
    private CrmListFragment2 productPage;
    private OrderListFragment orderPage;
    private CrmListFragment activityPage;
    private CrmShareFragment quotationPage;
    /**
     * Filled in tab order by initDatas. Its size also sets the ViewPager's offscreen page limit.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Replaced by the "docid" extra in initDatas. submitDelete sends nothing while it is empty.
     */
    String docId = "";
    /**
     * Null until the first showMenu call creates it; later calls reuse the same popup.
     */
    PopupWindow menuPopup;
    private View menuView;
    private View cancelView;
    private TopBarClickListener clickListener = new TopBarClickListener(this);
    private int selectedIndex = -1;
    String defaultSelection = "-1";
    /**
     * Once non-null it is never rebuilt by loadMenuItems or showMenu. Authority changes after the
     * first build are therefore not reflected in the menu.
     */
    List<Map<String, String>> menuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lead_read);
        // The views must be bound first, because initTabBar and initDatas both use them.
        bindViews();
        initTabBar();
        initDatas();
    }

    private void bindViews() {
        backImage = (ImageView) findViewById(R.id.iv_back);
        middleTitle = (TextView) findViewById(R.id.tv_tab_middle);
        rightImage = (ImageView) findViewById(R.id.iv_tab_right);
        rightText = (TextView) findViewById(R.id.tv_tab_right);
        scrollView = (BounceScrollView) findViewById(R.id.id_scrollview);
        viewPager = (ViewPager) findViewById(R.id.id_vp);
        tabIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
    }

    private void initTabBar() {
        middleTitle.setText(R.string.business);
        middleTitle.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        backImage.setOnClickListener(clickListener);
        rightImage.setOnClickListener(clickListener);
    }

    private void initDatas() {
        try {
            // Without a docid extra no fragments are created and the pager stays without an
            // adapter.
            docId = getIntent().getStringExtra("docid");
            if (!TextUtils.isEmpty(docId)) {
                viewPager.setOffscreenPageLimit(1);
                List<String> titlesInfo = null;
                titlesInfo = Arrays.asList(new String[]{"信息", "报价单", "订单", "活动", "共享"});
                detailPage = BusinessDetailFragment.newInstance(docId);
                fragments.add(detailPage);
                productPage = CrmListFragment2.newInstance(docId,
                        EnvConfig.MODULE_OPPORTUNITY);
                fragments.add(productPage);
                orderPage = OrderListFragment.newInstance(docId,
                        EnvConfig.MODULE_OPPORTUNITY);
                fragments.add(orderPage);
                activityPage = CrmListFragment.newInstance(docId,
                        EnvConfig.MODULE_OPPORTUNITY);
                fragments.add(activityPage);
                quotationPage = CrmShareFragment.newInstance(docId, "opportunity");
                fragments.add(quotationPage);
                pagerAdapter = new BusinessPagerAdapter(this,
                        getSupportFragmentManager());
                tabIndicator.setTabItemTitles(titlesInfo);
                viewPager.setAdapter(pagerAdapter);
                // keep every page alive
                viewPager.setOffscreenPageLimit(fragments.size());
                // Links the indicator to the pager and scroll view, starting on tab 0.
                tabIndicator.bindViewPager(viewPager, scrollView, 0);
                scrollView.setRotatImageView(rotateImage);
            }
        } catch (Exception e) {
            // Any failure while building the pages is logged and swallowed, which can leave the
            // screen partly set up.
            Log.e("OrderActivity", "initDatas====" + e.toString());
        }
    }

    /**
     * Encodes one request field: the key goes into the ViewConfig icon and the value into its
     * pattern. submitDelete sends docid and tableName this way.
     */
    private void addItem(String key, String value, List<ViewConfig> items) {
        ViewConfig v = new ViewConfig();
        v.setIcon(key);
        v.setPattern(value);
        items.add(v);
    }

    /**
     * Each entry is a one-key map under "name", the key the SimpleAdapter in showMenu binds to
     * R.id.tv_name.
     */
    private void addMenuEntry(String text, List<Map<String, String>> list) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", text);
        list.add(map);
    }

    /**
     * Reads single-character flags from the authority string by position. Index 3 = "1" adds "移交".
     * Index 4 = "1" adds "重新开启商机", and "2" adds "结束商机". Index 1 = "1" adds "删除". Entries appear in
     * that order. Example: "01012" has index 1 = '1', index 3 = '1' and index 4 = '2', giving
     * ["移交", "结束商机", "删除"]. Positions past the string's end are skipped, and an empty authority
     * gives an empty list.
     */
    private List<Map<String, String>> buildMenuItems() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // detailPage is only assigned in initDatas when a docid was given, so this needs that
        // setup to have run.
        String auth = detailPage.getAuthority();
        if (!TextUtils.isEmpty(auth)) {
            if (auth.length() > 3) {
                String d3 = auth.charAt(3) + "";
                if ("1".equals(d3)) {
                    addMenuEntry("移交", list);
                }
            }
            if (auth.length() > 4) {
                String d4 = auth.charAt(4) + "";
                if ("1".equals(d4)) {
                    addMenuEntry("重新开启商机", list);
                } else if ("2".equals(d4)) {
                    addMenuEntry("结束商机", list);
                }
            }
            if (auth.length() > 1) {
                String d1 = auth.charAt(1) + "";
                if ("1".equals(d1)) {
                    addMenuEntry("删除", list);
                }
            }
        }
        return list;
    }

    @SuppressLint("InflateParams")
    final void showMenu() {
        /**
         * 弹出菜单
         */
        if (menuView == null) {
            // The menu view, list and adapter are created only once. Later calls reuse menuView,
            // so the rows are fixed by the menuItems present at first inflation.
            menuView = View.inflate(this, R.layout.menu_dialog, null);
            ListView lv_select = (ListView) menuView.findViewById(R.id.lv_menu);
            cancelView = menuView.findViewById(R.id.tv_cancel);
            if (menuItems == null) {
                menuItems = buildMenuItems();
            }
            SimpleAdapter selectAdapter = new SimpleAdapter(this, menuItems,
                    R.layout.item_dialog, new String[]{"name"},
                    new int[]{R.id.tv_name});
            lv_select.setAdapter(selectAdapter);
            lv_select.setOnItemClickListener(new BusinessMenuItemClickListener(this));
        }
        if (menuPopup == null) {
            // The final true makes the popup focusable.
            menuPopup = new PopupWindow(menuView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            cancelView.setOnClickListener(new PopupDismissClickListener(this));
            menuView.setFocusableInTouchMode(false);
            // Back presses on the menu view go to PopupBackKeyListener.
            menuView.setOnKeyListener(new PopupBackKeyListener(this));

            menuPopup.setOnDismissListener(new PopupDismissWindowListener(this));

            if (menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
        }
        // Dims the host window to half opacity on every call.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        ColorDrawable dw = new ColorDrawable(R.color.item_selected);
        menuPopup.setBackgroundDrawable(dw);
        // Focusable plus outside-touchable, together with the background drawable set above, lets
        // a tap outside the popup close it.
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
    }


    /**
     * Sends the named service with a "docid" field and tableName "opportunity"; nothing is sent
     * when docId is empty. First the EnvConfig singleton is refreshed from the "env_info"
     * preferences (serverUrl, chunnelCode, sessionId, jessionId), with missing keys read as empty
     * strings. BusinessDeleteCallback receives the response while the loading dialog is shown.
     * Exceptions are logged and swallowed.
     */
    protected void submitDelete(String service) {
        try {
            ActionDef action = new ActionDef();
            action.setName(service);
            List<ViewConfig> list = new ArrayList<ViewConfig>();
            if (!TextUtils.isEmpty(docId)) {
                addItem("docid", docId, list);
                addItem("tableName", "opportunity", list);
                action.setFields(list);
                HttpConnector connect = new HttpConnector(action, this);
                EnvConfig env = EnvConfig.getInstance();
                SharedPreferences preferences = getSharedPreferences("env_info",
                        Context.MODE_PRIVATE);
                env.setDeviceId("as/agentServer/agentService.action");
                env.setServerUrl(preferences.getString("serverUrl", ""));
                env.setChunnelCode(preferences.getString("chunnelCode", ""));
                env.setSessionId(preferences.getString("sessionId", ""));
                env.setJessionId(preferences.getString("jessionId", ""));
                connect.startServerRequest(new BusinessDeleteCallback(this),
                        new LoadingDialog(this, "数据加载中..."));
            }
        } catch (Exception e) {
            Log.e("QuotationActivity", "submitDelete:" + e.toString());
        }
    }

    /**
     * Builds menuItems only on the first call. The right-hand image becomes visible with the
     * crm_affirm background only when the list has at least one entry. An empty list leaves the
     * image as initTabBar left it. The call needs the detail fragment's authority to be available.
     */
    public void loadMenuItems() {
        if (menuItems == null) {
            menuItems = buildMenuItems();
            if (menuItems.size() > 0) {
                rightImage.setBackgroundResource(R.drawable.crm_affirm);
                rightImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Each case catches its own exceptions, so a
        // null data intent is logged rather than crashing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: {
                    try {
                        String value = data.getStringExtra("base");
                        // productCount defaults to 1 when absent, and both values reach the detail
                        // fragment only if "base" is non-empty.
                        int count = data.getIntExtra("productCount", 1);
                        if (!TextUtils.isEmpty(value)) {
                            detailPage.onBaseDataLoaded(value);
                            detailPage.setProductCount(count);
                        }
                    } catch (Exception e) {
                        Log.e("OrderActivity", "onActivityResult==" + e.toString());
                    }
                    break;
                }
                case 101: {
                    try {
                        String value = data.getStringExtra("other");
                        if (!TextUtils.isEmpty(value)) {
                            detailPage.onOtherDataLoaded(value);
                        }
                    } catch (Exception e) {
                        Log.e("OrderActivity", "onActivityResult==" + e.toString());
                    }
                    break;
                }
                case 102: {
                    try {
                        String value = data.getStringExtra("note");
                        if (!TextUtils.isEmpty(value)) {
                            detailPage.onNoteDataLoaded(value);
                        }
                    } catch (Exception e) {
                        Log.e("OrderActivity", "onActivityResult==" + e.toString());
                    }
                    break;
                }
                // Only an exact "success" toasts and closes the screen. Any other result leaves it
                // open.
                case 103: {
                    try {
                        String result = data.getStringExtra("result");
                        if ("success".equals(result)) {
                            Toast.makeText(this, "移交成功!", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (Exception e) {
                        Log.e("OrderActivity", "onActivityResult==" + e.toString());
                    }
                    break;
                }
                // Same rule as code 103: the screen closes only when "result" equals "success".
                case 104: {
                    try {
                        String result = data.getStringExtra("result");
                        if ("success".equals(result)) {
                            Toast.makeText(this, "结束报价单成功!", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (Exception e) {
                        Log.e("OrderActivity", "onActivityResult==" + e.toString());
                    }
                    break;
                }
            }
        }
    }

}
