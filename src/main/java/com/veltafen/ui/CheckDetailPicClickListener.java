/*
 * Opens the image pager at the tapped photo and passes the whole detail photo list as a JSON
 * string.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

class CheckDetailPicClickListener implements View.OnClickListener {


    final CheckDetailPicAdapter adapter;

    private final int position;


    CheckDetailPicClickListener(final CheckDetailPicAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ImagePageActivity.class);
        // The index counts within detailList, which holds only the detail photos and not the map
        // or info items.
        intent.putExtra("position", position);
        // The receiving screen gets the list under "listPic" and must decode it from JSON.
        intent.putExtra("listPic", adapter.activity.jsonHelper.toJson(adapter.activity.detailList));
        adapter.activity.startActivity(intent);
    }
}
