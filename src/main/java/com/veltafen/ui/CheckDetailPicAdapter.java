/*
 * Feeds the detail photo grid from the activity's detailList. Each cell loads its picture URL
 * through the shared Volley ImageLoader, with the default drawable while loading and on error. A
 * click on a cell opens the full-screen pager at that index.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltafen.moa.R;
import com.veltafen.model.CheckDetailModel;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.NetworkImageView;

class CheckDetailPicAdapter extends BaseAdapter {

    final CheckDetailActivity activity;

    CheckDetailPicAdapter(final CheckDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.detailList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.detailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder caches the NetworkImageView in the cell's tag, so recycled cells skip
        // findViewById.
        CheckDetailPicViewHolder holder = null;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_grid_check_detail, null);
            holder = new CheckDetailPicViewHolder(this);
            holder.imageView = (NetworkImageView) convertView
                    .findViewById(R.id.iv_show);
            convertView.setTag(holder);
        } else {
            holder = (CheckDetailPicViewHolder) convertView.getTag();
        }
        String detailPicUri = ((CheckDetailModel) activity.detailList
                .get(position)).getPicUri();
        ImageListener listener = ImageLoader.getImageListener(holder.imageView,
                R.drawable.pic_default, R.drawable.pic_default);
        // Requests the image at the view's current size, then binds the URL to the
        // NetworkImageView.
        activity.imageLoader.get(detailPicUri, listener,
                holder.imageView.getWidth(), holder.imageView.getHeight());
        holder.imageView.setImageUrl(detailPicUri, activity.imageLoader);
        // A new listener is made on each bind so the index it carries matches this cell.
        holder.imageView.setOnClickListener(new CheckDetailPicClickListener(
                this, position));
        return convertView;
    }

}
