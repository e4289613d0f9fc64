/*
 * Caches the image and delete-button views of one photo grid cell.
 */
package com.veltafen.ui;

import android.widget.ImageView;

/**
 * 照片容器
 */
class CheckConfirmPhotoViewHolder {

    final CheckConfirmPhotoAdapter adapter;

    ImageView showImage;

    ImageView deleteButton;


    CheckConfirmPhotoViewHolder(final CheckConfirmPhotoAdapter adapter) {
        this.adapter = adapter;
    }
}
