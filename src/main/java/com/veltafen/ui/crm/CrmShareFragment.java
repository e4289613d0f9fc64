/*
 * Shows the share entries of one CRM record in a pull-to-refresh list. The record id and table
 * name arrive as fragment arguments from newInstance, and loadData sends them with a page number
 * to the server. addShareFromResponse turns rows of the reply into list entries. refreshList binds
 * or updates the adapter and ends the pull gesture. onCreateView puts the add-share item into
 * shareList before any server rows are requested, and onResume requests the data again each time
 * the fragment comes back.
 */
package com.veltafen.ui.crm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.CrmShareAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.CrmShareModel;
import com.veltafen.net.HttpConnector;
import com.veltafen.pullrefresh.PullToRefreshLayout;
import com.veltafen.request.ActionDef;
import com.veltafen.request.PictureItem;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CrmShareFragment extends Fragment {
  private ListView listView;
  PullToRefreshLayout refreshLayout;
  /**
   * Shared with ShareItemClickListener, which reads entries by list position: an entry of type 0
   * opens the add screen, any other type opens the edit screen.
   */
  List<CrmShareModel> shareList = new ArrayList<>();
  String docId = "";
  String tableName = "";
  String permission = "";
  /**
   * Page number kept as text; refresh modes 0 and 2 reset it to "1" in loadData, while mode 1
   * sends whatever value it holds at that moment.
   */
  String pageStart = "1";
  // 0: 初始加载, 1: 加载更多, 2: 下拉刷新
  int refreshMode = 0;
  private CrmShareAdapter adapter;

  /**
   * The two values are read back in onCreateView under the same keys, "docid" and "tableName".
   */
  public static CrmShareFragment newInstance(String arg, String arg1) {
    Bundle args = new Bundle();
    args.putString("docid", arg);
    args.putString("tableName", arg1);
    CrmShareFragment fragment = new CrmShareFragment();
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Wraps one request parameter in a ViewConfig, with the key in the icon slot and the value in
   * the pattern slot. A null value or the literal text "null" is sent as "", so an unset docId
   * never reaches the server as the word null.
   */
  public void addParam(ActionDef actionDef, String key, String value) {
    ViewConfig param = new ViewConfig();
    param.setIcon(key);
    String pattern = "";
    if (value != null && !value.equals("null")) {
      pattern = value;
    }

    param.setPattern(pattern);
    actionDef.addField(param);
  }

  final void loadData() {

    ActionDef _action = new ActionDef();
    _action.setName("6db71aa0e62c40a3bfe9ad45006f978f");
    addParam(_action, "docid", docId);
    addParam(_action, "tableName", tableName);

    if (refreshMode == 2) {
      pageStart = "1";
    } else if (refreshMode == 0) {
      pageStart = "1";
    }
    addParam(_action, "pageStart", pageStart);
    HttpConnector connector = new HttpConnector(_action, getActivity());
    //设置请求环境信息参数
    EnvConfig env = EnvConfig.getInstance();
    env.setDeviceId("as/agentServer/agentService.action");
    // The response handler is given this fragment; a loading dialog is shown while the request
    // runs.
    connector.startFallbackRequest(new CrmListResponseHandler(this),
            new LoadingDialog(getActivity(), "数据加载中..."));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.crm_list, null);
    listView = (ListView) view.findViewById(R.id.lv);
    refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
    // Added before loadData runs, so the add-share entry sits ahead of the rows the server
    // returns.
    addAddItem();
    Bundle arguments = getArguments();
    if (arguments != null) {
      docId = arguments.getString("docid");
      tableName = arguments.getString("tableName");
    }
    // Any exception while building or starting the request is printed, and the view is still
    // returned with its listeners set.
    try {
      refreshMode = 0;
      loadData();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The click listener reads shareList, permission, docId and tableName straight from this
    // fragment.
    listView.setOnItemClickListener(new ShareItemClickListener(this));
    refreshLayout.setOnRefreshListener(new CrmRefreshListener(this));

    return view;

  }

  /**
   * Turns one response row into a share entry; input that is not a PictureItem is ignored.
   * labels[0] is the share id, and an empty id drops the row. The values are positional: 0 is the
   * user id, 1 the name, and 2 to 6 the read, edit, delete, assign and share flags, each true only
   * for "1". For example, values [u7, N, 1, 0, 0, 0, 1] give read and share true and the other
   * three false.
   */
  public void addShareFromResponse(Object item) {
    if (item instanceof PictureItem) {
      PictureItem x = (PictureItem) item;
      if (TextUtils.isEmpty(x.labels.get(0))) {
        return;
      }
      CrmShareModel model = new CrmShareModel();
      //共享
      model.setType(1);
      model.setId(x.labels.get(0));
      model.setUserId(x.values.get(0));
      model.setName(x.values.get(1));
      model.setRead(x.values.get(2).equals("1"));
      model.setEdit(x.values.get(3).equals("1"));
      model.setDelete(x.values.get(4).equals("1"));
      model.setAssign(x.values.get(5).equals("1"));
      model.setShare(x.values.get(6).equals("1"));

      shareList.add(model);
    }
  }

  /**
   * Appends the entry of type 0 that the click listener treats as the add-share action; it carries
   * only a display name.
   */
  public void addAddItem() {
    CrmShareModel model = new CrmShareModel();
    model.setName("添加共享");
    //添加
    model.setType(0);

    shareList.add(model);
  }

  /**
   * Creates the adapter over shareList on the first call, or after onResume has cleared it, and
   * otherwise only notifies it. It then stops the load-more or pull-refresh indicator that matches
   * refreshMode; mode 0 has no indicator to stop.
   */
  protected void refreshList() {
    if (adapter == null) {
      adapter = new CrmShareAdapter(getActivity(), shareList);
      listView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
    if (refreshMode == 1) {
      refreshLayout.loadMoreFinish(0);
    } else if (refreshMode == 2) {
      refreshLayout.refreshFinish(0);
    }
  }

  @Override
  public void onResume() {

    try {
      refreshMode = 0;
      // Clearing the adapter makes the next refreshList build a new adapter and set it on the
      // ListView instead of only notifying the old one.
      adapter = null;
      loadData();
    } catch (Exception e) {
      e.printStackTrace();
    }

    super.onResume();
  }
}
