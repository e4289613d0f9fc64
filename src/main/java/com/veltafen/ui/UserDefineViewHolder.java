/*
 * Caches a user-define row's delete icon, name text and container, found by id in the row view.
 * The adapter can then reach them without searching the view again. The row layout must contain
 * all three ids.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;

class UserDefineViewHolder {

    final UserDefineAdapter adapter;

    public ImageView deleteIcon;
    public TextView nameText;
    public ViewGroup holder;

    UserDefineViewHolder(UserDefineAdapter a, View convertView) {
        adapter = a;
        deleteIcon = (ImageView) convertView.findViewById(R.id.iv_user_define_del);
        nameText = (TextView) convertView.findViewById(R.id.tv_user_define_name);
        holder = (ViewGroup) convertView.findViewById(R.id.holder);
    }
}
