/*
 * Caches the two text views of a search-result row, stored in the row's tag.
 */
package com.veltafen.form;

import android.widget.TextView;

class SearchResultViewHolder {
    TextView companyText;
    TextView positionText;
    final SearchResultAdapter owner;


    SearchResultViewHolder(SearchResultAdapter owner) {
        this.owner = owner;
    }
}
