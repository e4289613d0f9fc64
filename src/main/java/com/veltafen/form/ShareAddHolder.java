/*
 * Caches the icon and label of an add row in the share list, stored as that row's tag.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

public class ShareAddHolder {
    final CrmShareAdapter adapter;

    public ShareAddHolder(CrmShareAdapter crmShareAdapter) {
        adapter = crmShareAdapter;
    }

    public ImageView addIcon;
    public TextView addText;

}
