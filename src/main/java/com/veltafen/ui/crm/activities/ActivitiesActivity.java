/*
 * Screen for creating a CRM activity or viewing an existing one, chosen by the "id" intent extra.
 * An empty id gives create mode with a save button; otherwise detail mode loads the record from
 * the server. The base and other sub-screens are opened for result with request codes 100 and 101
 * and hand their data back as JSON maps, which onActivityResult parses into baseMap, otherMap or
 * detailMap and shows in the text views. Save turns baseMap and otherMap into request fields, and
 * bindDetail shows detailMap and builds the action menu from its authority string. Each request
 * copies connection settings from the "env_info" preferences into the shared EnvConfig before
 * sending.
 */
package com.veltafen.ui.crm.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.FormSelectAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.FormView;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activities创建
 */
public class ActivitiesActivity extends BaseFinishActivity implements View.OnClickListener {

  /**
   * One Gson instance serializes the maps passed to the sub-screens and parses the maps they
   * return.
   */
  private Gson gson = new Gson();
  //头部
  private TextView backText, middleTitleText, rightText;
  private ImageView backIcon, rightIcon;
  //底部
  private TextView baseText, otherText;
  //基本信息
  private Map<String, String> baseMap;
  //其他信息
  private Map<String, String> otherMap;
  //页面显示信息
  private TextView topicText, typeText, ownerText, priorityText, startTimeText, creatorNameText, createTimeText, lastModifierText, lastModifyTimeText, preOwnerText;
  /**
   * Inflated on the first showMenu call and reused on every later call.
   */
  private View menuView, cancelView;
  /**
   * Created lazily by showMenu, so it stays null until the menu icon is first tapped; onKeyDown
   * checks for that.
   */
  PopupWindow menuPopup;
  /**
   * Set by bindDetail from buildMenuItems; each map holds one "name" entry shown by the menu's
   * SimpleAdapter.
   */
  List<Map<String, String>> menuItems;
  /**
   * The record as a flat string map. It is also replaced from "map" result extras, and bindDetail,
   * buildMenuItems, changeStatus and deleteActivity read it, the last two for its "docId" key.
   */
  Map<String, String> detailMap;
  //活动ID
  private String activityId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_activities_create);
    // Views must be bound first, because initViews sets texts and listeners on them.
    bindViews();
    initViews();
  }

  /**
   * 绑定控件
   */
  private void bindViews() {
    //头部
    backText = (TextView) findViewById(R.id.tv_back);
    backIcon = (ImageView) findViewById(R.id.iv_back);
    middleTitleText = (TextView) findViewById(R.id.tv_tab_middle);
    rightIcon = (ImageView) findViewById(R.id.iv_tab_right);
    rightText = (TextView) findViewById(R.id.tv_tab_right);
    //底部
    baseText = (TextView) findViewById(R.id.tv_base);
    otherText = (TextView) findViewById(R.id.tv_other);
    //基本信息
    topicText = (TextView) findViewById(R.id.tv_topic);
    typeText = (TextView) findViewById(R.id.tv_type);
    ownerText = (TextView) findViewById(R.id.tv_ownerId);
    priorityText = (TextView) findViewById(R.id.tv_priority);
    startTimeText = (TextView) findViewById(R.id.tv_startTime);
    //详细信息
    creatorNameText = (TextView) findViewById(R.id.tv_creatorName);
    createTimeText = (TextView) findViewById(R.id.tv_createTime);
    lastModifierText = (TextView) findViewById(R.id.tv_lastmodierName);
    lastModifyTimeText = (TextView) findViewById(R.id.tv_lastmodifyTime);
    preOwnerText = (TextView) findViewById(R.id.tv_preownerName);

  }

  /**
   * 初始化控件
   */
  private void initViews() {
    Intent intent = getIntent();
    // An empty or missing "id" selects create mode; otherwise it is the docid that loadDetail
    // sends.
    activityId = intent.getStringExtra("id");
    //头部
    backText.setText(R.string.cancel);
    backText.setVisibility(View.VISIBLE);
    backIcon.setVisibility(View.GONE);
    middleTitleText.setVisibility(View.VISIBLE);
    backText.setOnClickListener(this);
    //底部
    baseText.setOnClickListener(this);
    otherText.setOnClickListener(this);
    if (TextUtils.isEmpty(activityId)) {
      //新增
      middleTitleText.setText(R.string.activitis);
      rightText.setText(R.string.save);
      // The save listener is set only in create mode, so tv_tab_right clicks reach submitForm only
      // there.
      rightText.setOnClickListener(this);
    } else {
      //详情
      middleTitleText.setText(R.string.activitis);
      baseText.setText(R.string.detail);
      otherText.setText(R.string.detail);
      // Only detail mode loads from the server; the menu icon stays hidden until bindDetail finds
      // at least one allowed action.
      loadDetail();
    }

  }

  //按钮被点击
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      //关闭
      case R.id.tv_back:
        finish();
        break;
      //保存
      case R.id.tv_tab_right:
        submitForm();
        break;
      //删除、状态、转移等功能
      case R.id.iv_tab_right:
        // showMenu prepares the popup and dims the window; the popup is then anchored at the
        // bottom of the icon's grandparent view.
        showMenu();
        menuPopup.showAtLocation((View) v.getParent().getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        break;
      //基本
      case R.id.tv_base:
        // Create mode passes the base input entered so far as JSON under "base", which is absent
        // on the first visit while baseMap is null; detail mode passes the whole detailMap under
        // "map". Both come back on request code 100.
        if (TextUtils.isEmpty(activityId)) {
          //新增
          Intent baseIntent = new Intent(this, ActivitiesBaseActivity.class);
          if (baseMap != null) {
            //先转换为json,再传递数据
            String baseStr = gson.toJson(baseMap);
            baseIntent.putExtra("base", baseStr);
          }
          startActivityForResult(baseIntent, 100);
        } else {
          //详情
          Intent baseIntent = new Intent(this, ActivitiesBaseActivity.class);
          if (detailMap != null) {
            //先转换为json,再传递数据
            String mapStr = gson.toJson(detailMap);
            baseIntent.putExtra("map", mapStr);
          }
          startActivityForResult(baseIntent, 100);
        }
        break;
      //其他
      case R.id.tv_other:
        // Same split as the base tab: create mode passes otherMap under "other", detail mode
        // passes detailMap under "map", and both come back on request code 101.
        if (TextUtils.isEmpty(activityId)) {
          //新增
          Intent otherIntent = new Intent(this, ActivitiesOtherActivity.class);
          if (otherMap != null) {
            //先转换为json,再传递数据
            String otherStr = gson.toJson(otherMap);
            otherIntent.putExtra("other", otherStr);
          }
          startActivityForResult(otherIntent, 101);
        } else {
          //详情
          Intent otherIntent = new Intent(this, ActivitiesOtherActivity.class);
          if (detailMap != null) {
            //先转换为json,再传递数据
            String mapStr = gson.toJson(detailMap);
            otherIntent.putExtra("map", mapStr);
          }
          startActivityForResult(otherIntent, 101);
        }
        break;

    }

  }

  /**
   * 接收返回的信息
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled results are ignored, so the maps keep their previous values. A failure inside a
    // case is logged and leaves the screen open.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {

        //基本信息
        case 100:
          try {
            applyIntentData(data);
          } catch (Exception e) {
            Log.e("ActivitiesActivity", "onActivityResult==" + e.toString());
          }
          break;
        //其他信息
        case 101:
          try {
            // otherMap is replaced only when the returned JSON is non-empty; an empty extra keeps
            // the earlier input.
            String otherStr = data.getStringExtra("other");
            if (!TextUtils.isEmpty(otherStr)) {
              otherMap = gson.fromJson(otherStr, new ActivitiesDetailMapType(this).getType());
            }
            String mapStr = data.getStringExtra("map");
            if (!TextUtils.isEmpty(mapStr)) {
              detailMap.clear();
              detailMap = gson.fromJson(mapStr, new ActivitiesMapTypeToken(this).getType());
            }
          } catch (Exception e) {
            Log.e("ActivitiesActivity", "onActivityResult==" + e.toString());
          }
          break;
        //移交
        case 102:
          try {
            // Only the exact text "success" shows the toast and closes the screen; any other
            // result leaves it open.
            String result = data.getStringExtra("result");
            if ("success".equals(result)) {
              Toast.makeText(this, "移交成功!", Toast.LENGTH_SHORT).show();
              finish();
            }
          } catch (Exception e) {
            Log.e("ActivitiesActivity", "onActivityResult==" + e.toString());
          }
          break;
      }
    }
  }

  /**
   * Both extras are optional and handled in order: "base" replaces baseMap and "map" replaces
   * detailMap, and each refreshes the five basic fields, showing "" for missing keys. When both
   * are present, the "map" values end up on screen. The owner is shown as the part before '=', so
   * "X=42" shows "X" while addParam later sends "42". An empty owner part, as in "=42", leaves the
   * previous owner text in place.
   */
  private void applyIntentData(Intent data) {
    String baseString = data.getStringExtra("base");
    if (!TextUtils.isEmpty(baseString)) {
      baseMap = gson.fromJson(baseString, new ActivitiesInfoMapType(this).getType());
      //将主题在页面显示
      topicText.setText(baseMap.get("topic") == null ? "" : baseMap.get("topic"));
      //将活动类型在页面显示
      typeText.setText(baseMap.get("type") == null ? "" : baseMap.get("type"));
      //将负责人在页面显示
      if (baseMap.get("ownerId") != null) {
        String owner = baseMap.get("ownerId").split("=")[0];
        if (!TextUtils.isEmpty(owner)) {
          ownerText.setText(owner);
        }
      } else {
        ownerText.setText("");
      }
      //将优先级在页面显示
      priorityText.setText(baseMap.get("priority") == null ? "" : baseMap.get("priority"));
      //将开始时间在页面显示
      startTimeText.setText(baseMap.get("startTime") == null ? "" : baseMap.get("startTime"));
    }
    String mapString = data.getStringExtra("map");
    if (!TextUtils.isEmpty(mapString)) {
      detailMap = gson.fromJson(mapString, new ActivitiesListMapType(this).getType());
      //将主题在页面显示
      topicText.setText(detailMap.get("topic") == null ? "" : detailMap.get("topic"));
      //将活动类型在页面显示
      typeText.setText(detailMap.get("type") == null ? "" : detailMap.get("type"));
      //将负责人在页面显示
      if (detailMap.get("ownerId") != null) {
        String owner = detailMap.get("ownerId").split("=")[0];
        if (!TextUtils.isEmpty(owner)) {
          ownerText.setText(owner);
        }
      } else {
        ownerText.setText("");
      }
      //将优先级在页面显示
      priorityText.setText(detailMap.get("priority") == null ? "" : detailMap.get("priority"));
      //将开始时间在页面显示
      startTimeText.setText(detailMap.get("startTime") == null ? "" : detailMap.get("startTime"));
    }
  }

  /**
   * 添加信息
   */
  private void addParam(String name, String value, List<ViewConfig> list) {
    // The field name goes into the icon slot and the value into the pattern slot of each
    // ViewConfig.
    ViewConfig fieldAlz = new ViewConfig();
    fieldAlz.setIcon(name);
    // Null or empty values are sent as "". Typed text (topic, content) is sent as it is; for other
    // values containing '=' only the second part is sent: "X=42" sends "42" and "a=b=c" sends "b".
    // "X=" has no second part, so split throws, and every caller catches that.
    if (TextUtils.isEmpty(value)) {
      fieldAlz.setPattern("");
    } else {
      if (value.contains("=") && !CRM.isTypedText(name)) {
        fieldAlz.setPattern(value.split("=")[1]);
      } else {
        fieldAlz.setPattern(value);
      }
    }
    // Appended in call order, so the request fields keep the order of the addParam calls.
    list.add(fieldAlz);
  }

  /**
   * 填充列表
   */
  private void addMenuItem(String name, List<Map<String, String>> menuItems) {
    // Each menu row is a one-entry map keyed "name", matching the from-key that showMenu gives its
    // SimpleAdapter.
    final Map<String, String> item = new HashMap<>();
    item.put("name", name);
    menuItems.add(item);
  }

  /**
   * 显示功能选择菜单
   */
  private void showMenu() {
    // Inflated once; the SimpleAdapter binds to the menuItems list held at that moment.
    if (menuView == null) {
      // 加载布局
      menuView = View.inflate(this, R.layout.menu_dialog, null);
      ListView lvMenu = (ListView) menuView.findViewById(R.id.lv_menu);
      cancelView = menuView.findViewById(R.id.tv_cancel);
      // 加载数据适配器
      SimpleAdapter adapter = new SimpleAdapter(this, menuItems, R.layout.item_dialog, new String[]{"name"}, new int[]{R.id.tv_name});
      lvMenu.setAdapter(adapter);
      lvMenu.setOnItemClickListener(new ActivitiesItemClickListener(this));
    }
    // 首次创建弹出菜单
    if (menuPopup == null) {
      // 参2,3：popupWindow的宽高
      menuPopup = new PopupWindow(menuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
      // The popup is created on the same first call that inflated menuView, so cancelView is
      // already set here.
      cancelView.setOnClickListener(new ActivitiesDismissClickListener(this));
      // 给菜单设置按键事件
      menuView.setFocusableInTouchMode(false);
      menuView.setOnKeyListener(new ActivitiesBackKeyListener(this));
      menuPopup.setOnDismissListener(new ActivitiesDismissListener(this));
      if (menuPopup.isShowing()) {
        menuPopup.dismiss();// 关闭
      }
    }
    // 背景变暗
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // Dims the whole activity window to half opacity; this runs on every showMenu call, not only
    // the first.
    lp.alpha = 0.5f;
    getWindow().setAttributes(lp);

    ColorDrawable cd = new ColorDrawable(R.color.item_selected);
    menuPopup.setBackgroundDrawable(cd);

    menuPopup.setFocusable(true);// 获取焦点

    menuPopup.setOutsideTouchable(true);// 设置外部可以被触摸
  }

  /**
   * 根据权限构造菜单项
   */
  private List<Map<String, String>> buildMenuItems() {
    // Each action is tied to one position of the authority string, counted from 0: position 1
    // allows delete, 3 transfer and 4 ending the activity, and positions 0 and 2 are not read. For
    // "01011" all three items appear in that order. For "1" none does, because each check first
    // makes sure the string is long enough. detailMap must be non-null here; bindDetail checks
    // that before calling.
    List<Map<String, String>> menuItems = new ArrayList<>();
    String authority;
    if (!TextUtils.isEmpty(detailMap.get("authority"))) {
      authority = detailMap.get("authority");
    } else {
      // An empty or missing authority yields an empty list, which keeps the menu icon hidden.
      return menuItems;
    }
    if (authority.length() > 1 && "1".equals(String.valueOf(authority.charAt(1)))) {
      addMenuItem("删除", menuItems);
    }
    if (authority.length() > 3 && "1".equals(String.valueOf(authority.charAt(3)))) {
      addMenuItem("移交", menuItems);
    }
    if (authority.length() > 4 && "1".equals(String.valueOf(authority.charAt(4)))) {
      addMenuItem("结束活动", menuItems);
    }
    return menuItems;
  }

  /**
   * 数据获取
   */
  private void loadDetail() {
    try {
      // Sends the activity id as "docid". The saved serverUrl, chunnelCode, sessionId and
      // jessionId are copied into the shared EnvConfig first, and a missing preference becomes "".
      // ActivitiesResponseHandler receives the reply and is given this activity.
      ActionDef _action = new ActionDef();
      _action.setName("9a0f2810e1a64dc39a1ce474242d7090");
      List<ViewConfig> reqFields = new ArrayList<>();
      // Repeats the check from initViews: with an empty id, no request is sent.
      if (!TextUtils.isEmpty(activityId)) {
        addParam("docid", activityId, reqFields);
        _action.setFields(reqFields);
        HttpConnector connector = new HttpConnector(_action, this);
        EnvConfig env = EnvConfig.getInstance();
        SharedPreferences prefs = ActivitiesActivity.this.getSharedPreferences("env_info", ActivitiesActivity.this.MODE_PRIVATE);
        env.setDeviceId("as/agentServer/agentService.action");
        env.setServerUrl(prefs.getString("serverUrl", ""));
        env.setChunnelCode(prefs.getString("chunnelCode", ""));
        env.setSessionId(prefs.getString("sessionId", ""));
        env.setJessionId(prefs.getString("jessionId", ""));
        // 请求时显示加载框
        connector.startServerRequest(new ActivitiesResponseHandler(this), new LoadingDialog(this, "数据加载中..."));
      }
    } catch (Exception e) {
      Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
    }
  }

  /**
   * Fills all ten text views from detailMap, using "" for missing keys. Unlike applyIntentData, it
   * shows "ownerName" rather than the part of "ownerId" before '='. It then rebuilds menuItems and
   * shows the menu icon when at least one action is allowed; nothing here hides the icon again.
   */
  protected void bindDetail() {
    try {
      if (detailMap != null) {
        //将主题在页面显示
        topicText.setText(detailMap.get("topic") == null ? "" : detailMap.get("topic"));
        //将活动类型在页面显示
        typeText.setText(detailMap.get("type") == null ? "" : detailMap.get("type"));
        //将负责人在页面显示
        ownerText.setText(detailMap.get("ownerName") == null ? "" : detailMap.get("ownerName"));
        //将优先级在页面显示
        priorityText.setText(detailMap.get("priority") == null ? "" : detailMap.get("priority"));
        //将开始时间在页面显示
        startTimeText.setText(detailMap.get("startTime") == null ? "" : detailMap.get("startTime"));
        //将创建人在页面显示
        creatorNameText.setText(detailMap.get("creatorName") == null ? "" : detailMap.get("creatorName"));
        //将创建时间在页面显示
        createTimeText.setText(detailMap.get("createTime") == null ? "" : detailMap.get("createTime"));
        //将最后修改人在页面显示
        lastModifierText.setText(detailMap.get("lastmodierName") == null ? "" : detailMap.get("lastmodierName"));
        //将最后修改时间在页面显示
        lastModifyTimeText.setText(detailMap.get("lastmodifyTime") == null ? "" : detailMap.get("lastmodifyTime"));
        //将前负责人在页面显示
        preOwnerText.setText(detailMap.get("preownerName") == null ? "" : detailMap.get("preownerName"));
        //设置菜单功能项
        menuItems = buildMenuItems();
        // The icon gets its click listener only here, so iv_tab_right clicks that open the menu
        // come only after an allowed action was found.
        if (menuItems.size() > 0) {
          rightIcon.setBackgroundResource(R.drawable.affirm);
          rightIcon.setVisibility(View.VISIBLE);
          rightIcon.setOnClickListener(this);
        }
      }
    } catch (Exception e) {
      Log.e("ActivitiesBaseActivity", "handData:" + e.toString());
    }
  }

  /**
   * 提交表单
   */
  @SuppressLint("SimpleDateFormat")
  private void submitForm() {
    // Requires baseMap: before the base screen has returned data it is null, the first get throws,
    // and the catch only logs, so nothing is sent.
    try {
      ActionDef _action = new ActionDef();
      _action.setName("9911886c56274d36a8887f3b92f3dd98");
      List<ViewConfig> reqFields = new ArrayList<>();
      //添加活动主题
      addParam("topic", baseMap.get("topic"), reqFields);
      //添加活动类型
      addParam("type", baseMap.get("type"), reqFields);
      //添加负责人
      addParam("ownerId", baseMap.get("ownerId"), reqFields);
      //添加优先级
      addParam("priority", baseMap.get("priority"), reqFields);
      //添加活动开始时间
      String startTimeString = baseMap.get("startTime");
      // startTime must match "yyyy-MM-dd HH:mm". It is split into startDate (yyyy-MM-dd),
      // startHour and startMinute, the last two without zero padding, so a time of 09:05 sends "9"
      // and "5". A missing or unparseable value makes parse throw, and the catch logs without
      // sending.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//小写的mm表示的是分钟
      Date date = sdf.parse(startTimeString);
      Calendar startTimeDate = Calendar.getInstance();
      startTimeDate.setTime(date);
      SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
      addParam("startDate", dateSdf.format(date), reqFields);
      addParam("startHour", startTimeDate.get(Calendar.HOUR_OF_DAY) + "", reqFields);
      addParam("startMinute", startTimeDate.get(Calendar.MINUTE) + "", reqFields);
      //添加上层活动
      addParam("parentDisplay", baseMap.get("parentDisplay"), reqFields);
      //添加活动状态
      addParam("status", baseMap.get("status"), reqFields);
      //上层活动ID
      addParam("parentId", baseMap.get("parentId"), reqFields);
      //添加客户
      addParam("customerId", baseMap.get("customerId"), reqFields);
      //添加活动内容
      addParam("contentRead", baseMap.get("contentRead"), reqFields);
      // msgId and mailId are sent only after the other screen has returned data; otherwise the
      // request has no such fields.
      if (otherMap != null) {
        addParam("msgId", otherMap.get("msgId"), reqFields);
        addParam("mailId", otherMap.get("mailId"), reqFields);
      }
      _action.setFields(reqFields);
      HttpConnector connector = new HttpConnector(_action, this);
      EnvConfig env = EnvConfig.getInstance();
      SharedPreferences prefs = ActivitiesActivity.this.getSharedPreferences("env_info", ActivitiesActivity.this.MODE_PRIVATE);
      env.setDeviceId("as/agentServer/agentService.action");
      env.setServerUrl(prefs.getString("serverUrl", ""));
      env.setChunnelCode(prefs.getString("chunnelCode", ""));
      env.setSessionId(prefs.getString("sessionId", ""));
      env.setJessionId(prefs.getString("jessionId", ""));
      // 请求时显示加载框
      connector.startServerRequest(new ActivitiesToastFinishCallback(this), new LoadingDialog(this, "数据加载中..."));
    } catch (Exception e) {
      Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
    }
  }

  /**
   * Status-dialog state: built on the first showStatusDialog call and reused after that.
   */
  FormSelectAdapter selectAdapter;
  List<FormView.FormSelect> selects;
  private AlertDialog dialog;

  /**
   * Offers two fixed status options in a radio list. The dialog, adapter and selects list are
   * built on the first call only, so later calls show the same dialog again. The item and button
   * listeners are given this activity.
   */
  protected void showStatusDialog() {
    if (dialog == null) {
      View lv = View.inflate(this, R.layout.dialog_radiolist, null);
      ListView lvRadio = (ListView) lv.findViewById(R.id.lv_radio);
      //添加单选项
      selects = new ArrayList<>();
      FormView.FormSelect item = new FormView().new FormSelect();
      item.value = "已完成";
      selects.add(item);
      FormView.FormSelect item2 = new FormView().new FormSelect();
      item2.value = "已取消";
      selects.add(item2);
      selectAdapter = new FormSelectAdapter(ActivitiesActivity.this, selects);
      lvRadio.setAdapter(selectAdapter);
      lvRadio.setOnItemClickListener(new ActivitiesSelectItemClickListener(this));
      dialog = new AlertDialog.Builder(this).setView(lv).create();
      dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new ActivityTypeDialogListener(this));
      dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DismissDialogListener(this));
    }
    // 显示对话框
    dialog.show();
  }

  /**
   * 修改状态
   */
  protected void changeStatus(String status) {
    try {
      // Sends the record's "docId" from detailMap as "docid", the fixed table name "activity" and
      // the chosen status. The status goes through addParam, so a value containing '=' would be
      // sent as its second part. With detailMap null, the get throws and the catch logs.
      ActionDef _action = new ActionDef();
      _action.setName("dcd2b8bb1c6b45f1a0cae4026c2c6f8f");
      List<ViewConfig> reqFields = new ArrayList<>();
      addParam("docid", detailMap.get("docId"), reqFields);
      addParam("tableName", "activity", reqFields);
      addParam("status", status, reqFields);
      _action.setFields(reqFields);
      HttpConnector connector = new HttpConnector(_action, this);
      EnvConfig env = EnvConfig.getInstance();
      SharedPreferences prefs = this.getSharedPreferences("env_info", this.MODE_PRIVATE);
      env.setDeviceId("as/agentServer/agentService.action");
      env.setServerUrl(prefs.getString("serverUrl", ""));
      env.setChunnelCode(prefs.getString("chunnelCode", ""));
      env.setSessionId(prefs.getString("sessionId", ""));
      env.setJessionId(prefs.getString("jessionId", ""));
      connector.startServerRequest(new ActivitiesSubmitResultCallback(this), new LoadingDialog(this, "数据加载中..."));
    } catch (Exception e) {
      Log.e("ActivitiesBaseActivity", "submitDelete:" + e.toString());
    }
  }

  /**
   * 删除活动
   */
  protected void deleteActivity() {
    try {
      // Same request shape as changeStatus without a status field; the reply goes to
      // ActivitiesMessageFinishCallback.
      ActionDef _action = new ActionDef();
      _action.setName("1287c0b0f550472cb31e8765d154b41b");
      List<ViewConfig> reqFields = new ArrayList<>();
      addParam("docid", detailMap.get("docId"), reqFields);
      addParam("tableName", "activity", reqFields);
      _action.setFields(reqFields);
      HttpConnector connector = new HttpConnector(_action, this);
      EnvConfig env = EnvConfig.getInstance();
      SharedPreferences prefs = this.getSharedPreferences("env_info", this.MODE_PRIVATE);
      env.setDeviceId("as/agentServer/agentService.action");
      env.setServerUrl(prefs.getString("serverUrl", ""));
      env.setChunnelCode(prefs.getString("chunnelCode", ""));
      env.setSessionId(prefs.getString("sessionId", ""));
      env.setJessionId(prefs.getString("jessionId", ""));
      connector.startServerRequest(new ActivitiesMessageFinishCallback(this), new LoadingDialog(this, "数据加载中..."));
    } catch (Exception e) {
      Log.e("ActivitiesBaseActivity", "submitDelete:" + e.toString());
    }
  }

  /**
   * 监听Back键按下事件:
   * 菜单显示时关闭菜单并返回true,否则交给父类处理.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret;
    // menuPopup is null until the menu has been opened once, hence the null check before
    // isShowing.
    if (keyCode == KeyEvent.KEYCODE_BACK && (menuPopup != null && menuPopup.isShowing())) {
      menuPopup.dismiss();// 关闭
      ret = true;
    } else {
      ret = super.onKeyDown(keyCode, event);
    }
    return ret;
  }

}
