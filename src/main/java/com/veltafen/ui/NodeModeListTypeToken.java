/*
 * Gson TypeToken subclass whose generic parameter records List<NodeMode>, so Gson can rebuild a
 * node list with its element type.
 */
package com.veltafen.ui;

import com.veltafen.model.NodeMode;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NodeModeListTypeToken extends TypeToken<List<NodeMode>> {
    final DocumentActivity activity;

    NodeModeListTypeToken(DocumentActivity activity) {
        this.activity = activity;
    }
}
