package com.veltafen.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.config.FormState;
import com.veltafen.model.NodeMode;
import com.veltafen.model.PersonChooseModel;
import com.veltafen.net.StringCallback;
import com.veltafen.request.ActionDef;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.contacts.SelectOrgActivity;
import com.veltafen.util.ToastUtils;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.xml.XmlPullTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Routes the submit response by the parsed FormState. The outcome is person or org selection, the
 * node list or document screen, or closing on success.
 */
class NodeSubmitCallback implements StringCallback
{
  final NodeActivity activity;
  private final ActionDef actionDto;
  
  NodeSubmitCallback(NodeActivity paramNodeActivity, ActionDef paramActionDef)
  {
    this.activity = paramNodeActivity;
    this.actionDto = paramActionDef;
  }
  
  @Override
  public void onResult(String paramString)
  {
    // This flag is set only when a DialogDef item is found. It stays false for empty responses, so
    // nothing closes in that case.
    boolean bool2 = false;
    Log.i("test", "提交返回报文:" + paramString);
    PageParser localPageParser = new PageParserImpl();
    if (paramString != null && !paramString.equals(""))
    {
      FormState localFormState;
      try
      {
        localFormState = localPageParser.parsePage(paramString);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        localFormState = null;
      }
      // A response that cannot be parsed is read as a mail send result; its text is toasted and
      // the screen closes.
      if (localFormState == null)
      {
        String str = new XmlPullTool().readMailSendResult(paramString);
        Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
        this.activity.finish();
        return;
      }
      // maxLength 2 asks for people. Editable forms choose from the parsed tree (request 21);
      // others open org selection in person mode (request 20).
      if (localFormState.getMaxLength() == 2)
      {
        if (localFormState.getEditable())
        {
          List localList = this.activity.parseNodes(paramString);
          localFormState.getItems().iterator();
          Intent localIntent1 = new Intent(this.activity, ChoosePersonActivity.class);
          localIntent1.putExtra("treelist", this.activity.gson.toJson(localList));
          localIntent1.putExtra("actiondto", this.activity.gson.toJson(this.actionDto));
          this.activity.startActivityForResult(localIntent1, 21);
          return;
        }
        Intent localIntent2 = new Intent(this.activity, SelectOrgActivity.class);
        localIntent2.putExtra("isPerson", true);
        this.activity.startActivityForResult(localIntent2, 20);
        return;
      }
      // maxLength 1 lists the next nodes from PictureGroup rows, taking the text from values[0]
      // and the id from labels[0].
      if (localFormState.getMaxLength() == 1)
      {
        // an open archive cabinet field sends the user to the document screen instead of the node list
        int j = 1;
        Iterator localIterator5 = localFormState.getFields().entrySet().iterator();
        while (localIterator5.hasNext())
        {
          Iterator localIterator6 = ((ActionDef)((Map.Entry)localIterator5.next()).getValue()).getSets().iterator();
          while (localIterator6.hasNext())
          {
            ViewConfig localViewConfig3 = (ViewConfig)localIterator6.next();
            // A matching set in any field clears the flag, and the loop does not exit early.
            if ((localViewConfig3.getName().equals("archFileCab")) && (localViewConfig3.getVisible() == 1)) {
              j = 0;
            }
          }
        }
        Iterator localIterator7 = localFormState.getItems().iterator();
        ArrayList localArrayList = new ArrayList();
        while (localIterator7.hasNext())
        {
          Component localComponent2 = (Component)localIterator7.next();
          if ((localComponent2 instanceof PictureGroup))
          {
            List localList3 = ((PictureGroup)localComponent2).getItems();
            for (int k = 0; k < localList3.size(); k++)
            {
              NodeMode localNodeMode = new NodeMode();
              PictureItem localPictureItem2 = (PictureItem)localList3.get(k);
              ViewUtils.parseResultSections(localPictureItem2);
              localNodeMode.setText((String)localPictureItem2.values.get(0));
              localNodeMode.setId((String)localPictureItem2.labels.get(0));
              localArrayList.add(localNodeMode);
            }
          }
        }
        // The node list opens with request 23 and the document screen with request 24. Both
        // receive the same action and node list.
        if (j != 0)
        {
          Intent localIntent4 = new Intent(this.activity, NodeActivity.class);
          localIntent4.putExtra("actiondto", this.activity.gson.toJson(this.actionDto));
          localIntent4.putExtra("listnode", this.activity.gson.toJson(localArrayList));
          this.activity.startActivityForResult(localIntent4, 23);
          return;
        }
        Intent localIntent3 = new Intent(this.activity, DocumentActivity.class);
        localIntent3.putExtra("actiondto", this.activity.gson.toJson(this.actionDto));
        localIntent3.putExtra("listnode", this.activity.gson.toJson(localArrayList));
        this.activity.startActivityForResult(localIntent3, 24);
        return;
      }
      // Every other response is treated as a direct submit. Success is reported only when a
      // DialogDef item is present.
      Iterator localIterator3 = localFormState.getItems().iterator();
      while (localIterator3.hasNext())
      {
        Component localComponent1 = (Component)localIterator3.next();
        if ((localComponent1 instanceof DialogDef)) {
          bool2 = true;
        }
      }
      Log.i("test1", "直接提交");
    }
    if (bool2)
    {
      ToastUtils.showCenterToast(this.activity, "提交成功");
      this.activity.setResult(Activity.RESULT_OK, null);
      this.activity.finish();
    }
  }
}
