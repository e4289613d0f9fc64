/*
 * Gson type token whose type argument is a single ActionDef, for deserializing to that class.
 */
package com.veltafen.ui;

import com.veltafen.request.ActionDef;

class NodeActionDtoTypeToken extends com.google.gson.reflect.TypeToken<ActionDef>
{
  final NodeActivity activity;

  NodeActionDtoTypeToken(NodeActivity activity)
  {
    this.activity = activity;
  }
}
