/*
 * Handles taps in the share list of CrmShareFragment. With permission "1", a tap on the add entry
 * (type 0) opens the new-share screen with the record's docid and tableName, and a tap on any
 * other entry opens the edit screen with that entry as JSON under "crmShareModel". Both screens
 * are started for result with request code 20.
 */
package com.veltafen.ui.crm;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.CrmShareModel;
import com.veltafen.util.ToastUtils;
import com.google.gson.Gson;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

  final CrmShareFragment fragment;

  ShareItemClickListener(CrmShareFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int postiton, long l1) {
    CrmShareModel crmShareModel = (CrmShareModel) fragment.shareList.get(postiton);
    // Compared as a string: any other value, including the initial "", blocks both actions and
    // shows only the toast.
    if (fragment.permission.equals("1")) {
      if (crmShareModel.getType() == 0) {
        Intent startMain = new Intent(fragment.getActivity(), CrmShareNewActivity.class);
        startMain.putExtra("docid", fragment.docId);
        startMain.putExtra("tableName", fragment.tableName);
        ((FragmentActivity) fragment.getActivity()).startActivityForResult(startMain, 20);
      } else {
        Intent startMain = new Intent(fragment.getActivity(), CrmShareModifyActivity.class);
        Gson gson2 = new Gson();
        String crmStr = gson2.toJson(crmShareModel, new CrmShareModelTypeToken(this).getType());
        startMain.putExtra("crmShareModel", crmStr);
        ((FragmentActivity) fragment.getActivity()).startActivityForResult(startMain, 20);
      }
    } else {
      ToastUtils.showCenterToast(fragment.getActivity(), "对不起,您没有权限新增和编辑!");
    }
  }
}
