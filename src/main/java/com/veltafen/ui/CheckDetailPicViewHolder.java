/*
 * Caches the NetworkImageView of one detail photo cell.
 */
package com.veltafen.ui;

import com.android.volley.toolbox.NetworkImageView;

class CheckDetailPicViewHolder {

    final CheckDetailPicAdapter adapter;

    NetworkImageView imageView;


    CheckDetailPicViewHolder(final CheckDetailPicAdapter adapter) {
        this.adapter = adapter;
    }
}
