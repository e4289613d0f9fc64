/*
 * Hosts the home screen of a Chinese-language office app: a sliding side menu, a quick-action
 * grid, an unread-count badge and an expandable list of work groups. bindViews and bindListeners
 * run once in onCreate. Each onResume rebuilds placeholder groups from the "user_define"
 * preferences and then calls loadData. loadData starts a background list download and two count
 * requests. onLoadFinished waits for its second call before refreshViews fills the badge, the
 * profile texts and the groups from dataMap, listMap and userInfo. Results reach the screen
 * through handler objects built with this activity.
 */
package com.veltafen.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.MainListAdapter;
import com.veltafen.form.MainTopMenuAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.DefineDragItem;
import com.veltafen.model.MainListItem;
import com.veltafen.model.UserInfoModel;
import com.veltafen.model.VersionInfo;
import com.veltafen.net.HttpConnector;
import com.veltafen.pullrefresh.PullToRefreshLayout;
import com.veltafen.request.ActionDef;
import com.veltafen.ui.schedule.ScheduleMainActivity;
import com.veltafen.ui.view.AnimatedExpandableListView;
import com.veltafen.ui.view.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseFinishActivity implements View.OnClickListener {

    PullToRefreshLayout refreshView;
    ImageView progressImage;
    AnimatedExpandableListView groupList;
    UserInfoModel userInfo;
    /** 切换导航栏 */
    private SlidingMenu slidingMenu;
    private ImageView allAppButton;
    private TextView defineButton;
    private TextView settingButton;
    private TextView helpButton;
    private TextView aboutButton;
    private TextView feedbackButton;
    private TextView logoutButton;

    private ImageView avatarView;
    private TextView nameView;
    private TextView userNameView;
    private TextView positionView;
    private TextView jobTitleView;

    private TextView countView; // 消息提醒数量
    private TextView dividerView; // 分隔线
    private View calendarLayout; // 日历

    private GridView gridView;
    /**
     * labelIds, iconIds and menuTypes are parallel arrays: index i of each describes the same grid
     * button, so all three must keep the same length and order.
     */
    private int[] labelIds = { R.string.create, R.string.sign, R.string.file_lib, R.string.search };
    private int[] iconIds = { R.drawable.item_selector_block_new, R.drawable.item_selector_block_check,
            R.drawable.item_selector_block_document, R.drawable.item_selector_block_serarch };
    private String[] menuTypes = { "create", "sign", "file_lib", "search" };

    /**
     * Filled only by initMenuGrid and never cleared; each entry maps "itemimage", "itemtext" and
     * "type" for MainTopMenuAdapter.
     */
    List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();

    private SharedPreferences prefs = null;
    private int calendarMode = 1; // 1: 显示日历 其他: 显示分隔线
    /**
     * Kept so that onPause can interrupt the count-request threads started by requestTodoCounts
     * and requestNoticeCounts.
     */
    private Thread mailThread;
    private Thread noticeThread;
    /**
     * Counts calls to onLoadFinished since the last loadData; the screen refreshes only when it
     * reaches 2.
     */
    int loadCount = 0;
    /** 公告消息条数 */
    private int noticeCount = 0;
    /** Email消息条数 */
    private int mailCount = 0;
    Map dataMap;
    Map<String, List> listMap;
    /**
     * Index of the group that refreshViews expands; while needRefresh is false, the index from the
     * previous refresh is reused.
     */
    int expandedIndex = 0;
    private MainListAdapter groupAdapter;
    /** 默认的二级菜单数据 */
    private List<HashMap<String, Object>> groups;
    /**
     * Starts true and is set true again when the customisation screen returns (request code 10),
     * so the next refresh expands the last group.
     */
    private boolean needRefresh = true;
    /**
     * Read from "env_info" in initMenuGrid; only "A8" and "IOA" change the layout, and any other
     * value leaves the grid empty.
     */
    private String platform = "A8";

    public Handler handler = new MainHandler(this);

    private Runnable loadRunnable = new XmlDownloadTask(this);

    /**
     * actionType 0 asks to log out, any other value asks to exit; ExitDialogListener receives the
     * same actionType to decide what the confirm button does.
     */
    private void showLogoutOrExitDialog(int actionType) {
        AlertDialog.Builder logoutDialog = new AlertDialog.Builder(this);
        logoutDialog.setIcon(R.drawable.ic_launcher);
        if (actionType == 0) {
            logoutDialog.setTitle("注销确认");
            logoutDialog.setMessage("您确定要注销吗？");
        } else {
            logoutDialog.setTitle("退出确认");
            logoutDialog.setMessage("您确定要退出吗？");
        }
        logoutDialog.setPositiveButton("确定", new ExitDialogListener(this, actionType));
        // A null listener on the cancel button lets the dialog just close.
        logoutDialog.setNegativeButton("取消", null);
        logoutDialog.create().show();
    }

    /**
     * Expects a VersionInfo; a null argument returns at once, and any other type throws a
     * ClassCastException that the catch below logs.
     */
    void checkVersion(Object obj) {
        if (obj == null) {
            return;
        }
        try {
            VersionInfo version = (VersionInfo) obj;

            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            // Prompts only when both the URL and the version number are non-empty and the version
            // string differs from the installed versionName. The check is plain inequality, so
            // server "1.2" against installed "1.3" also prompts.
            if (!TextUtils.isEmpty(version.getUrl()) && !TextUtils.isEmpty(version.getVersionNo())
                    && !version.getVersionNo().equals(packageInfo.versionName)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("版本更新信息").setMessage("检测到新版本，现在是否要更新？")
                        .setPositiveButton("确定", new UpdateConfirmListener(this, version))
                        .setNegativeButton("取消", new NoopDialogListener(this)).create().show();
            }
        } catch (Exception e) {
            // Failures such as the cast or a missing package name are only logged, and no dialog
            // appears.
            Log.i("MainActivity", "checkVersion" + e.toString());
        }
    }

    /**
     * Builds placeholder groups with zero counts and empty child lists so the list has content
     * while loadData runs; refreshViews later rebuilds them with real numbers.
     */
    private void loadMenuItems(){
        List<DefineDragItem> userDefine = new ArrayList<DefineDragItem>();
        String userDefines = getSharedPreferences("user_define", MODE_PRIVATE).getString("define", null);
        if (userDefines != null && !userDefines.equals("")) {
            // The saved value is a comma-separated list of group names; each name must be followed
            // by a comma, because text after the last comma is not read.
            while (userDefines.indexOf(",") != -1) {
                int comma = userDefines.indexOf(",");
                DefineDragItem item = new DefineDragItem();
                item.setName(userDefines.substring(0, comma));
                // Trace for "待办,邮件,": the first comma is at 2 and the length is 6, so the rest
                // becomes "邮件,". Next the comma is at 2 and the length is 3, so 2 < 2 fails, the
                // rest becomes "" and the loop ends with two items.
                if(userDefines.indexOf(",")<userDefines.length()-1){
                    userDefines = userDefines.substring(comma+1);
                }else{
                    userDefines = "";
                }
                userDefine.add(item);
            }
        }
        // Clearing instead of reallocating keeps the same list instance that was passed to the
        // adapter on the first call.
        if (groups == null) {
            groups = new ArrayList<HashMap<String, Object>>();
        } else {
            groups.clear();
        }
        // Names outside the five known groups are skipped. A repeated name adds the same group
        // twice, in saved order.
        for (DefineDragItem item : userDefine) {
            if (item.getName().equals("待办")) {
                addGroup(R.drawable.list_waiting, "待办", 0, 0,
                        new ArrayList<Object>(), false);
            } else if (item.getName().equals("在办")) {
                addGroup(R.drawable.list_doing, "在办", 0, 0,
                        new ArrayList<Object>(), false);
            } else if (item.getName().equals("公告")) {
                addGroup(R.drawable.list_notice, "公告", 0, 0,
                        new ArrayList<Object>(), false);
            } else if (item.getName().equals("邮件")) {
                addGroup(R.drawable.list_email, "邮件", 0, 0,
                        new ArrayList<Object>(), false);
            } else if (item.getName().equals("流程监控")) {
                addGroup(R.drawable.list_monitor, "流程监控", 0, 0,
                        new ArrayList<Object>(), false);
            }
        }
        // 给定一个默认值
        if (groups.size() == 0) {
            addGroup(R.drawable.list_waiting, "待办", 0, 0, new ArrayList<Object>(), false);
            addGroup(R.drawable.list_email, "邮件", 0, 0, new ArrayList<Object>(), false);
            addGroup(R.drawable.list_notice, "公告", 0, 0, new ArrayList<Object>(), false);
        }

        // 不显示二级菜单位置的箭头
        groupList.setGroupIndicator(null);
        // 处理二级菜单相应问题
        if (groupAdapter == null) {
            // The adapter is created only once; later calls just notify it that the shared groups
            // list changed.
            groupAdapter = new MainListAdapter(this, groups);
            groupList.setAdapter(groupAdapter);
        } else {
            groupAdapter.notifyDataSetChanged();
        }
        // 二级菜单监听事件
        groupList.setOnGroupExpandListener(new ExclusiveGroupExpandListener(this));
        // These listeners apply only until refreshViews replaces them with MainGroupExpandListener
        // and MainGroupClickListener.
        groupList.setOnGroupClickListener(new ExpandGroupClickListener(this));
    }
    
    /**
     * Must run after setContentView, since every findViewById here looks in the activity_main
     * layout.
     */
    private void bindViews() {
        // 二级列表
        groupList = (AnimatedExpandableListView) findViewById(R.id.elv_main);
        allAppButton = (ImageView) findViewById(R.id.iv_main_all_application);

        // 左侧滑动控件
        slidingMenu = (SlidingMenu) findViewById(R.id.main_slide);
        defineButton = (TextView) findViewById(R.id.tv_main_slide_define);
        settingButton = (TextView) findViewById(R.id.tv_main_slide_setting);
        helpButton = (TextView) findViewById(R.id.tv_main_slide_help);
        aboutButton = (TextView) findViewById(R.id.tv_main_slide_about);
        feedbackButton = (TextView) findViewById(R.id.tv_main_slide_feedback);
        logoutButton = (TextView) findViewById(R.id.tv_main_slide_loginout);
        avatarView = (ImageView) findViewById(R.id.iv_main_slide_circle);
        nameView = (TextView) findViewById(R.id.iv_main_usernmae);
        userNameView = (TextView) findViewById(R.id.tv_main_slide_user);
        positionView = (TextView) findViewById(R.id.tv_main_slide_dept);
        dividerView = (TextView) findViewById(R.id.tv_divider);
        calendarLayout = findViewById(R.id.rl_cal);
        countView = (TextView) findViewById(R.id.tv_main_all_count);

        // 快捷按钮
        refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        gridView = (GridView) findViewById(R.id.gv_list);
        progressImage = (ImageView) findViewById(R.id.iv_progress);
        jobTitleView = (TextView) findViewById(R.id.tv_main_slide_jobtitle);
    }

    /**
     * Needs bindViews to have run first, because it dereferences every bound view. It also builds
     * the grid once, so the grid is set up only in onCreate.
     */
    private void bindListeners() {
        calendarLayout.setOnClickListener(this);
        allAppButton.setOnClickListener(this);
        defineButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        refreshView.setOnRefreshListener(new MainRefreshListener(this));
        initMenuGrid();
    }

    /**
     * 初始化GridView
     */
    private void initMenuGrid() {
        // The "env_info" preferences are opened lazily and cached in prefs.
        if (prefs == null) {
            prefs = getSharedPreferences("env_info", Context.MODE_PRIVATE);
        }
        platform = prefs.getString("platform", "A8");
        if ("A8".equals(platform)) {
            feedbackButton.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
            // On "A8" every button is added in array order, except the one whose label text equals
            // "签到".
            for (int i = 0; i < labelIds.length; i++) {
                // The label is compared by its resolved text, not its resource id. That button is
                // added only when the "sign_permission" preference is true, and it defaults to
                // false.
                if ("签到".equals(this.getResources().getString(labelIds[i]))) {
                    Boolean sign_permission = prefs.getBoolean("sign_permission", false);
                    if (sign_permission) {
                        Map<String, Object> item = new HashMap<String, Object>();
                        item.put("itemimage", iconIds[i]);
                        item.put("itemtext", labelIds[i]);
                        item.put("type", menuTypes[i]);
                        menuItems.add(item);
                    }
                } else {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("itemimage", iconIds[i]);
                    item.put("itemtext", labelIds[i]);
                    item.put("type", menuTypes[i]);
                    menuItems.add(item);
                }
            }
        } else if ("IOA".equals(platform)) {
            // On "IOA" the feedback and settings menu entries are hidden, and only array entries 0
            // and 2 become buttons.
            feedbackButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
            Map<String, Object> item1 = new HashMap<String, Object>();
            item1.put("itemimage", iconIds[0]);
            item1.put("itemtext", labelIds[0]);
            item1.put("type", menuTypes[0]);
            menuItems.add(item1);
            Map<String, Object> item2 = new HashMap<String, Object>();
            item2.put("itemimage", iconIds[2]);
            item2.put("itemtext", labelIds[2]);
            item2.put("type", menuTypes[2]);
            menuItems.add(item2);
        }
        // One column per item keeps all buttons in a single row; for example, "A8" without sign
        // permission gives 3 columns.
        gridView.setNumColumns(menuItems.size());
        MainTopMenuAdapter mAdapter = new MainTopMenuAdapter(this, menuItems);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new MainMenuItemClickListener(this));
    }

    /**
     * 请求动作【4ba83b8da01e483db24defc1f40734a4】的统计条数
     */
    final void requestTodoCounts() {
        // Builds a named request and hands it to HttpConnector. MainWorkReportHandler receives the
        // result on the started thread.
        ActionDef action = new ActionDef();
        action.setName("4ba83b8da01e483db24defc1f40734a4");
        HttpConnector mHttpConnector = new HttpConnector(action, this);
        // Sets the agent service path on the shared EnvConfig just before the connector starts its
        // thread.
        EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
        mailThread = mHttpConnector.startFallbackThread(new MainWorkReportHandler(this), null);
    }

    /**
     * 请求动作【c407f506c52c4f86a471e655be6b6337】的统计条数
     */
    final void requestNoticeCounts() {
        ActionDef action = new ActionDef();
        action.setName("c407f506c52c4f86a471e655be6b6337");
        HttpConnector mHttpConnector = new HttpConnector(action, this);
        EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
        // The thread is stored in noticeThread for onPause; like requestTodoCounts, it passes null
        // as the second argument.
        noticeThread = mHttpConnector.startFallbackThread(new MainNoticeReportHandler(this), null);
    }

    /**
     * 加载结束
     */
    protected void onLoadFinished() {
        // 统计加载的次数
        loadCount++;
        // With loadCount reset to 0 by loadData, the first call only counts. The second call
        // refreshes the screen, hides the progress image, stops its animation and ends the
        // pull-to-refresh.
        if (loadCount == 2) { // 两次加载都结束后才刷新界面
            refreshViews();
            progressImage.setVisibility(View.GONE);
            // The progress drawable is assumed to be an AnimationDrawable, as the cast requires.
            // It is stopped only if it is still running.
            if (((AnimationDrawable) progressImage.getDrawable()).isRunning()) {
                ((AnimationDrawable) progressImage.getDrawable()).stop();
            }
            // Ends the pull gesture that MainRefreshListener may have started; 0 is the result
            // code passed to refreshFinish.
            refreshView.refreshFinish(0);
        }
    }

    public void addGroup(int nameId, String function, int total, int todo, List<Object> childs, boolean isExpand) {
        HashMap<String, Object> item = new HashMap<String, Object>();
        MainListItem group = new MainListItem();
        group.setImgRe(nameId);
        group.setFunction(function);
        group.setTotal(total);
        group.setTodo(todo);
        group.setIsExpand(isExpand);
        item.put("parent", group);
        item.put("child", childs);
        groups.add(item);
    }

    /**
     * Starts a new refresh cycle: fresh maps, a reset completion count, the list download on a new
     * thread, and both count requests.
     */
    public void loadData() {

        // The reset must happen before the tasks start, or a quick finish could be counted against
        // the previous cycle.
        loadCount = 0;
        // New maps are created each cycle, so values from a previous load never mix into this one.
        listMap = new HashMap<String, List>();
        dataMap = new HashMap<String, String>();
        try { 
            // 后台加载列表数据
            new Thread(loadRunnable).start();
            // 请求统计条数
            requestTodoCounts();
            // An exception while starting any of the three tasks is printed and the rest are
            // skipped, so loadCount may never reach 2.
            requestNoticeCounts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新界面
     */
    public void refreshViews() {
        // Requires dataMap to hold numeric strings under "mailNo" and "butno", and requires
        // userInfo to be set.
        mailCount = Integer.parseInt((String) dataMap.get("mailNo"));
        noticeCount = Integer.parseInt((String) dataMap.get("butno"));
        // 未读数量提醒
        if ("A8".equals(platform)) {
            int mail_notice_count = mailCount + noticeCount;
            // The badge caps at two digits: 80 mails plus 25 notices is 105, so it shows "99+",
            // and a total of 0 hides it.
            if (mail_notice_count > 99) {
                countView.setText("99+");
            } else {
                countView.setText(String.valueOf(mail_notice_count));
            }
            if (mail_notice_count == 0) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
            }
        } else if ("IOA".equals(platform)) {
            // On "IOA" the badge counts only mail, with the same cap of 99 and hidden at 0.
            if (mailCount > 99) {
                countView.setText("99+");
            } else {
                countView.setText(mailCount + "");
            }
            if (mailCount == 0) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
            }
        }

        // 刷新二级菜单并保存用户信息
        List<DefineDragItem> userDefine = new ArrayList<DefineDragItem>();

        SharedPreferences userDefinePrefs = getSharedPreferences("user_define", MODE_PRIVATE);
        String userDefines = userDefinePrefs.getString("define", null);
        SharedPreferences env_info = getSharedPreferences("env_info", Context.MODE_PRIVATE);
        // Copies the user profile into "env_info" so other screens can read it from preferences.
        // The two flags are stored as booleans parsed from the text fields.
        SharedPreferences.Editor editor = env_info.edit();

        editor.putString("name", userInfo.getName());
		editor.putString("position", userInfo.getPosition());
		editor.putString("dept", userInfo.getDept());
		editor.putString("tel", userInfo.getTel());
		editor.putString("phone", userInfo.getPhone());
		editor.putString("email", userInfo.getEmail());
		editor.putBoolean("isReceiveOutMail",Boolean.parseBoolean(userInfo.getIsReceiveOutMail()));
        editor.putBoolean("isSendNotice",Boolean.parseBoolean(userInfo.getIsSendNotice()));
        // commit writes the values synchronously before the views below are updated.
        editor.commit();

        // Concatenating with "" turns a null field into the text "null" rather than throwing.
        nameView.setText("" + userInfo.getName());
        userNameView.setText("" + userInfo.getName());
        positionView.setText("" + userInfo.getPosition());
        jobTitleView.setText("" + userInfo.getDept());
        // 是否显示日历
        calendarMode = userDefinePrefs.getInt("calendar", 1);
        // On "A8" a calendar preference of 1, the default, shows the calendar entry; any other
        // value shows the divider. "IOA" always shows the divider.
        if ("A8".equals(platform)) {
            if (calendarMode == 1) {
                dividerView.setVisibility(View.GONE);
                calendarLayout.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                calendarLayout.setVisibility(View.GONE);
            }
        } else if ("IOA".equals(platform)) {
            dividerView.setVisibility(View.VISIBLE);
            calendarLayout.setVisibility(View.GONE);
        }
        // The same comma-terminated parsing as loadMenuItems, so both methods produce the same
        // group order.
        if (userDefines != null && !userDefines.equals("")) {
            while (userDefines.indexOf(",") != -1) {
                int comma = userDefines.indexOf(",");
                DefineDragItem item = new DefineDragItem();
                item.setName(userDefines.substring(0, comma));
                if(userDefines.indexOf(",")<userDefines.length()-1){
                    userDefines = userDefines.substring(comma+1);
                }else{
                    userDefines = "";
                }
                userDefine.add(item);
            }
        }

        if (groups == null) {
            groups = new ArrayList<HashMap<String, Object>>();
        } else {
            groups.clear();
        }
        for (DefineDragItem item : userDefine) {
            if (item.getName().equals("待办")) {
                // Each group takes its child rows from listMap by a fixed key and falls back to an
                // empty list when the download produced none.
                List<Object> listTodo = listMap.get("todo") == null ? new ArrayList<Object>() : listMap.get("todo");
                addGroup(R.drawable.list_waiting, "待办", Integer.parseInt((String) dataMap.get("todo")), 0, listTodo,
                        false);
            } else if (item.getName().equals("在办")) {
                List<Object> listBedo = listMap.get("doing") == null ? new ArrayList<Object>() : listMap.get("doing");
                addGroup(R.drawable.list_doing, "在办", Integer.parseInt((String) dataMap.get("bedo")), 0, listBedo,
                        false);
            } else if (item.getName().equals("公告")) {
                List<Object> listNotice = listMap.get("notice") == null ? new ArrayList<Object>() : listMap
                        .get("notice");
                int todo = Integer.parseInt((String) dataMap.get("butno"));
                addGroup(R.drawable.list_notice, "公告", Integer.parseInt((String) dataMap.get("butsum")), todo,
                        listNotice, false);
            } else if (item.getName().equals("邮件")) {
                List<Object> listMail = listMap.get("mail") == null ? new ArrayList<Object>() : listMap.get("mail");
                int todo = Integer.parseInt((String) dataMap.get("mailNo"));
                addGroup(R.drawable.list_email, "邮件", Integer.parseInt((String) dataMap.get("mailSum")), todo, listMail,
                        false);
            } else if (item.getName().equals("流程监控")) {
                List<Object> listMonitor = listMap.get("monitor") == null ? new ArrayList<Object>() : listMap
                        .get("monitor");
                addGroup(R.drawable.list_monitor, "流程监控", Integer.parseInt((String) dataMap.get("monitor")), 0,
                        listMonitor, false);
            }
        }
        // 给定一个默认值
        if (groups.size() == 0) {
            // The default three groups come in the same order as in loadMenuItems, now filled with
            // real totals and children.
            List<Object> listTodo = listMap.get("todo") == null ? new ArrayList<Object>() : listMap.get("todo");
            addGroup(R.drawable.list_waiting, "待办", Integer.parseInt((String) dataMap.get("todo")), 0, listTodo, false);

            List<Object> listMail = listMap.get("mail") == null ? new ArrayList<Object>() : listMap.get("mail");
            int todo = Integer.parseInt((String) dataMap.get("mailNo"));
            addGroup(R.drawable.list_email, "邮件", Integer.parseInt((String) dataMap.get("mailSum")), todo, listMail,
                    false);

            List<Object> listNotice = listMap.get("notice") == null ? new ArrayList<Object>() : listMap.get("notice");
            int todo0 = Integer.parseInt((String) dataMap.get("butno"));
            addGroup(R.drawable.list_notice, "公告", Integer.parseInt((String) dataMap.get("butsum")), todo0, listNotice,
                    false);
        }

        // 不显示二级菜单位置的箭头
        groupList.setGroupIndicator(null);
        // 处理二级菜单相应问题
        if (groupAdapter == null) {
            groupAdapter = new MainListAdapter(this, groups);
            groupList.setAdapter(groupAdapter);
        } else {
            groupAdapter.notifyDataSetChanged();
        }

        // After a customisation, the last group is expanded; with three groups, expandedIndex
        // becomes 2. Otherwise the previous index stays.
        if (needRefresh) {
            expandedIndex = groups.size() - 1;
            needRefresh = false;
        }
        // If the saved index is past the end of a shorter rebuilt list, this call receives it
        // unchanged.
        groupList.expandGroup(expandedIndex);
        // 二级菜单监听事件
        groupList.setOnGroupExpandListener(new MainGroupExpandListener(this));
        // These listeners replace the ones set in loadMenuItems once real data is shown.
        groupList.setOnGroupClickListener(new MainGroupClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is the one used when opening UserDefineActivity, so returning from it
        // makes the next refresh expand the last group.
        if (requestCode == 10) {
            needRefresh = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Every view registered in bindListeners is handled here. The back key, not a view, leads
        // to the exit dialog instead.
        switch (v.getId()) {
        case R.id.tv_main_slide_define: // 自定义
            // Started for a result so that onActivityResult can flag a group re-expansion after
            // the user changes the layout.
            startActivityForResult(new Intent(MainActivity.this, UserDefineActivity.class), 10);
            break;
        case R.id.tv_main_slide_setting:
            startActivity(new Intent(MainActivity.this, SettingActivity.class));
            break;
        case R.id.tv_main_slide_help:
            startActivity(new Intent(MainActivity.this, HelpActivity.class));
            break;
        case R.id.tv_main_slide_about: // 关于
            startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
            break;
        case R.id.tv_main_slide_feedback: // 反馈
            startActivity(new Intent(MainActivity.this, FeedbackActivity.class));
            break;
        case R.id.tv_main_slide_loginout: // 注销
            showLogoutOrExitDialog(0);
            break;
        case R.id.iv_main_all_application:
            startActivity(new Intent(MainActivity.this, ApplicationAllActivity.class));
            break;
        case R.id.iv_main_slide_circle:
            startActivity(new Intent(MainActivity.this, UserShowActivity.class));
            break;
        case R.id.rl_cal:
            startActivity(new Intent(MainActivity.this, ScheduleMainActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // bindViews must come before bindListeners, which uses the bound views.
        bindViews();
        bindListeners();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event opens the exit dialog; returning true keeps the activity
        // from closing, and held-key repeats go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            showLogoutOrExitDialog(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Interrupts both count threads started by the latest loadData and drops the references.
        mailThread.interrupt();
        noticeThread.interrupt();
        mailThread = null;
        noticeThread = null;
        // Broadcasts the "com.veltafen.thread1" action each time the screen pauses.
        Intent Intent = new Intent("com.veltafen.thread1");
        sendBroadcast(Intent);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次返回，将保存的未读邮件数量清空，由线程进行数据获取
        SharedPreferences envState = getSharedPreferences("env_info", Context.MODE_PRIVATE);
        // The saved mail and notice counts are zeroed on every resume, so only the fresh requests
        // supply them.
        SharedPreferences.Editor envEdit = envState.edit();
        envEdit.putInt("mailNo", 0);
        envEdit.putInt("noticeNo", 0);
        envEdit.commit();

        // The badge stays hidden and the progress image is shown until onLoadFinished refreshes
        // the screen.
        countView.setVisibility(View.GONE);
        progressImage.setVisibility(View.VISIBLE);
        // The animation is started through a runnable posted to the image view, not called
        // directly here.
        progressImage.post(new AnimateDrawableRunnable(this));
        // Placeholder groups must exist before loadData, because refreshViews later clears and
        // refills the same list.
        loadMenuItems();
        // 线程去请求数据，请求完成后用handler handler为UI线程，主要是界面的刷新
        loadData();
    }

    /**
     * Takes a View so it can be set as an onClick handler, but ignores it and just opens or closes
     * the side menu.
     */
    public void toggleMenu(View v) {
        slidingMenu.toggleMenu();
    }
}
