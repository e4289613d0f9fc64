/*
 * Subclasses TypeToken so that List<NodeMode> is captured as a generic type for Gson's fromJson.
 */
package com.veltafen.ui.view;

import com.veltafen.model.NodeMode;

import java.util.List;

class NodeListTypeToken extends com.google.gson.reflect.TypeToken<List<NodeMode>>{
    final NodeListFragment  owner;
    NodeListTypeToken(NodeListFragment nodeListFragment){
        this.owner=nodeListFragment;
    }
}
