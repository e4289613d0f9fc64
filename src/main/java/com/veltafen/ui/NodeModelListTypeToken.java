/*
 * Gson type token whose type argument is List<NodeMode>, which keeps the element type for
 * deserializing node lists.
 */
package com.veltafen.ui;

import com.veltafen.model.NodeMode;

import java.util.List;

class NodeModelListTypeToken extends com.google.gson.reflect.TypeToken<List<NodeMode>>
{
  final NodeActivity activity;

  NodeModelListTypeToken(NodeActivity activity)
  {
    this.activity = activity;
  }
}
