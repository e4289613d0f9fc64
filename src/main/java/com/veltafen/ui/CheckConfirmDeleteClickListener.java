/*
 * Deletes one photo from the activity's photo list and refreshes the grid so the later items move
 * down one place.
 */
package com.veltafen.ui;

import android.view.View;

class CheckConfirmDeleteClickListener implements View.OnClickListener {


    final CheckConfirmPhotoAdapter adapter;

    private final int position;


    CheckConfirmDeleteClickListener(final CheckConfirmPhotoAdapter adapter, final int position) {
        this.adapter = adapter;
        // The position is fixed when the grid cell is bound; the adapter rebinds after each
        // change, so the index stays current.
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        adapter.activity.photoList.remove(position);
        adapter.activity.photoAdapter.notifyDataSetChanged();
    }
}
