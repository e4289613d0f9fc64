/*
 * Caches a contact row's title and letter-header views in the row's tag.
 */
package com.veltafen.form;

import android.widget.TextView;

final class ContactViewHolder {
	TextView titleView;
	TextView catalogView;
}
