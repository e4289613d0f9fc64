/*
 * Feeds the photo grid from the activity's photoList, whose last entry is the add-photo slot. Each
 * cell shows its bitmap and gets a fresh delete listener for its position. The last cell is drawn
 * as a selector background with no delete button.
 */
package com.veltafen.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veltafen.moa.R;

/**
 * 上传图片Adapter
 */
class CheckConfirmPhotoAdapter extends BaseAdapter {

    final CheckConfirmActivity activity;


    CheckConfirmPhotoAdapter(final CheckConfirmActivity activity) {
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return activity.photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder caches the two image views in the cell's tag, so recycled cells skip
        // findViewById.
        CheckConfirmPhotoViewHolder holder = null;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_grid_check, null);
            holder = new CheckConfirmPhotoViewHolder(this);
            holder.showImage = (ImageView) convertView
                    .findViewById(R.id.iv_show);
            holder.deleteButton = (ImageView) convertView
                    .findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (CheckConfirmPhotoViewHolder) convertView.getTag();
        }
        // Every entry is cast to Bitmap, so photoList may hold only bitmaps (or null) for this
        // cast to succeed.
        holder.showImage.setImageBitmap((Bitmap) activity.photoList
                .get(position));
        // A new listener is built on each bind so its stored position matches the cell's current
        // index.
        holder.deleteButton.setOnClickListener(new CheckConfirmDeleteClickListener(
                this, position));
        // Example: with 3 entries, positions 0 and 1 are photos with delete buttons, and position
        // 2 is the add slot.
        if (position == activity.photoList.size() - 1) {
            holder.showImage.setImageBitmap(null);
            holder.showImage
                    .setBackgroundResource(R.drawable.item_selector_photo);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            // A recycled cell may come from the add slot with the button hidden, so visibility is
            // set again here.
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
