/*
 * Gson type token whose type argument is List<Contacts.OrgTree>, which keeps the element type for
 * deserializing organisation trees.
 */
package com.veltafen.ui;

import com.veltafen.model.Contacts;

import java.util.List;

class NodeOrgTreeListTypeToken extends com.google.gson.reflect.TypeToken<List<Contacts.OrgTree>>
{
  final NodeActivity activity;

  NodeOrgTreeListTypeToken(NodeActivity activity)
  {
    this.activity = activity;
  }
}
