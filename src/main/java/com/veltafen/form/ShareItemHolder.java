/*
 * Caches a person row's name label and its five rights icons, which bindShareState shows or hides
 * for each entry.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

public class ShareItemHolder {
    final CrmShareAdapter adapter;

    public ShareItemHolder(CrmShareAdapter crmShareAdapter) {
        adapter = crmShareAdapter;
    }

    public TextView name;
    public ImageView readIcon, deleteIcon, editIcon, shareIcon, assignIcon;
}
