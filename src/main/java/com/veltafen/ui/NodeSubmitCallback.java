/*
 * Handles the server's reply to a workflow submit from NodeActivity. After parsing, the form's
 * maxLength selects the next step: 2 leads to person or organisation selection, 1 leads to a node
 * list or the document screen, and any other value counts as done when a dialog is present. The
 * ActionDef being submitted is serialized with the activity's Gson and passed on, so the next
 * screen can continue the same action. Each screen is started for a result with its own request
 * code (20, 21, 23, 24), which the activity's result handling tells apart.
 */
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

class NodeSubmitCallback implements StringCallback
{
  final NodeActivity activity;
  private final ActionDef actionDto;
  
  NodeSubmitCallback(NodeActivity activity, ActionDef actionDto)
  {
    this.activity = activity;
    this.actionDto = actionDto;
  }
  
  @Override
  public void onResult(String response)
  {
    // Becomes true only when a parsed response of another maxLength contains a DialogDef. Null,
    // empty or undialogued replies leave the activity open without a message.
    boolean submitted = false;
    Log.i("test", "提交返回报文:" + response);
    PageParser parser = new PageParserImpl();
    if (response != null && !response.equals(""))
    {
      FormState formState;
      try
      {
        formState = parser.parsePage(response);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        formState = null;
      }
      // A reply that does not parse as a page is read as a send result. Its text is shown as a
      // toast and the activity finishes.
      if (formState == null)
      {
        String resultText = new XmlPullTool().readMailSendResult(response);
        Toast.makeText(this.activity, resultText, Toast.LENGTH_SHORT).show();
        this.activity.finish();
        return;
      }
      if (formState.getMaxLength() == 2)
      {
        // If the form is editable, the node tree parsed from the same response is sent to
        // ChoosePersonActivity (request code 21). Otherwise SelectOrgActivity opens in person mode
        // (request code 20).
        if (formState.getEditable())
        {
          List treeList = this.activity.parseNodes(response);
          formState.getItems().iterator();
          Intent chooseIntent = new Intent(this.activity, ChoosePersonActivity.class);
          chooseIntent.putExtra("treelist", this.activity.gson.toJson(treeList));
          chooseIntent.putExtra("actiondto", this.activity.gson.toJson(this.actionDto));
          this.activity.startActivityForResult(chooseIntent, 21);
          return;
        }
        Intent selectOrgIntent = new Intent(this.activity, SelectOrgActivity.class);
        selectOrgIntent.putExtra("isPerson", true);
        this.activity.startActivityForResult(selectOrgIntent, 20);
        return;
      }
      if (formState.getMaxLength() == 1)
      {
        // an open archive cabinet field sends the user to the document screen instead of the node list
        int openNodeList = 1;
        Iterator fieldIterator = formState.getFields().entrySet().iterator();
        while (fieldIterator.hasNext())
        {
          Iterator setIterator = ((ActionDef)((Map.Entry)fieldIterator.next()).getValue()).getSets().iterator();
          while (setIterator.hasNext())
          {
            ViewConfig viewConfig = (ViewConfig)setIterator.next();
            if ((viewConfig.getName().equals("archFileCab")) && (viewConfig.getVisible() == 1)) {
              openNodeList = 0;
            }
          }
        }
        // Each picture item becomes a NodeMode whose text is values[0] and whose id is labels[0].
        // NodeItemClickListener later sends that id as nextTask.
        Iterator itemIterator = formState.getItems().iterator();
        ArrayList nodes = new ArrayList();
        while (itemIterator.hasNext())
        {
          Component component = (Component)itemIterator.next();
          if ((component instanceof PictureGroup))
          {
            List pictureItems = ((PictureGroup)component).getItems();
            for (int k = 0; k < pictureItems.size(); k++)
            {
              NodeMode node = new NodeMode();
              PictureItem pictureItem = (PictureItem)pictureItems.get(k);
              ViewUtils.parseResultSections(pictureItem);
              node.setText(pictureItem.values.get(0));
              node.setId(pictureItem.labels.get(0));
              nodes.add(node);
            }
          }
        }
        // The same action and node list go to a new NodeActivity (request code 23) or to
        // DocumentActivity (request code 24).
        if (openNodeList != 0)
        {
          Intent nodeIntent = new Intent(this.activity, NodeActivity.class);
          nodeIntent.putExtra("actiondto", this.activity.gson.toJson(this.actionDto));
          nodeIntent.putExtra("listnode", this.activity.gson.toJson(nodes));
          this.activity.startActivityForResult(nodeIntent, 23);
          return;
        }
        Intent documentIntent = new Intent(this.activity, DocumentActivity.class);
        documentIntent.putExtra("actiondto", this.activity.gson.toJson(this.actionDto));
        documentIntent.putExtra("listnode", this.activity.gson.toJson(nodes));
        this.activity.startActivityForResult(documentIntent, 24);
        return;
      }
      // For any other maxLength, a DialogDef item anywhere in the page marks the submit as
      // accepted.
      Iterator resultIterator = formState.getItems().iterator();
      while (resultIterator.hasNext())
      {
        Component resultItem = (Component)resultIterator.next();
        if ((resultItem instanceof DialogDef)) {
          submitted = true;
        }
      }
      Log.i("test1", "直接提交");
    }
    // On success a toast is shown, and RESULT_OK lets the calling screen know the submit completed
    // before this one closes.
    if (submitted)
    {
      ToastUtils.showCenterToast(this.activity, "提交成功");
      this.activity.setResult(Activity.RESULT_OK, null);
      this.activity.finish();
    }
  }
}
